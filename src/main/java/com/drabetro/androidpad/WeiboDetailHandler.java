/*
 * Turns numbered messages into view updates for PadWeiboDetail. Message 1 fills in the whole post
 * (author, highlighted text, pictures, an optional retweet block and counts) and then binds a
 * fresh NewsAdapter over detail.comments. 2 sets needReload and rebinds the adapter, and 3 only
 * refreshes it. 4 shows the reload button with an offline toast, 6 sets needReload, and 7 closes
 * the pull-to-refresh indicators. The branches touch views, so this handler must run on the UI
 * looper.
 */
package com.drabetro.androidpad;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.drabetro.adapter.NewsAdapter;
import com.drabetro.adapter.PicsAdapter;
import com.drabetro.util.AppUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class WeiboDetailHandler extends Handler {
	final PadWeiboDetail detail;

	WeiboDetailHandler(PadWeiboDetail detail) {
		this.detail = detail;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case 1:
				// 8 is View.GONE, so the spinner hides once the post is ready.
				this.detail.progressBar.setVisibility(8);
				AppUtils.displayImage(AppUtils.getImageLoader(),
						this.detail.weibo.getUser().getAvatar(), this.detail.avatarView,
						AppUtils.buildDisplayOptions(R.drawable.tx));
				this.detail.nameView.setText(this.detail.weibo.getUser().getName());
				// A verified value of 1 shows the badge; any other value clears the background
				// with resource 0.
				if (this.detail.weibo.getUser().getVerified() == 1) {
					this.detail.verifiedView.setBackgroundResource(R.drawable.weibo_v_yellow);
				} else {
					this.detail.verifiedView.setBackgroundResource(0);
				}

				// Highlights links, #topics# and @mentions in the text
				try {
					Matcher matcher = Pattern.compile("((http://|https://){1}[\\w\\.\\-/:]+)|(#(.+?)#)|(@[\\u4e00-\\u9fa5\\w\\-]+)")
							.matcher(this.detail.weibo.getText());
					SpannableString text = new SpannableString(this.detail.weibo.getText());
					while (matcher.find()) {
						String match = text.toString().substring(matcher.start(), matcher.end());
						if (match.contains("http")) {
							// Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. Matches containing "http" get a
							// clickable LinkSpan; the others only change color.
							text.setSpan(new LinkSpan(match, this.detail.activity), matcher.start(), matcher.end(), 33);
						} else {
							text.setSpan(new ForegroundColorSpan(Color.argb(255, 54, 108, 142)), matcher.start(),
									matcher.end(), 33);
						}
					}
					this.detail.locationView.setText(text);
					// Mask 1 is Linkify.WEB_URLS.
					Linkify.addLinks(this.detail.locationView, 1);
				} catch (Exception e) {
					// Any failure here, such as null text, falls back to the raw text with no
					// spans.
					this.detail.locationView.setText(this.detail.weibo.getText());
				}

				// A post with empty text but with a retweet shows a fixed placeholder text
				// instead.
				if (AppUtils.isNullOrEmptyString(this.detail.weibo.getText())
						&& !AppUtils.isEmpty(this.detail.weibo.getRetweet())) {
					this.detail.locationView.setText("转发微博");
				} else {
					this.detail.locationView.setVisibility(View.VISIBLE);
				}

				// A non-empty picture URL shows the preview layout, and a tap on it opens the
				// post's video URL through WeiboVideoClickListener.
				if (!AppUtils.isNullOrEmptyString(this.detail.weibo.getPicUrl())) {
					this.detail.picLayout.setVisibility(View.VISIBLE);
					this.detail.picLayout.setOnClickListener(new WeiboVideoClickListener(this));
					AppUtils.displayImage(AppUtils.getImageLoader(), this.detail.weibo.getPicUrl(),
							this.detail.picImage, AppUtils.buildDisplayOptions(R.drawable.pagegrid_item_video_bg));
				} else {
					this.detail.picLayout.setVisibility(View.GONE);
				}

				try {
					// One row of 80-pixel columns spaced by 10, sized to fit, so 3 pictures give a
					// 270-wide grid with 3 columns. Stretch mode 0 keeps the columns from
					// widening, and -2 wraps the height. A null picture list throws and hides the
					// grid.
					if (this.detail.weibo.getPics().size() > 0) {
						this.detail.imageGrid.setVisibility(View.VISIBLE);
						this.detail.imageGrid.setStretchMode(0);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								this.detail.weibo.getPics().size() * 90, -2);
						this.detail.imageGrid.setLayoutParams(params);
						this.detail.imageGrid.setColumnWidth(80);
						this.detail.imageGrid.setHorizontalSpacing(10);
						this.detail.imageGrid.setNumColumns(this.detail.weibo.getPics().size());
						this.detail.imageGrid.setAdapter(new PicsAdapter(this.detail.activity,
								this.detail.weibo.getPics()));
					} else {
						this.detail.imageGrid.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					this.detail.imageGrid.setVisibility(View.GONE);
				}

				if (!AppUtils.isEmpty(this.detail.weibo.getRetweet())
						&& !AppUtils.isNullOrEmptyString(this.detail.weibo.getRetweet().getText())) {
					this.detail.repostLayout.setVisibility(View.VISIBLE);
					// Prefixing "@name:" lets the mention pattern below highlight the retweet's
					// author: name "ab" with text "hi" gives "@ab:hi".
					String repost = "@"
							+ this.detail.weibo.getRetweet().getUser().getName() + ":"
							+ this.detail.weibo.getRetweet().getText();

					try {
						Matcher matcher = Pattern
								.compile("((http://|https://){1}[\\w\\.\\-/:]+)|(#(.+?)#)|(@[\\u4e00-\\u9fa5\\w\\-]+)")
								.matcher(repost);
						SpannableString text = new SpannableString(repost);
						while (matcher.find()) {
							String match = text.toString().substring(matcher.start(), matcher.end());
							if (match.contains("http")) {
								text.setSpan(new LinkSpan(match, this.detail.activity), matcher.start(),
										matcher.end(), 33);
							} else {
								text.setSpan(new ForegroundColorSpan(Color.argb(255, 54, 108, 142)),
										matcher.start(), matcher.end(), 33);
							}
						}
						this.detail.repostText.setText(text);
						Linkify.addLinks(this.detail.repostText, 1);
					} catch (Exception e) {
						this.detail.repostText.setText(repost);
					}

					// The retweet's preview uses commentLayout and commentIcon, and a tap goes to
					// RepostVideoClickListener.
					if (!AppUtils.isNullOrEmptyString(this.detail.weibo.getRetweet().getPicUrl())) {
						this.detail.commentLayout.setVisibility(View.VISIBLE);
						this.detail.commentLayout.setOnClickListener(new RepostVideoClickListener(this));
						AppUtils.displayImage(AppUtils.getImageLoader(),
								this.detail.weibo.getRetweet().getPicUrl(), this.detail.commentIcon,
								AppUtils.buildDisplayOptions(R.drawable.pagegrid_item_video_bg));
					} else {
						this.detail.commentLayout.setVisibility(View.GONE);
					}

					try {
						if (this.detail.weibo.getRetweet().getPics().size() > 0) {
							this.detail.commentGrid.setVisibility(View.VISIBLE);
							this.detail.commentGrid.setStretchMode(0);
							// Same sizing as the post's grid, but -1 makes the height
							// MATCH_PARENT.
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									this.detail.weibo.getRetweet().getPics().size() * 90, -1);
							this.detail.commentGrid.setLayoutParams(params);
							this.detail.commentGrid.setColumnWidth(80);
							this.detail.commentGrid.setHorizontalSpacing(10);
							this.detail.commentGrid.setNumColumns(this.detail.weibo.getRetweet().getPics().size());
							this.detail.commentGrid.setAdapter(new PicsAdapter(this.detail.activity,
									this.detail.weibo.getRetweet().getPics()));
						} else {
							this.detail.commentGrid.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						this.detail.commentGrid.setVisibility(View.GONE);
					}

					// The retweet's source, repost count and comment count go into these three
					// views, in that order.
					this.detail.followersView.setText("来自" + this.detail.weibo.getRetweet().getSource());
					// Concatenation with "" passes a String, so a numeric count is never read by
					// setText as a resource id.
					this.detail.followingView.setText("" + this.detail.weibo.getRetweet().getRepostCount());
					this.detail.weiboCountView.setText("" + this.detail.weibo.getRetweet().getCommentCount());
				} else {
					this.detail.repostLayout.setVisibility(View.GONE);
				}

				// The post's own source, repost count and comment count fill these three views.
				this.detail.timeView.setText("来自" + this.detail.weibo.getSource());
				this.detail.sourceView.setText("" + this.detail.weibo.getRepostCount());
				this.detail.contentView.setText("" + this.detail.weibo.getCommentCount());
				// A new NewsAdapter is built over detail.comments each time, replacing the
				// previous one on the list view.
				this.detail.commentAdapter = new NewsAdapter(this.detail.weibo.getComments(),
						this.detail.activity, this.detail.comments);
				this.detail.listView.setAdapter(this.detail.commentAdapter);
				this.detail.commentAdapter.notifyDataSetChanged();
				this.detail.refreshListView.scrollToTop(true, 50L);
				break;
			case 2:
				// Unlike 1, this rebinds the comment list without redrawing the post.
				this.detail.needReload = true;
				this.detail.progressBar.setVisibility(8);
				this.detail.commentAdapter = new NewsAdapter(this.detail.weibo.getComments(),
						this.detail.activity, this.detail.comments);
				this.detail.listView.setAdapter(this.detail.commentAdapter);
				this.detail.commentAdapter.notifyDataSetChanged();
				break;
			case 3:
				this.detail.progressBar.setVisibility(8);
				this.detail.commentAdapter.notifyDataSetChanged();
				break;
			// The reload button becomes visible only on this path.
			case 4:
				this.detail.progressBar.setVisibility(8);
				this.detail.moreButton.setVisibility(View.VISIBLE);
				Toast.makeText(this.detail.activity, this.detail.getString(R.string.network_unavailable), 0).show();
				break;
			case 6:
				this.detail.progressBar.setVisibility(8);
				this.detail.needReload = true;
				break;
			// The indicators close without new data, and the refresh time still updates.
			case 7:
				AppUtils.showToast(this.detail.activity, this.detail.activity.getString(R.string.network_unavailable));
				this.detail.refreshListView.onRefreshComplete();
				this.detail.refreshListView.onLoadComplete();
				this.detail.updateRefreshTime();
				break;
			default:
				break;
		}

	}
}
