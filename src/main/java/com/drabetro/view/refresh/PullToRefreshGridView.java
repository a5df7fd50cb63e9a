/*
 * A concrete PullToRefreshBase built around a GridView created in code; its readiness checks use
 * the base's first-item and last-item helpers. With scroll loading on, a scroll that goes idle or
 * flings while the last item is showing starts a load, and the container scrolls so the footer is
 * visible.
 */
package com.drabetro.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.GridView;

/**
 * 可下拉刷新的GridView；GridView 不能加底部View，滚动加载时把底部布局滚出来。
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> implements OnScrollListener {

	public PullToRefreshGridView(Context context) {
		this(context, null);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPullLoadEnabled(false);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		GridView gridView = new GridView(context);
		// The container listens to its own grid's scroll state.
		gridView.setOnScrollListener(this);
		return gridView;
	}

	@Override
	protected boolean isReadyForPullDown() {
		return isFirstItemVisible(getRefreshableView());
	}

	@Override
	protected boolean isReadyForPullUp() {
		return isLastItemVisible(getRefreshableView());
	}

	@Override
	protected void startLoading() {
		// The footer is scrolled open only when this call actually started a load in scroll-load
		// mode, not when the base ignored it.
		boolean wasLoading = isPullLoading();
		super.startLoading();
		if (!wasLoading && isPullLoading() && isScrollLoadEnabled())
			scrollTo(0, getFooterLoadingLayout().getContentSize());
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Starts a load only in scroll-load mode with more data, when the scroll settles or flings
		// while the last item is fully visible. startLoading also ignores repeats while a load is
		// running.
		if (isScrollLoadEnabled() && hasMoreData()
				&& (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING)
				&& isReadyForPullUp())
			startLoading();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
