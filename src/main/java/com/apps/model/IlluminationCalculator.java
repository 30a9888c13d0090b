package com.apps.model;

import java.util.HashMap;

/**
 * Moon illumination, moon phase, tide coefficient and fishing index of each forecast day, as
 * the weather feed gives them.
 */
public class IlluminationCalculator {

	/**
	 * Each map is keyed by ForecastDay. A later set for the same day replaces the earlier value.
	 */
	private HashMap illuminations = new HashMap();
	private HashMap phases = new HashMap();
	private HashMap coefficients = new HashMap();
	private HashMap fishingIndexes = new HashMap();

	public void setMoonIllumination(ForecastDay day, int percent) {
		illuminations.put(day, Integer.valueOf(percent));
	}

	/**
	 * The illuminated part of the moon in percent, 0 when the feed gave none.
	 */
	public int getIlluminationPercent(ForecastDay day) {
		Integer percent = (Integer) illuminations.get(day);
		// A missing day reads as 0, the same as a feed value of 0.
		return percent == null ? 0 : percent.intValue();
	}

	public void setMoonPhase(ForecastDay day, MoonPhase phase) {
		phases.put(day, phase);
	}

	/**
	 * The moon phase of the day, NEW when the feed gave none.
	 */
	public MoonPhase getMoonPhase(ForecastDay day) {
		MoonPhase phase = (MoonPhase) phases.get(day);
		// A missing day reads as NEW, the same as a real new moon.
		return phase == null ? MoonPhase.NEW : phase;
	}

	public void setCoefficient(ForecastDay day, int coefficient) {
		coefficients.put(day, Integer.valueOf(coefficient));
	}

	public void setFishingIndex(ForecastDay day, int index) {
		fishingIndexes.put(day, Integer.valueOf(index));
	}
}
