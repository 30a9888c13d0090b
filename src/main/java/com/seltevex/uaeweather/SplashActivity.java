package com.seltevex.uaeweather;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import com.apps.data.CityModel;

/**
 * Splash screen; SplashThread waits, and a touch sets keepWaiting to false to end the wait early.
 */
public class SplashActivity extends Activity {

	// The thread to process splash screen events
	private Thread splashThread;
	
	CityModel cityModel;

	/**
	 * Written on the UI thread and read by the splash thread.
	 */
	protected boolean keepWaiting = true;

	// The amount of time in milliseconds to wait
	protected int timeoutMillis = 500;
	
	private boolean finished = false;

	/**
	 * Opens the main screen once, passing on the action that started the splash (a notification's).
	 */
	public void onSplashReady() {
		if (finished)
			return;
		finished = true;
		Intent intent = new Intent(this, MainActivity.class);
		intent.setAction(getIntent().getAction());
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.splash);
	
        TextView appnameTextView = (TextView)findViewById(R.id.appname_splash);
		// The font file is loaded from assets; if the file is missing, createFromAsset throws.
		Typeface font = Typeface.createFromAsset(getAssets(),"SCDUBAI.TTF");
		appnameTextView.setTypeface(font);
		
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setMessage(this.getResources().getString(R.string.serverproblem_string));
	    builder.setTitle(this.getResources().getString(R.string.app_name));   
	    // Not cancelable, so the only way out of the server error dialog is the quit button.
	    builder.setCancelable(false);
	    builder.setNegativeButton(this.getResources().getString(R.string.quit_string), new SplashQuitClickListener(this));
	    
	    final AlertDialog alertDialog = builder.create();
	    final SplashDialogHelper dialogHelper = new SplashDialogHelper(this,alertDialog);

		// Create a new thread
		splashThread = new SplashThread( this,  dialogHelper);
		    // Start the thread
		splashThread.start();
	}

	

		/** 
	 * Handle the touch event
	 */
	 @Override 
	public boolean onTouchEvent(MotionEvent evt)
	{
		// Check for down event
		if(evt.getAction() == MotionEvent.ACTION_DOWN)
        	
		{
			// Stop waiting
			 keepWaiting = false;
		}
		// Every touch is consumed, not only the down event.
		return true;
	}

}
