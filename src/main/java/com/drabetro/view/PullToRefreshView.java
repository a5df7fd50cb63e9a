/*
 * Puts the first inflated child between a header and a footer LoadingLayout, hides both with
 * negative padding and shows them by scrolling this container. onInterceptTouchEvent claims a
 * vertical drag once it passes touch slop toward an edge that the content has reached and that has
 * a listener. onTouchEvent then scrolls by a damped distance and sets both layouts' states from
 * the offset. On release past a layout's height, that layout enters REFRESHING, stays open and its
 * listener is called. While a refresh is pending, all touches go to the content.
 */
package com.drabetro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.drabetro.view.refresh.FooterLoadingLayout;
import com.drabetro.view.refresh.HeaderLoadingLayout;
import com.drabetro.view.refresh.LoadingLayout;

/**
 * 上下拉刷新的容器：布局文件里放一个列表或ScrollView，头部和底部由本View加在两端。
 * 内容在顶部时下拉、在底部时上拉，松手时拉过了头部（底部）的高度就回调监听器一次，
 * 头部（底部）停在刷新状态，直到调用者用 canRefreshHeader()/canRefreshFooter() 取走这次刷新。
 */
public class PullToRefreshView extends LinearLayout {
	/**
	 * Finger travel is divided by this before scrolling: a 100 px move shifts the layouts by 40
	 * px.
	 */
	private static final float OFFSET_RADIO = 2.5f;

