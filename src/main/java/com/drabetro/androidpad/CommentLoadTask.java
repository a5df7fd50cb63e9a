package com.drabetro.androidpad;

import android.os.AsyncTask;

import java.util.List;

import com.drabetro.cache.DbUtils;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.ToggleSetting;
import com.drabetro.util.AppUtils;

class CommentLoadTask extends AsyncTask<Void, Void, String[]> {

	final PadComment comment;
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
					comment.comments.addAll(newsResultList);
					ToggleSetting setting = DbUtils.getDetailRefreshInfoByKey(
							comment.activity, -6, String
									.valueOf(comment.topicId));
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
					comment.comments.clear();
					comment.comments.addAll(0, newsResultList);
					ToggleSetting setting = DbUtils.getDetailRefreshInfoByKey(
							comment.activity, -6, String
									.valueOf(comment.topicId));
					comment.adapter.setPage(2);
					comment.refreshEnabled = setting.isEnabled();
				} else {
					comment.refreshEnabled = false;
				}
			} catch (NoMoreDataException e) {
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
		AppUtils.sendMessageWhat(comment.handler, 0);
		comment.refreshListView.onPullDownRefreshComplete();
		comment.refreshListView.onPullUpRefreshComplete();
		comment.refreshListView.setHasMoreData(comment.refreshEnabled);
		comment.updateLastUpdatedLabel();
		super.onPostExecute(result);
	}

}
