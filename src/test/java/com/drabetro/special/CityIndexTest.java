/*
 * Checks the city chooser's alphabetical index in two parts. A PinnedHeaderAdapter wrapping a
 * ChooseCityAdapter reports, for each position, whether the section header stays pinned or is
 * pushed up by the next section. A BladeView laid out at 20 by 270 receives a hand-made touch
 * sequence, and the test checks that its listener hears each letter only once as the finger
 * slides.
 */
package com.drabetro.special;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.drabetro.androidpad.ChooseCityAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CityIndexTest {

	@Test
	public void pinnedHeaderIsPushedUpOnTheLastRowOfAGroup() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The cities come in sections A, A, B and #, which the header states below depend on.
		List cities = new ArrayList(Arrays.asList(new CityItem("Anshan", "A"), new CityItem("Aba", "A"),
				new CityItem("Beijing", "B"), new CityItem("1st", "#")));
		PinnedHeaderAdapter adapter = new PinnedHeaderAdapter(activity.getLayoutInflater(),
				new ChooseCityAdapter(null, activity, 0, cities), activity);
		assertEquals("#", PinnedHeaderAdapter.sectionOf("1st"));
		// Position 0 is followed by another A row, so the header stays; positions 1 and 2 are the
		// last rows before a new section, so it is pushed up; position 3 is the very last row and
		// stays visible.
		assertEquals(PinnedHeaderAdapter.PINNED_HEADER_VISIBLE, adapter.getPinnedHeaderState(0));
		assertEquals(PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP, adapter.getPinnedHeaderState(1));
		assertEquals(PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP, adapter.getPinnedHeaderState(2));
		assertEquals(PinnedHeaderAdapter.PINNED_HEADER_VISIBLE, adapter.getPinnedHeaderState(3));
	}

	@Test
	public void bladeReportsEachLetterOnceWhileSliding() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BladeView blade = new BladeView(activity);
		// The blade is laid out by hand so that the touch y values fall inside its height.
		blade.layout(0, 0, 20, 270);
		final List<String> letters = new ArrayList<String>();
		blade.setOnItemClickListener(new OnLetterChangedListener() {
			@Override
			public void onLetterSelected(String letter) {
				letters.add(letter);
			}
		});
		// All four events share one down time t, with the event time rising by 1 ms each step.
		long t = SystemClock.uptimeMillis();
		blade.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5, 0));
		// The move to y 8 stays on the letter already reported at y 5, so it adds nothing.
		blade.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_MOVE, 10, 8, 0));
		blade.dispatchTouchEvent(MotionEvent.obtain(t, t + 2, MotionEvent.ACTION_MOVE, 10, 25, 0));
		// The lift at y 25 stays on B, so no letter is reported again.
		blade.dispatchTouchEvent(MotionEvent.obtain(t, t + 3, MotionEvent.ACTION_UP, 10, 25, 0));
		assertEquals(Arrays.asList("#", "B"), letters);
	}
}
