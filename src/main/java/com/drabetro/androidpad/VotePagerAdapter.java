/*
 * Pager adapter that sizes the host's pager from the vote list. pageCount becomes the number of
 * itemsPerPage-sized pages, and host.currentPage is set one higher for a trailing empty-state
 * page. Page 0 is a VoteFragment, the last page is an EmptyStateFragment, and the pages between
 * are VoteGridFragments.
 */
package com.drabetro.androidpad;

import android.support.v4.app.Fragment;

import com.drabetro.view.VoteFragment;
import com.drabetro.view.VoteGridFragment;
import com.drabetro.view.special.EmptyStateFragment;

import java.util.List;

public class VotePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
    final PadVoteNew host;

    public VotePagerAdapter( PadVoteNew host0, android.support.v4.app.FragmentManager fragmentmanager, List list ) {
        super( fragmentmanager );
        host = host0;
        int size = list.size();
        // This rounds up. For example, 13 items with itemsPerPage 6 give 2 plus 1, so pageCount is
        // 3 and currentPage is 4.
        if( list.size() % PadVoteNew.itemsPerPage == 0 ) {
            host0.currentPage = size / PadVoteNew.itemsPerPage;
        }
        else {
            host0.currentPage = size / PadVoteNew.itemsPerPage + 1;
        }
        host0.pageCount = host0.currentPage;
        // one extra page at the end for the empty-state fragment
        host0.currentPage = host0.currentPage + 1;
    }

    public Fragment getItem( int i ) {
        Fragment fragment;
        // With an empty list, pageCount is 0 and getCount is 1. Index 0 is checked first, so that
        // single page is a VoteFragment, not the empty state.
        if( i == 0 ) {
            fragment = VoteFragment.newInstance( i );
        }
        else {
            if( i == host.currentPage - 1 ) {
                fragment = new EmptyStateFragment();
                ( (EmptyStateFragment)fragment ).setHideHint( false );
            }
            else {
                fragment = VoteGridFragment.newInstance( i );
            }
        }
        return fragment;
    }

    public int getCount() {
        return host.currentPage;
    }
}
