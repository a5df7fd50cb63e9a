/*
 * Stores the tapped TopicComment as the popup menu's callback, where CommentOptionClickListener
 * reads it back, and shows the menu anchored on the row.
 */
package com.drabetro.androidpad;

import android.view.View;
import android.widget.AdapterView;

import com.drabetro.model.TopicComment;

class CommentListItemClickListener implements AdapterView.OnItemClickListener {
	final PadComment comment;
	CommentListItemClickListener(PadComment comment) {
		this.comment = comment;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		TopicComment item = (TopicComment) comment.comments.get(position);
		comment.popupMenu.setCallback(item);
		// The arrow position is 0 when the tapped row is the first visible one, else the adapter
		// position: with row 3 at the top, tapping 3 passes 0 and tapping 5 passes 5.
		int first_position = comment.listView.getFirstVisiblePosition();
		if (first_position == position) {
			comment.popupMenu
					.showWithArrow(view, 0);
		} else {
			comment.popupMenu
					.showWithArrow(view, position);
		}

	}
}
