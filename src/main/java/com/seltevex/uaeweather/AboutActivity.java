package com.seltevex.uaeweather;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

public class AboutActivity extends Activity implements DialogInterface.OnDismissListener  {
	  @Override
	    protected void onCreate(final Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        Dialog dlg = new Dialog(this);
	        dlg.setContentView(R.layout.aboutlayout);
	        dlg.setTitle(this.getResources().getString(R.string.information_string));

	        //Dialog를 내부버튼 이외에 주변부를 눌렀을 때 Dismiss하도록 설정할 것인지를 정합니다.
	        dlg.setCancelable(true);
	        // Any dismissal, whether by the back key, an outside touch or code, now also ends the
	        // activity.
	        dlg.setOnDismissListener(this);
	        TextView aboutText = (TextView)dlg.findViewById(R.id.TextView01);
	        aboutText.setText(this.getResources().getString(R.string.cpyrights_string));
	          ImageView img = (ImageView) dlg.findViewById(R.id.logoView);
		        img.setImageResource(R.drawable.logo_icon);
		        img  = (ImageView) dlg.findViewById(R.id.logomobilesoft);
		        img.setImageResource(R.drawable.logomobilesoftwhite);
	        dlg.show();
	    } // end of onCreate
	   
	 
	   @Override
	   public void onDismiss(DialogInterface dialog) {
	        this.onBackPressed();
	    }
}
