/*
 * Lists the articles of one category. onCreateView inflates the list, starts the activity's
 * spinner, optionally loads an ad, binds an ArticleAdapter over the items list, and queues a JSON
 * request built from the category. ListJsonListener and ListErrorListener receive this fragment,
 * so they can reach the package-visible items and adapter.
 */
package com.apps.articles;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.toolbox.JsonArrayRequest;
import com.apps.model.WeatherController;
import com.apps.model.WeatherPreferences;
import com.apps.service.ServiceLocator;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.seltevex.uaeweather.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListFragment extends Fragment {
	 	
	       
	        	
        	View rootView;
	        /**
	         * Backing list passed to ArticleAdapter; it is created once per fragment instance.
	         */
	        List<Article> items = new ArrayList<Article>();
	        	
	        ArticleAdapter adapter;
	        /**
	         * Sent as the cat parameter; it stays "local" unless the one-argument constructor sets
	         * another value.
	         */
	        private String category = "local";
	        
	        /**
	         * Android needs a public no-argument constructor to recreate a fragment; that path
	         * keeps the default category.
	         */
	        public ListFragment() {
	        }
	        
	        public ListFragment(String cat) {
	        	this.category = cat;
	        }
	        
	        @Override
	        public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                        Bundle savedInstanceState) {
	                
	        		rootView = inflater.inflate(R.layout.fragment_listview,
	                                container, false);
	                
	        		// Turns on the activity's spinner while the list loads.
	        		getActivity().setProgressBarIndeterminateVisibility(true);
	                
	        		WeatherController weatherController = (WeatherController) ServiceLocator.getService(WeatherPreferences.class.getName());
	                
	        		ListView articlesList = (ListView) rootView.findViewById(R.id.articlesList);
	                
	        		AdView adView = (AdView) rootView.findViewById(R.id.adarticle);
	        		
	        		if ( ! weatherController.isAdEnabled() )
	        			adView.setVisibility(View.GONE);
	        		else{
	        			
	        			AdRequest.Builder build = new AdRequest.Builder();
	        		    build.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
	        		    build.addTestDevice("TEST_DEVICE_ID");
	        		    
	        		    AdRequest adRequest = build.build();
	        		    
	        			adView.loadAd(adRequest);
	        	    
	        		}
	                
	                // Item clicks go to ListItemClickListener with this fragment.
	                articlesList.setOnItemClickListener(new ListItemClickListener( this) );
	                
	                // The adapter exists before the request is queued, so a listener that reaches
	                // it never finds it null.
	                adapter = new ArticleAdapter(getActivity(), items);
	                
	                articlesList.setAdapter(adapter);
	                
	                
	                
	                                
	        		// Example: category "weather" with an English display language appends
	        		// "&cat=weather&count=UAE&phonelang=English&lang=AR" to articlesUrl; the
	        		// category is appended without encoding.
	        		String url =  ((WeatherPreferences) weatherController).articlesUrl + "&cat="+category+"&count=UAE&phonelang="+ Uri.encode(Locale.getDefault().getDisplayLanguage()) + "&lang=AR";
	                
	        		JsonArrayRequest articleRequest = new JsonArrayRequest(url, new ListJsonListener(this), new  ListErrorListener(this));
	        		
	        		// Adding request to request queue
	    			AppController.getInstance().addToRequestQueue(articleRequest);
	                
	                return rootView;
	        }

	       
	}
