package com.drabetro.androidpad;

import com.drabetro.util.AppUtils;

public class VoteDetailThread extends Thread {
    final PadVotesDetail owner;

    public VoteDetailThread( PadVotesDetail padvotesdetail ) {
        super();
        owner = padvotesdetail;
    }

    /**
     * Loads the topic into voteStatus and posts 1, or 0 when it is empty. Exceptions are
     * printed and post 0.
     */
    public void run() {
        try {
            owner.voteStatus = DrabeTro.getDataManager().getVoteTopic( owner.contentId );
            if( !AppUtils.isEmpty( owner.voteStatus ) )
                AppUtils.sendMessageWhat( owner.handler, 1 );
            else {
                AppUtils.sendMessageWhat( owner.handler, 0 );
            }
        }
        catch( Exception exception ) {
            exception.printStackTrace();
            AppUtils.sendMessageWhat( owner.handler, 0 );
        }
    }
}
