/*
 * Loads a page of comments off the UI thread and merges it into PadComment.comments on the UI
 * thread. comment.loadMoreEnabled chooses the mode: true, set on pull-down, loads the first page
 * and replaces the list; false, set on pull-up, loads the next page and appends. refreshEnabled
 * comes from a stored toggle for the topic and decides whether the list still offers more data.
 * onCommentsLoaded always ends both refresh animations and posts code 0.
 */
package com.drabetro.androidpad;

import android.os.AsyncTask;

import java.util.List;

import com.drabetro.cache.DbUtils;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.ToggleSetting;
import com.drabetro.util.AppUtils;

class CommentLoadTask extends AsyncTask<Void, Void, String[]> {

	final PadComment comment;
	/** The page loaded on the worker thread, put into comments on the UI thread (the list's adapter reads it). */
	private List loaded;
	/**
	 * True only for next-page loads; when false, onCommentsLoaded clears the list before adding.
	 */
	private boolean append;
	CommentLoadTask(PadComment comment) {
		this.comment = comment;
	}

	@Override
	protected String[] doInBackground(Void... params) {
		if (!(comment.loadMoreEnabled)) {
			try {
				List newsResultList = comment.adapter.loadNextPage(null);
				if (!AppUtils.isEmpty(newsResultList)
						&& newsResultList.size() > 0) {
					loaded = newsResultList;
					append = true;
					ToggleSetting setting = DbUtils.getDetailRefreshInfoByKey(
							comment.activity, -6, String
									.valueOf(comment.topicId));
					// An empty or missing page sets refreshEnabled false, so setHasMoreData stops
					// further pull-up loads.
					comment.refreshEnabled = setting.isEnabled();
				} else {
					comment.refreshEnabled = false;
				}
			} catch (NoMoreDataException e) {
				e.printStackTrace();
			}
		} else {
			try {
				List newsResultList = comment.adapter.loadFirstPage(null);

				if (!AppUtils.isEmpty(newsResultList)
						&& newsResultList.size() > 0) {
					loaded = newsResultList;
					ToggleSetting setting = DbUtils.getDetailRefreshInfoByKey(
							comment.activity, -6, String
									.valueOf(comment.topicId));
					// After a first-page load, the next pull-up asks for page 2.
					comment.adapter.setPage(2);
					comment.refreshEnabled = setting.isEnabled();
				} else {
					comment.refreshEnabled = false;
				}
			} catch (NoMoreDataException e) {
				// Even with no first page, code 0 is posted so the handler updates the empty hint.
				AppUtils.sendMessageWhat(comment.handler, 0);
			}
		}

		return null;
	}



	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String[] result) {
		onCommentsLoaded(result);
	}

	protected void onCommentsLoaded(String[] result) {
		// loaded stays null after an empty result or an exception, which leaves the current list
		// untouched.
		if (loaded != null) {
			if (!append) {
				comment.comments.clear();
			}
			comment.comments.addAll(loaded);
			comment.adapter.notifyDataSetChanged();
		}
		AppUtils.sendMessageWhat(comment.handler, 0);
		comment.refreshListView.onPullDownRefreshComplete();
		comment.refreshListView.onPullUpRefreshComplete();
		comment.refreshListView.setHasMoreData(comment.refreshEnabled);
		comment.updateLastUpdatedLabel();
		super.onPostExecute(result);
	}

}
