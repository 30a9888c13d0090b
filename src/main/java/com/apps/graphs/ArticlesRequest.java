package com.apps.graphs;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * JSON array request carrying the fragment it was created for.
 */
class ArticlesRequest extends JsonArrayRequest {

	final GraphsFragment fragment;

	ArticlesRequest(GraphsFragment fragment, String url, Response.Listener l, Response.ErrorListener ll) {
		super(url, l, ll);
		this.fragment = fragment;
	}

	@Override
	protected Map getParams() {
		Map m = new HashMap();
		m.put("p", "articles58descpt");
		m.put("country", "UAE");
		return m;
	}

}
