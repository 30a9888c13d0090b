/*
 * Keeps navigation inside the alert WebView and closes the fragment's loading dialog once a page
 * finishes loading.
 */
package com.apps.alerts;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AlertWebViewClient extends WebViewClient {
	
	final AlertFragment alertFragment ;
	
	

	AlertWebViewClient(AlertFragment fragment) {
		this.alertFragment = fragment;
	}

	@Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true after loading the URL here marks the navigation as handled, so links
        // never leave this WebView.
        return true;
    }
	
	@Override
    public void onPageFinished(WebView view, String url) {
		
		if( alertFragment.loadingDialog.isShowing() )
			alertFragment.loadingDialog.dismiss();
		view.refreshDrawableState() ;
    }
	
	
	@Override 
	public void onReceivedError (WebView view, int errorCode, String description, String failingUrl) 
	{ 
	}
	
}
