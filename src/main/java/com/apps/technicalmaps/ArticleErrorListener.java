/*
 * Volley error callback for the articles request that only stops the activity's title-bar spinner,
 * which TechnicalMapsFragment turns on; the error itself is not shown.
 */
package com.apps.technicalmaps;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ArticleErrorListener implements Response.ErrorListener
{
	final TechnicalMapsFragment fragment;
	ArticleErrorListener(TechnicalMapsFragment fragment)
	{this.fragment = fragment;}
    @Override
    public void onErrorResponse(VolleyError error)
    {
  		
  		// getActivity is null once the fragment is detached.
  		if (fragment.getActivity() != null)
  			fragment.getActivity().setProgressBarIndeterminateVisibility(false);
    }
}
