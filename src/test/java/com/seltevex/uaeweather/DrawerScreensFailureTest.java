/*
 * Tests how the four network-backed drawer screens (weather text, alerts, technical maps, graphs)
 * behave when their requests fail or finish after the screen is gone. Both tests take the shared
 * WeatherPreferences from ServiceLocator and point its four URL fields at a page the server is not
 * expected to have. The first test checks that each screen turns the activity's spinner off after
 * a failure. The second swaps screens faster than answers arrive and passes as long as the late
 * results throw nothing.
 */
package com.seltevex.uaeweather;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import com.apps.alerts.AlertArticleFragment;
import com.apps.articles.WeatherDetailFragment;
import com.apps.graphs.GraphsFragment;
import com.apps.model.WeatherPreferences;
import com.apps.service.ServiceLocator;
import com.apps.technicalmaps.TechnicalMapsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class DrawerScreensFailureTest extends ServerTestSupport {

	@Test
	public void aFailedRequestStopsTheSpinnerOfEachDrawerScreen() {
		final MainActivity main = startMainScreen(null);
		WeatherPreferences controller = (WeatherPreferences) ServiceLocator.getService(WeatherPreferences.class.getName());
		String missing = "http://203.0.113.10/api/infos/nosuchpage.php?p=x";
		controller.weatherDetailUrl = missing;
		controller.alertDetailUrl = missing;
		controller.technicalMapsUrl = missing;
		controller.graphsUrl = missing;
		// The spinner is turned on by hand first, so the loop proves that each screen turns it
		// off, not merely that it never showed.
		main.setProgressBarIndeterminateVisibility(true);
		assertTrue(spinnerShown(main));
		int[] screens = { R.string.drawer_weather_forecast_text_title, R.string.drawer_alert_title,
				R.string.drawer_technical_map_title, R.string.drawer_graphs_title };
		for (int i = 0; i < screens.length; i++) {
			clickDrawerItem(main, screens[i]);
			// Each screen gets up to 5000 of settleUntil's wait to hide the spinner; the message
			// names the screen that did not.
			assertTrue(main.getString(screens[i]), settleUntil(new Callable<Boolean>() {
				public Boolean call() {
					return !spinnerShown(main);
				}
			}, 5000));
		}
	}

	@Test
	public void anAnswerOrAFailureArrivingAfterTheUserLeftTheScreenIsDropped() {
		MainActivity main = startMainScreen(null);
		WeatherPreferences controller = (WeatherPreferences) ServiceLocator.getService(WeatherPreferences.class.getName());
		// In round 0 the normal answers arrive late; once the URLs are changed at the end of that
		// round, round 1 delivers late failures instead.
		for (int round = 0; round < 2; round++) {
			// Each fragment replaces the one before, and the plain Fragment placed last leaves
			// none of the four screens showing when settle delivers their results.
			for (Fragment screen : new Fragment[] { new WeatherDetailFragment(), new AlertArticleFragment(), new TechnicalMapsFragment(), new GraphsFragment(), new Fragment() }) {
				main.getFragmentManager().beginTransaction().replace(R.id.content_frame, screen).commit();
				main.getFragmentManager().executePendingTransactions();
			}
			// The test has no assertion: delivering the results to screens that are no longer
			// shown must simply not throw.
			settle();
			controller.weatherDetailUrl = controller.alertDetailUrl = controller.technicalMapsUrl = controller.graphsUrl = "http://203.0.113.10/api/infos/nosuchpage.php?p=x";
		}
	}
}
