/*
 * A PullToRefreshBase wrapping a ScrollView. It reads mode and styling attributes from XML, turns
 * the mode bits into the pull-down and pull-up switches, and decides readiness from the inner
 * ScrollView's scroll position. setOnRefreshListener adapts the two-direction base listener to the
 * single OnRefreshListener callback and records which direction fired in currentMode before
 * calling it.
 */
package com.drabetro.pull;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.drabetro.androidpad.R;
import com.drabetro.view.refresh.PullToRefreshBase;
import com.drabetro.view.refresh.PullToRefreshListener;

/**
 * 可下拉刷新、上拉加载的ScrollView。布局属性 PullToRefresh_mode：1 只能下拉，2 只能上拉，3 两者都可以；
 * 另有头部背景、头部文字颜色和内容背景。
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {
	public static final int MODE_PULL_DOWN_TO_REFRESH = 0x1;
	public static final int MODE_PULL_UP_TO_REFRESH = 0x2;
	public static final int MODE_BOTH = 0x3;

	/**
	 * Defaults to pull-down, so getCurrentMode returns 1 before any refresh has fired.
	 */
	private int currentMode = MODE_PULL_DOWN_TO_REFRESH;

	public PullToRefreshScrollView(Context context) {
		this(context, null);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without attributes, only pull-down is enabled.
		int mode = MODE_PULL_DOWN_TO_REFRESH;
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
			mode = a.getInteger(R.styleable.PullToRefresh_mode, MODE_PULL_DOWN_TO_REFRESH);
			if (a.hasValue(R.styleable.PullToRefresh_headerTextColor)) {
				int color = a.getColor(R.styleable.PullToRefresh_headerTextColor, 0xff000000);
				// Header and footer always get the same text colour.
				getHeaderLoadingLayout().setTextColor(color);
				getFooterLoadingLayout().setTextColor(color);
			}
			if (a.hasValue(R.styleable.PullToRefresh_headerBackground)) {
				int res = a.getResourceId(R.styleable.PullToRefresh_headerBackground, 0);
				// A colour literal has no resource id, so 0 means the value is read as a colour
				// instead.
				if (res != 0) {
					getHeaderLoadingLayout().setBackgroundResource(res);
					getFooterLoadingLayout().setBackgroundResource(res);
				} else {
					int color = a.getColor(R.styleable.PullToRefresh_headerBackground, 0);
					getHeaderLoadingLayout().setBackgroundColor(color);
					getFooterLoadingLayout().setBackgroundColor(color);
				}
			}
			if (a.hasValue(R.styleable.PullToRefresh_adapterViewBackground)) {
				int res = a.getResourceId(R.styleable.PullToRefresh_adapterViewBackground, 0);
				if (res != 0)
					getRefreshableView().setBackgroundResource(res);
				else
					getRefreshableView().setBackgroundColor(a.getColor(R.styleable.PullToRefresh_adapterViewBackground, 0));
			}
			// A TypedArray must be recycled once its values are read.
			a.recycle();
		}
		// Bit 1 controls pull-down and bit 2 pull-up, so a mode of 0 disables both and 4 behaves
		// like 0.
		setPullRefreshEnabled((mode & MODE_PULL_DOWN_TO_REFRESH) != 0);
		setPullLoadEnabled((mode & MODE_PULL_UP_TO_REFRESH) != 0);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		// attrs are not passed on, so layout attributes apply only to this wrapper, not to the
		// inner ScrollView.
		return new ScrollView(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		// Pull-down is ready only at the very top.
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullUp() {
		ScrollView scrollView = getRefreshableView();
		View child = scrollView.getChildAt(0);
		// An empty ScrollView counts as being at the bottom, so pull-up is ready at once.
		if (child == null)
			return true;
		// Ready once the offset reaches content height minus viewport height. With content 1200
		// and viewport 800, that means scrollY of 400 or more. Content shorter than the viewport
		// gives a negative threshold, so pull-up is always ready.
		return scrollView.getScrollY() >= child.getHeight() - scrollView.getHeight();
	}

	/** 当前（或最近一次）刷新的方向：1 下拉，2 上拉 */
	public int getCurrentMode() {
		return currentMode;
	}

	public void setOnRefreshListener(final OnRefreshListener listener) {
		// Replaces any earlier listener. The given listener must be non-null, because the adapter
		// calls it without a check.
		setOnRefreshListener(new PullToRefreshListener() {
			@Override
			public void onPullDown(PullToRefreshBase refreshView) {
				// Set before the callback so the listener can call getCurrentMode to learn the
				// direction.
				currentMode = MODE_PULL_DOWN_TO_REFRESH;
				listener.onRefresh();
			}

			@Override
			public void onPullUp(PullToRefreshBase refreshView) {
				currentMode = MODE_PULL_UP_TO_REFRESH;
				listener.onRefresh();
			}
		});
	}

	/** 刷新完成：下拉和上拉都复位（调用者两种都用这一个方法结束） */
	@Override
	public void onPullDownRefreshComplete() {
		super.onPullDownRefreshComplete();
		// Completing a pull-up refresh goes through this same method.
		onPullUpRefreshComplete();
	}
}
