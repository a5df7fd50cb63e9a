package com.drabetro.androidpad;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the pad screens: the content view is the layout the subclass names in getLayoutId().
 * Screens that override onCreate call super.onCreate, or initActivity/setupContentView when they
 * request window features first.
 */
public abstract class PadAbscractActivity extends Activity {

	protected abstract int getLayoutId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initActivity(savedInstanceState);
	}

	protected void initActivity(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
	}

	protected void setupContentView(Bundle savedInstanceState) {
		initActivity(savedInstanceState);
	}
}
