/*
 * Shows the city list with a grey section title above the first row of each section. The section
 * is the city name's first character when it is a Latin letter, kept in its own case, and "#"
 * otherwise. Sections come from comparing neighbouring rows, so the list must already be ordered
 * for every letter to appear once. As the list scrolls, onScroll tells PinnedHeaderListView the
 * first visible row. The view asks getPinnedHeaderState where to place the pinned title and
 * configurePinnedHeader what text to show.
 */
package com.drabetro.special;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.androidpad.ChooseCityAdapter;

import java.util.List;

/**
 * 城市列表的适配器：按首字母分组（拉丁字母开头的归到该字母，其余归到 "#"），
 * 每组第一行上方显示组标题；滚动时更新 PinnedHeaderListView 的固定标题。
 */
public class PinnedHeaderAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
	public static final int PINNED_HEADER_GONE = 0;
	public static final int PINNED_HEADER_VISIBLE = 1;
	public static final int PINNED_HEADER_PUSHED_UP = 2;

	private final LayoutInflater inflater;
	private final List cities;
	private final Activity activity;

	public PinnedHeaderAdapter(LayoutInflater inflater, ChooseCityAdapter cityAdapter, Activity activity) {
		this.inflater = inflater;
		// Holds the same list object as the city adapter, so changes to it show here after a data
		// refresh.
		this.cities = cityAdapter.cityList;
		this.activity = activity;
	}

	/** 城市名所属的分组字母 */
	static String sectionOf(String name) {
		// An empty name makes substring throw StringIndexOutOfBoundsException. For example,
		// "beijing" gives "b", while a name starting with a Chinese character gives "#".
		String letter = name.substring(0, 1);
		return letter.matches("^[a-z,A-Z].*$") ? letter : "#";
	}

	String getSection(int position) {
		return sectionOf(getItem(position).toString());
	}

	/** 是不是所在分组的第一行 */
	boolean isSectionStart(int position) {
		// Compares each row with the one before. For example, "Anshan", "Baotou", "Beijing" start
		// sections at 0 and 1 but not at 2.
		return position == 0 || !getSection(position).equals(getSection(position - 1));
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		// A recycled row is assumed to be one built here: a title TextView at index 0 and a name
		// TextView at index 1.
		if (row == null) {
			row = new LinearLayout(activity);
			row.setOrientation(LinearLayout.VERTICAL);
			TextView header = new TextView(activity);
			header.setBackgroundColor(Color.LTGRAY);
			header.setPadding(dip(10), dip(2), dip(10), dip(2));
			row.addView(header);
			TextView name = new TextView(activity);
			name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			name.setPadding(dip(10), dip(12), dip(10), dip(12));
			row.addView(name);
		}
		TextView header = (TextView) row.getChildAt(0);
		// The title is hidden with GONE, not INVISIBLE, so rows inside a section take no space for
		// it.
		if (isSectionStart(position)) {
			header.setText(getSection(position));
			header.setVisibility(View.VISIBLE);
		} else
			header.setVisibility(View.GONE);
		((TextView) row.getChildAt(1)).setText(getItem(position).toString());
		return row;
	}

	private int dip(int value) {
		// Converts density-independent pixels to pixels. At density 2.0, dip(10) is 20 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
	}

	/** 固定标题在 position 处的状态：下一行是新分组时标题被推上去 */
	public int getPinnedHeaderState(int position) {
		// A negative position or an empty list hides the pinned title.
		if (position < 0 || getCount() == 0)
			return PINNED_HEADER_GONE;
		// For example, with sections starting at 0 and 2, position 1 is PUSHED_UP because row 2
		// opens a new section, while position 0 is VISIBLE.
		if (position + 1 < getCount() && isSectionStart(position + 1))
			return PINNED_HEADER_PUSHED_UP;
		return PINNED_HEADER_VISIBLE;
	}

	/** 把 position 所在分组的字母写到固定标题上 */
	public void configurePinnedHeader(View header, int position) {
		TextView text = findText(header);
		if (text != null)
			text.setText(getSection(position));
	}

	/**
	 * Searches depth first and returns the first TextView found, so a pinned title layout needs
	 * its text view to come first.
	 */
	private static TextView findText(View view) {
		if (view instanceof TextView)
			return (TextView) view;
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView text = findText(group.getChildAt(i));
				if (text != null)
					return text;
			}
		}
		return null;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only a PinnedHeaderListView is updated. Scrolling any other list does nothing.
		if (view instanceof PinnedHeaderListView)
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
