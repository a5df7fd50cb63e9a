/*
 * Multi-select option list where checked rows with a non-null option show a text field, capped at
 * maxChoices picks.
 */
package com.drabetro.cmsview;

import android.content.Context;

import com.drabetro.model.ShareConfig;

import java.util.ArrayList;

/**
 * 多选、可带输入框的选项列表（见 OptionListAdapter）。
 */
class CombinListAdapter extends OptionListAdapter {

	CombinListAdapter(ArrayList options, Context context, int maxChoices, ShareConfig settings) {
		super(options, context, maxChoices, settings, false, true);
	}
}
