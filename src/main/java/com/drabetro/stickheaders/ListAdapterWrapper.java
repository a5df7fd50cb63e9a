package com.drabetro.stickheaders;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/***
 * Wraps a StickyListHeadersAdapter and puts a header row into the list before every item whose
 * header id differs from the item before it. List positions count those header rows, adapter
 * positions do not; toListPosition and toAdapterPosition map between the two.
 */
public class ListAdapterWrapper extends BaseAdapter {

	final StickyListHeadersAdapter delegate;
	final Context context;
	/** -1 when the positions must be counted again */
	int cachedCount = -1;
	/** observers of this wrapper (the list itself) */
	final DataSetObservable wrapperObservable = new DataSetObservable();
	/** observers of the sticky header (StickyListDataSetObserver) */
	final DataSetObservable decoratorObservable = new DataSetObservable();
	/** list positions of the header rows, in order */
	private final ArrayList<Integer> headerListPositions = new ArrayList<Integer>();

	public ListAdapterWrapper(Context context, StickyListHeadersAdapter delegate) {
		this.context = context;
		this.delegate = delegate;
		delegate.registerDataSetObserver(new WrapperDataSetObserver(this));
	}

	private void countPositions() {
		if (cachedCount >= 0)
			return;
		headerListPositions.clear();
		int count = delegate.getCount();
		for (int i = 0; i < count; i++) {
			if (i == 0 || delegate.getHeaderId(i) != delegate.getHeaderId(i - 1))
				headerListPositions.add(i + headerListPositions.size());
		}
		cachedCount = count + headerListPositions.size();
	}

	/** whether the row at this list position is a header row */
	public boolean isHeader(int listPosition) {
		countPositions();
		return headerListPositions.contains(listPosition);
	}

	/** the list position of the row that shows this adapter item */
	public int toListPosition(int adapterPosition) {
		countPositions();
		int headers = 0;
		for (int headerPosition : headerListPositions) {
			if (headerPosition - headers > adapterPosition)
				break;
			headers++;
		}
		return adapterPosition + headers;
	}

	/** the adapter item at this list position; a header row gives the first item under it */
	public int toAdapterPosition(int listPosition) {
		countPositions();
		int headers = 0;
		for (int headerPosition : headerListPositions) {
			if (headerPosition > listPosition)
				break;
			headers++;
		}
		return listPosition - headers + (isHeader(listPosition) ? 1 : 0);
	}

	@Override
	public int getCount() {
		countPositions();
		return cachedCount;
	}

	@Override
	public Object getItem(int position) {
		return delegate.getItem(toAdapterPosition(position));
	}

	@Override
	public long getItemId(int position) {
		if (isHeader(position))
			return delegate.getHeaderId(toAdapterPosition(position));
		return delegate.getItemId(toAdapterPosition(position));
	}

	@Override
	public boolean hasStableIds() {
		return delegate.hasStableIds();
	}

	@Override
	public int getViewTypeCount() {
		return delegate.getViewTypeCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		if (isHeader(position))
			return delegate.getViewTypeCount();
		return delegate.getItemViewType(toAdapterPosition(position));
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return isHeader(position) || delegate.isEnabled(toAdapterPosition(position));
	}

	@Override
	public boolean isEmpty() {
		return delegate.isEmpty();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isHeader(position))
			return delegate.getHeaderView(toAdapterPosition(position), convertView, parent);
		return delegate.getView(toAdapterPosition(position), convertView, parent);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		wrapperObservable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		wrapperObservable.unregisterObserver(observer);
	}
}
