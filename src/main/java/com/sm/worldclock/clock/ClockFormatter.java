package com.sm.worldclock.clock;

import com.luckycatlabs.sunrisesunset.Zenith;
import com.luckycatlabs.sunrisesunset.calculator.SolarEventCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;

import java.util.Calendar;

/**
 * Sunrise and sunset of a location (latitude, longitude) in a zone, as "HH:mm" text, computed by
 * SunriseSunsetCalculator; the scale level is the sun's zenith in degrees.
 */
public class ClockFormatter {
	private final SolarEventCalculator calculator;

	public ClockFormatter(DecimalPair location, String timeZone) {
		calculator = new SolarEventCalculator(new Location(location.getFirst().toPlainString(),
				location.getSecond().toPlainString()), timeZone);
	}

	/** Sunrise on the day of current. */
	public String formatTime(ScaleLevel level, Calendar current) {
		return calculator.computeSunriseTime(new Zenith(level.getValue().doubleValue()), current);
	}

	/** Sunset on the day of current. */
	public String formatDate(ScaleLevel level, Calendar current) {
		return calculator.computeSunsetTime(new Zenith(level.getValue().doubleValue()), current);
	}
}
