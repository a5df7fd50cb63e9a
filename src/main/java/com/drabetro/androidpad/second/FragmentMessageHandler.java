/*
 * Applies view changes for the channel fragment, chosen by each message's integer code, so that
 * background work and listeners post a code instead of touching views. The handler is built as a
 * fragment field with no Looper argument, so it runs on the looper of the thread that created the
 * fragment, and every view change below happens there.
 */
package com.drabetro.androidpad.second;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drabetro.androidpad.R;
import com.drabetro.util.AppUtils;

class FragmentMessageHandler extends Handler {
	final HomeChannelFragment fragment;

	FragmentMessageHandler(HomeChannelFragment f) {
		fragment = f;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			fragment.loadingBar.setVisibility(View.GONE);
			fragment.newsAdapter.notifyDataSetChanged();
			break;

		case 1:
			fragment.loadingBar.setVisibility(View.GONE);

			// Cases 1, 7 and 8 share this placeholder rule: the empty image shows only when
			// newsItems has no items, so 0 items shows it and 3 items hide it.
			if (!AppUtils.isEmpty(fragment.newsItems)
					&& fragment.newsItems.size() != 0) {
				fragment.emptyImage.setVisibility(View.GONE);
			} else {
				fragment.emptyImage.setVisibility(View.VISIBLE);
			}
			fragment.updateGuideVisibility();
			fragment.newsAdapter.notifyDataSetChanged();
			break;

		case 2:
			// guideItems is reassigned here, on the handler's thread, from channelResult, which
			// fetchChannels sets before posting code 2; the gallery is then rebuilt from that
			// list.
			fragment.guideItems = fragment.channelResult
					.getBanners();
			fragment.updateGuideGallery();
			break;

		case 3:
			fragment.updateGuideGallery();
			break;

		case 4:
			fragment.loadingBar.setVisibility(View.GONE);
			AppUtils.showToast(fragment.activity,
					fragment.activity.getString(R.string.no_network));
			break;

		case 5:
			fragment.guideContainer.setVisibility(View.GONE);
			break;

		case 6:
			fragment.guideContainer.setVisibility(View.GONE);
			fragment.loadingBar.setVisibility(View.GONE);
			fragment.emptyImage.setVisibility(View.VISIBLE);
			break;

		case 7:
			    AppUtils.showToast(fragment.activity, fragment.activity.getString(R.string.no_network));
			   
				if (!AppUtils.isEmpty(fragment.newsItems)
						&& fragment.newsItems.size() != 0) {
					
					fragment.loadingBar.setVisibility(View.GONE);
					fragment.emptyImage.setVisibility(View.GONE);
					
				} else {
					fragment.loadingBar.setVisibility(View.GONE);
					fragment.emptyImage.setVisibility(View.VISIBLE);
				}

			break;

		case 8:
			AppUtils.showToast(fragment.activity,
					fragment.activity.getString(R.string.no_network));
			// Both refresh states are ended because the no-network path in ChannelRefreshListener
			// does not record which direction was pulled.
			fragment.refreshList.onPullDownRefreshComplete();
			fragment.refreshList.onPullUpRefreshComplete();
			fragment.updateRefreshTime();
			if (!AppUtils.isEmpty(fragment.newsItems)
					&& fragment.newsItems.size() != 0) {
				fragment.emptyImage.setVisibility(View.GONE);
			} else {
				fragment.emptyImage.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}

	}

}
