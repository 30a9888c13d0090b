/*
 * Loads the preference screen from XML and shows the current temperature and wind units in the
 * titles of their list entries. It then listens for changes to the shared preferences. A change to
 * either unit rewrites that entry's title. A change to the city value copies the matching list
 * label into "uaedisplayedfavoriscity".
 */
package com.apps.preferences;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;

import com.seltevex.uaeweather.R;

/**
 * Acts as its own change listener, so the three list fields must be set before registration in
 * onCreate.
 */
public class PreferencesFragment extends PreferenceFragment  implements
OnSharedPreferenceChangeListener {
	
	/**
	 * Kept as fields so the change callback can retitle the entries without looking them up again.
	 */
	ListPreference temperaturePref;
    ListPreference windPref;
    ListPreference cityPref;


    @SuppressWarnings("deprecation")
	@Override
      public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
         
          // Load the preferences from an XML resource
          addPreferencesFromResource(R.xml.preferences);
          
          // The title is the resource label, " : ", then the stored value, for example
          // "<temperature label> : C" when nothing has been stored yet.
          temperaturePref = (ListPreference)getPreferenceScreen().findPreference("temperature");
          temperaturePref.setTitle(getResources().getString(R.string.temperature_string)+ " : " +getPreferenceScreen().getSharedPreferences().getString("temperature", "C"));
         
          windPref = (ListPreference)getPreferenceScreen().findPreference("wind");
          windPref.setTitle(getResources().getString(R.string.wind_string)+ " : " +getPreferenceScreen().getSharedPreferences().getString("wind", "Kmph"));
         
          // The city entry is never retitled; it is kept only to map a stored city value to its
          // list label.
          cityPref = (ListPreference)getPreferenceScreen().findPreference("uaecityname");
          
          // Registered last because the callback dereferences the fields assigned above.
          getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
      }


	    @Override
	    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	    	// A detached fragment has no screen to update, so changes are ignored then.
	    	if (this.isDetached()) return;
	        if (key.equals("temperature")) {
	            String pref = sharedPreferences.getString("temperature", "c");
	            // Show the selected value in the title
	            if(getActivity() !=null)
	            {
	            	// getResources needs an attached activity, hence the getActivity check just
	            	// above.
	            	temperaturePref.setTitle(getResources().getString(R.string.temperature_string)+ " : " +pref);
	            }
	        }
	        
	        else if (key.equals("uaecityname")) {
	            // The map shows the list entry of the chosen city; a city the list lacks keeps its name.
	            int index = cityPref.findIndexOfValue(sharedPreferences.getString("uaecityname","Dubai"));
	            // findIndexOfValue gives -1 for a value not in the list, so nothing is written.
	            // The commit below fires this listener again with key "uaedisplayedfavoriscity",
	            // which matches no branch, so it does not recurse.
	            if (index >= 0)
	            	sharedPreferences.edit().putString("uaedisplayedfavoriscity", cityPref.getEntries()[index].toString()).commit();
	        }
	        
	        else if (key.equals("wind")) {
	            String pref = sharedPreferences.getString("wind", "Kmph");
	            // Show the selected value in the title
	            if(getActivity() !=null)
	            {
	            	windPref.setTitle(getResources().getString(R.string.wind_string)+ " : " +pref);
	            }
	        }

}

}
