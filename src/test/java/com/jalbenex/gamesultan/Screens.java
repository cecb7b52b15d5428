/*
 * Keeps its own stack of ActivityControllers in place of the system's. open pauses the top and
 * sets up the next activity, follow opens the next intent the app started, and until idles the
 * main looper in 50 ms steps, popping finished activities and resuming the one below until a
 * condition holds or 15 seconds pass. texts and find walk the visible view tree, so tests read and
 * tap screens by what they show.
 */
package com.jalbenex.gamesultan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.Callable;

/**
 * Plays the host's part under Robolectric: a back stack of the activities the app starts, the
 * main looper run while PageLoader's worker threads answer, and what a screen shows.
 */
public class Screens {
	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the manifest's launcher activity. */
	public Activity launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
		ResolveInfo info = app().getPackageManager().resolveActivity(main, 0);
		return open(main.setClassName(info.activityInfo.packageName, info.activityInfo.name));
	}

	/** Pauses the top activity and starts the one the intent names above it. */
	public Activity open(Intent intent) throws Exception {
		if (!stack.isEmpty()) {
			// Only pause and stop here, as when an activity is covered; restart and resume come in
			// until, once the activity above finishes.
			stack.peek().pause().stop();
		}
		// The intent must name a component, otherwise getComponent is null and this line throws.
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup runs create, start, post-create, resume and visible, so the new top is ready to be
		// clicked.
		stack.push(Robolectric.buildActivity(cls, intent).setup());
		return top();
	}

	public Activity top() {
		return stack.peek().get();
	}

	public ActivityController<? extends Activity> controller() {
		return stack.peek();
	}

	/** Runs the main looper and its clock until the condition holds; finished activities leave the stack. */
	public void until(Callable<Boolean> condition) throws Exception {
		// The limit is wall-clock time because worker threads answer over real HTTP, while the
		// looper's own clock moves 50 ms a step.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// idleFor also advances the looper's clock, so delayed posts come due.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// The loop clears several finished activities in one pass, and the bottom one always
			// stays.
			while (stack.size() > 1 && top().isFinishing()) {
				stack.pop().pause().stop().destroy();
				stack.peek().restart().resume();
			}
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				// The message lists what the top screen shows, to spot where a flow stopped.
				throw new AssertionError("timed out on " + top() + ": " + texts(top().getWindow().getDecorView()));
			}
			// A short real sleep gives worker threads time between steps.
			Thread.sleep(10);
		}
	}

	/** The next activity intent the app started, or null. */
	public static Intent nextStarted() {
		// Each call removes the intent it returns, so each started activity is taken once.
		return shadowOf(app()).getNextStartedActivity();
	}

	/** Waits for the app to start an activity and opens it. */
	public Activity follow() throws Exception {
		final Intent[] next = new Intent[1];
		// Assigning inside the condition keeps the intent that ended the wait, since calling
		// nextStarted again would take the one after it.
		until(() -> (next[0] = nextStarted()) != null);
		return open(next[0]);
	}

	/** Waits for a dialog showing the given text, and returns it. */
	public Dialog dialog(final String text) throws Exception {
		// Only the latest dialog is checked, so a dialog shown after the wanted one hides it from
		// this wait.
		until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
		return ShadowDialog.getLatestDialog();
	}

	/** The texts of the visible text views under v, joined by " | ". */
	public static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		// A view that isn't VISIBLE drops its whole subtree, whether GONE or INVISIBLE.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are skipped, so the separators never enclose an empty item, for example
		// "Tamam | Geri".
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(sb.length() > 0 ? " | " : "").append(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	/** The visible view under root whose text or content description is the given one. */
	public static View find(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		// Content descriptions let image buttons such as l_back be found like labels, and the
		// first match in depth-first order wins.
		if (text.equals(String.valueOf(root.getContentDescription()))
				|| root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static void click(Activity a, String text) {
		View v = find(a.getWindow().getDecorView(), text);
		if (v == null) {
			throw new AssertionError("no '" + text + "' on " + texts(a.getWindow().getDecorView()));
		}
		v.performClick();
	}

	public static void click(Dialog d, String text) {
		find(d.getWindow().getDecorView(), text).performClick();
	}

	/** Draws the activity's window into target/screens/NAME.png. */
	public static File shot(Activity a, String name) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		View decor = a.getWindow().getDecorView();
		// The window must already be laid out, because a zero width or height makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File f = new File("target/screens/" + name + ".png");
		// The path is relative to the working directory, and mkdirs creates the folder on first
		// use.
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			// PNG is lossless, so the quality argument has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}
}
