/*
 * Handles taps on PadBaoLiao's media grid by opening a chooser whose items depend on the tapped
 * cell and on whether it already holds media. The last cell is the video slot and sends choices to
 * sourceListener. Every other cell is a photo slot; its position is saved in pendingFlag and its
 * choices go to cameraHelper.
 */
package com.drabetro.androidpad;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.drabetro.model.ShareTarget;
import com.drabetro.util.AppUtils;

class ItemClickListener
  implements AdapterView.OnItemClickListener
{
  final PadBaoLiao activity;

  ItemClickListener(PadBaoLiao paramPadBaoLiao)
  {
    this.activity = paramPadBaoLiao;
  }

  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {	  
    // The tapped cell's image view is kept so a later photo delete can reset its picture.
    this.activity.imagePreview = ((ImageView)paramView.findViewById(R.id.baoliao_gridview_item_image));
    if (paramInt == this.activity.imageList.size() - 1)
    {
      if (!AppUtils.isNullOrEmptyString(this.activity.videoPath))
      {
        new AlertDialog.Builder(this.activity.activity).setTitle(this.activity.activity.getString(R.string.media_source_title)).setItems(R.array.video_items_with_delete, this.activity.sourceListener).show();
        return;
      }
      new AlertDialog.Builder(this.activity.activity).setTitle(this.activity.activity.getString(R.string.media_source_title)).setItems(R.array.video_items, this.activity.sourceListener).show();
      return;
    }
    // pendingFlag tells the photo listeners which imageList entry to change; the video cell
    // returns above without setting it.
    this.activity.pendingFlag = paramInt;
    if (!AppUtils.isNullOrEmptyString(((ShareTarget)this.activity.imageList.get(paramInt)).getSubtitle()))
    {
      new AlertDialog.Builder(this.activity.activity).setTitle(this.activity.activity.getString(R.string.media_source_title)).setItems(R.array.photo_items_with_delete, this.activity.cameraHelper).show();
      return;
    }
    new AlertDialog.Builder(this.activity.activity).setTitle(this.activity.activity.getString(R.string.media_source_title)).setItems(R.array.photo_items, this.activity.cameraHelper).show();
  }
}
