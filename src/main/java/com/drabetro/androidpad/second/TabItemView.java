/*
 * A vertical tab view for TabPageIndicator. It inflates the tab layout, colors the title from a
 * state selector, and sizes the icon under the title to the text width. When the indicator's
 * maxTabWidth is positive, onMeasure caps the tab's width at that value.
 */
package com.drabetro.androidpad.second;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.androidpad.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

class TabItemView extends LinearLayout {
	final TabPageIndicator indicator;
	ImageView iconView;
	TextView titleView;
	int index;
	
	public int getIndex() {
		return this.index;
	}

	public TabItemView(TabPageIndicator main, Context context) {
		super(context);
		this.indicator = main;
		setOrientation(LinearLayout.VERTICAL);
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View innerView = layoutInflater.inflate(R.layout.viewpage_indicator_tab, null, true);
		
		titleView = (TextView) innerView.findViewById(R.id.tab_title);
		iconView = (ImageView) innerView.findViewById(R.id.tab_titleline_icon);
		
		// 设置文本颜色选择器
		// 获取XmlPullParser对象
		XmlResourceParser parser = getResources()
				.getXml(R.drawable.selector_tabtext);
		try {
			// 根据颜色状态选择器生成相关的ColorStateList对象
			ColorStateList colors = ColorStateList.createFromXml(
					getResources(), parser);
			// 设置文字状态
			titleView.setTextColor(colors);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closed in finally, so the parser is released whether or not the color list could be
			// built.
			parser.close();
		}
		addView(innerView);
		
	}

	public void setIconDrawable(final int left, final int top, final int right, final int bottom) {
		// Applies left as a drawable resource to the left of the title, with no drawables on the
		// other sides.
		titleView.setCompoundDrawablesWithIntrinsicBounds(left, 0, 0, 0);
	}

	public void setTitle(CharSequence title) {
		titleView.setText(title);
		// Makes the icon as wide as the drawn text; for example, text measuring 48.7 px gives a 48
		// px icon, because the cast truncates.
		float length = titleView.getPaint().measureText(title.toString());
		LinearLayout.LayoutParams layParms = (LayoutParams) iconView.getLayoutParams();
		layParms.width = (int) length;
		iconView.setLayoutParams(layParms);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 设置最大与最小控制大小宽度
		if (indicator.maxTabWidth > 0 && getMeasuredWidth() > indicator.maxTabWidth) {
			// Re-measures at exactly the cap; for example, maxTabWidth 200 with a measured width
			// of 260 gives a width of 200.
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(indicator.maxTabWidth, MeasureSpec.EXACTLY);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}
