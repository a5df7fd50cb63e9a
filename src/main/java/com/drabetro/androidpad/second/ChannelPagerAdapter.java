/*
 * Supplies a ViewPager with one HomeChannelFragment page per channel in home.myChannels. The
 * constructor builds a FragmentInfo for each channel, whose arguments carry the position as resId.
 * getItem creates the fragment from that FragmentInfo. instantiateItem and destroyItem keep a weak
 * per-position cache, so a fragment that is still alive is reused instead of being recreated. Page
 * titles come from the same channel list, by position.
 */
package com.drabetro.androidpad.second;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.drabetro.model.Category;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ChannelPagerAdapter extends FragmentStatePagerAdapter {
	
	final PadHomeNew1 home;
	
	private final ArrayList fragmentInfos = new ArrayList();
	/**
	 * Maps a position to a WeakReference to its fragment, so the cache by itself does not keep a
	 * fragment in memory.
	 */
	private final SparseArray fragmentRefs = new SparseArray();
    public ChannelPagerAdapter(PadHomeNew1 main, FragmentManager fm) { 
        super(fm); 
        this.home = main;
        buildFragmentInfos(); 
    }
    
    @Override 
    public Fragment getItem(int position) { 
        FragmentInfo info = null; 
        WeakReference<Fragment> ref = (WeakReference<Fragment>) fragmentRefs.get(position); 
        if (null != ref && ref.get() != null) { return ref.get(); } 
        info = (FragmentInfo) fragmentInfos.get(position); 
        Fragment item = HomeChannelFragment.instantiate(home.activity, info.fragmentClass.getName(), info.arguments); 
        return item; 
    }
    
    public void buildFragmentInfos() { 
        Bundle arguments = null;
        int count = home.myChannels.size();
        for (int i = 0; i < count; i++) {
            arguments = new Bundle(); 
            arguments.putInt("resId", i); 
            FragmentInfo info = new FragmentInfo(this, ((Category) home.myChannels.get(i)).getCatId()+"", HomeChannelFragment.class, arguments); 
            fragmentInfos.add(info); 
        } 
    }
    
    @Override 
    public void destroyItem(ViewGroup container, int position, Object object) {
    	// Dropping the cache entry first means the next instantiateItem for this position goes
    	// through super and gets a fresh fragment.
    	fragmentRefs.remove(position);
    	super.destroyItem(container, position, object);
    }
    
    @Override 
    public int getCount() { return fragmentInfos.size(); }
    
    @Override
    public CharSequence getPageTitle(int position) { 
    	String title="";
    	try {
    		title=((Category) home.myChannels.get(position)).getCatName();
		} catch (Exception e) {
			// Any failure reading the channel at this position, such as an index past the end of
			// the list, falls back to the first channel's name.
			title=((Category) home.myChannels.get(0)).getCatName();
		}
    	return title;
    }
    
    @Override 
    public Object instantiateItem(ViewGroup container, int position) {
    	Object item = null;
    	WeakReference<Fragment> ref = (WeakReference<Fragment>) fragmentRefs.get(position);
    	if (null != ref && ref.get() != null)
    	{
			item = ref.get();
		}
    	else
    	{
    		item = (HomeChannelFragment) super.instantiateItem(container, position);
    		fragmentRefs.put(position, new WeakReference<Fragment>((Fragment) item));
    	}
    	return item; 
    }
    
	@Override
	public Parcelable saveState() {
		// Returning null hands the pager no saved page state from this adapter.
		return null;
	}
}
