/*
 * A TextView that reports a touch as consumed only when a ClickableSpan lay under the finger.
 * onTouchEvent clears linkHit and lets TextView run the shared LocalLinkMovementMethod, which sets
 * linkHit on a hit. It then returns that flag. hasFocusable returning false stops a containing row
 * from treating this view as a focusable child.
 */
package com.drabetro.view;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 含链接的TextView：只有点中链接时才消费触摸，点在其他地方时列表行照常响应点击。
 */
public class TextViewFixTouchConsume extends TextView {
	/**
	 * Written by LocalLinkMovementMethod during super.onTouchEvent and read straight afterwards.
	 */
	boolean linkHit;

	public TextViewFixTouchConsume(Context context) {
		super(context);
		setMovementMethod(LocalLinkMovementMethod.getInstance());
	}

	public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMovementMethod(LocalLinkMovementMethod.getInstance());
	}

	public TextViewFixTouchConsume(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setMovementMethod(LocalLinkMovementMethod.getInstance());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		linkHit = false;
		// TextView's own result is discarded; only a link hit decides whether the event counts as
		// consumed.
		super.onTouchEvent(event);
		return linkHit;
	}

	@Override
	public boolean hasFocusable() {
		return false;
	}

	/**
	 * 只处理链接的 MovementMethod，点中链接时设置 linkHit。
	 */
	public static class LocalLinkMovementMethod extends LinkMovementMethod {
		/**
		 * A single lazily created instance is shared by every widget that uses it.
		 */
		private static LocalLinkMovementMethod sInstance;

		public static LocalLinkMovementMethod getInstance() {
			if (sInstance == null)
				sInstance = new LocalLinkMovementMethod();
			return sInstance;
		}

		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
			int action = event.getAction();
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
				// Converts the touch point to layout coordinates by removing the total padding and
				// adding the scroll. It then finds the line and the character offset under that
				// point.
				int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
				int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
				Layout layout = widget.getLayout();
				int line = layout.getLineForVertical(y);
				int off = layout.getOffsetForHorizontal(line, x);
				// Only the first span at that offset is used.
				ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
				if (link.length != 0) {
					// DOWN selects the link's text as a highlight and UP runs its onClick; both
					// count as hits.
					if (action == MotionEvent.ACTION_UP)
						link[0].onClick(widget);
					else
						Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
					if (widget instanceof TextViewFixTouchConsume)
						((TextViewFixTouchConsume) widget).linkHit = true;
					return true;
				}
				// Off any link, the selection is cleared and false returned, so linkHit stays
				// false and the touch falls through. MOVE and other actions never mark a hit.
				Selection.removeSelection(buffer);
				return false;
			}
			return false;
		}
	}
}
