package com.seltevex.uaeweather;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * Starts a city search from the text typed into the dialog's edit box; refresh brings the
 * search button back and hides the spinner.
 */
class CitySearchClickListener implements View.OnClickListener {
	final SelectCityActivity activity;

	CitySearchClickListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		ImageView searchButton = (ImageView) activity.dlg.findViewById(R.id.searchbutton);
		ProgressBar progressBar = (ProgressBar) activity.dlg.findViewById(R.id.search_progressbar);
		// The spinner takes the search button's place until refresh swaps them back.
		searchButton.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);

		EditText cityEditText = (EditText) activity.dlg.findViewById(R.id.citynameedittext);

		String cityName = cityEditText.getText().toString();
		// Passed exactly as typed: not trimmed, and possibly empty.
		activity.cityProvider.searchCities(cityName);

		// The keyboard is hidden after the search has started.
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(
				Context.INPUT_METHOD_SERVICE);

		// Hides the keyboard so the results list is visible.
		imm.hideSoftInputFromWindow(cityEditText.getWindowToken(), 0);
	}

}
