/*
 * Shows the main menu with four image buttons and a background chosen from the current locale.
 * onCreate sets the fullscreen portrait window and inflates the layout. On every resume, onResume
 * picks the background and binds this activity as the click listener of each button. onClick sends
 * each button id to its action: start the game, show the rules, open the store search URL, or
 * close the menu.
 */
package com.belmeto.app.catchme;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Locale;

public class MainMenu extends Activity implements View.OnClickListener {

	ImageView start,other, rule, finish;
    /**
     * Opened by the "more" button with ACTION_VIEW. If no app can handle the URI, startActivity
     * throws ActivityNotFoundException.
     */
    String Url = "https://market.android.com/search?q=exampledev&so=1&c=apps";
	protected void onResume() 
	{
		
		  super.onResume();
			Log.d("devlog", "mainmenu onResume");
				    
			    Locale locale = getResources().getConfiguration().locale;
		        String current = locale.toString();
		        
		        RelativeLayout back=(RelativeLayout)findViewById(R.id.RelativeLayout1);
		        
		        // Only "ko_KR" (ignoring case) gives the Korean background. For example, "ko"
		        // alone or "en_US" both fall through to English.
		        if(current.equalsIgnoreCase("ko_KR")){

		        	back.setBackgroundResource(R.drawable.bg_kor);

		        }else{
		        	back.setBackgroundResource(R.drawable.bg_eng);

		        }
		        
				start = (ImageView)findViewById(R.id.start);
				other = (ImageView)findViewById(R.id.more);
				rule = (ImageView)findViewById(R.id.rule);	
				finish = (ImageView)findViewById(R.id.finish);
				
				start.setOnClickListener(this);
				other.setOnClickListener(this);
				rule.setOnClickListener(this);	
				finish.setOnClickListener(this);	
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
	
		super.onCreate(savedInstanceState);		
		
		Log.d("devlog", "mainmenu onCreate()");			
		
	      requestWindowFeature(Window.FEATURE_NO_TITLE);
	      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	      setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
	      
	      
	      
	      setContentView(R.layout.mainmenu);

	}

	public void onClick(View v) {
		int id = v.getId();
		
		switch(id) {
		case R.id.start:
			// The menu finishes before the game starts. Main's Yes path starts a new MainMenu when
			// the player quits.
			finish();
			Intent intent = new Intent(this, Main.class);
			startActivity(intent);
			break;
		case R.id.rule:
			// Rule opens on top without finishing the menu, so Back returns here.
			Intent intent2 = new Intent(this, Rule.class);
			startActivity(intent2);
			break;
		case R.id.more:
			Intent intent3 = new Intent(Intent.ACTION_VIEW);
			Uri u = Uri.parse(Url);
			intent3.setData(u);
			startActivity(intent3);
			break;
		case R.id.finish:
			// Only this activity is closed. Other activities in the task are left as they are.
			finish();
			break;
		}		
	}

}
