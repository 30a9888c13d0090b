package com.seltevex.uaeweather.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.apps.model.WeatherFeedTest;
import com.seltevex.uaeweather.R;
import com.seltevex.uaeweather.ServerTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EphemerisWidgetTest.HostShadow.class)
public class EphemerisWidgetTest extends ServerTestSupport {

	/** The home screen: an update for the provider reaches each of its widgets. */
	@Implements(AppWidgetManager.class)
	public static class HostShadow extends ShadowAppWidgetManager {
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	final Application app = RuntimeEnvironment.getApplication();
	final ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));

	/** Places the widget (its provider's update), runs the service the provider starts and waits for it to stop itself. */
	View placeWidget() {
		int id = host.createWidget(EphemerisWidgetActivity.class, R.layout.epehemeriswidgetlayout);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(EphemerisWidgetActivity.WidgetService.class.getName(), started.getComponent().getClassName());
		final EphemerisWidgetActivity.WidgetService service = Robolectric.buildService(EphemerisWidgetActivity.WidgetService.class, started)
				.create().startCommand(0, 1).get();
		assertTrue("the service stops once the widget is updated", settleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(service).isStoppedBySelf();
			}
		}, 10000));
		return host.getViewFor(id);
	}

	static String text(View widget, int id) {
		TextView v = (TextView) widget.findViewById(id);
		assertEquals(View.VISIBLE, v.getVisibility());
		return v.getText().toString();
	}

	@Test
	public void widgetShowsTheEphemerisOfTheDefaultThenOfTheCityChosenInTheApp() {
		String[][] cities = { { "Dubai", "06:26", "18:23", "11h57min" }, { "Hatta", "06:19", "18:19", "12h0min" } };
		for (String[] c : cities) {
			// the first widget is placed before any city is chosen: it shows the app's default, Dubai
			if (c != cities[0])
				PreferenceManager.getDefaultSharedPreferences(app).edit().putString("uaecityname", c[0]).commit();
			View widget = placeWidget();
			assertEquals(View.GONE, widget.findViewById(R.id.ephemeris_widget_progressbar).getVisibility());
			assertEquals(c[0], text(widget, R.id.city_name_widget));
			assertEquals(c[1], text(widget, R.id.sunrise));
			assertEquals(c[2], text(widget, R.id.sunset));
			assertEquals("Ensoleillement total : " + c[3], text(widget, R.id.total_light_sun));
			assertEquals("Lune gibbeuse croissante, illuminée à 84%", text(widget, R.id.moonphase));
			assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_moon_image).getVisibility());
		}
	}

	@Test
	public void theWidgetFetchesOffTheMainThread() {
		final List<Thread> fetching = new ArrayList<Thread>();
		final ProxySelector proxies = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				fetching.add(Thread.currentThread());
				return proxies.select(uri);
			}

			public void connectFailed(URI uri, SocketAddress address, IOException e) {
				proxies.connectFailed(uri, address, e);
			}
		});
		try {
			assertEquals("Dubai", text(placeWidget(), R.id.city_name_widget));
		} finally {
			ProxySelector.setDefault(proxies);
		}
		assertFalse(fetching.isEmpty());
		assertFalse("no network on the main thread", fetching.contains(Thread.currentThread()));
	}

	@Test
	public void feedWithoutTheMoonPhaseStillFillsTheWidget() throws Exception {
		StubServer partial = WeatherFeedTest.serverWithFeed(" moonphase1=\"\\w+\"", "");
		try {
			String moon = text(placeWidget(), R.id.moonphase);
			assertTrue(moon, moon.endsWith(", illuminée à 84%"));
		} finally {
			partial.stop();
			server.useAsProxy();
		}
	}

	@Test
	public void serverDownKeepsTheProgress() {
		server.stop();
		try {
			View widget = placeWidget();
			assertEquals(View.VISIBLE, widget.findViewById(R.id.ephemeris_widget_progressbar).getVisibility());
			assertEquals(View.VISIBLE, widget.findViewById(R.id.ephemeris_widget_progressbartext).getVisibility());
			assertEquals(View.GONE, widget.findViewById(R.id.sunrise).getVisibility());
		} finally {
			server = StubServer.start(0);
			server.useAsProxy();
		}
	}
}
