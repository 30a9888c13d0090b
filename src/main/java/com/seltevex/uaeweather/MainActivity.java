/*
 * Builds the main screen around one content frame. Services are registered first so the controller
 * exists, then the drawer is filled from the controller's flags and counts. The first fragment is
 * picked from the launching intent's action. A fragment placed in the frame takes its action bar
 * title from actionBarTitle when it attaches, and that happens after commit returns, so the field
 * only has to be set before the transaction runs. The nested PlanetFragment loads the seven map
 * pages into a swipe pager, keeps the controller's view day in step with the page and marks the
 * icon of the current display mode.
 */
package com.seltevex.uaeweather;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SeekBar;

import com.apps.alerts.AlertArticleFragment;
import com.apps.articles.ListFragment;
import com.apps.articles.WeatherDetailFragment;
import com.apps.data.CityDatabaseHandler;
import com.apps.drawer.DrawerItem;
import com.apps.drawer.DrawerItemAdapter;
import com.apps.model.CityRegistry;
import com.apps.model.DayPart;
import com.apps.model.ForecastDay;
import com.apps.model.IlluminationCalculator;
import com.apps.model.MapAction;
import com.apps.model.WeatherController;
import com.apps.model.WeatherPreferences;
import com.apps.service.ServiceLocator;
import com.apps.views.DisplayMode;
import com.apps.views.OptionClickHandler;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import uk.co.jasonfry.android.tools.ui.PageControl;
import uk.co.jasonfry.android.tools.ui.SwipeView;

/**
 * The main screen: the navigation drawer, the action bar with its city search, and the content
 * frame that shows the weather map or the screen chosen in the drawer or by a notification.
 */
public class MainActivity extends Activity {

	/**
	 * The local asset page that every map web view loads.
	 */
	static final String MAP_PAGE = "file:///android_asset/uaemap.html";

	/**
	 * Drawer rows in display order; rows carry ids 0 to 14 even when optional entries are left
	 * out, so ids and positions can differ.
	 */
	ArrayList<DrawerItem> drawerItems;
	WeatherController controller;
	FragmentManager fragmentManager;
	/**
	 * The title the next fragment attached to the frame will show; onAttachFragment reads it.
	 */
	String actionBarTitle;
	PlanetFragment planetFragment;
	DrawerLayout drawerLayout;
	ListView drawerList;
	/**
	 * Starts as this activity; showFontSizeDialog points it at the calling activity.
	 */
	Context context;

