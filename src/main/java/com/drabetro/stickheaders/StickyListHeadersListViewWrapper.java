package com.drabetro.stickheaders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/***
 * The frame that takes the list's place in the layout: the list is its first child and the
 * sticky header, when there is one, its second, drawn over the top of the list.
 */
public class StickyListHeadersListViewWrapper extends FrameLayout {

	boolean selectorVisible = false;
	boolean headerChanged = false;
	View header;
	final ViewConfiguration viewConfiguration;
	final GestureDetector gestureDetector;
	private final Rect selectorBounds = new Rect();
	private Drawable selector;
	private int headerBottomPosition;

	public StickyListHeadersListViewWrapper(Context context) {
		super(context);
		viewConfiguration = ViewConfiguration.get(context);
		gestureDetector = new GestureDetector(context, new WrapperGestureListener(this));
		getViewTreeObserver().addOnGlobalLayoutListener(new WrapperLayoutListener(this));
	}

	void setSelector(Drawable selector) {
		this.selector = selector;
	}

	/** puts a new sticky header in place of the old one (on the next layout) */
	void setHeader(View newHeader) {
		if (newHeader == header)
			return;
		header = newHeader;
		header.setOnTouchListener(new WrapperTouchListener(this));
		headerChanged = true;
		requestLayout();
	}

	View removeHeader() {
		View old = header;
		if (getChildCount() > 1)
			removeViewAt(1);
		header = null;
		headerChanged = false;
		return old;
	}

	/** moves the header so that its bottom is at this y (a following header pushes it up) */
	void setHeaderBottomPosition(int bottom) {
		headerBottomPosition = bottom;
		if (header != null)
			header.setTranslationY(bottom - header.getHeight());
	}

	Rect getRefreshedSelectorBounds() {
		if (header != null) {
			selectorBounds.set(header.getLeft(), headerBottomPosition - header.getHeight(), header.getRight(),
					headerBottomPosition);
		} else
			selectorBounds.setEmpty();
		return selectorBounds;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (selectorVisible && selector != null && header != null) {
			selector.setBounds(getRefreshedSelectorBounds());
			selector.setState(new int[] { android.R.attr.state_pressed });
			selector.draw(canvas);
		}
	}
}
