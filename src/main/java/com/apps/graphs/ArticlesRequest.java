/*
 * A Volley JSON-array request for the articles URL that hands results to the given listeners;
 * getParams builds a new map of two fixed pairs on each call.
 */
package com.apps.graphs;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.HashMap;
import java.util.Map;

class ArticlesRequest extends JsonArrayRequest {

	final GraphsFragment fragment;

	ArticlesRequest(GraphsFragment fragment, String url, Response.Listener listener, Response.ErrorListener errorListener) {
		super(url, listener, errorListener);
		this.fragment = fragment;
	}

	@Override
	protected Map getParams() {
		Map params = new HashMap();
		params.put("p", "articles58descpt");
		params.put("country", "UAE");
		return params;
	}

}
