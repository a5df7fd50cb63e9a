/*
 * Adapter that turns the host's vote items into square grid cells. Each cell shows an ended or
 * ongoing status, the signed value, the title and a thumbnail loaded by the host's image loader.
 * Cells are reused through a VoteViewHolder kept in the view tag. Every bind attaches a new click
 * listener and image listener for its item.
 */
package com.drabetro.androidpad;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.model.ContentItem2;

import java.util.List;

class VoteListAdapter extends BaseAdapter {
    final PadVoteNew host;
    List votes;
    List tags;
    private ColorStateList selectedColor;
    private ColorStateList normalColor;

    public VoteListAdapter( PadVoteNew host0, List list, List list1 ) {
        super();
        host = host0;
        votes = list;
        tags = list1;
        // Both status colors are looked up once here and reused on every bind.
        Resources resources = host0.activity.getBaseContext().getResources();
        selectedColor = resources.getColorStateList( R.color.status_ended_color );
        normalColor = resources.getColorStateList( R.color.status_ongoing_color );
    }

    public int getCount() {
        return votes.size();
    }

    public Object getItem( int i ) {
        return votes.get( i );
    }

    public long getItemId( int i ) {
        // The id is just the position, so it does not follow an item when the list changes.
        return (long)i;
    }

    public View getView( int i, View view, ViewGroup viewgroup ) {
        ContentItem2 contentitem = (ContentItem2)votes.get( i );
        VoteViewHolder voterholder;
        // A null view means a new cell must be inflated. Otherwise the holder is taken from the
        // tag, and only the content below is rebound.
        if( view == null ) {
            voterholder = new VoteViewHolder( this );
            view = LayoutInflater.from( host.activity ).inflate( R.layout.pagegrid_item, null );
            // Each cell is a square of PadHomeActivity.halfWidth minus 10 per side; for example,
            // 240 gives 230 by 230.
            view.setLayoutParams( new AbsListView.LayoutParams( PadHomeActivity.halfWidth - 10, PadHomeActivity.halfWidth - 10 ) );
            voterholder.statusText = (TextView)view.findViewById( R.id.ongoing_tv );
            voterholder.titleText = (TextView)view.findViewById( R.id.sign_number_tv );
            voterholder.thumbnail = (ImageView)view.findViewById( R.id.pagegrid_item_image );
            voterholder.countText = (TextView)view.findViewById( R.id.pagegrid_item_title );
            view.setTag( voterholder );
        }
        else {
            voterholder = (VoteViewHolder)view.getTag();
        }
        // The listener, status, texts and image are set on every call, not only at inflation,
        // because a reused cell may now show a different item.
        view.setOnClickListener( new VoteItemClickListener( this, contentitem ) );
        // Ended items get the ended text and selectedColor; ongoing items get normalColor.
        if( contentitem.isEnd() ) {
            voterholder.statusText.setText( host.getString( R.string.status_ended ) );
            voterholder.statusText.setTextColor( selectedColor );
        }
        else {
            voterholder.statusText.setTextColor( normalColor );
            voterholder.statusText.setText( host.getString( R.string.status_ongoing ) );
        }
        // Two leading spaces pad the signed value.
        voterholder.titleText.setText( (new StringBuilder( "  " )).append( contentitem.getSigned() ).toString() );
        voterholder.countText.setText( (new StringBuilder( String.valueOf( contentitem.getTitle() ) )).toString() );
        // A new ImageErrorListener per bind shows a toast if this thumbnail fails to load.
        host.imageLoader.displayImage( contentitem.getThumb(), voterholder.thumbnail, host.imageOptions, new ImageErrorListener( this ) );
        return view;
    }
}
