/*
 * Tests the G-Cash screen and its channel screens: logging in before entry, buttons shown
 * according to the Channel list, G-pin redeeming on KolayActivity_, PaytogoActivity_ and
 * PlaystoreActivity_, the amount checks and token hand-off of GExpressInputActivity_, and the
 * return link. channel() logs in from home, opens GCashActivity and one channel button, and keeps
 * home and gcash in fields. The shared redeem() steps and the tests use those fields to wait for
 * the app to come back. Results are read from toasts, dialogs and started intents, and from the
 * server's call counts, balances and pending payments.
 */
package com.jalbenex.gamesultan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalbenex.gamesultan.dialog.GExpressInfoDialog;
import com.jalbenex.gamesultan.json.J_ChannelResp;
import com.jalbenex.gamesultan.json.J_UserInfo;
import com.jalbenex.gamesultan.ui.UserPad2;
import com.jalbenex.gamesultan.utils.Verification;
import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import shopapi.ShopApiServer;

public class TopUpTest extends AppTest {
	/**
	 * Filled by channel() so that later steps can wait for the return to home or to GCashActivity.
	 * Tests that never call channel() leave both null.
	 */
	private Home2Activity home;
	private Activity gcash;

	/** Logged-in home, its G-Cash button, then the named channel button; returns the channel's screen. */
	private Activity channel(String button) throws Exception {
		home = loggedInHome();
		Screens.click(home, "G-Cash Yükle");
		gcash = screens.follow();
		Screens.click(gcash, button);
		return screens.follow();
	}

	/** Types into the field and taps the screen's "Yükle" button. */
	private static void send(Activity a, int field, String text) {
		type(a, field, text);
		Screens.click(a, "Yükle");
	}

	/**
	 * Without a login, the G-Cash button leads to a login screen; after login the app goes on to
	 * GCashActivity. Each button is checked through the class name of the next started intent,
	 * without opening it.
	 */
	@Test
	public void gCashButtonLogsInFirstThenOpensEachListedChannel() throws Exception {
		Home2Activity home = home();
		Screens.click(home, "G-Cash Yükle");
		login(screens.follow(), ShopApiServer.MEMBER_EMAIL, ShopApiServer.MEMBER_PASSWORD);
		Activity gcash = screens.follow();
		assertTrue(gcash instanceof GCashActivity);
		String[] buttons = { "BKM Express", "N Kolay", "Mobil Ödeme", "Playstore" };
		Class<?>[] opens = { GExpressInputActivity_.class, KolayActivity_.class, PaytogoActivity_.class, PlaystoreActivity_.class };
		for (int i = 0; i < buttons.length; i++) {
			Screens.click(gcash, buttons[i]);
			assertEquals(opens[i].getName(), Screens.nextStarted().getComponent().getClassName());
		}
	}

	/**
	 * Feeds three channel ids straight into the app and opens GCashActivity directly. express_ib
	 * and play_store must show and kolay and pay_to_go must be gone; 28 is also the channel that
	 * PlaystoreActivity_ redeems on below.
	 */
	@Test
	public void gCashHidesTheButtonsOfChannelsTheApiDoesNotList() throws Exception {
		((GSApplication) Screens.app()).setBaseResp(new Gson().fromJson("{Channels:[{ChannelId:16},{ChannelId:28},{ChannelId:99}]}", J_ChannelResp.class));
		Activity gcash = screens.open(new Intent(Screens.app(), GCashActivity.class));
		assertEquals(View.VISIBLE, gcash.findViewById(R.id.express_ib).getVisibility());
		assertEquals(View.VISIBLE, gcash.findViewById(R.id.play_store).getVisibility());
		assertEquals(View.GONE, gcash.findViewById(R.id.kolay).getVisibility());
		assertEquals(View.GONE, gcash.findViewById(R.id.pay_to_go).getVisibility());
	}

