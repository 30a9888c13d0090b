package com.seltevex.uaeweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutScreensTest extends ServerTestSupport {

	@Test
	public void aboutShowsTheCopyrightAndBothLogosFromTheDrawer() {
		MainActivity main = startMainScreen(null);
		clickDrawerItem(main, R.string.drawer_about_title);
		assertTrue(shownScreen(main) instanceof AboutFragment);
		assertAbout(shownScreen(main).getView());
	}

	@Test
	public void aboutActivityShowsItInADialogAndClosesWithIt() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertAbout(dialog.findViewById(R.id.TextView01).getRootView());
		dialog.dismiss();
		// settle runs pending work so the dismissal has taken effect before the activity is
		// checked for finishing.
		settle();
		assertTrue(about.isFinishing());
	}

	private static void assertAbout(View root) {
		String copyright = ((TextView) root.findViewById(R.id.TextView01)).getText().toString();
		assertEquals(root.getResources().getString(R.string.cpyrights_string), copyright);
		// This rules out an empty resource, which would let the equality check above pass with
		// nothing shown.
		assertFalse(copyright.isEmpty());
		assertEquals(R.drawable.logo_icon, shadowOf(((ImageView) root.findViewById(R.id.logoView)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.logomobilesoftwhite, shadowOf(((ImageView) root.findViewById(R.id.logomobilesoft)).getDrawable()).getCreatedFromResId());
	}
}
