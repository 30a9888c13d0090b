// Stand-in for header2actionbar's header scroll listener (com.achep.header2actionbar), named `e`
// as the app's code names it: told how far the list has scrolled under the header.
package com.achep.header2actionbar;

public interface e {

	/**
	 * @param progress share of the header scrolled away, 0 to 1
	 * @param headerHeight the header's height in pixels
	 * @param scrollY pixels scrolled, at most the header's height
	 */
	void a(float progress, int headerHeight, int scrollY);
}
