/*
 * Fragment pager adapter for the picture-group grid. It splits the group list into pages of
 * itemsPerPage items and adds one extra trailing page. Its constructor writes the page count and
 * total page count back into the screen, and getCount reads that total back.
 */
package com.drabetro.androidpad;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.drabetro.view.PicsGridFragment;
import com.drabetro.view.SizedPicsGridFragment;
import com.drabetro.view.special.EmptyStateFragment;

import java.util.List;

/**
 * 为图组页面提供 PicsGridFragment / SizedPicsGridFragment 数据，以便进行分页显示。
 */
public class PicsPagerAdapter extends FragmentStatePagerAdapter {
    final padGroupPics pics;

    public PicsPagerAdapter(padGroupPics pics, FragmentManager fm, List groups) {
        super(fm);
        
        this.pics = pics;
        
        int count = groups.size();
        
        // This is ceiling division. For example, 25 groups at 10 per page gives 25/10 = 2 with a
        // remainder, so 3 pages: pageCount 3 and getCount 4.
        if(groups.size() % padGroupPics.itemsPerPage == 0) {
        	pics.selectedIndex = count / padGroupPics.itemsPerPage;
        } else {
        	pics.selectedIndex = count / padGroupPics.itemsPerPage + 1;
        }
        
        pics.pageCount = pics.selectedIndex;
        // 末尾多出一页，滑到该页时加载更多
        pics.selectedIndex += 1;
    }

    @Override
    public Fragment getItem(int position) {
    	Fragment f;
    	// Position 0 always gives PicsGridFragment, even when the list is empty and 0 is also the
    	// last position. The last position gives the empty-state page with its hint visible, and
    	// every other position gives a SizedPicsGridFragment.
    	if (position == 0) {
    		f = PicsGridFragment.newInstance(position);
    	} else if (position == pics.selectedIndex - 1) {
    		EmptyStateFragment sf = new EmptyStateFragment();
    		f = sf;
    		sf.setHideHint(false);
    	} else {
    		f = SizedPicsGridFragment.newInstance(position);
    	}
    	return f;
    }

    @Override
    public int getCount() {
    	return pics.selectedIndex;
    }
}
