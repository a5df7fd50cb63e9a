/*
 * Acts on the popup-menu choice for the comment stored as the menu callback. Position 0 starts a
 * support vote thread and 2 starts an oppose vote thread. Position 1 opens the reply dialog, whose
 * cancel and submit buttons are handled by PadComment. The menu is dismissed after every choice,
 * including unknown positions.
 */
package com.drabetro.androidpad;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;

import com.drabetro.model.TopicComment;
import com.drabetro.model.UserInfo2;
import com.drabetro.util.AppUtils;

class CommentOptionClickListener implements AdapterView.OnItemClickListener {

	final PadComment comment;

	CommentOptionClickListener(PadComment comment) {

		this.comment = comment;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		TopicComment comment1 = comment.popupMenu.getCallback();
		// Read once here and passed to both vote tasks.
		UserInfo2 account = AppUtils.getUserInfo(comment.activity);
		switch (position) {
		case 0:
			new Thread(new CommentSupportTask(this, comment1, account)).start();
			break;
		case 1:
			final InputMethodManager m = (InputMethodManager) comment
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			m.toggleSoftInput(InputMethodManager.SHOW_FORCED,
					InputMethodManager.HIDE_IMPLICIT_ONLY);
			// Reply target: the chosen comment id goes into comment.page and its anonymous flag
			// into pendingAction. CommentSubmitTask sends both with the text and resets page to 0
			// after a successful submit.
			comment.page = comment.popupMenu.getCallback().getCommentId();
			comment.pendingAction = comment.popupMenu.getCallback().getAnonymous();
			View commentDialogView = LayoutInflater
					.from(comment.activity).inflate(R.layout.comment_dialog_pad,
							null);
			AlertDialog.Builder builder = new AlertDialog.Builder(
					comment.activity);
			builder.setView(commentDialogView);
			comment.commentDialog = builder.create();
			comment.commentDialog.show();
			// Looked up after show(), once the dialog's content view has been set up.
			comment.commentEditText = (EditText) comment.commentDialog
					.findViewById(R.id.commentEditText);
			m.toggleSoftInput(InputMethodManager.SHOW_FORCED,
					InputMethodManager.HIDE_IMPLICIT_ONLY);
			View cancelButton = comment.commentDialog
					.findViewById(R.id.cancelCommentBtn);
			// Both buttons route to PadComment's own click handler.
			cancelButton.setOnClickListener(comment);

			View sumbitButton = comment.commentDialog
					.findViewById(R.id.commentBtn);
			sumbitButton.setOnClickListener(comment);
			break;
		case 2:
			new Thread(new CommentOpposeTask(this, comment1, account)).start();
			break;
		default:
			break;
		}
		comment.popupMenu.dismiss();
	}
}
