/*
 * Shows the list of special items and, in a dual-pane layout, opens a TopicListFragment for the
 * selected row. On the first resume it shows the first page returned by loadSavedTopics, then
 * starts RefreshThread to fetch a fresh one. Header and footer pulls start AppendTopicsThread or
 * ReplaceTopicsThread after a one-second delay. The background threads change topics only through
 * showTopics and report through handler. Its SpecialNewsHandler updates the progress bar, retry
 * image, pull view and adapter on the UI thread.
 */
package com.drabetro.view.special;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.drabetro.adapter.ArticleAdapter;
import com.drabetro.androidpad.PadSpTopic;
import com.drabetro.androidpad.R;
import com.drabetro.model.SpecialItem;
import com.drabetro.util.AppUtils;
import com.drabetro.view.OnFooterRefreshListener;
import com.drabetro.view.OnHeaderRefreshListener;
import com.drabetro.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SpecialNewsFragment extends Fragment implements View.OnClickListener, OnHeaderRefreshListener, OnFooterRefreshListener {
	/**
	 * Hidden until MSG_REFRESH or MSG_FOOTER_REFRESH shows the list; MSG_RETRY and a retry tap
	 * hide it again.
	 */
	PullToRefreshView refreshView;
	ProgressBar progressBar;
	ImageView retryView;
	/**
	 * The same list is handed to ArticleAdapter and PadSpTopic.setItems. It is changed on the UI
	 * thread by onResume or by the runnable posted in showTopics, while FetchTopicsThread reads it
	 * from its own thread.
	 */
	List topics;
	/**
	 * True only when the activity has a details container that is visible; set in onResume.
	 */
	boolean isDualPane;
	ArticleAdapter adapter;
	/**
	 * The row whose details are shown; saved as curChoice and restored in onActivityCreated.
	 */
	int selectedIndex = 0;
	ImageView selectedView = null;
	private ListView listView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.list_layout_with_progressbar, container, false);
		topics = new ArrayList();
		listView = (ListView)v.findViewById(R.id.listview);
		refreshView = (PullToRefreshView)v.findViewById(R.id.refresh);
		refreshView.setVisibility(View.GONE);
		progressBar = (ProgressBar)v.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		retryView = (ImageView)v.findViewById(R.id.retryBtn);
		retryView.setVisibility(View.GONE);
		return v;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The one-second delay comes before the runnable checks canRefreshHeader, so the check
		// sees the pull view's state at that later moment.
		refreshView.postDelayed(new HeaderRefreshRunnable(this), 1000);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new FooterRefreshRunnable(this), 1000);
	}
	
	/**
	 * Records the index and, in dual pane, replaces the details fragment when none is shown or it
	 * shows another index. Index 0 is always replaced: tapping row 0 while row 0 is shown still
	 * builds a new TopicListFragment.
	 */
	void showDetail(int index) {
		selectedIndex = index;
		if (isDualPane) {
			TopicListFragment details = (TopicListFragment)getFragmentManager().findFragmentById(R.id.details);
			if ((details == null || details.getIndex() != index) || index == 0) {
				details = TopicListFragment.newInstance(index);
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				ft.replace(R.id.details, details);
				ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				ft.commit();
			}
		}
	}
	/**
	 * Set by the first onResume, so listeners, adapter and loading are set up once per
	 * onActivityCreated and not on every resume.
	 */
	private boolean initialized = false;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Reset so the setup in onResume runs again.
		initialized = false;
		// Without saved state, selectedIndex keeps its current value.
		if (savedInstanceState != null)
			selectedIndex = savedInstanceState.getInt("curChoice", 0);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("curChoice", selectedIndex);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (!initialized) {
			initialized = true;
			retryView.setOnClickListener(this);
			refreshView.setOnHeaderRefreshListener(this);
			refreshView.setOnFooterRefreshListener(this);
			listView.setOnItemClickListener(new TopicItemClickListener(this));
			adapter = new ArticleAdapter(getActivity(), topics, 2, true);
			// A nonzero PadSpTopic.contentId gives the adapter position -1, otherwise 0.
			// TopicListFragment at index 0 then uses that contentId instead of a list row.
			if (PadSpTopic.contentId != 0) adapter.setPosition(-1);
			else adapter.setPosition(0);
			listView.setAdapter(adapter);
			View detailsFrame = getActivity().findViewById(R.id.details);
			isDualPane = detailsFrame != null && detailsFrame.getVisibility() == View.VISIBLE;
			try{
				// Saved topics are shown at once through MSG_REFRESH. With none saved, MSG_RETRY
				// shows the retry image until the fetch started by refresh reports back.
				List tmp = loadSavedTopics();
				if (tmp.size() > 0) {
					topics.clear();
					topics.addAll(tmp);
					PadSpTopic.setItems(topics);
					AppUtils.sendMessageWhat(handler, MSG_REFRESH);
				} else AppUtils.sendMessageWhat(handler, MSG_RETRY);
			}catch (Exception e) {
				e.printStackTrace();
			}
			// Runs even when saved topics were shown, so that fetched items can replace them. When
			// the ids match, FetchTopicsThread keeps the list and sends MSG_FOOTER_REFRESH.
			refresh();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.retryBtn:
			// Without a network, MSG_REFRESH_FAILED hides the progress bar and shows a toast, and
			// the retry image keeps its visibility.
			if (AppUtils.isNetworkAvailable(getActivity())) {
				refreshView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				retryView.setVisibility(View.GONE);
				(new RefreshThread(this)).start();
			} else AppUtils.sendMessageWhat(handler, MSG_REFRESH_FAILED);
			break;
		}
	}

	/**
	 * Puts loaded topics into the list on the UI thread, where the list view reads it. Messages that
	 * the loading thread posts after this call see the new list.
	 */
	void showTopics(final List loaded, final boolean replace) {
		handler.post(new Runnable() {
			public void run() {
				if (replace) topics.clear();
				topics.addAll(loaded);
				PadSpTopic.setItems(topics);
			}
		});
	}

	/**
	 * Shows the progress bar and starts a fetch when a network is available. Otherwise it sends
	 * MSG_REFRESH_FAILED, which hides the bar and shows a toast.
	 */
	public void refresh() {
		if (AppUtils.isNetworkAvailable(getActivity())) {
			progressBar.setVisibility(View.VISIBLE);
			(new RefreshThread(this)).start();
		} else AppUtils.sendMessageWhat(handler, MSG_REFRESH_FAILED);
	}

	//CONSTANTS
	public static final int MSG_LOAD_FIRST_PAGE = 0;
	/**
	 * SpecialNewsHandler has cases only for 0, 4, 5, 6 and 7, so codes 1, 2 and 3 fall to its
	 * default branch and change nothing.
	 */
	public static final int MSG_LOAD_NEXT_PAGE = 1;
	public static final int MSG_NO_MORE_DATA = 2;
	public static final int MSG_LOAD_FIRST_PAGE_FAILED = 3;
	public static final int MSG_REFRESH_FAILED = 4;
	public static final int MSG_REFRESH = 5;
	public static final int MSG_RETRY = 6;
	public static final int MSG_FOOTER_REFRESH = 7;

	//handlers
	Handler handler = new SpecialNewsHandler(this);
	
	/**
	 * Parses the JSON array stored under last_request_special_news_time into SpecialItems and
	 * never returns null. A null or empty string gives an empty list. If an element fails to
	 * parse, the items read before it are returned: an array of three whose second element throws
	 * yields one item.
	 */
	public List loadSavedTopics() {
		List retArr = new ArrayList();
		try{
			String jsonStr = AppUtils.getFirstPageInfo(getActivity(), "last_request_special_news_time");
			if (!AppUtils.isNullOrEmptyString(jsonStr)) {
				JSONArray jsonArray = new JSONArray(jsonStr);
				int iTotal = jsonArray.length();
				for (int i = 0; i < iTotal; i++) {
					SpecialItem si = new SpecialItem(jsonArray.getJSONObject(i));
					retArr.add(si);
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		return retArr;
	}
}
