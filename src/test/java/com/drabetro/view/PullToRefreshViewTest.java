/*
 * Drives PullToRefreshView with synthetic touch events. The checks are that a long downward drag
 * calls the header listener exactly once and scrolls back to 0, and that canRefreshHeader reports
 * the pending header refresh only on its first call. A second test checks that PageIndicatorView
 * wraps a raw position onto its page count.
 */
package com.drabetro.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshViewTest {
	/**
	 * This is an instance field because the anonymous listener cannot change a local variable;
	 * JUnit makes a new instance for each test, so it starts at 0.
	 */
	private int headerRefreshes;

	@Test
	public void headerRefreshIsPendingUntilTakenOnce() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullToRefreshView view = new PullToRefreshView(activity);
		// Without an inflater, onFinishInflate is called by hand after the list is added, as if a
		// layout holding the list had been inflated.
		view.addView(new ListView(activity));
		view.onFinishInflate();
		view.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView v) {
				headerRefreshes++;
			}
		});
		// Measuring and laying out at 480 by 800 gives the view a real size before any touch
		// events arrive.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);

		long t = SystemClock.uptimeMillis();
		// The finger moves down 600 px in three steps of 200, from y 100 to 700, and lifts at 700.
		float[] ys = { 100, 300, 500, 700 };
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
		for (int i = 1; i < ys.length; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 100, 700, 0));

		assertEquals(1, headerRefreshes);
		assertFalse(view.canRefreshFooter());
		// The first call is true and the second false, so reading the header state clears it.
		assertTrue(view.canRefreshHeader());
		assertFalse(view.canRefreshHeader());
		assertEquals(0, view.getScrollY());
	}

	@Test
	public void pageIndicatorWrapsRawGalleryPositions() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PageIndicatorView indicator = new PageIndicatorView(activity);
		indicator.setTotalPage(5);
		// Raw position 12 with 5 pages gives 12 % 5 = 2.
		indicator.setCurrentPage(12);
		assertEquals(2, indicator.getCurrentPage());
	}
}