	/** Logo, info text and link, a malformed code, then a code issued for the channel redeemed and the pad refreshed. */
	private void redeem(String button, Class<?> screen, int channel, int logo, int info, String url) throws Exception {
		Activity a = channel(button);
		assertEquals(screen, a.getClass());
		// getCreatedFromResId tells which drawable resource the logo image was created from.
		assertEquals(logo, shadowOf(((ImageView) a.findViewById(R.id.gpin_logo_iv)).getDrawable()).getCreatedFromResId());
		assertEquals(string(info), ((TextView) a.findViewById(R.id.gpin_intro1_tv)).getText().toString());
		TextView bottom = (TextView) a.findViewById(R.id.gpin_intro2_tv);
		Spanned text = (Spanned) bottom.getText();
		// On every channel screen, the first ClickableSpan of the lower text must cover exactly
		// the paytogo_link string. Clicking it starts a view intent for the channel's page.
		ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
		assertEquals(string(R.string.paytogo_link), text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
		link.onClick(bottom);
		Intent web = Screens.nextStarted();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(url, web.getDataString());

		// Four groups where five are needed, so it is refused with gpin_invalid before any request
		// is made; LoadGPinV2 stays at zero calls.
		send(a, R.id.gpin_et, "ABCD-EFGH-IJKL-MNOP");
		assertEquals(string(R.string.gpin_invalid), toast());
		assertEquals(0, server.calls("LoadGPinV2"));

		// A pin issued for this channel at 25 gives the gpin_success dialog. Closing it returns to
		// GCashActivity, and leaving that screen shows home's pad at 25,00, since the member
		// starts from 0.
		send(a, R.id.gpin_et, server.issueGPin(channel, 25f));
		Screens.click(screens.dialog(string(R.string.gpin_success)), "Tamam");
		screens.until(() -> screens.top() == gcash);
		Screens.click(gcash, "l_back");
		screens.until(() -> screens.top() == home && Screens.texts(home.findViewById(R.id.userpad)).contains("25,00"));
		assertEquals(25f, server.balance(ShopApiServer.MEMBER_EMAIL), 0f);
	}

	@Test
	public void kolayRedeemsAGPinOfItsChannel() throws Exception {
		redeem("N Kolay", KolayActivity_.class, 26, R.drawable.icon_kolay, R.string.kolay_info,
				"https://www.nkolay.com.tr/bayi-harita.aspx");
	}

	@Test
	public void paytogoRedeemsAGPinOfItsChannel() throws Exception {
		redeem("Mobil Ödeme", PaytogoActivity_.class, 27, R.drawable.icon_paytogo, R.string.paytogo_info,
				"http://www.topup.example/GCashYukle/MobilYukleme");
	}

	@Test
	public void playstoreRedeemsAGPinOfItsChannel() throws Exception {
		redeem("Playstore", PlaystoreActivity_.class, 28, R.drawable.icon_playstore, R.string.playstore_info,
				"http://www.playstore.com/#!/oyun/50-g-cash/haber/g-cash-paketleri-playstoreda");
	}

	/**
	 * A pin of channel 27 typed on the channel-26 screen is refused by the server with 63 because
	 * the channels differ. The gpin_not_useful dialog must then close on "Tamam" and leave the
	 * screen open.
	 */
	@Test
	public void unusableGPinKeepsTheScreenAndAnotherCodeShowsTheErrorAndCloses() throws Exception {
		Activity kolay = channel("N Kolay");
		send(kolay, R.id.gpin_et, server.issueGPin(27, 10f)); // a Paytogo pin
		Dialog d = screens.dialog(string(R.string.gpin_not_useful));
		Screens.click(d, "Tamam");
		assertFalse(d.isShowing());
		assertFalse(kolay.isFinishing());

		server.expireTokens(); // the shop forgot the session: LoadGPinV2 answers 51 after the new token too
		send(kolay, R.id.gpin_et, server.issueGPin(26, 10f));
		// gpin_error, unlike gpin_not_useful, closes the channel screen and returns to
		// GCashActivity, and no G-Cash is added.
		Screens.click(screens.dialog(string(R.string.gpin_error)), "Tamam");
		screens.until(() -> screens.top() == gcash);
		assertEquals(0f, server.balance(ShopApiServer.MEMBER_EMAIL), 0f);
	}

	@Test
	public void gPinFormatIsFiveGroupsOfFour() throws Exception {
		Context a = Screens.app();
		for (String ok : new String[] { "ABCD-1234-EFGH-5678-IJKL", "abcd-1234-efgh-5678-ijkl" }) {
			assertTrue(ok, Verification.matchGPin(ok, a));
		}
		for (String bad : new String[] { "", "ABCD1234EFGH5678IJKL", "ABCD-1234-EFGH-5678-IJK", "ABCD-1234-EFGH-5678-IJKLM",
				"ABCD-1234-EFGH-5678-IJKL-MNOP", "ABCD 1234 EFGH 5678 IJKL", "ABÇD-1234-EFGH-5678-IJKL" }) {
			// Cleared for each case, so the toast checked is the one this string raised.
			ShadowToast.reset();
			assertFalse(bad, Verification.matchGPin(bad, a));
			assertEquals(bad, string(R.string.gpin_invalid), toast());
		}
	}

	/**
	 * Registers a launcher activity for the package the screen hands the token to, so the app
	 * finds it installed. "", 4.9 and 999999.1 are refused with their own toasts and "10."
	 * silently, and none of them reaches BKMToken. 5 then gets a token and starts that package
	 * with it.
	 */
	@Test
	public void bkmExpressChecksTheAmountThenOpensTheBkmAppWithItsToken() throws Exception {
		ComponentName bkmApp = new ComponentName("com.bkm.mobil", "com.bkm.mobil.Main");
		shadowOf(Screens.app().getPackageManager()).addActivityIfNotPresent(bkmApp);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(Screens.app().getPackageManager()).addIntentFilterForActivity(bkmApp, launcher);
		Activity bkm = channel("BKM Express");
		assertTrue(bkm instanceof GExpressInputActivity_);
		String[][] refused = { { "", string(R.string.bkm_not_empty) }, { "4.9", string(R.string.bkm_limit) },
				{ "999999.1", string(R.string.bkm_outside) } };
		for (String[] r : refused) {
			send(bkm, R.id.gexpress_et, r[0]);
			assertEquals(r[1], toast());
		}
		send(bkm, R.id.gexpress_et, "10."); // malformed: refused without a message
		assertEquals(0, server.calls("BKMToken"));
		send(bkm, R.id.gexpress_et, "5");
		final Intent[] app = new Intent[1];
		screens.until(() -> (app[0] = Screens.nextStarted()) != null);
		assertEquals("com.bkm.mobil", app[0].getComponent().getPackageName());
		// 24 characters, the length of the token made by the server's randomKey(1, 24).
		assertEquals(24, app[0].getStringExtra("bkm-merchant-token").length());
		assertEquals(Arrays.asList(5f), server.pendingBkm());

		Screens.click(bkm, "rmenu_about");
		Dialog info = ShadowDialog.getLatestDialog();
		assertTrue(info instanceof GExpressInfoDialog && info.isShowing());
		ViewPager pager = (ViewPager) info.findViewById(R.id.info_vp);
		// rmenu_about shows a GExpressInfoDialog of two pages. Moving its indicator to page 1 must
		// move the pager as well.
		assertEquals(2, pager.getAdapter().getCount());
		((CirclePageIndicator) info.findViewById(R.id.indicator)).setCurrentItem(1); // throws unless bound to the pager
		assertEquals(1, pager.getCurrentItem());
	}

	/**
	 * Here the package is not registered, so after the token the app opens its store page with a
	 * view intent instead.
	 */
	@Test
	public void withoutTheBkmAppATokenOpensItsStorePage() throws Exception {
		Activity bkm = channel("BKM Express");
		send(bkm, R.id.gexpress_et, "999999");
		final Intent[] store = new Intent[1];
		screens.until(() -> (store[0] = Screens.nextStarted()) != null);
		assertEquals(Intent.ACTION_VIEW, store[0].getAction());
		assertEquals("http://play.google.com/store/apps/details?id=com.bkm.mobil", store[0].getDataString());
	}

	/**
	 * Editable.append runs the field's input filters as typing would, so the third decimal digit
	 * of 12.345 is dropped, leaving 12.34.
	 */
	@Test
	public void amountFieldKeepsTwoDecimalDigits() throws Exception {
		Activity bkm = screens.open(new Intent(Screens.app(), GExpressInputActivity_.class));
		EditText et = (EditText) bkm.findViewById(R.id.gexpress_et);
		for (char c : "12.345".toCharArray()) {
			et.getText().append(c);
		}
		assertEquals("12.34", et.getText().toString());
	}


	/**
	 * The return link the tests feed in; only the result flag varies.
	 */
	private static Intent link(boolean result) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("gamesultan://bkm?result=" + result + "&token=X"));
	}

	/**
	 * Four cases, logged out or logged in, each with result true and false. The link must resolve
	 * through the manifest to GExpressInputActivity_, show the matching dialog, and on "Geri"
	 * start Home2Activity_ and finish.
	 */
	@Test
	public void bkmReturnLinkStartsTheScreenForAKeptUserLoggedOutOrInWhichShowsTheResultThenHome() throws Exception {
		for (String user : new String[] { "{}", "{mLoginResp:{}}" }) { // logged out as after a restart, or still logged in
			for (boolean result : new boolean[] { true, false }) {
				// "{}" leaves no login response, and "{mLoginResp:{}}" sets an empty one.
				J_UserInfo.setUserInfo(new Gson().fromJson(user, J_UserInfo.class));
				ResolveInfo r = Screens.app().getPackageManager().resolveActivity(link(result), 0);
				assertEquals(GExpressInputActivity_.class.getName(), r.activityInfo.name);
				// Opened with the resolved class set explicitly, so the intent carries the same
				// data as the link.
				Activity bkm = screens.open(link(result).setClassName(r.activityInfo.packageName, r.activityInfo.name));
				Screens.click(screens.dialog(result ? "BKM Express ödemeniz tamamlandı" : "Bkm Başarısız İşlem"), "Geri");
				assertEquals(Home2Activity_.class.getName(), Screens.nextStarted().getComponent().getClassName());
				assertTrue(bkm.isFinishing());
			}
		}
	}

	/**
	 * With the channel screen already running, the link arrives through newIntent. A failed result
	 * only closes its dialog and keeps the screen. A successful one returns to GCashActivity, sets
	 * UserPad2.isRefresh, and starts no activity, unlike the cold-start case above, which starts
	 * Home2Activity_.
	 */
	@Test
	public void bkmReturnLinkReachesTheRunningLoggedInScreenWhichShowsTheResult() throws Exception {
		ResolveInfo r = Screens.app().getPackageManager().resolveActivity(link(false), 0);
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, r.activityInfo.launchMode); // so the link comes as onNewIntent

		Activity bkm = channel("BKM Express");
		screens.controller().newIntent(link(false));
		Dialog d = screens.dialog("Bkm Başarısız İşlem");
		Screens.click(d, "Geri");
		assertFalse(d.isShowing());
		assertFalse(bkm.isFinishing());

		screens.controller().newIntent(link(true));
		Screens.click(screens.dialog("BKM Express ödemeniz tamamlandı"), "Geri");
		screens.until(() -> screens.top() == gcash);
		assertTrue(UserPad2.isRefresh);
		assertNull(Screens.nextStarted());
	}
}
