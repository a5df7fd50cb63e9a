/*
 * Tests the states of PullToRefreshListView. A long pull down calls onPullDown once and keeps the
 * header refreshing until onPullDownRefreshComplete resets it. A short pull springs back without a
 * call. Scroll loading calls onPullUp when scrolling goes idle, until the list is told there is no
 * more data. setUp builds a fresh list with a counting listener and lays it out at 480 by 800
 * before every test.
 */
package com.drabetro.view.refresh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {
	private PullToRefreshListView list;
	/**
	 * These counters are instance fields that the listener increments; each test gets a fresh
	 * instance, so they start at 0.
	 */
	private int pullDowns;
	private int pullUps;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new PullToRefreshListView(activity);
		list.setOnRefreshListener(new PullToRefreshListener() {
			@Override
			public void onPullDown(PullToRefreshBase refreshView) {
				pullDowns++;
			}

			@Override
			public void onPullUp(PullToRefreshBase refreshView) {
				pullUps++;
			}
		});
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
	}

	/**
	 * Every event shares the down time t and x = 100. Each MOVE is 10 ms after the one before, and
	 * UP comes at t + 100 at the last y.
	 */
	private void drag(float... ys) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
		for (int i = 1; i < ys.length; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
	}

	@Test
	public void pullPastTheHeaderRefreshesOnceUntilComplete() {
		// This pull covers 600 px, from y 100 to 700.
		drag(100, 300, 500, 700);
		assertEquals(1, pullDowns);
		assertEquals(LoadingLayout.STATE_REFRESHING, list.getHeaderLoadingLayout().getState());

		// a second pull while refreshing does not call the listener again
		drag(100, 300, 500, 700);
		assertEquals(1, pullDowns);

		// Completing the refresh resets the header and the scroll, so the third drag is counted
		// and the total becomes 2.
		list.onPullDownRefreshComplete();
		assertEquals(LoadingLayout.STATE_RESET, list.getHeaderLoadingLayout().getState());
		assertEquals(0, list.getScrollY());
		drag(100, 300, 500, 700);
		assertEquals(2, pullDowns);
	}

	@Test
	public void shortPullSpringsBackWithoutRefreshing() {
		// This pull covers only 60 px, from y 100 to 160.
		drag(100, 140, 160);
		assertEquals(0, pullDowns);
		assertEquals(0, list.getScrollY());
		assertEquals(LoadingLayout.STATE_RESET, list.getHeaderLoadingLayout().getState());
	}

	@Test
	public void scrollLoadStopsWhenThereIsNoMoreData() {
		list.setScrollLoadEnabled(true);
		list.onScrollStateChanged(list.getRefreshableView(), PullToRefreshListView.SCROLL_STATE_IDLE);
		// A second idle notice while the first load is still running does not call onPullUp again,
		// so the count stays at 1.
		list.onScrollStateChanged(list.getRefreshableView(), PullToRefreshListView.SCROLL_STATE_IDLE);
		assertEquals(1, pullUps);

		list.onPullUpRefreshComplete();
		list.setHasMoreData(false);
		// Once the load is complete and there is no more data, an idle notice calls nothing and
		// the footer shows no-more-data.
		list.onScrollStateChanged(list.getRefreshableView(), PullToRefreshListView.SCROLL_STATE_IDLE);
		assertEquals(1, pullUps);
		assertEquals(LoadingLayout.STATE_NO_MORE_DATA, list.getFooterLoadingLayout().getState());
	}
}
