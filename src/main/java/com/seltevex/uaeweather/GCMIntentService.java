/*
 * Handles incoming cloud messages off the main thread and turns each new data message into a
 * status bar notification. onHandleIntent reads the message, title, action, id and date from the
 * intent. It uses isMessageStored and storeMessage to skip a message whose date and id equal the
 * last ones seen, and passes only MESSAGE_TYPE_MESSAGE deliveries to showNotification. The last
 * date and id live in private SharedPreferences named after MainActivity, so the check survives
 * restarts but remembers only one message.
 */
package com.seltevex.uaeweather;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GCMIntentService extends IntentService {

    /**
     * IntentService uses this name for its worker thread.
     */
    public GCMIntentService() {
	    super("GcmIntentService");
    }	

	/**
	 * Returns true only when both strings equal the stored pair; a null date or id never matches,
	 * since String.equals(null) is false.
	 */
	private boolean isMessageStored(Context context,String date, String id ) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				MainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
		String previousDate = sharedPref.getString("message_date", "");
		String previous_id = sharedPref.getString("message_id", "");
		return previousDate.equals(date) &&  previous_id.equals(id);
	}

	/**
	 * Overwrites the previous pair, so only the latest message is remembered; commit writes
	 * synchronously, which here runs on the worker thread rather than the UI thread.
	 */
	private void storeMessage(Context context, String date, String id) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				MainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("message_date", date);
		editor.putString("message_id", id);
		editor.commit();
	}
	
    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        String message=intent.getStringExtra("message");
		String action=intent.getStringExtra("actionname");
   	    String title= intent.getStringExtra("title");
	    String id = intent.getStringExtra("id");
		String date = intent.getStringExtra("date");
		
		// The pair is stored before the message type is checked, so send-error and deleted
		// deliveries, which produce no notification, still mark that date and id as seen.
		if(!isMessageStored(this,date,id)){
			 storeMessage(this, date, id);
		  	    GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		        String messageType = gcm.getMessageType(intent);
		        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
		           
		              if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
		                 } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
		                
		              } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
		            	  
		            	  showNotification(message,title,action);
		            	
		            	  
		              }
		       }
		}
		// Release the wake lock provided by the WakefulBroadcastReceiver, for a repeat too.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
    }
    
    /**
     * Builds an auto-cancelling notification that uses the message as both the short and the
     * expanded text, and that opens SplashActivity with an action chosen from action.
     */
    private void showNotification(String message, String title, String action){
    	
			
				NotificationCompat.Builder mBuilder =
         	    	     new NotificationCompat.Builder(this)
         	    	  		.setContentTitle(title)
            	        	.setSmallIcon(R.drawable.logo_icon)
            	        	.setStyle(new NotificationCompat.BigTextStyle().bigText(message)) 
            	        	.setContentText(message);
				    	    mBuilder.setAutoCancel(true);
				    	    Intent intent = new Intent(this, SplashActivity.class);
				    	    // Only the three known actions pass through unchanged; any other
				    	    // value, null included, becomes DEFAULT_NOTIFICATION_INTENT, and
				    	    // SplashActivity hands this action on to MainActivity.
				    	    if("OPEN_ALERT_FRAGMENT_ACTION".equals(action))
				    			intent.setAction("OPEN_ALERT_FRAGMENT_ACTION");
				    	    else if("OPEN_DETAILED_FORECAST_FRAGMENT_ACTION".equals(action))
				    			intent.setAction("OPEN_DETAILED_FORECAST_FRAGMENT_ACTION");
				    	    else if("OPEN_LOCAL_NEWS_FRAGMENT_ACTION".equals(action))
				    			intent.setAction("OPEN_LOCAL_NEWS_FRAGMENT_ACTION");
				    	    else
				    	    	intent.setAction("DEFAULT_NOTIFICATION_INTENT");
				    	    
							TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
							// Adds the back stack for the Intent (but not the Intent itself)
							stackBuilder.addParentStack(SplashActivity.class);
								// Adds the Intent that starts the Activity to the top of the stack
								stackBuilder.addNextIntent(intent);
		        
		        
		        // FLAG_UPDATE_CURRENT with request code 0 makes a newer notification replace the
		        // extras of the older pending intent; FLAG_IMMUTABLE, as a target of 31 and above needs.
		        mBuilder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
       	 NotificationManager mNotificationManager = (NotificationManager)  getSystemService(Context.NOTIFICATION_SERVICE);
      	  // The fixed id of 0 makes each new notification replace the one still shown instead of
      	  // stacking beside it.
      	  mNotificationManager.notify(0, mBuilder.build());
    }
}
