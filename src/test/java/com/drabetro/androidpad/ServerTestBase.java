package com.drabetro.androidpad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.api.ApiClient;
import com.drabetro.stub.server.NewsServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/** Starts the stand-in news server on a free local port and points the app's server setting at it. */
public abstract class ServerTestBase {

	protected int port;

	@Before
	public void startServer() throws Exception {
		port = NewsServer.start(0);
		ApiClient.setServerUrl("http://127.0.0.1:" + port);
	}

	@After
	public void stopServer() {
		NewsServer.stop();
	}

	/** Runs the main looper, its clock kept in step with real time, while background threads work, until the condition holds (or fails after 30 s). */
	protected static <T> T waitFor(Callable<T> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			T value = condition.call();
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(50);
		}
	}

	/** Starts the activity that the given one asked for last. */
	@SuppressWarnings("unchecked")
	protected static <A extends Activity> A follow(Activity from, Class<A> type) throws Exception {
		Intent next = waitFor(() -> shadowOf(from).getNextStartedActivity());
		org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/**
	 * Does the host's part for the home shell's current tab: Robolectric's TabHost keeps the tab
	 * intents but starts nothing, so the tab's activity is started here with the tab's intent and
	 * its window is put into the tab content, as Android's TabHost does.
	 */
	protected static Activity openCurrentTab(PadHomeActivity home) throws Exception {
		android.widget.TabHost.TabSpec spec = shadowOf(home.tabHost).getCurrentTabSpec();
		Intent intent = shadowOf(spec).getContentAsIntent();
		Activity tab = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.create().start().postCreate(null).resume().get();
		ViewGroup content = (ViewGroup) home.findViewById(android.R.id.tabcontent);
		content.removeAllViews();
		content.addView(tab.getWindow().getDecorView());
		return tab;
	}

	/** Every text shown on the screen, in layout order, one a line. */
	protected static String visibleTexts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
