/*
 * A padGroupPics picture grid that is sized as soon as onCreateView runs, with height
 * DrabeTro.screenWidth and width DrabeTro.screenHeight, the same swapped sizes
 * SizedPicsGridSwapTask applies. The hosting padGroupPics activity fills the grid through
 * showPage, using the id given to newInstance. On an orientation change the grid gets 5 columns in
 * landscape or 3 in portrait. SizedPicsGridTask or SizedPicsGridSwapTask then resizes it 100 ms
 * later.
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
import android.widget.RelativeLayout;

import com.drabetro.androidpad.DrabeTro;
import com.drabetro.androidpad.R;
import com.drabetro.androidpad.padGroupPics;
import com.drabetro.util.AppUtils;

public class SizedPicsGridFragment extends Fragment {
	GridView gridView;
	/**
	 * Set by newInstance and again by onCreate from the arguments, which the framework keeps when
	 * it re-creates the fragment.
	 */
	private int resId;
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		AppUtils.logDebug("you meiyou jin lai2 ");
		adjustColumns(newConfig);
		super.onConfigurationChanged(newConfig);
	}
	private void adjustColumns(Configuration newConfig){
		
		// Other orientation values change nothing; each branch posts through a new Handler on the
		// calling thread's looper.
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
			gridView.setNumColumns(5);
			AppUtils.logDebug("测试横屏1");
			new Handler().postDelayed(new SizedPicsGridTask(this),100);
		}
		else if( newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			gridView.setNumColumns(3);
			AppUtils.logDebug("测试横屏1");
			new Handler().postDelayed(new SizedPicsGridSwapTask(this),100);
		}
		
	}
	/**
	 * The id is kept in the argument bundle and in the instance's field.
	 */
	public static SizedPicsGridFragment newInstance(int resId) {  
		
		SizedPicsGridFragment sf = new SizedPicsGridFragment();  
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
		// The cast needs the grid's parent in R.layout.fragment to be a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
		params.height = DrabeTro.screenWidth;
		params.width = DrabeTro.screenHeight;
		gridView.setLayoutParams(params);
		
		return view;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// -1 when getArguments() returns null, and 0 when the bundle lacks the key.
		resId = getArguments() != null ? getArguments().getInt("resId") : -1;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);	
			if(padGroupPics.class.isInstance(getActivity())){
				((padGroupPics)getActivity()).showPage(resId,gridView);
			}
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	
}
