/*
 * Volley success callback for the articles request. It reads the response as a JSON array and, for
 * each object, fills the fragment's four text views with HTML-rendered text. Each of the four
 * image views either loads its URL through the fragment's image loader or is hidden. Every element
 * writes the same eight views, so the last element read is what stays on screen. The activity's
 * spinner is stopped afterwards.
 */
package com.apps.technicalmaps;

import android.text.Html;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.toolbox.NetworkImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ArticleResponseListener implements Response.Listener{
	/**
	 * The image views are handed in because the fragment keeps them only as locals.
	 */
	private final NetworkImageView image1View;
	private final NetworkImageView image2View;
	private final NetworkImageView image3View;
	private final NetworkImageView image4View;
	final TechnicalMapsFragment fragment;
	ArticleResponseListener(TechnicalMapsFragment fragment,NetworkImageView image1View,NetworkImageView image2View,NetworkImageView image3View,NetworkImageView image4View)
	{
		this.fragment = fragment;
	this.image1View = image1View;
	this.image2View = image2View;
	this.image3View = image3View;
	this.image4View = image4View;
	}
	@Override
	public void onResponse(Object response) {
		// ArticlesRequest is a JsonArrayRequest, so the response delivered here is a JSONArray.
		showArticles((JSONArray) response);
		
	}

		public void showArticles(JSONArray articles) {
	    	
			// For a three-element array, element 2 overwrites what elements 0 and 1 set; an empty
			// array leaves the views untouched.
			for (int i=0;i<articles.length();i++) 
			{
				
		        	try 
		        	{
		        		JSONObject resultsJson;

		        		resultsJson = articles.getJSONObject(i);

		        		// getString throws JSONException for a missing key, which abandons the
		        		// rest of this element.
		        		fragment.text1View.setText(Html.fromHtml(resultsJson.getString("text1")));
		        		
		        	  // An empty string hides the image; any other value is loaded as its URL.
		        	  if (resultsJson.getString("image1")!=null && !"".equals(resultsJson.getString("image1")))
	          			    {
		        		   
	          	    	    image1View.setVisibility(View.VISIBLE);
	          	    	    image1View.setImageUrl(resultsJson.getString("image1"),
	          	                   fragment.imageLoader);
	          	        	  
	          			    
	          	        }
	          	        else
	          	        {
	          	        	// GONE also removes the view's space from the layout.
	          	        	image1View.setVisibility(View.GONE);
	          	        	
	          	        }
		        	  
		        	  // The other three slots follow the same pattern as the first: text, then
		        	  // image or hide.
		        	  fragment.text2View.setText(Html.fromHtml(resultsJson.getString("text2")));
		        	  
		        	  if (resultsJson.getString("image2")!=null && !"".equals(resultsJson.getString("image2")))
          			    {
	          	    	    image2View.setVisibility(View.VISIBLE);
	          	    	    image2View.setImageUrl(resultsJson.getString("image2"),
	          	                   fragment.imageLoader);
          			    
							
	          	        }
	          	        else
	          	        {
	          	        	image2View.setVisibility(View.GONE);
	          	        	
	          	        }
		        	 
		        	  fragment.text3View.setText(Html.fromHtml(resultsJson.getString("text3")));
		        	  
		        	  if (resultsJson.getString("image3")!=null && !"".equals(resultsJson.getString("image3")))
          			    {
	          	    	    image3View.setVisibility(View.VISIBLE);
	          	    	    image3View.setImageUrl(resultsJson.getString("image3"),
	          	                   fragment.imageLoader);
          			    
							
	          	        }
	          	        else
	          	        {
	          	        	image3View.setVisibility(View.GONE);
	          	        	
	          	        }
		        	 
		        	  
		        	  fragment.text4View.setText(Html.fromHtml(resultsJson.getString("text4")));
		        	  
		        	  if (resultsJson.getString("image4")!=null && !"".equals(resultsJson.getString("image4")))
          			    {
	          	    	    image4View.setVisibility(View.VISIBLE);
	          	    	    image4View.setImageUrl(resultsJson.getString("image4"),
	          	                   fragment.imageLoader);
          			    
							
	          	        }
	          	        else
	          	        {
	          	        	image4View.setVisibility(View.GONE);
	          	        	
	          	        }
		        	 
	            } catch (JSONException e) {
					// Only this element is lost; views it already set keep their values and the
					// loop goes on.
					e.printStackTrace();
				}
			}
			// Stopped once the answer is read, unless the fragment was detached meanwhile.
			if (fragment.getActivity() != null)
				fragment.getActivity().setProgressBarIndeterminateVisibility(false);

	    	
	}

}
