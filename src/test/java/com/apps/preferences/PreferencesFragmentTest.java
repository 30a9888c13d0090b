/*
 * Changes settings through the preferences screen and checks that the map and the favourite's day
 * views follow. choose taps a list preference's row, then picks an entry in the dialog it opens,
 * settling after each step so the change is applied. Scripts the map sends to its web views are
 * recorded by the RecordingWebView shadow and read back by city. Expected temperatures come from
 * the feed through feedTemperature, so the tests follow the feed data.
 */
package com.apps.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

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

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class PreferencesFragmentTest extends ServerTestSupport {

	@Test
	public void choosingFahrenheitAndMphRetitlesAndFahrenheitChangesTheMapAndTheDayViews() {
		MainActivity main = startMainScreen(null);
		// the favourite's first day paints Dubai's morning and noon temperatures from the feed
		List<String> shown = drawnTexts(viewsOf(shownScreen(main).getView(), SimpleWeatherDataView.class).get(0));
		for (String hour : new String[] { "06", "12" })
			assertTrue(shown.toString(), shown.contains(feedTemperature("Dubai", 1, hour) + "\u00B0"));
		clickDrawerItem(main, R.string.drawer_options_general_title);
		PreferencesFragment settings = (PreferencesFragment) shownScreen(main);
		// Entry 1 of each list is expected to be the imperial unit, as the titles checked below
		// show.
		choose(settings, "temperature", 1);
		choose(settings, "wind", 1);
		assertEquals("درجة الحرارة : f", settings.findPreference("temperature").getTitle().toString());
		assertEquals("سرعة الرياح : mph", settings.findPreference("wind").getTitle().toString());

		clickDrawerItem(main, R.string.drawer_weather_forecast_map_title);
		View map = shownScreen(main).getView();
		WebView dayOne = (WebView) map.findViewById(R.id.webview);
		// The test calls the page-finished callback itself, so the map sends its city scripts for
		// the page it names.
		shadowOf(dayOne).getWebViewClient().onPageFinished(dayOne, "file:///android_asset/uaemap.html");
		// Dubai's first day shows 21 °C
		assertEquals("69", RecordingWebView.valueOf(RecordingWebView.lastScriptFor(dayOne, "Dubai")));
		// the favourite's first day paints its temperatures in °F now
		shown = drawnTexts(viewsOf(map, SimpleWeatherDataView.class).get(0));
		for (String hour : new String[] { "06", "12" })
			assertTrue(shown.toString(), shown.contains((int) (feedTemperature("Dubai", 1, hour) * 1.8 + 32) + "\u00B0"));
	}

	@Test
	public void cityChosenInTheSettingsIsTheMapsCityUntilTheChooserNamesAnother() {
		MainActivity main = startMainScreen(null);
		clickDrawerItem(main, R.string.drawer_options_general_title);
		// Entry 7 of the city list is expected to be Shawalah, whose Arabic name and noon
		// temperature are checked on the map.
		choose((PreferencesFragment) shownScreen(main), "uaecityname", 7);
		clickDrawerItem(main, R.string.drawer_weather_forecast_map_title);
		View map = shownScreen(main).getView();
		assertEquals("الشوالة", ((TextView) map.findViewById(R.id.weatherdetail_text_city)).getText().toString());
		List<String> shown = drawnTexts(viewsOf(map, SimpleWeatherDataView.class).get(0));
		assertTrue(shown.toString(), shown.contains(feedTemperature("Shawalah", 1, "12") + "\u00B0"));

		// the chooser, later, names a city that the settings list lacks: its name stays
		PreferenceManager.getDefaultSharedPreferences(main).edit().putString("uaedisplayedfavoriscity", "عجمان")
				.putString("uaecityname", "Ajman").commit();
		// settle lets the preference change reach the map before its city text is read again.
		settle();
		assertEquals("عجمان", ((TextView) map.findViewById(R.id.weatherdetail_text_city)).getText().toString());
	}

	/** Taps the list preference of that key and picks the entry at index in its dialog. */
	private static void choose(PreferencesFragment settings, String key, int index) {
		// A preference screen shows its preferences in the list with the platform id; rows are
		// matched to the preference object by identity.
		ListView list = (ListView) settings.getView().findViewById(android.R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) == settings.findPreference(key))
				list.performItemClick(null, i, i);
		}
		// The first settle lets the dialog open, and the second lets the chosen value be stored
		// and its listeners run.
		settle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getListView().performItemClick(null, index, index);
		settle();
	}
}
