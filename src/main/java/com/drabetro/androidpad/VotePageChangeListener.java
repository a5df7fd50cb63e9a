/*
 * Pager listener that keeps the header's "page/total" label in step with the selected page. Only
 * page selection is handled.
 */
package com.drabetro.androidpad;

import android.support.v4.view.ViewPager;

import com.drabetro.util.AppUtils;

class VotePageChangeListener implements ViewPager.OnPageChangeListener {
    final PadVoteNew host;

    VotePageChangeListener( PadVoteNew host0 ) {
        super();
        host = host0;
    }

    public void onPageScrollStateChanged( int i ) { }
    public void onPageScrolled( int i, float f, int j ) { }

    public void onPageSelected( int page ) {
        // the trailing page is only a placeholder: step back from it
        if( page == host.currentPage - 1 ) {
            // Landing on the last page, index currentPage - 1, moves the pager back one page and
            // posts 5. For example, with currentPage 4, selecting page 3 returns to page 2.
            host.pager.setCurrentItem( page - 1 );
            AppUtils.sendMessageWhat( host.handler, 5 );
        }
        else {
            host.pagerPosition = page;
            // The label is one-based: page 0 of 3 reads "1/3".
            host.headerTitle.setText( (new StringBuilder( String.valueOf( host.pagerPosition + 1 ) )).append( "/" ).append( host.pageCount ).toString() );
        }
    }
}
