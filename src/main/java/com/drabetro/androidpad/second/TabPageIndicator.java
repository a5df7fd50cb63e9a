/*
 * setViewPager must be called before anything selects a tab, since setCurrentItem throws while no
 * pager is bound. Binding registers this view as the pager's page-change listener and builds the
 * tabs through notifyDataSetChanged. Selection flows both ways. A tab click moves the pager, and
 * the pager's onPageSelected calls setCurrentItem, which marks the tab and posts a centering
 * scroll. onMeasure recomputes maxTabWidth on every pass, and the tab views read it.
 */
package com.drabetro.androidpad.second;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Channel tab strip over the content pager: one TabItemView per page title, the selected tab
 * scrolled to the middle; tapping a tab moves the pager.
 */
public class TabPageIndicator extends HorizontalScrollView implements ExtendedPageChangeListener,
		View.OnClickListener {
	private final LinearLayout tabLayout;
	private ViewPager viewPager;
	/**
	 * Holds the pending centering scroll. It is kept so a newer selection can cancel it, and so it
	 * can be removed on detach and reposted on attach.
	 */
	private Runnable tabSelector;
	private int selectedTabIndex;
	/** Widest a tab may be; read by TabItemView.onMeasure, -1 for no cap. */
	int maxTabWidth;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With an exact width the tabs stretch to fill the strip. They get width 0 and weight 1 in
		// addTab, so they share the width equally.
		final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
		setFillViewport(lockedExpanded);

		final int childCount = tabLayout.getChildCount();
		// Worked example with a 1000 px spec: three or more tabs cap each at 400 px and two tabs
		// at 500 px. A single tab or an UNSPECIFIED width gives -1, so there is no cap.
		if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
			if (childCount > 2) {
				maxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
			} else {
				maxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
			}
		} else {
			maxTabWidth = -1;
		}

		final int oldWidth = getMeasuredWidth();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int newWidth = getMeasuredWidth();
		// When the locked width changes, the current tab is re-centered for the new width.
		if (lockedExpanded && oldWidth != newWidth) {
			setCurrentItem(selectedTabIndex);
		}
	}

	private void animateToTab(final int position) {
		final View tabView = tabLayout.getChildAt(position);
		if (tabSelector != null) {
			// Cancelling the earlier runnable means only the most recent selection scrolls.
			removeCallbacks(tabSelector);
		}
		tabSelector = new Runnable() {
			public void run() {
				// Centers the tab. With tab left 600, tab width 200 and strip width 800, the
				// target is 600 - (800 - 200) / 2 = 300.
				final int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
				smoothScrollTo(scrollPos, 0);
				tabSelector = null;
			}
		};
		post(tabSelector);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// tabSelector is only cleared once it runs. A scroll removed on detach is therefore posted
		// again when the view returns.
		if (tabSelector != null) {
			post(tabSelector);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (tabSelector != null) {
			removeCallbacks(tabSelector);
		}
	}

	private void addTab(int index, CharSequence text, int iconResId) {
		final TabItemView tabView = new TabItemView(this, getContext());
		tabView.index = index;
		tabView.setFocusable(true);
		tabView.setOnClickListener(this);
		tabView.setTitle(text);
		if (iconResId != 0) {
			tabView.setIconDrawable(iconResId, 0, 0, 0);
		}
		tabLayout.addView(tabView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
	}

	/** A tap on a tab shows its page. */
	@Override
	public void onClick(View view) {
		viewPager.setCurrentItem(((TabItemView) view).getIndex());
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
	}

	public void setViewPager(ViewPager view) {
		// Rebinding the same pager returns early, so the tabs are not rebuilt.
		if (viewPager == view) {
			return;
		}
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		viewPager = view;
		// setOnPageChangeListener replaces any listener the pager had before.
		view.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	/** Rebuilds the tabs from the pager adapter's titles (and icons, if it maps them). */
	public void notifyDataSetChanged() {
		tabLayout.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		PositionMapper iconAdapter = null;
		if (adapter instanceof PositionMapper) {
			iconAdapter = (PositionMapper) adapter;
		}
		final int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			// A null title becomes an empty tab rather than failing.
			if (title == null) {
				title = "";
			}
			int iconResId = 0;
			if (iconAdapter != null) {
				iconResId = iconAdapter.mapPosition(i);
			}
			addTab(i, title, iconResId);
		}
		// Keeps the selection in range. With 5 tabs and index 4, shrinking to 3 tabs moves it to
		// 2. With zero tabs the index is left as is.
		if (count > 0 && selectedTabIndex >= count) {
			selectedTabIndex = count - 1;
		}
		setCurrentItem(selectedTabIndex);
		requestLayout();
	}

	public void setCurrentItem(int item) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		selectedTabIndex = item;
		// The pager reports a change back through onPageSelected, which re-enters here with the
		// same item. The pager does not report an unchanged item again, so the exchange ends
		// there.
		viewPager.setCurrentItem(item);

		final int tabCount = tabLayout.getChildCount();
		for (int i = 0; i < tabCount; i++) {
			final View child = tabLayout.getChildAt(i);
			final boolean isSelected = (i == item);
			child.setSelected(isSelected);
			if (isSelected) {
				animateToTab(item);
			}
		}
	}
}
