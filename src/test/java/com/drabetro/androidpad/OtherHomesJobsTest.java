package com.drabetro.androidpad;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class OtherHomesJobsTest extends ServerTestBase {

	private static void layout(View screen) {
		screen.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 1280, 800);
	}

	/** A finger drags the view by dy pixels (down when positive) and lets go. */
	private static void pull(View view, int dy) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = dy > 0 ? 10 : view.getHeight() - 10;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	@org.junit.Before
	public void printCrash() {
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> { e.printStackTrace(); });
	}
	@org.junit.After
	public void printCrash2() {
	}

	private static void settle(View screen) throws Exception {
		for (int i = 0; i < 20; i++) { waitFor(() -> true); Thread.sleep(100); }
		layout(screen);
	}

	@Test
	public void padHome() throws Exception {
		PadHome home = Robolectric.buildActivity(PadHome.class).setup().get();
		View screen = home.getWindow().getDecorView();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> { e.printStackTrace(); });
		settle(screen);
		System.out.println("PADHOME:\n" + visibleTexts(screen));
		DrabeTro.getDataManager().submitComment(home, 101, 0, 0, "好消息", 0);
		pull(home.refreshScrollView, 400);
		System.out.println("mode " + home.refreshScrollView.getCurrentMode());
		settle(screen);
		System.out.println("PADHOME after pull down:\n" + visibleTexts(screen));
		home.refreshScrollView.getRefreshableView().scrollTo(0, 100000);
		layout(screen);
		pull(home.refreshScrollView, -400);
		System.out.println("mode " + home.refreshScrollView.getCurrentMode());
		settle(screen);
		System.out.println("PADHOME after pull up:\n" + visibleTexts(screen) + " page " + home.currentPage);
	}

	@Test
	public void padHomeNew() throws Exception {
		PadHomeNew home = Robolectric.buildActivity(PadHomeNew.class).setup().get();
		View screen = home.getWindow().getDecorView();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> { e.printStackTrace(); });
		settle(screen);
		System.out.println("PADHOMENEW:\n" + visibleTexts(screen));
		DrabeTro.getDataManager().submitComment(home, 101, 0, 0, "好消息", 0);
		pull(home.refreshView, 400);
		settle(screen);
		System.out.println("PADHOMENEW after pull down:\n" + visibleTexts(screen) + " page " + home.pageNumber + " n " + home.extraItems.size());
		home.contentList.setSelection(100);
		layout(screen);
		pull(home.refreshView, -400);
		settle(screen);
		System.out.println("PADHOMENEW after pull up:\n" + visibleTexts(screen) + " page " + home.pageNumber + " n " + home.extraItems.size());
	}

	@Test
	public void padHomeMore() throws Exception {
		PadHomeMore home = Robolectric.buildActivity(PadHomeMore.class).setup().get();
		View screen = home.getWindow().getDecorView();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> { e.printStackTrace(); });
		settle(screen);
		System.out.println("PADHOMEMORE:\n" + visibleTexts(screen) + " banners " + home.viewPager.getAdapter().getCount());
	}

	private static android.net.NetworkInfo offline() {
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		return online;
	}

	@Test
	public void offlineAll() throws Exception {
		PadHome home = Robolectric.buildActivity(PadHome.class).setup().get();
		settle(home.getWindow().getDecorView());
		PadHomeNew homeNew = Robolectric.buildActivity(PadHomeNew.class).setup().get();
		settle(homeNew.getWindow().getDecorView());
		PadHomeMore more = Robolectric.buildActivity(PadHomeMore.class).setup().get();
		settle(more.getWindow().getDecorView());
		offline();
		PadHome home2 = Robolectric.buildActivity(PadHome.class).setup().get();
		settle(home2.getWindow().getDecorView());
		System.out.println("OFF PADHOME:\n" + visibleTexts(home2.getWindow().getDecorView()) + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		PadHomeNew homeNew2 = Robolectric.buildActivity(PadHomeNew.class).setup().get();
		settle(homeNew2.getWindow().getDecorView());
		System.out.println("OFF PADHOMENEW:\n" + visibleTexts(homeNew2.getWindow().getDecorView()) + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		PadHomeMore more2 = Robolectric.buildActivity(PadHomeMore.class).setup().get();
		settle(more2.getWindow().getDecorView());
		System.out.println("OFF PADHOMEMORE:\n" + visibleTexts(more2.getWindow().getDecorView()) + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " back " + more2.backButton.getVisibility() + " pager " + more2.viewPager.getVisibility());
	}
}
