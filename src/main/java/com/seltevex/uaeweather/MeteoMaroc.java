/*
 * Application class that starts ACRA crash reporting before the rest of startup runs. It then
 * keeps the application context in a static field and holds a settable CityModel.
 */
package com.seltevex.uaeweather;

import android.content.Context;

import com.apps.articles.AppController;
import com.apps.data.CityModel;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "YOUR_FORM_KEY")
public class MeteoMaroc extends AppController  {

	public void setCityModel(CityModel cityModel) {
		this.cityModel = cityModel;
	}
    
    private CityModel cityModel;

	private static Context appContext;

    @Override
    public void onCreate() {
        ACRA.init(this);
        super.onCreate();
        
        
        appContext=getApplicationContext();
    }

}
