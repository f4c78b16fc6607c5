/*
 * Static helpers for native game code: they return Rect sizes, build a local timestamp string, and
 * measure text in pixels for a given font size.
 */
package com.ixrolix.utils;

import android.graphics.Paint;
import android.graphics.Rect;
import android.text.format.Time;

public class AndroidPlatformUtil {

	public static int GetRectHeight(Rect result) {
		return result.height();
	}

	public static int GetRectWidth(Rect result) {
		return result.width();
	}

	/**
	 * Time.month counts from 0, so one is added to print the calendar month.
	 */
	public static String GetCurTimeStr(){
		Time t = new Time();
		t.setToNow(); // 取得系统时间
		final int year = t.year;
		final int month = t.month + 1;
		final int day = t.monthDay;
		final int hour = t.hour; // 0-23
		final int minute = t.minute;
		return "Time = " + year + "/" + month + "/" + day + " " + hour + ":" + minute;
	}

	/**
	 * The bytes are decoded with the platform default charset. The width is the advance width from
	 * measureText, while the height comes from the tight glyph bounds, so the two can differ from
	 * one another's notion of size.
	 */
	public static Rect GetTextSize(byte[] textByte,final float size) {

		String text = new String(textByte);

		Rect textbound = new Rect();
		Paint textpaint = new Paint();
		textpaint.setTextSize(size);
		textpaint.getTextBounds(text, 0, text.length(), textbound);

		Rect result = new Rect(0, 0, (int) textpaint.measureText(text),
				textbound.height());

		return result;
	}
}
