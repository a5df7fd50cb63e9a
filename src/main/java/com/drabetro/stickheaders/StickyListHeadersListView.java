/*
 * ListView that shows items grouped under headers and keeps the top group's header pinned above
 * the rows. When attached, it moves itself into a StickyListHeadersListViewWrapper frame that
 * holds the sticky header. setAdapter wraps the adapter in a ListAdapterWrapper, which adds header
 * rows and maps list positions to adapter positions. On each scroll, updateHeader picks the header
 * of the first visible row, swaps the view only when the header id changes, and sets its bottom
 * edge from the next header row. Click, long-click, multi-choice and scroll listeners from callers
 * are stored, and internal listeners forward to them.
 */
package com.drabetro.stickheaders;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/***
 * A ListView whose items are grouped under headers (see ListAdapterWrapper). The header of the
 * group at the top stays pinned over the list until the next group's header pushes it up.
 * Positions handed to the item listeners and taken by setSelection are adapter positions.
 */
public class StickyListHeadersListView extends ListView {

	/**
	 * Null until an adapter is set. Every position mapping goes through it.
	 */
	ListAdapterWrapper adapterWrapper;
	View currentHeader;
	/**
	 * Set outside this class and cleared in layoutChildren, which then posts a header refresh.
	 */
	boolean dataSetChanged = false;
	/** the list position the sticky header was last worked out for */
	int headerPosition = 0;
	/**
	 * The frame this list is moved into. It stays null until the list is first attached to a
	 * parent ViewGroup.
	 */
	StickyListHeadersListViewWrapper listWrapper;
	AbsListView.MultiChoiceModeListener multiChoiceModeListener;
	AdapterView.OnItemLongClickListener onItemLongClickListener;

	private OnHeaderClickListener onHeaderClickListener;
	private OnScrollListener onScrollListener;
	private OnItemClickListener onItemClickListener;
	/**
	 * Null means no sticky header is shown. Compared with each new header id to decide whether the
	 * view must be rebuilt.
	 */
	private Long currentHeaderId = null;
	private int currentHeaderAdapterPosition = -1;
	private boolean drawingListUnderStickyHeader = false;
	/**
	 * Bottom edge of the sticky header within the list. dispatchDraw clips rows above it.
	 */
	private int headerBottomPosition = 0;

