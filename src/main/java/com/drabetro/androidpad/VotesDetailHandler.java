/*
 * Handler that turns numbered messages for a vote detail screen into UI changes on its owner. 0
 * and 4 show the reload button and hide the content. 1 fills the header, footer and option lists
 * from voteStatus. 2 shows the results after a vote. 3, 5 and 6 only show toasts. Senders must set
 * voteStatus or resultText before posting. The handler writes options, voteRequest and
 * voteSelection back to the owner.
 */
package com.drabetro.androidpad;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drabetro.adapter.DownloadAdapter;
import com.drabetro.adapter.MultiChoiceAdapter;
import com.drabetro.util.AppUtils;

class VotesDetailHandler extends Handler {
    final PadVotesDetail owner;

    VotesDetailHandler( PadVotesDetail padvotesdetail ) {
        super();
        owner = padvotesdetail;
    }

    public void handleMessage( Message message ) {
        switch( message.what ) {
        case 0: // '\0'
            // 0 and 8 are View.VISIBLE and View.GONE. A failed load hides the progress bar and the
            // content and offers reload.
            owner.reloadButton.setVisibility( 0 );
            owner.progressBar.setVisibility( 8 );
            owner.contentLayout.setVisibility( 8 );
            AppUtils.showToast( owner.activity, owner.getString( R.string.no_content ) );
            break;

        case 1: // '\001'
            owner.reloadButton.setVisibility( 8 );
            owner.progressBar.setVisibility( 8 );
            owner.contentLayout.setVisibility( 0 );
            // An ended vote shows results only. The vote list and vote button are hidden, and both
            // the header and the footer show vote_ended.
            if( owner.voteStatus.isEnd() ) {
                owner.voteListView.setVisibility( 8 );
                owner.resultListView.setVisibility( 0 );
                owner.voteListView.setVisibility( 8 );
                owner.voteButton.setVisibility( 8 );
                owner.headerVotes.setText( owner.getString( R.string.vote_ended ) );
                owner.footerVotes.setText( owner.getString( R.string.vote_ended ) );
                owner.options = owner.voteStatus.getOptions();
                // The result adapter is set only when options exist; otherwise the result list
                // keeps whatever adapter it already had.
                if( !AppUtils.isEmpty( owner.options ) ) {
                    owner.resultListView.setVisibility( 0 );
                    owner.voteListView.setVisibility( 8 );
                    owner.voteRequest = new DownloadAdapter( owner.options, owner.activity );
                    owner.resultListView.setAdapter( owner.voteRequest );
                }
            }
            else {
                owner.voteButton.setVisibility( 0 );
                owner.resultListView.setVisibility( 8 );
                owner.voteListView.setVisibility( 0 );
                owner.headerVotes.setText( " " );
                owner.footerVotes.setText( " " );
            }
            owner.titleView.setText( owner.voteStatus.getTitle() );
            owner.headerTitle.setText( owner.voteStatus.getTitle() );
            owner.footerTitle.setText( owner.voteStatus.getTitle() );
            // The total gets a space on each side in the header but not in the footer. For
            // example, 42 shows " 42 " and "42".
            owner.headerDate.setText( (new StringBuilder( " " )).append( String.valueOf( owner.voteStatus.getTotal() ) ).append( " " ).toString() );
            owner.footerDate.setText( String.valueOf( owner.voteStatus.getTotal() ) );
            owner.headerResult.setText( owner.voteStatus.getResult() );
            owner.footerResult.setText( owner.voteStatus.getResult() );
            owner.headerTitle.setText( owner.voteStatus.getTitle() );
            owner.footerTitle.setText( owner.voteStatus.getTitle() );
            owner.options = owner.voteStatus.getOptions();
            // A limit of 0 allows every option to be picked; for example, 5 options give a limit
            // of 5. Otherwise the topic's own limit is used.
            if( owner.voteStatus.getMaxOptions() == 0 ) {
                // The selection adapter is built even for an ended vote, and isEnd is passed to
                // it.
                owner.voteSelection = new MultiChoiceAdapter( owner.options, owner.activity, owner.options.size(), owner.voteStatus.isEnd() );
            }
            else {
                owner.voteSelection = new MultiChoiceAdapter( owner.options, owner.activity, owner.voteStatus.getMaxOptions(), owner.voteStatus.isEnd() );
            }
            owner.voteListView.setAdapter( owner.voteSelection );
            break;

        case 2: // '\002'
            // VoteDetailLoader has already put the updated topic into voteStatus before posting 2,
            // so the totals and result are refreshed from it.
            AppUtils.showToast( owner.activity, owner.getString( R.string.vote_success ) );
            owner.headerTitle.setText( owner.voteStatus.getTitle() );
            owner.footerTitle.setText( owner.voteStatus.getTitle() );
            owner.headerDate.setText( (new StringBuilder( " " )).append( String.valueOf( owner.voteStatus.getTotal() ) ).append( " " ).toString() );
            owner.footerDate.setText( String.valueOf( owner.voteStatus.getTotal() ) );
            owner.headerResult.setText( owner.voteStatus.getResult() );
            owner.footerResult.setText( owner.voteStatus.getResult() );
            // The button is both disabled and hidden, so no second vote can be sent from it.
            owner.voteButton.setClickable( false );
            owner.voteButton.setVisibility( 8 );
            owner.options = owner.voteStatus.getOptions();
            if( !AppUtils.isEmpty( owner.options ) ) {
                owner.resultListView.setVisibility( 0 );
                owner.voteListView.setVisibility( 8 );
                owner.voteRequest = new DownloadAdapter( owner.options, owner.activity );
                owner.resultListView.setAdapter( owner.voteRequest );
            }
            break;

        case 3: // '\003'
            // 3 only shows a toast; the current layout is left as it is.
            AppUtils.showToast( owner.activity, owner.getString( R.string.no_content ) );
            break;

        case 4: // '\004'
            // 4 resets to the reload state like 0 but reports the network instead.
            owner.reloadButton.setVisibility( 0 );
            owner.progressBar.setVisibility( 8 );
            owner.contentLayout.setVisibility( 8 );
            Toast.makeText( owner.activity, owner.getString( R.string.network_unavailable ), 0 ).show();
            break;

        case 5: // '\005'
            Toast.makeText( owner.activity, owner.getString( R.string.network_unavailable ), 0 ).show();
            break;

        case 6: // '\006'
            // VoteDetailLoader stores the reply's "message" string in resultText before posting 6.
            Toast.makeText( owner.activity, owner.resultText, 0 ).show();
            break;
        }
    }
}
