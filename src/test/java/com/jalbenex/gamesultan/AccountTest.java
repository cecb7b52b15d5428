/*
 * Drives the login, register and logout screens end to end under Robolectric against
 * ShopApiServer, through the AppTest helpers and Screens. Each test starts from home() or
 * loggedInHome(), finds widgets by id or by the text they show, then checks the screen and how
 * many times each API method reached the server. The private helpers build on one another:
 * loginScreen opens login from home, register goes on to the sign-up list's first row, and rejects
 * fills a form, taps its button and checks the toast and focus.
 */
package com.jalbenex.gamesultan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalbenex.gamesultan.dialog.AgreementDialog;
import com.jalbenex.gamesultan.dialog.RegresultInfoDialog;
import com.jalbenex.gamesultan.json.J_UserInfo;
import com.jalbenex.gamesultan.ui.UserPad_;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopapi.ShopApiServer;

/** Login, login on demand, auto-login, register and logout. */
public class AccountTest extends AppTest {
	/**
	 * Field ids in form order; fill and rejects pair them with the value arguments by index, so
	 * value lists must keep this order and at least this length.
	 */
	private static final int[] LOGIN = { R.id.email_et, R.id.password_et };
	private static final int[] REGISTER = { R.id.email_et, R.id.password_et, R.id.re_password_et, R.id.name_et, R.id.suname_et };
	/**
	 * P20 has 20 characters and N19 has 19; adding one character finds each check's limit: P20 +
	 * "x" (21) fails the password check while P20 passes it, and N19 passes the name checks while
	 * N19 + "t" (20) fails them.
	 */
	private static final String P20 = "abcdefghij0123456789", N19 = "abcdefghijklmnopqrs";

	@Test
	public void loginShowsMemberOnThePadAndStoresTheUser() throws Exception {
		// The pad shows 1234.5 as 1.234,50, with a dot for thousands and a comma for decimals,
		// which is the text the wait below looks for.
		server.credit(ShopApiServer.MEMBER_EMAIL, 1234.5f);
		Home2Activity home = loggedInHome();
		final View pad = home.findViewById(R.id.userpad);
		screens.until(() -> Screens.texts(pad).contains("1.234,50"));
		String shown = Screens.texts(pad);
		assertTrue(shown, shown.contains("Ali Yılmaz") && shown.contains("Üye No: 100245") && shown.contains("G-Cash"));
		// Clearing the in-memory user makes getEmail fall back to what login stored on the device.
		J_UserInfo.setUserInfo(null);
		assertEquals(ShopApiServer.MEMBER_EMAIL, J_UserInfo.getEmail(home));
	}

	@Test
	public void logoutEndsSessionAndPadLeadsToLoginWithRememberedEmail() throws Exception {
		Home2Activity home = loggedInHome();
		final View pad = home.findViewById(R.id.userpad);
		Screens.click(home, "Giriş / Çıkış");
		// The whole pad text becomes exactly the login prompt once logout is done, so equals, not
		// contains, shows the member's details are gone.
		screens.until(() -> Screens.texts(pad).equals("Giriş yapın"));
		assertEquals(1, server.calls("EndSession"));
		assertFalse(J_UserInfo.getUserInfo(home).islogin());
		Screens.click(home, "Giriş yapın");
		Activity login = screens.follow();
		assertEquals(ShopApiServer.MEMBER_EMAIL, text(login, R.id.email_et));
		assertTrue(login.findViewById(R.id.password_et).isFocused());
	}

	@Test
	public void userPadLogoutLogsOut() throws Exception {
		Home2Activity home = loggedInHome();
		// A freshly built pad's logout view is clicked, not the one on the home screen.
		UserPad_.build(home, null).findViewById(R.id.logout_tv).performClick();
		assertFalse(J_UserInfo.getUserInfo(home).islogin());
	}

