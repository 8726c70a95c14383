package com.dornerex.app.utils;

import java.util.Calendar;
import java.util.Date;

public class XMDate extends Date {
	public XMDate() {
	}

	public XMDate(long date) {
		super(date);
	}

	/**
	 * return date which after days
	 * <p/>
	 * [this after (day)]
	 *
	 * @param day day to add
	 */
	public XMDate afterDataByDay(int day) {
		long time = this.getTime();
		// The cast to long before multiplying keeps large counts from overflowing int; 30 days
		// gives 2,592,000,000 ms, above the int maximum.
		time += (long) (day) * 1000 * 60 * 60 * 24;
		return new XMDate(time);
	}

	/**
	 * return date which after hours
	 * <p/>
	 * [this after (hour)]
	 *
	 * @param hour hour to add
	 */
	public XMDate afterDateByHour(float hour) {
		long time = this.getTime();
		// Fractional hours are allowed: 1.5 gives 5,400,000 ms. The product is truncated toward
		// zero.
		time += (long) (hour * 60 * 60 * 1000);
		return new XMDate(time);
	}

	/**
	 * return this day's 0:00:00
	 */
	public XMDate startOfDay() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(this.getTime());
		// This uses the default time zone. Milliseconds are reset too, so no sub-second part of
		// this date is kept.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long time = calendar.getTimeInMillis();
		return new XMDate(time);
	}
}
