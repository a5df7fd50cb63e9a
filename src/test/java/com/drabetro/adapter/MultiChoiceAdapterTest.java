/*
 * Runs MultiChoiceAdapter.toggle under Robolectric with a cap on how many options may be chosen.
 * The selection is read through the static getSelectedItems. The assertions rely on each newly
 * built adapter starting with an empty selection.
 */
package com.drabetro.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drabetro.model.VoteOption;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiChoiceAdapterTest {

	/**
	 * Ids run from 1 to n, so an id is its index plus one; index 2 has id 3.
	 */
	private static ArrayList<VoteOption> options(int n) {
		ArrayList<VoteOption> list = new ArrayList<VoteOption>();
		for (int i = 0; i < n; i++) {
			VoteOption option = new VoteOption();
			option.setOptionId(i + 1);
			option.setName("option " + i);
			list.add(option);
		}
		return list;
	}

	@Test
	public void choicesStopAtTheLimitAndCanBeTakenBack() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MultiChoiceAdapter adapter = new MultiChoiceAdapter(options(3), activity, 2, false);
		assertTrue(adapter.toggle(0));
		assertTrue(adapter.toggle(2));
		// Two options are already chosen under the cap of 2, so index 1 is refused.
		assertFalse(adapter.toggle(1));
		assertEquals(2, MultiChoiceAdapter.getSelectedItems().size());
		// Toggling a chosen option removes it and returns false.
		assertFalse(adapter.toggle(0));
		assertTrue(adapter.toggle(1));
		// After index 0 is removed the list holds id 3; index 1 is then appended, so position 1
		// holds id 2.
		assertEquals(2, ((VoteOption) MultiChoiceAdapter.getSelectedItems().get(1)).getOptionId());
	}

	@Test
	public void singleChoiceReplacesAndEndedVoteTakesNothing() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MultiChoiceAdapter single = new MultiChoiceAdapter(options(3), activity, 1, false);
		single.toggle(0);
		// With a cap of 1 the second toggle replaces the first, which leaves only id 3.
		single.toggle(2);
		assertEquals(1, MultiChoiceAdapter.getSelectedItems().size());
		assertEquals(3, ((VoteOption) MultiChoiceAdapter.getSelectedItems().get(0)).getOptionId());

		MultiChoiceAdapter ended = new MultiChoiceAdapter(options(3), activity, 3, true);
		// With true as the last argument, even a toggle under the cap is refused.
		assertFalse(ended.toggle(0));
		assertEquals(0, MultiChoiceAdapter.getSelectedItems().size());
	}
}
