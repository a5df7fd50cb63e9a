/*
 * Shows a survey grid that the hosting PadSurveryNew activity fills through showPage, using the id
 * given to newInstance, after onCreateView has inflated it. On an orientation change the grid gets
 * 3 columns in landscape, with SurveyGridCenterTask posted to centre it after 300 ms. In portrait
 * it gets 2 columns, with SurveyGridTopTask posted to align it to the top after 100 ms. The centre
 * task clears the top rule that the top task adds.
 */
package com.drabetro.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.drabetro.androidpad.PadSurveryNew;
import com.drabetro.androidpad.R;

public class SurveyGridFragment extends Fragment {
	/**
	 * Read by the posted tasks, and null until onCreateView runs.
	 */
	GridView gridView;
	boolean ready = false;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		adjustColumns(newConfig);
		super.onConfigurationChanged(newConfig);
	}
	/**
	 * Set by newInstance and again by onCreate from the arguments, which survive when the
	 * framework re-creates the fragment.
	 */
	private int resId;

	private void adjustColumns(Configuration newConfig) {

		// Orientations other than landscape and portrait change nothing, and each branch uses a
		// new Handler on the calling thread's looper.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			gridView.setNumColumns(3);
			new Handler().postDelayed(new SurveyGridCenterTask(this), 300);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			gridView.setNumColumns(2);
			new Handler().postDelayed(new SurveyGridTopTask(this), 100);
		}

	}

	/**
	 * The id is kept in the argument bundle and in the new instance's field.
	 */
	public static SurveyGridFragment newInstance(int resId) {

		SurveyGridFragment sf = new SurveyGridFragment();
		Bundle args = new Bundle();
		args.putInt("resId", resId);
		sf.setArguments(args);
		sf.resId = resId;
		return sf;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment, container, false);
		gridView = (GridView) view.findViewById(R.id.gridview);

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// -1 when getArguments() returns null, and 0 when the key is absent.
		resId = getArguments() != null ? getArguments().getInt("resId") : -1;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// showPage is only called when getActivity() returns a PadSurveryNew.
		if (PadSurveryNew.class.isInstance(getActivity())) {
			((PadSurveryNew) getActivity()).showPage(resId, gridView);

		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	
}
