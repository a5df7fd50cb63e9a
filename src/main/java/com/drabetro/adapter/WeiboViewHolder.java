/*
 * Caches every child view of one timeline row, with repost-prefixed fields for the embedded
 * reposted post, so WeiboAdapter can rebind recycled rows without findViewById. readCount holds
 * the date text view, and firstPic through thirdPic are the three fixed picture slots.
 */
package com.drabetro.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.view.TextViewFixTouchConsume;

class WeiboViewHolder {
	TextView title;
	ImageView avatar;
	ImageView verifiedIcon;
	TextView readCount;
	TextViewFixTouchConsume content;
	ImageView videoThumb;
	ImageView repostVideoThumb;
	LinearLayout repostLayout;
	LinearLayout picsLayout;
	LinearLayout repostPicsLayout;
	RelativeLayout videoLayout;
	RelativeLayout repostVideoLayout;
	TextViewFixTouchConsume repostContent;
	ImageView firstPic;
	ImageView secondPic;
	ImageView thirdPic;
	ImageView repostFirstPic;
	ImageView repostSecondPic;
	ImageView repostThirdPic;
	TextView forwardCount;
	TextView commentCount;
	TextView likeCount;
	TextView repostForwardCount;
	TextView repostCommentCount;
	TextView repostLikeCount;
	final WeiboAdapter adapter;

	WeiboViewHolder(WeiboAdapter adapter) {
		this.adapter = adapter;
	}
}
