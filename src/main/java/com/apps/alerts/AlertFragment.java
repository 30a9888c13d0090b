/*
 * Shows the alert page in a WebView. It enables JavaScript and zoom, makes the background
 * transparent, opens a modal progress dialog, and loads a fixed alert URL with no-cache headers.
 * AlertWebViewClient keeps link navigation inside this WebView and dismisses the dialog when a
 * page finishes, reading the package-visible loadingDialog field. AlertPictureListener refreshes
 * the view as new content is drawn.
 */
package com.apps.alerts;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.seltevex.uaeweather.R;

import java.util.HashMap;
import java.util.Map;

public class AlertFragment extends Fragment {
	
    /**
     * Created in onCreateView and dismissed by AlertWebViewClient.onPageFinished.
     */
    ProgressDialog loadingDialog; 

	
    View rootView;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
		rootView = inflater.inflate(R.layout.alertlayout, container, false);
		
		WebView webView = (WebView) rootView.findViewById(R.id.alertwebview);

		//get settings
        webView.getSettings().setJavaScriptEnabled(true);  
        
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        // Overview mode together with a wide viewport fits the page width to the screen on first
        // load.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Transparent, so the fragment layout's background shows behind the page.
        webView.setBackgroundColor(Color.TRANSPARENT);
        
        // Shown before loading starts, so it covers the whole first page load.
        loadingDialog = ProgressDialog.show(this.rootView.getContext(), getResources().getString(R.string.weatheralert_string),
        		getResources().getString(R.string.loading_string));
        
        webView.setPictureListener(new AlertPictureListener (this));
        
        webView.setWebViewClient(new AlertWebViewClient(this));
        
        Map<String, String> headerMap = new HashMap<String, String>(2);
        headerMap.put("Pragma", "no-cache");
        headerMap.put("Cache-Control", "no-cache");
        
        PackageInfo pInfo;
		try {
			pInfo = this.rootView.getContext().getPackageManager().getPackageInfo(this.rootView.getContext().getPackageName(), 0);
			String version = pInfo.versionName;
	        
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// The headers go with this first load only; links followed later pass through
		// AlertWebViewClient's loadUrl(url), which sends none.
		webView.loadUrl("http://www.alerts-provider.example/weatheralert/saudialert.php?country=UAE&language=arabic" , headerMap);
          
        return rootView;
    }
}
