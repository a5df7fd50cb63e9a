/*
 * A Gallery whose layout width is doubled on the first size change. Each child is drawn shifted by
 * one horizontal offset, and touches are shifted back by that same offset. It also keeps a parent
 * ViewPager from taking its touch events.
 */
package com.drabetro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * Each child gets the same camera translation. The offset is computed while drawing and reused in
 * onTouchEvent.
 */
public class GuideGallery extends Gallery implements GestureDetector.OnGestureListener {
	private Camera camera = new Camera();
	private int offset;
	private int paddingLeft;
	/**
	 * Static, so the first child's padding and width measured in any instance apply to every
	 * GuideGallery.
	 */
	private static int childPaddingLeft;
	private int galleryWidth;
	private static int childWidth;
	/**
	 * Set in onSizeChanged and cleared in getChildStaticTransformation once the first child has
	 * been measured.
	 */
	private boolean needsSizing;

	private ViewPager viewPager;

	public GuideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	public GuideGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	/**
	 * Reads the layout's paddingLeft in pixels, 0 if not set. It is part of the offset.
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				new int[] { android.R.attr.paddingLeft });
		paddingLeft = a.getDimensionPixelSize(0, 0);
		a.recycle();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Stops the ViewPager from intercepting, so horizontal drags stay with the gallery.
		if (viewPager != null)
			viewPager.requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);

	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		// Starts from the identity matrix each time, so the shift does not build up across draws.
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		camera.save();
		Matrix matrix = t.getMatrix();
		// Reads the first child's size once, after a pending resize. It assumes at least one child
		// exists.
		if (needsSizing) {
			childWidth = getChildAt(0).getWidth();
			childPaddingLeft = getChildAt(0).getPaddingLeft();
			needsSizing = false;
		}
		// shift children by the difference between the child's center and
		// the center of the doubled gallery width
		offset = childWidth / 2 + childPaddingLeft + paddingLeft - galleryWidth
				/ 2;
		// Example: gallery width 480 doubled to 960, child width 300, child padding 10, own
		// padding 20 gives 150+10+20−480 = −300 px.
		camera.translate(offset, 0.0f, 0.0f);
		camera.getMatrix(matrix);
		camera.restore();
		return true;
	}

	public ViewPager getmPager() {
		return viewPager;
	}

	/**
	 * Intercepts also ask the pager to keep out, as dispatchTouchEvent does.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (viewPager != null)
			viewPager.requestDisallowInterceptTouchEvent(true);
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Doubles only when no sizing is pending, e.g. w = 480 sets the layout width to 960. Width
		// changes that arrive before the next draw are not doubled again.
		if (!needsSizing) {
			galleryWidth = w * 2;
			getLayoutParams().width = galleryWidth;
			needsSizing = true;
		}
		super.onSizeChanged(w, h, oldw, oldh);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Moves the touch by the opposite of the drawing shift, so hit-testing matches where the
		// children appear.
		event.offsetLocation(-offset, 0);
		if (viewPager != null)
			viewPager.requestDisallowInterceptTouchEvent(true);
		return super.onTouchEvent(event);
	}

	public void setmPager(ViewPager mobile_slider_viewpager) {
		this.viewPager = mobile_slider_viewpager;
	}

}
