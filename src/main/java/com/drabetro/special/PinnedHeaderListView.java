/*
 * ListView that draws a separate title view pinned at its top and shows the current section of a
 * PinnedHeaderAdapter. The title is measured with the list's own measure specs and placed after
 * every layout. configureHeaderView is then called with the first visible position, from layout
 * and from the adapter's onScroll. The title is drawn after the rows, so it covers them.
 */
package com.drabetro.special;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 顶部固定显示当前分组标题的ListView；下一个分组的标题到顶时把它推上去。
 */
public class PinnedHeaderListView extends ListView {
	private View headerView;
	private boolean headerVisible;
	private int headerWidth;
	private int headerHeight;
	private PinnedHeaderAdapter adapter;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPinnedHeaderView(View view) {
		headerView = view;
		if (headerView != null)
			setFadingEdgeLength(0);
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter listAdapter) {
		super.setAdapter(listAdapter);
		// Any other adapter leaves this null, and configureHeaderView then does nothing.
		adapter = listAdapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) listAdapter : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerView != null) {
			headerView.layout(0, 0, headerWidth, headerHeight);
			// Layout may move rows without a scroll event, so the title is placed again here.
			configureHeaderView(getFirstVisiblePosition());
		}
	}

	/** 按第一项的位置摆放固定标题 */
	public void configureHeaderView(int position) {
		if (headerView == null || adapter == null)
			return;
		switch (adapter.getPinnedHeaderState(position)) {
		case PinnedHeaderAdapter.PINNED_HEADER_GONE:
			headerVisible = false;
			break;
		case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
			adapter.configurePinnedHeader(headerView, position);
			// The title is laid out again only when it has moved, which avoids relayout on every
			// scroll step.
			if (headerView.getTop() != 0)
				headerView.layout(0, 0, headerWidth, headerHeight);
			headerVisible = true;
			break;
		case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
			View firstView = getChildAt(0);
			int bottom = firstView != null ? firstView.getBottom() : headerHeight;
			// When the first row's bottom goes above the title height, the title moves up with it.
			// For a 40 px title and a bottom at 25, y = -15, and the title covers -15 to 25.
			int y = bottom < headerHeight ? bottom - headerHeight : 0;
			adapter.configurePinnedHeader(headerView, position);
			if (headerView.getTop() != y)
				headerView.layout(0, y, headerWidth, headerHeight + y);
			headerVisible = true;
			break;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible)
			drawChild(canvas, headerView, getDrawingTime());
	}
}