	private LoadingLayout headerView;
	private LoadingLayout footerView;
	private View contentView;
	/**
	 * Scaled touch slop; a move must exceed it before a drag is claimed.
	 */
	private final int touchSlop;
	private float lastMotionY;
	private boolean dragging;
	private OnHeaderRefreshListener onHeaderRefreshListener;
	private OnFooterRefreshListener onFooterRefreshListener;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Only child 0 is the content, and its params must be LinearLayout params because they are
		// cast below.
		contentView = getChildCount() > 0 ? getChildAt(0) : null;
		if (contentView != null) {
			LayoutParams params = (LayoutParams) contentView.getLayoutParams();
			// Height 0 with weight 1 lets the content fill whatever the header and footer leave.
			params.height = 0;
			params.weight = 1.0f;
		}
		headerView = new HeaderLoadingLayout(getContext());
		footerView = new FooterLoadingLayout(getContext());
		addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, headerView.getContentSize()));
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, footerView.getContentSize()));
		// Padding each end by minus its layout's height keeps both layouts out of view at scroll
		// 0. A negative scrollY reveals the header and a positive one the footer.
		setPadding(0, -headerView.getContentSize(), 0, -footerView.getContentSize());
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		onHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		onFooterRefreshListener = listener;
	}

	/** 有一次下拉刷新在等待时返回 true，并把头部复位 */
	public boolean canRefreshHeader() {
		// headerView is null before inflation finishes. Only a pending refresh is consumed, so a
		// second call returns false until another release triggers one.
		if (headerView == null || headerView.getState() != LoadingLayout.STATE_REFRESHING)
			return false;
		headerView.setState(LoadingLayout.STATE_RESET);
		// Scroll 0 closes both layouts, not just the one being reset.
		scrollTo(0, 0);
		return true;
	}

	/** 有一次上拉加载在等待时返回 true，并把底部复位 */
	public boolean canRefreshFooter() {
		if (footerView == null || footerView.getState() != LoadingLayout.STATE_REFRESHING)
			return false;
		footerView.setState(LoadingLayout.STATE_RESET);
		scrollTo(0, 0);
		return true;
	}

	/**
	 * While either edge is refreshing, both touch methods return false, so drags reach the content
	 * and the open layout stays put.
	 */
	private boolean isRefreshing() {
		return headerView.getState() == LoadingLayout.STATE_REFRESHING
				|| footerView.getState() == LoadingLayout.STATE_REFRESHING;
	}

	private boolean isContentAtTop() {
		if (contentView instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) contentView;
			if (list.getChildCount() == 0)
				return true;
			// The list is at the top when position 0 is first and its top is not above the list's
			// top padding. A list with no child views counts as at the top.
			return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
		}
		if (contentView instanceof ScrollView)
			return contentView.getScrollY() == 0;
		// Any other content type always counts as at the edge. With no content, neither edge can
		// be pulled.
		return contentView != null;
	}

	private boolean isContentAtBottom() {
		if (contentView instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) contentView;
			int count = list.getChildCount();
			if (count == 0)
				return true;
			return list.getLastVisiblePosition() == list.getCount() - 1
					&& list.getChildAt(count - 1).getBottom() <= list.getHeight() - list.getPaddingBottom();
		}
		if (contentView instanceof ScrollView) {
			View child = ((ScrollView) contentView).getChildAt(0);
			// A ScrollView with no child counts as at the bottom. Otherwise it is at the bottom
			// once scrollY reaches child height minus view height, e.g. 1500 - 600 = 900.
			return child == null || contentView.getScrollY() >= child.getHeight() - contentView.getHeight();
		}
		return contentView != null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// headerView is null until onFinishInflate has run.
		if (headerView == null || isRefreshing())
			return false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getY() - lastMotionY;
			// Claims the drag only past the slop and in a direction whose edge has been reached
			// and has a listener: downward (positive delta) for the header, upward for the footer.
			if (Math.abs(deltaY) > touchSlop
					&& ((deltaY > 0 && onHeaderRefreshListener != null && isContentAtTop())
					|| (deltaY < 0 && onFooterRefreshListener != null && isContentAtBottom()))) {
				// lastMotionY moves to where the drag begins, so the slop distance is not added to
				// the first scroll step.
				lastMotionY = ev.getY();
				dragging = true;
			}
			break;
		default:
			// UP, CANCEL and any other action end the claim.
			dragging = false;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (headerView == null || isRefreshing())
			return false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionY = ev.getY();
			// Returning true on DOWN keeps the gesture coming here when no child took it.
			return true;
		case MotionEvent.ACTION_MOVE:
			// The new scroll is the current scroll minus the damped finger movement since the last
			// event. At scrollY -20, a 50 px downward move gives -20 - 20 = -40.
			int offset = getScrollY() - (int) ((ev.getY() - lastMotionY) / OFFSET_RADIO);
			lastMotionY = ev.getY();
			// An edge without a listener cannot be opened, so the offset in that direction is
			// pinned to 0.
			if (offset < 0 && onHeaderRefreshListener == null || offset > 0 && onFooterRefreshListener == null)
				offset = 0;
			scrollTo(0, offset);
			// The header becomes release-ready only beyond its full height, e.g. offset -200
			// against a 180 px header. A smaller negative offset means pulling, and 0 or positive
			// resets it. The footer mirrors this for positive offsets.
			headerView.setState(offset < -headerView.getContentSize() ? LoadingLayout.STATE_RELEASE_TO_REFRESH
					: offset < 0 ? LoadingLayout.STATE_PULL_TO_REFRESH : LoadingLayout.STATE_RESET);
			footerView.setState(offset > footerView.getContentSize() ? LoadingLayout.STATE_RELEASE_TO_REFRESH
					: offset > 0 ? LoadingLayout.STATE_PULL_TO_REFRESH : LoadingLayout.STATE_RESET);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			// A ready layout becomes REFRESHING, is scrolled to exactly its height so it stays
			// fully shown, and its listener is called once.
			if (headerView.getState() == LoadingLayout.STATE_RELEASE_TO_REFRESH) {
				headerView.setState(LoadingLayout.STATE_REFRESHING);
				scrollTo(0, -headerView.getContentSize());
				onHeaderRefreshListener.onHeaderRefresh(this);
			} else if (footerView.getState() == LoadingLayout.STATE_RELEASE_TO_REFRESH) {
				footerView.setState(LoadingLayout.STATE_REFRESHING);
				scrollTo(0, footerView.getContentSize());
				onFooterRefreshListener.onFooterRefresh(this);
			} else {
				// Released short of the threshold, both layouts reset and the container closes.
				headerView.setState(LoadingLayout.STATE_RESET);
				footerView.setState(LoadingLayout.STATE_RESET);
				scrollTo(0, 0);
			}
			return true;
		}
		return false;
	}
}
