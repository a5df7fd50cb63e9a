/*
 * Shows one page of a video grid that the PadVideos activity binds from resId, and resizes the
 * grid on rotation. Landscape gives five columns, width from DrabeTro.screenWidth and height of
 * three grid cells. Portrait gives three columns, width from DrabeTro.screenHeight and height of
 * five cells. All sizes pass through AppUtils.applyDimension as dip values, and nothing is resized
 * when the view is first created.
 */
package com.drabetro.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.drabetro.androidpad.DrabeTro;
import com.drabetro.androidpad.PadHomeActivity;
import com.drabetro.androidpad.PadVideos;
import com.drabetro.androidpad.R;
import com.drabetro.util.AppUtils;

/**
 * 视频分页的Fragment
 */
public class VideoGridFragment extends Fragment {
    private int resId;
    private GridView gridView;
    public VideoGridFragment(){}
    /**
     * Puts resId both into the arguments and into the instance field; onCreate later reads it back
     * from the arguments.
     */
    public static VideoGridFragment newInstance(int resId){
        VideoGridFragment instance=new VideoGridFragment();
        Bundle args=new Bundle();
        args.putInt("resId", resId);
        instance.setArguments(args);
        instance.resId=resId;
        return instance;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.fragment_video_grid, container, false);
        gridView=(GridView) rootView.findViewById(R.id.gridView);
        return rootView;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 is used when no arguments were set.
        resId=getArguments()!=null?getArguments().getInt("resId"):-1;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(PadVideos.class.isInstance(getActivity())){
            ((PadVideos)getActivity()).bindPageGrid(resId, gridView);
        }
    }
    @Override 
    public void onConfigurationChanged(Configuration newConfig) {
        // The cast requires the grid's parent in fragment_video_grid to be a RelativeLayout.
        RelativeLayout.LayoutParams gridParams=(RelativeLayout.LayoutParams) gridView.getLayoutParams();
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            gridView.setNumColumns(5);
            gridParams.width =(int) AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DrabeTro.screenWidth, getActivity());
            gridParams.height =(int) AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3*PadHomeActivity.gridWidth, getActivity());
            
        }else if(newConfig.orientation==Configuration.ORIENTATION_PORTRAIT){
            gridView.setNumColumns(3);
            // With gridWidth 120 the portrait height is 5 * 120 = 600 dp before conversion,
            // against 3 * 120 = 360 dp in landscape.
            gridParams.height=(int) AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5*PadHomeActivity.gridWidth, getActivity());
            gridParams.width =(int) AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DrabeTro.screenHeight , getActivity());
        }
        // Runs in every case; an orientation that is neither landscape nor portrait reapplies the
        // unchanged params.
        gridView.setLayoutParams(gridParams);
        super.onConfigurationChanged(newConfig);
    }
}
