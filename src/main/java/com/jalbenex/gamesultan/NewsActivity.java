/*
 * Shows a list of news rows read from a local database through a cursor, under a title bar with a
 * back action. Each onResume closes any previous cursor, runs a fresh query through
 * DatabaseManager's helper, and binds a new NewsAdapter over it. Tapping a row hands its position
 * to the adapter's gotonewsdetail. The cursor field is shared by onResume and onDestroy, which
 * both close it. The title bar and ads are set up once the injected views exist.
 */
package com.jalbenex.gamesultan;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.jalbenex.gamesultan.json.J_NewsResp;
import com.jalbenex.gamesultan.ui.NewsAdapter;
import com.jalbenex.gamesultan.utils.DatabaseManager;
import com.ui.titbar.TitBar;
import com.ui.titbar.TitBarAction;

import java.util.ArrayList;

@EActivity(R.layout.news)
public class NewsActivity extends RootActivity {

    @ViewById
    TitBar titbar;
    @ViewById
    ListView news_item;

    private ArrayList<J_NewsResp.NewsItem> news_all = new ArrayList<J_NewsResp.NewsItem>();
    private NewsAdapter newsAdapter;
    private J_NewsResp j_news_resp;
    /**
     * Cursor currently backing newsAdapter; it is replaced on every resume and closed both on
     * replacement and on destroy.
     */
    private Cursor cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features can only be requested before a content view is installed, so this stays
        // right after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume this is null; on later resumes it closes the old cursor so repeated
        // visits don't leave cursors open.
        if (cursor != null) {
            cursor.close();
        }
        // The query runs again on every resume, so rows changed while the screen was hidden show
        // up when it returns.
        cursor = DatabaseManager.getInstance().getDBHelper().query();
        newsAdapter = new NewsAdapter(this, cursor);
        news_item.setAdapter(newsAdapter);

        news_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's rows, which come from the cursor bound just
                // above.
                newsAdapter.gotonewsdetail(position);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes whichever cursor the last onResume opened; nothing is closed if onResume never
        // ran.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * 界面加载完毕后加载
     */
    @AfterViews
    protected void initHome() {
        printf("@AfterViews");
        initTitbar();
        initAds();
    }


    private void initTitbar() {
        // Registers this activity for title-bar callbacks, shows a back button on the left and
        // nothing on the right; conmmit applies the chained settings.
        titbar.getConfig().setTitBarListener(this).setIcon(R.drawable.ic_launcher)
                .setLmenu(TitBarAction.l_back).setRmenu(TitBarAction.r_none)
                .conmmit();
        titbar.setTitle("Haberler");
    }

    @Override
    public boolean titBarSelect(TitBarAction action) {
        printf("butSelect" + action);
        // Every case only breaks, so no action is handled here and all behaviour comes from the
        // superclass call below.
        switch (action) {
            case l_none:
                break;
            case l_menu:
                break;
            case l_back:
                break;
            case r_menu:
                break;
            case r_none:
                break;
            case rshare:
                break;
            case rmenu_home:
                break;
            case rmenu_refresh:
                break;
            case rmenu_search:
                break;
            case rmenu_send:
                break;
            case rmenu_gamemall:
                break;
            case rmenu_cardmall:
                break;
            case rmenu_payment:
                break;
            case rmenu_setting:
                break;
            case rmenu_tels:
                break;
            case rmenu_help:
                break;
            case rmenu_about:
                break;
            case rmenu_terms:
                break;
            case rmenu_ucprivate:
                break;
            case homedialog_ok:
                break;
            case homedialog_update:
                break;
            case homedialog_cancel:
                break;
            case rmenu_add:
                break;
            case rmenu_save:
                break;
            case rmenu_en:
                break;
            case rmenu_salary_queries:
                break;
            case rmenu_labor_law:
                break;
            case rmenu_interview_skills:
                break;
            case rmenu_career_planning:
                break;
            case rmenu_resume_guidance:
                break;
            case homecontit_voice:
                break;
            case homecontit_newst:
                break;
            case homecontit_hotest:
                break;
            case homecontit_search:
                break;
            case rmenu_my_secrect:
                break;
            case rmenu_my_reply:
                break;
            case rmenu_my_favor:
                break;
            case rmenu_secretid:
                break;
            case rmenu_sequence:
                break;
            case rmenu_jump:
                break;
            case rmenu_report:
                break;
            case getpic_photo:
                break;
            case getpic_SD:
                break;
            default:
                break;
        }
        super.titBarSelect(action);
        // Returns false for every action, whatever the superclass call did.
        return false;
    }

}
