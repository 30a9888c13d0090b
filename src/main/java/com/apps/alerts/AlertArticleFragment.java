/*
 * Shows one weather alert. onCreateView inflates the layout, starts the activity's progress
 * spinner, optionally loads a banner ad, applies fonts and the saved article font size, then
 * queues a JSON request. On success AlertArticleListener fills the text views and image; on
 * failure AlertArticleErrorListener stops the spinner. Those listeners and the image click
 * listener reach the views and the imageUrl and imageText fields directly, since they are
 * package-visible. From view creation until onDestroyView the fragment also follows font size
 * preference changes.
 */
package com.apps.alerts;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.apps.articles.AppController;
import com.apps.model.WeatherController;
import com.apps.model.WeatherPreferences;
import com.apps.service.ServiceLocator;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.seltevex.uaeweather.R;

import java.util.Locale;

public class AlertArticleFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

	
	TextView articleText;
	TextView validityText;
	TextView levelText;
	TextView categoryText;
	View levelLayout;
	View categoryLayout;
	/**
	 * Shared Volley image loader from AppController; onCreateView fetches it again if this field
	 * is null.
	 */
	ImageLoader imageLoader = AppController.getInstance().getImageLoader();
	
	/**
	 * Filled by AlertArticleListener when an alert carries an image, and read by
	 * ArticleImageClickListener at click time; both stay empty until then.
	 */
	String imageUrl = "";
	String imageText = "";
	
	private AdView adView;
	

	

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.alert_layout, container, false);
		// The spinner stays on until one of the two request listeners turns it off.
		getActivity().setProgressBarIndeterminateVisibility(true);
		
		adView = (AdView) rootView.findViewById(R.id.adarticle);
		// The same registered object is cast to WeatherController here and to WeatherPreferences
		// for the URL below, so it must be both types or a ClassCastException follows.
		WeatherController weatherController = (WeatherController) ServiceLocator.getService(WeatherPreferences.class.getName());
		
		if ( ! weatherController.isAdEnabled() )
			adView.setVisibility(View.GONE);
		else{
			
		    AdRequest.Builder build = new AdRequest.Builder();
		    // The emulator and the listed device receive test ads instead of live ones.
		    build.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
		    build.addTestDevice("TEST_DEVICE_ID");
		    AdRequest adRequest = build.build();
		    
			adView.loadAd(adRequest);
	    
		}
		
		if (imageLoader == null) 
			imageLoader = AppController.getInstance().getImageLoader();
        
        NetworkImageView articlesImageView = (NetworkImageView) rootView.findViewById(R.id.articleimage);
		
		levelLayout =  rootView.findViewById(R.id.alert_level_layout);
		categoryLayout =  rootView.findViewById(R.id.alert_category_layout);
		
		
		articleText = (TextView) rootView.findViewById(R.id.text);
		

		Typeface digitaltypeFace = Typeface.createFromAsset(getActivity().getAssets(), "Midan.ttf");
		articleText.setTypeface(digitaltypeFace);
		
		digitaltypeFace = Typeface.createFromAsset(getActivity().getAssets(), "KHALAAD_AL-ARABEH_2.TTF");
		
		TextView categoryTitle = (TextView) rootView.findViewById(R.id.alert_category_title);
		categoryTitle.setTypeface(digitaltypeFace);
		categoryTitle = (TextView) rootView.findViewById(R.id.alert_level_title);
		categoryTitle.setTypeface(digitaltypeFace);
		
		validityText  = (TextView) rootView.findViewById(R.id.alert_validity);
		validityText.setTypeface(digitaltypeFace);
		categoryText  = (TextView) rootView.findViewById(R.id.alert_category);
		categoryText.setTypeface(digitaltypeFace);
		levelText  = (TextView) rootView.findViewById(R.id.alert_level);
		levelText.setTypeface(digitaltypeFace);
		

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Registered here and unregistered in onDestroyView, so size changes reach articleText
		// only while this view exists.
		sharedPreferences.registerOnSharedPreferenceChangeListener( this);

		// A size of 16 sp is used when none is stored; the key and default match
		// onSharedPreferenceChanged, so the first size and later updates agree.
		int textSize =  sharedPreferences.getInt("moobilesoftarticlefontsize", 16);  
		articleText.setTextSize(TypedValue.COMPLEX_UNIT_SP , textSize);	
		
		
		// Parameters are appended with '&', so alertDetailUrl must already contain a query.
		// Example: with an English display language the request goes to alertDetailUrl +
		// "&count=UAE&phonelang=English".
		String url = ((WeatherPreferences) weatherController).alertDetailUrl
				+ "&count=UAE&phonelang="+ Uri.encode(Locale.getDefault().getDisplayLanguage());
		
		
		// The fragment and image view are handed to the listeners so the later response can fill
		// this view hierarchy.
		AlertArticleRequest articleRequest = new AlertArticleRequest( this, url , new AlertArticleListener(this,articlesImageView) , new  AlertArticleErrorListener(this) );
		
		// The request runs on the app-wide Volley queue; its result is delivered on the main
		// thread after this method has returned the view.
		AppController.getInstance().addToRequestQueue(articleRequest);
		
			
		return rootView;
    }

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		
		// Any other preference key is ignored.
		if( key.equals("moobilesoftarticlefontsize")  ){
			
			int textSize =  sharedPreferences.getInt("moobilesoftarticlefontsize", 16);
			articleText.setTextSize(TypedValue.COMPLEX_UNIT_SP , textSize);	
			
		}
		
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in onCreateView; without it the preferences would keep
		// calling back into a fragment whose articleText belongs to a destroyed view.
		PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(this);
	}
}
