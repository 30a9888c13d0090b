/*
 * Handles the search button of a CityChoiceFragment. It reads the typed city name and, when it is
 * non-empty, shows the spinner and asks the fragment's controller to search. The soft keyboard is
 * hidden on every click. The spinner is hidden again by the fragment's refresh once results exist.
 */
package com.apps.settings;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.seltevex.uaeweather.R;

class SearchClickListener implements View.OnClickListener {
	/**
	 * Gives access to the fragment's rootView and dataManager.
	 */
	final CityChoiceFragment fragment;
	SearchClickListener(CityChoiceFragment fragment)
	{this.fragment = fragment;}

	@Override
	public void onClick(View view) {
		
		ProgressBar progressBar = ((ProgressBar)fragment.rootView.findViewById(R.id.search_progressbar));
		
		EditText cityEditText = (EditText) fragment.rootView.findViewById(R.id.citynameedittext);
		
		String cityName = cityEditText.getText().toString();
		// An empty box is not searched, and shows no spinner.
		if (cityName != null)
		 if (!cityName.equals(""))
		 {
			 progressBar.setVisibility(View.VISIBLE); 
			 // The results arrive later through the controller calling the fragment's refresh.
			 fragment.dataManager.searchCities(cityName);
		 }
		
		InputMethodManager imm = (InputMethodManager)fragment.rootView.getContext().getSystemService(
			      Context.INPUT_METHOD_SERVICE);

		// Runs whether or not a search started, so an empty click still dismisses the keyboard.
		imm.hideSoftInputFromWindow(cityEditText.getWindowToken(), 0);
	}

}
