/*
 * Shows a vote grid page that the PadVoteNew activity binds from resId, and reshapes it on
 * rotation. Landscape sets three columns and posts VoteCenterRunnable after 300 ms. Portrait sets
 * two and posts VoteTopRunnable after 100 ms. Both runnables cast the grid's params to
 * RelativeLayout.LayoutParams, so the grid in fragment_list must sit in a RelativeLayout.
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

import com.drabetro.androidpad.PadVoteNew;
import com.drabetro.androidpad.R;

/**
 * 投票Fragment的实现
 */
public class VoteFragment extends Fragment {
    GridView gridView;
    boolean pending = false;
    private void adjustColumns(Configuration newConfig){
        if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE){
            gridView.setNumColumns(3);
            // The Handler uses the calling thread's looper, the main thread that runs
            // configuration callbacks.
            new Handler().postDelayed(new VoteCenterRunnable(this), 300);
        }else if(newConfig.orientation==Configuration.ORIENTATION_PORTRAIT){
            gridView.setNumColumns(2);
            new Handler().postDelayed(new VoteTopRunnable(this),100);
        }
    }
    private int resId;
    public VoteFragment(){}
    /**
     * Puts resId both into the arguments and into the instance field; onCreate later reads it back
     * from the arguments.
     */
    public static VoteFragment newInstance(int resId){
        VoteFragment instance=new VoteFragment();
        Bundle args=new Bundle();
        args.putInt("resId", resId);
        instance.setArguments(args);
        instance.resId=resId;
        return instance;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.fragment_list, container, false);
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
        // Any other host activity leaves the grid unbound.
        if(PadVoteNew.class.isInstance(getActivity())){
            ((PadVoteNew)getActivity()).bindGridPage(resId, gridView);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Columns change at once; the size change follows only when the posted runnable fires.
        adjustColumns(newConfig);
        super.onConfigurationChanged(newConfig);
    }
    
}
