/*
 * Exercises the city chooser, reached from the drawer or from the action bar's search box. A
 * search shows the spinner until the server's matches fill the result list, and tapping a match
 * stores the city in the cities table and in two preference keys. It then returns to the map,
 * whose favourite row and text forecast follow the new city. Other tests cover empty and failing
 * searches and an activity rebuilt from saved state. The helper methods poll the list and spinner
 * rather than sleeping.
 */
package com.apps.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.apps.articles.WeatherDetailFragment;
import com.apps.data.CityDatabaseHandler;
import com.apps.model.WeatherPreferences;
import com.apps.service.ServiceLocator;
import com.apps.views.FavorisLayout;
import com.apps.views.SimpleWeatherDataView;
import com.seltevex.uaeweather.MainActivity;
import com.seltevex.uaeweather.R;
import com.seltevex.uaeweather.ServerTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class CityChoiceFragmentTest extends ServerTestSupport {

	/** A phone's user touches the screen: lists select nothing by themselves. */
	@Before
	public void touchMode() {
		// The touch mode is set through the current thread's instrumentation before each test,
		// ahead of any activity being built.
		android.app.ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(true);
	}

	@Test
	public void searchingFromTheDrawerListsMatchesAndTheChosenCityBecomesTheCity() {
		MainActivity main = startMainScreen(null);
		clickDrawerItem(main, R.string.drawer_options_city_title);
		assertTrue(shownScreen(main) instanceof CityChoiceFragment);
		View root = shownScreen(main).getView();

		// The second search replaces the first one's rows, so the list ends with only Abu Dhabi.
		search(root, "Dub", "دبي");
		search(root, "Abu", "أبوظبي");
		assertEquals(View.VISIBLE, root.findViewById(R.id.searchbutton).getVisibility());
		// After a search the spinner is made INVISIBLE rather than GONE, and the assertion depends
		// on that exact value.
		assertEquals(View.INVISIBLE, root.findViewById(R.id.search_progressbar).getVisibility());

		ListView list = (ListView) root.findViewById(R.id.mylist2);
		// Row 0 is the single match from the last search, Abu Dhabi.
		list.performItemClick(null, 0, 0);
		settle();

		CityDatabaseHandler store = (CityDatabaseHandler) ServiceLocator.getService(CityDatabaseHandler.class.getName());
		// The choice must also be stored in the cities table: its display name is looked up by the
		// English name through a bound parameter, and the cursor is closed afterwards.
		Cursor row = store.getReadableDatabase().rawQuery("SELECT displayname FROM cities WHERE cityname = ?", new String[] { "AbuDhabi" });
		assertTrue(row.moveToFirst());
		assertEquals("أبوظبي", row.getString(0));
		row.close();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
		assertEquals("AbuDhabi", prefs.getString("uaecityname", null));
		assertEquals("أبوظبي", prefs.getString("uaedisplayedfavoriscity", null));

		// back on the map, whose favourite row shows the city and its days; the text forecast is its own
		assertTrue(shownScreen(main) instanceof MainActivity.PlanetFragment);
		// The first FavorisLayout under the map is the favourite row, whose texts and first day's
		// drawing follow the new city.
		View favourite = viewsOf(shownScreen(main).getView(), FavorisLayout.class).get(0);
		assertEquals(View.VISIBLE, favourite.getVisibility());
		assertTrue(texts(favourite).contains("أبوظبي"));
		List<String> shown = drawnTexts(viewsOf(favourite, SimpleWeatherDataView.class).get(0));
		assertTrue(shown.toString(), shown.contains(feedTemperature("AbuDhabi", 1, "12") + "\u00B0"));
		clickDrawerItem(main, R.string.drawer_weather_forecast_text_title);
		assertTrue(shownScreen(main) instanceof WeatherDetailFragment);
		final TextView forecast = (TextView) shownScreen(main).getView().findViewById(R.id.text);
		// The text forecast is fetched separately for the new city, so it is waited for and not
		// read at once.
		assertTrue(settleUntilShows(forecast, "توقعات الطقس في أبوظبي"));
	}

	@Test
	public void actionBarSearchOpensTheChooserWithTheQueryAndItsMatches() {
		MainActivity main = startMainScreen(null);
		// Submitting the action bar's query, the true argument, is what opens the chooser.
		SearchView searchView = (SearchView) shadowOf(main).getOptionsMenu().findItem(R.id.main_action_search).getActionView();
		searchView.setQuery("Abu", true);
		settle();

		assertTrue(shownScreen(main) instanceof CityChoiceFragment);
		assertEquals(main.getString(R.string.drawer_options_city_title), main.getActionBar().getTitle());
		View root = shownScreen(main).getView();
		// The query is copied into the chooser's box and searched, and the action bar's box is
		// then cleared.
		assertEquals("Abu", ((EditText) root.findViewById(R.id.citynameedittext)).getText().toString());
		assertTrue(waitForRows(root, Arrays.asList("أبوظبي")));
		assertEquals("", searchView.getQuery().toString());
	}

	@Test
	public void emptyOrFailedSearchEndsTheSpinnerWithNoCity() {
		MainActivity main = startMainScreen(null);
		// the drawer opens the chooser with an empty box, which it searches at once
		clickDrawerItem(main, R.string.drawer_options_city_title);
		View root = shownScreen(main).getView();
		assertTrue(waitForRows(root, new ArrayList<String>()));
		assertEquals(View.INVISIBLE, root.findViewById(R.id.search_progressbar).getVisibility());

		search(root, "Abu", "أبوظبي");
		// The controller is shared through the service locator, so pointing its nearby-city URL at
		// a page the server lacks changes the fragment's next search.
		WeatherPreferences controller = (WeatherPreferences) ServiceLocator.getService(WeatherPreferences.class.getName());
		controller.nearbyCityUrl = "http://203.0.113.10/api/uaeweather/nosuchpage.php?city=";
		((EditText) root.findViewById(R.id.citynameedittext)).setText("Dub");
		root.findViewById(R.id.searchbutton).performClick();
		assertTrue(waitForRows(root, new ArrayList<String>()));
		assertEquals(View.INVISIBLE, root.findViewById(R.id.search_progressbar).getVisibility());
		// A failed search must leave the chooser shown instead of returning to the map.
		assertFalse(shownScreen(main) instanceof MainActivity.PlanetFragment);
	}

	@Test
	public void theScreenMadeAgainWithTheChooserShownComesBack() {
		MainActivity main = startMainScreen(null);
		clickDrawerItem(main, R.string.drawer_options_city_title);
		Bundle state = new Bundle();
		// The instance state is saved into a bundle through the instrumentation, as the system
		// does before rebuilding an activity.
		android.app.ActivityThread.currentActivityThread().getInstrumentation().callActivityOnSaveInstanceState(main, state);
		// as after a rotation: the system makes the activity and its screens again from the state
		MainActivity again = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup(state).get();
		settle();
		assertTrue(shownScreen(again) instanceof MainActivity.PlanetFragment);
	}

	/** Types the text, taps search, sees the spinner, then waits for the one matching city. */
	private static void search(View root, String text, String city) {
		((EditText) root.findViewById(R.id.citynameedittext)).setText(text);
		root.findViewById(R.id.searchbutton).performClick();
		// The spinner is checked right after the click, before any settling, while the request is
		// still pending.
		assertEquals(View.VISIBLE, root.findViewById(R.id.search_progressbar).getVisibility());
		assertTrue(waitForRows(root, Arrays.asList(city)));
	}

	/**
	 * Returns true only once the spinner is no longer visible and the adapter's items, as strings,
	 * equal the expected list in order. It gives up after a wait limit of 5000.
	 */
	private static boolean waitForRows(View root, final List<String> expected) {
		final ListView list = (ListView) root.findViewById(R.id.mylist2);
		final View spinner = root.findViewById(R.id.search_progressbar);
		return settleUntil(new Callable<Boolean>() {
			public Boolean call() {
				List<String> rows = new ArrayList<String>();
				for (int i = 0; i < list.getAdapter().getCount(); i++)
					rows.add(list.getAdapter().getItem(i).toString());
				return spinner.getVisibility() != View.VISIBLE && rows.equals(expected);
			}
		}, 5000);
	}

	/** The texts of the TextViews under the view. */
	static List<String> texts(View view) {
		List<String> found = new ArrayList<String>();
		if (view instanceof TextView)
			found.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				found.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return found;
	}
}
