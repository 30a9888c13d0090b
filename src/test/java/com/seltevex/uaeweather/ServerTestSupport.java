package com.seltevex.uaeweather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.apps.drawer.DrawerItem;
import com.apps.model.WeatherPreferences;
import com.apps.service.ServiceLocator;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.xml.xpath.XPathFactory;

import org.xml.sax.InputSource;

import stubserver.StubServer;

/**
 * Runs a test class against the server stand-in, reached through the JVM's proxy settings, with
 * the app's services made anew for each test.
 */
public abstract class ServerTestSupport {

	protected static StubServer server;

	@BeforeClass
	public static void startServer() {
		server = StubServer.start(0);
		server.useAsProxy();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void freshServices() {
		// MainActivity.registerServices makes the controller, registry and store again.
		ServiceLocator.register(WeatherPreferences.class.getName(), null);
	}

	/** Lets background work (threads, Volley) finish and its answers reach the UI thread. */
	protected static void settle() {
		settleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return false;
			}
		}, 1500);
	}

	/** Idles the main looper until the condition holds or the time runs out; returns the condition. */
	protected static boolean settleUntil(Callable<Boolean> condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		try {
			do {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call())
					return true;
				Thread.sleep(50);
			} while (System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			return condition.call();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Idles the main looper until the text view shows the text, for at most 5 s; returns whether it did. */
	protected static boolean settleUntilShows(final android.widget.TextView view, final String text) {
		return settleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return view.getText().toString().contains(text);
			}
		}, 5000);
	}

	/** The main screen as the app reaches it: the splash downloads the forecast, then opens it. */
	protected static MainActivity startMainScreen(String action) {
		Intent start = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SplashActivity.class);
		if (action != null)
			start.setAction(action);
		final Activity splash = Robolectric.buildActivity(SplashActivity.class, start).setup().get();
		final Intent[] next = new Intent[1];
		settleUntil(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadowOf(splash).getNextStartedActivity();
				return next[0] != null;
			}
		}, 10000);
		if (next[0] == null)
			throw new AssertionError("the splash did not open the main screen");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
		settle();
		return main;
	}

	/** Clicks the main screen's drawer item of that title, as the user does, and lets it settle. */
	protected static void clickDrawerItem(MainActivity main, int titleRes) {
		ListView drawer = (ListView) main.findViewById(R.id.main_drawer_list);
		for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
			if (main.getString(titleRes).equals(((DrawerItem) drawer.getAdapter().getItem(i)).getTitle())) {
				drawer.performItemClick(null, i, i);
				settle();
				return;
			}
		}
		throw new AssertionError("the drawer has no item " + main.getString(titleRes));
	}

	/** The screen shown in the main screen's content frame. */
	protected static Fragment shownScreen(Activity main) {
		return main.getFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** Whether the action bar's busy spinner (setProgressBarIndeterminateVisibility) shows. */
	protected static boolean spinnerShown(Activity activity) {
		View spinner = activity.getWindow().getDecorView().findViewById(
				android.content.res.Resources.getSystem().getIdentifier("progress_circular", "id", "android"));
		return spinner != null && spinner.getVisibility() == View.VISIBLE;
	}

	/** The views of that type under the view, in layout order. */
	protected static <T extends View> List<T> viewsOf(View view, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(view))
			found.add(type.cast(view));
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				found.addAll(viewsOf(((ViewGroup) view).getChildAt(i), type));
		return found;
	}

	/** The texts a view draws in its parent. */
	protected static List<String> drawnTexts(View view) {
		final List<String> texts = new ArrayList<String>();
		Canvas canvas = new Canvas(Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		};
		// Saved first, as a parent does before it draws a child; the child leaves that state in place.
		int saved = canvas.save();
		view.layout(0, 0, 200, 120);
		view.draw(canvas);
		if (canvas.getSaveCount() != saved + 1)
			throw new AssertionError("the view restored its parent's canvas state");
		return texts;
	}

	/** The feed's temperature for the city's day (1..7) at the hour: "06" morning, "12" noon, "18" evening, "00" night. */
	protected static int feedTemperature(String city, int day, String hour) {
		try {
			return Integer.parseInt(XPathFactory.newInstance().newXPath().evaluate("//city[@name='" + city + "']/data[@day='DAY" + day
					+ "']/d[@hr='" + hour + "']/@tp", new InputSource(new File("stubs/server/data/weather.xml").toURI().toString())));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
