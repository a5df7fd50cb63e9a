/*
 * Tests DateUtils formatting: a time given in seconds, in milliseconds or as a numeric string
 * gives the same text, text that is not a number passes through unchanged, and day offsets run
 * past the end of a month.
 */
package com.drabetro.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class DateUtilsTest {

	@Test
	public void secondsAndMillisecondsGiveTheSameText() {
		long millis = 1400000000000L;
		assertEquals(DateUtils.formatTime(millis), DateUtils.formatTime(millis / 1000));
		assertEquals(DateUtils.formatTime(millis), DateUtils.formatTime("1400000000"));
	}

	@Test
	public void textThatIsNoNumberIsKept() {
		assertEquals("昨天", DateUtils.formatTime("昨天"));
	}

	@Test
	public void dayOffsetCrossesTheMonth() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(2014, Calendar.JANUARY, 31, 12, 0, 0);
		// 31 January plus two days is expected to give 2 February.
		assertEquals("2月2日", DateUtils.formatDay(2, calendar.getTimeInMillis()));
	}
}
