/*
 * Plays a three-step splash animation and then opens MainMenu. The title image runs the first
 * animation, and its end listener makes the text image visible and starts the second. The second's
 * end listener does the same for the path image and the third animation. When the third ends, a
 * message to mHandler waits one second and then replaces this activity with MainMenu. Each step
 * starts only from the previous step's end callback.
 */
package com.belmeto.app.catchme;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class Intro  extends Activity {

	/**
	 * mLogoText and mLogoPath are set visible only when their own animation step begins.
	 */
	ImageView mLogo,mLogoText,mLogoPath;
	Animation mAni1,mAni2,mAni3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		
	      // requestWindowFeature must be called before setContentView, or Android throws, so the
	      // window setup comes first.
	      requestWindowFeature(Window.FEATURE_NO_TITLE);
	      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	      setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
	      
	      setContentView(R.layout.intro);
			
			//create Animation
			mLogo = (ImageView)findViewById(R.id.intro_title);
			mLogoText = (ImageView)findViewById(R.id.intro_text);
			mLogoPath = (ImageView)findViewById(R.id.intro_path);
			// The three animations are loaded from the scale, alpha and translate resources in the
			// order they are chained below.
			mAni1 = AnimationUtils.loadAnimation(this, R.anim.scale);
			mAni2 = AnimationUtils.loadAnimation(this, R.anim.alpha);
			mAni3 = AnimationUtils.loadAnimation(this, R.anim.translate);
			mLogo.startAnimation(mAni1);
			mAni1.setAnimationListener(new AnimationListener(){

				@Override
				public void onAnimationEnd(Animation arg0) {
					mLogoText.setVisibility(View.VISIBLE);
					mLogoText.startAnimation(mAni2);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}

				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
			});
			
			mAni2.setAnimationListener(new AnimationListener(){

				@Override
				public void onAnimationEnd(Animation arg0) {
					mLogoPath.setVisibility(View.VISIBLE);
					mLogoPath.startAnimation(mAni3);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}

				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
			});		
			
			mAni3.setAnimationListener(new AnimationListener(){

				@Override
				public void onAnimationEnd(Animation arg0) {
					
					// A message with what 0 is the only kind handleMessage acts on, so it keeps
					// the last frame on screen for 1000 ms before leaving.
					mHandler.sendEmptyMessageDelayed(0,1000);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}

				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
			});				
		
	}
	
    /**
     * The no-argument Handler binds to the looper of the thread that builds this activity, which
     * is the main thread, so handleMessage runs on the UI thread.
     */
    Handler mHandler = new Handler() {

    	@Override
    	public void handleMessage(Message msg) {

    		if (msg.what == 0) {
    			// Finishing before the start removes the splash from the back stack, so Back from
    			// the menu never returns here.
    			finish();
    			Intent intent = new Intent(Intro.this, MainMenu.class);
				startActivity(intent);					
    		}
    		
    	}
    };


}
