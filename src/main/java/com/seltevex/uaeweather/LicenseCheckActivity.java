package com.seltevex.uaeweather;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Window;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;

public class LicenseCheckActivity extends Activity{
	
	  // A handler on the UI thread.
    private Handler handler;
    private LicenseCheckerCallback licensePolicy;
    private LicenseChecker licenseChecker;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, or requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.splash);
        handler = new Handler();
        
        
         String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
      //Construct the LicenseCheckerCallback. The library calls this when done.
         licensePolicy = new LicenseCheckCallback(this);
     
         
        licenseChecker = new LicenseChecker(this, // Context
        		 // License Check Policy
        		new ServerManagedPolicy(this,new AESObfuscator(
        				obfuscationSalt,
              getPackageName(),
              deviceId)),
              "YOUR_BASE64_PUBLIC_KEY"  // Your public licensing key.
    );
       
        startLicenseCheck();
    }
    
    
    @Override
    protected Dialog onCreateDialog(int id) {
        boolean bRetry = false;
        // Id 1 gives the retry dialog; any other id gives the unlicensed dialog, whose positive
        // button reads Buy.
        if(id == 1) bRetry = true;
        return new AlertDialog.Builder(this)
                .setTitle("Window Tile")
                .setMessage(bRetry ? "Retry" : "unlicensed")
                .setPositiveButton(bRetry ? "Retry " : "Buy", new LicenseDialogClickListener(this, bRetry))
                .setNegativeButton(
                        "Quit",
                        new LicenseQuitClickListener(this)
                )
                .create();
        
    }
    
    /**
     * Turns the progress indicator on and starts an asynchronous check; the outcome arrives later
     * through the callback.
     */
    final void startLicenseCheck() {
        setProgressBarIndeterminateVisibility(true);
        licenseChecker.checkAccess(licensePolicy);
        
    }
    
    /**
     * Posting moves the handling onto the UI thread, because the licensing library calls its
     * callback from a background thread.
     */
    void showLicenseError(String eString)
    {
    	handler.post(new LicenseErrorRunnable(
                LicenseCheckActivity.this));
    }
    
    /**
     * Posts the license check result to the UI thread.
     */
    void onLicenseResult(final boolean isMax) {
    	handler.post(new LicenseResultRunnable(
                LicenseCheckActivity.this, isMax));
    }
    
    
  
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the checker's connection to the licensing service, so it does not stay bound
        // after the activity ends.
        licenseChecker.onDestroy();
    }
    
    // Salt for the license data obfuscator
    private static final byte[] obfuscationSalt = new byte[] { 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0};
}
