/*
 * Runs Robolectric tests of the alert screens inside the main activity, using helpers from
 * ServerTestSupport. The first test opens the alert entry from the drawer and waits for the
 * article text. It then checks the validity, level and category texts and the backgrounds chosen
 * for level and category, and taps the image to check which activity is started and with which
 * extras. The second test puts the alert web page fragment into the content frame directly. It
 * checks the URL and cache header of the load, and that the loading dialog closes once the page
 * reports it has finished.
 */
package com.apps.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.apps.articles.ImageActivity;
import com.seltevex.uaeweather.MainActivity;
import com.seltevex.uaeweather.R;
import com.seltevex.uaeweather.ServerTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class AlertScreensTest extends ServerTestSupport {

	/**
	 * The image URL the alert data is expected to carry, checked on both the image view and the
	 * started intent.
	 */
	static final String IMAGE = "http://203.0.113.10/api/infos/images/alert-wind.png";

	@Test
	public void alertArticleShowsTheAlertWithItsColoursAndItsImageOpensImageActivity() {
		MainActivity main = startMainScreen(null);
		clickDrawerItem(main, R.string.drawer_alert_title);
		assertTrue(shownScreen(main) instanceof AlertArticleFragment);
		View root = shownScreen(main).getView();
		final TextView text = (TextView) root.findViewById(R.id.text);
		assertTrue(settleUntilShows(text, "رياح شمالية غربية نشطة"));
		assertEquals("من 10-03-2025 الساعة 18:00 حتى 11-03-2025 الساعة 12:00", ((TextView) root.findViewById(R.id.alert_validity)).getText().toString());
		assertEquals("المستوى: برتقالي", ((TextView) root.findViewById(R.id.alert_level)).getText().toString());
		assertEquals("رياح نشطة", ((TextView) root.findViewById(R.id.alert_category)).getText().toString());
		// level 2 is orange, the WIND category its own colour
		assertEquals(R.drawable.colored_rectangle_orange, shadowOf(root.findViewById(R.id.alert_level_layout).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.colored_rectangle_alert_4, shadowOf(root.findViewById(R.id.alert_category_layout).getBackground()).getCreatedFromResId());
		// The spinner must be gone once the article is shown.
		assertFalse(spinnerShown(main));

		NetworkImageView image = (NetworkImageView) root.findViewById(R.id.articleimage);
		assertEquals(View.VISIBLE, image.getVisibility());
		assertEquals(IMAGE, image.getImageURL());
		image.performClick();
		// Robolectric records the intent the click started instead of launching it, and this reads
		// it back.
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(ImageActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(IMAGE, started.getStringExtra("ARTICLE_IMAGE"));
		assertEquals("خريطة مناطق التنبيه", started.getStringExtra("ARTICLE_IMAGE_TEXT"));
	}

	@Test
	public void alertPageLoadsItsPageWhereHostedAndDropsTheLoadingDialogWhenLoaded() {
		MainActivity main = startMainScreen(null);
		// Placed straight into the content frame; settle then lets the scheduled commit run.
		main.getFragmentManager().beginTransaction().replace(R.id.content_frame, new AlertFragment()).commit();
		settle();
		WebView page = (WebView) shownScreen(main).getView().findViewById(R.id.alertwebview);
		String url = "http://www.alerts-provider.example/weatheralert/saudialert.php?country=UAE&language=arabic";
		assertEquals(url, shadowOf(page).getLastLoadedUrl());
		assertEquals("no-cache", shadowOf(page).getLastAdditionalHttpHeaders().get("Cache-Control"));
		// The latest dialog is taken to be the loading dialog shown while the page loads.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// Calls the fragment's client as the WebView would at the end of loading; the dialog must
		// close after this.
		shadowOf(page).getWebViewClient().onPageFinished(page, url);
		assertFalse(loading.isShowing());
	}
}
