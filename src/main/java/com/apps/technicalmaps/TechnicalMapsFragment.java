/*
 * Shows four article texts and images fetched from the network, with an optional ad at the top.
 * onCreateView turns on the activity's title-bar spinner, gathers the views and queues an
 * ArticlesRequest. Its success or error listener fills the views and turns the spinner off. A
 * font-size preference change resizes all four texts. The ad is destroyed with the view.
 */
package com.apps.technicalmaps;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.net.Uri;
import android.os.Bundle;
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

public class TechnicalMapsFragment extends Fragment implements OnSharedPreferenceChangeListener{

    private AdView adView;
    /**
     * Package-visible so ArticleResponseListener can write the article text.
     */
    TextView text1View,text2View,text3View,text4View;

    /**
     * Set when the object is created; onCreateView retries if it was still null then.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View rootView = inflater.inflate(R.layout.technical_maps_layout, container, false);

        // Turned off by ArticleResponseListener or ArticleErrorListener, whichever runs.
        getActivity().setProgressBarIndeterminateVisibility(true);
        adView = (AdView) rootView.findViewById(R.id.adarticle);
        WeatherController dataManager =  ((WeatherController) ServiceLocator.instance.getService(WeatherPreferences.class.getName()));
        // The controller decides whether ads appear; if not, the ad view is hidden and no ad
        // request is made.
        if(!dataManager.isAdEnabled())
        {
            adView.setVisibility(View.GONE);
        }
        else
        {	
            // Requests from the emulator and the listed test device get test ads.
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
            .addTestDevice("TEST_DEVICE_ID")
            .build();
            adView.loadAd(adRequest);
        }

        if(imageLoader == null ) imageLoader = AppController.getInstance().getImageLoader();

        NetworkImageView image1View = (NetworkImageView) rootView.findViewById(R.id.image1);
        text1View = (TextView) rootView.findViewById(R.id.text1);
        NetworkImageView image2View = (NetworkImageView) rootView.findViewById(R.id.image2);
        text2View = (TextView) rootView.findViewById(R.id.text2);
        NetworkImageView image3View = (NetworkImageView) rootView.findViewById(R.id.image3);
        text3View = (TextView) rootView.findViewById(R.id.text3);
        NetworkImageView image4View = (NetworkImageView) rootView.findViewById(R.id.image4);
        text4View = (TextView) rootView.findViewById(R.id.text4);

        // The URL appends "&count=UAE&phonelang=" and the encoded display language of the default
        // locale, for example "&phonelang=English". It therefore expects technicalMapsUrl to
        // already carry a query. The controller is cast to WeatherPreferences to reach that field.
        ArticlesRequest articlesRequest = new ArticlesRequest(	this,
                ((WeatherPreferences) dataManager).technicalMapsUrl + "&count=" + "UAE" + "&phonelang=" + Uri.encode(Locale.getDefault().getDisplayLanguage()),
                new ArticleResponseListener(this,image1View,image2View,image3View,image4View),
                new ArticleErrorListener(this)
        );

        // The request runs asynchronously, and the text fields are set above before it is queued,
        // so the listener finds them.
        AppController.getInstance().addToRequestQueue(articlesRequest);
        return rootView;
    }
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		
        // Reads an int size with default 16 and applies it to all four texts in scaled pixels.
        if (key.equals("moobilesoftarticlefontsize")) {
            int articleFontSize = sharedPreferences.getInt("moobilesoftarticlefontsize", 16);
            text1View.setTextSize(TypedValue.COMPLEX_UNIT_SP,articleFontSize);
            text2View.setTextSize(TypedValue.COMPLEX_UNIT_SP,articleFontSize);
            text3View.setTextSize(TypedValue.COMPLEX_UNIT_SP,articleFontSize);
            text4View.setTextSize(TypedValue.COMPLEX_UNIT_SP,articleFontSize);
        }
		
	}

	@Override
	public void onDestroyView() {
		// Destroys the ad before the view goes, to release its resources.
		adView.destroy();
		super.onDestroyView();
	}
}
