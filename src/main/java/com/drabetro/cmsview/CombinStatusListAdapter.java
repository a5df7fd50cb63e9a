/*
 * Single-select option list where picking one row clears the rest, and a checked row with an
 * option shows a text field.
 */
package com.drabetro.cmsview;

import android.content.Context;

import com.drabetro.model.ShareConfig;

import java.util.ArrayList;

/**
 * 单选、可带输入框的选项列表（见 OptionListAdapter）。
 */
class CombinStatusListAdapter extends OptionListAdapter {

	CombinStatusListAdapter(ArrayList options, Context context, int maxChoices, ShareConfig settings) {
		super(options, context, maxChoices, settings, true, true);
	}
}
