package com.sm.worldclock.clock;

import java.math.BigDecimal;

/**
 * Wraps a scale factor as a BigDecimal. valueOf uses the double's shortest decimal string, so
 * COMPACT holds exactly 90.8333.
 */
public class ScaleLevel {
	public static final ScaleLevel LARGE = new ScaleLevel(108.0);
	public static final ScaleLevel MEDIUM = new ScaleLevel(102.0);
	public static final ScaleLevel SMALL = new ScaleLevel(96.0);
	public static final ScaleLevel COMPACT = new ScaleLevel(90.8333);
	private final BigDecimal value;
	
	public ScaleLevel(double value) {
		this.value = BigDecimal.valueOf(value);
	}

	public BigDecimal getValue() {
		return value;
	}
}
