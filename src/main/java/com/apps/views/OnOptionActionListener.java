package com.apps.views;

/**
 * Told after an option of a selector has been chosen.
 */
public interface OnOptionActionListener {
	/**
	 * Called after onSelection, for the same click.
	 */
	void onAction();
}