	@Test
	public void callNeedingLoginOpensLoginAndGoesOnAfterLogin() throws Exception {
		Home2Activity home = home();
		// his_ib starts a call that needs a member, and with nobody logged in it opens the login
		// screen instead.
		home.findViewById(R.id.his_ib).performClick();
		assertTrue(screens.follow() instanceof LoginActivity_);
		// Recreating the login activity as a rotation would checks that the waiting call survives
		// into the new instance.
		screens.controller().recreate(); // rotated
		login(screens.top(), ShopApiServer.MEMBER_EMAIL, ShopApiServer.MEMBER_PASSWORD);
		assertTrue(screens.follow() instanceof HistoryActivity_);
		// One EPinHistoryV2 call shows the waiting call ran once, after login.
		assertEquals(1, server.calls("EPinHistoryV2"));
	}

	@Test
	public void afterRestartCallNeedingLoginLogsInAgainByItself() throws Exception {
		Home2Activity home = loggedInHome();
		// Waiting for the pad's MemberCash call keeps that call from being the one that logs in
		// again, so the Login count below comes from the history tap.
		screens.until(() -> server.calls("MemberCash") == 1); // the pad's call is past its login check
		// Dropping the in-memory user, as a restart would, leaves only what is stored for the
		// automatic login.
		J_UserInfo.setUserInfo(null);
		home.findViewById(R.id.his_ib).performClick();
		assertTrue(screens.follow() instanceof HistoryActivity_);
		// Two Login calls: the first from the login screen, the second made automatically.
		assertEquals(2, server.calls("Login"));
		assertTrue(J_UserInfo.getUserInfo(home).islogin());
	}

	@Test
	public void registerCreatesMemberAndClosingTheSuccessDialogReturnsToPrefilledLogin() throws Exception {
		Activity reg = register();
		fill(reg, REGISTER, "yeni.uye@example.com", "Gizli123", "Gizli123", "Can", "Kaya");
		// The agreement has to be accepted first, as the last register-check test shows.
		Screens.click(reg, "Kabul ediyorum");
		reg.findViewById(R.id.signup_tv).performClick();
		Dialog done = screens.dialog(string(R.string.reg_success));
		assertTrue(done instanceof RegresultInfoDialog);
		Screens.click(done, "Tamam");
		// Closing the dialog finishes the register screen, and until pops finished activities, so
		// the login screen comes back on top.
		screens.until(() -> screens.top() instanceof LoginActivity_);
		assertEquals("yeni.uye@example.com", text(screens.top(), R.id.email_et));
		assertEquals(1, server.calls("CreateUser"));
	}

	@Test
	public void loginChecksShowTheirMessageAndKeepFocusWithoutCallingTheApi() throws Exception {
		// Each rejects call refills both fields, so exactly one check fails at a time.
		Activity login = loginScreen();
		rejects(login, LOGIN, R.id.login_tv, R.string.email_not_empty, R.id.email_et, "", "x");
		rejects(login, LOGIN, R.id.login_tv, R.string.email_invalid, R.id.email_et, "oyuncu@example", "x");
		// This address is well formed but 51 characters long, and it is rejected as invalid.
		rejects(login, LOGIN, R.id.login_tv, R.string.email_invalid, R.id.email_et, "a123456789a123456789a123456789a123456789@example.co", "x");
		rejects(login, LOGIN, R.id.login_tv, R.string.password_not_empty, R.id.password_et, ShopApiServer.MEMBER_EMAIL, "");
		rejects(login, LOGIN, R.id.login_tv, R.string.password_invalid, R.id.password_et, ShopApiServer.MEMBER_EMAIL, P20 + "x");
		// No Login call: every check ran on the device before any request.
		assertEquals(0, server.calls("Login"));
	}

	@Test
	public void failedLoginsShowTheirDialogAndKeepTheScreen() throws Exception {
		Activity login = loginScreen();
		// Unknown email, inactive account and wrong password each get their own message; P20
		// passes the length check, so it reaches the server.
		failsWith(login, "kimse@example.com", "Parola123", R.string.user_not_exists);
		failsWith(login, ShopApiServer.INACTIVE_EMAIL, ShopApiServer.INACTIVE_PASSWORD, R.string.user_not_actived);
		failsWith(login, ShopApiServer.MEMBER_EMAIL, P20, R.string.login_failed);
		assertEquals(3, server.calls("Login"));
		assertFalse(login.isFinishing());
		// The user stays null, not merely logged out, because no attempt succeeded.
		assertNull(J_UserInfo.getUserInfo(login));
	}

