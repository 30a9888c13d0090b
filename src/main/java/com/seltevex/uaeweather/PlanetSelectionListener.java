/*
 * Maps the y value of an option selection to a part of the current forecast day and sets it on the
 * fragment's controller.
 */
package com.seltevex.uaeweather;

import com.apps.model.DayPart;
import com.apps.views.OnOptionSelectedListener;
import com.apps.views.OptionClickHandler;

class PlanetSelectionListener implements OnOptionSelectedListener {
	   final MainActivity.PlanetFragment fragment;

	   PlanetSelectionListener(MainActivity.PlanetFragment fragment) {
	      this.fragment = fragment;
	   }

	   @Override
	   public void onSelection(OptionClickHandler selector, int x, int y) {
	      // Rows 3 to 6 give morning, noon, evening and night, while x and any other y are
	      // ignored; for example, y = 5 keeps the current day and selects EVENING.
	      if(y == 3) {
	    	  this.fragment.controller.setDayState(this.fragment.controller.getCurrentDay(), DayPart.MORNING);
	      } else if(y == 4) {
	    	  this.fragment.controller.setDayState(this.fragment.controller.getCurrentDay(), DayPart.NOON);
	      } else if(y == 5) {
	    	  this.fragment.controller.setDayState(this.fragment.controller.getCurrentDay(), DayPart.EVENING);
	      } else if(y == 6) {
	    	  this.fragment.controller.setDayState(this.fragment.controller.getCurrentDay(), DayPart.NIGHT);
	      }
	   }
	}
