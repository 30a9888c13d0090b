package com.seltevex.uaeweather;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every URL passed to a WebView's loadUrl (Robolectric's own shadow keeps only the last):
 * the map page, then the javascript that writes each city's values into it. A page (not a
 * script) finishes loading later on the main looper, as a real WebView's does, and tells its
 * client.
 */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {

	public final List<String> urls = new ArrayList<String>();

	@RealObject
	WebView view;

	@Implementation
	protected void loadUrl(final String url) {
		urls.add(url);
		performNoPageLoadClientCallbacks();
		super.loadUrl(url);
		if (url.startsWith("javascript:"))
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (getWebViewClient() != null)
					getWebViewClient().onPageFinished(view, url);
			}
		});
	}

	/** The URLs loaded into the view, each in the order loaded. */
	public static List<String> urlsOf(WebView view) {
		return ((RecordingWebView) org.robolectric.shadow.api.Shadow.extract(view)).urls;
	}

	/** The last javascript that wrote the given map element (city) into the view, or null. */
	public static String lastScriptFor(WebView view, String element) {
		String found = null;
		for (String url : urlsOf(view)) {
			if (url.startsWith("javascript:") && url.contains("getElementById('" + element + "')"))
				found = url;
		}
		return found;
	}

	/** The value that a map script writes into its element's text. */
	public static String valueOf(String script) {
		int start = script.indexOf("innerHTML = ") + "innerHTML = ".length();
		return script.substring(start, script.indexOf(';', start));
	}
}
