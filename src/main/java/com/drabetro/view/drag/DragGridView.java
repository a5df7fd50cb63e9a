/*
 * Lets the user long-press a cell, float a snapshot of it in a WindowManager overlay, slide it
 * across the grid and release it either inside, which keeps the new order, or outside, which hands
 * it to a second grid. An ACTION_DOWN installs a DragStartListener; its long click captures the
 * bitmap and calls animateToDrag, whose ReturnAnimationListener then calls showDragView. Each
 * ACTION_MOVE moves the overlay and walks the dragged item one cell at a time toward the cell
 * under the finger, recording running item animations in animatingPositions. ACTION_UP decides by
 * raw Y whether the item leaves for referGridViewAdapter, then animateReturn and
 * DropAnimationListener remove the overlay and refresh both adapters.
 */
package com.drabetro.view.drag;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.drabetro.androidpad.DrabeTro;
import com.drabetro.model.Category;
import com.drabetro.util.AppUtils;

import java.util.HashMap;

/**
 * 可拖拽的GridView
 */
public class DragGridView extends GridView {

	// 分类项宽度
	public static final int itemWidth = DrabeTro.getScreenHeight() / 10;

	// window管理器，实现拖拽效果必需的know-how
	WindowManager windowManager = null;
	/**
	 * Overlay position and size; created anew by showDragView and reused by updateDragView.
	 */
	private WindowManager.LayoutParams dragLayoutParams = null;

	/**
	 * Cleared whenever a new overlay is shown, so the first ACTION_MOVE after it records the
	 * moveOffset values.
	 */
	private boolean offsetsInitialized = false;

	// XY偏移量
	private int dragOffsetX;
	private int dragOffsetY;

	/**
	 * Distance the finger travelled between the long press and the first move; it is subtracted on
	 * every overlay update so the image does not jump by that drift.
	 */
	private int moveOffsetX;
	private int moveOffsetY;
	// 触屏坐标点
	int downX;
	int downY;

	// 拖拽开始Item的位置
	int dragPosition;
	// 拖拽结束后要放到的Item的位置
	int dropPosition;
	/**
	 * Always this view, set in init; used to read the grid's screen location on release.
	 */
	DragGridView gridView;

	/**
	 * Adapter of the grid that receives items dropped outside this one; it must be set before a
	 * drag ends, because the drop path calls it unconditionally.
	 */
	DragGridAdapter referGridViewAdapter;
	// 拖拽是否已结束
	boolean dragFinished = false;

	// 左边距和上边距
	int itemLeftMargin;
	int itemTopMargin;

	/**
	 * Non-null only while an overlay is attached to the window; the move and up handlers skip all
	 * drag work when it is null.
	 */
	ImageView dragImage = null;

	// 待删栏目项
	Category removedItem;

	private Context context;
	// 内容区域顶部位置
	private int contentViewTop = 0;

