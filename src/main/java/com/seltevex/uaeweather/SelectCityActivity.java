/*
 * Lets the user search for a city and choose it as the favorite, all inside a dialog shown over
 * this activity. onCreate registers the activity with the shared WeatherController, builds the
 * dialog with a search button and an empty list, and raises the soft keyboard. When the
 * controller's city list changes, refresh puts a new adapter over that list. Picking an entry
 * saves the city to the database, the controller and the default preferences, then dismisses the
 * dialog, which closes the activity through onDismiss.
 */
package com.seltevex.uaeweather;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ScaleXSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.apps.data.CityDatabaseHandler;
import com.apps.model.CityItem;
import com.apps.model.Refreshable;
import com.apps.model.WeatherController;
import com.apps.model.WeatherPreferences;
import com.apps.service.ServiceLocator;

public class SelectCityActivity extends Activity implements  DialogInterface.OnDismissListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, Refreshable   {
	ListView cityList;
	/**
	 * Null until onCreate builds it; refresh checks for null because the controller can call
	 * refresh at any time.
	 */
	Dialog dlg = null;
	WeatherController cityProvider ;
	



	 @Override
	    protected void onCreate(final Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
		    cityProvider = (WeatherController)ServiceLocator.instance.getService(WeatherPreferences.class.getName());
		    // Registered so refresh runs when the controller's city list changes, until onDestroy.
		    cityProvider.addListener(this);
		    
	        Resources res = this.getResources();
		     // Both spans cover only the first character and leave it looking unchanged (NORMAL
		     // style, scale 1.0); the title needs at least one character, or setSpan throws.
		     final SpannableStringBuilder sb = new SpannableStringBuilder(res.getString(R.string.selectcity_title_string));
		     final StyleSpan styleSpan = new StyleSpan(android.graphics.Typeface.NORMAL);
		     final ScaleXSpan scaleSpan = new ScaleXSpan(1.0f);
		 	  
		     sb.setSpan(styleSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		     sb.setSpan(scaleSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		        
		        dlg = new Dialog(this);
		        dlg.setContentView(R.layout.selectcitylayout);
		        dlg.setTitle(sb);
		        dlg.setCancelable(true);
		        dlg.setOnDismissListener(this);    
		   
		        
		        ImageView searchButton = ((ImageView)dlg.findViewById(R.id.searchbutton));  
		        searchButton.setOnClickListener(new CitySearchClickListener(this));
		         
		      
		        
		        
		        cityList = (ListView)dlg.findViewById(R.id.mylist2);
		        cityList.setOnItemSelectedListener(this);
		        cityList.setOnItemClickListener(this);
		        
		        // The list starts empty until a search fills it through refresh.
		        String[] values = new String[] { };
		        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
		            android.R.layout.simple_list_item_1, values);
		        cityList.setAdapter(adapter);
		        
		        dlg.show();
		         InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		         // SHOW_FORCED keeps the keyboard up for typing the search text until it is hidden
		         // explicitly.
		         imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	    }
	 
	  
	   @Override
	   protected void onDestroy() {
		   // Unregistering stops the controller from calling refresh on this destroyed activity or
		   // keeping it in its listener list.
		   cityProvider.removeListener(this);
		   super.onDestroy();
	   }

	   @Override
	   public void onDismiss(DialogInterface dialog) {
	        // Going back ends the activity, so every dismissal, whether a cancel, an outside touch
	        // or a city pick, closes it.
	        this.onBackPressed();
	        
	    }
	
	   @Override
	   public void refresh() {
			// A null list leaves the screen unchanged. Otherwise the progress bar is hidden, the
			// search button is shown again, and a fresh adapter shows each item of the list by its
			// toString text.
			if (cityProvider.getCityList() != null) {
				if (dlg != null) 
				{		
				dlg.findViewById(R.id.searchbutton).setVisibility(View.VISIBLE);
				dlg.findViewById(R.id.search_progressbar).setVisibility(View.INVISIBLE);
				
				}
		        
		      final ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(this,
		                android.R.layout.simple_list_item_1, cityProvider.getCityList().toArray());
		      if (cityList != null) {
		        cityList.setAdapter(adapter);
				}
		    }
			
		}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the controller's current list, which lines up with the rows because
		// refresh built the adapter from that same list. The choice is then written to the city
		// database, to the controller and to two preference keys.
		CityItem city = (CityItem)cityProvider.getCityList().get(position);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(cityProvider.getActivity());
		CityDatabaseHandler db = (CityDatabaseHandler) ServiceLocator.instance.getService(CityDatabaseHandler.class
				.getName());
		db.save(city.getDisplayName(), city.getCityName());
		cityProvider.setCityName(city.getCityName());
    	cityProvider.setFavoriteCity(city.getDisplayName());
        // Save favorite in the preference
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("uaedisplayedfavoriscity", city.getDisplayName());
        editor.putString("uaecityname", city.getCityName());
        editor.commit();
        // Closing the dialog closes the activity through onDismiss.
        dlg.dismiss();
	}

	/**
	 * Nothing is saved when the selection is cleared.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// Same steps as onItemSelected, but for a tap on a row, so a key selection and a tap both
		// lead to the same save and close.
		CityItem city = (CityItem)cityProvider.getCityList().get(position);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(cityProvider.getActivity());
		CityDatabaseHandler db = (CityDatabaseHandler) ServiceLocator.instance.getService(CityDatabaseHandler.class
				.getName());
		db.save(city.getDisplayName(), city.getCityName());
		cityProvider.setCityName(city.getCityName());
    	cityProvider.setFavoriteCity(city.getDisplayName());
        // Save favorite in the preference
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("uaedisplayedfavoriscity", city.getDisplayName());
        editor.putString("uaecityname", city.getCityName());
        editor.commit();
        // Closing the dialog closes the activity through onDismiss.
        dlg.dismiss();
	}
}
