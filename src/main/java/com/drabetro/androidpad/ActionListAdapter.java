/*
 * Feeds the action list into a grid whose square cells are sized from PadHomeActivity.halfWidth.
 * Each cell shows the item's status (ended or ongoing, each in its own color), its signed count,
 * its title, and a thumbnail loaded through padAction's shared image loader. Views are recycled
 * through an ActionItemHolder kept in the view's tag.
 */
package com.drabetro.androidpad;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.model.ContentItem2;

import java.util.List;

class ActionListAdapter extends BaseAdapter
{
  final padAction action;
  /**
   * Loaded from status_ended_color and applied to ended items.
   */
  private ColorStateList activeColor;
  /**
   * Loaded from status_ongoing_color and applied to items still ongoing.
   */
  private ColorStateList inactiveColor;
  /**
   * The list is kept by reference, so changes the owner makes show once the adapter is told to
   * refresh.
   */
  List<ContentItem2> items;
  List<ContentItem2> pendingItems;

  public ActionListAdapter(padAction paramPadAction, List<ContentItem2> paramList1, List<ContentItem2> paramList2)
  {
    super();
    this.action = paramPadAction;
    this.items = paramList1;
    this.pendingItems = paramList2;
    Resources localResources = paramPadAction.activity.getBaseContext().getResources();
    this.activeColor = localResources.getColorStateList(R.color.status_ended_color);
    this.inactiveColor = localResources.getColorStateList(R.color.status_ongoing_color);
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
    // The position doubles as the id, so ids stay stable only while the list order is unchanged.
    return paramInt;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ContentItem2 localContentItem2 = (ContentItem2)this.items.get(paramInt);
    ActionItemHolder localActionItemHolder;
    if (paramView == null)
    {
      localActionItemHolder = new ActionItemHolder();
      paramView = LayoutInflater.from(this.action.activity).inflate(R.layout.pagegrid_item, null);
      // Cells are square, halfWidth minus 10 on each side; with halfWidth 400, each cell is 390 by
      // 390.
      paramView.setLayoutParams(new AbsListView.LayoutParams(-10 + PadHomeActivity.halfWidth, -10 + PadHomeActivity.halfWidth));
      localActionItemHolder.titleView = ((TextView)paramView.findViewById(R.id.ongoing_tv));
      localActionItemHolder.summaryView = ((TextView)paramView.findViewById(R.id.sign_number_tv));
      localActionItemHolder.image = ((ImageView)paramView.findViewById(R.id.pagegrid_item_image));
      localActionItemHolder.countView = ((TextView)paramView.findViewById(R.id.pagegrid_item_title));
      paramView.setTag(localActionItemHolder);
    }
    else
    {
      localActionItemHolder = (ActionItemHolder)paramView.getTag();
    }
    // A recycled cell opens the event it now shows.
    paramView.setOnClickListener(new ActionItemClickListener(this, localContentItem2));
    // Text and color are set in both branches because a recycled cell may still carry the other
    // state.
    if (localContentItem2.isEnd())
    {
      localActionItemHolder.titleView.setText(this.action.getString(R.string.status_ended));
      localActionItemHolder.titleView.setTextColor(this.activeColor);
    }
    else
    {
      localActionItemHolder.titleView.setTextColor(this.inactiveColor);
      localActionItemHolder.titleView.setText(this.action.getString(R.string.status_ongoing));
    }
    localActionItemHolder.summaryView.setText("  " + localContentItem2.getSigned());
    // String.valueOf turns a null title into the text "null" instead of throwing.
    localActionItemHolder.countView.setText(String.valueOf(localContentItem2.getTitle()));
    RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)localActionItemHolder.image.getLayoutParams();
    localLayoutParams.width = (-10 + PadHomeActivity.halfWidth);
    // The image keeps a 4:3 ratio by integer division: width 390 gives height 390*3/4 = 292.
    localLayoutParams.height = (localLayoutParams.width * 3 / 4);
    localActionItemHolder.image.setLayoutParams(localLayoutParams);
    // A new ActionImageListener on each call turns load failures into toasts.
    this.action.imageLoader.displayImage(localContentItem2.getThumb(), localActionItemHolder.image, this.action.imageOptions, new ActionImageListener(this));
    return paramView;
  }
}
