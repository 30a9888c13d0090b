/*
 * On a failed request, still calls showList so the spinner gives way to the list, which may be
 * empty.
 */
package com.apps.articles;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ListViewErrorListener implements Response.ErrorListener {
	final ListViewFragment fragment;

	ListViewErrorListener(ListViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.showList();
	}
}
