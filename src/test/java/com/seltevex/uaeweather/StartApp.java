package com.seltevex.uaeweather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * Starts the app under Robolectric with the server stand-in and prints the screens it reaches.
 * Not a test: run it with -Dtest=StartApp [-Dstart=SplashActivity] (README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start(0);
		server.useAsProxy();
		try {
			String name = System.getProperty("start", "LicenseCheckActivity");
			Class<?> first = Class.forName("com.seltevex.uaeweather." + name);
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), first);
			Activity activity = Robolectric.buildActivity(first.asSubclass(Activity.class), intent).setup().get();
			for (int hop = 0; hop < 4 && activity != null; hop++) {
				waitFor(activity);
				print(activity);
				Intent next = shadowOf(activity).getNextStartedActivity();
				if (next == null || next.getComponent() == null)
					break;
				System.out.println("--> starts " + next.getComponent().getClassName());
				Class<?> c = Class.forName(next.getComponent().getClassName());
				activity = Robolectric.buildActivity(c.asSubclass(Activity.class), next).setup().get();
			}
		} finally {
			server.stop();
		}
	}

	/** Lets background work (the splash thread, Volley) finish and its answers reach the UI. */
	private static void waitFor(Activity activity) throws InterruptedException {
		for (int i = 0; i < 30; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void print(Activity activity) {
		CharSequence title = activity.getActionBar() != null ? activity.getActionBar().getTitle() : activity.getTitle();
		System.out.println("=== activity: " + activity.getClass().getName() + "  title: " + title);
		if (activity.getFragmentManager() != null) {
			Fragment f = activity.getFragmentManager().findFragmentById(R.id.content_frame);
			if (f != null)
				System.out.println("fragment: " + f.getClass().getName());
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog:");
			texts(dialog.getWindow().getDecorView(), "  ");
		}
		System.out.println("screen:");
		texts(activity.getWindow().getDecorView(), "  ");
	}

	private static void texts(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println(indent + ((TextView) v).getText());
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				texts(g.getChildAt(i), indent);
		}
	}
}
