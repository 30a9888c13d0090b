package com.seltevex.uaeweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.apps.alerts.AlertArticleFragment;
import com.apps.articles.ListFragment;
import com.apps.articles.WeatherDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest extends ServerTestSupport {

	final Application app = RuntimeEnvironment.getApplication();
	final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	final ShadowNotificationManager notifications = shadowOf(manager);

	/** Broadcasts a cloud message as the GCM client does, then runs the service the receiver started. */
	void push(String date, String id, String action) {
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
				.putExtra("title", "تنبيه " + id).putExtra("message", "ضباب كثيف " + id)
				.putExtra("id", id).putExtra("date", date).putExtra("actionname", action);
		manager.cancelAll();
		app.sendBroadcast(message);
		settle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(GCMIntentService.class, started).create().get().onHandleIntent(started);
	}

	@Test
	public void messagePostsOneNotificationTheSameAgainNoneANewIdAgain() {
		push("2025-03-10", "1", null);
		assertEquals(1, notifications.size());
		Notification n = notifications.getAllNotifications().get(0);
		assertEquals("تنبيه 1", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("ضباب كثيف 1", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		push("2025-03-10", "1", null);
		assertEquals(0, notifications.size());
		assertFalse("the receiver's wake lock is let go", ShadowPowerManager.getLatestWakeLock().isHeld());

		push("2025-03-10", "2", null);
		assertEquals(1, notifications.size());
	}

	@Test
	public void aRepeatIsTheSameDateAndIdAsTheLastMessageOnly() {
		push("2025-03-10", "1", null);
		push("2025-03-11", "1", null);
		assertEquals("same id, new date", 1, notifications.size());
		push("2025-03-11", "2", null);
		push("2025-03-11", "1", null);
		assertEquals("an earlier message, not the last", 1, notifications.size());
	}

	@Test
	public void tappedNotificationOpensTheScreenItsActionNames() {
		Object[][] cases = {
				{ "OPEN_ALERT_FRAGMENT_ACTION", AlertArticleFragment.class, R.string.drawer_alert_title },
				{ "OPEN_DETAILED_FORECAST_FRAGMENT_ACTION", WeatherDetailFragment.class, R.string.drawer_weather_forecast_text_title },
				{ "OPEN_LOCAL_NEWS_FRAGMENT_ACTION", ListFragment.class, R.string.drawer_news_local_title },
				{ "SOMETHING_ELSE", MainActivity.PlanetFragment.class, R.string.drawer_weather_forecast_map_title } };
		int id = 0;
		for (Object[] c : cases) {
			push("2025-03-10", String.valueOf(++id), (String) c[0]);
			Intent[] tap = shadowOf(notifications.getAllNotifications().get(0).contentIntent).getSavedIntents();
			Intent opens = tap[tap.length - 1];
			assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());

			MainActivity main = startMainScreen(opens.getAction());
			assertEquals((String) c[0], c[1], shownScreen(main).getClass());
			assertEquals(main.getString((Integer) c[2]), main.getActionBar().getTitle());
			freshServices();
		}
	}
}
