/*
 * Opens the graphs screen from the drawer for a city set beforehand in the default preferences. It
 * waits until the fourth caption names the city, then checks the other three captions and the four
 * graph image URLs built from the city's English name. It ends by checking that the spinner is
 * hidden.
 */
package com.apps.graphs;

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
public class GraphsFragmentTest extends ServerTestSupport {

	@Test
	public void graphsShowTheFourTextsAndImagesOfTheChosenCity() {
		// The English name goes into the image file names, while the Arabic display name appears
		// in the captions.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("uaecityname", "Sharjah").putString("uaedisplayedfavoriscity", "الشارقة").commit();
		MainActivity main = startMainScreen(null);
		clickDrawerItem(main, R.string.drawer_graphs_title);
		assertTrue(shownScreen(main) instanceof GraphsFragment);
		View root = shownScreen(main).getView();
		final TextView text4 = (TextView) root.findViewById(R.id.text4);
		// Only the fourth text is waited for; the other three are read at once, so all four are
		// expected to come from the same response.
		assertTrue(settleUntilShows(text4, "فرص الأمطار في الشارقة"));
		assertTrue(((TextView) root.findViewById(R.id.text1)).getText().toString().contains("درجات الحرارة في الشارقة"));
		assertTrue(((TextView) root.findViewById(R.id.text2)).getText().toString().contains("الرطوبة النسبية في الشارقة"));
		assertTrue(((TextView) root.findViewById(R.id.text3)).getText().toString().contains("سرعة الرياح واتجاهها في الشارقة"));
		String graphs = "http://203.0.113.10/api/uaeweather/graphs/images/Sharjah-";
		// images[i] pairs with names[i], so image1 must show the temperature graph, and so on
		// through the rain graph for image4.
		int[] images = { R.id.image1, R.id.image2, R.id.image3, R.id.image4 };
		String[] names = { "temperature", "humidity", "wind", "rain" };
		for (int i = 0; i < 4; i++) {
			String url = ((NetworkImageView) root.findViewById(images[i])).getImageURL();
			// Only the prefix up to the "?" is checked, so any query string after it is accepted.
			// The URL itself is the failure message.
			assertTrue(url, url.startsWith(graphs + names[i] + ".png?"));
		}
		assertFalse(spinnerShown(main));
	}
}
