/*
 * Single-select option list without text fields, where checking one row unchecks all others and
 * clicking the checked row clears it.
 */
package com.drabetro.cmsview;

import android.content.Context;

import com.drabetro.model.ShareConfig;

import java.util.ArrayList;

/**
 * 单选的选项列表（见 OptionListAdapter）。
 */
class StatusListAdapter extends OptionListAdapter {

	StatusListAdapter(ArrayList options, Context context, int maxChoices, ShareConfig settings) {
		super(options, context, maxChoices, settings, true, false);
	}
}
