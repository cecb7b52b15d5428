/*
 * Runs as a single JUnit test under Robolectric with native graphics, so the screenshots hold
 * drawn pixels. The server is started and api.url set before launch, so the run's first screen
 * already talks to it; stop() ends the server after home is shown.
 */
package com.jalbenex.gamesultan;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import shopapi.ShopApiServer;

/**
 * The start command (mvn -Pstart test): brings up the shop API stand-in, points the app at it,
 * starts the launcher activity, runs the splash and follows each activity the app starts until
 * home, printing what each screen shows and writing its screenshot under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		ShopApiServer server = ShopApiServer.start();
		System.setProperty("api.url", server.apiUrl());
		Screens screens = new Screens();
		Activity screen = screens.launch();
		show(screen);
		// Every started activity is followed until one is a Home2Activity; only the first screen
		// and home are passed to show().
		while (!(screen instanceof Home2Activity)) {
			screen = screens.follow();
		}
		final Activity home = screen;
		// Home is shown only once the newscount badge is visible, so its printed texts and
		// screenshot include the news count.
		screens.until(() -> home.findViewById(R.id.newscount).getVisibility() == View.VISIBLE);
		show(home);
		server.stop();
	}

	private static void show(Activity screen) throws Exception {
		System.out.println("== " + screen.getClass().getSimpleName() + ": "
				+ Screens.texts(screen.getWindow().getDecorView()));
		System.out.println("   screenshot: " + Screens.shot(screen, screen.getClass().getSimpleName()));
	}
}
