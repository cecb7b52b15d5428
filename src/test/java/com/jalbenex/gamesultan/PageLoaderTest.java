/*
 * Calls PageLoader directly from the home screen and checks what its listener receives: one token
 * reused, a new token after expiry, the login screen for a call that needs a member, and error
 * codes with the link_timeout toast. call stores the code and reply in fields and runs
 * checkComError as a screen's listener would, so the toast assertions see the messages the app
 * shows.
 */
package com.jalbenex.gamesultan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.jalbenex.gamesultan.json.J_BaseReq;
import com.jalbenex.gamesultan.json.J_BaseResp;
import com.jalbenex.gamesultan.json.J_GameReq;
import com.jalbenex.gamesultan.json.J_GameResp;
import com.jalbenex.gamesultan.json.J_MemberCashResp;
import com.jalbenex.gamesultan.utils.APIType;
import com.jalbenex.gamesultan.utils.PageLoader;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

public class PageLoaderTest extends AppTest {
	private Integer code;
	private J_BaseResp reply;

	private PageLoader call(Activity a, APIType type, J_BaseReq req, Class<?> resp) {
		// Resetting to null makes until(code != null) wait for this call's callback, not the
		// previous one's.
		code = null;
		PageLoader loader = new PageLoader(a, type, req, resp, new PageLoader.PageLoadListener() {
			@Override
			public void networkcallback(int errorcode, J_BaseResp respdata) {
				code = errorcode;
				reply = respdata;
				PageLoader.checkComError(errorcode, respdata, Screens.app(), "");
			}
		});
		loader.startLoad();
		return loader;
	}

	@Test
	public void firstCallFetchesTokenAndLaterCallsReuseIt() throws Exception {
		Home2Activity home = home();
		// Launching home has already fetched the one token.
		assertEquals(1, server.calls("SessionV2"));
		call(home, APIType.Game, new J_GameReq(), J_GameResp.class);
		screens.until(() -> code != null);
		assertEquals(200, code.intValue());
		assertFalse(((J_GameResp) reply).Game.isEmpty());
		// Still one, because the Game call reused that token.
		assertEquals(1, server.calls("SessionV2"));
	}

	@Test
	public void invalidTokenFetchesNewTokenAndRepeatsTheCall() throws Exception {
		Home2Activity home = home();
		// After the server expires its tokens, the next Game answer is an invalid token, and
		// PageLoader then fetches a token and sends Game again.
		server.expireTokens();
		call(home, APIType.Game, new J_GameReq(), J_GameResp.class);
		screens.until(() -> code != null);
		assertEquals(200, code.intValue());
		assertEquals(0, reply.ResultCode);
		// Two of each: the first Game answer was rejected, and the retry with the new token
		// returned ResultCode 0.
		assertEquals(2, server.calls("SessionV2"));
		assertEquals(2, server.calls("Game"));
	}

	@Test
	public void callNeedingLoginWithNobodyLoggedInOpensLogin() throws Exception {
		Home2Activity home = home();
		// With nobody logged in, the MemberCash request never goes out and the listener isn't
		// called while the login screen waits.
		call(home, APIType.MemberCash, null, J_MemberCashResp.class);
		assertTrue(screens.follow() instanceof LoginActivity_);
		assertNull(code);
		assertEquals(0, server.calls("MemberCash"));
	}

	@Test
	public void serverErrorOrRefusedConnectionShowsLinkTimeout() throws Exception {
		Home2Activity home = home();
		// The missing path makes the server answer 404, which reaches the listener as the code.
		System.setProperty("api.url", server.apiUrl() + "missing/");
		call(home, APIType.Game, new J_GameReq(), J_GameResp.class);
		screens.until(() -> code != null);
		assertEquals(404, code.intValue());
		assertEquals(string(R.string.link_timeout), toast());

		ShadowToast.reset();
		int closed;
		// Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
		// so the connection is refused.
		try (ServerSocket s = new ServerSocket(0)) {
			closed = s.getLocalPort();
		}
		System.setProperty("api.url", "http://127.0.0.1:" + closed + "/api/");
		call(home, APIType.Game, new J_GameReq(), J_GameResp.class);
		screens.until(() -> code != null);
		// A refused connection gives some non-200 code, so only that and the toast are checked.
		assertTrue(code != 200);
		assertEquals(string(R.string.link_timeout), toast());
	}

	@Test
	public void cancelledLoadReportsMinus6AndShowsNothing() throws Exception {
		Home2Activity home = home();
		ShadowToast.reset();
		PageLoader loader = call(home, APIType.Game, new J_GameReq(), J_GameResp.class);
		// Back on the progress dialog cancels the load; the listener gets -6, for which
		// checkComError shows no toast.
		loader.myDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screens.until(() -> code != null);
		assertEquals(-6, code.intValue());
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
