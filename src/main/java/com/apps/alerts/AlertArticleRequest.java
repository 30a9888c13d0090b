/*
 * JsonArrayRequest for the alert article that holds the fragment reference and supplies the p and
 * country form parameters through getParams.
 */
package com.apps.alerts;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.HashMap;
import java.util.Map;

class AlertArticleRequest extends JsonArrayRequest { 
	
	final AlertArticleFragment articleFragment ;

	AlertArticleRequest(AlertArticleFragment fragment, String url, Response.Listener listener,
			Response.ErrorListener errorListener) {
		super(url, listener, errorListener);
		this.articleFragment = fragment;
	}
	
	
	@Override
	protected Map<String,String> getParams() {
		Map<String,String>  params = new HashMap<String,String>();
		params.put("p", "articles58descpt");
		params.put("country","UAE");
		
		return params;
	}
	
}
