/*
 * Closes the host activity when a touch lands in none of its visible children, hiding the soft
 * keyboard first. Until setActivity is called, every touch goes to RelativeLayout's own handling.
 * A DOWN outside all children is claimed so that the matching UP reaches onTouchEvent. If that UP
 * is also outside, close() hides the keyboard for the registered EditText, finishes the activity
 * and calls ShareHelper.
 */
package com.drabetro.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.drabetro.util.ShareHelper;

/**
 * 浮动面板界面的根布局：点在所有子View之外（面板外的空白处）时关闭界面，先收起输入法。
 */
public class MyRelativeLayout extends RelativeLayout {
	/**
	 * Null until setActivity; while null, the layout never closes anything.
	 */
	private Activity activity;
	/**
	 * Optional; when set, close() uses its window token to hide the keyboard.
	 */
	private EditText editText;

	public MyRelativeLayout(Context context) {
		super(context);
	}

	public MyRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setEditText(EditText editText) {
		this.editText = editText;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (activity == null)
			return super.onTouchEvent(event);
		// Returning true for a DOWN outside every child makes the rest of the gesture arrive here.
		// Inside a child's rect, RelativeLayout's default result decides instead.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			return isOutsideChildren((int) event.getX(), (int) event.getY()) || super.onTouchEvent(event);
		// Closing needs the lift to be outside too, so a press that ends on a visible child does
		// not close.
		if (event.getAction() == MotionEvent.ACTION_UP
				&& isOutsideChildren((int) event.getX(), (int) event.getY())) {
			close();
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * True when (x, y) is in no visible child's hit rect. GONE or INVISIBLE children are skipped,
	 * so the space they would take counts as outside. With no children, every point is outside.
	 */
	private boolean isOutsideChildren(int x, int y) {
		Rect frame = new Rect();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != VISIBLE)
				continue;
			child.getHitRect(frame);
			if (frame.contains(x, y))
				return false;
		}
		return true;
	}

	private void close() {
		if (editText != null) {
			// The keyboard is hidden only when an EditText was registered; a missing
			// InputMethodManager is skipped.
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null)
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
		activity.finish();
		ShareHelper.setActivityTransition(activity, 1);
	}
}
