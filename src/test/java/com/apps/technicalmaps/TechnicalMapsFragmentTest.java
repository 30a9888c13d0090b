/*
 * Robolectric tests that open the technical maps screen from the main screen's drawer and check
 * what it shows. The first test waits until the fourth caption appears, then reads the other three
 * captions and compares the URLs of the four network image views with the maps base plus a file
 * name each. The second test repeats the open and the wait under the Arabic locale qualifier.
 */
package com.apps.technicalmaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.seltevex.uaeweather.MainActivity;
import com.seltevex.uaeweather.R;
import com.seltevex.uaeweather.ServerTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


@RunWith(RobolectricTestRunner.class)
public class TechnicalMapsFragmentTest extends ServerTestSupport {

	@Test
	public void technicalMapsShowTheirFourTextsAndImages() {
		MainActivity main = startMainScreen(null);
		clickDrawerItem(main, R.string.drawer_technical_map_title);
		assertTrue(shownScreen(main) instanceof TechnicalMapsFragment);
		View root = shownScreen(main).getView();
		final TextView text4 = (TextView) root.findViewById(R.id.text4);
		// settleUntilShows keeps running pending work until this caption appears, so by the time
		// it returns the screen has been filled in and the other three captions can be read
		// directly.
		assertTrue(settleUntilShows(text4, "صورة القمر الصناعي"));
		assertTrue(((TextView) root.findViewById(R.id.text1)).getText().toString().contains("خريطة الضغط الجوي"));
		assertTrue(((TextView) root.findViewById(R.id.text2)).getText().toString().contains("الرياح عند مستوى 850"));
		assertTrue(((TextView) root.findViewById(R.id.text3)).getText().toString().contains("الرطوبة النسبية"));
		// The URLs are compared as whole strings, so each image view must hold exactly this base
		// followed by its own file name.
		String maps = "http://203.0.113.10/api/infos/images/maps/";
		assertEquals(maps + "pressure.png", ((NetworkImageView) root.findViewById(R.id.image1)).getImageURL());
		assertEquals(maps + "wind850.png", ((NetworkImageView) root.findViewById(R.id.image2)).getImageURL());
		assertEquals(maps + "humidity.png", ((NetworkImageView) root.findViewById(R.id.image3)).getImageURL());
		assertEquals(maps + "satellite.png", ((NetworkImageView) root.findViewById(R.id.image4)).getImageURL());
		// Once the content has loaded, the activity's spinner must be hidden again.
		assertFalse(spinnerShown(main));
	}

	@Test
	@Config(qualifiers = "ar")
	public void technicalMapsLoadWhenTheDeviceLanguageIsArabic() {
		MainActivity main = startMainScreen(null);
		clickDrawerItem(main, R.string.drawer_technical_map_title);
		assertTrue(settleUntilShows((TextView) shownScreen(main).getView().findViewById(R.id.text4), "صورة القمر الصناعي"));
	}
}
