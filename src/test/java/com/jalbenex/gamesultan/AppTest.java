/*
 * Gives each test a new ShopApiServer and points the app at it through the api.url system
 * property. It also resets the static fields the app keeps across activities, so no state carries
 * from one test to the next. Subclasses reach a ready screen through home or loggedInHome and use
 * the small helpers for typing, toasts and resources.
 */
package com.jalbenex.gamesultan;

import android.app.Activity;
import android.widget.EditText;

import com.jalbenex.gamesultan.json.J_UserInfo;
import com.jalbenex.gamesultan.ui.UserPad2;
import com.jalbenex.gamesultan.utils.DatabaseManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import shopapi.ShopApiServer;

/**
 * Base of the app's tests: a fresh shop API stand-in the app points at, the app's static state
 * reset, and the host's part played by Screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected ShopApiServer server;
	protected Screens screens = new Screens();

	@Before
	public void startServer() throws Exception {
		server = ShopApiServer.start();
		// Tests that change api.url mid-run make later calls fail, so the value is taken per call
		// rather than once.
		System.setProperty("api.url", server.apiUrl());
		J_UserInfo.setUserInfo(null);
		RootActivity.exitTag = false;
		UserPad2.isRefresh = false;
		LoginActivity.setFatherLoginListener(null);
		// Nulling these private statics by reflection makes the app build a new DBHelper and image
		// loader for this test's application.
		clear(DatabaseManager.class, "instance");
		clear(GSApplication.class, "mWaterFallImageLoader");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static void clear(Class<?> c, String field) throws Exception {
		Field f = c.getDeclaredField(field);
		f.setAccessible(true);
		// The receiver is null because the fields are static.
		f.set(null, null);
	}

	/** Launches the app and follows it to home, once its news sync has ended. */
	protected Home2Activity home() throws Exception {
		screens.launch();
		final Home2Activity home = (Home2Activity) screens.follow();
		// Waiting on Home2Activity's private isfinish flag keeps the startup sync from overlapping
		// each test's own calls and counts.
		screens.until(() -> newsSynced(home));
		return home;
	}

	private static boolean newsSynced(Home2Activity home) throws Exception {
		Field f = Home2Activity.class.getDeclaredField("isfinish");
		f.setAccessible(true);
		return (Boolean) f.get(home);
	}

	/** Home with the seed's member logged in through the login screen. */
	protected Home2Activity loggedInHome() throws Exception {
		Home2Activity home = home();
		Screens.click(home, "Giriş yapın");
		login(screens.follow(), ShopApiServer.MEMBER_EMAIL, ShopApiServer.MEMBER_PASSWORD);
		// Both conditions: the login screen has finished and been popped, and the user is marked
		// logged in.
		screens.until(() -> screens.top() == home && J_UserInfo.getUserInfo(home).islogin());
		return home;
	}

	protected static void login(Activity login, String email, String password) {
		((EditText) login.findViewById(R.id.email_et)).setText(email);
		((EditText) login.findViewById(R.id.password_et)).setText(password);
		login.findViewById(R.id.login_tv).performClick();
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static String toast() {
		// Returns null when no toast has been shown since the last reset.
		return ShadowToast.getTextOfLatestToast();
	}

	protected static String string(int id) {
		return Screens.app().getString(id);
	}
}
