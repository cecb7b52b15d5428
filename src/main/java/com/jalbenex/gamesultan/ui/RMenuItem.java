/*
 * Builds the entries of a pop-up menu. Each RMenuItem pairs a TitBarAction with the label text and
 * drawable resource that its constructor picks for it. getRMenuItems maps a RMenu.RMenuType to a
 * fixed, ordered array of such items. Every call creates new arrays and new items, so a caller may
 * change the public fields of what it gets without touching any other menu.
 */
package com.jalbenex.gamesultan.ui;

import com.jalbenex.gamesultan.R;
import com.ui.titbar.TitBarAction;

public class RMenuItem {

    /**
     * Label strings shown to the user. The constructor picks one per action, and the home label is
     * also the fallback for any action that has no case of its own.
     */
    public static final String RLABLE_HOME = "返回首页";
    public static final String RLABLE_GameMall = "游戏商城";
    public static final String RLABLE_CardMall = "点卡商城";
    public static final String RLABLE_Setting = "设置";
    public static final String RLABLE_search = "搜索";
    public static final String RLABLE_about = "关于SEAGM";
    public static final String RLABLE_help = "帮助信息";
    public static final String RLABLE_terms = "使用条款";
    public static final String RLABLE_tels = "联系方式";
    public static final String RLABLE_Payment = "支付方式";
    public static final String RLABLE_Salary_queries = "聊天记录";
    public static final String RLABLE_ucprivate = "会员隐私";

    /**
     * Label for the refresh action; it is private, so only this class can refer to it.
     */
    private static final String RLABLE_REFRESH = "刷新本页";

    /**
     * Set once by the constructor from mAction. These fields are public and not final, so callers
     * can overwrite them after construction.
     */
    public String mLable;
    public int mIcon;
    public TitBarAction mAction;

    /**
     * mAction is assigned first, then the switch picks the label and icon. A null action makes the
     * switch on the enum throw a NullPointerException, which leaves mLable and mIcon unset.
     */
    public RMenuItem(final TitBarAction action) {
        this.mAction = action;
        switch (mAction) {
            // The default branch is written first, but in a Java switch it is taken only when no
            // case matches. So rmenu_home, and any action not listed below, gets the home label
            // and icon.
            default:
                this.mLable = RLABLE_HOME;
                this.mIcon = R.drawable.rmenu_tag_home;
                break;
            case rmenu_refresh:
                this.mLable = RLABLE_REFRESH;
                this.mIcon = R.drawable.rmenu_tag_mm;
                break;
            case rmenu_search:
                this.mLable = RLABLE_search;
                this.mIcon = R.drawable.rmenu_tag_search;
                break;
            case rmenu_gamemall:
                this.mLable = RLABLE_GameMall;
                this.mIcon = R.drawable.rmenu_tag_game;
                break;
            case rmenu_cardmall:
                this.mLable = RLABLE_CardMall;
                this.mIcon = R.drawable.rmenu_tag_card;
                break;
            case rmenu_payment:
                this.mLable = RLABLE_Payment;
                this.mIcon = R.drawable.rmenu_tag_pay;
                break;
            case rmenu_setting:
                this.mLable = RLABLE_Setting;
                this.mIcon = R.drawable.rmenu_tag_seting;
                break;
            case rmenu_tels:
                this.mLable = RLABLE_tels;
                this.mIcon = R.drawable.rmenu_tag_tel;
                break;
            case rmenu_help:
                this.mLable = RLABLE_help;
                this.mIcon = R.drawable.rmenu_tag_help;
                break;
            case rmenu_about:
                this.mLable = RLABLE_about;
                this.mIcon = R.drawable.rmenu_tag_seagm;
                break;
            case rmenu_terms:
                this.mLable = RLABLE_terms;
                this.mIcon = R.drawable.rmenu_tag_terms;
                break;
            case rmenu_ucprivate:
                this.mLable = RLABLE_ucprivate;
                this.mIcon = R.drawable.rmenu_tag_ucprivate;
                break;
        }
    }