	/**
	 * Registers the registry, the illumination calculator, the city store and the controller once
	 * per process, the registry first since the controller looks it up; the splash thread and this
	 * activity both call it, whichever comes first registers.
	 */
	static synchronized WeatherPreferences registerServices(Context context) {
		// A registered controller means all four services exist, because it is the last one
		// registered.
		WeatherPreferences controller = (WeatherPreferences) ServiceLocator.getService(WeatherPreferences.class.getName());
		if (controller == null) {
			ServiceLocator.register(CityRegistry.class.getName(), new CityRegistry());
			ServiceLocator.register(IlluminationCalculator.class.getName(), new IlluminationCalculator());
			// Given the application context, so the store holds no reference to the activity or
			// thread that registered it.
			ServiceLocator.register(CityDatabaseHandler.class.getName(), new CityDatabaseHandler(context.getApplicationContext()));
			controller = new WeatherPreferences();
			ServiceLocator.register(WeatherPreferences.class.getName(), controller);
		}
		return controller;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features can only be requested before
		// content is set.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		context = this;
		controller = registerServices(this);
		controller.attachActivity(this);
		setContentView(R.layout.main_activity);
		fragmentManager = getFragmentManager();

		drawerLayout = (DrawerLayout) findViewById(R.id.main_drawer_layout);
		drawerList = (ListView) findViewById(R.id.main_drawer_list);
		drawerItems = new ArrayList<DrawerItem>();
		// The header rows (ids 0, 6 and 11) use the three-argument constructor with true; the
		// others give a count.
		drawerItems.add(new DrawerItem(0, getString(R.string.main_drawer_header_weather), true));
		drawerItems.add(new DrawerItem(1, getString(R.string.drawer_weather_forecast_map_title), null, 0));
		// Optional entries depend on controller flags, so the positions of every row after them
		// shift when one is left out.
		if (controller.isWeatherTextEnabled())
			drawerItems.add(new DrawerItem(2, getString(R.string.drawer_weather_forecast_text_title), null, 0));
		// The alert row carries the alert count and a colour string.
		drawerItems.add(new DrawerItem(3, getString(R.string.drawer_alert_title), null, controller.getAlertCount(), "#D32F2F"));
		if (controller.isTechnicalMapEnabled())
			drawerItems.add(new DrawerItem(4, getString(R.string.drawer_technical_map_title), null, 0));
		if (controller.isGraphsEnabled())
			drawerItems.add(new DrawerItem(5, getString(R.string.drawer_graphs_title), null, 0));
		drawerItems.add(new DrawerItem(6, getString(R.string.main_drawer_header_news), true));
		drawerItems.add(new DrawerItem(7, getString(R.string.drawer_news_local_title), null, controller.getLocalNewsCount()));
		drawerItems.add(new DrawerItem(8, getString(R.string.drawer_news_regional_title), null, controller.getRegionalNewsCount()));
		drawerItems.add(new DrawerItem(9, getString(R.string.drawer_news_world_title), null, controller.getWorldNewsCount()));
		drawerItems.add(new DrawerItem(10, getString(R.string.drawer_videos_title), null, 0));
		drawerItems.add(new DrawerItem(11, getString(R.string.main_drawer_header_options), true));
		drawerItems.add(new DrawerItem(12, getString(R.string.drawer_options_city_title), null, 0));
		drawerItems.add(new DrawerItem(13, getString(R.string.drawer_options_general_title), null, 0));
		drawerItems.add(new DrawerItem(14, getString(R.string.drawer_about_title), null, 0));
		drawerList.setAdapter(new DrawerItemAdapter(this, R.layout.main_drawer_item, R.layout.main_drawer_header, drawerItems));
		drawerList.setOnItemClickListener(new DrawerItemListener(this));
		// Shows the home button that onOptionsItemSelected uses to toggle the drawer.
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// Kept in a field so onCitySelected can put the same map back.
		planetFragment = new PlanetFragment();
		// A notification's action names the screen to open; any other start opens the map.
		String action = getIntent().getAction();
		Fragment fragment = planetFragment;
		actionBarTitle = getString(R.string.drawer_weather_forecast_map_title);
		// For OPEN_ALERT_FRAGMENT_ACTION the alert article replaces the map and the title becomes
		// the alert title. A launcher start carries the MAIN action, matches none of these and
		// keeps the map.
		if ("OPEN_ALERT_FRAGMENT_ACTION".equals(action)) {
			fragment = new AlertArticleFragment();
			actionBarTitle = getString(R.string.drawer_alert_title);
		} else if ("OPEN_DETAILED_FORECAST_FRAGMENT_ACTION".equals(action)) {
			fragment = new WeatherDetailFragment();
			actionBarTitle = getString(R.string.drawer_weather_forecast_text_title);
		} else if ("OPEN_LOCAL_NEWS_FRAGMENT_ACTION".equals(action)) {
			fragment = new ListFragment("LOCAL");
			actionBarTitle = getString(R.string.drawer_news_local_title);
		}
		// Commit only schedules the replace, so onAttachFragment runs later and reads the title
		// set above.
		fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
	}

