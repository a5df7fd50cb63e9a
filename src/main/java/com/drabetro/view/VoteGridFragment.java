/*
 * Shows a vote grid page that the PadVoteNew activity binds from resId, and reshapes it on
 * rotation. Landscape sets three columns and posts GridCenterRunnable; portrait sets two and posts
 * GridTopRunnable. Each runnable fires 100 ms later and reads gridView through this fragment when
 * it runs. Columns are changed only on configuration changes, not when the view is first created.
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
import com.drabetro.util.AppUtils;

public class VoteGridFragment extends Fragment {
    GridView gridView;
    private void adjustColumns(Configuration newConfig){
        // An orientation that is neither landscape nor portrait leaves the grid untouched.
        if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE){
            gridView.setNumColumns(3);
            AppUtils.logDebug("测试横屏1");
            // new Handler() binds to the calling thread's looper, the main thread during
            // configuration callbacks, so the resize runs there.
            new Handler().postDelayed(new GridCenterRunnable(this),100);
        }else if(newConfig.orientation==Configuration.ORIENTATION_PORTRAIT){
            gridView.setNumColumns(2);
            AppUtils.logDebug("测试横屏1");
            new Handler().postDelayed(new GridTopRunnable(this), 100);
        }
    }
    private int resId;
    public VoteGridFragment(){}
    /**
     * Puts resId both into the arguments and into the instance field; onCreate later reads it back
     * from the arguments.
     */
    public static VoteGridFragment newInstance(int resId){
        VoteGridFragment instance=new VoteGridFragment();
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
        // The posted runnables cast this grid's params to RelativeLayout.LayoutParams, so its
        // parent must be a RelativeLayout.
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
        // Only a PadVoteNew host binds the page; otherwise the grid stays empty.
        if(PadVoteNew.class.isInstance(getActivity())){
            ((PadVoteNew)getActivity()).bindGridPage(resId, gridView);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        adjustColumns(newConfig);
        super.onConfigurationChanged(newConfig);
    }
}