	@Test
	public void signUpListOpensRegisterOrDealerPageOrCloses() throws Exception {
		Activity login = loginScreen();
		// The last row, position 2, only dismisses the list and starts nothing.
		Dialog list = pick(signUpList(login), "Kapat");
		assertFalse(list.isShowing());
		assertNull(Screens.nextStarted());
		list = pick(signUpList(login), "Bayi Üye Ol");
		// Back on the dealer notice closes only that dialog; the list stays open, so it can be
		// picked from again.
		Screens.click(screens.dialog("Bayi üye için"), "Geri");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(list.isShowing());
		pick(list, "Bayi Üye Ol");
		// Going to the address opens the dealer sign-up page by ACTION_VIEW and closes the list
		// too.
		Screens.click(screens.dialog("Bayi üye için"), "Adrese git");
		Intent web = Screens.nextStarted();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.shop.example/UyeOl/Bayi", web.getDataString());
		assertFalse(list.isShowing());
		// The first row opens RegisterActivity and also closes the list.
		list = pick(signUpList(login), "Oyuncu Üye Ol");
		assertTrue(screens.follow() instanceof RegisterActivity_);
		assertFalse(list.isShowing());
	}

	@Test
	public void closingTheLoginScreenEndsTheCallQuietly() throws Exception {
		Home2Activity home = home();
		home.findViewById(R.id.his_ib).performClick();
		// The progress dialog of the waiting call, kept to check it is dismissed once the login
		// screen is left.
		final Dialog progress = ShadowDialog.getLatestDialog();
		Activity login = screens.follow();
		ShadowToast.reset();
		// l_back is matched by content description, the same way find matches shown text.
		Screens.click(login, "l_back");
		screens.until(() -> screens.top() == home && !progress.isShowing());
		// No new screen, no toast and no EPinHistoryV2 call: leaving login drops the waiting call
		// without an error message.
		assertNull(Screens.nextStarted());
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals(0, server.calls("EPinHistoryV2"));
	}

	@Test
	public void registerChecksRunInFormOrderWithTheirMessage() throws Exception {
		Activity reg = register();
		String m = "uye@example.com", p = "Gizli123";
		// Each row fills only the fields up to the one under test and leaves later ones blank, so
		// the message shown proves the order the checks run in.
		rejects(reg, REGISTER, R.id.signup_tv, R.string.email_not_empty, R.id.email_et, "", "", "", "", "");
		rejects(reg, REGISTER, R.id.signup_tv, R.string.email_invalid, R.id.email_et, "uye@", "", "", "", "");
		rejects(reg, REGISTER, R.id.signup_tv, R.string.password_not_empty, R.id.password_et, m, "", "", "", "");
		rejects(reg, REGISTER, R.id.signup_tv, R.string.password_invalid, R.id.password_et, m, P20 + "x", "", "", "");
		rejects(reg, REGISTER, R.id.signup_tv, R.string.password_not_match, R.id.re_password_et, m, p, p + "4", "", "");
		// A single space counts as empty.
		rejects(reg, REGISTER, R.id.signup_tv, R.string.name_not_empty, R.id.name_et, m, p, p, " ", "");
		rejects(reg, REGISTER, R.id.signup_tv, R.string.name_invalid, R.id.name_et, m, p, p, N19 + "t", "");
		rejects(reg, REGISTER, R.id.signup_tv, R.string.suname_not_empty, R.id.suname_et, m, p, p, N19, "");
		rejects(reg, REGISTER, R.id.signup_tv, R.string.suname_invalid, R.id.suname_et, m, p, p, N19, N19 + "t");
		// Focus 0 because the agreement has no text field to focus, and rejects then skips the
		// focus check.
		rejects(reg, REGISTER, R.id.signup_tv, R.string.reg_agreement, 0, m, p, p, N19, N19);
		Screens.click(reg, "Kabul ediyorum");
		// Two clicks accept and then withdraw the agreement, so signup is still refused.
		Screens.click(reg, "Kabul ediyorum");
		rejects(reg, REGISTER, R.id.signup_tv, R.string.reg_agreement, 0, m, p, p, N19, N19);
		assertEquals(0, server.calls("CreateUser"));
	}