	/**
	 * The screen put in the content frame shows the title chosen with it.
	 */
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		getActionBar().setTitle(actionBarTitle);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_actions, menu);
		// The search view is the menu item's action view, and its queries go to
		// SearchQueryListener together with that view.
		SearchView searchView = (SearchView) menu.findItem(R.id.main_action_search).getActionView();
		searchView.setOnQueryTextListener(new SearchQueryListener(this, searchView));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button closes the drawer when it is open and opens it otherwise.
		if (item.getItemId() == android.R.id.home) {
			if (drawerLayout.isDrawerOpen(drawerList))
				drawerLayout.closeDrawer(drawerList);
			else
				drawerLayout.openDrawer(drawerList);
			return true;
		}
		// The day grid works on the pager, so it opens only while the map is shown.
		if (item.getItemId() == R.id.main_action_days && findViewById(R.id.real_view_switcher) != null) {
			startActivity(new Intent(this, HomeActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Called by an article's font menu: shows the font size dialog over that activity.
	 */
	public void showFontSizeDialog(Activity activity) {
		// From here on, context refers to the calling activity rather than this one.
		context = activity;
		SeekBar seekBar = new SeekBar(activity);
		// The range is 0 to 40, starting at the saved size, or 16 when none is stored.
		seekBar.setMax(40);
		seekBar.setProgress(PreferenceManager.getDefaultSharedPreferences(activity).getInt("moobilesoftarticlefontsize", 16));
		seekBar.setOnSeekBarChangeListener(new FontSizeListener(this));
		// OK has a null listener, so it only dismisses the dialog.
		new AlertDialog.Builder(activity)
				.setTitle(R.string.main_font_title)
				.setView(seekBar)
				.setPositiveButton(R.string.main_font_ok, null)
				.show();
	}

	/**
	 * Called by the city chooser once a city is saved: back to the map.
	 */
	public void onCitySelected() {
		fragmentManager.beginTransaction().replace(R.id.content_frame, planetFragment).commit();
		// Set after commit but still before the fragment attaches, because commit only schedules
		// the replace.
		actionBarTitle = getString(R.string.drawer_weather_forecast_map_title);
	}

	/**
	 * The weather map: seven day pages, each a map page with that day's views, the display mode
	 * icons and the selector of the part of the day.
	 */
	public static class PlanetFragment extends Fragment implements SwipeView.OnPageChangedListener {

		WeatherController controller;
		/**
		 * Set in onCreateView from the feed hour; NIGHT holds only until then.
		 */
		DayPart dayPart = DayPart.NIGHT;
		ImageView weatherIcon;
		ImageView windIcon;
		ImageView popIcon;
		ImageView ephemerisIcon;
		View rootView;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			controller = (WeatherController) ServiceLocator.getService(WeatherPreferences.class.getName());
			// Day one shows the part of the day the feed's hour has reached.
			int hour = controller.getFeedHour();
			// The comparisons are strict. If the morning, noon and evening hours were 6, 12 and
			// 18, hour 12 would give NOON, 13 EVENING, 19 NIGHT, and 6 or less MORNING.
			if (hour > controller.getEveningHour())
				dayPart = DayPart.NIGHT;
			else if (hour > controller.getNoonHour())
				dayPart = DayPart.EVENING;
			else if (hour > controller.getMorningHour())
				dayPart = DayPart.NOON;
			else
				dayPart = DayPart.MORNING;

			rootView = inflater.inflate(R.layout.planet_fragment, container, false);

			// loadMap needs rootView, so it runs after the inflate. Each page gets its own client,
			// which is handed this fragment.
			loadMap(R.id.webview, new DayOneWebViewClient(this));
			loadMap(R.id.webview2, new DayTwoWebViewClient(this));
			loadMap(R.id.webview3, new DayThreeWebViewClient(this));
			loadMap(R.id.webview4, new DayFourWebViewClient(this));
			loadMap(R.id.webview5, new DayFiveWebViewClient(this));
			loadMap(R.id.webview6, new DaySixPageListener(this));
			loadMap(R.id.webview7, new DaySevenPageListener(this));

			SwipeView pager = (SwipeView) rootView.findViewById(R.id.real_view_switcher);
			// The page dots follow the swipe view.
			pager.setPageControl((PageControl) rootView.findViewById(R.id.page_control));
			pager.setOnPageChangedListener(this);
			// Reset to day one because the pager starts on its first page.
			controller.setViewDay(ForecastDay.DAY_ONE);

			weatherIcon = (ImageView) rootView.findViewById(R.id.planet_weather_icon);
			windIcon = (ImageView) rootView.findViewById(R.id.planet_wind_icon);
			popIcon = (ImageView) rootView.findViewById(R.id.planet_pop_icon);
			ephemerisIcon = (ImageView) rootView.findViewById(R.id.planet_ephemeris_icon);
			weatherIcon.setOnClickListener(new WeatherIconClickListener(this));
			windIcon.setOnClickListener(new WindClickListener(this));
			popIcon.setOnClickListener(new PopClickListener(this));
			ephemerisIcon.setOnClickListener(new EphemerisClickListener(this));
			// Every icon is first drawn unselected, then only the current mode's icon is marked.
			// Any other mode, such as HUMIDITY or TIDE, marks the weather icon.
			clearSelection();
			DisplayMode mode = controller.getViewType();
			if (mode.equals(DisplayMode.WIND))
				windIcon.setImageResource(R.drawable.windicon50_selected);
			else if (mode.equals(DisplayMode.POP))
				popIcon.setImageResource(R.drawable.popicon45_selected);
			else if (mode.equals(DisplayMode.EPHEMERIS))
				ephemerisIcon.setImageResource(R.drawable.epemerisicon45_selected);
			else
				weatherIcon.setImageResource(R.drawable.weathericon50_selected);

			// The part buttons carry their selector row (3 to 6) as tag.
			OptionClickHandler selector = new OptionClickHandler(new PlanetSelectionListener(this), new PlanetNoOpListener(this));
			// All four buttons share one selector, which reports the tapped button's tag as the
			// row and its index in its parent as the column; evening and night share the same
			// listener class.
			rootView.findViewById(R.id.planet_part_morning).setOnClickListener(new WeatherConditionClickListener2(this, selector));
			rootView.findViewById(R.id.planet_part_noon).setOnClickListener(new WeatherDetailClickListener(this, selector));
			rootView.findViewById(R.id.planet_part_evening).setOnClickListener(new ConditionFilterClickListener(this, selector));
			rootView.findViewById(R.id.planet_part_night).setOnClickListener(new ConditionFilterClickListener(this, selector));

			FrameLayout adFrame = (FrameLayout) rootView.findViewById(R.id.planet_ad_frame);
			AdView adView = (AdView) rootView.findViewById(R.id.planet_ad);
			// Set before any load so it hears the result; the listener is given the frame.
			adView.setAdListener(new PlanetAdListener(this, adFrame));
			// The feed's small-ads flag, as the other banners read it.
			if (!controller.isSmallAdsEnabled()) {
				adFrame.setVisibility(View.GONE);
			} else {
				// Requests from the emulator are marked as test requests.
				adView.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());
			}
			return rootView;
		}

		/**
		 * The controller's current day follows the pager: page 0 is day one.
		 */
		@Override
		public void onPageChanged(int oldPage, int newPage) {
			// The day is found by offset from DAY_ONE's ordinal: page 2 picks the constant two
			// places after DAY_ONE.
			controller.setViewDay(ForecastDay.values()[ForecastDay.DAY_ONE.ordinal() + newPage]);
			// Each swipe is also reported to the controller as a map sliding action.
			controller.onAdActionSimple(MapAction.MAP_SLIDING);
		}

		private void loadMap(int webViewId, WebViewClient client) {
			WebView webView = (WebView) rootView.findViewById(webViewId);
			webView.getSettings().setJavaScriptEnabled(true);
			// Set before loadUrl so the client receives this load's callbacks.
			webView.setWebViewClient(client);
			webView.loadUrl(MAP_PAGE);
		}

		/**
		 * Shows every mode icon unselected.
		 */
		void clearSelection() {
			weatherIcon.setImageResource(R.drawable.weathericon50);
			windIcon.setImageResource(R.drawable.windicon50);
			popIcon.setImageResource(R.drawable.popicon45);
			ephemerisIcon.setImageResource(R.drawable.epemerisicon45);
		}

		/**
		 * Loads the map pages again; their clients then write the values in.
		 */
		void reload() {
			// Guards calls made before onCreateView has built the views.
			if (rootView == null)
				return;
			int[] ids = { R.id.webview, R.id.webview2, R.id.webview3, R.id.webview4, R.id.webview5, R.id.webview6, R.id.webview7 };
			for (int i = 0; i < ids.length; i++) {
				((WebView) rootView.findViewById(ids[i])).loadUrl(MAP_PAGE);
			}
		}

		/**
		 * Writes the current mode's values into the map pages again.
		 */
		void refresh() {
			// No new mode is chosen; setting the same type again is what makes the controller
			// write the values anew.
			controller.setViewType(controller.getViewType());
		}
	}
}
