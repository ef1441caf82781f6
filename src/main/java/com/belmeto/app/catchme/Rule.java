/*
 * Shows the rules screen in a fullscreen portrait window. It picks the Korean or English rules
 * image as the layout background from the current locale.
 */
package com.belmeto.app.catchme;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.util.Locale;

public class Rule extends Activity {

	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
	
		super.onCreate(savedInstanceState);		
		
	      // The window features are set before setContentView, as Android requires.
	      requestWindowFeature(Window.FEATURE_NO_TITLE);
	      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	      setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
	      
	      setContentView(R.layout.rule);
	      

		    Locale locale = getResources().getConfiguration().locale;
	        String current = locale.toString();
	        
	        LinearLayout back=(LinearLayout)findViewById(R.id.rulelayout);
	        
	        // Only "ko_KR" (ignoring case) selects the Korean image. For example, "ko" or "en_GB"
	        // get the English one.
	        if(current.equalsIgnoreCase("ko_KR")){

	        	back.setBackgroundResource(R.drawable.rule_kor);

	        }else{
	        	back.setBackgroundResource(R.drawable.rule_eng);

	        }
	}

}
