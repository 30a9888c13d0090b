/*
 * Shows a weather detail screen with an optional banner ad, an image, and a text view whose size
 * follows a shared preference. onCreateView switches on the progress indicator, builds the detail
 * request URL from the controller's settings and queues the request. It hands the image view to
 * WeatherDetailListener and errors to WeatherDetailErrorListener. The fragment is registered as a
 * preference listener while its view exists and unregistered in onDestroyView, so font-size
 * changes apply at once.
 */
package com.apps.articles;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.apps.model.WeatherController;
import com.apps.model.WeatherPreferences;
import com.apps.service.ServiceLocator;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.seltevex.uaeweather.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class WeatherDetailFragment extends Fragment 
implements SharedPreferences.OnSharedPreferenceChangeListener{
	
	TextView textView;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.weatherdetail_layout,container,false);
		getActivity().setProgressBarIndeterminateVisibility(true);
	    adView = (AdView) view.findViewById(R.id.adarticle);
		WeatherController controller = (WeatherController) ServiceLocator
				.getService(WeatherPreferences.class.getName());
		
		// When ads are disabled the banner is hidden and no ad request is made.
		if (!controller.isAdEnabled()){
			adView.setVisibility(View.GONE);
		}
		else{
		AdRequest adRequest = new AdRequest.Builder()
	    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	    .addTestDevice("TEST_DEVICE_ID")
	    .build();
		
	    
		
		adView.loadAd(adRequest);
	}

		// The field initialiser normally sets imageLoader; this covers a null returned at
		// construction.
		if (imageLoader == null)
				imageLoader = AppController.getInstance().getImageLoader();
			NetworkImageView thumbNail = (NetworkImageView) view
					.findViewById(R.id.articleimage);
			textView = (TextView) view
					.findViewById(R.id.text);
			Typeface midan = Typeface.createFromAsset(
					getActivity().getAssets(), "Midan.ttf");
			textView.setTypeface(midan);
	
			
			
			
		    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
		    settings.registerOnSharedPreferenceChangeListener(this);  

			// The font size defaults to 16 sp when the preference has never been saved.
			int fontSize = settings.getInt("moobilesoftarticlefontsize",16);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
			
			
			
	   	    try {
	   	    
			    // The cast needs the controller registered under WeatherPreferences to be a
			    // WeatherPreferences. Each query value is URL-encoded as UTF-8; count and lang are
			    // fixed, and phonelang is the default locale's language name, for example
			    // "English".
			    WeatherDetailRequest strRequest = new WeatherDetailRequest(this,
			    		((WeatherPreferences) controller).weatherDetailUrl +"&count="
			    +"UAE"+"&city="+ URLEncoder.encode(controller.getCityName(),"UTF-8")
			    +"&nearby="+ URLEncoder.encode(controller.getCityNameSetting(),"UTF-8")
			    + "&phonelang="
			    + URLEncoder.encode(Locale.getDefault().getDisplayLanguage(), "UTF-8")
			    + "&lang="                
			    + "AR",
			    new WeatherDetailListener(this,thumbNail), new WeatherDetailErrorListener(this));
			    AppController.getInstance().addToRequestQueue(strRequest);
	   
	   	    
			} catch (UnsupportedEncodingException e) {
				// Java always supports UTF-8, so this path is not expected; if it is hit, no
				// request is queued and the spinner stays on.
				e.printStackTrace();
			}
	   	    
	   	return view;
	}

	private AdView adView;
	ImageLoader imageLoader = AppController.getInstance()
			.getImageLoader();
	private String languageCode ="";
	private String countryCode= "";

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		if (key.equals("moobilesoftarticlefontsize")){
			   int fontSize = sharedPreferences.getInt("moobilesoftarticlefontsize",16);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
			   
		}
		
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(this);
	}
}
