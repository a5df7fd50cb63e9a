/*
 * Binds WeiboStatus posts to timeline rows. Each row shows the author's avatar, VIP badge,
 * nickname and time, the styled text, the counts, an optional video thumbnail and up to three
 * picture thumbnails, plus an embedded reposted post with its own text, video, pictures and
 * counts. Paging goes through loadFirstPage and loadNextPage, and the next page is keyed by the
 * last id and time of the previous CommentList. Child views are cached in a WeiboViewHolder set as
 * the row's tag. Because rows are recycled, every branch sets visibility or text explicitly.
 * Tapping the row opens the detail screen, and tapping a video thumbnail or a URL in the text
 * opens the link screen.
 */
package com.drabetro.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.androidpad.DrabeTro;
import com.drabetro.androidpad.R;
import com.drabetro.model.BaseModel;
import com.drabetro.model.CommentList;
import com.drabetro.model.ImageInfo;
import com.drabetro.model.UserInfo3;
import com.drabetro.model.WeiboStatus;
import com.drabetro.util.AppUtils;
import com.drabetro.util.DateUtils;
import com.drabetro.view.TextViewFixTouchConsume;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeiboAdapter extends BaseListAdapter {

	Activity activity;
	/**
	 * The caller supplies followers and following, and only WeiboDetailClickListener reads them,
	 * forwarding them to the detail screen.
	 */
	int followers;
	int following;
	/**
	 * This is the caller's list of WeiboStatus, kept by reference, and getView casts each element,
	 * so an element of any other type throws ClassCastException.
	 */
	private List items;
	boolean enabled = true;

	public WeiboAdapter(Activity activity, List items, int followers,
			int following) {
		this.items = items;
		this.activity = activity;
		this.followers = followers;
		this.following = following;
	}

	public WeiboStatus getWeibo(int index) {
		return (WeiboStatus) items.get(index);
	}

	@Override
	public List loadFirstPage(BaseModel model) throws NoMoreDataException {
		List list = new ArrayList();
		// Unlike in NewsAdapter, the first page takes no url; empty strings fill both cursor
		// arguments, and the fetched result is the single element of the returned list.
		list.add(DrabeTro.getDataManager().fetchWeiboList("", ""));
		return list;
	}

	@Override
	public List loadNextPage(BaseModel model) throws NoMoreDataException {
		// Expects the CommentList from the previous page, whose last id and time become the cursor
		// for the next fetch.
		CommentList commentList = (CommentList) model;
		List list = new ArrayList();
		list.add(DrabeTro.getDataManager().fetchWeiboList(
				commentList.getLastId(), commentList.getLastTime()));
		return list;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getWeibo(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final WeiboStatus weibo = (WeiboStatus) items.get(position);
		UserInfo3 weiboUser = weibo.getUser();
		WeiboViewHolder holder;
		View view = convertView;
		// Inflation and every findViewById call happen only for a new row, and a recycled row
		// reuses the holder from its tag, so the layout must keep all of these ids.
		if (view == null) {
			holder = new WeiboViewHolder(this);
			view = LayoutInflater.from(activity).inflate(R.layout.weibo_item,
					null);
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.readCount = (TextView) view.findViewById(R.id.date);
			holder.content = (TextViewFixTouchConsume) view
					.findViewById(R.id.comment_content);
			holder.forwardCount = (TextView) view.findViewById(R.id.forward);
			holder.commentCount = (TextView) view.findViewById(R.id.comment);
			holder.likeCount = (TextView) view.findViewById(R.id.like);
			holder.avatar = (ImageView) view.findViewById(R.id.imageView1);
			holder.verifiedIcon = (ImageView) view.findViewById(R.id.imageView2);
			holder.picsLayout = (LinearLayout) view.findViewById(R.id.pic_layout);
			holder.videoThumb = (ImageView) view.findViewById(R.id.video_view);
			holder.videoLayout = (RelativeLayout) view.findViewById(R.id.video_layout);
			holder.repostLayout = (LinearLayout) view.findViewById(R.id.include);
			holder.repostContent = (TextViewFixTouchConsume) view
					.findViewById(R.id.comment_content_repost);
			holder.repostVideoLayout = (RelativeLayout) view.findViewById(R.id.video_layout_repost);
			holder.repostVideoThumb = (ImageView) view.findViewById(R.id.video_view_repost);
			holder.repostPicsLayout = (LinearLayout) view.findViewById(R.id.pic_layout_repost);
			holder.repostForwardCount = (TextView) view.findViewById(R.id.forward_repost);
			holder.repostCommentCount = (TextView) view.findViewById(R.id.comment_repost);
			holder.repostLikeCount = (TextView) view.findViewById(R.id.like_repost);
			holder.firstPic = (ImageView) view.findViewById(R.id.first_Image);
			holder.secondPic = (ImageView) view.findViewById(R.id.second_Image);
			holder.thirdPic = (ImageView) view.findViewById(R.id.third_Image);
			holder.repostFirstPic = (ImageView) view.findViewById(R.id.repost_first_Image);
			holder.repostSecondPic = (ImageView) view.findViewById(R.id.repost_second_Image);
			holder.repostThirdPic = (ImageView) view.findViewById(R.id.repost_third_Image);
			view.setTag(holder);
		} else {
			holder = (WeiboViewHolder) view.getTag();
		}
		AppUtils.displayImage(AppUtils.getImageLoader(), weiboUser.getPhotoJpg(), holder.avatar,AppUtils.buildDisplayOptions(R.drawable.face_default));
		// When Integer.valueOf of getIsVip equals 1, the badge is shown; any other value clears it
		// with resource 0, which removes a badge left over from a recycled row.
		if(Integer.valueOf(weiboUser.getIsVip()) == 1){
			holder.verifiedIcon.setBackgroundResource(R.drawable.user_z_03);
		}else{
			holder.verifiedIcon.setBackgroundResource(0);
		}
		holder.title.setText(weiboUser.getNickname());
		// If the time does not parse as an integer, the date text is cleared.
		try{
			String date = DateUtils.formatTime(Integer
					.valueOf(weibo.getTime()).intValue());
			holder.readCount.setText(date);
		}catch(Exception e){
			holder.readCount.setText("");
		}
		try{
			// Links open in-app; #topics# and @mentions are only coloured
			Pattern linkPattern = Pattern
					.compile("((http://|https://){1}[\\w\\.\\-/:]+)|(#(.+?)#)|(@[\\u4e00-\\u9fa5\\w\\-]+)");
			Matcher matcherContent = linkPattern.matcher(weibo.getContent());
			SpannableString linkSpanableTextContent = new SpannableString(
					weibo.getContent());
			while (matcherContent.find()) {
				// The matched text decides the span: any match containing http becomes a
				// LinkClickableSpan that carries that text as its URL, and any other match, such
				// as "#news#" or "@name", only gets a foreground colour.
				String url =  linkSpanableTextContent.toString().substring(matcherContent.start(), matcherContent.end());
				if(url.contains("http")){
					linkSpanableTextContent.setSpan(new LinkClickableSpan(url,activity), matcherContent.start(),
							matcherContent.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}else{
					linkSpanableTextContent
						.setSpan(new ForegroundColorSpan(Color.argb(255, 0x36,
								0x6c, 0x8e)), matcherContent.start(),
								matcherContent.end(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			holder.content.setText(linkSpanableTextContent);
			// Linkify then scans the shown text and adds its own spans for web addresses.
			Linkify.addLinks(holder.content, Linkify.WEB_URLS);
		} catch (Exception e) {
			// If anything above fails, for example when a null content makes the matcher throw,
			// the plain content is shown instead.
			holder.content.setText(weibo.getContent());
		}
		// A post with empty text that reposts another post shows placeholder text from resources
		// instead of an empty line; this code only ever makes the content view visible, never
		// hidden.
		if(AppUtils.isEmpty(weibo.getContent()) && !AppUtils.isNull(weibo.getRepost())){
			holder.content.setText(activity.getString(R.string.repost_pic_share));
		}else{
			holder.content.setVisibility(View.VISIBLE);
		}
		// The forward count follows a localized label, while the comment and like counts are shown
		// as bare numbers.
		holder.forwardCount.setText(activity.getString(R.string.forward)+weibo.getForwardCount());
		holder.commentCount.setText(weibo.getCommentCount()+"");
		holder.likeCount.setText(weibo.getLikeCount() + "");
		// The video block appears only when a thumbnail URL is present, and its listener is
		// replaced on each bind so that a recycled row opens this post's video.
		if (!AppUtils.isEmpty(weibo.getVideoThumb())) {
			holder.videoLayout.setVisibility(View.VISIBLE);
			holder.videoThumb
					.setOnClickListener(new WeiboVideoClickListener(this, weibo));
			AppUtils.displayImage(AppUtils.getImageLoader(), weibo.getVideoThumb(), holder.videoThumb,AppUtils.buildDisplayOptions(R.drawable.default_pic_large));
		} else {
			holder.videoLayout.setVisibility(View.GONE);
		}
		// A null image list throws inside this try and is handled like an empty list, by hiding
		// the picture layout.
		try{
			if (weibo.getImages().size() > 0) {
				holder.picsLayout.setVisibility(View.VISIBLE);
				// At most three thumbnails are shown: 1 image fills the first slot, 2 fill two
				// slots, and the default case covers 3 or more, showing the first three and
				// ignoring the rest. Unused slots are set to GONE so a recycled row that had 3
				// pictures keeps none of them.
				switch (weibo.getImages().size()) {
				case 1:
					holder.firstPic.setVisibility(View.VISIBLE);
					AppUtils.displayImage(AppUtils.getImageLoader(), ((ImageInfo) weibo.getImages().get(0)).getThumbUrl(), holder.firstPic,AppUtils.buildDisplayOptions(R.drawable.default_pic_large));
					holder.secondPic.setVisibility(View.GONE);
					holder.thirdPic.setVisibility(View.GONE);
					break;
				case 2:
					holder.firstPic.setVisibility(View.VISIBLE);
					AppUtils.displayImage(AppUtils.getImageLoader(), ((ImageInfo) weibo.getImages().get(0)).getThumbUrl(), holder.firstPic,AppUtils.buildDisplayOptions(R.drawable.default_pic_large));
					holder.secondPic.setVisibility(View.VISIBLE);
					AppUtils.displayImage(AppUtils.getImageLoader(), ((ImageInfo) weibo.getImages().get(1)).getThumbUrl(), holder.secondPic,AppUtils.buildDisplayOptions(R.drawable.default_pic_large));
					holder.thirdPic.setVisibility(View.GONE);
					break;
				default:
					holder.firstPic.setVisibility(View.VISIBLE);
					AppUtils.displayImage(AppUtils.getImageLoader(), ((ImageInfo) weibo.getImages().get(0)).getThumbUrl(), holder.firstPic,AppUtils.buildDisplayOptions(R.drawable.default_pic_large));
					holder.secondPic.setVisibility(View.VISIBLE);
					AppUtils.displayImage(AppUtils.getImageLoader(), ((ImageInfo) weibo.getImages().get(1)).getThumbUrl(), holder.secondPic,AppUtils.buildDisplayOptions(R.drawable.default_pic_large));
					holder.thirdPic.setVisibility(View.VISIBLE);
					AppUtils.displayImage(AppUtils.getImageLoader(), ((ImageInfo) weibo.getImages().get(2)).getThumbUrl(), holder.thirdPic,AppUtils.buildDisplayOptions(R.drawable.default_pic_large));
					break;
				}
			} else {
				holder.picsLayout.setVisibility(View.GONE);
			}
		}catch (Exception e) {
			holder.picsLayout.setVisibility(View.GONE);
		}
		// The repost block needs both a repost and non-empty repost text; a repost with empty text
		// hides the whole block, including its pictures and video.
		if (!AppUtils.isNull(weibo.getRepost())
				&& !AppUtils.isEmpty(weibo.getRepost().getContent())) {
			holder.repostLayout.setVisibility(View.VISIBLE);
			// The quoted text is prefixed with the reposted author's nickname, so "@user1:hello"
			// is built and the mention pattern colours "@user1", stopping at the colon.
			String includeStatus = "@" + weibo.getRepost().getUser().getNickname() + ":"
					+ weibo.getRepost().getContent();
			try{
				// The same pattern and span rules as for the main text apply here to the prefixed
				// repost string.
				Pattern linkPattern = Pattern
						.compile("((http://|https://){1}[\\w\\.\\-/:]+)|(#(.+?)#)|(@[\\u4e00-\\u9fa5\\w\\-]+)");
				Matcher matcherContent = linkPattern.matcher(includeStatus);
				SpannableString linkSpanableTextContent = new SpannableString(
						includeStatus);
				while (matcherContent.find()) {
					String url =  linkSpanableTextContent.toString().substring(matcherContent.start(), matcherContent.end());
					if(url.contains("http")){
						linkSpanableTextContent.setSpan(new LinkClickableSpan(url,activity), matcherContent.start(),
								matcherContent.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}else{
						linkSpanableTextContent
							.setSpan(new ForegroundColorSpan(Color.argb(255, 0x36,
									0x6c, 0x8e)), matcherContent.start(),
									matcherContent.end(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
				holder.repostContent.setText(linkSpanableTextContent);
				Linkify.addLinks(holder.repostContent, Linkify.WEB_URLS);
			} catch (Exception e) {
				// If span building fails, the prefixed text is shown without spans.
				holder.repostContent.setText(includeStatus);
			}
			if (!AppUtils.isEmpty(weibo.getRepost()
					.getVideoThumb())) {
				holder.repostVideoLayout.setVisibility(View.VISIBLE);
				// The listener gets the outer post and reads its repost only when tapped.
				holder.repostVideoThumb
						.setOnClickListener(new WeiboRepostVideoClickListener(this,
								weibo));
				AppUtils.displayImage(AppUtils.getImageLoader(), weibo.getRepost()
						.getVideoThumb(), holder.repostVideoThumb,AppUtils.buildDisplayOptions(R.drawable.default_pic_large));
			} else {
				holder.repostVideoLayout.setVisibility(View.GONE);
			}
			try{
				// The same three-slot rule applies as for the main pictures, including hiding the
				// layout when the repost's image list is null or empty.
				if (weibo.getRepost().getImages().size() > 0) {
					holder.repostPicsLayout.setVisibility(View.VISIBLE);
					switch (weibo.getRepost().getImages().size()) {
					case 1:
						holder.repostFirstPic.setVisibility(View.VISIBLE);
						AppUtils.displayImage(AppUtils.getImageLoader(), ((ImageInfo) weibo.getRepost()
								.getImages().get(0)).getThumbUrl(), holder.repostFirstPic,AppUtils.buildDisplayOptions(R.drawable.default_pic_large));
						holder.repostSecondPic.setVisibility(View.GONE);
						holder.repostThirdPic.setVisibility(View.GONE);
						break;
					case 2:
						holder.repostFirstPic.setVisibility(View.VISIBLE);
						AppUtils.displayImage(AppUtils.getImageLoader(), ((ImageInfo) weibo.getRepost()
								.getImages().get(0)).getThumbUrl(), holder.repostFirstPic,AppUtils.buildDisplayOptions(R.drawable.default_pic_large));
						holder.repostSecondPic.setVisibility(View.VISIBLE);
						AppUtils.displayImage(AppUtils.getImageLoader(), ((ImageInfo) weibo.getRepost()
								.getImages().get(1)).getThumbUrl(), holder.repostSecondPic,AppUtils.buildDisplayOptions(R.drawable.default_pic_large));
						holder.repostThirdPic.setVisibility(View.GONE);
						break;
					default:
						holder.repostFirstPic.setVisibility(View.VISIBLE);
						AppUtils.displayImage(AppUtils.getImageLoader(), ((ImageInfo) weibo.getRepost()
								.getImages().get(0)).getThumbUrl(), holder.repostFirstPic,AppUtils.buildDisplayOptions(R.drawable.default_pic_large));
						holder.repostSecondPic.setVisibility(View.VISIBLE);
						AppUtils.displayImage(AppUtils.getImageLoader(), ((ImageInfo) weibo.getRepost()
								.getImages().get(1)).getThumbUrl(), holder.repostSecondPic,AppUtils.buildDisplayOptions(R.drawable.default_pic_large));
						holder.repostThirdPic.setVisibility(View.VISIBLE);
						AppUtils.displayImage(AppUtils.getImageLoader(), ((ImageInfo) weibo.getRepost()
								.getImages().get(2)).getThumbUrl(), holder.repostThirdPic,AppUtils.buildDisplayOptions(R.drawable.default_pic_large));
						break;
					}
				} else {
					holder.repostPicsLayout.setVisibility(View.GONE);
				}
			}catch (Exception e) {
				holder.repostPicsLayout.setVisibility(View.GONE);
			}
			// Repost counts use the same format as the main counts: a labelled forward count, then
			// bare comment and like counts.
			holder.repostForwardCount.setText(activity.getString(R.string.forward)
					+ weibo.getRepost().getForwardCount());
			holder.repostCommentCount.setText(weibo.getRepost().getCommentCount()+"");
			holder.repostLikeCount.setText(weibo.getRepost().getLikeCount()+"");
		} else {
			holder.repostLayout.setVisibility(View.GONE);
		}
		// A new listener on each bind ties the row's click to the post shown now, not to the post
		// the recycled view showed before.
		view.setOnClickListener(new WeiboDetailClickListener(this, weibo));
		return view;
	}
}