	@Test
	public void agreementLinkShowsTheTextInAgreementDialog() throws Exception {
		Activity reg = register();
		TextView info = (TextView) reg.findViewById(R.id.info_tv);
		((Spanned) info.getText()).getSpans(0, info.length(), ClickableSpan.class)[0].onClick(info);
		Dialog agreement = screens.dialog("1. Taraflar");
		assertTrue(agreement instanceof AgreementDialog);
		// Tapping the agreement text itself closes the dialog.
		agreement.findViewById(R.id.agreement_tv).performClick();
		assertFalse(agreement.isShowing());
		// The agreement text comes from one Agreement call.
		assertEquals(1, server.calls("Agreement"));
	}

	@Test
	public void registeringAnExistingEmailShowsUserExistsAndKeepsTheScreen() throws Exception {
		Activity reg = register();
		fill(reg, REGISTER, ShopApiServer.MEMBER_EMAIL, "Gizli123", "Gizli123", "Can", "Kaya");
		Screens.click(reg, "Kabul ediyorum");
		reg.findViewById(R.id.signup_tv).performClick();
		Dialog exists = screens.dialog(string(R.string.user_already_exists));
		// The dialog shows the error title alongside the message.
		assertTrue(Screens.texts(exists.getWindow().getDecorView()).contains("Hata Mesajları"));
		Screens.click(exists, "Tamam");
		assertFalse(reg.isFinishing());
	}

	@Test
	public void failedLogoutKeepsTheSession() throws Exception {
		Home2Activity home = loggedInHome();
		// A path the server doesn't serve makes the EndSession request fail.
		System.setProperty("api.url", server.apiUrl() + "missing/");
		Screens.click(home, "Giriş / Çıkış");
		// The failure ends in the link_timeout toast, and both the session and the pad's member
		// name stay.
		screens.until(() -> string(R.string.link_timeout).equals(toast()));
		assertTrue(J_UserInfo.getUserInfo(home).islogin());
		assertTrue(Screens.texts(home.findViewById(R.id.userpad)).contains("Ali Yılmaz"));
	}

	private Activity loginScreen() throws Exception {
		Screens.click(home(), "Giriş yapın");
		return screens.follow();
	}

	private Activity register() throws Exception {
		// Position 0 opens the register screen.
		pick(signUpList(loginScreen()), "Oyuncu Üye Ol");
		return screens.follow();
	}

	/** Taps the login screen's sign-up link and waits for its list. */
	private Dialog signUpList(Activity login) throws Exception {
		login.findViewById(R.id.signup_tv).performClick();
		// Kapat is a row of the list, so waiting for that text waits for the list dialog.
		return screens.dialog("Kapat");
	}

	/** Taps the list's row as the list view does, and returns the list's dialog. */
	private static Dialog pick(Dialog list, String row) {
		View v = Screens.find(list.getWindow().getDecorView(), row);
		// The row's parent is the ListView, and getPositionForView gives the index the login
		// screen's listener acts on.
		ListView lv = (ListView) v.getParent();
		lv.performItemClick(v, lv.getPositionForView(v), 0);
		return list;
	}

	private void failsWith(Activity login, String email, String password, int message) throws Exception {
		login(login, email, password);
		Dialog d = screens.dialog(string(message));
		// Each failure dialog also carries the generic error title and is closed with its back
		// button.
		assertTrue(Screens.texts(d.getWindow().getDecorView()).contains(string(R.string.error)));
		Screens.click(d, string(R.string.back));
		assertFalse(d.isShowing());
	}

	private static void fill(Activity a, int[] ids, String... values) {
		for (int i = 0; i < ids.length; i++) {
			// Extra values beyond ids.length are ignored, and fewer values throw
			// ArrayIndexOutOfBoundsException.
			type(a, ids[i], values[i]);
		}
	}

	/** Fills the form, taps the button: the message shows, the field (unless 0) has focus. */
	private static void rejects(Activity a, int[] ids, int button, int message, int focus, String... values) {
		fill(a, ids, values);
		// Resetting stops an earlier toast from satisfying the check; if nothing is shown, toast()
		// returns null and the assertion fails.
		ShadowToast.reset();
		a.findViewById(button).performClick();
		assertEquals(string(message), toast());
		assertTrue(focus == 0 || a.findViewById(focus).isFocused());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
