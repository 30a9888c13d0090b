/*
 * Grid screen that lets the user jump to a page of the main activity's swipe pager. onCreate gets
 * the WeatherController from the ServiceLocator, fills the grid with arrow icons and hides the
 * pager in the controller's activity. Leaving by back or by picking an item shows the pager again,
 * and picking an item also scrolls the pager to that position.
 */
package com.seltevex.uaeweather;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.apps.model.WeatherController;
import com.apps.model.WeatherPreferences;
import com.apps.service.ServiceLocator;

import uk.co.jasonfry.android.tools.ui.SwipeView;

public class HomeActivity extends Activity implements AdapterView.OnItemClickListener{

	/**
	 * Seven entries, all the same arrow drawable; HomeGridAdapter receives this array for the grid
	 * cells.
	 */
	private static final Integer[] arrowIcons = { R.drawable.arrow1,R.drawable.arrow1,
		R.drawable.arrow1,R.drawable.arrow1,
		R.drawable.arrow1,R.drawable.arrow1,R.drawable.arrow1};
	
	GridView gridView;
	WeatherController controller;
	
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.homelayout); 
	        
	        controller = (WeatherController)ServiceLocator.instance.getService(WeatherPreferences.class.getName());
	       
	    	  gridView = (GridView) findViewById(R.id.gridView1);
	         
	            gridView.setOnItemClickListener(this);
	          
				     gridView.setAdapter(new HomeGridAdapter(this, this, arrowIcons));
	           
				    	
	         	
				
				     View pager = controller.getActivity().findViewById(R.id.real_view_switcher);
				     pager.setVisibility(View.INVISIBLE);
	    }
	    
	    
	    /**
	     * Renders v into a new ARGB_8888 bitmap of the view's current size: first the background,
	     * or plain white when there is none, then the view on top. The view must already be laid
	     * out, because a zero width or height makes Bitmap.createBitmap throw.
	     */
	    public Bitmap captureBitmap(View v){
	    	 Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),Bitmap.Config.ARGB_8888);
	         // Bind a canvas to it
	         Canvas canvas = new Canvas(returnedBitmap);
	         // Get the view's background
	         Drawable bgDrawable =v.getBackground();
	         if (bgDrawable!=null) 
	             //has background drawable, then draw it on the canvas
	             bgDrawable.draw(canvas);
	         else 
	             //does not have background drawable, then draw white background on the canvas
	             canvas.drawColor(Color.WHITE);
	       // draw the view itself on top
	         v.draw(canvas);

	         // return the bitmap
	         return returnedBitmap;
	    }
	    
	    @Override
	    public void onBackPressed() {
			super.onBackPressed();
			View pager = controller.getActivity().findViewById(R.id.real_view_switcher);
			
			pager.setVisibility(View.VISIBLE);
			  
	    }
	    
	    @Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			
	    	// The grid position is used directly as the page index; for example, the third cell
	    	// (position 2) scrolls to page 2.
	    	SwipeView pager = (SwipeView) controller.getActivity().findViewById(R.id.real_view_switcher);

	    	pager.scrollToPage(position);
	  	      
	       // Closing here skips onBackPressed, so the pager hidden in onCreate is shown here.
	       pager.setVisibility(View.VISIBLE);
	       this.finish();
		}


}
