/*
 * Background thread that fetches the first page of votes and compares it with the host's
 * voteItems. It replaces that shared list only when the current list is empty or the fetched first
 * item has a different ref. It then posts one message to host.handler. 1 follows a replacement,
 * with viewState set to 2 and pagerPosition reset to 0. 7 is sent when the first item is
 * unchanged, or when the fetch is empty but items remain. 8 is sent when there is nothing to show.
 */
package com.drabetro.androidpad;

import com.drabetro.model.ContentItem2;
import com.drabetro.util.AppUtils;

import java.util.List;

public class RefreshVotesThread extends Thread {
    final PadVoteNew host;
    /**
     * True when the fetched first item has the same ref as the current first one, so the current
     * list is kept.
     */
    private boolean sameFirst;

    public RefreshVotesThread( PadVoteNew host0, int i, int j, String s ) {
        super();
        sameFirst = false;
        host = host0;
        pageIndex = i;
        pageSize = j;
        key = s;
    }

    public void run() {
        try {
            // The size is read before the fetch; if the current list is empty, any non-empty
            // result is taken as is.
            int i = host.voteItems.size();
            List list = DrabeTro.getDataManager().getVoteList( host.activity, 1, "", 1, PadVoteNew.pageSize );
            if( list.size() > 0 ) {
                if( i > 0 ) {
                    ContentItem2 contentitem = (ContentItem2)list.get( 0 );
                    ContentItem2 contentitem1 = (ContentItem2)host.voteItems.get( 0 );
                    // Only the first refs are compared. For example, fetched [A,B] against current
                    // [A,C] counts as unchanged and keeps [A,C].
                    if( !contentitem.getRef().equals( contentitem1.getRef() ) ) {
                        sameFirst = false;
                        host.voteItems.clear();
                        host.voteItems.addAll( list );
                    }
                    else {
                        sameFirst = true;
                    }
                }
                else {
                    sameFirst = false;
                    host.voteItems.clear();
                    host.voteItems.addAll( list );
                }
                if( !sameFirst ) {
                    if( host.voteItems.size() > 0 ) {
                        host.viewState = 2;
                        // The list content has been replaced, so the pager goes back to the first
                        // page.
                        host.pagerPosition = 0;
                        AppUtils.sendMessageWhat( host.handler, 1 );
                    }
                    else {
                        AppUtils.sendMessageWhat( host.handler, 8 );
                    }
                }
                else {
                    AppUtils.sendMessageWhat( host.handler, 7 );
                }
            }
            else
            if( host.voteItems.size() > 0 ) {
                AppUtils.sendMessageWhat( host.handler, 7 );
            }
            else {
                AppUtils.sendMessageWhat( host.handler, 8 );
            }
        }
        catch( Exception exception ) {
            // Exceptions are only printed; no message is posted in that case.
            exception.printStackTrace();
        }
    }

    int pageIndex;
    int pageSize;
    String key;
}
