/*
 * Moves the host's pager to pagerPosition and rewrites the header as a one-based "page/total"
 * label. For example, position 2 of 5 pages shows "3/5".
 */
package com.drabetro.androidpad;

class PageIndicatorUpdater implements Runnable {
    final PadVoteNew host;

    PageIndicatorUpdater( PadVoteNew host0 ) {
        super();
        host = host0;
    }

    public void run() {
        host.pager.setCurrentItem( host.pagerPosition );
        host.headerTitle.setText( (new StringBuilder( String.valueOf( host.pagerPosition + 1 ) )).append( "/" ).append( host.pageCount ).toString() );
    }
}
