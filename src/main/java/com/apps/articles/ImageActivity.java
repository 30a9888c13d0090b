/*
 * Full-screen viewer for one image. onCreate requests the progress window feature, sets the layout
 * and action bar, and loads the ARTICLE_IMAGE extra into a network image view through the shared
 * Volley loader. ARTICLE_IMAGE_TEXT becomes the action bar title. A null or empty image URL hides
 * the image view. The menu handler finishes the activity on Up and opens the controller's font
 * size dialog for the font action.
 */
package com.apps.articles;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.apps.model.WeatherController;
import com.apps.model.WeatherPreferences;
import com.apps.service.ServiceLocator;
import com.seltevex.uaeweather.R;

public class ImageActivity extends Activity  {

	/**
	 * Shared Volley image loader; onCreate fetches it again if this field is null.
	 */
	ImageLoader imageLoader =
			AppController.getInstance().getImageLoader();
	
	private int layoutMode = 1;
	
	private int commentsCount = 0;
	private int likesCount = 0;
	
	


	
    /**
     * Every branch returns true, so unknown items are also reported as handled.
     */
    @Override public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
        	
            case android.R.id.home:
                finish();

                return true;

            case R.id.increase_font_action:
            	
            	
        		WeatherController weatherController = (WeatherController) ServiceLocator.getService(WeatherPreferences.class.getName());
            	
            	weatherController.getActivity().showFontSizeDialog(this);

                return true;

            default:
                // Take no action
                return true;
        }
    }
	
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		
		setContentView(R.layout.image_activity_layout);
		
		getActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.mybackactionbar));
		
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
        if (imageLoader == null) 
			imageLoader = AppController.getInstance().getImageLoader();
		
		NetworkImageView articlesImageView = (NetworkImageView) findViewById(R.id.articleimage);
        
        
		Intent intent = getIntent();
		
        // getStringExtra returns null for a missing extra, so an absent or empty URL both hide the
        // view.
        if (intent.getStringExtra("ARTICLE_IMAGE") == null || "".equals(intent.getStringExtra("ARTICLE_IMAGE")) ) {
        	articlesImageView.setVisibility(View.GONE);
        } else {
        	articlesImageView.setVisibility(View.VISIBLE);
        	articlesImageView.setImageUrl(intent.getStringExtra("ARTICLE_IMAGE"), imageLoader);
        }
		
        
		getActionBar().setTitle(intent.getStringExtra("ARTICLE_IMAGE_TEXT"));
		
		
		
	}
	
	

	

}
