package com.seltevex.uaeweather;

import com.apps.model.WeatherPreferences;
import com.apps.service.WeatherUtils;
import com.apps.weather.WeatherXmlHandler;

import java.io.IOException;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

/**
 * Waits while keepWaiting (a touch ends the wait) up to timeoutMillis, downloads the weather feed,
 * parses it on the UI thread and hands over to the activity; a failed download or an unreadable
 * feed shows the server-problem dialog.
 */
class SplashThread extends Thread {

	final SplashActivity activity;
	final SplashDialogHelper dialogHelper;

	SplashThread(SplashActivity activity, SplashDialogHelper dialogHelper) {
		this.activity = activity;
		this.dialogHelper = dialogHelper;
	}

	@Override
	public void run() {
		int waited = 0;
		try {
			// Polled every 100 ms, so the wait ends up to 100 ms after a touch; an interrupt goes
			// straight to the download.
			while (activity.keepWaiting && waited < activity.timeoutMillis) {
				sleep(100);
				waited += 100;
			}
		} catch (InterruptedException e) {
		}

		WeatherPreferences controller = MainActivity.registerServices(activity);
		final String xml;
		try {
			// Connecting and each read time out after 15 s, which raises IOException and shows the
			// dialog.
			HttpURLConnection connection = (HttpURLConnection) new URL(controller.indexUrl).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			xml = WeatherUtils.readStream(connection.getInputStream());
			connection.disconnect();
		} catch (IOException e) {
			// The dialog is shown on the UI thread, and this thread then ends without parsing.
			activity.runOnUiThread(dialogHelper);
			return;
		}
		// Parsed on the UI thread: the controller tells its views of the new values.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					// The handler reads local names, so the parser must be namespace aware.
					SAXParserFactory factory = SAXParserFactory.newInstance();
					factory.setNamespaceAware(true);
					factory.newSAXParser().parse(new InputSource(new StringReader(xml)), new WeatherXmlHandler(activity));
				} catch (Exception e) {
					// Already on the UI thread, so the helper runs directly.
					dialogHelper.run();
					return;
				}
				// Reached only after the whole feed has parsed.
				activity.onSplashReady();
			}
		});
	}
}
