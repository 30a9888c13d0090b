/*
 * Refreshes the WebView's drawable state every time the WebView reports a newly drawn picture of
 * its page.
 */
package com.apps.alerts;

import android.graphics.Picture;
import android.webkit.WebView;

class AlertPictureListener implements WebView.PictureListener  {
	
	final AlertFragment alertFragment ;
	
	AlertPictureListener(AlertFragment fragment) {
		this.alertFragment = fragment;
		
	}
	
	
	@Override
	public void onNewPicture(WebView view, Picture picture) {
		view.refreshDrawableState();
	}

}
