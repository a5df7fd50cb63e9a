/*
 * Handles a tap on one action grid cell. It opens padActionDetail for the captured item, passing
 * its id under the extra "contentid", or shows the no-content toast when the id is 0.
 */
package com.drabetro.androidpad;

import android.content.Intent;
import android.view.View;

import com.drabetro.model.ContentItem2;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ShareHelper;

class ActionItemClickListener implements View.OnClickListener
{
  final ActionListAdapter adapter;
  private final ContentItem2 item;

  ActionItemClickListener(ActionListAdapter paramActionListAdapter, ContentItem2 paramContentItem2)
  {
    this.adapter = paramActionListAdapter;
    this.item = paramContentItem2;
  }

  @Override
  public void onClick(View paramView)
  {
    // Only zero counts as no content; any other id, negative included, opens the detail screen.
    if (this.item.getContentId() != 0)
    {
      Intent localIntent = new Intent();
      localIntent.putExtra("contentid", this.item.getContentId());
      localIntent.setClass(this.adapter.action.activity, padActionDetail.class);
      this.adapter.action.activity.startActivity(localIntent);
      ShareHelper.setActivityTransition(this.adapter.action.activity, 0);
      return;
    }
    AppUtils.showToast(this.adapter.action.activity, this.adapter.action.getString(R.string.no_content));
  }
}
