/*
 * Checks two static helpers of AndroidPlatformUtil against values worked out with the Android APIs
 * themselves. The text size is compared with a Paint of the same text size: the width with
 * measureText, the height with getTextBounds. The time string is checked against a clock that the
 * test sets itself.
 */
package com.ixrolix.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AndroidPlatformUtilTest {

	@Test
	public void textSizeIsTheMeasuredWidthAndTheBoundsHeight() {
		String text = "Hello, World";
		Paint paint = new Paint();
		paint.setTextSize(30f);
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);

		// The text goes in as bytes in the platform charset; plain ASCII text makes the same
		// characters whatever that charset is.
		Rect size = AndroidPlatformUtil.GetTextSize(text.getBytes(), 30f);
		assertEquals((int) paint.measureText(text), AndroidPlatformUtil.GetRectWidth(size));
		assertEquals(bounds.height(), AndroidPlatformUtil.GetRectHeight(size));
	}

	@Test
	public void timeStringPrintsTheCalendarMonth() {
		Calendar december = Calendar.getInstance();
		december.set(2026, Calendar.DECEMBER, 16, 9, 5, 0);
		SystemClock.setCurrentTimeMillis(december.getTimeInMillis());
		// The expected string shows the month counted from one, although Calendar months count
		// from zero, and it writes the minute without a leading zero.
		assertEquals("Time = 2026/12/16 9:5", AndroidPlatformUtil.GetCurTimeStr());
	}
}
