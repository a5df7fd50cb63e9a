/*
 * Item click listener for the specials list. It takes the SpecialItem at the clicked position in
 * the shared list and opens PadSpecialsDetail with that item's content id and a default_potion
 * extra of 0. It then applies a transition through ShareHelper.
 */
package com.drabetro.androidpad;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drabetro.model.SpecialItem;
import com.drabetro.util.ShareHelper;

class SpecialsItemClickListener implements AdapterView.OnItemClickListener{

	final PadSpecials specials;

	SpecialsItemClickListener(PadSpecials padSpecials){
		specials = padSpecials;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
		SpecialItem specialItem = (SpecialItem)specials.specials.get(position);
		Intent intent = new Intent(specials.activity, PadSpecialsDetail.class);
		intent.putExtra("default_potion", 0);
		intent.putExtra("contentid", specialItem.getContentId());
		specials.activity.startActivity(intent);
		ShareHelper.setActivityTransition(specials.activity, 0);
	
	}
}
