package com.drabetro.androidpad;

/**
 * Delayed task that moves the vote pager to the saved position and sets the header to the
 * one-based position over the page count.
 */
class VotePageUpdater implements Runnable {
  final VoteHandler handler;

  VotePageUpdater(VoteHandler handler) {
    this.handler = handler;
  }

  public void run() {
    handler.owner.pager.setCurrentItem(handler.owner.pagerPosition);
    handler.owner.headerTitle.setText((handler.owner.pagerPosition + 1) + "/" + handler.owner.pageCount);
  }
}
