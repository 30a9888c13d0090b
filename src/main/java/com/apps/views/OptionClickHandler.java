package com.apps.views;

import android.view.View;
import android.view.ViewGroup;

/**
 * Option selector: a clicked option's row is its tag (a number), its column its place in its
 * parent; the selection listener is told the cell, then the action listener.
 */
public class OptionClickHandler {

	private OnOptionSelectedListener selectedListener;
	private OnOptionActionListener actionListener;

	public OptionClickHandler(OnOptionSelectedListener selectedListener, OnOptionActionListener actionListener) {
		this.selectedListener = selectedListener;
		this.actionListener = actionListener;
	}

	public void handleClick(View v) {
		// The tag must hold an integer; a missing tag becomes "null" and parseInt throws
		// NumberFormatException.
		int row = Integer.parseInt(String.valueOf(v.getTag()));
		// The parent must be a ViewGroup; column counts all its children, not only options.
		int column = ((ViewGroup) v.getParent()).indexOfChild(v);
		selectedListener.onSelection(this, column, row);
		actionListener.onAction();
	}
}
