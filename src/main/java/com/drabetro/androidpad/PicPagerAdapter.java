/*
 * Shows each ImageInfo's original picture as a zoomable PhotoView page in PadWeiboPics' pager.
 * instantiateItem inflates a page, starts the load with a progress listener, and adds the page to
 * the pager. The page view itself is returned as the key, which is why isViewFromObject compares
 * the view with the key and destroyItem removes the key as a view. No state is saved or restored.
 */
package com.drabetro.androidpad;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.drabetro.model.ImageInfo;
import com.drabetro.photoview.PhotoView;

import java.util.List;

class PicPagerAdapter extends PagerAdapter
{
  final PadWeiboPics pics;
  private List<ImageInfo> items;
  private LayoutInflater inflater;

  PicPagerAdapter(PadWeiboPics paramPadWeiboPics, List<ImageInfo> paramList)
  {
    super();
    this.pics = paramPadWeiboPics;
    this.items = paramList;
    this.inflater = paramPadWeiboPics.getLayoutInflater();
  }

  @Override
  public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
  {
    ((ViewPager)paramViewGroup).removeView((View)paramObject);
  }

  @Override
  public void finishUpdate(View paramView)
  {
  }

  @Override
  public int getCount()
  {
    return this.items.size();
  }

  @Override
  public Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
  {
    // attachToRoot is false because the page is added to the pager explicitly below.
    FrameLayout localView = (FrameLayout)this.inflater.inflate(R.layout.pic_pager_item, paramViewGroup, false);
    PhotoView localPhotoView = (PhotoView)localView.findViewById(R.id.image);
    ProgressBar localProgressBar = (ProgressBar)localView.findViewById(R.id.loading);
    ImageInfo localImageInfo = (ImageInfo)this.items.get(paramInt);
    this.pics.imageLoader.displayImage(localImageInfo.getOriginal(), localPhotoView, this.pics.displayOptions, new PicLoadingListener(this, localProgressBar));
    ((ViewPager)paramViewGroup).addView(localView, 0);
    return localView;
  }

  @Override
  public boolean isViewFromObject(View paramView, Object paramObject)
  {
    return paramView.equals(paramObject);
  }

  @Override
  public void restoreState(Parcelable paramParcelable, ClassLoader paramClassLoader)
  {
  }

  @Override
  public Parcelable saveState()
  {
    // Returning null means the pager keeps no adapter state when the screen is recreated.
    return null;
  }

  @Override
  public void startUpdate(View paramView)
  {
  }
}
