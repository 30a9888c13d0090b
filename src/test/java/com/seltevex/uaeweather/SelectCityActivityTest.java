package com.seltevex.uaeweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.data.CityDatabaseHandler;
import com.apps.model.WeatherPreferences;
import com.apps.service.ServiceLocator;
import com.apps.views.FavorisLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest extends ServerTestSupport {

	/** A phone's user touches the screen: lists select nothing by themselves. */
	@Before
	public void touchMode() {
		android.app.ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(true);
	}

	@Test
	public void tapOnTheFavouriteTitleSearchesAndChoosesTheCityInADialog() {
		MainActivity main = startMainScreen(null);
		TextView title = find(viewsOf(shownScreen(main).getView(), FavorisLayout.class).get(0), null, true);
		assertNotNull("the favourite row has its title", title);
		title.performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(SelectCityActivity.class.getName(), next.getComponent().getClassName());

		SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class, next).setup().get();
		final Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		((EditText) dialog.findViewById(R.id.citynameedittext)).setText("Abu");
		dialog.findViewById(R.id.searchbutton).performClick();
		assertEquals(View.INVISIBLE, dialog.findViewById(R.id.searchbutton).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.search_progressbar).getVisibility());
		final ListView list = (ListView) dialog.findViewById(R.id.mylist2);
		assertTrue(settleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 1 && "أبوظبي".equals(list.getAdapter().getItem(0).toString());
			}
		}, 5000));
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.searchbutton).getVisibility());
		assertEquals(View.INVISIBLE, dialog.findViewById(R.id.search_progressbar).getVisibility());

		list.performItemClick(null, 0, 0);
		settle();
		assertTrue(select.isFinishing());
		assertEquals("AbuDhabi", PreferenceManager.getDefaultSharedPreferences(main).getString("uaecityname", null));
		assertEquals("أبوظبي", PreferenceManager.getDefaultSharedPreferences(main).getString("uaedisplayedfavoriscity", null));
		CityDatabaseHandler store = (CityDatabaseHandler) ServiceLocator.getService(CityDatabaseHandler.class.getName());
		Cursor row = store.getReadableDatabase().rawQuery("SELECT displayname FROM cities WHERE cityname = ?", new String[] { "AbuDhabi" });
		assertTrue(row.moveToFirst());
		assertEquals("أبوظبي", row.getString(0));
		row.close();
		assertNotNull("the map shows the chosen city", find(shownScreen(main).getView(), "أبوظبي", false));
	}

	@Test
	public void aClosedSearchDialogGetsNoLaterResults() {
		final WeatherPreferences cities = MainActivity.registerServices(RuntimeEnvironment.getApplication());
		ActivityController<SelectCityActivity> select = Robolectric.buildActivity(SelectCityActivity.class).setup();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.citynameedittext)).setText("Abu");
		dialog.findViewById(R.id.searchbutton).performClick();
		// the user leaves the screen before the answer comes
		select.get().finish();
		select.pause().stop().destroy();
		assertTrue(settleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return cities.getCityList() != null;
			}
		}, 5000));
		settle();
		assertEquals(1, cities.getCityList().size());
		assertEquals(0, ((ListView) dialog.findViewById(R.id.mylist2)).getAdapter().getCount());
		assertEquals(View.INVISIBLE, dialog.findViewById(R.id.searchbutton).getVisibility());
	}

	/** The TextView under the view that shows exactly that text (any text if null; taking taps if asked), or null. */
	static TextView find(View view, String text, boolean tappable) {
		if (view instanceof TextView && (text == null || text.equals(((TextView) view).getText().toString())) && (!tappable || view.hasOnClickListeners()))
			return (TextView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = find(((ViewGroup) view).getChildAt(i), text, tappable);
				if (found != null)
					return found;
			}
		return null;
	}
}
