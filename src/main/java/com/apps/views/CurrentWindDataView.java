package com.apps.views;

import com.apps.model.WeatherModel;
import com.apps.service.WeatherUtils;

/**
 * Variant of {@link WindDataView} that takes its wind icon and color
 * directly from the given model.
 */
public class CurrentWindDataView extends WindDataView{

	
	/**
	 * Passes nulls to the parent; the icon and color come later from setModel().
	 */
	protected CurrentWindDataView() {
		super(null, null);
	}

	@Override
	public void setModel(WeatherModel data) {
		// A null model is ignored, so the last icon and color stay in place.
		if(data!=null)
		{
			windIcon = data.getWindIcon();
			windColor = WeatherUtils.colorForLevel(data.getWindLevel());
			
			refreshDrawableState();
		}

	}

	/**
	 * Left empty: this view changes only through setModel().
	 */
	@Override
	public void refresh() {
	}

}
