/*
 * Robolectric tests of the main screen as the user reaches it. They cover the start on the weather
 * map, the server-problem dialog that the splash shows when the server is down, and each of the
 * twelve drawer items opening its screen and setting the action bar title. The last test covers
 * the font dialog of an opened article, whose seek bar resizes the body text and saves the size.
 * The test that stops the stub server restarts it in finally, so later tests find it running.
 */
package com.seltevex.uaeweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.apps.alerts.AlertArticleFragment;
import com.apps.articles.ArticleActivity;
import com.apps.articles.ListFragment;
import com.apps.articles.ListViewFragment;
import com.apps.articles.WeatherDetailFragment;
import com.apps.graphs.GraphsFragment;
import com.apps.preferences.PreferencesFragment;
import com.apps.settings.CityChoiceFragment;
import com.apps.technicalmaps.TechnicalMapsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends ServerTestSupport {

	@Test
	public void splashOpensTheMapOfTheSettingsCity() {
		MainActivity main = startMainScreen(null);

		// startMainScreen ends on the map fragment, titled after the map's drawer item, with the
		// chosen city's name in the detail label.
		assertTrue(shownScreen(main) instanceof MainActivity.PlanetFragment);
		assertEquals(main.getString(R.string.drawer_weather_forecast_map_title), main.getActionBar().getTitle());
		TextView city = (TextView) shownScreen(main).getView().findViewById(R.id.weatherdetail_text_city);
		assertEquals("دبي", city.getText().toString());
	}

	@Test
	public void serverDownShowsServerProblemDialogWhoseQuitClosesTheApp() {
		server.stop();
		try {
			final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			// The dialog appears only after the splash's request has failed, so this waits up to
			// 10000 of settleUntil's time for it to show.
			assertTrue(settleUntil(new Callable<Boolean>() {
				public Boolean call() {
					return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
				}
			}, 10000));
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals(splash.getString(R.string.serverproblem_string),
					((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
			// No next activity was started: while the server is down the splash does not move on
			// to another screen.
			assertNull(shadowOf(splash).getNextStartedActivity());

			// The negative button is the quit action; after settling, the splash must be
			// finishing.
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			settle();
			assertTrue(splash.isFinishing());
		} finally {
			server = StubServer.start(0);
			server.useAsProxy();
		}
	}

	@Test
	public void eachDrawerItemOpensItsScreenAndSetsTheTitle() {
		// The user touches the drawer: in touch mode a list selects nothing by itself.
		android.app.ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(true);
		MainActivity main = startMainScreen(null);
		// Pairs of a drawer title resource and the expected fragment class. The three news items
		// share ListFragment, and the map entry comes last, so the loop ends back on the start
		// screen.
		Object[][] items = {
				{ R.string.drawer_weather_forecast_text_title, WeatherDetailFragment.class },
				{ R.string.drawer_alert_title, AlertArticleFragment.class },
				{ R.string.drawer_technical_map_title, TechnicalMapsFragment.class },
				{ R.string.drawer_graphs_title, GraphsFragment.class },
				{ R.string.drawer_news_local_title, ListFragment.class },
				{ R.string.drawer_news_regional_title, ListFragment.class },
				{ R.string.drawer_news_world_title, ListFragment.class },
				{ R.string.drawer_videos_title, ListViewFragment.class },
				{ R.string.drawer_options_city_title, CityChoiceFragment.class },
				{ R.string.drawer_options_general_title, PreferencesFragment.class },
				{ R.string.drawer_about_title, AboutFragment.class },
				{ R.string.drawer_weather_forecast_map_title, MainActivity.PlanetFragment.class } };
		for (Object[] item : items) {
			clickDrawerItem(main, (Integer) item[0]);
			String title = main.getString((Integer) item[0]);
			// The classes are compared exactly, so a subclass of the expected fragment fails; the
			// title serves as the failure message.
			assertEquals(title, item[1], shownScreen(main).getClass());
			assertEquals(title, main.getActionBar().getTitle());
		}
	}

	@Test
	public void fontDialogChangesTheOpenArticlesTextSize() {
		startMainScreen(null);
		// The article is opened directly through its ARTICLE_ID extra, after startMainScreen has
		// run.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class).putExtra("ARTICLE_ID", 101);
		ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, open).setup().get();
		settle();
		TextView body = (TextView) article.findViewById(R.id.text);
		// getTextSize returns pixels, so each expected size is multiplied by scaledDensity; for
		// example, the starting size of 16 becomes 16 × scaledDensity, checked within 0.01.
		float density = article.getResources().getDisplayMetrics().scaledDensity;
		assertEquals(16 * density, body.getTextSize(), 0.01);

		shadowOf(article).clickMenuItem(R.id.increase_font_action);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(article.getString(R.string.main_font_title), shadowOf(dialog).getTitle().toString());
		// The dialog's custom view is the seek bar itself, and setting its progress resizes the
		// open article's body at once.
		SeekBar seekBar = (SeekBar) shadowOf(dialog).getView();
		seekBar.setProgress(30);
		assertEquals(30 * density, body.getTextSize(), 0.01);
		// below the floor of 10 the bar, the saved size and the text stay at 10
		seekBar.setProgress(5);
		assertEquals(10, seekBar.getProgress());
		// The clamped value of 10 is also what gets stored under moobilesoftarticlefontsize in the
		// default shared preferences.
		assertEquals(10, PreferenceManager.getDefaultSharedPreferences(article).getInt("moobilesoftarticlefontsize", 0));
		assertEquals(10 * density, body.getTextSize(), 0.01);
	}
}
