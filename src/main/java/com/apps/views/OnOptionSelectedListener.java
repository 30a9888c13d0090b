package com.apps.views;

/**
 * Told which cell of an option selector was chosen: its column and row.
 */
public interface OnOptionSelectedListener {
	/**
	 * column is the view's index in its parent, row its numeric tag.
	 */
	void onSelection(OptionClickHandler selector, int column, int row);
}