	/**
	 * Keys are cell positions whose shift animation is running, added on start and removed on end
	 * by ItemAnimationListener; the values are unused.
	 */
	HashMap animatingPositions = new HashMap();

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DragGridView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		this.gridView = this;
	}

	/**
	 * 创建拖动的镜像
	 */
	final void showDragView(Bitmap dragBitmap, int x, int y) {
		// 分配触点偏移量
		dragLayoutParams = new WindowManager.LayoutParams();
		offsetsInitialized = false;
		dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		// Centres the overlay on the touch point: dragOffset is half the bitmap size, and y is
		// moved from screen to content coordinates by subtracting getContentViewTop.
		dragLayoutParams.x = x - dragOffsetX;
		dragLayoutParams.y = y - getContentViewTop() - this.dragOffsetY;
		dragLayoutParams.height = 60;
		dragLayoutParams.width = itemWidth;
		dragLayoutParams.alpha = 0.8f;
		// 画面初始化
		ImageView image = new ImageView(getContext());
		image.setImageBitmap(dragBitmap);
		// 获取window管理器
		windowManager = (WindowManager) getContext().getSystemService("window");
		// 清除原有画面
		if (dragImage != null) {
			// Removes any earlier overlay first, so repeated calls leave a single image attached.
			windowManager.removeView(dragImage);
		}
		// 展现新画面
		windowManager.addView(image, dragLayoutParams);
		dragImage = image;
	}

	/**
	 * 拖拽效果
	 * 
	 * @param group
	 *            待拖拽的组
	 * @param dragBitmap
	 *            要拖动的图像位图
	 */
	void animateToDrag(ViewGroup group, Bitmap dragBitmap) {
		// Half the bitmap size, used everywhere to put the finger at the centre of the image.
		dragOffsetX = dragBitmap.getWidth() / 2;
		dragOffsetY = dragBitmap.getHeight() / 2;
		// Slides the pressed cell for 200 ms from its slot toward the spot where the centred
		// overlay will appear; the overlay is only shown when this animation ends.
		TranslateAnimation translateAnimation = new TranslateAnimation(0, this.downX - this.dragOffsetX - group.getLeft(), 0, this.downY - this.dragOffsetY - getContentViewTop() - (group.getTop() + getContentViewTop()));
		translateAnimation.setFillAfter(false);
		translateAnimation.setDuration(200);
		translateAnimation.setAnimationListener(new ReturnAnimationListener(this, dragBitmap, group));
		group.startAnimation(translateAnimation);

	}

	/**
	 * 跟新拖拽窗口
	 */
	private void updateDragView(int x, int y) {

		if (dragImage != null) {
			dragLayoutParams.alpha = 0.8f;
			// Example: long press at x 100, first move at x 108, bitmap 80 wide: moveOffsetX is 8
			// and dragOffsetX is 40, so a move to x 150 places the overlay at 150 - 8 - 40 = 102.
			dragLayoutParams.x = x - moveOffsetX - dragOffsetX;
			dragLayoutParams.y = y - moveOffsetY - getContentViewTop() - this.dragOffsetY;
			windowManager.updateViewLayout(dragImage, dragLayoutParams);
		}
	}

	/**
	 * 动画效果返回
	 */
	private void animateReturn(int x, int y) {
		// Finds the cell now holding the dragged item; the child index is the adapter position
		// minus the first visible position.
		ViewGroup group = (ViewGroup) this.getChildAt(this.dragPosition - getFirstVisiblePosition());
		// Runs from the release point back to the slot, so the item appears to fly home.
		TranslateAnimation translateAnimation = new TranslateAnimation(x - this.dragOffsetX - group.getLeft(), 0, y - this.dragOffsetY - group.getTop(), 0);
		translateAnimation.setFillAfter(false);
		translateAnimation.setDuration(200);
		translateAnimation.setAnimationListener(new DropAnimationListener(this, group));
		group.startAnimation(translateAnimation);
	}

	/**
	 * 获取内容区域顶部位置，取不到时使用状态栏高度
	 */
	private int getContentViewTop() {
		// Zero means not yet known, so the lookup repeats until it yields a non-zero top; the top
		// of the visible display frame is the fallback.
		if (contentViewTop == 0) {
			Window window = ((Activity) context).getWindow();
			contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
			if (contentViewTop == 0) {
				Rect rect = new Rect();
				window.getDecorView().getWindowVisibleDisplayFrame(rect);
				contentViewTop = rect.top;
			}
		}
		return contentViewTop;
	}

	/**
	 * 创建动画
	 * 
	 * @param fromX
	 *            X开始点
	 * @param fromY
	 *            Y开始点
	 * @param toX
	 *            X结束点
	 * @param toY
	 *            Y结束点
	 */
	public Animation createTranslateAnimation(float fromX, float fromY, float toX, float toY) {
		// Only the difference between the points matters; fillAfter keeps the moved cell at its
		// target until the adapter rebinds.
		TranslateAnimation animation = new TranslateAnimation(0, toX - fromX, 0, toY - fromY);
		animation.setFillAfter(true);
		animation.setDuration(200);
		return animation;
	}

	/**
	 * 处理拖动，动画效果 移动
	 */
	public void handleDragMove(int x, int y) {
		// 获取当前放置栏目项位置
		dropPosition = pointToPosition(x, y);
		// Points outside any cell give INVALID_POSITION and leave the order unchanged.
		if (dropPosition != AdapterView.INVALID_POSITION) {
			// 移动ITEM
			// 放置位置
			AppUtils.logDebug("dragPosition" + dragPosition + "  测试12 " + "dropPosition" + dropPosition);
			int itemsToAnimate = dropPosition - dragPosition;
			// Skips the step while any cell between the drag and drop positions is still
			// animating, so steps never pile onto a cell in motion.
			if (itemsToAnimate == 0 || isAnimating(itemsToAnimate)) {
				return;
			}

			// 动画数量
			int numberToAnimate = Math.abs(itemsToAnimate);
			// 动画次数
			for (int i = 0; i < numberToAnimate; ++i) {

				int newPosition;
				// Steps one cell toward the drop position per pass. Example: dragPosition 2,
				// dropPosition 4: pass 1 moves item 3 into slot 2, pass 2 moves item 4 into slot
				// 3, leaving dragPosition at 4.
				if (itemsToAnimate > 0) {
					newPosition = dragPosition + 1;
				} else {
					newPosition = dragPosition - 1;
				}

				AppUtils.logDebug("dragPosition" + dragPosition + "   dropPosition" + dropPosition);
				// 交换adapter数据
				DragGridAdapter adapter = (DragGridAdapter) this.getAdapter();
				// The neighbour at newPosition is passed as the source and dragPosition as the
				// target, so the neighbour takes the dragged item's slot and the dragged item
				// shifts by one.
				adapter.dropItem(newPosition, dragPosition, dropPosition);
				int firstVisible = getFirstVisiblePosition();
				ViewGroup movedItemView = (ViewGroup) this.getChildAt(newPosition - firstVisible);
				// Animates the neighbour cell from its own slot to the slot the dragged item just
				// left.
				Animation animation = createTranslateAnimation(this.getChildAt(newPosition - firstVisible).getLeft(), this.getChildAt(newPosition - firstVisible).getTop(), this.getChildAt(dragPosition - firstVisible).getLeft(), this.getChildAt(dragPosition - firstVisible).getTop());
				animation.setAnimationListener(new ItemAnimationListener(this, newPosition));
				dragPosition = newPosition;
				movedItemView.startAnimation(animation);
			}

		}
	}

	// 是否处于动画中
	boolean isAnimating(int itemsToAnimate) {
		// Visits each position from dragPosition plus or minus one up to the drop position, the
		// same cells that handleDragMove would animate.
		int numberToAnimate = Math.abs(itemsToAnimate);
		int position = dragPosition;
		for (int i = 0; i < numberToAnimate; ++i) {
			if (itemsToAnimate > 0) {
				++position;
			} else {
				--position;
			}
			if (animatingPositions.containsKey(position)) {
				return true;
			}
		}
		return false;
	}

	// 拖动监听即将启动
	public boolean setupLongClick(MotionEvent ev) {
		// A new listener holding this down event replaces the old one on each press; the event
		// still goes to GridView so its long-press detection runs.
		this.setOnItemLongClickListener(new DragStartListener(this, ev));
		return super.onInterceptTouchEvent(ev);
	}

	public DragGridAdapter getReferGridViewAdapter() {
		return referGridViewAdapter;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:

			return setupLongClick(ev);
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * 动作分隔
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();

		float clicked_x = ev.getRawX();
		float clicked_y = ev.getRawY();
		switch (ev.getAction()) {
		// 结束拖拽
		case MotionEvent.ACTION_UP:
			// Set before the overlay check, so a ReturnAnimationListener that ends after release
			// will not show the overlay.
			this.dragFinished = true;
			if (this.dragImage != null) {
				int[] location = new int[2];
				int ux = 0;
				int uy = 0;
				// Screen coordinates of the grid, compared with the raw event coordinates to tell
				// whether the finger left it.
				gridView.getLocationOnScreen(location);
				ux = location[0]; // 获得x坐标
				uy = location[1];// 获得y坐标

				AppUtils.noOp("this.getSelectedItemPosition(): ", this.getSelectedItemPosition() + "");
				AppUtils.logDebug("x:" + ux + "y:" + uy);
				AppUtils.logDebug("rawX:" + clicked_x + "rawy:" + clicked_y);

				AppUtils.logDebug("pic Left：" + gridView.getLeft() + "Right：" + gridView.getRight() + "Top：" + gridView.getTop() + "Bottom：" + gridView.getBottom());
				AppUtils.logDebug(gridView.getHeight() + "height: " + gridView.getWidth());
				AppUtils.logDebug("dragPosition" + dragPosition + "  up dropPosition" + dropPosition + "xy" + x + "  " + y);
				// Item now at dragPosition, after any moves made during the drag.
				Category category = (Category) ((DragGridAdapter) this.getAdapter()).getItem(dragPosition);

				// 判读拖拽到范围
				// 如果拖拽下来的栏目项为头条
				if (category.getStyle() == 1) {

					// Style 1 items leave when released above or below the grid's screen span;
					// other items leave only when released above its top. Example: grid at screen
					// y 300 with height 400: a style 1 item released at raw y 750 leaves, a style
					// 0 item at 750 stays, but at 250 it leaves.
					if ((int) clicked_y >= uy && (int) clicked_y <= uy + gridView.getHeight()) {
						AppUtils.logDebug("top, inner move");
					} else {
						AppUtils.logDebug("data compare: " + (int) clicked_y + "top" + gridView.getTop() + "bottom" + gridView.getBottom());
						removedItem = ((DragGridAdapter) this.getAdapter()).removeItem(dragPosition);// 移除该项
						this.getReferGridViewAdapter().addItem(removedItem);// 返回待选区域
					}

				} else {
					if (((int) clicked_y < uy)) {
						removedItem = ((DragGridAdapter) this.getAdapter()).removeItem(dragPosition);// 移除该项
						this.getReferGridViewAdapter().addItem(removedItem);// 返回待选区域
					} else {
						AppUtils.logDebug("bottom, inner move");
					}
				}

				// Clears leftover entries so the next drag does not see cells as still animating.
				animatingPositions.clear();
				animateReturn(x, y);
			}

			break;
		// 拖动过程
		case MotionEvent.ACTION_MOVE:
			if (this.dragImage != null) {
				if (!offsetsInitialized) {
					// Measured once per overlay; see moveOffsetX.
					moveOffsetX = x - downX;
					moveOffsetY = y - downY;
					offsetsInitialized = true;
				}

				updateDragView(x, y);
				handleDragMove(x, y);// 处理拖动，同时交换单元项位置

			}
			break;
		default:
			break;
		}
		// Touches are still passed to GridView, which keeps its long-press and scroll handling.
		return super.onTouchEvent(ev);
	}

	public void setReferGridViewAdapter(DragGridAdapter referGridViewAdapter) {
		this.referGridViewAdapter = referGridViewAdapter;
	}

}
