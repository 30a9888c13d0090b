/*
 * Volley JSON-array request for the articles screen that also supplies fixed parameters through
 * getParams. It keeps a reference to the fragment that built it.
 */
package com.apps.technicalmaps;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.HashMap;
import java.util.Map;

class ArticlesRequest extends JsonArrayRequest
{
	final TechnicalMapsFragment fragment;
	ArticlesRequest(TechnicalMapsFragment fragment,String url,	Response.Listener listener, Response.ErrorListener errorListener)
	{
		// The URL-only constructor leaves the HTTP method choice to Volley.
		super(url, listener, errorListener);
		
		this.fragment = fragment;
	}
    @Override
    protected Map getParams() {
        // request parameters
        Map params = new HashMap();
        params.put("p", "articles58descpt");
        params.put("country", "UAE");
        return params;
    }
}
