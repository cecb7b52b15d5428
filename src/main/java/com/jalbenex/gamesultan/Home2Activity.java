/*
 * Drives the home screen: each shortcut tap loads one API page through PageLoader, stores the
 * response in GSApplication and starts the screen that reads it. News is synced in the background
 * from onResume. Server items missing locally are inserted into the DBHelper table, local items
 * the server no longer lists are deleted, and the unread count goes into newscount. The fields
 * isfinish, isgonews and isFirst tie that sync to the news button and the progress dialog; after
 * one successful sync, later resumes only re-read the count. Pressing back twice within two
 * seconds closes the database and exits.
 */
package com.jalbenex.gamesultan;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterInject;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jalbenex.gamesultan.json.J_BaseResp;
import com.jalbenex.gamesultan.json.J_ChannelResp;
import com.jalbenex.gamesultan.json.J_EPinHistory2Resp;
import com.jalbenex.gamesultan.json.J_NewsReq;
import com.jalbenex.gamesultan.json.J_NewsResp;
import com.jalbenex.gamesultan.json.J_TopGameResp;
import com.jalbenex.gamesultan.ui.RMenu;
import com.jalbenex.gamesultan.ui.UserPad2;
import com.jalbenex.gamesultan.utils.APIType;
import com.jalbenex.gamesultan.utils.DBHelper;
import com.jalbenex.gamesultan.utils.DatabaseManager;
import com.jalbenex.gamesultan.utils.PageLoader;
import com.jalbenex.gamesultan.utils.PageLoader.PageLoadListener;
import com.tool.utils.SYSTools;
import com.tool.utils.URLFormatUtil;
import com.ui.titbar.SearchView;
import com.ui.titbar.TitBar;
import com.ui.titbar.TitBarAction;

import java.util.HashSet;

@EActivity(R.layout.home)
public class Home2Activity extends RootActivity {

    @ViewById
    TextView copyright_tv;

    @ViewById
    TitBar titbar;

    @ViewById
    UserPad2 userpad;
    /**
     * Badge with the unread news count; it is hidden in initGMall and shown only when
     * DBHelper.unreadquery returns more than zero.
     */
    @ViewById
    TextView newscount;

    private RMenu mRMenu;
    private SlidingMenu mSliding;
    private DBHelper dbHelper;

