package com.apps.model;

/**
 * The four parts of a forecast day; the feed stores them at the hours 06, 12, 18 and 00.
 */
public enum DayPart {
	/**
	 * isDaytime treats MORNING and NOON as day, and EVENING and NIGHT as night.
	 */
	MORNING, NOON, EVENING, NIGHT
}
