/*
 * Click handler for one vote cell. It opens PadVotesDetail with the vote's content id in the
 * "contentid" extra and applies transition 0. When the id is 0 it shows the no_content toast
 * instead.
 */
package com.drabetro.androidpad;

import android.content.Intent;
import android.view.View;

import com.drabetro.model.ContentItem2;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ShareHelper;

class VoteItemClickListener implements View.OnClickListener {
    final VoteListAdapter adapter;
    private final ContentItem2 vote;

    VoteItemClickListener( VoteListAdapter voterlistadapter0, ContentItem2 contentitem ) {
        super();
        adapter = voterlistadapter0;
        vote = contentitem;
    }

    public void onClick( View view ) {
        // A content id of 0 starts no activity.
        if( vote.getContentId() != 0 ) {
            Intent intent = new Intent();
            intent.putExtra( "contentid", vote.getContentId() );
            intent.setClass( adapter.host.activity, PadVotesDetail.class );
            adapter.host.activity.startActivity( intent );
            // Called after startActivity so the transition applies to this launch.
            ShareHelper.setActivityTransition( adapter.host.activity, 0 );
        }
        else {
            AppUtils.showToast( adapter.host.activity, adapter.host.getString( R.string.no_content ) );
        }
    }
}
