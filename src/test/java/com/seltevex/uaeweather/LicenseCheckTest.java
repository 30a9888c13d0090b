package com.seltevex.uaeweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A plain test: no stub server is started for the licence check.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseCheckTest {

	@Test
	public void refusedLicenceShowsUnlicensedDialogAndNeverStartsTheApp() {
		LicenseCheckActivity activity = Robolectric.buildActivity(LicenseCheckActivity.class).setup().get();
		// Idles the main looper so queued work, including the dialog, runs before the checks.
		shadowOf(Looper.getMainLooper()).idle();

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		Button buy = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Buy", buy.getText().toString());
		// Nothing is started while the licence is refused.
		assertNull(shadowOf(activity).getNextStartedActivity());

		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void errorShowsRetryWhichChecksAgainAndBuyOpensTheStorePage() {
		LicenseCheckActivity activity = Robolectric.buildActivity(LicenseCheckActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		activity.showLicenseError("3");
		shadowOf(Looper.getMainLooper()).idle();

		AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
		// The Retry label carries a trailing space, and the check matches it exactly.
		assertEquals("Retry ", retry.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
		// Retry checks again, and the refusal that follows must be a new dialog.
		assertTrue(refusal != retry && refusal.isShowing());
		refusal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Buy opens the store page for this package and also finishes the activity.
		assertEquals("market://details?id=com.seltevex.uaeweather", shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(activity.isFinishing());
	}
}
