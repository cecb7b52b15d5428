/*
 * Shows the full game list in a sticky-header list and swaps it for a filtered result list or an
 * empty-state label as the user types in the search field. After view injection, initGMall builds
 * the right-side sliding menu, the title bar, both list adapters and the input listeners, then
 * calls refreshPage with an empty key so the full list is what first appears. Every text change
 * goes through refreshPage, which decides which of the three views is visible. The result adapter
 * is seeded with the same game collection the full-list adapter holds. Pressing back while a query
 * is active clears the query instead of leaving the screen.
 */
package com.jalbenex.gamesultan;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterInject;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jalbenex.gamesultan.ui.AllGamesAdapter;
import com.jalbenex.gamesultan.ui.RMenu;
import com.jalbenex.gamesultan.ui.SearchResultAdapter;
import com.tool.utils.Utils;
import com.ui.titbar.TitBar;
import com.ui.titbar.TitBarAction;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Lists all games and filters them by the text typed into the search field.
 */
@EActivity(R.layout.search)
public class SearchActivity extends RootActivity implements StickyListHeadersListView.OnHeaderClickListener,
        StickyListHeadersListView.OnStickyHeaderChangedListener {

    @ViewById
    StickyListHeadersListView stickylist;
    @ViewById
    TitBar titbar;
    private RMenu mRMenu;
    private SlidingMenu mSliding;

    private AllGamesAdapter mAdapter;

    @ViewById
    TextView search_empty;
    @ViewById
    LinearLayout search_input_ll;
    @ViewById
    ListView search_result_list;
    @ViewById
    EditText search_et;
    private SearchResultAdapter resultAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the platform title bar; the custom TitBar view supplies the header instead.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @AfterInject
    protected void initinject() {
        printf("@AfterInject");
    }

    @AfterViews
    protected void initGMall() {
        printf("@AfterViews");
        // The SEARCH-type menu supplies the view that becomes the sliding menu's content below.
        mRMenu = new RMenu(this, this, RMenu.RMenuType.SEARCH);
        // configure the SlidingMenu
        mSliding = new SlidingMenu(this);
        mSliding.setMode(SlidingMenu.RIGHT);
        // With TOUCHMODE_NONE, swipes on the content never open the menu, so it opens only through
        // mSliding.toggle() in titBarSelect.
        mSliding.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        mSliding.setShadowWidthRes(R.dimen.shadow_width);
        mSliding.setShadowDrawable(R.drawable.menu_shadowright);
        mSliding.setBehindOffsetRes(R.dimen.slidingmenu_roffset);
        mSliding.setFadeDegree(0.35f);
        mSliding.setMenu(mRMenu.getRMenu());
        mSliding.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        initTitbar();
        initStickyList();
        initSearchInput();
        // Gives focus to the input container rather than search_et itself.
        search_input_ll.requestFocus();
        initAds();
        // An empty key shows the full list and hides both the result list and the empty label.
        refreshPage("");
    }

    private void initStickyList() {
        mAdapter = new AllGamesAdapter(this);
        // The result adapter filters the collection mAdapter exposes, so both lists draw on one
        // data set.
        resultAdapter = new SearchResultAdapter(this, mAdapter.getAllgame());
        stickylist.setOnHeaderClickListener(this);
        stickylist.setOnStickyHeaderChangedListener(this);
        stickylist.setAdapter(mAdapter);
        search_result_list.setAdapter(resultAdapter);
    }

    private void initTitbar() {
        titbar.getConfig().setTitBarListener(this).setLmenu(TitBarAction.l_back)
                .setIcon(R.drawable.ic_launcher).setRmenu(TitBarAction.r_none).conmmit();
        titbar.setTitle("Tüm Oyunlar");
    }

    @Override
    public boolean titBarSelect(TitBarAction action) {
        printf("butSelect" + action);
        // r_menu toggles the sliding menu, and every other action, such as the left back button,
        // goes to RootActivity's handling. The method returns false in both cases.
        switch (action) {
            case r_menu:// right menu
                mSliding.toggle();
                break;
            default:
                super.titBarSelect(action);
                break;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the full list is showing, no search is active, so back keeps its default
            // behaviour.
            if (stickylist.getVisibility() == View.VISIBLE) {
                return super.onKeyDown(keyCode, event);
            }
            // Otherwise it resets the search: it restores the full list and clears the text, which
            // fires the watcher and calls refreshPage("") a second time. It then drops focus, and
            // returning true consumes the key so the activity stays open.
            refreshPage("");
            search_et.setText("");
            search_et.clearFocus();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Keeps exactly one of the three views visible. A null or empty key restores the full list.
     * Any other key is passed to updateGames, whose boolean picks the outcome: true refreshes and
     * shows the result list, false shows only the empty label. Typing then erasing a letter moves
     * from the result list or empty label back to the full list.
     */
    private void refreshPage(String key) {
        if (Utils.isEmptyOrNull(key)) {
            stickylist.setVisibility(View.VISIBLE);
            search_result_list.setVisibility(View.GONE);
            search_empty.setVisibility(View.GONE);
        } else {
            if (resultAdapter.updateGames(key)) {
                resultAdapter.notifyDataSetChanged();
                stickylist.setVisibility(View.GONE);
                search_result_list.setVisibility(View.VISIBLE);
                search_empty.setVisibility(View.GONE);
            } else {
                stickylist.setVisibility(View.GONE);
                search_result_list.setVisibility(View.GONE);
                search_empty.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initSearchInput() {
        search_et.setHint(Utils.getDecoratedHint(this, "Oyun Ara", R.drawable.titbar_search_icon,
                search_et.getTextSize()));
        search_et.addTextChangedListener(mTextWatcher);
        search_et.setOnEditorActionListener(mOnEditorActionListener);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit, including the programmatic setText("") in onKeyDown, so the
            // visible list always follows the field's content.
            refreshPage(s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /** Hides the keyboard when the user presses the action key on it **/
    private final TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            printf("onEditorAction===" + actionId + "3" + v.getText());
            // Hides the keyboard and drops focus. Returning true consumes the action, so the IME's
            // default handling does not run.
            setImeVisibility(false);
            search_et.clearFocus();
            return true;
        }
    };

    /** Shows or hides the IME (virtual keyboard) **/
    private void setImeVisibility(final boolean visible) {

        // When hiding, the window token of the currently focused view is passed, not search_et's
        // own token.
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (visible) {
            imm.showSoftInput(search_et, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Left empty; it exists only to satisfy the sticky-header listener interface.
     */
    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition,
            long headerId) {
    }

    /**
     * Left empty; header clicks have no effect on this screen.
     */
    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition,
            long headerId, boolean currentlySticky) {
    }
}
