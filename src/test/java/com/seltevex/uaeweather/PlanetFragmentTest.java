/*
 * Robolectric tests of the main screen's weather map, run with the RecordingWebView shadow so that
 * each day page's loaded URLs and scripts can be read back through urlsOf, lastScriptFor and
 * valueOf. The tests drive the map by clicking its mode icons and part buttons, by changing the
 * WeatherPreferences and CityRegistry taken from ServiceLocator, and through HomeActivity's days
 * grid. They then compare drawn texts and drawable resource ids with expected values, using
 * temperatures taken from feedTemperature. Several tests change the shared controller and registry
 * on purpose to check late-loaded cities, an unreadable feed date and a closed map.
 */
package com.seltevex.uaeweather;

import static com.seltevex.uaeweather.RecordingWebView.lastScriptFor;
import static com.seltevex.uaeweather.RecordingWebView.urlsOf;
import static com.seltevex.uaeweather.RecordingWebView.valueOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.model.CityRegistry;
import com.apps.model.DayPart;
import com.apps.model.DefaultCity;
import com.apps.model.ForecastDay;
import com.apps.model.WeatherCondition;
import com.apps.model.WeatherPreferences;
import com.apps.service.ServiceLocator;
import com.apps.service.WeatherUtils;
import com.apps.views.CalendarDayView;
import com.apps.views.CircleMenuView;
import com.apps.views.DetailWeatherView;
import com.apps.views.FavorisLayout;
import com.apps.views.ForecastViewSize;
import com.apps.views.OneDayForecastView;
import com.apps.views.SearchLayout;
import com.apps.views.SimplePeriodWeatherDataView;
import com.apps.views.SimpleWeatherDataView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import uk.co.jasonfry.android.tools.ui.SwipeView;