    /**
     * Shown by news_ib while the news sync is still running, and dismissed by the sync callback
     * whether the sync succeeds or fails.
     */
    private ProgressDialog myDialog;
    /**
     * Set true when the news sync callback returns, on success or failure; only after that does
     * news_ib open news at once.
     */
    private Boolean isfinish = false;
    /**
     * True until one news sync succeeds. While it is true, Setnewscount starts a network load;
     * afterwards it only reads the unread count from the database. A failed sync leaves it true,
     * so the next onResume tries again.
     */
    private Boolean isFirst = true;
    /**
     * Set when news is tapped before the sync has finished; the success branch of the sync
     * callback then opens NewsActivity_. Nothing resets it.
     */
    private Boolean isgonews = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
        myDialog = new ProgressDialog(this);
        myDialog.setTitle(getString(R.string.network_load_data));
        myDialog.setMessage(getString(R.string.network_loading));
        myDialog.setIndeterminate(true);
        // 设置ProgressDialog 是否可以按返回键进行取消
        myDialog.setCancelable(true);
        // Only the back key cancels the dialog; a touch outside it does not.
        myDialog.setCanceledOnTouchOutside(false);
        // DatabaseManager must be initialized before getInstance is called. The dbHelper taken
        // from it serves the news sync and is closed in onKeyDown.
        DatabaseManager.initialize(this.getApplicationContext());
        DatabaseManager manager=DatabaseManager.getInstance();
        dbHelper=manager.getDBHelper();
        // A window feature only takes effect if it is requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        GSApplication.downloadandsaveBitmap();
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
        // Runs on each return to this screen, so the user pad and the news badge are refreshed
        // every time; the full news sync only repeats until one succeeds.
        this.userpad.refresh();
        Setnewscount(); 
	}
	@AfterInject
	protected void initinject() 
	{
	    
		printf("@AfterInject");
	}

    @AfterViews
    protected void initGMall() {

        printf("@AfterViews");
        this.initAds(); 

        // The right-hand menu is built with the home screen type, and its view becomes the sliding
        // menu below.
        mRMenu = new RMenu(this, Home2Activity.this, RMenu.RMenuType.HOME);

        URLFormatUtil.initUrlSeting(this,R.string.UserAgentID);
        // Stays hidden until Setnewscount finds at least one unread item.
        newscount.setVisibility(View.GONE);
        // Attach the SlidingMenu
        mSliding = new SlidingMenu(this);
        mSliding.setMode(SlidingMenu.RIGHT);
        // With TOUCHMODE_NONE, a swipe over the content does not open the menu.
        mSliding.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        mSliding.setShadowWidthRes(R.dimen.shadow_width);
        mSliding.setShadowDrawable(R.drawable.menu_shadowright);
        mSliding.setBehindOffsetRes(R.dimen.slidingmenu_roffset);
        mSliding.setFadeDegree(0.35f);
        mSliding.setMenu(mRMenu.getRMenu());
        // SLIDING_CONTENT attaches the menu so that only the activity's content view slides, not
        // the whole window.
        mSliding.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);

        this.initTitbar();
         
    }

    /**
     * Initialization functions
     */
    private void initTitbar() {

        // Registers this activity as the listener, so titbar actions arrive in titBarSelect;
        // conmmit applies the icon and the empty left and right menus set here.
        titbar.getConfig().setTitBarListener(this)
                .setIcon(R.drawable.ic_launcher).setLmenu(TitBarAction.l_none)
                .setRmenu(TitBarAction.r_none).conmmit();

        titbar.setTitle("Game Sultan");

        // The search icon reports TitBarAction.rmenu_search, which titBarSelect hands to
        // RootActivity through its default case.
        titbar.addIconMenu(R.drawable.titbar_search_icon_light,
                TitBarAction.rmenu_search);
    }

    private void showSearchView() {

        // Submitting a query or clicking a suggestion shows the received value in an info box and
        // closes the search view, and both return true; text changes are only logged.
        titbar.showSearchView(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                SYSTools.showInfoBox("receive searchkey:" + query,
                        Home2Activity.this);
                titbar.dismissSearchView();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                printf("== receive textchange:" + newText);
                return false;
            }
        }, new SearchView.OnSuggestionListener() {

            @Override
            public boolean onSuggestionSelect(int position) {

                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {

                // The item's key is appended directly after the position number, with no
                // separator.
                SYSTools.showInfoBox("receive onClick:"+position+titbar.getSearchView().getAdapter().getItem(position).key,
                        Home2Activity.this);
                titbar.dismissSearchView();
                return true;
            }
        }, null);
        
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // While the search view is shown, it gets each key event first. Only events it does not
        // consume reach the normal dispatch and so onKeyDown, which means a back press it consumes
        // never starts the exit countdown.
        if (titbar.isShowSearchView()
                && titbar.getSearchView().dspKeyEvent(event)) {
            return true;
        } else {

            return super.dispatchKeyEvent(event);
        }
    }

    @Click
    void epin_ib() {

        

        try {

            // A null request calls the Channel API without parameters. When checkComError accepts
            // the result, the response is stored in GSApplication before GCashActivity starts.
            PageLoader pl = new PageLoader(this, APIType.Channel, null,
                    J_ChannelResp.class, new PageLoadListener() {

                        @Override
                        public void networkcallback(int errorcode,
                                J_BaseResp baseresp) {

                            if (PageLoader.checkComError(errorcode, baseresp,
                                    Home2Activity.this, "")) {

                                GSApplication gsapp = (GSApplication) getApplicationContext();
                                gsapp.setBaseResp(baseresp);
                                Intent intent = new Intent();
                                intent.setClass(Home2Activity.this,
                                        GCashActivity.class);
                                startActivity(intent);
                            }

                        }
                    });

            pl.startLoad();
        }

        catch (Exception ex) {
            // Only exceptions thrown while creating or starting the loader land here; they are
            // printed and the tap has no other effect.
            ex.printStackTrace();
        }

    }

    @Click
    void games_ib() {

        

        try {
            // HotGamesActivity reads this J_TopGameResp from GSApplication in its onCreate, so it
            // must be stored before that activity is started.
            PageLoader pageLoader = new PageLoader(this, APIType.TopGame, null,
                    J_TopGameResp.class, new PageLoadListener() {
                        @Override
                        public void networkcallback(int errorcode,
                                J_BaseResp baseresp) {
                            if (PageLoader.checkComError(errorcode, baseresp,
                                    Home2Activity.this, "")) {
                                GSApplication gsapp = (GSApplication) Home2Activity.this
                                        .getApplicationContext();
                                gsapp.setBaseResp(baseresp);

                                Intent intent = new Intent();
                                intent.setClass(Home2Activity.this,
                                        HotGamesActivity_.class);
                                startActivity(intent);
                            }
                        }

                    });

            pageLoader.startLoad();
        }

        catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Click
    void his_ib() {

        
        try {
            // Unlike the other buttons, this one checks for a null response and reports it with an
            // info box instead of opening HistoryActivity_.
            PageLoader pageLoader = new PageLoader(this, APIType.EPinHistoryV2,
                    null, J_EPinHistory2Resp.class, new PageLoadListener() {

                        @Override
                        public void networkcallback(int errorcode,
                                J_BaseResp baseresp) {

                            if (PageLoader.checkComError(errorcode, baseresp,
                                    Home2Activity.this, "")) {

                                if (baseresp != null) {

                                    GSApplication gsapp = (GSApplication) Home2Activity.this
                                            .getApplicationContext();
                                    gsapp.setBaseResp(baseresp);

                                    Intent intent = new Intent();
                                    intent.setClass(Home2Activity.this,
                                            HistoryActivity_.class);
                                    startActivity(intent);
                                } else {
                                    SYSTools.showInfoBox("null",
                                            Home2Activity.this);
                                }
                            }

                        }

                    });

            pageLoader.startLoad();
        }

        catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Click
    void news_ib() {

        
        // If the sync is still running, the dialog is shown and the tap is remembered. The sync
        // callback later dismisses the dialog, and opens news when the sync succeeded. Cancelling
        // the dialog with back does not clear isgonews.
        if (isfinish == true) {

            myDialog.dismiss();
            Intent intent = new Intent();
            intent.setClass(this,NewsActivity_.class);
            startActivity(intent);

        } else {
            isgonews = true;
            myDialog.show();

        }

    }

    @Override
    protected void onNewIntent(Intent intent) {

        printf("receive new intent");
        super.onNewIntent(intent);
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP brings an existing instance of this screen to the front
     * and removes the activities above it. The intent is then delivered to onNewIntent instead of
     * creating a new instance.
     */
    public static Intent getHomeIntent(Context context){
        
        Intent intent = new Intent(context,Home2Activity_.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;

    }

    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press is
     * always far outside the two-second window.
     */
    long exitTime;
 @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean nb = false;
       
        switch (keyCode) {



        case KeyEvent.KEYCODE_BACK:

            // Example: a back press at 10000 ms stores exitTime 10000 and shows the hint. A second
            // press at 11500 ms gives 1500 < 2000 and exits, while one at 12500 ms only restarts
            // the window.
            if ((System.currentTimeMillis() - exitTime) < 2000) {
                finish();
                dbHelper.close();
                exitsoft();
            } else {
                exitTime = System.currentTimeMillis();

                SYSTools.showInfoBox(getString(R.string.alertexit_awx),this);
            }

            // Back is consumed in both branches, so the default back handling never finishes the
            // activity on a single press.
            nb = true;
            break;

        default:

            nb = super.onKeyDown(keyCode, event);
            break;
        }
        return nb;
    }
    
    @Override
    public boolean titBarSelect(TitBarAction TbAction) {

        Intent intent = new Intent();
        printf("butSelect" + TbAction);
        // Handled actions open a screen directly. Terms and ucprivate are accepted but do nothing,
        // and any other action, such as the search icon, goes to RootActivity.
        switch (TbAction) {

        case r_menu:

            intent.setClass(Home2Activity.this, LoginActivity_.class);

            startActivity(intent);
            break;
        case rmenu_terms:

            break;
        case rmenu_ucprivate:

            break;

        case rmenu_about:

            intent.setClass(Home2Activity.this, AboutSeagmActivity.class);
            startActivity(intent);

            break;
        default:

            super.titBarSelect(TbAction);
            break;
        }

        // False is returned for every action, including those handled here.
        return false;

    }

    /**
     * Newscount process functions
     */
    
    private void Setnewscount() {
        // An empty request is sent, and the sync below treats the News list in the response as the
        // server's complete current set.
        J_NewsReq req = new J_NewsReq();

        PageLoader pageLoader = new PageLoader(this, APIType.News, req,
                J_NewsResp.class, new PageLoadListener() {
                    @Override
                    public void networkcallback(int errorcode,
                            J_BaseResp baseresp) {

                        if (PageLoader.checkComError(errorcode, baseresp,
                                Home2Activity.this, "")) {

                            // Marks the wait as over before the database work starts, so news_ib
                            // stops queuing taps.
                            isfinish = true;
                            if (baseresp != null) {

                                J_NewsResp j_news_resp = (J_NewsResp) baseresp;
                                // set gathers the server's ids and his_set the ids already stored;
                                // comparing the two decides what is inserted and what is deleted.
                                HashSet<Integer> set = new HashSet<Integer>();
                                HashSet<Integer> his_set = new HashSet<Integer>();
                                // 获取本地新闻的ID
                                Cursor c1 = dbHelper.queryAllid();
                                while (c1.moveToNext()) {
                                    his_set.add(c1.getInt(c1
                                            .getColumnIndex("news_id")));
                                }
                                c1.close();
                                // 对服务器返回的新闻存进一个set中
                                if (j_news_resp.News != null) {
                                    for (int i = 0; i < j_news_resp.News.size(); i++) {
                                        set.add(j_news_resp.News.get(i).NewsId);

                                        // 判断当前新闻的ID本地数据库是否包含
                                        if (!his_set
                                                .contains(j_news_resp.News
                                                        .get(i).NewsId)) {

                                            // Only ids missing from his_set are inserted, so
                                            // repeated syncs add no duplicate rows.
                                            ContentValues values = new ContentValues();
                                            values.put("news_id",
                                                    j_news_resp.News.get(i).NewsId);
                                            values.put("NewsSpot",
                                                    j_news_resp.News.get(i).NewsSpot);
                                            values.put("NewsBody",
                                                    j_news_resp.News.get(i).NewsBody);
                                            dbHelper.insert(values);

                                        }
                                    }
                                }
                                // 删除，本地多余的新闻
                                Cursor c2 = dbHelper.queryAllid();
                                // Example: stored ids {1, 2} and server ids {2, 3} insert 3 above
                                // and delete 1 here, leaving {2, 3}. If the response has no News
                                // list, set stays empty and every stored row is deleted.
                                while (c2.moveToNext()) {
                                    int id = c2.getInt(c2
                                            .getColumnIndex("news_id"));
                                    if (set.contains(id)) {
                                        continue;
                                    } else {

                                        dbHelper.delete(id);
                                    }
                                }
                                c2.close();

                            }

                            myDialog.dismiss();
                            int count = dbHelper.unreadquery();
                            // This branch only ever makes the badge visible, never hides it; it
                            // starts hidden from initGMall.
                            if (count > 0) {
                                newscount.setVisibility(View.VISIBLE);
                                newscount.setText(String.valueOf(count));
                            }
                            if (isgonews) {
                                Intent intent = new Intent();
                                intent.setClass(Home2Activity.this,NewsActivity_.class);
                                startActivity(intent);
                            }

                            // Only a successful sync stops the network loads; later calls take the
                            // database-only branch below.
                            isFirst = false;

                        } else {
                            // A failed sync ends the wait too, so a news tap opens the kept news.
                            isfinish = true;
                            myDialog.dismiss();
                        }

                    }

                });

        // Until a sync succeeds, each call starts another background load. After that, the badge
        // comes from the local unread count and is hidden when the count is zero.
        if (isFirst) {
            pageLoader.startBackgroundLoad();
        } else {
            int count = dbHelper.unreadquery();
            if (count > 0) {
                newscount.setVisibility(View.VISIBLE);
                newscount.setText(String.valueOf(count));
            } else {
                newscount.setVisibility(View.GONE);
            }

        }
    }

}
