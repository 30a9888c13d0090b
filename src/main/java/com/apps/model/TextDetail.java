package com.apps.model;

/**
 * One line of text detail of a forecast day (td1..td4 of the feed) with its level.
 */
public class TextDetail {

	/**
	 * Text and level are fixed at construction, and there are no setters.
	 */
	private String text;
	private Level level;

	public TextDetail(String text, Level level) {
		this.text = text;
		this.level = level;
	}
}
