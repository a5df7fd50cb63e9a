/*
 * Feeds a list view with comment rows. Each WeiboComment in the caller's list becomes a row
 * showing the author's avatar, nickname, VIP badge, source and formatted time, plus content with
 * links, #topics# and @mentions coloured. Paging goes through loadFirstPage and loadNextPage,
 * which ask the data manager for comments on the stored url; the next page is keyed by the last id
 * and time of the previous CommentList2. Child views are cached in a NewsViewHolder set as the
 * row's tag, so getView inflates a row only when it is given no view to reuse.
 */
package com.drabetro.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.androidpad.DrabeTro;
import com.drabetro.androidpad.R;
import com.drabetro.model.BaseModel;
import com.drabetro.model.CommentList2;
import com.drabetro.model.UserInfo3;
import com.drabetro.model.WeiboComment;
import com.drabetro.util.AppUtils;
import com.drabetro.util.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsAdapter extends BaseListAdapter {

	Activity activity;
	/**
	 * This is the caller's list, kept by reference rather than copied, and getCount and getView
	 * read it directly, so changes the caller makes to it show once the list view refreshes.
	 */
	private List items;
	boolean enabled = true;
	private String url;

	public NewsAdapter(String url, Activity activity, List items) {
		this.items = items;
		this.activity = activity;
		this.url = url;
	}

	public WeiboComment getNewsItem(int index) {
		return (WeiboComment) items.get(index);
	}

	@Override
	public List loadFirstPage(BaseModel model) throws NoMoreDataException {
		List list = new ArrayList();
		// The first page passes empty strings where loadNextPage passes the last id and time, and
		// the fetched result is the only element of the returned list.
		list.add(DrabeTro.getDataManager().fetchWeiboComments(this.url, "", ""));
		return list;
	}

	@Override
	public List loadNextPage(BaseModel model) throws NoMoreDataException {
		// The model must be the CommentList2 from the previous page, or this cast throws
		// ClassCastException.
		CommentList2 commentList = (CommentList2) model;
		List list = new ArrayList();
		list.add(DrabeTro.getDataManager().fetchWeiboComments(
				this.url, commentList.getLastId(),
				commentList.getLastTime()));
		return list;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getNewsItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WeiboComment weibo = (WeiboComment) items.get(position);
		UserInfo3 weiboUser = weibo.getUser();
		NewsViewHolder holder;
		View view = convertView;
		if (view == null) {
			holder = new NewsViewHolder(this);
			view = LayoutInflater.from(activity).inflate(
					R.layout.weibo_comment_item, null);
			holder.image = (ImageView) view.findViewById(R.id.imageView1);
			holder.flag = (ImageView) view.findViewById(R.id.imageView2);
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.readCount = (TextView) view
					.findViewById(R.id.date);
			holder.content = (TextView) view
					.findViewById(R.id.comment_content);
			holder.sourceText = (TextView) view
					.findViewById(R.id.weiboSource);
			view.setTag(holder);
		} else {
			holder = (NewsViewHolder) view.getTag();
		}
		// Every bound field is set on each call, and the badge is cleared with resource 0, so a
		// recycled row keeps nothing from the comment it showed before.
		holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		AppUtils.displayImage(AppUtils.getImageLoader(), weiboUser.getPhotoJpg(), holder.image,AppUtils.buildDisplayOptions(R.drawable.face_default));
		holder.title.setText(weiboUser.getNickname());
		if(Integer.valueOf(weiboUser.getIsVip()) == 1){
			holder.flag.setBackgroundResource(R.drawable.user_z_03);
		}else{
			holder.flag.setBackgroundResource(0);
		}
		holder.sourceText.setText("来自"+weibo.getSource());
		try{
			// If the time does not parse as an integer, the date text is cleared.
			String date = DateUtils.formatTime(Integer
					.valueOf(weibo.getTime()).intValue());
			holder.readCount.setText(date);
		}catch(Exception e){
			holder.readCount.setText("");
		}
		try{
			// Highlight links, #topics# and @mentions
			Pattern linkPattern = Pattern
					.compile("((http://|https://){1}[\\w\\.\\-/:]+)|(#(.+?)#)|(@[\\u4e00-\\u9fa5\\w\\-]+)");
			Matcher matcherContent = linkPattern.matcher(weibo.getContent());
			SpannableString linkSpanableTextContent = new SpannableString(
					weibo.getContent());
			// Each match gets its own span: in "see #a# and #b#" the lazy #(.+?)# yields two
			// matches, "#a#" and "#b#", rather than one match spanning both.
			while (matcherContent.find()) {
				linkSpanableTextContent
						.setSpan(new ForegroundColorSpan(Color.argb(255, 0x36,
								0x5c, 0x7c)), matcherContent.start(),
								matcherContent.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			holder.content.setText(linkSpanableTextContent);
		} catch (Exception e) {
			// A null content makes the matcher throw and lands here, where the raw content is
			// shown without colouring.
			holder.content.setText(weibo.getContent());
		}
		return view;
	}

	@Override
	public boolean isEnabled(int position) {
		// The first row is never clickable; every other row defers to the base adapter.
		if (position == 0)
			return false;
		return super.isEnabled(position);
	}
}
