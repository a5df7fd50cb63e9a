/*
 * Pages the survey list: page 0 is a SurveyGridFragment, the last position is an
 * EmptyStateFragment placeholder, and the rest are PlainSurveyGridFragments. The constructor
 * writes pageTotal and currentPage on the activity.
 */
package com.drabetro.androidpad;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.drabetro.view.PlainSurveyGridFragment;
import com.drabetro.view.SurveyGridFragment;
import com.drabetro.view.special.EmptyStateFragment;

import java.util.List;

/**
 * 投票的新闻列表的分页数据适配器
 */
public class SurveyPagerAdapter extends FragmentStatePagerAdapter {
	final PadSurveryNew activity;
	/**
	 * 分页数据适配器，最后一页为加载更多的占位页
	 * 
	 * @param fm
	 *            fragmentManager
	 * @param news
	 *            要显示的新闻列表
	 */
	public SurveyPagerAdapter(PadSurveryNew ac,FragmentManager fm,List news) {
		super(fm);
		this.activity = ac;
		int one = news.size();
		// Pages are rounded up and one placeholder is added, so 13 items at 6 per page give
		// pageTotal 3 and a count of 4, and no items give a count of 1.
		if(news.size()%PadSurveryNew.itemsPerPage==0){
			activity.currentPage = one/PadSurveryNew.itemsPerPage;
		}
		else{
			activity.currentPage = one/PadSurveryNew.itemsPerPage+1;
		}
		activity.pageTotal = activity.currentPage;
		activity.currentPage += 1;
	}
	
	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		// With a count of 1, position 0 is also the last page; this check comes first, so it gets
		// the grid.
		if (position == 0) {
			fragment = SurveyGridFragment.newInstance(position);
		} else if(position==activity.currentPage-1){
			EmptyStateFragment temp = new EmptyStateFragment();
			fragment = temp;
			temp.setHideHint(false);
		}
		else {
			fragment = PlainSurveyGridFragment.newInstance(position);
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return activity.currentPage;
	}
}
