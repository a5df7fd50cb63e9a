/*
 * Sends contentId, selectedIds and the user's id to getVoteDetail and reads the JSON reply. A true
 * "state" parses "data" into voteStatus; if that topic is not empty, hasVoted is set and 2 is
 * posted. A false state stores "message" in resultText and posts 6 when it has text. Every other
 * outcome posts 3, including the three caught exceptions.
 */
package com.drabetro.androidpad;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabetro.exception.DataException;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.UserInfo2;
import com.drabetro.model.VoteTopic;
import com.drabetro.util.AppUtils;

class VoteDetailLoader implements Runnable {
    final PadVotesDetail owner;
    /**
     * Only getUserId() is read from this object.
     */
    private final UserInfo2 request;

    VoteDetailLoader( PadVotesDetail padvotesdetail, UserInfo2 userinfo2 ) {
        super();
        owner = padvotesdetail;
        request = userinfo2;
    }

    public void run() {
        try {
            JSONObject jsonobject = DrabeTro.getDataManager().getVoteDetail( owner.contentId, owner.selectedIds, request.getUserId() );
            if( jsonobject.getBoolean( "state" ) ) {
                // voteStatus is overwritten even when the parsed topic turns out to be empty.
                owner.voteStatus = new VoteTopic( jsonobject.getJSONObject( "data" ) );
                if( !AppUtils.isEmpty( owner.voteStatus ) ) {
                    owner.hasVoted = true;
                    AppUtils.sendMessageWhat( owner.handler, 2 );
                }
                else {
                    AppUtils.sendMessageWhat( owner.handler, 3 );
                }
            }
            else {
                owner.resultText = jsonobject.getString( "message" );
                if( !AppUtils.isNullOrEmptyString( owner.resultText ) ) {
                    AppUtils.sendMessageWhat( owner.handler, 6 );
                }
                else {
                    AppUtils.sendMessageWhat( owner.handler, 3 );
                }
            }
        }
        catch( NoMoreDataException nomoredataexception ) {
            AppUtils.sendMessageWhat( owner.handler, 3 );
        }
        catch( JSONException jsonexception ) {
            AppUtils.sendMessageWhat( owner.handler, 3 );
        }
        catch( DataException dataexception ) {
            AppUtils.sendMessageWhat( owner.handler, 3 );
        }
    }
}
