/*
 * Shows a picture grid that the hosting padGroupPics activity fills through showPage, keyed by the
 * id given to newInstance. The lifecycle order matters: onCreate reads the id, onCreateView
 * inflates the grid, and onActivityCreated hands both to the activity. On an orientation change
 * the grid gets 5 columns in landscape or 3 in portrait. A PicsGridTask or PicsGridSwapTask then
 * resizes it 100 ms later from DrabeTro's screen sizes.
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

import com.drabetro.androidpad.R;
import com.drabetro.androidpad.padGroupPics;
import com.drabetro.util.AppUtils;

public class PicsGridFragment extends Fragment {
	/**
	 * Package-private so the posted resize tasks can reach it, and null until onCreateView runs.
	 */
	GridView gridView;
	boolean ready = false;
	/**
	 * Set by newInstance and again by onCreate. The framework keeps the arguments when it
	 * re-creates the fragment, so the onCreate value is the one that survives.
	 */
	private int resId;
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		adjustColumns(newConfig);
		super.onConfigurationChanged(newConfig);
	}
	private void adjustColumns(Configuration newConfig){
		
		// Only landscape and portrait act, and any other orientation value changes nothing. Each
		// branch makes a new Handler on the calling thread's looper, so the resize runs on that
		// thread 100 ms after the column change.
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
			gridView.setNumColumns(5);
			AppUtils.logDebug("测试横屏1");
			new Handler().postDelayed(new PicsGridTask(this),100);
		}
		else if( newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			gridView.setNumColumns(3);
			AppUtils.logDebug("测试横屏1");
			new Handler().postDelayed(new PicsGridSwapTask(this),100);
		}
		
	}
	/**
	 * The id is kept both in the argument bundle and in the instance's field.
	 */
	public static PicsGridFragment newInstance(int resId) {  
		
		PicsGridFragment sf = new PicsGridFragment();  
        Bundle args = new Bundle();  
        args.putInt("resId", resId);  
        sf.setArguments(args);  
        sf.resId = resId;
        return sf;  
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment,container,false);
		gridView = (GridView) view.findViewById(R.id.gridview);
		return view;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// Falls back to -1 when getArguments() returns null. A bundle without the key gives 0.
		resId = getArguments() != null ? getArguments().getInt("resId") : -1;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	
			// showPage is only called when getActivity() returns a padGroupPics.
			if(padGroupPics.class.isInstance(getActivity())){
				((padGroupPics)getActivity()).showPage(resId,gridView);
				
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
