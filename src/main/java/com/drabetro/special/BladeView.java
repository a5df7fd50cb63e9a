/*
 * Draws "#" and A to Z evenly down the view's height and maps touch positions to those letters. On
 * press and drag, the letter under the finger goes to the listener only when it differs from the
 * last one reported. Lifting or cancelling forgets that letter, so touching the same letter again
 * reports it again. Every down, move, up and cancel event is consumed.
 */
package com.drabetro.special;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖直的字母索引条："#" 和 A–Z，按下或滑过一个字母时通知监听器（同一个字母只通知一次）。
 */
public class BladeView extends View {
	static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private OnLetterChangedListener onItemClickListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int choose = -1;

	public BladeView(Context context) {
		this(context, null);
	}

	public BladeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(0xff666666);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setOnItemClickListener(OnLetterChangedListener listener) {
		onItemClickListener = listener;
	}

	/** 纵坐标 y 对应的字母序号 */
	int letterIndexAt(float y) {
		int height = getHeight();
		// Before layout the height is 0. Returning -1 makes onTouchEvent ignore the touch.
		if (height <= 0)
			return -1;
		// Scales y into 27 equal bands. With height 540 each band is 20 px, so y = 105 gives 5.25,
		// index 5, "E". Positions above or below the view clamp to "#" or "Z".
		int index = (int) (y / height * LETTERS.length);
		return Math.max(0, Math.min(LETTERS.length - 1, index));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float itemHeight = (float) getHeight() / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++)
			canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * (i + 1) - (itemHeight - paint.getTextSize()) / 2, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			int index = letterIndexAt(event.getY());
			// Moving within the same band does not notify again.
			if (index >= 0 && index != choose) {
				choose = index;
				if (onItemClickListener != null)
					onItemClickListener.onLetterSelected(LETTERS[index]);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Clearing choose lets the next press on the same letter notify again.
			choose = -1;
			return true;
		}
		return super.onTouchEvent(event);
	}
}
