/*
 * Walks the history, news, about and user agreement pages and the home back key under Robolectric,
 * using data created on ShopApiServer or seeded in the app database. The history test first buys
 * an order through PageLoader so the E-Pin tab has one row, then checks copy and mail from that
 * row's dialog and that the G-Cash tab loads once, on first selection. The news tests check sync
 * pruning, the badge count, the first row's bold italic style, cursor closing and the news page
 * after a failed sync.
 */
package com.jalbenex.gamesultan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.CursorAdapter;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalbenex.gamesultan.json.J_BaseResp;
import com.jalbenex.gamesultan.json.J_BuyProductV2Req;
import com.jalbenex.gamesultan.json.J_BuyProductV2Resp;
import com.jalbenex.gamesultan.ui.HistoryAdapter;
import com.jalbenex.gamesultan.utils.APIType;
import com.jalbenex.gamesultan.utils.DatabaseManager;
import com.jalbenex.gamesultan.utils.PageLoader;

import org.junit.Test;

import shopapi.ShopApiServer;

public class PagesTest extends AppTest {

	private static ListView list(ViewPager pager, int page) {
		// getItem returns the page's fragment, and that fragment's view holds the page's listview.
		return (ListView) ((HistoryAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.listview);
	}

	private static String clip() {
		return ((ClipboardManager) Screens.app().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
	}

	private static void tap(ListView list, int pos) {
		// pos goes in as the id too; the listener gets the row view and position a touch would
		// give.
		list.performItemClick(list.getChildAt(pos), pos, pos);
	}

	@Test
	public void historyListsOrdersAndLoadsGCashTabOnceWhenFirstSelected() throws Exception {
		Home2Activity home = loggedInHome();
		// The 100 credited here matches the 100.0 G-Cash row checked on the second tab.
		server.credit(ShopApiServer.MEMBER_EMAIL, 100);
		final J_BuyProductV2Resp[] order = new J_BuyProductV2Resp[1];
		J_BuyProductV2Req req = new J_BuyProductV2Req();
		req.setGameId(1);
		req.setPasswordTypeId(11);
		req.setProductCount(1);
		// The reply's OrderId, OrderDate and Epin are what the E-Pin row and its dialog are
		// compared with.
		new PageLoader(home, APIType.BuyProductV2, req, J_BuyProductV2Resp.class, new PageLoader.PageLoadListener() {
			@Override
			public void networkcallback(int state, J_BaseResp resp) {
				order[0] = (J_BuyProductV2Resp) resp;
			}
		}).startLoad();
		screens.until(() -> order[0] != null);

		Screens.click(home, "Geçmiş");
		final Activity history = screens.follow();
		assertTrue(history instanceof HistoryActivity_);
		final ViewPager pager = (ViewPager) history.findViewById(R.id.viewpager);
		// Page 0 loads on opening, and one child means the one order is listed.
		screens.until(() -> list(pager, 0).getChildCount() == 1);
		String tabs = Screens.texts(history.findViewById(R.id.tabpage_indicator));
		assertTrue(tabs, tabs.contains("E-Pin Alımları") && tabs.contains("G-Cash Alımları"));
		ListView epins = list(pager, 0);
		String row = Screens.texts(epins.getChildAt(0));
		// The row joins order id, price and the part of OrderDate before the T.
		assertEquals(order[0].OrderId + " | 10,50 | " + order[0].OrderDate.split("T")[0], row);
		tap(epins, 0);
		// The dialog is found by the e-pin code it shows, and Kopyala puts that code on the
		// clipboard.
		Screens.click(screens.dialog(order[0].Epin), "Kopyala");
		assertEquals(order[0].Epin, clip());
		tap(epins, 0);
		Screens.click(screens.dialog(order[0].Epin), "Mail Gönder");
		// Sending mail ends in the mail_success toast and one mail recorded by the server.
		screens.until(() -> string(R.string.mail_success).equals(toast()));
		assertEquals(1, server.mails().size());

		// Zero before the second tab is selected: that tab has not loaded yet.
		assertEquals(0, server.calls("MemberCashHistoryV2"));
		pager.setCurrentItem(1);
		final ListView gcash = list(pager, 1);
		screens.until(() -> gcash.getChildCount() == 1);
		tap(gcash, 0);
		Screens.click(screens.dialog("100.0 G-Cash"), "Kopyala");
		assertTrue(clip(), clip().endsWith("100.0 G-Cash"));
		pager.setCurrentItem(0);
		pager.setCurrentItem(1);
		// Switching away and back, then one looper pass, still leaves a single MemberCashHistoryV2
		// call, so a loaded tab is not reloaded.
		screens.until(() -> true);
		assertEquals(1, server.calls("MemberCashHistoryV2"));
	}

	@Test
	public void newsSyncStoresAndPrunesThenListDetailMarksRead() throws Exception {
		// Initializing first lets the test seed a stale row before launch, and the app's own
		// initialize call is then ignored.
		DatabaseManager.initialize(Screens.app());
		ContentValues stale = new ContentValues();
		// An id the server doesn't send, so the sync has to delete it.
		stale.put("news_id", 999);
		stale.put("NewsSpot", "eski");
		DatabaseManager.getInstance().getDBHelper().insert(stale);
		final Home2Activity home = home();
		final TextView badge = (TextView) home.findViewById(R.id.newscount);
		// Three news items from the server and the stale row gone.
		assertEquals("3", badge.getText().toString());
		assertEquals(3, DatabaseManager.getInstance().getDBHelper().query().getCount());

		Screens.click(home, "Haberler");
		Activity news = screens.follow();
		assertTrue(news instanceof NewsActivity_);
		final ListView rows = (ListView) news.findViewById(R.id.news_item);
		screens.until(() -> rows.getChildCount() == 3);
		TextView first = (TextView) rows.getChildAt(0).findViewById(R.id.items);
		// The first row is drawn bold italic before it has been opened.
		assertEquals(Typeface.BOLD_ITALIC, first.getTypeface().getStyle());
		// Kept to check that the adapter closes it when resuming brings a new cursor.
		Cursor shown = ((CursorAdapter) rows.getAdapter()).getCursor();
		rows.performItemClick(rows.getChildAt(0), 0, rows.getAdapter().getItemId(0));
		Activity detail = screens.follow();
		assertTrue(detail instanceof NewsDetailActivity_);
		String body = detail.getIntent().getStringExtra("NewsBody");
		// NewsBody holds HTML and is loaded as data into the modespay WebView.
		assertTrue(body, body.startsWith("<"));
		assertEquals(body, shadowOf((WebView) detail.findViewById(R.id.modespay)).getLastLoadDataWithBaseURL().data);

		detail.finish();
		screens.until(() -> screens.top() == news);
		assertTrue(shown.isClosed()); // the resume's new cursor took its place
		shown = ((CursorAdapter) rows.getAdapter()).getCursor();
		news.finish();
		screens.until(() -> screens.top() == home);
		assertTrue(shown.isClosed());
		// The badge drops from 3 to 2 after one item has been opened.
		assertEquals("2", badge.getText().toString());
	}

	@Test
	public void newsTapAfterAFailedSyncOpensTheKeptNews() throws Exception {
		// With every API call failing, launch ends in link_timeout, yet the news page still opens.
		System.setProperty("api.url", server.apiUrl() + "missing/");
		screens.launch();
		Activity home = screens.follow();
		screens.until(() -> string(R.string.link_timeout).equals(toast()));
		Screens.click(home, "Haberler");
		assertTrue(screens.follow() instanceof NewsActivity_);
	}

	@Test
	public void aboutPageLoadsAndItsRightMenuGoesHome() throws Exception {
		Home2Activity home = home();
		ListView homeMenu = (ListView) home.findViewById(R.id.rmenu_list);
		// Position 7 of the home right menu opens the about page; no row view is passed, and the
		// click still works.
		homeMenu.performItemClick(null, 7, 7);
		Activity about = screens.follow();
		assertTrue(about instanceof AboutSeagmActivity);
		WebView page = (WebView) about.findViewById(R.id.modespay);
		assertEquals("http://m.seagm.com/page/about", shadowOf(page).getLastLoadedUrl());

		final ListView menu = (ListView) about.findViewById(R.id.rmenu_list);
		// The right menu starts hidden, and r_menu shows it with two rows, the second leading home
		// with CLEAR_TOP.
		assertFalse(menu.isShown());
		Screens.click(about, "r_menu");
		screens.until(() -> menu.isShown() && menu.getChildCount() == 2);
		menu.performItemClick(menu.getChildAt(1), 1, 1);
		Intent next = Screens.nextStarted();
		assertEquals(Home2Activity_.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		Screens.click(about, "l_back");
		// l_back finishes the about page.
		assertTrue(about.isFinishing());
	}

	@Test
	public void userAgreementLoadsItsPage() throws Exception {
		Activity page = screens.open(new Intent(Screens.app(), UserAgreementActivity_.class));
		assertEquals("http://support.example/Help/CustomerSupport",
				shadowOf((WebView) page.findViewById(R.id.modespay)).getLastLoadedUrl());
	}

	@Test
	public void backTwiceWithinTwoSecondsLeavesTheApp() throws Exception {
		Home2Activity home = home();
		// Both presses happen at the same looper time: the first only warns, and the second
		// finishes home, sets exitTag and starts MainActivity with exit true.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(string(R.string.alertexit_awx), toast());
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
		assertTrue(RootActivity.exitTag);
		Intent exit = Screens.nextStarted();
		assertEquals(MainActivity_.class.getName(), exit.getComponent().getClassName());
		assertTrue(exit.getBooleanExtra("exit", false));
	}
}
