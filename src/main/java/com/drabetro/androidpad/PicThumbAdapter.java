/*
 * Supplies the 80 by 80 thumbnail strip of PadWeiboPics, loading each ImageInfo's thumbnail
 * through the screen's image loader with display options built from slide_default. The entry at
 * selectedIndex is drawn cropped on the selected background, and the rest are fit inside on the
 * status_ended_color background. Views are recycled through a ThumbHolder in the tag.
 */
package com.drabetro.androidpad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.drabetro.model.ImageInfo;
import com.drabetro.util.AppUtils;

import java.util.List;

class PicThumbAdapter extends BaseAdapter
{
  final PadWeiboPics pics;
  /**
   * Starts at 0, so the first thumbnail is highlighted until setSelectedIndex is called.
   */
  private int selectedIndex = 0;
  List<ImageInfo> items;

  public PicThumbAdapter(PadWeiboPics paramPadWeiboPics, List<ImageInfo> paramList)
  {
    super();
    this.pics = paramPadWeiboPics;
    this.items = paramList;
  }

  @Override
  public int getCount()
  {
    return this.items.size();
  }

  @Override
  public Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }

  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ImageInfo localImageInfo = (ImageInfo)this.items.get(paramInt);
    ThumbHolder localThumbHolder;
    if (paramView == null)
    {
      localThumbHolder = new ThumbHolder();
      paramView = LayoutInflater.from(this.pics.activity).inflate(R.layout.pic_thumb_item, null);
      paramView.setLayoutParams(new AbsListView.LayoutParams(80, 80));
      localThumbHolder.image = ((ImageView)paramView.findViewById(R.id.image));
      localThumbHolder.progressBar = ((ProgressBar)paramView.findViewById(R.id.loading));
      paramView.setTag(localThumbHolder);
    }
    else
    {
      localThumbHolder = (ThumbHolder)paramView.getTag();
    }
    // Scale type and background are set in both branches so a recycled view drops the previous
    // highlight.
    if (paramInt == this.selectedIndex)
    {
      localThumbHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
      paramView.setBackgroundResource(R.color.thumb_selected_bg);
    }
    else
    {
      paramView.setBackgroundResource(R.color.status_ended_color);
      localThumbHolder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }
    ProgressBar localProgressBar = localThumbHolder.progressBar;
    AppUtils.displayImage(this.pics.imageLoader, localImageInfo.getThumbJpg(), localThumbHolder.image, AppUtils.buildDisplayOptions(R.drawable.slide_default));
    return paramView;
  }

  /**
   * Only stores the index; the strip shows it once the adapter is redrawn, for example after
   * notifyDataSetChanged.
   */
  public void setSelectedIndex(int paramInt)
  {
    this.selectedIndex = paramInt;
  }
}
