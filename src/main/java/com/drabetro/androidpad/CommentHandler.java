/*
 * Applies, on the handler's thread, the outcome codes that PadComment's workers post through
 * AppUtils.sendMessageWhat: list redraws, back/comment button and progress visibility, toasts, and
 * dialogs. Loaders post 0 after filling comments. The submit task posts 5 or 6, the vote tasks
 * post 7 to 12, and a failed pull refresh posts 22. Codes 6, 8 and 9 prefer a pending text from
 * DrabeTro.getAppTitle and reset it to an empty string after use, so each such text is shown at
 * most once. Code 5 reloads the list after a successful submit.
 */
package com.drabetro.androidpad;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.drabetro.adapter.ItemListAdapter;
import com.drabetro.util.AppUtils;
import com.drabetro.view.refresh.FooterLoadingLayout;

class CommentHandler extends Handler{
	
	final PadComment comment;

	CommentHandler(PadComment comment) {
		this.comment = comment;
	}

	/**
	 * Used after a refresh without network: the comment button is hidden, and the back button is
	 * shown only when the list is empty.
	 */
	private void updateListState() {
	    comment.commentButton.setVisibility(View.GONE);
	    if (comment.comments.size() > 0) {
	      comment.backButton.setVisibility(View.GONE);
	      comment.loadingProgress.setVisibility(View.GONE);
	    } else {
	      comment.backButton.setVisibility(View.VISIBLE);
	      comment.loadingProgress.setVisibility(View.GONE);
	    }
	  }
	/**
	 * Hides the back button and, when there are no comments, shows the
	 * comment button and blanks the footer hint text.
	 */
	private void updateEmptyHint() {
		comment.backButton.setVisibility(View.GONE);
		if (comment.comments.size() > 0) {
			comment.commentButton.setVisibility(View.GONE);
		} else {
			comment.commentButton.setVisibility(View.VISIBLE);
			((FooterLoadingLayout)comment.refreshListView.getFooterLoadingLayout()).getmHintView().setText(" ");
		}
	}
	/**
	 * Reloads on a new thread; CommentLoader posts code 0 back here only when the first page is
	 * non-empty.
	 */
	public void loadComments() {
		new Thread(new CommentLoader(this)).start();
	}
	@Override
	public void handleMessage(Message msg) {
		// Every message ends the loading state first, whatever its code.
		comment.loadingProgress.setVisibility(View.GONE);
		switch (msg.what) {
		case 0: {
			// Code 0: comments has already been filled by a loader, so only the redraw and the
			// empty hint remain.
			comment.adapter.notifyDataSetChanged();
			updateEmptyHint();
			break;
		}
		case 1: {

			comment.backButton.setVisibility(View.GONE);
			// Code 1 replaces the adapter, so later code 0 redraws go to this new one.
			comment.adapter = new ItemListAdapter(comment.activity, comment.activity,comment.comments,comment.topicId);
			updateEmptyHint();
			comment.listView.setAdapter(comment.adapter);
			comment.adapter.notifyDataSetChanged();
			break;
		}
		case 2: {

			comment.backButton.setVisibility(View.VISIBLE);
			comment.commentButton.setVisibility(View.GONE);
			comment.toast.setText(R.string.not_findBetter_network);
			comment.toast.show();
			break;
		}
		case 3: {

			comment.toast.setText(R.string.comment_failed);
			comment.toast.show();
			break;
		}
		case 4: {

			comment.toast.setText(R.string.comment_failed);
			comment.toast.show();
			break;
		}
		case 5: {

			// Code 5, a successful submit: hide the keyboard, clear the text, close the dialog,
			// re-enable submit, then fetch the list again.
			final InputMethodManager m = (InputMethodManager) comment.getSystemService(Context.INPUT_METHOD_SERVICE);
			m.hideSoftInputFromWindow(comment.commentEditText.getWindowToken(), 0);
			comment.commentEditText.setText("");
			comment.toast.setText(R.string.comment_success);
			comment.toast.show();
			comment.commentDialog.dismiss();
			comment.submitButton.setClickable(true);
			loadComments();
			break;
		}
		case 6: {

			// Code 6, a failed submit: the dialog is closed and submit re-enabled just as on
			// success, but the list is not reloaded.
			String checkMessage = DrabeTro.getAppTitle();
			if (AppUtils.isNullOrEmptyString(checkMessage)) {
				comment.toast.setText(R.string.comment_check_failed);
			} else {
				comment.toast.setText(checkMessage);
				DrabeTro.setAppTitle("");

			}
			
			comment.toast.show();
			comment.commentDialog.dismiss();
			comment.submitButton.setClickable(true);
			break;
		}
		case 7: {

			// Code 7 is posted by CommentSupportTask when the returned vote reports supported.
			comment.toast.setText(R.string.comment_login_failed);
			comment.toast.show();
			loadComments();
			break;
		}
		case 8: {

			String apptitile = DrabeTro.getAppTitle();
			if (AppUtils.isNullOrEmptyString(apptitile)) {
				comment.toast.setText(R.string.comment_affirm);
			} else {
				comment.toast.setText(apptitile);
				DrabeTro.setAppTitle("");
			}
			comment.toast.show();
			comment.adapter.notifyDataSetChanged();
			break;
		}
		case 10: {

			// Code 10 is posted by CommentOpposeTask when the returned vote reports supported.
			comment.toast.setText(R.string.comment_oppose_success);
			comment.toast.show();
			comment.adapter.notifyDataSetChanged();
			break;
		}
		case 9: {

			String apptitile = DrabeTro.getAppTitle();
			if (AppUtils.isNullOrEmptyString(apptitile)) {
				comment.toast.setText(R.string.comment_against);
			} else {
				comment.toast.setText(apptitile);
				DrabeTro.setAppTitle("");
			}
			comment.toast.show();
			break;
		}
		case 11: {

			comment.toast.setText(R.string.comment_support_repeat);
			comment.toast.show();
			comment.adapter.notifyDataSetChanged();
			break;
		}
		case 12: {
			comment.toast.setText(R.string.comment_oppose_repeat);
			comment.toast.show();
			break;
		}
		case 13: {
			comment.backButton.setVisibility(View.VISIBLE);
			comment.commentButton.setVisibility(View.GONE);
			AppUtils.showAlertDialog(comment.activity, comment.getString(R.string.notice),
					comment.activity.getString(R.string.please_login));
			break;
		}
		case 14: {

			comment.toast.setText(R.string.not_findBetter_network);
			comment.toast.show();

			break;
		}
		// Code 22, a pull without network: both refresh indicators are stopped so the list does
		// not stay in the refreshing state.
		case 22:{
				AppUtils.showToast(comment.activity, comment.activity.getString(R.string.not_findBetter_network));
				comment.refreshListView.onPullDownRefreshComplete();
				comment.refreshListView.onPullUpRefreshComplete();
				comment.updateLastUpdatedLabel();
				updateListState();
			}
			break;
		default:
			break;
		}
	}
	
}
