/*
 * Shows the contents of one special topic as a list with sticky section headers. The index
 * argument picks the topic: index 0 uses PadSpTopic.contentId when it is set, and otherwise the id
 * of the item at that index in PadSpTopic's list. On the first resume it passes a Version for that
 * id to DbUtils.saveFav and sends MSG_REFRESH to TopicHandler, which loads the content and fills
 * the list. With no usable id it sends MSG_LOAD_REFRESH_FAILED and shows the retry image.
 */
package com.drabetro.view.special;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.drabetro.adapter.SectionedListAdapter;
import com.drabetro.androidpad.PadSpTopic;
import com.drabetro.androidpad.R;
import com.drabetro.cache.DbUtils;
import com.drabetro.model.SpecialContent;
import com.drabetro.model.SpecialItem;
import com.drabetro.model.Version;
import com.drabetro.stickheaders.OnHeaderClickListener;
import com.drabetro.stickheaders.StickyListHeadersListView;
import com.drabetro.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicListFragment extends Fragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnHeaderClickListener
{
	StickyListHeadersListView listView;
	private int listPosition;
	
	/**
	 * The index is stored in the arguments, so getIndex still returns it after recreation;
	 * showDetail compares it with the selected row.
	 */
	public static TopicListFragment newInstance(int index)
	{
		TopicListFragment f = new TopicListFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        f.setArguments(args);
        return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reset with each new view, so onResume runs the loading once for that view.
		started = false;
		View v = inflater.inflate(R.layout.topic_layout, container, false);
		progressBar = (ProgressBar)v.findViewById(R.id.progressBar);
		retryView = (ImageView)v.findViewById(R.id.reloading_image);
		retryView.setVisibility(View.GONE);
		retryView.setOnClickListener(new RetryClickListener(this));
		listView = (StickyListHeadersListView) v.findViewById(R.id.list);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnHeaderClickListener(this);
		// Restores the first visible row that onSaveInstanceState stored.
		if (savedInstanceState != null) 
			listPosition = savedInstanceState.getInt(KEY_LIST_POSITION);
		View emptyView = v.findViewById(R.id.empty);
		listView.setEmptyView(emptyView);
		return v;
	}
	
    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
        Toast.makeText(getActivity(), "header " + headerId, 0).show();
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_LIST_POSITION, listPosition);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(!started){
			started = true;
			boolean justStart = false;
			int index = getIndex();
			List<SpecialItem> mTopics = PadSpTopic.getItems();
			// For index 0 and contentId 42, topicId becomes 42. The contentId is then cleared, so
			// a later TopicListFragment at index 0 reads the list instead.
			if (index == 0 && PadSpTopic.contentId != 0) {
				topicId = PadSpTopic.contentId;
				PadSpTopic.setContentId(0);
				justStart = false;
			}else if(mTopics.size() == 0){
				justStart = true;
			}
			else{
				topicId = mTopics.get(index).getContentId();
				// An item whose content id is 0 counts as having no topic.
				if (0 == topicId) justStart = true; 
			}
			if(!justStart) {
				Version version = new Version(topicId, 1, 0);
				DbUtils.saveFav(getActivity(), version);
				AppUtils.sendMessageWhat(handler, MSG_REFRESH);
			}
			else AppUtils.sendMessageWhat(handler, MSG_LOAD_REFRESH_FAILED);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Toast.makeText(getActivity(), "Item " + position + " clicked!", Toast.LENGTH_SHORT).show();
	}

	@Override public void onScrollStateChanged(AbsListView view, int scrollState) {}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Tracks the first visible row so that onSaveInstanceState can store it.
		listPosition = firstVisibleItem;
	}	
	
	private static final String KEY_LIST_POSITION = "KEY_LIST_POSITION";


	/**
	 * 0 means no topic was chosen; onResume sets it.
	 */
	int topicId = 0;
	List topics = new ArrayList();
	boolean loaded = false;
	private boolean started = false;
	ProgressBar progressBar;
	ImageView retryView;
	/**
	 * Written by LoadTopicsThread and read by TopicHandler's MSG_LOAD_REFRESH_LIST case.
	 */
	SpecialContent dataSource;
	/**
	 * Holds one group name per group, while entries holds one ArticleSection per item in group
	 * order; TopicHandler rebuilds both.
	 */
	ArrayList sections = new ArrayList();
	ArrayList entries = new ArrayList();
	SectionedListAdapter adapter1;
	
	//handlers
	Handler handler = new TopicHandler(this);

	// message codes handled by TopicHandler
	public static final int MSG_LOAD_LIST = 0;
	/**
	 * These values match the cases of TopicHandler's switch.
	 */
	public static final int MSG_LOAD_REFRESH_LIST = 1;
	public static final int MSG_LOAD_REFRESH_FAILED = 2;
	public static final int MSG_REFRESH = 3;
	public static final int MSG_RETRY = 4;

	/**
	 * Returns 0 when no index argument is present. It expects arguments to be set, as newInstance
	 * does.
	 */
	public int getIndex() {
		return getArguments().getInt("index", 0);
	}
}
