/*
 * Inflates the empty layout and shows or hides its choose_hint view according to a flag set
 * through setHideHint.
 */
package com.drabetro.view.special;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabetro.androidpad.R;

public class EmptyStateFragment extends Fragment {
	/**
	 * This flag is read only in onCreateView, so setHideHint must be called before the view is
	 * created. A later change shows only when the view is inflated again.
	 */
	private boolean hideHint = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.empty_layout, container, false);
		if(hideHint)v.findViewById(R.id.choose_hint).setVisibility(View.GONE);
		else v.findViewById(R.id.choose_hint).setVisibility(View.VISIBLE);
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	public void setHideHint(boolean hide){
		hideHint = hide;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
