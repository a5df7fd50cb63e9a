/*
 * Tests that ListAdapterWrapper puts a header row into the list wherever the header id changes,
 * and maps positions between list rows and adapter items. GroupedAdapter supplies five items in
 * the groups A A B C C and builds a header TextView from each group letter. The single test wraps
 * that adapter and checks the row count, which rows are headers, the conversions in both
 * directions, and item lookup through a list row.
 */
package com.drabetro.stickheaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListAdapterWrapperTest {

	/** items grouped by these header ids: A A B C C */
	static class GroupedAdapter extends BaseAdapter implements StickyListHeadersAdapter {
		/**
		 * The ids are chars widened to long, so getHeaderView casts back to char to show the
		 * letter; neighbouring equal ids form one group.
		 */
		final long[] headerIds = { 'A', 'A', 'B', 'C', 'C' };
		final Activity activity;

		GroupedAdapter(Activity activity) {
			this.activity = activity;
		}

		public int getCount() {
			return headerIds.length;
		}

		public Object getItem(int position) {
			return "item " + position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is built on every call and convertView is not reused; none of the checks
			// depend on view reuse.
			TextView view = new TextView(activity);
			view.setText("item " + position);
			return view;
		}

		public View getHeaderView(int position, View convertView, ViewGroup parent) {
			TextView view = new TextView(activity);
			view.setText(String.valueOf((char) headerIds[position]));
			return view;
		}

		public long getHeaderId(int position) {
			return headerIds[position];
		}
	}

	@Test
	public void headerRowsAreInsertedWhereTheGroupChanges() {
		// setup() takes the activity through its lifecycle up to resumed, so it can serve as the
		// Context for the TextViews.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ListAdapterWrapper wrapper = new ListAdapterWrapper(activity, new GroupedAdapter(activity));
		// list: [A] 0 1 [B] 2 [C] 3 4
		assertEquals(8, wrapper.getCount());
		// Five items plus three groups give eight rows; row 0 is header A, row 3 is header B
		// (after A, item 0, item 1), and row 4 is item 2.
		assertTrue(wrapper.isHeader(0));
		assertTrue(wrapper.isHeader(3));
		assertFalse(wrapper.isHeader(4));
		// Item 2 follows headers A and B, so its row is 2 + 2 = 4; item 4 follows three headers,
		// so its row is 4 + 3 = 7.
		assertEquals(4, wrapper.toListPosition(2));
		assertEquals(7, wrapper.toListPosition(4));
		assertEquals(2, wrapper.toAdapterPosition(4));
		// a header row stands for the first item under it
		assertEquals(3, wrapper.toAdapterPosition(5));
		// Row 6 is item 3, so getItem on the wrapper is expected to return the wrapped adapter's
		// item for that position.
		assertEquals("item 3", wrapper.getItem(6));
	}
}