	public StickyListHeadersListView(Context context) {
		this(context, null);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The real scroll listener is installed here. A caller's listener is only stored and is
		// called before the header is updated.
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (onScrollListener != null)
					onScrollListener.onScrollStateChanged(view, scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (onScrollListener != null)
					onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				updateHeader(firstVisibleItem);
			}
		});
		super.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// ListView positions include added header views. With one such view, position 3 is
				// list position 2 in the wrapper.
				int listPosition = position - getHeaderViewsCount();
				if (adapterWrapper == null || listPosition < 0 || listPosition >= adapterWrapper.getCount())
					return;
				// For a header row this is the first item under it, so header clicks report that
				// item's position and header id.
				int adapterPosition = adapterWrapper.toAdapterPosition(listPosition);
				if (adapterWrapper.isHeader(listPosition)) {
					if (onHeaderClickListener != null)
						onHeaderClickListener.onHeaderClick(StickyListHeadersListView.this, view, adapterPosition,
								adapterWrapper.delegate.getHeaderId(adapterPosition), false);
				} else if (onItemClickListener != null)
					onItemClickListener.onItemClick(parent, view, adapterPosition, id);
			}
		});
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Runs once. The list takes over its parent's slot, at the same index and with the same
		// layout params, inside a new frame, and then sits in the frame at full size.
		if (listWrapper == null && getParent() instanceof ViewGroup) {
			// the list moves into a frame that also holds the sticky header
			ViewGroup parent = (ViewGroup) getParent();
			int index = parent.indexOfChild(this);
			ViewGroup.LayoutParams params = getLayoutParams();
			parent.removeView(this);
			listWrapper = new StickyListHeadersListViewWrapper(getContext());
			// The frame takes the list's selector, presumably so the sticky header can look like
			// the rows.
			listWrapper.setSelector(getSelector());
			listWrapper.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			parent.addView(listWrapper, index, params);
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (adapter == null) {
			adapterWrapper = null;
			super.setAdapter(null);
			return;
		}
		// Any adapter without header ids is rejected, because every position mapping depends on
		// them.
		if (!(adapter instanceof StickyListHeadersAdapter))
			throw new IllegalArgumentException("Adapter must implement StickyListHeadersAdapter");
		// An adapter that is also a SectionIndexer gets the SectionIndexerAdapter wrapper instead.
		if (adapter instanceof SectionIndexer)
			adapterWrapper = new SectionIndexerAdapter(getContext(), (StickyListHeadersAdapter) adapter);
		else
			adapterWrapper = new ListAdapterWrapper(getContext(), (StickyListHeadersAdapter) adapter);
		adapterWrapper.decoratorObservable.registerObserver(new StickyListDataSetObserver(this));
		// The sticky state is cleared so a header view or id from the previous adapter is not
		// reused.
		currentHeader = null;
		currentHeaderId = null;
		if (listWrapper != null)
			listWrapper.removeHeader();
		super.setAdapter(adapterWrapper);
	}

	/** selects the row of this adapter item; the first item of a group selects its header row */
	@Override
	public void setSelection(int position) {
		if (adapterWrapper != null && position >= 0) {
			int listPosition = adapterWrapper.toListPosition(position);
			// With group A at items 0 to 1 and group B from item 2, header rows are at list
			// positions 0 and 3. Item 2 maps to list position 4, and since row 3 is its header,
			// the selection moves to 3 so the header shows too.
			if (listPosition > 0 && adapterWrapper.isHeader(listPosition - 1))
				listPosition--;
			// Added header views of the ListView are counted back in before the superclass
			// selects.
			position = listPosition + getHeaderViewsCount();
		}
		super.setSelection(position);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		// Not passed to the superclass. The internal listener from the constructor forwards to it.
		onScrollListener = listener;
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		onItemLongClickListener = listener;
		// The caller's listener is stored, and a StickyItemLongClickListener built on this list is
		// installed instead.
		super.setOnItemLongClickListener(new StickyItemLongClickListener(this));
	}

	@Override
	public void setMultiChoiceModeListener(MultiChoiceModeListener listener) {
		multiChoiceModeListener = listener;
		// Same pattern: the caller's listener is kept, and StickyMultiChoiceListener is what the
		// superclass sees.
		super.setMultiChoiceModeListener(new StickyMultiChoiceListener(this));
	}

	public void setOnHeaderClickListener(OnHeaderClickListener listener) {
		onHeaderClickListener = listener;
	}

	/** false: the list is clipped below the sticky header instead of being drawn under it */
	public void setDrawingListUnderStickyHeader(boolean drawingListUnderStickyHeader) {
		this.drawingListUnderStickyHeader = drawingListUnderStickyHeader;
		invalidate();
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		// The flag is cleared before posting, so each flagged data change posts one refresh.
		// Posting defers it until after this layout pass.
		if (dataSetChanged) {
			dataSetChanged = false;
			post(new HeaderRefreshRunnable(this));
		}
	}

	/** works out the sticky header for the row at this list position and where it is drawn */
	void updateHeader(int firstVisibleItem) {
		// Recorded before the checks, so the last position is kept even while there is no adapter
		// or frame yet.
		headerPosition = firstVisibleItem;
		if (adapterWrapper == null || listWrapper == null)
			return;
		int listPosition = firstVisibleItem - getHeaderViewsCount();
		// An empty list, or a first visible row that is an added header or footer view, removes
		// the sticky header and forgets its id.
		if (adapterWrapper.getCount() == 0 || listPosition < 0 || listPosition >= adapterWrapper.getCount()) {
			if (currentHeader != null) {
				listWrapper.removeHeader();
				currentHeader = null;
				currentHeaderId = null;
			}
			return;
		}
		int adapterPosition = adapterWrapper.toAdapterPosition(listPosition);
		long headerId = adapterWrapper.delegate.getHeaderId(adapterPosition);
		// currentHeaderId is unboxed for the comparison, so equal ids reuse the view already shown
		// and only its position is updated below.
		if (currentHeader == null || currentHeaderId == null || currentHeaderId != headerId) {
			currentHeaderId = headerId;
			currentHeaderAdapterPosition = adapterPosition;
			// The old header view is handed back as convertView, so the adapter can reuse it for
			// the new group.
			currentHeader = adapterWrapper.delegate.getHeaderView(adapterPosition, currentHeader, listWrapper);
			currentHeader.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads the fields when clicked, so the click reports the header shown at that
					// moment. true marks a click on the sticky header rather than on a row.
					if (onHeaderClickListener != null && currentHeaderId != null)
						onHeaderClickListener.onHeaderClick(StickyListHeadersListView.this, v,
								currentHeaderAdapterPosition, currentHeaderId, true);
				}
			});
			listWrapper.setHeader(currentHeader);
		}
		// the next group's header row pushes the sticky header up
		int headerHeight = currentHeader.getHeight();
		int bottom = headerHeight;
		// Child 0 is the row under the sticky header, so the search starts at child 1. Child i is
		// at list position listPosition + i.
		for (int i = 1; i < getChildCount(); i++) {
			if (adapterWrapper.isHeader(listPosition + i)) {
				int top = getChildAt(i).getTop();
				// With a 50 px header, a next header row whose top is at 30 puts the bottom at 30,
				// and a top at -5 gives 0. A top at 60 or lower leaves it at 50. Only the first
				// header row found counts.
				if (top < headerHeight)
					bottom = Math.max(top, 0);
				break;
			}
		}
		headerBottomPosition = bottom;
		listWrapper.setHeaderBottomPosition(bottom);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (!drawingListUnderStickyHeader && currentHeader != null) {
			canvas.save();
			// Rows are drawn only below the sticky header's bottom, so nothing shows through it.
			// setDrawingListUnderStickyHeader(true) skips the clip.
			canvas.clipRect(0, headerBottomPosition, getWidth(), getHeight());
			super.dispatchDraw(canvas);
			canvas.restore();
		} else
			super.dispatchDraw(canvas);
	}
}
