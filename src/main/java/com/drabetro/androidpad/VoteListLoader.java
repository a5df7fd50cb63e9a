/*
 * Fetches the vote list for the owner's viewState into positionList. It then posts 9 when
 * AppUtils.isEmpty holds or the size is 0, and 3 otherwise.
 */
package com.drabetro.androidpad;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.util.AppUtils;

class VoteListLoader implements Runnable {
    final VoteHandler owner;

    VoteListLoader( VoteHandler voterhandler0 ) {
        super();
        owner = voterhandler0;
    }

    public void run() {
        try {
            // The list goes through owner.owner, the object behind the handler that started this
            // runnable.
            owner.owner.positionList = DrabeTro.getDataManager().getVoteList( owner.owner.activity, owner.owner.viewState, "", 1, PadVoteNew.pageSize );
            if( AppUtils.isEmpty( owner.owner.positionList ) || owner.owner.positionList.size() <= 0 )
                AppUtils.sendMessageWhat( owner.owner.handler, 9 );
            else
                AppUtils.sendMessageWhat( owner.owner.handler, 3 );
        }
        catch( NoMoreDataException no_more_data_exception ) {
            // NoMoreDataException is only printed, and no message is posted.
            no_more_data_exception.printStackTrace();
        }
    }
}
