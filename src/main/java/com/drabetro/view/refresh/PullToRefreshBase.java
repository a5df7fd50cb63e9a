/*
 * An abstract vertical container that stacks a header LoadingLayout, the subclass's refreshable
 * view and a footer LoadingLayout. It hides the two layouts with negative padding and reveals them
 * by scrolling itself. Interception follows the subclass's isReadyForPullDown/isReadyForPullUp
 * answers. onTouchEvent moves the layouts by a damped distance and sets their states. On release,
 * startRefreshing or startLoading fires the listener once if the layout was pulled past its
 * height. The header's REFRESHING state and the mPullLoading flag mark work in progress, and the
 * complete methods clear them and scroll the container closed.
 */
package com.drabetro.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.LinearLayout;

/**
 * 下拉刷新、上拉加载的基类：头部布局、可刷新的View（T）和底部布局竖直排列，头部和底部
 * 平时藏在边界之外，拖动时滚出来。松手时若拉过了布局的高度，就进入刷新状态并回调监听器一次；
 * 调用者加载完成后调用 onPullDownRefreshComplete / onPullUpRefreshComplete 复位。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	/** 手指移动距离与布局移动距离之比 */
	private static final float OFFSET_RADIO = 2.5f;

	private final LoadingLayout mHeaderLayout;
	private final LoadingLayout mFooterLayout;
	private final T mRefreshableView;
	private final int mTouchSlop;
	private PullToRefreshListener mRefreshListener;
	/**
	 * Pull-down is on by default; pull-up and scroll loading are off.
	 */
	private boolean mPullRefreshEnabled = true;
	private boolean mPullLoadEnabled = false;
	private boolean mScrollLoadEnabled = false;
	/**
	 * When false, the footer shows NO_MORE_DATA and startLoading does nothing.
	 */
	private boolean mHasMoreData = true;
	/**
	 * True from startLoading until onPullUpRefreshComplete; meanwhile the footer is kept open.
	 */
	private boolean mPullLoading = false;
	/**
	 * Whether the current gesture belongs to this container rather than the child; interception
	 * and touch handling share it.
	 */
	private boolean mIsHandledTouchEvent = false;
	/**
	 * Y of the last handled event; each move computes its delta against it and then replaces it.
	 */
	private float mLastMotionY = -1;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderLayout = new HeaderLoadingLayout(context);
		mFooterLayout = new FooterLoadingLayout(context);
		// createRefreshableView is called from this constructor, so a subclass's field
		// initializers have not run yet when it executes.
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderLayout.getContentSize()));
		// Height 0 with weight 1 gives the refreshable view all the space the two layouts leave.
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterLayout.getContentSize()));
		// 头部和底部藏在上下边界之外
		setPadding(0, -mHeaderLayout.getContentSize(), 0, -mFooterLayout.getContentSize());
	}

	/** 创建可以刷新的View */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 内容是否已到顶部，可以下拉 */
	protected abstract boolean isReadyForPullDown();

	/** 内容是否已到底部，可以上拉 */
	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(PullToRefreshListener refreshListener) {
		mRefreshListener = refreshListener;
	}

	public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
		mPullRefreshEnabled = pullRefreshEnabled;
	}

	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		mPullLoadEnabled = pullLoadEnabled;
	}

	/**
	 * Scroll loading overrides pull loading: with both on, pull-up is off.
	 */
	public boolean isPullLoadEnabled() {
		return mPullLoadEnabled && !mScrollLoadEnabled;
	}

	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		mScrollLoadEnabled = scrollLoadEnabled;
	}

	public boolean isScrollLoadEnabled() {
		return mScrollLoadEnabled;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		mHeaderLayout.setLastUpdatedLabel(label);
	}

	/** 没有更多数据时底部显示提示，不再加载 */
	public void setHasMoreData(boolean hasMoreData) {
		mHasMoreData = hasMoreData;
		// The footer follows at once: true resets it and false shows the no-more-data text.
		getFooterLoadingLayout().setState(hasMoreData ? LoadingLayout.STATE_RESET : LoadingLayout.STATE_NO_MORE_DATA);
	}

	public boolean hasMoreData() {
		return mHasMoreData;
	}

	public LoadingLayout getHeaderLoadingLayout() {
		return mHeaderLayout;
	}

	public LoadingLayout getFooterLoadingLayout() {
		return mFooterLayout;
	}

	public boolean isPullRefreshing() {
		// Pull-down progress is kept only in the header's state, while pull-up has its own flag.
		return mHeaderLayout.getState() == LoadingLayout.STATE_REFRESHING;
	}

	public boolean isPullLoading() {
		return mPullLoading;
	}

	/** 下拉刷新完成 */
	public void onPullDownRefreshComplete() {
		// Does nothing unless a pull-down refresh is running, so extra calls have no effect.
		if (isPullRefreshing()) {
			mHeaderLayout.setState(LoadingLayout.STATE_RESET);
			scrollTo(0, 0);
		}
	}

	public void onRefreshComplete() {
		onPullDownRefreshComplete();
	}

	public void stopRefresh() {
		onPullDownRefreshComplete();
	}

	/** 上拉加载完成 */
	public void onPullUpRefreshComplete() {
		if (mPullLoading) {
			mPullLoading = false;
			getFooterLoadingLayout().setState(mHasMoreData ? LoadingLayout.STATE_RESET : LoadingLayout.STATE_NO_MORE_DATA);
			// Scrolls back only when the footer is showing, so a header open at the same time is
			// left as it is.
			if (getScrollY() > 0)
				scrollTo(0, 0);
		}
	}

	public void onLoadComplete() {
		onPullUpRefreshComplete();
	}

	public void stopLoadMore() {
		onPullUpRefreshComplete();
	}

	/** 延时 delayMillis 后进入下拉刷新状态，就像用户拉过一样 */
	public void doPullRefreshing(final boolean smoothScroll, final long delayMillis) {
		// After delayMillis the header is scrolled fully open and startRefreshing runs. If a
		// refresh is already running, the scroll still happens but no callback is made.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				scrollTo(0, -mHeaderLayout.getContentSize());
				startRefreshing();
			}
		}, delayMillis);
	}

	public void startRefresh(boolean smoothScroll, long delayMillis) {
		doPullRefreshing(smoothScroll, delayMillis);
	}

	public void startRefreshing(boolean smoothScroll, long delayMillis) {
		doPullRefreshing(smoothScroll, delayMillis);
	}

	public void scrollToTop(boolean smoothScroll, long delayMillis) {
		doPullRefreshing(smoothScroll, delayMillis);
	}

	/** 开始刷新：每次下拉只回调一次 */
	protected void startRefreshing() {
		// This guard makes the listener fire at most once per refresh, until
		// onPullDownRefreshComplete clears the state.
		if (isPullRefreshing())
			return;
		mHeaderLayout.setState(LoadingLayout.STATE_REFRESHING);
		if (mRefreshListener != null)
			mRefreshListener.onPullDown(this);
	}

	/** 开始加载更多：每次上拉（或滚到底）只回调一次 */
	protected void startLoading() {
		// Ignored while a load is running or when there is no more data.
		if (mPullLoading || !mHasMoreData)
			return;
		mPullLoading = true;
		getFooterLoadingLayout().setState(LoadingLayout.STATE_REFRESHING);
		if (mRefreshListener != null)
			mRefreshListener.onPullUp(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With both directions off, every touch goes straight to the child.
		if (!mPullRefreshEnabled && !isPullLoadEnabled())
			return false;
		int action = ev.getAction();
		// The end of a gesture clears the claim and lets the child see the UP.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			mIsHandledTouchEvent = false;
			return false;
		}
		// Once claimed, every later event of the gesture is taken without checking again.
		if (action != MotionEvent.ACTION_DOWN && mIsHandledTouchEvent)
			return true;
		if (action == MotionEvent.ACTION_DOWN) {
			mLastMotionY = ev.getY();
			mIsHandledTouchEvent = false;
		} else if (action == MotionEvent.ACTION_MOVE) {
			float deltaY = ev.getY() - mLastMotionY;
			// Decisions wait until the finger passes touch slop. mLastMotionY then moves to this
			// point, so onTouchEvent's first delta excludes the slop.
			if (Math.abs(deltaY) > mTouchSlop) {
				mLastMotionY = ev.getY();
				// At the top, a downward move claims the gesture, and so does any move while the
				// container is already scrolled. Otherwise, at the bottom with pull-up enabled, an
				// upward move claims it. The top is tested first, so content that is at both ends
				// is handled as top only.
				if (mPullRefreshEnabled && isReadyForPullDown())
					mIsHandledTouchEvent = getScrollY() != 0 || deltaY > 0;
				else if (isPullLoadEnabled() && isReadyForPullUp())
					mIsHandledTouchEvent = getScrollY() != 0 || deltaY < 0;
			}
		}
		return mIsHandledTouchEvent;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = ev.getY();
			mIsHandledTouchEvent = false;
			// DOWN arrives here only when no child consumed it; returning true keeps the gesture
			// here.
			return true;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getY() - mLastMotionY;
			mLastMotionY = ev.getY();
			// The header branch needs scrollY at or below 0 and content at the top; the footer
			// branch needs scrollY at or above 0 and content at the bottom.
			if (mPullRefreshEnabled && getScrollY() <= 0 && isReadyForPullDown()) {
				// Example: a 50 px downward move passes 20 to pullHeaderLayout, which scrolls 20
				// px further up to reveal more header.
				pullHeaderLayout(deltaY / OFFSET_RADIO);
				mIsHandledTouchEvent = true;
			} else if (isPullLoadEnabled() && getScrollY() >= 0 && isReadyForPullUp()) {
				pullFooterLayout(deltaY / OFFSET_RADIO);
				mIsHandledTouchEvent = true;
			} else {
				mIsHandledTouchEvent = false;
			}
			return mIsHandledTouchEvent;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mIsHandledTouchEvent) {
				mIsHandledTouchEvent = false;
				// The sign of scrollY shows which layout is open. Its work starts only if it was
				// released past the threshold, and the reset then keeps it open for running work
				// or closes it.
				if (getScrollY() < 0) {
					if (mHeaderLayout.getState() == LoadingLayout.STATE_RELEASE_TO_REFRESH)
						startRefreshing();
					resetHeaderLayout();
				} else if (getScrollY() > 0) {
					if (mFooterLayout.getState() == LoadingLayout.STATE_RELEASE_TO_REFRESH)
						startLoading();
					resetFooterLayout();
				}
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * Moves the header by -delta. An upward move that would pass the closed position is clamped to
	 * 0, e.g. scrollY -10 with delta -15 gives 5 ≥ 0, so it stops at 0.
	 */
	private void pullHeaderLayout(float delta) {
		int scrollY = getScrollY();
		if (delta < 0 && scrollY - delta >= 0) {
			scrollTo(0, 0);
			return;
		}
		scrollBy(0, -(int) delta);
		// The state is left alone during a running refresh. Otherwise it is RELEASE once the
		// scroll exceeds the header height, e.g. -181 against 180, and PULL below that.
		if (!isPullRefreshing())
			mHeaderLayout.setState(Math.abs(getScrollY()) > mHeaderLayout.getContentSize()
					? LoadingLayout.STATE_RELEASE_TO_REFRESH : LoadingLayout.STATE_PULL_TO_REFRESH);
	}

	/**
	 * Mirrors pullHeaderLayout: a downward move that would pass the closed position stops at 0,
	 * e.g. scrollY 10 with delta 15 gives -5 ≤ 0.
	 */
	private void pullFooterLayout(float delta) {
		int scrollY = getScrollY();
		if (delta > 0 && scrollY - delta <= 0) {
			scrollTo(0, 0);
			return;
		}
		scrollBy(0, -(int) delta);
		// The footer state stays unchanged while loading or while it shows no more data.
		if (!mPullLoading && mHasMoreData)
			mFooterLayout.setState(getScrollY() > mFooterLayout.getContentSize()
					? LoadingLayout.STATE_RELEASE_TO_REFRESH : LoadingLayout.STATE_PULL_TO_REFRESH);
	}

	/**
	 * A running refresh keeps the header open at exactly its height, however far it was dragged.
	 */
	private void resetHeaderLayout() {
		if (isPullRefreshing())
			scrollTo(0, -mHeaderLayout.getContentSize());
		else {
			mHeaderLayout.setState(LoadingLayout.STATE_RESET);
			scrollTo(0, 0);
		}
	}

	private void resetFooterLayout() {
		if (mPullLoading)
			scrollTo(0, mFooterLayout.getContentSize());
		else {
			// Without more data, the NO_MORE_DATA footer text is kept while the container closes.
			if (mHasMoreData)
				mFooterLayout.setState(LoadingLayout.STATE_RESET);
			scrollTo(0, 0);
		}
	}

	/** 列表的第一项是否完全可见（空列表算可见） */
	static boolean isFirstItemVisible(AbsListView listView) {
		Adapter adapter = listView.getAdapter();
		if (adapter == null || adapter.isEmpty())
			return true;
		// With no child views laid out yet, the top is taken as 0, which passes the padding check.
		int mostTop = listView.getChildCount() > 0 ? listView.getChildAt(0).getTop() : 0;
		return listView.getFirstVisiblePosition() == 0 && mostTop >= listView.getPaddingTop();
	}

	/** 列表的最后一项是否完全可见（空列表算可见） */
	static boolean isLastItemVisible(AbsListView listView) {
		Adapter adapter = listView.getAdapter();
		if (adapter == null || adapter.isEmpty())
			return true;
		int lastItemPosition = adapter.getCount() - 1;
		int lastVisiblePosition = listView.getLastVisiblePosition();
		if (lastVisiblePosition >= lastItemPosition) {
			// The child index is capped at the last child, e.g. positions 10 to 14 visible with 5
			// children gives index 4. The item counts as visible only if its bottom lies within
			// the bottom padding.
			int index = Math.min(lastVisiblePosition - listView.getFirstVisiblePosition(), listView.getChildCount() - 1);
			View lastVisibleChild = listView.getChildAt(index);
			if (lastVisibleChild != null)
				return lastVisibleChild.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
		}
		return false;
	}
}
