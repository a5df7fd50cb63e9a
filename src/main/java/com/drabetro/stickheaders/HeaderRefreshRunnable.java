/*
 * Re-runs the list view's header update for its current header position, so the update can be
 * posted as a task.
 */
package com.drabetro.stickheaders;

class HeaderRefreshRunnable implements Runnable {

    final StickyListHeadersListView listView;

    HeaderRefreshRunnable(StickyListHeadersListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.updateHeader(listView.headerPosition);
    }
}
