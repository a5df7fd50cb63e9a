/*
 * Backs one channel grid with a list of Category objects, either a channel list (mode 0) or a
 * header strip (mode 1), as chosen at construction. While a drag crosses cells, DragGridView calls
 * dropItem, which reorders the list through moveItem. On release it calls removeItem here and
 * addItem on the other grid's adapter, which flips the item's style and writes it to the database
 * through DbUtils. The dragging flag and dragPosition together make getView hide the cell under
 * the finger, and dataChanged is set on every accepted move or add and never cleared here.
 */
package com.drabetro.view.drag;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.drabetro.androidpad.R;
import com.drabetro.cache.DbUtils;
import com.drabetro.model.Category;
import com.drabetro.util.AppUtils;

import java.util.List;

/**
 * 可拖拽Item的适配器
 */
public class DragGridAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * Raw list shared with the caller and changed in place; every element is cast to Category, so
	 * it must hold only Category objects.
	 */
	private List items;
	/**
	 * Holds only the text view of the most recently built cell; each getView call overwrites it.
	 */
	private TextView itemText;

	private ColorStateList normalTextColor;

	private ColorStateList selectedTextColor;

	// 正在拖动
	private boolean dragging;

	// 拖动到位置
	public int dragPosition;
	// 0:栏目列表   1：头部
	private int mode;
	// dataChanged
	public boolean dataChanged = false;

	/**
	 * In mode 1 the first cell built for position 0 is kept here and handed back on later calls
	 * for that position.
	 */
	private View headerView = null;

	private boolean headerCreated = false;

	public DragGridAdapter(Activity activity, List items, int itemType) {
		super();
		this.activity = activity;
		this.items = items;
		this.mode = itemType;
		Resources resources = activity.getBaseContext().getResources();
		normalTextColor = resources.getColorStateList(R.color.stepcolor);
		selectedTextColor = resources.getColorStateList(R.color.all_white);
	}

	/**
	 * Item数据交换之后，刷新adapter数据显示
	 * 
	 * @param oldPosition
	 *            原始位置
	 * @param newPosition
	 *            新位置
	 * @param item
	 *            数据对象
	 */
	private void moveItem(int oldPosition, int newPosition, Object item) {
		// Puts item at index newPosition in both branches by inserting it before removing the old
		// entry. Example: [A,B,C], old 0 new 1: insert at 2 gives [A,B,A,C], remove 0 gives
		// [B,A,C]. Backward, old 2 new 1: insert at 1 gives [A,C,B,C], remove 3 gives [A,C,B].
		if (oldPosition < newPosition) {
			items.add(newPosition + 1, (Category) item);
			items.remove(oldPosition);
		} else {
			items.add(newPosition, (Category) item);
			items.remove(oldPosition + 1);
		}
		dataChanged = true;
	}
	/**
	 * 按照栏目项位置删除该栏目项
	 * @param position 位置
	 * @return 待删除的栏目项对象
	 */
	public Category removeItem(int position) {
		Category category = (Category) getItem(position);
		// Position 0 may only be removed when its style is 0; otherwise the caller receives null
		// and a toast is shown.
		if (position != 0) {
			items.remove(position);

		} else {
			if (category.getStyle() == 0) {
				items.remove(position);
			} else {
				category = null;
				Toast.makeText(activity, "头条不可以移动", Toast.LENGTH_SHORT).show();
			}

		}

		return category;
	}

	/**
	 * 不同模式下的放置数据
	 * 
	 * @param oldPosition
	 *            源数据位置
	 * @param newPosition
	 *            新数据位置
	 * @param dragPosition
	 *            拖动栏目项位置
	 */
	public void dropItem(int oldPosition, int newPosition, int dragPosition) {
		// Stored so that getView keeps hiding the cell at the drop target while dragging is true.
		this.dragPosition = dragPosition;
		Object object = getItem(oldPosition);
		// 一般栏目移动
		if (newPosition != 0 && oldPosition != 0) {
			// Moves that touch index 0 are refused only in mode 1; in mode 0 the channel at
			// position 0 moves like any other.
			moveItem(oldPosition, newPosition, object);
		} else {
			// 头条不可移动
			if (mode == 1) {
				Toast.makeText(activity, "头条不可以移动", Toast.LENGTH_SHORT).show();
			} else {
				// 栏目管理栏目移动到头条处
				moveItem(oldPosition, newPosition, object);
			}

		}

	}

	/**
	 * 添加对象到数据项
	 */
	public void addItem(Category category) {

		// Appends to the end, then flips style between 0 and 1 and writes the new value to the
		// database by catId, so an item arriving here carries the opposite style from the one it
		// had.
		if (!AppUtils.isEmpty(category)) {
			items.add(category);
			
			
			// 源栏目为普通栏目
			if (category.getStyle() == 0) { 
				category.setStyle(1);
				DbUtils.updateColumnVisibility(activity, category.getCatId(), 1);
			} else {  
				category.setStyle(0);
				// update db
				DbUtils.updateColumnVisibility(activity, category.getCatId(), 0);
			}
			// dataChanged标记
			dataChanged = true;
		}

	}

	public void setDragging(boolean dragging) {
		this.dragging = dragging;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh view is inflated on every call; convertView is not reused.
		convertView = LayoutInflater.from(this.activity).inflate(R.layout.drag_item, null);

		itemText = (TextView) convertView.findViewById(R.id.text_view);

		itemText.setText(((Category) items.get(position)).getCatName() + "");

		// Hides the cell at dragPosition so only the floating drag image shows there.
		if (this.dragging && position == this.dragPosition) {
			convertView.setVisibility(View.INVISIBLE);
		}
		if (mode == 0) {
			itemText.setBackgroundResource(R.drawable.drag_item_bg);
		} else {
			itemText.setBackgroundResource(R.drawable.drag_item_header_bg);
			// The cached header view is returned before the layout params below are applied; it
			// already received them when it was first built.
			if (position == 0 && headerCreated) {
				return this.headerView;
			}
			if (position == 0) {
				headerCreated = true;
			}
			if (position == 0) {
				this.headerView = convertView;
			}

		}

		// Cells are sized itemWidth by 60 pixels, the same size as the drag bitmap crop and the
		// overlay in DragGridView.
		convertView.setLayoutParams(new AbsListView.LayoutParams(DragGridView.itemWidth, 60));
		return convertView;
	}

	

}
