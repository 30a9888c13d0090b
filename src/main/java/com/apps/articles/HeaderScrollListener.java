/*
 * Converts header scroll into a fraction from 0 up to 1 and eases it along a cosine curve.
 */
package com.apps.articles;

import com.achep.header2actionbar.HeaderFragment;

class HeaderScrollListener implements HeaderFragment.OnHeaderScrollChangedListener {
	final ListViewFragment fragment;

	HeaderScrollListener(ListViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onHeaderScrollChanged(float progress, int headerHeight, int scrollY) {

		// Example: header 300, action bar 100 and scrollY 50 give 0.25, which eases to about
		// 0.146; any scroll past 200 clamps to 1.
		float headerAlpha = (float) scrollY
				/ (headerHeight - fragment.getActivity()
						.getActionBar().getHeight());
		if (headerAlpha > 1)
			headerAlpha = 1;

// Eased scroll fraction; the value is not applied anywhere
headerAlpha = (1f - (float) Math.cos(headerAlpha * Math.PI)) * 0.5f;
}
}
