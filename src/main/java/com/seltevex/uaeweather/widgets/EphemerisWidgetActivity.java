/*
 * Keeps a home-screen ephemeris widget up to date. The provider starts WidgetService whenever it
 * is enabled, updated or sent any broadcast. The service fetches an XML forecast for the city
 * saved in preferences on a background thread and parses it with ForecastXmlHandler. It then fills
 * the widget with sunrise, sunset, total daylight and the moon phase, and stops once the widget is
 * pushed.
 */
package com.seltevex.uaeweather.widgets;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;

import com.apps.service.WeatherUtils;
import com.apps.views.MoonBitmaps;
import com.apps.weather.ForecastXmlHandler;
import com.seltevex.uaeweather.R;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class EphemerisWidgetActivity extends AppWidgetProvider { 
 
	  /**
	   * Enabling the first instance starts a refresh straight away.
	   */
	  public void onEnabled(Context context) {
	    super.onEnabled(context);
	    context.startService(new Intent(context, WidgetService.class));
	  }

	  @Override
	  public void onUpdate(Context context, AppWidgetManager appWidgetManager,
	      int[] appWidgetIds) {
  
	    super.onUpdate(context, appWidgetManager, appWidgetIds);
	    // Each update request starts the service again; the service refreshes every instance at
	    // once, by component name.
	    context.startService(new Intent(context, WidgetService.class));
	  }

	  /**
	   * onReceive does not call super and starts the service for every broadcast delivered to this
	   * provider, whatever its action.
	   */
	  @Override
	  public void onReceive(Context context, Intent intent) {
		  context.startService(new Intent(context, WidgetService.class));
	  }

	  public static class WidgetService extends Service {  
		  
	    @Override
	    public IBinder onBind(Intent intent) {
	      // Returning null means the service can only be started, never bound.
	      return null;
	    }

	    @Override
	    public void onStart(Intent intent, final int startId) { 
	      // The network fetch runs on its own thread, off the service's main thread; once the
	      // widget is updated the service stops.
	      new Thread(new Runnable() {
	        public void run() {
	          // buildViews blocks on network and parsing, which is why it runs in this thread.
	          RemoteViews views = buildViews(WidgetService.this);
	          ComponentName componentName = new ComponentName(WidgetService.this,
	              EphemerisWidgetActivity.class);
	          // Updating by ComponentName gives every instance of this provider the same views.
	          AppWidgetManager.getInstance(WidgetService.this).updateAppWidget(componentName,
	              views);  
	          // stopSelf(startId) stops the service only if no later start has arrived, so an
	          // overlapping start keeps it alive for its own thread.
	          stopSelf(startId);
	        }
	      }).start();
	    }

	    public RemoteViews buildViews(Context context) {
	      // The views are created before the try, so they are returned even when the fetch fails.
	      // In that case they keep the layout's own visibility, and anything set before the
	      // failure stays set.
	      RemoteViews rtn = new RemoteViews(context.getPackageName(),
	          R.layout.epehemeriswidgetlayout);
	      HttpURLConnection urlConnection = null;
	      try {
	    	  SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context); 
	    	  // If no city has been chosen, it falls back to the app's default, Dubai.
	    	  String cityName = preferences.getString("uaecityname", "Dubai");
	    	  // The city name is URL-encoded; for example, "Abu Dhabi" is sent as "Abu+Dhabi".
	    	  URL url = new URL("http://www.weatherwidget.example/api/widget.php?method=getAll&cityname="
	    			  + URLEncoder.encode(cityName, "UTF-8") + "&country=Morocco&format=xml");		

			  SAXParserFactory spf = SAXParserFactory.newInstance();
			  spf.setNamespaceAware(true); // the handler reads local names
			  SAXParser sp;
			  sp = spf.newSAXParser();
			  XMLReader xr = sp.getXMLReader();
			  try {
				  // Turning off external entities keeps the parser from loading outside content
				  // that the document refers to.
				  xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				  xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			  } catch (SAXException featureException) {
				  // the parser does not support switching these features
			  }
			  ForecastXmlHandler forecastXmlHandler = new ForecastXmlHandler();
			  xr.setContentHandler(forecastXmlHandler);
			  // The connection is opened only after the parser is ready, and the finally block
			  // disconnects it on every path once it exists.
			  urlConnection = (HttpURLConnection) url.openConnection();  
			  urlConnection.setRequestProperty("User-Agent", "curl/7.25.0 (i386-pc-win32) libcurl/7.25.0 OpenSSL/0.9.8u zlib/1.2.6 libidn/1.18 libssh2/1.4.0 librtmp/2.3");
			  urlConnection.setRequestProperty("Accept", "*/*");
			  
			  InputStream input = urlConnection.getInputStream();
  
			  
			  // The whole body is read into a string first and then parsed from an in-memory copy
			  // of its bytes.
			  String result = WeatherUtils.readStream(input);
				InputStream inputStream = new ByteArrayInputStream(result.getBytes());
				InputSource inputSource = new InputSource(inputStream);
				xr.parse(inputSource);					
				inputStream.close();
			  

			  rtn.setTextViewText(R.id.city_name_widget, cityName);
			  rtn.setTextViewText(R.id.sunrise, forecastXmlHandler.sunrise);
			  rtn.setTextViewText(R.id.sunset, forecastXmlHandler.sunset);
			  // The daylight span is split into hours and minutes without zero-padding; for
			  // example, 725 minutes becomes "12h5min".
			  int minutes = WeatherUtils.minutesBetween(forecastXmlHandler.sunrise, forecastXmlHandler.sunset);
			  rtn.setTextViewText(R.id.total_light_sun, "Ensoleillement total : "+minutes / 60 + "h" + minutes % 60+"min");
			  rtn.setTextViewText(R.id.moonphase, WeatherUtils.moonName(forecastXmlHandler.moonPhase)+", illuminée à "+forecastXmlHandler.moonIllumination+"%");
			   
			  rtn.setImageViewBitmap(R.id.widget_moon_image,
					  MoonBitmaps.toBitmap(WeatherUtils.moonIcon(forecastXmlHandler.moonPhase), context));
			  // Only a complete success hides the progress views and shows the data views; any
			  // exception above skips all of these calls.
			  rtn.setViewVisibility(R.id.ephemeris_widget_progressbar, View.GONE);
			  rtn.setViewVisibility(R.id.ephemeris_widget_progressbartext, View.GONE);
			  rtn.setViewVisibility(R.id.city_name_widget, View.VISIBLE);
			  rtn.setViewVisibility(R.id.sunrise, View.VISIBLE);
			  rtn.setViewVisibility(R.id.sunset, View.VISIBLE);
			  rtn.setViewVisibility(R.id.total_light_sun, View.VISIBLE);
			  rtn.setViewVisibility(R.id.moonphase, View.VISIBLE);
			  rtn.setViewVisibility(R.id.widget_moon_image, View.VISIBLE);
			
	      } catch (Exception exception) {  
			// Failures from preferences, URL building, network or parsing all end here and are
			// printed, and the views built so far are still returned.
			exception.printStackTrace();
			  Writer writer = new StringWriter();
			  PrintWriter printWriter = new PrintWriter(writer);
			  exception.printStackTrace(printWriter);
	      } finally {
	    	  // Also closes the network stream when reading or parsing failed.
	    	  if (urlConnection != null)
	    		  urlConnection.disconnect();
	      }
	      return rtn;
	    }  
	  }
}
