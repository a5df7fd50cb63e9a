/*
 * Closes on outside touches exactly as MyRelativeLayout does, and also keeps a content id and a
 * VideoContent set by callers; nothing shown here reads them back.
 */
package com.drabetro.view;

import android.content.Context;
import android.util.AttributeSet;

import com.drabetro.model.VideoContent;

/**
 * 视频详情界面的根布局：与 MyRelativeLayout 一样点在面板外关闭，另记下所显示的视频。
 */
public class MyVideoRelativeLayout extends MyRelativeLayout {
	private int contentid;
	private VideoContent videoNewsDetail;

	public MyVideoRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setContentid(int contentid) {
		this.contentid = contentid;
	}

	public void setVideoNewsDetail(VideoContent videoNewsDetail) {
		this.videoNewsDetail = videoNewsDetail;
	}
}
