/*
 * Shows a search box and a result list of cities, and registers with the WeatherController as a
 * Refreshable. A search click goes through SearchClickListener to searchCities. The controller
 * later calls refresh, which fills the list from getCityList. Picking a row saves the city in
 * CityDatabaseHandler, the controller and the default preferences, then calls
 * MainActivity.onCitySelected. The listener is removed in onDestroyView.
 */
package com.apps.settings;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.apps.model.CityItem;
import com.apps.model.Refreshable;
import com.apps.model.WeatherController;
import com.apps.model.WeatherPreferences;
import com.apps.service.ServiceLocator;
import com.apps.data.CityDatabaseHandler;
import com.seltevex.uaeweather.MainActivity;
import com.seltevex.uaeweather.R;

/**
 * Lets the user search for a city and stores the chosen one as the favorite in the default shared
 * preferences and in CityDatabaseHandler.
 */
public class CityChoiceFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, Refreshable {
	/**
	 * Package-visible because SearchClickListener reads views through it.
	 */
	View rootView;
	ListView cityListView;
	/**
	 * Also used by SearchClickListener to start the search.
	 */
	WeatherController dataManager;
	String cityName = "";
	/**
	 * Used when the system makes the fragment again, as after a rotation.
	 */
	public CityChoiceFragment()
	{
	}
	/**
	 * cityName pre-fills the search box, which is searched at once when it is non-empty.
	 */
	public CityChoiceFragment(String cityName)
	{
		this.cityName = cityName;
	}
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 rootView = inflater.inflate(R.layout.selectcitylayout, container, false);
		 
		 // The service is looked up under the WeatherPreferences class name and used as a
		 // WeatherController.
		 dataManager =  ((WeatherController) ServiceLocator.instance.getService(WeatherPreferences.class.getName()));
		 dataManager.addListener(this);
		 ImageView searchButton = (ImageView) rootView.findViewById(R.id.searchbutton);
		 
		 // The listener reads rootView and dataManager from this fragment, so both are assigned
		 // before the click triggered below.
		 searchButton.setOnClickListener(new SearchClickListener(CityChoiceFragment.this));
		
		 cityListView = (ListView) rootView.findViewById(R.id.mylist2);
		 
		 // Selection and click both run the same save steps, so either input path picks a city.
		 cityListView.setOnItemSelectedListener(this);
		 cityListView.setOnItemClickListener(this);

		 // Starts with an empty list until refresh supplies results.
		 String citiesArray[] = new String[] {};
		 ArrayAdapter adapter = new ArrayAdapter<String>(rootView.getContext(),
			        android.R.layout.simple_list_item_1, citiesArray);
		 cityListView.setAdapter(adapter);

		 if (cityName != null)
		 if (!cityName.equals(""))
		 {
			 EditText cityEditText = (EditText) rootView.findViewById(R.id.citynameedittext);
			 cityEditText.setText(cityName);
		 }
		 // Runs a search at once with whatever is in the edit text, which is empty unless cityName
		 // was given; the click leaves an empty box unsearched.
		 searchButton.callOnClick();
		return rootView ;
	 }
		
		@Override
		public void refresh()
		{
			
		    
			// A null list leaves the spinner running and the list unchanged.
			if(dataManager.getCityList() !=null)
			{
				if(rootView !=null)
				{
					// Undoes SearchClickListener, which shows the spinner while a search runs.
					rootView.findViewById(R.id.searchbutton).setVisibility(View.VISIBLE);
					ProgressBar progressBar = ((ProgressBar)rootView.findViewById(R.id.search_progressbar));
					progressBar.setVisibility(View.INVISIBLE); 
					

				}
			
			// The adapter shows each item's toString, and row positions equal getCityList indices,
			// which the selection handlers rely on.
			ArrayAdapter adapter = new ArrayAdapter<Object>(rootView.getContext(),
			        android.R.layout.simple_list_item_1, dataManager.getCityList().toArray());
			
			if (cityListView!=null)
			{
				cityListView.setAdapter(adapter);
			}
			
			}
		}

		@Override
		public void onDestroyView() {
			// Removed before super so the controller no longer calls refresh on a torn-down view.
			dataManager.removeListener(this);
			super.onDestroyView();
		}
	    public void onItemSelected(AdapterView<?> parent, View view, int position,
	            long id) {
	    
	    	// The position is an index into the list refresh displayed, so the controller's list
	    	// must not have changed since.
	    	CityItem tempcity = (CityItem) dataManager.getCityList().get(position);
	    	
	    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(dataManager.getActivity());
	    	
			String name = preferences.getString("uaecityname","Dubai");
		 	String displayedFavoritCity = preferences.getString("uaedisplayedfavoriscity",  "دبي");
		 
		 	// The display name and the city name are stored together, both in the database and in
		 	// the two preference keys below.
		 	CityDatabaseHandler storage = (CityDatabaseHandler) ServiceLocator.instance.getService(CityDatabaseHandler.class.getName());
		 	storage.save(tempcity.getDisplayName(),tempcity.getCityName());
		 	dataManager.setCityName(tempcity.getCityName());
			dataManager.setFavoriteCity(tempcity.getDisplayName());
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("uaedisplayedfavoriscity", tempcity.getDisplayName());
			editor.putString("uaecityname", tempcity.getCityName());

			// commit writes synchronously, so the preferences hold the new city before the
			// activity is told.
			editor.commit();
	    		
	    
			
			((MainActivity)(getActivity())).onCitySelected();
	    	}
	    
	    public void onNothingSelected(AdapterView<?> parent) {
	      // Do nothing.
	    }

	    /**
	     * Same steps as onItemSelected: store, update the controller, write both keys, notify the
	     * activity.
	     */
	    public void onItemClick(AdapterView<?> parent, View view, int position,
	            long id) {
	    
	    	CityItem tempcity = (CityItem) dataManager.getCityList().get(position);
	  
	    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(dataManager.getActivity());
	    	
			String name = preferences.getString("uaecityname","Riyad");
		 	
		 
		 	CityDatabaseHandler storage = (CityDatabaseHandler) ServiceLocator.instance.getService(CityDatabaseHandler.class.getName());
		 	storage.save(tempcity.getDisplayName(),tempcity.getCityName());
		 	dataManager.setCityName(tempcity.getCityName());
			dataManager.setFavoriteCity(tempcity.getDisplayName());
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("uaedisplayedfavoriscity", tempcity.getDisplayName());
			editor.putString("uaecityname", tempcity.getCityName());
			editor.commit();

			
			((MainActivity)(getActivity())).onCitySelected();
	    	}
	    
	}
