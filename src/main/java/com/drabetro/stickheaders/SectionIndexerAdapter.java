/*
 * Exposes the wrapped adapter's SectionIndexer through the list wrapper, converting positions
 * between the list, which counts header views, and the wrapped adapter in both directions.
 */
package com.drabetro.stickheaders;

import android.content.Context;
import android.widget.SectionIndexer;

/***
 * Wraps SectionIndexer Adapters and provides section indexes.
 */
public class SectionIndexerAdapter extends ListAdapterWrapper implements
		SectionIndexer {

	private final SectionIndexer sectionIndexer;

	SectionIndexerAdapter(Context context, StickyListHeadersAdapter adapter) {
		super(context, adapter);
		// The adapter passed in must also implement SectionIndexer, or this cast throws
		// ClassCastException.
		sectionIndexer = (SectionIndexer) adapter;
	}

	@Override
	public int getPositionForSection(int section) {
		return toListPosition(sectionIndexer.getPositionForSection(section));
	}

	@Override
	public int getSectionForPosition(int position) {
		position = toAdapterPosition(position);
		return sectionIndexer.getSectionForPosition(position);
	}

	@Override
	public Object[] getSections() {
		return sectionIndexer.getSections();
	}
}
