/*
 * Main-thread handler that drives the special detail screen by message code, working on lists it
 * shares with the activity. Code 1 flattens the loaded detail's groups into those lists: one name
 * per group and one section entry per item. It then posts 0 to bind them, or 2 if either list is
 * empty. Code 0 fills the title, the summary and both list views. Code 3 starts a new
 * DetailLoadThread2 when the network is up and posts 4 otherwise. Codes 2 and 4 report failure
 * with a toast, and code 4 shows the reload button only while nothing is loaded.
 */
package com.drabetro.androidpad;

import android.os.Message;
import android.view.View;

import com.drabetro.adapter.SectionedListAdapter;
import com.drabetro.model.ArticleSection;
import com.drabetro.model.ContentItem;
import com.drabetro.model.TopicGroup;
import com.drabetro.util.AppUtils;

import java.util.List;

class DetailHandler extends android.os.Handler{

	final PadSpecialsDetail detail;

	DetailHandler(PadSpecialsDetail padSpecialsDetail){
		detail = padSpecialsDetail;
	}

	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		case 0:
			detail.progressBar.setVisibility(View.GONE);
			detail.titleView.setText(String.valueOf(detail.detail.getTitle()));
			String shortInfo = String.valueOf(detail.detail.getSummary());
			// String.valueOf turns a null summary into the text "null" before this check.
			if (!AppUtils.isNullOrEmptyString(shortInfo)) {
				detail.infoView.setText(shortInfo);
				detail.infoView.setVisibility(View.VISIBLE);
			}else{
				detail.infoView.setVisibility(View.GONE);
			}
			detail.reloadButton.setVisibility(View.GONE);
			detail.adapter = new SectionedListAdapter(detail.activity, detail.itemList);
			detail.stickyListView.setAdapter(detail.adapter);
			detail.stickyListView.setSelection(-1);
			detail.stickyListView.setDrawingListUnderStickyHeader(true);
			detail.listView.setAdapter(new HeaderAdapter(detail, detail.contentList));
			break;
		case 1:
			detail.progressBar.setVisibility(View.GONE);
			int size = 0;
			List<TopicGroup> contentItemList = detail.detail.getGroups();
			size = contentItemList.size();
			// The lists are cleared only when new groups arrived. An empty result keeps the
			// earlier entries, and if those exist the check below posts 0 and redraws them instead
			// of posting 2.
			if(size > 0){
				detail.contentList.clear();
				detail.itemList.clear();
			}
			for(int position = 0; position < size; position++){
				String headerName = contentItemList.get(position).getName();
				detail.contentList.add(headerName);
				List<ContentItem> articleItemList = contentItemList.get(position).getItems();
				int contentSize = articleItemList.size();
				for(int j = 0; j < contentSize; j++){
					// The section id is the group index cast to a char, so group 0 gets character
					// U+0000 and group 65 gets 'A'. Every item in a group shares that id and has
					// the group name as its header.
					ArticleSection articleSection = new ArticleSection(String.valueOf((char)position),contentItemList.get(position).getName(), (ContentItem)articleItemList.get(j));
					detail.itemList.add(articleSection);
				}
			}
			if(detail.contentList.size() > 0 && detail.itemList.size() > 0){
				AppUtils.sendMessageWhat(detail.handler, 0);
			}else{
				AppUtils.sendMessageWhat(detail.handler, 2);
			}
			break;
		case 2:
			detail.reloadButton.setVisibility(View.VISIBLE);
			AppUtils.showToast(detail.activity, detail.getString(R.string.data_error));
			break;
		case 3:
			if(AppUtils.isNetworkAvailable(detail.activity)){
				detail.reloadButton.setVisibility(View.GONE);
				detail.progressBar.setVisibility(View.VISIBLE);
				new DetailLoadThread2(detail).start();
			}else{
				AppUtils.sendMessageWhat(detail.handler, 4);
			}
			break;
		case 4:
			detail.progressBar.setVisibility(View.GONE);
			if(detail.contentList.size() > 0 && detail.itemList.size() > 0){
				detail.reloadButton.setVisibility(View.GONE);
			}else{
				detail.reloadButton.setVisibility(View.VISIBLE);
			}
			AppUtils.showToast(detail.activity, detail.getString(R.string.netnotconnect1));
			break;
		}
	}
}
