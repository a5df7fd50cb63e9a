/*
 * Lists a category's TopicComment entries, each row showing nickname with location, content, date,
 * a support count and nested replies. Pages come from the ApiClient's getComments. The first page
 * is page 1. Later pages use a counter starting at 2, advanced on each request that goes out while
 * AppUtils.getCategoryState reports the category enabled. Rows reuse a NewsItemHolder from the
 * view tag, and reply views are rebuilt on every bind that has replies.
 */
package com.drabetro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.androidpad.DrabeTro;
import com.drabetro.androidpad.R;
import com.drabetro.api.ApiClient;
import com.drabetro.cmsview.DrabeTroRankItemView;
import com.drabetro.model.BaseModel;
import com.drabetro.model.TopicComment;
import com.drabetro.util.AppUtils;

import java.util.List;

public class ItemListAdapter extends BaseListAdapter {

	private List items;
	private Context context;
	Activity activity;
	ApiClient dataSource;
	ItemListAdapter self;
	int categoryId;
	/**
	 * Next page for loadNextPage, which uses it and then increments it; setPage lets the caller
	 * reset it.
	 */
	private int page=2;

	public ItemListAdapter(Activity activity, Context c, List items, int cid) {
		this.context = c;
		this.items = items;
		this.activity = activity;
		this.dataSource = DrabeTro.getDataManager();
		this.categoryId=cid;
		self = this;
	}

	public TopicComment getItemAt(int index) {
		return (TopicComment) items.get(index);
	}

	@Override
	public List loadFirstPage(BaseModel baseModel) throws NoMoreDataException {
		// Page 1 with an empty last argument; the counter is not reset here, so after a reload
		// loadNextPage carries on from where it stood unless setPage is called.
		List<TopicComment> list = (List<TopicComment>) dataSource
				.getComments(this.activity, this.categoryId, 1, "");
		return list;
	}

	@Override
	public List loadNextPage(BaseModel baseModel) throws NoMoreDataException {
		// When the state for -6 and this category is disabled, null is returned and the counter
		// stays; otherwise page 2 is requested and page becomes 3, even if that request throws or
		// returns nothing.
		if(AppUtils.getCategoryState(activity, -6, categoryId+"").isEnabled()){
		List<TopicComment> list = (List<TopicComment>) dataSource
				.getComments(this.activity, this.categoryId, page++,"");
		return list;
		}
		return null;
	}
	
	public void setPage(int page){
		this.page=page;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return getItemAt(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int index, View content, ViewGroup arg2) {
		NewsItemHolder holder = null;
		TopicComment info = (TopicComment) items.get(index);
		if (content == null) {

			holder = new NewsItemHolder(this);
			content = LayoutInflater.from(context).inflate(
					R.layout.article_comment_item, null);
			holder.nicknameView = (TextView) content
					.findViewById(R.id.nicknameView);
			holder.contentView = (TextView) content
					.findViewById(R.id.contentView);
			holder.supportView = (TextView) content
					.findViewById(R.id.supportView);
			holder.dateView = (TextView) content.findViewById(R.id.dateView);
			holder.replyLayout = (LinearLayout) content
					.findViewById(R.id.replyLayout);

			content.setTag(holder);

		} else {
			holder = (NewsItemHolder) content.getTag();
		}

		// Zero supports hide the view; 12 show as "12", a space and the comment_support string.
		if (info.getSupportCount() == 0) {
			holder.supportView.setVisibility(View.GONE);
		} else {
			holder.supportView.setVisibility(View.VISIBLE);
			holder.supportView.setText(info.getSupportCount() + " "
					+ activity.getString(R.string.comment_support));
		}
		holder.dateView.setText(info.getDate());
		holder.contentView.setText(info.getContent());
		// Location is bracketed after the nickname; a null location prints as [null].
		holder.nicknameView
				.setText(info.getNickname() + "[" + info.getLocation() + "]");
		// Side padding grows by 2 per reply: the first reply gets 0, the second 2, the third 4.
		int z = 0;
		if (AppUtils.isEmpty(info.getFollowData())) {
			holder.replyLayout.setVisibility(View.GONE);
		} else {
			// Old reply views are removed first because a recycled row still holds those of the
			// comment it showed before.
			holder.replyLayout.removeAllViews();
			holder.replyLayout.setVisibility(View.VISIBLE);
			// replies are added newest first, each one indented a little more
			for (int i = 0, m = info.getFollowData().size(); i < m; i++) {
				// Index m - 1 - i walks backwards: with three replies the views come from index 2,
				// 1, then 0, and i gives each view's place in display order.
				TopicComment cmt = (TopicComment) info.getFollowData().get(
						m - 1 - i);
				LinearLayout.LayoutParams testParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				DrabeTroRankItemView rankItemView = new DrabeTroRankItemView(
						activity, null, cmt, i);
				rankItemView.setPadding(z, 0, z, 0);
				holder.replyLayout.addView(rankItemView, testParams);
				z += 2;
			}
		}

		return content;
	}
}
