package com.seltevex.uaeweather;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class AboutFragment extends Fragment {

	/**
	 * Holds the view inflated by the last onCreateView call.
	 */
	View rootView;
	
	
	  /**
	   * Passes false for attaching, so the fragment system adds the returned view to the container
	   * itself rather than the inflater adding it a second time.
	   */
	  @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	    // Inflate the layout for this fragment
	    rootView = inflater.inflate(
	        R.layout.aboutlayout, container, false);

	    TextView aboutText = (TextView) rootView.findViewById(R.id.TextView01);
	    aboutText.setTextColor(Color.BLACK);
	    aboutText.setText(this.getResources().getString(R.string.cpyrights_string));
	      ImageView img = (ImageView) rootView.findViewById(R.id.logoView);
	        img.setImageResource(R.drawable.logo_icon);
	        img  = (ImageView) rootView.findViewById(R.id.logomobilesoft);
	        img.setImageResource(R.drawable.logomobilesoftwhite);
	    return rootView;
	}
	
	
}
