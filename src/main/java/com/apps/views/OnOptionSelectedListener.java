package com.apps.views;

/**
 * Told which cell of an option selector was chosen: x the column, y the row.
 */
public interface OnOptionSelectedListener {
	void onSelection(OptionClickHandler selector, int x, int y);
}
