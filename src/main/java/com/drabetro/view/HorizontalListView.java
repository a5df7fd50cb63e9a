/*
 * Lays out only the adapter items that overlap the view width, in a horizontal row. It recycles
 * views that scroll out of sight. Each layout pass turns the change from currentX to scrollX into
 * dx, then removes, adds and places children by dx. While a fling runs, another pass is posted.
 * Layout, reset and fling setup are synchronized on the view.
 */
package com.drabetro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 横向滚动的列表：只为可见的项创建子View，滚出屏幕的子View回收再用。
 * 滚动和快滑由 HorizontalGestureListener 改变 scrollX，在 onLayout 中摆放子View。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	ListAdapter adapter;
	boolean dataChanged = false;
	/** 第一个可见子View左边那一项的位置，起始为 -1 */
	int firstPosition = -1;
	/** 下一次布局要滚到的位置 */
	int scrollX;
	OnItemClickListener onItemClickListener;
	OnItemSelectedListener onItemSelectedListener;

	/**
	 * The next adapter position to add on the right; firstPosition is the next one to add on the
	 * left.
	 */
	private int lastPosition = 0;
	private int currentX;
	/**
	 * Largest allowed scrollX. It stays unbounded until the last adapter item has been laid out.
	 */
	private int maxX = Integer.MAX_VALUE;
	/**
	 * X of the first child's left edge relative to the view. It goes negative when that child is
	 * partly scrolled off.
	 */
	private int displayOffset = 0;
	private Scroller scroller;
	private GestureDetector gestureDetector;
	/**
	 * Removed children wait here and are passed to adapter.getView as convertView.
	 */
	private final Queue<View> removedViewQueue = new LinkedList<View>();
	/**
	 * The observer registered with the adapter; setAdapter unregisters it from the old adapter.
	 */
	private final HorizontalDataObserver dataObserver = new HorizontalDataObserver(this);

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * Resets all scroll and position state to the start and makes a fresh Scroller and
	 * GestureDetector, so any running fling stops.
	 */
	private synchronized void initView() {
		firstPosition = -1;
		lastPosition = 0;
		displayOffset = 0;
		currentX = 0;
		scrollX = 0;
		maxX = Integer.MAX_VALUE;
		scroller = new Scroller(getContext());
		gestureDetector = new GestureDetector(getContext(), new HorizontalGestureListener(this));
	}

	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		super.setOnItemClickListener(listener);
		onItemClickListener = listener;
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setAdapter(ListAdapter listAdapter) {
		// Unregisters from the old adapter, so its data changes no longer reach this view.
		if (adapter != null)
			adapter.unregisterDataSetObserver(dataObserver);
		adapter = listAdapter;
		adapter.registerDataSetObserver(dataObserver);
		reset();
	}

	/**
	 * Drops every child without recycling it and goes back to the start of the list.
	 */
	synchronized void reset() {
		initView();
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	public void setSelection(int position) {
	}

	/**
	 * Children without params get WRAP_CONTENT width and MATCH_PARENT height. viewPos −1 appends
	 * and 0 prepends.
	 */
	private void addAndMeasureChild(View child, int viewPos) {
		LayoutParams params = child.getLayoutParams();
		if (params == null)
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		addViewInLayout(child, viewPos, params, true);
		// AT_MOST bounds each child by this view's current size, so a child can be narrower but
		// never wider than the view.
		child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
	}

	/**
	 * The steps run in a fixed order: handle a data change, advance the fling, clamp, remove,
	 * fill, place, and finally store scrollX as currentX. Removal and filling use the old child
	 * positions plus dx, so they must come before positionItems.
	 */
	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null)
			return;
		// On a data change, all children are rebuilt from position 0, but the old scroll position
		// is kept as the target.
		if (dataChanged) {
			int oldCurrentX = currentX;
			initView();
			removeAllViewsInLayout();
			// After a data change maxX is unbounded again, so the kept position is clamped only
			// once the last item is measured.
			scrollX = oldCurrentX;
			dataChanged = false;
		}
		// A running fling overrides any scrollX set by the gesture listener.
		if (scroller.computeScrollOffset())
			scrollX = scroller.getCurrX();
		// Stopping the scroller at either bound ends the fling, so the post below no longer
		// repeats.
		if (scrollX <= 0) {
			scrollX = 0;
			scroller.forceFinished(true);
		}
		if (scrollX >= maxX) {
			scrollX = maxX;
			scroller.forceFinished(true);
		}
		// Scrolling forward makes dx negative, e.g. currentX 0 and scrollX 30 give dx −30, moving
		// every child 30 px left.
		int dx = currentX - scrollX;
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);
		currentX = scrollX;
		// Posts HorizontalLayoutRunnable while the fling is still running.
		if (!scroller.isFinished())
			post(new HorizontalLayoutRunnable(this));
	}

	/**
	 * Fills right from the last child's right edge, then left from the first child's left edge.
	 * With no children both edges start at 0.
	 */
	private void fillList(int dx) {
		int edge = 0;
		View child = getChildAt(getChildCount() - 1);
		if (child != null)
			edge = child.getRight();
		fillListRight(edge, dx);
		edge = 0;
		child = getChildAt(0);
		if (child != null)
			edge = child.getLeft();
		// The left edge is read again because the right-side fill may have added the first child.
		fillListLeft(edge, dx);
	}

	private void fillListRight(int rightEdge, int dx) {
		// Adds items while the right edge, moved by dx, is still inside the view and items remain.
		while (rightEdge + dx < getWidth() && lastPosition < adapter.getCount()) {
			View child = adapter.getView(lastPosition, removedViewQueue.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();
			// Sets the scroll limit once the last item's width is known. Width 480 and all items
			// ending at 600 with currentX 0 gives maxX 120. Content narrower than the view gives
			// 0.
			if (lastPosition == adapter.getCount() - 1)
				maxX = Math.max(currentX + rightEdge - getWidth(), 0);
			lastPosition++;
		}
	}

	private void fillListLeft(int leftEdge, int dx) {
		// Stops at position −1, so scrolling back never asks the adapter for a negative position.
		while (leftEdge + dx > 0 && firstPosition >= 0) {
			View child = adapter.getView(firstPosition, removedViewQueue.poll(), this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			firstPosition--;
			// Moves the row start left by each prepended width, so positionItems places the
			// existing children where they were.
			displayOffset -= child.getMeasuredWidth();
		}
	}

	private void removeNonVisibleItems(int dx) {
		View child = getChildAt(0);
		// A child whose right edge, shifted by dx, is at or left of 0 is fully hidden. Its width
		// is added to displayOffset, so the next child starts where the removed one did.
		while (child != null && child.getRight() + dx <= 0) {
			displayOffset += child.getMeasuredWidth();
			removedViewQueue.offer(child);
			removeViewInLayout(child);
			firstPosition++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		// Children whose left edge reaches the view width are removed from the right, and
		// lastPosition steps back so they are added again later.
		while (child != null && child.getLeft() + dx >= getWidth()) {
			removedViewQueue.offer(child);
			removeViewInLayout(child);
			lastPosition--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	/**
	 * Places the children side by side from displayOffset, each at its measured width and height,
	 * top-aligned.
	 */
	private void positionItems(int dx) {
		if (getChildCount() > 0) {
			// The scroll shift is applied here once, after removal and filling have used dx.
			displayOffset += dx;
			int left = displayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int childWidth = child.getMeasuredWidth();
				child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
				left += childWidth;
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		// The gesture detector sees every event, even those a child has handled.
		handled |= gestureDetector.onTouchEvent(ev);
		return handled;
	}

	boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		synchronized (this) {
			// Velocity is negated: a finger moving right (positive velocityX) scrolls back toward
			// 0. The range is limited to 0 to maxX.
			scroller.fling(scrollX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		}
		requestLayout();
		return true;
	}

	boolean handleDown(MotionEvent e) {
		// A touch down stops any running fling at its current offset.
		scroller.forceFinished(true);
		return true;
	}
}
