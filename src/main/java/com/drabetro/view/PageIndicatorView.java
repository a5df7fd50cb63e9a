/*
 * Draws a horizontally centred row of dots, one per page. The current page's dot is opaque white
 * and the others are half-transparent white. Both setters invalidate, and setCurrentPage wraps its
 * argument by the page count.
 */
package com.drabetro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播图下方的圆点指示器：画 totalPage 个点，当前页的点高亮。
 * 调用者可能传入画廊的原始位置，当前页取 page % totalPage。
 */
public class PageIndicatorView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int totalPage = 0;
	private int currentPage = 0;
	private final float radius;
	private final float spacing;

	public PageIndicatorView(Context context) {
		this(context, null);
	}

	public PageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Radius and gap are fixed in dp and converted to pixels once here.
		float density = getResources().getDisplayMetrics().density;
		radius = 3 * density;
		spacing = 8 * density;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
		// Falls back to the first dot when the old page no longer exists, e.g. current 4 with a
		// new total of 3.
		if (currentPage >= totalPage)
			currentPage = 0;
		invalidate();
	}

	public void setCurrentPage(int page) {
		// Wraps a raw position: page 7 with 5 pages gives dot 2. With no pages the current page is
		// 0.
		currentPage = totalPage > 0 ? page % totalPage : 0;
		invalidate();
	}

	public int getCurrentPage() {
		return currentPage;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (totalPage <= 0)
			return;
		// Example at density 1: radius 3, spacing 8, step 14. Four dots span 4*14-8 = 48 px, so in
		// a 100 px wide view the centres are at 29, 43, 57 and 71.
		float step = radius * 2 + spacing;
		float width = totalPage * step - spacing;
		float x = (getWidth() - width) / 2 + radius;
		float y = getHeight() / 2f;
		for (int i = 0; i < totalPage; i++) {
			paint.setColor(i == currentPage ? 0xffffffff : 0x80ffffff);
			canvas.drawCircle(x + i * step, y, radius, paint);
		}
	}
}
