/*
 * Applies the results posted by the video detail loader and by comment submission to the owner's
 * views on the handler's thread. Code 1 fills the detail screen from owner.videoItem, and 2 and 4
 * bring back the refresh button with a retry or no-network toast. Codes 6 and 7 report comment
 * failures, 8 completes a successful comment, and 0 shows a decoded local image on the play
 * button. The shown background tasks only post these codes and leave all view changes to this
 * class.
 */
package com.drabetro.androidpad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.drabetro.model.ShareTarget;
import com.drabetro.util.AppUtils;
import com.drabetro.util.DateUtils;

import java.util.Date;

class VideoDetailHandler extends Handler
{
	private ShareTarget videoDetail;
	final PadVideosDetail owner;

	VideoDetailHandler(PadVideosDetail owner)
	{
		this.owner = owner;
	}

	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		// 详情加载完成
		case 1:
			owner.refreshButton.setVisibility(View.GONE);
			owner.loadingBar.setVisibility(View.GONE);
			owner.commentCountView.setText(owner.videoItem.getCommentCount() + "");
			// The title line is hidden only when publish time and source concatenate to an empty
			// string; otherwise it is shown and filled below.
			if (AppUtils.isNullOrEmptyString(owner.videoItem.getPublishTime() + owner.videoItem.getSource()))
				owner.titleView.setVisibility(View.GONE);
			else
			{
				owner.titleView.setVisibility(View.VISIBLE);
				owner.videoLayout.setVideoNewsDetail(owner.videoItem);
				try
				{
					// Publish time is parsed as seconds and multiplied by 1000 for Date, so
					// "1400000000" becomes 1400000000000 ms. A non-numeric value throws and is
					// caught below, leaving the title text as it was.
					if (AppUtils.isNullOrEmptyString(owner.videoItem.getPublishTime()))
					{
						if (!AppUtils.isNullOrEmptyString(owner.videoItem.getSource()))
							owner.titleView.setText(owner.videoItem.getSource());
						else owner.titleView.setVisibility(View.GONE);
					}
					else
						owner.titleView.setText(DateUtils.formatDate(
								new Date(Long.parseLong(owner.videoItem.getPublishTime()) * 1000)) + "   "
								+ owner.videoItem.getSource());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			if (AppUtils.isNullOrEmptyString(owner.videoItem.getTitle()))
				owner.sourceView.setVisibility(View.GONE);
			else
			{
				owner.sourceView.setVisibility(View.VISIBLE);
				owner.sourceView.setText(owner.videoItem.getTitle());
			}
			if (AppUtils.isNullOrEmptyString(owner.videoItem.getSummary()))
				owner.summaryView.setVisibility(View.GONE);
			else
			{
				owner.summaryView.setVisibility(View.VISIBLE);
				owner.summaryView.setText(owner.videoItem.getSummary());
			}
			AppUtils.displayImage(AppUtils.getImageLoader(), owner.videoItem.getThumb(), owner.playButton,
					AppUtils.buildDisplayOptions(R.drawable.loading_video_detail));
			break;
		// 评论提交失败，优先显示服务器返回的提示
		case 6:
			// The server's failure prompt arrives through the app title. It is cleared after it is
			// shown, so a later failure without a prompt falls back to the default text.
			String prompt = DrabeTro.getAppTitle();
			if (AppUtils.isNullOrEmptyString(prompt))
				owner.toast.setText(R.string.comment_fail_default);
			else
			{
				owner.toast.setText(prompt);
				DrabeTro.setAppTitle("");
			}
			owner.toast.show();
			owner.commentDialog.dismiss();
			break;
		case 7:
			owner.toast.setText(R.string.comment_fail);
			owner.toast.show();
			break;
		case 2:
			owner.refreshButton.setVisibility(View.VISIBLE);
			owner.loadingBar.setVisibility(View.GONE);
			owner.toast.setText(R.string.try_again);
			owner.toast.show();
			break;
		case 0:
			try
			{
				BitmapFactory.Options options = new BitmapFactory.Options();
				// A sample size of 1 decodes the file at full resolution.
				options.inSampleSize = 1;
				Bitmap bitmap = BitmapFactory.decodeFile(videoDetail.getSubtitle(), options);
				owner.playButton.setImageBitmap(bitmap);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			break;
		// 评论提交成功
		case 8:
	        ((InputMethodManager) owner.getSystemService(
                    Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            owner.commentInput.getWindowToken(), 0);
	        // After a successful submit the input is emptied so the next comment starts from a
	        // blank field.
	        owner.commentInput.setText("");
	        owner.toast.setText(R.string.comment_success);
	        owner.toast.show();
	        owner.commentDialog.dismiss();
            break;
		case 4:
			owner.refreshButton.setVisibility(View.VISIBLE);
			owner.loadingBar.setVisibility(View.GONE);
			owner.toast.setText(R.string.no_network);
			owner.toast.show();
			break;
		}
	}
}
