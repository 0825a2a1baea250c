package com.sm.worldclock.clock;

import java.util.Calendar;

/**
 * Always formats at the COMPACT scale level; the zone field is kept but only the formatter reads
 * it.
 */
public class TimeZoneDisplay {
	private DecimalPair zone;
	private ClockFormatter formatter;

	public TimeZoneDisplay(DecimalPair zone, String locale) {
		this.zone = zone;
		formatter = new ClockFormatter(zone, locale);
	}

	public String formatTime(Calendar current) {
		return formatter.formatTime(ScaleLevel.COMPACT, current);
	}

	public String formatDate(Calendar current) {
		return formatter.formatDate(ScaleLevel.COMPACT, current);
	}
}
