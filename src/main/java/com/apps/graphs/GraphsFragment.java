/*
 * Shows an articles screen of four texts and four network images for the city chosen in the
 * weather settings, with an optional banner ad. onCreateView builds the views, turns on the
 * activity's progress spinner and queues an ArticlesRequest whose listeners fill the views and
 * turn the spinner off. The fragment also listens for changes to the article font size preference
 * and resizes the four texts live, unregistering in onDestroyView.
 */
package com.apps.graphs;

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
import com.apps.articles.AppController;
import com.apps.model.WeatherController;
import com.apps.model.WeatherPreferences;
import com.apps.service.ServiceLocator;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.seltevex.uaeweather.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class GraphsFragment extends Fragment implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Taken when the fragment is constructed; onCreateView fetches it again if it was null then.
	 */
	ImageLoader imageLoader = AppController.getInstance()
			.getImageLoader();
	
	private AdView adView;
	
	/**
	 * Package-visible so that ArticlesResponseListener can write the article texts.
	 */
	TextView text1;
	TextView text2;
	TextView text3;
	TextView text4;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View element = inflater.inflate(R.layout.technical_maps_layout,
				container, false);

		// Turned off by ArticlesResponseListener or ArticlesErrorListener once the request ends.
		getActivity().setProgressBarIndeterminateVisibility(true);

		SharedPreferences pm = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		// Registered each time a view is created, unregistered when it is destroyed.
		pm.registerOnSharedPreferenceChangeListener(this);

		adView = (AdView) element.findViewById(R.id.adarticle);
		// The service registered under the WeatherPreferences class name is used here as a
		// WeatherController and is cast to WeatherPreferences further down to read graphsUrl.
		WeatherController controller = (WeatherController) ServiceLocator
				.getService(WeatherPreferences.class.getName());
		// When isSmallAdsEnabled() is false the banner is hidden and no ad request is made.
		if (!controller.isSmallAdsEnabled()) {
			adView.setVisibility(View.GONE);
		} else {
			// The emulator and the listed device ID get test ads instead of live ones.
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(
					AdRequest.DEVICE_ID_EMULATOR).addTestDevice("TEST_DEVICE_ID")
					.build();
			adView.loadAd(adRequest);
		}

		Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(),
				"Midan.ttf");

		if (imageLoader == null)
			imageLoader = AppController
					.getInstance().getImageLoader();

		NetworkImageView image1 = (NetworkImageView) element
				.findViewById(R.id.image1);
		text1 = (TextView) element.findViewById(R.id.text1);
		// The size is in scaled pixels from the saved preference, 16sp when none is stored;
		// onSharedPreferenceChanged watches the same key.
		text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, pm.getInt(
				"moobilesoftarticlefontsize", 16));
		text1.setTypeface(typeFace);
		NetworkImageView image2 = (NetworkImageView) element
				.findViewById(R.id.image2);
		text2 = (TextView) element.findViewById(R.id.text2);
		text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, pm.getInt(
				"moobilesoftarticlefontsize", 16));
		text2.setTypeface(typeFace);
		NetworkImageView image3 = (NetworkImageView) element
				.findViewById(R.id.image3);
		text3 = (TextView) element.findViewById(R.id.text3);
		text3.setTextSize(TypedValue.COMPLEX_UNIT_SP, pm.getInt(
				"moobilesoftarticlefontsize", 16));
		text3.setTypeface(typeFace);
		NetworkImageView image4 = (NetworkImageView) element
				.findViewById(R.id.image4);
		text4 = (TextView) element.findViewById(R.id.text4);
		text4.setTextSize(TypedValue.COMPLEX_UNIT_SP, pm.getInt(
				"moobilesoftarticlefontsize", 16));
		text4.setTypeface(typeFace);

		try {
			// Each value is URL-encoded, so a city named Abu Dhabi becomes Abu+Dhabi. The string
			// starts with "?" because it is appended to each image URL as its query.
			String imageQuery = "?pdd=YOUR_PDD_KEY&count=UAE&city="
					+ URLEncoder.encode(controller.getCityName(), "UTF-8")
					+ "&nearby="
					+ URLEncoder.encode(controller.getCityNameSetting(),
							"UTF-8") + "&phonelang="
					+ URLEncoder.encode(Locale.getDefault().getDisplayLanguage(), "UTF-8") + "&lang=AR";
			// graphsUrl is joined directly to "&count=", so it must already carry a query part;
			// the same city and nearby values as in imageQuery are repeated here.
			ArticlesRequest articlesReq = new ArticlesRequest(this,
					((WeatherPreferences) controller).graphsUrl
							+ "&count="
							+ "UAE"
							+ "&city="
							+ URLEncoder.encode(controller.getCityName(),
									"UTF-8")
							+ "&nearby="
							+ URLEncoder.encode(
									controller.getCityNameSetting(), "UTF-8"),
					new ArticlesResponseListener(this, image1, imageQuery, image2, image3, text4, image4), new ArticlesErrorListener(this));
			AppController.getInstance().addToRequestQueue(
					articlesReq);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return element;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {

		// Only the font size key changes anything here; the new size applies to all four texts at
		// once.
		if (key.equals("moobilesoftarticlefontsize")) {
			int fontSize = prefs.getInt("moobilesoftarticlefontsize", 16);
			text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
			text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
			text3.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
			text4.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Matches the registration in onCreateView, so a recreated view does not leave the old
		// listener resizing stale TextViews.
		PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(this);
	}
}