/**
 * The weather map on the main screen: seven day pages, the display mode icons, the parts of the
 * day, and the day grid that moves the pager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class PlanetFragmentTest extends ServerTestSupport {

	/**
	 * Ids of the seven day pages in day order; index i is reported as day i + 1 in failure
	 * messages.
	 */
	static final int[] PAGES = { R.id.webview, R.id.webview2, R.id.webview3, R.id.webview4, R.id.webview5, R.id.webview6, R.id.webview7 };
	/**
	 * Every page must have received a script for each of these thirteen marker names.
	 */
	static final String[] MARKERS = { "RasAlKhaimah", "Sharjah", "Fujairah", "Dubai", "AlAin", "AlAin2", "AbuDhabi",
			"AbuDhabi2", "MedinaZayed", "MedinaZayed2", "Shawalah", "Shawalah2", "AlSila" };

	/**
	 * Returns the drawable resource id an image view was created from, which tells a selected icon
	 * from a plain one.
	 */
	static int imageOf(View view, int id) {
		return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void dayPagesShowEveryCityAndFollowModesAndParts() {
		MainActivity main = startMainScreen(null);
		for (int i = 0; i < PAGES.length; i++) {
			WebView page = (WebView) main.findViewById(PAGES[i]);
			// Each page must first load MAP_PAGE; the marker scripts are then looked up in the
			// same record of loads.
			assertEquals(MainActivity.MAP_PAGE, urlsOf(page).get(0));
			for (String marker : MARKERS)
				assertNotNull("day " + (i + 1) + " " + marker, lastScriptFor(page, marker));
		}
		WebView dayOne = (WebView) main.findViewById(R.id.webview);
		View dayViews = main.findViewById(R.id.day1Layout);

		// Evening (selector row 5): Dubai 25°, a night icon in winter; the day's menu marks it.
		main.findViewById(R.id.planet_part_evening).performClick();
		String dubai = lastScriptFor(dayOne, "Dubai");
		assertEquals("25", valueOf(dubai));
		assertTrue(dubai, dubai.contains("'icons/night_chancerain.png'"));
		// The selected part is marked on the day's own circle menu inside day1Layout, whereas the
		// mode icons are looked up on the decor view.
		assertEquals(R.drawable.sunset_selected, imageOf(dayViews, R.id.weather_period_evening_menu));
		assertEquals(main.getString(R.string.evening_string),
				((TextView) dayViews.findViewById(R.id.circle_menu_selected_period)).getText().toString());

		// Wind: Dubai's evening 30 km/h from the south-west, its arrow; the wind icon selected.
		main.findViewById(R.id.planet_wind_icon).performClick();
		dubai = lastScriptFor(dayOne, "Dubai");
		assertEquals("30", valueOf(dubai));
		assertTrue(dubai, dubai.contains("'icons/arrow_south_west.png'"));
		// AlAin gets a different arrow from Dubai, so the direction is written per city rather
		// than once for the whole map.
		String alAin = lastScriptFor(dayOne, "AlAin");
		assertTrue(alAin, alAin.contains("'icons/arrow_south_east.png'"));
		assertEquals(R.drawable.windicon50_selected, imageOf(main.getWindow().getDecorView(), R.id.planet_wind_icon));
		assertEquals(R.drawable.weathericon50, imageOf(main.getWindow().getDecorView(), R.id.planet_weather_icon));

		// Probability of rain: 48 %, its umbrella; the pop icon selected.
		main.findViewById(R.id.planet_pop_icon).performClick();
		dubai = lastScriptFor(dayOne, "Dubai");
		assertEquals("48", valueOf(dubai));
		assertTrue(dubai, dubai.contains("'icons/umberlla1out3.png'"));
		assertEquals(R.drawable.popicon45_selected, imageOf(main.getWindow().getDecorView(), R.id.planet_pop_icon));

		// Noon (row 4) in this mode: 45 %.
		main.findViewById(R.id.planet_part_noon).performClick();
		// Changing the part keeps the rain-probability mode; only the value follows the new row.
		assertEquals("45", valueOf(lastScriptFor(dayOne, "Dubai")));
		assertEquals(R.drawable.sunday_selected, imageOf(dayViews, R.id.weather_period_noon_menu));

		// Ephemeris: the morning (Dubai 21°), the ephemeris icon selected; part buttons do nothing.
		main.findViewById(R.id.planet_ephemeris_icon).performClick();
		assertEquals("21", valueOf(lastScriptFor(dayOne, "Dubai")));
		assertEquals(R.drawable.epemerisicon45_selected, imageOf(main.getWindow().getDecorView(), R.id.planet_ephemeris_icon));
		// After this click the morning menu must still be the selected one, not the night menu.
		main.findViewById(R.id.planet_part_night).performClick();
		assertEquals(R.drawable.sunrize_selected, imageOf(dayViews, R.id.weather_period_morning_menu));
	}

	@Test
	public void refreshRunFromATimerThreadWritesTheMapValuesAgain() throws InterruptedException {
		MainActivity main = startMainScreen(null);
		WebView dayOne = (WebView) main.findViewById(R.id.webview);
		// The loads are counted before the refresh, so only loads added afterwards show that it
		// ran.
		int loads = urlsOf(dayOne).size();
		// The runnable runs on a separate thread, and join waits for it to end; settle then runs
		// pending main-thread work before the loads are counted again.
		Thread timer = new Thread(new PlanetRefreshRunnable((MainActivity.PlanetFragment) shownScreen(main)));
		timer.start();
		timer.join();
		settle();
		assertTrue(urlsOf(dayOne).size() > loads);
		// The newest load is a javascript: URL, so the values were written into the page already
		// loaded instead of the map page being loaded again.
		assertTrue(urlsOf(dayOne).get(urlsOf(dayOne).size() - 1).startsWith("javascript:"));
	}

	@Test
	public void favouriteRowShowsTheCityAndItsSevenDaysFromTheFeed() {
		MainActivity main = startMainScreen(null);
		// The first FavorisLayout found in the map view is the favourite row that is checked.
		FavorisLayout row = viewsOf(shownScreen(main).getView(), FavorisLayout.class).get(0);
		assertEquals(View.VISIBLE, row.getVisibility());
		assertNotNull(SelectCityActivityTest.find(row, "دبي", false));
		List<SimpleWeatherDataView> days = viewsOf(row, SimpleWeatherDataView.class);
		assertEquals(7, days.size());
		// Day d of the row is view d - 1, and each must draw Dubai's 06 and 12 temperatures
		// followed by a degree sign (U+00B0).
		for (int day = 1; day <= 7; day++) {
			List<String> shown = drawnTexts(days.get(day - 1));
			assertTrue(shown.toString(), shown.contains(feedTemperature("Dubai", day, "06") + "\u00B0"));
			assertTrue(shown.toString(), shown.contains(feedTemperature("Dubai", day, "12") + "\u00B0"));
		}
	}

	/** The feed's city under another name, as a later feed would bring it. */
	static void addCopy(CityRegistry registry, String of, String name) {
		// The method builds a DefaultCity under the new name from the source city's DAY1 to DAY7
		// entries and then registers it, so a name the controller already points to can be loaded
		// afterwards. new String(name) gives a name that is equal in value but is a different
		// object, so lookups must compare by value.
		DefaultCity city = new DefaultCity();
		city.setName(new String(name));
		for (int day = 1; day <= 7; day++)
			city.addDay("DAY" + day, null, registry.getCity(of).getDay("DAY" + day));
		registry.addCity(name, city);
	}

	@Test
	public void citiesLoadedAfterTheyAreChosenReachThePanelsAndTheFavouriteRow() {
		MainActivity main = startMainScreen(null);
		WeatherPreferences controller = (WeatherPreferences) ServiceLocator.getService(WeatherPreferences.class.getName());
		CityRegistry registry = (CityRegistry) ServiceLocator.getService(CityRegistry.class.getName());
		// A DetailWeatherView built on its own, refreshed and set to day one, serves as a second
		// panel next to the map's.
		DetailWeatherView detail = new DetailWeatherView(main);
		detail.refresh();
		detail.setDay(ForecastDay.DAY_ONE);
		List<SimplePeriodWeatherDataView> parts = viewsOf(detail, SimplePeriodWeatherDataView.class);
		// Its fourth part view draws Dubai's 00 temperature for day one.
		assertTrue(drawnTexts(parts.get(3)).contains(feedTemperature("Dubai", 1, "00") + "\u00B0"));
		detail.onClick(detail);
		settle();

		// The favourite comes later than the city shown in its place.
		FavorisLayout row = viewsOf(shownScreen(main).getView(), FavorisLayout.class).get(0);
		// The favourite is set to Sharjah2 before that city exists; adding it afterwards must
		// still reach the row, which then draws Sharjah's 12 temperature.
		controller.setFavoriteCity("Sharjah2");
		addCopy(registry, "Sharjah", "Sharjah2");
		List<String> shown = drawnTexts(viewsOf(row, SimpleWeatherDataView.class).get(0));
		assertTrue(shown.toString(), shown.contains(feedTemperature("Sharjah", 1, "12") + "\u00B0"));

		// Neither the favourite nor the city is loaded yet, in the sunrise mode.
		main.findViewById(R.id.planet_ephemeris_icon).performClick();
		controller.setFavoriteCity("Nowhere");
		controller.setCityName("Fujairah2");
		detail.refresh();
		// The result is unused: drawing the row only has to complete while the favourite is
		// missing.
		drawnTexts(row);
		main.findViewById(R.id.planet_weather_icon).performClick();
		controller.setAnimatedIcons(false);
		// Fog is set on Fujairah's first-day morning before the copy is made, so Fujairah2 is
		// built from the foggy day.
		registry.getCity("Fujairah").getDay("DAY1").getForecast(DayPart.MORNING).setCondition(WeatherCondition.FOG);
		addCopy(registry, "Fujairah", "Fujairah2");
		SearchLayout dayOne = viewsOf(shownScreen(main).getView(), SearchLayout.class).get(0);
		// Both the map's first day panel and the separate panel must pick up Fujairah2 and draw
		// its 06 temperature.
		for (View panel : new View[] { dayOne, detail }) {
			shown = drawnTexts(viewsOf(panel, SimplePeriodWeatherDataView.class).get(0));
			assertTrue(shown.toString(), shown.contains(feedTemperature("Fujairah", 1, "06") + "\u00B0"));
		}
		// The fog of the morning shows whole while the icons stand still.
		final List<Integer> alphas = new ArrayList<Integer>();
		// The canvas records the paint alpha of each bitmap draw, or null when no paint is given,
		// and the last recorded alpha must be fully opaque at 255 with animated icons off.
		parts.get(0).draw(new Canvas(Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				alphas.add(paint == null ? null : paint.getAlpha());
			}
		});
		assertEquals(alphas.toString(), 255, (int) alphas.get(alphas.size() - 1));

		// A forecast date that does not read leaves the panels their labels.
		controller.setFeedDate("");
		main.findViewById(R.id.planet_part_noon).performClick();
		assertEquals(7, viewsOf(shownScreen(main).getView(), SearchLayout.class).size());

		// A large one-day view for Dubai holds exactly one text view and one image view.
		OneDayForecastView oneDay = new OneDayForecastView(main, null, ForecastViewSize.LARGE);
		oneDay.setModel(registry.findModel("Dubai"));
		assertEquals(1, viewsOf(oneDay, TextView.class).size());
		assertEquals(1, viewsOf(oneDay, ImageView.class).size());
	}

	@Test
	public void closedMapStopsFollowingTheController() {
		MainActivity main = startMainScreen(null);
		View map = shownScreen(main).getView();
		TextView part = (TextView) viewsOf(map, CircleMenuView.class).get(0).findViewById(R.id.circle_menu_selected_period);
		CalendarDayView calendar = viewsOf(map, CalendarDayView.class).get(0);
		// The calendar's third child is the label for its selected part.
		TextView calendarPart = (TextView) calendar.getChildAt(2);
		String before = part.getText().toString();
		String calendarBefore = calendarPart.getText().toString();
		// Leaving for the about screen closes the map, so the controller change that follows must
		// reach neither label.
		clickDrawerItem(main, R.string.drawer_about_title);
		((WeatherPreferences) ServiceLocator.getService(WeatherPreferences.class.getName())).setDayState(ForecastDay.DAY_ONE, DayPart.EVENING);
		assertEquals(before, part.getText().toString());
		assertEquals(calendarBefore, calendarPart.getText().toString());
	}

	@Test
	public void gridMovesThePagerToTheDayPickedAndCloses() {
		MainActivity main = startMainScreen(null);
		// The days menu item starts HomeActivity, which is then built from the captured intent.
		shadowOf(main).clickMenuItem(R.id.main_action_days);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, open).setup().get();

		GridView grid = (GridView) home.findViewById(R.id.gridView1);
		assertEquals(7, grid.getAdapter().getCount());
		View fourth = grid.getAdapter().getView(3, null, grid);
		// The fourth cell, at index 3, must read the label WeatherUtils.dayLabel gives for
		// DAY_FOUR on this date.
		String label = WeatherUtils.dayLabel(ForecastDay.DAY_FOUR, "2025-03-10");
		assertEquals(label, ((TextView) fourth).getText().toString());
		// Picking cell 3 must move the map's SwipeView to page 3, keep it visible, copy the label
		// into planet_day_label and finish HomeActivity.
		grid.performItemClick(fourth, 3, 3);

		SwipeView pager = (SwipeView) main.findViewById(R.id.real_view_switcher);
		assertEquals(3, pager.getCurrentPage());
		assertEquals(View.VISIBLE, pager.getVisibility());
		assertEquals(label, ((TextView) main.findViewById(R.id.planet_day_label)).getText().toString());
		assertTrue(home.isFinishing());
	}
}
