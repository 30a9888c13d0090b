/*
 * Opens the text forecast from the drawer for a city set beforehand in the default preferences. It
 * waits until the fragment's text shows that city's forecast heading. It then checks the article
 * image URL and that the loading spinner has gone.
 */
package com.apps.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.seltevex.uaeweather.MainActivity;
import com.seltevex.uaeweather.R;
import com.seltevex.uaeweather.ServerTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class WeatherDetailFragmentTest extends ServerTestSupport {

	@Test
	public void textForecastShowsTheChosenCitysTextAndImage() {
		// Both keys are set: the English name builds the image URL, forecast-Fujairah.png, while
		// the Arabic display name appears in the heading text.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("uaecityname", "Fujairah").putString("uaedisplayedfavoriscity", "الفجيرة").commit();
		MainActivity main = startMainScreen(null);
		clickDrawerItem(main, R.string.drawer_weather_forecast_text_title);
		assertTrue(shownScreen(main) instanceof WeatherDetailFragment);
		View root = shownScreen(main).getView();
		final TextView text = (TextView) root.findViewById(R.id.text);
		// The forecast comes from the server, so the text is polled until it shows the heading.
		assertTrue(settleUntilShows(text, "توقعات الطقس في الفجيرة"));
		NetworkImageView image = (NetworkImageView) root.findViewById(R.id.articleimage);
		assertEquals(View.VISIBLE, image.getVisibility());
		assertEquals("http://203.0.113.10/api/infos/images/forecast-Fujairah.png", image.getImageURL());
		// The spinner check comes after the wait, when the loading it covered has finished.
		assertFalse(spinnerShown(main));
	}
}
