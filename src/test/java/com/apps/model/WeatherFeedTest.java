package com.apps.model;

import static com.seltevex.uaeweather.RecordingWebView.lastScriptFor;
import static com.seltevex.uaeweather.RecordingWebView.valueOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.service.ServiceLocator;
import com.apps.views.DisplayMode;
import com.seltevex.uaeweather.MainActivity;
import com.seltevex.uaeweather.R;
import com.seltevex.uaeweather.RecordingWebView;
import com.seltevex.uaeweather.ServerTestSupport;
import com.seltevex.uaeweather.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * The server's weather feed (stubs/server/data/weather.xml), downloaded by the splash, reaches the
 * map pages and the day views in the display mode and units chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class WeatherFeedTest extends ServerTestSupport {

	/**
	 * The controller is registered under the WeatherPreferences class name, and the cast requires
	 * a WeatherController there.
	 */
	static WeatherController controller() {
		return (WeatherController) ServiceLocator.getService(WeatherPreferences.class.getName());
	}

	static WebView page(MainActivity main, int id) {
		return (WebView) main.findViewById(id);
	}

	@Test
	public void downloadedFeedReachesTheMapAndTheDayViews() {
		MainActivity main = startMainScreen(null);

		// The feed's hour (6) shows day one's morning: Dubai 21°, rain likely, by day.
		WebView dayOne = page(main, R.id.webview);
		String dubai = lastScriptFor(dayOne, "Dubai");
		assertEquals("21", valueOf(dubai));
		assertTrue(dubai, dubai.contains("'icons/day_chancerain.png'") && dubai.contains("'icons/pot25.png'"));
		// The second marker of Abu Dhabi shows its value moved by one.
		assertEquals("20", valueOf(lastScriptFor(dayOne, "AbuDhabi")));
		assertEquals("21", valueOf(lastScriptFor(dayOne, "AbuDhabi2")));
		// Day two's page shows day two: Sharjah's morning, 22°, partly cloudy.
		String sharjah = lastScriptFor(page(main, R.id.webview2), "Sharjah");
		assertEquals("22", valueOf(sharjah));
		assertTrue(sharjah, sharjah.contains("'icons/day_partlycloudy.png'"));

		// Day one's views show the chosen city (Dubai) and its forecast.
		View dayViews = main.findViewById(R.id.day1Layout);
		assertEquals("دبي", ((TextView) dayViews.findViewById(R.id.weatherdetail_text_city)).getText().toString());
		// each part's panel paints that part's temperature
		int[] panels = { R.id.weatherdetail_morning, R.id.weatherdetail_noon, R.id.weatherdetail_evening, R.id.weatherdetail_night };
		String[] hours = { "06", "12", "18", "00" };
		for (int i = 0; i < panels.length; i++) {
			List<String> shown = drawnTexts(dayViews.findViewById(panels[i]));
			// The expected value comes from the feed file itself, so editing that file keeps this
			// check valid.
			assertTrue(hours[i] + " " + shown, shown.contains(feedTemperature("Dubai", 1, hours[i]) + "\u00b0"));
		}
	}

	@Test
	public void humidityAndEphemerisModesSendTheirValues() {
		MainActivity main = startMainScreen(null);
		WebView dayOne = page(main, R.id.webview);
		// Noon of day one is set first, so the modes below show that part's values.
		controller().setDayState(ForecastDay.DAY_ONE, DayPart.NOON);

		// Humidity (no icon sets it; the controller does): Dubai at noon 48 %, the pot for it.
		controller().setViewType(DisplayMode.HUMIDITY);
		String dubai = lastScriptFor(dayOne, "Dubai");
		assertEquals("48", valueOf(dubai));
		assertTrue(dubai, dubai.contains("'icons/pot50.png'"));
		// Ephemeris shows the mornings of the first four days: Dubai's temperature at 6.
		controller().setViewType(DisplayMode.EPHEMERIS);
		assertEquals("21", valueOf(lastScriptFor(dayOne, "Dubai")));
	}

	@Test
	public void fahrenheitAndMphFromTheSettingsChangeTheNumbers() {
		MainActivity main = startMainScreen(null);
		// The units change after the screen has started. The drawer click at position 1 reopens
		// the map, so the pages reload with the new units.
		PreferenceManager.getDefaultSharedPreferences(main).edit().putString("temperature", "f").putString("wind", "mph").commit();
		ListView drawer = (ListView) main.findViewById(R.id.main_drawer_list);
		drawer.performItemClick(null, 1, 1);
		settle();

		// Back to the map by the drawer: the pages load again and show Dubai's 21° morning as 69 °F (truncated).
		assertEquals("69", valueOf(lastScriptFor(page(main, R.id.webview), "Dubai")));
		// The day view in wind mode: Dubai's evening 30 km/h as 18 mph.
		controller().setViewType(DisplayMode.WIND);
		View evening = main.findViewById(R.id.day1Layout).findViewById(R.id.weatherdetail_evening);
		assertTrue(drawnTexts(evening).contains("18 mph"));
	}

	/** A server whose weather.xml has each (regex, replacement) pair of edits made once; it is the proxy. */
	public static StubServer serverWithFeed(String... edits) throws Exception {
		// All data is copied to a temporary directory, so the edits never touch the shared stub
		// files.
		File data = Files.createTempDirectory("weatherdata").toFile();
		for (File f : new File("stubs/server/data").listFiles())
			Files.copy(f.toPath(), new File(data, f.getName()).toPath());
		File feed = new File(data, "weather.xml");
		String xml = new String(Files.readAllBytes(feed.toPath()), "UTF-8");
		// Edits come in pairs, and an odd count throws ArrayIndexOutOfBoundsException.
		// replaceFirst treats both parts as regex syntax and changes only the first match.
		for (int i = 0; i < edits.length; i += 2)
			xml = xml.replaceFirst(edits[i], edits[i + 1]);
		Files.write(feed.toPath(), xml.getBytes("UTF-8"));
		// The property is set only while this server starts and is cleared right after, so it does
		// not carry into later starts.
		System.setProperty("stubserver.data", data.getPath());
		// Port 0 takes any free port.
		StubServer edited = StubServer.start(0);
		System.clearProperty("stubserver.data");
		// From here the edited server answers requests. Callers must restore the shared server in
		// a finally block.
		edited.useAsProxy();
		return edited;
	}

	@Test
	public void feedWithoutSomeEphemerisValuesStillOpensTheMap() throws Exception {
		// Each edit removes one attribute together with its leading space, so the tag stays well
		// formed.
		StubServer partial = serverWithFeed(" moonphase2=\"\\w+\"", "", " coef3=\"\\d+\"", "", " fishing4=\"\\d+\"", "");
		try {
			MainActivity main = startMainScreen(null);
			assertEquals("21", valueOf(lastScriptFor(page(main, R.id.webview), "Dubai")));
			// The feed's adsmall="0" hides the map's banner.
			assertEquals(View.GONE, main.findViewById(R.id.planet_ad_frame).getVisibility());
		} finally {
			partial.stop();
			// Restores the shared server even when an assertion fails, so later tests see the
			// unedited feed.
			server.useAsProxy();
		}
	}

	@Test
	public void feedOfAnotherApiVersionIsRefused() throws Exception {
		// Only the first version="2.0" in the feed is changed.
		StubServer oldServer = serverWithFeed("version=\"2.0\"", "version=\"1.0\"");
		try {
			final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			boolean shown = settleUntil(new Callable<Boolean>() {
				public Boolean call() {
					return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
				}
			}, 10000);
			assertTrue(shown);
			assertEquals(RuntimeEnvironment.getApplication().getString(R.string.serverproblem_string),
					shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
			// A refused feed leaves the splash without starting any activity.
			assertNull(shadowOf(splash).getNextStartedActivity());
		} finally {
			oldServer.stop();
			server.useAsProxy();
		}
	}
}
