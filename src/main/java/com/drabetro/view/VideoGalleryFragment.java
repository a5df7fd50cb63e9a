/*
 * Hosts a video page whose grid and hot-video gallery the PadVideos activity fills using resId. It
 * then sizes the outer container and the grid for the current orientation. adjustLayout runs once
 * after the activity has filled the views, and again on each configuration change before the
 * superclass call. All sizes are dip values converted by AppUtils.applyDimension: landscape gives
 * five columns and portrait three.
 */
package com.drabetro.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.drabetro.androidpad.DrabeTro;
import com.drabetro.androidpad.PadHomeActivity;
import com.drabetro.androidpad.PadVideos;
import com.drabetro.androidpad.R;
import com.drabetro.util.AppUtils;

/**
 * 视频分页Fragment的实现
 */
public class VideoGalleryFragment extends Fragment {
    /**
     * Static, so every instance shares one value; each onCreate overwrites it, and
     * onActivityCreated reads whatever was written last.
     */
    private static int resId;
    private RelativeLayout topBar, container, bottomBar;
    private HotVideoGallery gallery;
    private FrameLayout frame;
    private TextView titleView;
    private PageIndicatorView pageIndicator;
    private ImageView imageView;
    private GridView gridView;
    private void adjustLayout(Configuration newConfig){
        RelativeLayout.LayoutParams params=(LayoutParams) container.getLayoutParams();
        RelativeLayout.LayoutParams gridParams=(LayoutParams) gridView.getLayoutParams();
        // Landscape edits the existing params objects in place without calling setLayoutParams;
        // portrait below hands both back.
        if(newConfig.orientation== Configuration.ORIENTATION_LANDSCAPE){
            gridView.setNumColumns(5);
            // Container height is two grid cells in both orientations. Width differs: with
            // tabWidth 100 it is 5 * 100 + 80 = 580 dp here and 3 * 100 + 80 = 380 dp in portrait.
            params.height=(int) AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PadHomeActivity.gridWidth*2, getActivity());
            gridParams.height=(int) AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PadHomeActivity.tabWidth, getActivity());
            params.width=(int) AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PadHomeActivity.tabWidth *5+80, getActivity());
            gridParams.width =(int) AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DrabeTro.screenWidth, getActivity());
        }else if(newConfig.orientation==Configuration.ORIENTATION_PORTRAIT){
            gridView.setNumColumns(3);
            params.height=(int) AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PadHomeActivity.gridWidth *2, getActivity());
            // Portrait grid height is three cells, e.g. 3 * 120 = 360 dp when gridWidth is 120.
            gridParams.height=(int) AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3*PadHomeActivity.gridWidth, getActivity());
            params.width =(int) AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PadHomeActivity.tabWidth*3+80 , getActivity());
            gridView.setLayoutParams(gridParams);
            container.setLayoutParams(params);
        }
    }
    public VideoGalleryFragment(){}
    public static VideoGalleryFragment newInstance(int resId){
        VideoGalleryFragment instance=new VideoGalleryFragment();
        Bundle args=new Bundle();
        args.putInt("resId", resId);
        instance.setArguments(args);
        VideoGalleryFragment.resId=resId;
        return instance;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.fragment_video_gallery, container, false);
        topBar=(RelativeLayout) rootView.findViewById(R.id.viewLayout);
        this.container=(RelativeLayout) rootView.findViewById(R.id.container);
        gallery=(HotVideoGallery) rootView.findViewById(R.id.detailGallery);
        frame=(FrameLayout) rootView.findViewById(R.id.leftView);
        titleView=(TextView) rootView.findViewById(R.id.titleText);
        pageIndicator=(PageIndicatorView) rootView.findViewById(R.id.pageIndicator);
        bottomBar=(RelativeLayout) rootView.findViewById(R.id.galleryLayout);
        imageView=(ImageView) rootView.findViewById(R.id.divide_view);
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
        // Only a PadVideos host fills the views and sizes them; under any other activity they keep
        // their inflated layout.
        if(PadVideos.class.isInstance(getActivity())){
            ((PadVideos)getActivity()).loadFirstPageGrid(resId,gridView);
            ((PadVideos)getActivity()).setupHotGallery(resId, gallery, container, titleView, frame, pageIndicator, bottomBar, topBar, imageView);
            // Reads the activity's current configuration so the first layout matches the
            // orientation the page opens in.
            adjustLayout(getActivity().getResources().getConfiguration());
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        adjustLayout(newConfig);
        super.onConfigurationChanged(newConfig);
    }
    
}
