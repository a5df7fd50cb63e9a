/*
 * Multi-select option list without text fields; a click past maxChoices picks is refused and the
 * row stays unchecked.
 */
package com.drabetro.cmsview;

import android.content.Context;

import com.drabetro.model.ShareConfig;

import java.util.ArrayList;

/**
 * 多选的选项列表（见 OptionListAdapter）。
 */
class NewsListAdapter extends OptionListAdapter {

	NewsListAdapter(ArrayList options, Context context, int maxChoices, ShareConfig settings) {
		super(options, context, maxChoices, settings, false, false);
	}
}
