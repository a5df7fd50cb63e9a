/*
 * Wraps a ListView with pull-to-refresh and makes this view the list's own scroll listener.
 * Turning on scroll loading adds a footer layout to the list, which cannot be selected; the footer
 * is built once and then reused. When the list goes idle or starts a fling with its last item
 * showing and more data is wanted, loading starts through the base class. Pull-down and pull-up
 * readiness depend only on whether the first or last item is visible.
 */
package com.drabetro.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

/**
 * 可下拉刷新的ListView；开启滚动加载后，滚到最后一项时由列表底部的布局加载更多。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements OnScrollListener {
	/**
	 * Created the first time scroll loading is turned on and kept afterwards, so turning it on
	 * again re-adds the same view.
	 */
	private FooterLoadingLayout mLoadMoreFooterLayout;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both constructors end here, so pull-up loading starts disabled on every instance.
		setPullLoadEnabled(false);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		// Without this listener, onScrollStateChanged never runs and scroll loading never starts.
		listView.setOnScrollListener(this);
		return listView;
	}

	@Override
	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		// Returning early stops a repeated enable from adding the footer a second time.
		if (isScrollLoadEnabled() == scrollLoadEnabled)
			return;
		super.setScrollLoadEnabled(scrollLoadEnabled);
		if (scrollLoadEnabled) {
			if (mLoadMoreFooterLayout == null)
				mLoadMoreFooterLayout = new FooterLoadingLayout(getContext());
			getRefreshableView().addFooterView(mLoadMoreFooterLayout, null, false);
		} else if (mLoadMoreFooterLayout != null) {
			getRefreshableView().removeFooterView(mLoadMoreFooterLayout);
		}
	}

	@Override
	public LoadingLayout getFooterLoadingLayout() {
		// While scroll loading is on, callers get the list footer instead of the base class's
		// footer.
		if (isScrollLoadEnabled() && mLoadMoreFooterLayout != null)
			return mLoadMoreFooterLayout;
		return super.getFooterLoadingLayout();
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
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// All four conditions must hold; touch scrolling alone never starts a load.
		if (isScrollLoadEnabled() && hasMoreData()
				&& (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING)
				&& isReadyForPullUp())
			startLoading();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
