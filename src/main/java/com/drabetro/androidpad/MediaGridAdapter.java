/*
 * Feeds PadBaoLiao's media grid straight from the activity's imageList, so callers change that
 * list and then call notifyDataSetChanged. Each cell shows either the upload placeholder or a 120
 * by 100 thumbnail, plus a marker icon when the slot holds media. The last position stands for the
 * video taken from videoPath, not from its list entry.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;

import com.drabetro.model.ShareTarget;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ImageUtils;

class MediaGridAdapter extends BaseAdapter
{
  private Activity context;
  final PadBaoLiao activity;

  public MediaGridAdapter(PadBaoLiao activity,Activity paramActivity)
  {
	  this.activity = activity;
    this.context = paramActivity;
  }

  public ShareTarget getMedia(int paramInt)
  {
    return (ShareTarget) activity.imageList.get(paramInt);
  }

  public int getCount()
  {
    return activity.imageList.size();
  }

  public Object getItem(int paramInt)
  {
    return getMedia(paramInt);
  }

  public long getItemId(int paramInt)
  {
    // Ids are positions, so they shift when an entry is removed.
    return paramInt;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ShareTarget media = (ShareTarget) activity.imageList.get(paramInt);
    // A fresh view is inflated on every call; paramView is never reused.
    View localView = LayoutInflater.from(this.context).inflate(R.layout.baoliao_grid_item, null);
    ImageView localImageView1 = (ImageView)localView.findViewById(R.id.baoliao_gridview_item_image);
    ImageView localImageView2 = (ImageView)localView.findViewById(R.id.baliao_pic_choose);
    // the last cell holds the video
    if (paramInt == activity.imageList.size() - 1)
    {
      if (AppUtils.isNullOrEmptyString(activity.videoPath))
      {
        localImageView2.setVisibility(8);
        localImageView1.setBackgroundResource(R.drawable.app_baoliao_up_video);
        return localView;
      }
      // The thumbnail is also pushed into the activity's videoThumb, so drawing the grid updates
      // that view too.
      Bitmap localBitmap = ImageUtils.getVideoThumbnail(this.activity.activity, activity.videoPath);
      localImageView2.setVisibility(0);
      // If no thumbnail can be made, the marker is shown but the cell keeps the layout's default
      // image.
      if (localBitmap != null)
      {
        // createScaledBitmap resizes to exactly 120 by 100 whatever the source's aspect ratio.
        Bitmap localBitmap2 = Bitmap.createScaledBitmap(localBitmap, 120, 100, true);
        activity.videoThumb.setImageBitmap(localBitmap2);
        localImageView1.setImageBitmap(localBitmap2);
        return localView;
      }
    }
    else
    {
      if (!AppUtils.isNullOrEmptyString(media.getSubtitle()))
      {
        localImageView2.setVisibility(0);
        // The photo path lives in the entry's subtitle; a file that fails to decode leaves the
        // default image with the marker shown.
        Bitmap localBitmap3 = ImageUtils.decodeFile(new File(media.getSubtitle()));
        if (localBitmap3 != null)
          localImageView1.setImageBitmap(Bitmap.createScaledBitmap(localBitmap3, 120, 100, true));
        return localView;
      }
      localImageView2.setVisibility(8);
    }
    return localView;
  }
}
