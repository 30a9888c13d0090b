package com.apps.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.apps.views.SimpleWeatherDataView;
import com.seltevex.uaeweather.MainActivity;
import com.seltevex.uaeweather.R;
import com.seltevex.uaeweather.RecordingWebView;
import com.seltevex.uaeweather.ServerTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class PreferencesFragmentTest extends ServerTestSupport {

	@Test
	public void choosingFahrenheitAndMphRetitlesAndFahrenheitChangesTheMapAndTheDayViews() {
		MainActivity main = startMainScreen(null);
		List<String> celsiusShown = new ArrayList<String>();
		for (String text : drawnTexts(dayViews(shownScreen(main).getView()).get(0)))
			if (text.endsWith("\u00B0"))
				celsiusShown.add(text);
		assertEquals(2, celsiusShown.size());
		clickDrawerItem(main, R.string.drawer_options_general_title);
		PreferencesFragment settings = (PreferencesFragment) shownScreen(main);
		choose(settings, "temperature", 1);
		choose(settings, "wind", 1);
		assertEquals("درجة الحرارة : f", settings.findPreference("temperature").getTitle().toString());
		assertEquals("سرعة الرياح : mph", settings.findPreference("wind").getTitle().toString());

		clickDrawerItem(main, R.string.drawer_weather_forecast_map_title);
		View map = shownScreen(main).getView();
		WebView dayOne = (WebView) map.findViewById(R.id.webview);
		shadowOf(dayOne).getWebViewClient().onPageFinished(dayOne, "file:///android_asset/uaemap.html");
		// Dubai's first day shows 21 °C
		assertEquals("69", RecordingWebView.valueOf(RecordingWebView.lastScriptFor(dayOne, "Dubai")));
		// the favourite's first day paints its temperatures in °F now
		SimpleWeatherDataView favouriteDayOne = dayViews(map).get(0);
		List<String> shown = drawnTexts(favouriteDayOne);
		for (String celsius : celsiusShown) {
			int c = Integer.parseInt(celsius.substring(0, celsius.length() - 1));
			assertTrue(shown.toString(), shown.contains((int) (c * 1.8 + 32) + "\u00B0"));
		}
	}

	/** Taps the list preference of that key and picks the entry at index in its dialog. */
	private static void choose(PreferencesFragment settings, String key, int index) {
		ListView list = (ListView) settings.getView().findViewById(android.R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) == settings.findPreference(key))
				list.performItemClick(null, i, i);
		}
		settle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getListView().performItemClick(null, index, index);
		settle();
	}

	private static List<SimpleWeatherDataView> dayViews(View view) {
		List<SimpleWeatherDataView> found = new ArrayList<SimpleWeatherDataView>();
		if (view instanceof SimpleWeatherDataView)
			found.add((SimpleWeatherDataView) view);
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				found.addAll(dayViews(((ViewGroup) view).getChildAt(i)));
		return found;
	}

	/** The texts the view paints. */
	private static List<String> drawnTexts(View view) {
		final List<String> texts = new ArrayList<String>();
		Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		};
		// as a parent does before drawing a child (the day views restore once more than they save)
		canvas.save();
		view.draw(canvas);
		return texts;
	}
}
