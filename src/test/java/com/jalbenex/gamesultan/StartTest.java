/*
 * Checks the cold start: the launcher opens MainActivity_, then home() reaches Home2Activity. Its
 * window must show the title, the login prompt and the main buttons, with the news badge visible
 * and reading "3".
 */
package com.jalbenex.gamesultan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

public class StartTest extends AppTest {

	@Test
	public void launcherShowsSplashThenHomeWithButtonsUserPadAndNewsBadge() throws Exception {
		Activity splash = screens.launch();
		assertTrue(splash instanceof MainActivity_);
		Home2Activity home = home();
		String shown = Screens.texts(home.getWindow().getDecorView());
		for (String s : new String[] { "Game Sultan", "Giriş yapın", "G-Cash Yükle", "Oyunlar", "Geçmiş", "Haberler" }) {
			assertTrue(shown, shown.contains(s));
		}
		assertEquals(View.VISIBLE, home.findViewById(R.id.newscount).getVisibility());
		assertEquals("3", ((android.widget.TextView) home.findViewById(R.id.newscount)).getText().toString());
	}
}
