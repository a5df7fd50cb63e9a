/*
 * Drives the vote screen's state from message codes posted to the owner's handler. Code 1 marks
 * data as present, shows the content, rebuilds the pager adapter from voteItems and restores the
 * saved page shortly afterwards. Code 3 appends a loaded page and re-posts 1, while 2, 4 and 8
 * fall back to the retry button. Code 5 starts a reload only when the network is available and
 * otherwise posts 6 for a no-network toast, and 9 reports a closed vote.
 */
package com.drabetro.androidpad;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drabetro.util.AppUtils;
import com.drabetro.util.ShareHelper;

class VoteHandler extends Handler
{
	final PadVoteNew owner;

	VoteHandler(PadVoteNew owner)
	{
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		// 加载下一页成功
		case 3:
			owner.currentPage = owner.currentPage + 1;
			owner.voteItems.addAll(owner.positionList);
			AppUtils.sendMessageWhat(owner.handler, 1);
			break;
		case 4:
			// A network loss hides the content only if nothing has been shown yet; otherwise the
			// current list stays and only a toast appears.
			if (!owner.hasData)
			{
				owner.loadingBar.setVisibility(View.GONE);
	            owner.contentFrame.setVisibility(View.GONE);
	            owner.retryButton.setVisibility(View.VISIBLE);
			}
			owner.toast.setText(R.string.no_network);
			owner.toast.show();
			break;
		case 7:
			owner.loadingBar.setVisibility(View.GONE);
			owner.contentFrame.setVisibility(View.VISIBLE);
			owner.retryButton.setVisibility(View.GONE);
			break;
		// 显示投票列表
		case 1:
            owner.hasData = true;
            owner.loadingBar.setVisibility(View.GONE);
            owner.contentFrame.setVisibility(View.VISIBLE);
            owner.retryButton.setVisibility(View.GONE);
			owner.adapter = new VotePagerAdapter(owner,owner.getSupportFragmentManager(), owner.voteItems);
			owner.pager.setAdapter(owner.adapter);
			// The saved position is applied 300 ms later through VotePageUpdater, after the new
			// adapter is attached.
			owner.handler.postDelayed(new VotePageUpdater(this), 300);
            if (PadVoteNew.contentId != 0)
            {
                // The detail for a preset content id opens only on a load that is neither a
                // refresh nor inside the tab.
                if (!owner.refreshing && !owner.isTab)
                {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("contentid", PadVoteNew.contentId);
                    mIntent.setClass(owner.activity, PadVotesDetail.class);
                    owner.activity.startActivity(mIntent);
                    ShareHelper.setActivityTransition(owner.activity, 0);
                }
            }
			break;
		case 2:
			owner.loadingBar.setVisibility(View.GONE);
			owner.contentFrame.setVisibility(View.GONE);
			owner.retryButton.setVisibility(View.VISIBLE);
			owner.toast.setText(R.string.try_again);
			owner.toast.show();
			break;
		case 9:
			owner.toast.setText(R.string.vote_is_over);
            owner.toast.show();
	        // When the pager shows the item at currentPage - 1, it jumps back to the first item
	        // and the header reads "1/" followed by the page count.
	        if (owner.pager.getCurrentItem() == owner.currentPage - 1)
            {
                owner.pagerPosition = 0;
                owner.pager.setCurrentItem(owner.pagerPosition);
                owner.headerTitle.setText((owner.pagerPosition + 1) + "/" + owner.pageCount);
            }
			break;
		case 8:
			owner.loadingBar.setVisibility(View.GONE);
			owner.contentFrame.setVisibility(View.GONE);
			owner.retryButton.setVisibility(View.VISIBLE);
			break;
		// 刷新数据，无网络时提示
		case 5:
			if (AppUtils.isNetworkAvailable(owner.activity))
                new Thread(new VoteListLoader(this)).start();
            else
                AppUtils.sendMessageWhat(owner.handler, 6);
			break;
		case 6:
            owner.toast.setText(R.string.no_network);
            owner.toast.show();
            break;
		}
	}
}