    /**
     * Returns the menu for a screen type. SEARCH and SEARCH_RESULT share one menu, and any type
     * without its own case falls back to the same two-item menu as PAGE. A null menutype throws a
     * NullPointerException from the switch.
     */
    public static RMenuItem[] getRMenuItems(final RMenu.RMenuType menutype) {
        switch (menutype) {
            case HOME:
                return getHomeRMenus();
            case GAME_MALL:
                return getGmallRMenus();
            case CARD_MALL:
                return getCmallRMenus();
            case SEARCH:
            case SEARCH_RESULT:
                return getSearchRMenus();
            case PAGE:
                return getPageRMenus();
            case MY_FAVOR:
                return getMyFavorRMenus();
            case MY_REPLY:
                return getMyReplyRMenus();
            default:
                return getPageRMenus();
        }
    }

    /**
     * Ten items in a fixed order. The trailing index comments give each item's position in the
     * returned array, so keep them in step when reordering.
     */
    private static RMenuItem[] getHomeRMenus() {
        return new RMenuItem[]{
                new RMenuItem(TitBarAction.rmenu_gamemall),// 0
                new RMenuItem(TitBarAction.rmenu_cardmall),// 1

                new RMenuItem(TitBarAction.rmenu_payment),// 2				
                new RMenuItem(TitBarAction.rmenu_search),// 3

                new RMenuItem(TitBarAction.rmenu_setting),//4
                new RMenuItem(TitBarAction.rmenu_tels),//5

                new RMenuItem(TitBarAction.rmenu_help),//6
                new RMenuItem(TitBarAction.rmenu_about),//7
                new RMenuItem(TitBarAction.rmenu_terms),//8
                new RMenuItem(TitBarAction.rmenu_ucprivate),//9
        };
    }

    /**
     * The game-mall menu links across to the card mall, and the card-mall menu below links to the
     * game mall instead. Both start with home and search and end with refresh.
     */
    private static RMenuItem[] getGmallRMenus() {
        return new RMenuItem[]{
                new RMenuItem(TitBarAction.rmenu_home),
                new RMenuItem(TitBarAction.rmenu_search),
                new RMenuItem(TitBarAction.rmenu_cardmall),
                new RMenuItem(TitBarAction.rmenu_refresh),
        };
    }

    private static RMenuItem[] getCmallRMenus() {
        return new RMenuItem[]{
                new RMenuItem(TitBarAction.rmenu_home),
                new RMenuItem(TitBarAction.rmenu_search),
                new RMenuItem(TitBarAction.rmenu_gamemall),
                new RMenuItem(TitBarAction.rmenu_refresh),
        };
    }

    /**
     * Same actions in the same order as the card-mall menu, built as separate objects.
     */
    private static RMenuItem[] getSearchRMenus() {
        return new RMenuItem[]{
                new RMenuItem(TitBarAction.rmenu_home),
                new RMenuItem(TitBarAction.rmenu_search),
                new RMenuItem(TitBarAction.rmenu_gamemall),
                new RMenuItem(TitBarAction.rmenu_refresh),
        };
    }

    /**
     * Refresh first, then home. The my-favor and my-reply menus build these same two items in the
     * same order as separate arrays.
     */
    private static RMenuItem[] getPageRMenus() {
        return new RMenuItem[]{
                new RMenuItem(TitBarAction.rmenu_refresh),
                new RMenuItem(TitBarAction.rmenu_home),
        };
    }

    private static RMenuItem[] getMoreComentRMenus() {
        return new RMenuItem[]{
                new RMenuItem(TitBarAction.rmenu_refresh),
                new RMenuItem(TitBarAction.rmenu_home),
        };
    }

    private static RMenuItem[] getShareRMenus() {
        return new RMenuItem[]{
                new RMenuItem(TitBarAction.rmenu_home),
        };
    }

    private static RMenuItem[] getMyReplyRMenus() {
        return new RMenuItem[]{
                new RMenuItem(TitBarAction.rmenu_refresh),
                new RMenuItem(TitBarAction.rmenu_home),
        };
    }

    private static RMenuItem[] getMyFavorRMenus() {
        return new RMenuItem[]{
                new RMenuItem(TitBarAction.rmenu_refresh),
                new RMenuItem(TitBarAction.rmenu_home),
        };
    }

}
