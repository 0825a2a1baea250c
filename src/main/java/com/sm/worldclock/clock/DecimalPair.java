package com.sm.worldclock.clock;

import java.math.BigDecimal;

/**
 * Both values are parsed as BigDecimal, so a non-numeric string throws NumberFormatException.
 */
public class DecimalPair {
	private BigDecimal first;
	private BigDecimal second;

	public DecimalPair(String first, String second) {
		this.first = new BigDecimal(first);
		this.second = new BigDecimal(second);
	}

	public BigDecimal getFirst() {
		return first;
	}

	public BigDecimal getSecond() {
		return second;
	}
}
