/*
 * An ImageView that draws through a matrix with two parts. baseMatrix fits and centres the
 * drawable in the padded view, and suppMatrix holds the user's zoom and pan on top of it. Touches
 * go to a pinch detector and, when no pinch is in progress, to a gesture detector for drag, double
 * tap and single tap. Each gesture edits suppMatrix and calls applyMatrix, which clamps the image
 * edges and sets base followed by supp as the image matrix. A new drawable or a frame change calls
 * resetMatrix, which discards any zoom.
 */
package com.drabetro.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：图片先按比例居中放下，双指缩放（1 到 3 倍）、双击在 1 倍和 2 倍间切换、
 * 放大后拖动；单击时通知 OnPhotoTapListener。
 */
public class PhotoView extends ImageView {
	static final float MIN_SCALE = 1.0f;
	static final float MID_SCALE = 2.0f;
	static final float MAX_SCALE = 3.0f;

	/**
	 * Fit-to-view transform, recomputed only in resetMatrix.
	 */
	private final Matrix baseMatrix = new Matrix();
	/**
	 * Starts as identity and receives only uniform scales and translations, so its x scale entry
	 * is the current zoom.
	 */
	private final Matrix suppMatrix = new Matrix();
	/**
	 * Scratch matrix shared by getDisplayRect and applyMatrix; each call overwrites it.
	 */
	private final Matrix drawMatrix = new Matrix();
	/**
	 * Reused buffer for reading suppMatrix, so getScale allocates nothing.
	 */
	private final float[] values = new float[9];
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;
	private OnPhotoTapListener onPhotoTapListener;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// setImageMatrix only takes effect with the MATRIX scale type.
		super.setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				float scale = getScale();
				// The factor is clamped so the result lands exactly on the limit. At scale 2.5 a
				// pinch factor of 1.6 would give 4.0, so the factor becomes 3.0 / 2.5 = 1.2.
				if (scale * factor > MAX_SCALE)
					factor = MAX_SCALE / scale;
				else if (scale * factor < MIN_SCALE)
					factor = MIN_SCALE / scale;
				// Scaling around the pinch focus keeps the point under the fingers fixed;
				// applyMatrix then re-clamps the edges.
				suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				applyMatrix();
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down event makes onTouchEvent return true for it, so the view
				// receives the rest of the gesture.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is the previous position minus the current one, so it is negated to
				// move the image with the finger. applyMatrix pulls back any overshoot, so at 1x a
				// drag has no visible effect.
				suppMatrix.postTranslate(-distanceX, -distanceY);
				applyMatrix();
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Below 2x it zooms to 2x; otherwise it returns to 1x. For example, from 2.5x the
				// factor is 1 / 2.5 = 0.4.
				float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
				float factor = target / getScale();
				suppMatrix.postScale(factor, factor, e.getX(), e.getY());
				applyMatrix();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (onPhotoTapListener != null) {
					RectF rect = getDisplayRect();
					if (rect != null && rect.contains(e.getX(), e.getY())) {
						// The coordinates are fractions of the drawn image. A tap 150 px right of
						// the left edge of a 300 px wide rect gives x = 0.5.
						onPhotoTapListener.onPhotoTap(PhotoView.this, (e.getX() - rect.left) / rect.width(),
								(e.getY() - rect.top) / rect.height());
						return true;
					}
				}
				// Taps outside the image, or with no listener set, are reported as not handled.
				return false;
			}
		});
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		onPhotoTapListener = listener;
	}

	/** 当前的放大倍数（相对于适应屏幕的大小） */
	public float getScale() {
		// Reading one entry is enough because suppMatrix only ever gets uniform scaling.
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/** 图片当前显示的区域 */
	public RectF getDisplayRect() {
		Drawable d = getDrawable();
		if (d == null)
			return null;
		// The drawable's intrinsic bounds are mapped through base and then supp, giving where the
		// image is drawn.
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		drawMatrix.mapRect(rect);
		return rect;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without a drawable, touches get plain ImageView handling.
		if (getDrawable() == null)
			return super.onTouchEvent(event);
		if (getParent() != null)
			getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE || event.getPointerCount() > 1);
		// The pinch detector sees every event. The gesture detector is skipped during a pinch, so
		// finger movement there is not also taken as a pan or tap.
		boolean handled = scaleDetector.onTouchEvent(event);
		if (!scaleDetector.isInProgress())
			handled |= gestureDetector.onTouchEvent(event);
		return handled;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// ImageView 的构造函数里也会调用，那时本类的字段还没有初始化
		if (suppMatrix != null)
			resetMatrix();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		// A new image always starts unzoomed and refitted.
		resetMatrix();
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		boolean changed = super.setFrame(l, t, r, b);
		// Only a real change of position or size resets, so a relayout with the same frame keeps
		// the user's zoom.
		if (changed)
			resetMatrix();
		return changed;
	}

	/** 图片按比例缩到视图内并居中，取消缩放和拖动 */
	private void resetMatrix() {
		suppMatrix.reset();
		baseMatrix.reset();
		Drawable d = getDrawable();
		// Padding is excluded so the image is fitted inside the content area.
		int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		// Until the view has a size, or when the drawable has no intrinsic size, baseMatrix stays
		// identity. setFrame calls this again once a real size arrives.
		if (d != null && viewWidth > 0 && viewHeight > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			// CENTER keeps the aspect ratio. A 2000x1000 image in a 500x500 area scales by 0.25 to
			// 500x250 and is moved 125 down.
			baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
		}
		applyMatrix();
	}

	/** 限制拖动范围：图片比视图小时居中，比视图大时不露出边 */
	private void applyMatrix() {
		RectF rect = getDisplayRect();
		if (rect != null) {
			int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
			int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
			float dx = 0, dy = 0;
			// Each axis is handled the same way: if the image fits, centre it; otherwise close any
			// gap at the leading or trailing edge. With width 500, an image 1000 wide whose left
			// edge is at 40 gets dx = -40.
			if (rect.width() <= viewWidth)
				dx = (viewWidth - rect.width()) / 2 - rect.left;
			else if (rect.left > 0)
				dx = -rect.left;
			else if (rect.right < viewWidth)
				dx = viewWidth - rect.right;
			if (rect.height() <= viewHeight)
				dy = (viewHeight - rect.height()) / 2 - rect.top;
			else if (rect.top > 0)
				dy = -rect.top;
			else if (rect.bottom < viewHeight)
				dy = viewHeight - rect.bottom;
			// The correction is folded into suppMatrix, so later gestures start from the clamped
			// position.
			suppMatrix.postTranslate(dx, dy);
		}
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		setImageMatrix(drawMatrix);
	}
}
