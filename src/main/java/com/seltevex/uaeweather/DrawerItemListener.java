/*
 * Handles taps in the navigation drawer. It looks up the tapped entry, picks a screen by matching
 * the entry's title against localized string resources, and swaps that screen into the content
 * frame. It then reports the selection to the activity's controller, stores the title for the
 * action bar and closes the drawer. All of its state is borrowed from the activity it is given.
 */
package com.seltevex.uaeweather;

import android.view.View;
import android.widget.AdapterView;

import com.apps.alerts.AlertArticleFragment;
import com.apps.alerts.AlertFragment;
import com.apps.articles.ListFragment;
import com.apps.articles.WeatherDetailFragment;
import com.apps.drawer.DrawerItem;
import com.apps.graphs.GraphsFragment;
import com.apps.model.MapAction;
import com.apps.preferences.PreferencesFragment;
import com.apps.settings.CityChoiceFragment;
import com.apps.technicalmaps.TechnicalMapsFragment;
import com.apps.articles.ListViewFragment;

//les listeners des menus
class DrawerItemListener implements AdapterView.OnItemClickListener {

	final MainActivity activity;
	
	DrawerItemListener(MainActivity activity) { 
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The click position indexes activity.drawerItems directly, so the list shown in the
		// drawer must keep the same order as that list.
		DrawerItem item = activity.drawerItems.get(position);
		
		// Header rows do nothing, and the drawer stays open for them, because closeDrawer sits
		// inside this block.
		if (!item.isHeader()) {

			// Matching uses contains on localized titles and is tried from top to bottom, so the
			// first branch whose string appears in the title wins. A title that matches no branch
			// changes no screen, but the drawer still closes.
			if (((item.getTitle().contains(activity.getString(R.string.drawer_alert_title))))) {
				AlertArticleFragment alertArticleFragment = new AlertArticleFragment();
				// Only the alert entry reports ALERT_MENU_SELECTION; every other entry that
				// reports anything sends MENU_SELECTION.
				activity.controller.onAdActionSimple(MapAction.ALERT_MENU_SELECTION);
				// Each branch replaces whatever is in content_frame, and actionBarTitle is only
				// stored here, not applied to the action bar.
				activity.fragmentManager.beginTransaction().replace(R.id.content_frame, alertArticleFragment).commit();
				activity.actionBarTitle=activity.getString(R.string.drawer_alert_title);
			} else if (((item.getTitle().contains(activity.getString(R.string.drawer_technical_map_title))))) {
				TechnicalMapsFragment technicalMapsFragment = new TechnicalMapsFragment();
				activity.controller.onAdActionSimple(MapAction.MENU_SELECTION);
				activity.fragmentManager.beginTransaction().replace(R.id.content_frame, technicalMapsFragment).commit();
				activity.actionBarTitle=activity.getString(R.string.drawer_technical_map_title);
			} else if (((item.getTitle().contains(activity.getString(R.string.drawer_graphs_title))))) {
				GraphsFragment graphsFragment = new GraphsFragment();
				activity.controller.onAdActionSimple(MapAction.MENU_SELECTION);
				activity.fragmentManager.beginTransaction().replace(R.id.content_frame, graphsFragment).commit();
				activity.actionBarTitle=activity.getString(R.string.drawer_graphs_title);
			} else if (((item.getTitle().contains(activity.getString(R.string.drawer_news_local_title))))) {
				// The three news entries share ListFragment and differ only in the category key
				// passed in: "LOCAL", "ARABWORLD" or "WORLD".
				ListFragment listArticlesFragment = new ListFragment("LOCAL");
				activity.controller.onAdActionSimple(MapAction.MENU_SELECTION);
				activity.fragmentManager.beginTransaction().replace(R.id.content_frame, listArticlesFragment).commit();
				activity.actionBarTitle=activity.getString(R.string.drawer_news_local_title);
			} else if (((item.getTitle().contains(activity.getString(R.string.drawer_news_regional_title))))) {
				ListFragment listArticlesFragment = new ListFragment("ARABWORLD");
				activity.controller.onAdActionSimple(MapAction.MENU_SELECTION);
				activity.fragmentManager.beginTransaction().replace(R.id.content_frame, listArticlesFragment).commit();
				activity.actionBarTitle=activity.getString(R.string.drawer_news_regional_title);
			} else if (((item.getTitle().contains(activity.getString(R.string.drawer_news_world_title))))) {
				ListFragment listArticlesFragment = new ListFragment("WORLD");
				activity.controller.onAdActionSimple(MapAction.MENU_SELECTION);
				activity.fragmentManager.beginTransaction().replace(R.id.content_frame, listArticlesFragment).commit();
				activity.actionBarTitle=activity.getString(R.string.drawer_news_world_title);
			} else if (((item.getTitle().contains(activity.getString(R.string.drawer_options_general_title))))) {
				PreferencesFragment preferencesFragment = new PreferencesFragment();
				activity.controller.onAdActionSimple(MapAction.MENU_SELECTION);
				activity.fragmentManager.beginTransaction().replace(R.id.content_frame, preferencesFragment).commit();
				activity.actionBarTitle=activity.getString(R.string.drawer_options_general_title);
			} else if (((item.getTitle().contains(activity.getString(R.string.drawer_options_city_title))))) {
				// An empty query opens the city chooser with no search applied;
				// SearchQueryListener builds the same fragment with the user's text instead.
				CityChoiceFragment cityChoiceFragment  = new CityChoiceFragment("");
				activity.controller.onAdActionSimple(MapAction.MENU_SELECTION);
				activity.fragmentManager.beginTransaction().replace(R.id.content_frame, cityChoiceFragment).commit();
				activity.actionBarTitle=activity.getString(R.string.drawer_options_city_title);
			} else if (((item.getTitle().contains(activity.getString(R.string.drawer_technical_map_title))))) {
				AlertFragment alertFragment = new AlertFragment();
				activity.controller.onAdActionSimple(MapAction.MENU_SELECTION);
				activity.fragmentManager.beginTransaction().replace(R.id.content_frame, alertFragment).commit();
				activity.actionBarTitle=activity.getString(R.string.drawer_technical_map_title);
			} else if (((item.getTitle().contains(activity.getString(R.string.drawer_weather_forecast_map_title))))) {
				// The map entry is the only one that reuses the activity's existing planetFragment
				// rather than building a new fragment. It hides the indeterminate progress
				// indicator and calls reload() on that fragment after the replace is committed.
				activity.fragmentManager.beginTransaction().replace(R.id.content_frame, activity.planetFragment).commit();
				activity.setProgressBarIndeterminateVisibility(false);
				activity.controller.onAdActionSimple(MapAction.MENU_SELECTION);
				activity.planetFragment.reload();				
				activity.actionBarTitle=activity.getString(R.string.drawer_weather_forecast_map_title);
			} else if (((item.getTitle().contains(activity.getString(R.string.drawer_weather_forecast_text_title))))) {
				WeatherDetailFragment weatherDetailFragment = new WeatherDetailFragment();
				activity.controller.onAdActionSimple(MapAction.MENU_SELECTION);
				activity.fragmentManager.beginTransaction().replace(R.id.content_frame, weatherDetailFragment).commit();
				activity.actionBarTitle=activity.getString(R.string.drawer_weather_forecast_text_title);
			} else if (((item.getTitle().contains(activity.getString(R.string.drawer_about_title))))) {
				// The about screen is the only entry that does not notify the controller.
				AboutFragment aboutFragment = new AboutFragment();
				activity.fragmentManager.beginTransaction().replace(R.id.content_frame, aboutFragment).commit();
				activity.actionBarTitle=activity.getString(R.string.drawer_about_title);
			} else if (((item.getTitle().contains(activity.getString(R.string.drawer_videos_title))))) {
				ListViewFragment myVideoListFragment = new ListViewFragment();
				activity.controller.onAdActionSimple(MapAction.MENU_SELECTION);
				activity.fragmentManager.beginTransaction().replace(R.id.content_frame, myVideoListFragment).commit();
				activity.actionBarTitle=activity.getString(R.string.drawer_videos_title);
			}
			
			
			
			// Runs after any non-header tap, whether or not a branch matched.
			activity.drawerLayout.closeDrawer(activity.drawerList);
		}

	}

}
