/*
 * Hosts the BrainTraining game view and links the activity lifecycle and key events to static
 * flags and the handler shared with BrainTraining. onCreate builds the view in the STOP state.
 * onPause releases the sound pool and sets error_stop. onResume builds a new pool, reloads the
 * four sounds and, if error_stop is set, schedules RUN again. The Back key opens a quit dialog
 * that holds back pending timer messages. No sends them again, and Yes resets the game and returns
 * to MainMenu. Volume keys change the music stream directly.
 */
package com.belmeto.app.catchme;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

public class Main extends Activity {
	
	/**
	 * Static so other code can play sounds. It is rebuilt on every resume because onPause releases
	 * it.
	 */
	static SoundPool soundPool;
	/**
	 * Sample ids returned by soundPool.load. Index 3 holds the buzzer resource. The ids are valid
	 * only for the pool that loaded them.
	 */
	static int[] sound;
	/**
	 * The single game view. The Yes button sets it to null after gameinit.
	 */
	static BrainTraining bt = null;
	/**
	 * Application context, set in onResume. The Yes button uses it to build the MainMenu intent.
	 */
	Context context;
	static Display display; 
	/**
	 * True while the quit dialog is open. onResume reads it to decide whether to set timeover.
	 */
	static boolean backpress = false;
	int aa;
	
    @Override
    protected void onDestroy()
    {
    	
    	super.onDestroy();
    	
    }
    
    @Override
    public void onStop()
    {
    	// mAdView is static and is checked for null before the listener is cleared and the ad is
    	// stopped.
    	if(BrainTraining.mAdView != null) 
    	{
	    	BrainTraining.mAdView.setListener(null);
	    	BrainTraining.mAdView.setEnabled(false);
	    	BrainTraining.mAdView.stopAd();
    	}
    	
    	super.onStop();
    	
    }
    
    @Override
    protected void onPause()
	{
		super.onPause();

		// Releasing here and building a new pool in onResume keeps one live pool per foreground
		// period.
		soundPool.release();
		
		// error_stop = 1 marks an interruption. onResume uses it to restart the RUN timer.
		BrainTraining.error_stop = 1;
		// timeover stays false until onResume or the No button sets it back to true.
		BrainTraining.timeover = false;
		
	};
	
	public void onResume()
	{
		super.onResume();
		
		// maxStreams is 1, so at most one sound plays at a time. The samples load asynchronously.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sound= new int[4];
		sound[0]=soundPool.load(this, R.raw.es008, 1);
		sound[1]=soundPool.load(this, R.raw.es005_kr, 1);
		sound[2]=soundPool.load(this, R.raw.es005_en, 1);
		sound[3]=soundPool.load(this, R.raw.buzzer, 1);
		context=getApplicationContext();
		if(BrainTraining.error_stop == 1)
		{
			// Removing before sending keeps at most one pending RUN, due 1000 ms after
			// resume.
			bt.mHandler_t.removeMessages(BrainTraining.RUN);
			bt.mHandler_t.sendEmptyMessageDelayed(BrainTraining.RUN,1000);

			BrainTraining.error_stop = 0;
		}

		// If the activity resumes while the quit dialog is still open, timeover stays false. The
		// No button then sets it to true.
		if(!backpress)
		{
			BrainTraining.timeover = true;
		}
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stored in a static field so other code can read the screen size.
        display=((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay(); //디스플레이 정보받아오기

        
        // The window features are set before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );

        
		bt = new BrainTraining(this);
		// The view is built and put in the STOP state before it becomes the content view.
		bt.state = BrainTraining.STOP;
		
		setContentView(bt);
	}

    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
    
        boolean ret = false;
        // Returning true from any case consumes the key. The default case returns false, so the
        // key is not consumed.
        AudioManager mAudioManager = (AudioManager)getSystemService(Activity.AUDIO_SERVICE);
        
        switch (keyCode) {        
	        case KeyEvent.KEYCODE_HOME : // 홈키
	            ret = true;
	            break;
	        
	        case KeyEvent.KEYCODE_BACK : // 리턴 키        	
	        	
	        	// While the dialog is open, pending Timeover and Touch_wrong are dropped. The wrong
	        	// and wrong_t flags are kept so that No can tell which step to restart.
	        	Main.backpress=true;
	        	BrainTraining.timeover=false;
	        	
	        	if(BrainTraining.wrong==true)
				{
					bt.mHandler_t.removeMessages(BrainTraining.Timeover);
				}
				if(BrainTraining.wrong_t==true)
				{

					bt.mHandler_t.removeMessages(BrainTraining.Touch_wrong);
				}
	            // The dialog is shown without waiting, and the Back key handling returns at once.
	            // Yes and No run later on the UI thread.
	            new AlertDialog.Builder(this)
	            	.setTitle(R.string.quit)
	            	.setMessage(R.string.back_message)
	            	.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() { 
		                  // The flags are cleared before gameinit so that nothing resumes a wrong
		                  // state.
		                  public void onClick(DialogInterface dialog, int whichButton) { 
	        				BrainTraining.wrong=false;
	        				BrainTraining.wrong_t=false;
	        				backpress=false;
	        				
	        				bt.gameinit();
	        				
	        				bt = null;
	        				finish();
	        				Intent intent = new Intent(context, MainMenu.class);
	        				// NEW_TASK is required because the intent is started from the
	        				// application context. SINGLE_TOP reuses a MainMenu that is already on
	        				// top of the stack.
	        				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        				startActivity(intent);	
	        				
		                  }
	            }) 
	            .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() { 
	                  public void onClick(DialogInterface dialog, int whichButton) 
	                  { 
	  					// The order matters here. timeover is restored first, and then each
	  					// pending message that Back dropped is re-sent with no delay.
	  					backpress = false;
	  					BrainTraining.timeover=true;
	                	  
	  					if(BrainTraining.wrong ==true)
	  					{
	  						// A cancelled wrong state resumes through Restart_dial, not Timeover.
	  						// wrong_t re-sends Touch_wrong immediately. Each flag is cleared only
	  						// after it has been checked.
	  						bt.mHandler_t.sendEmptyMessageDelayed(BrainTraining.Restart_dial, 0);
	  					}
	  					BrainTraining.wrong = false;
	  					if(BrainTraining.wrong_t==true)
	  					{		    						
	  						bt.mHandler_t.sendEmptyMessageDelayed(BrainTraining.Touch_wrong, 0);
	  					}
	  					BrainTraining.wrong_t = false;
	                  } 
	            }) 
	            .setOnKeyListener(new OnKeyListener()  
                {

					@Override

					public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) { 
		                	  if ( keyCode==KeyEvent.KEYCODE_BACK ) { 
			                      return true; // the back key cannot dismiss the dialog
			                  }

		                	  return false;  // In any other case ...
		            }
                }) 
	            .show();
	            ret = true;

	            break;
	        
	        case KeyEvent.KEYCODE_VOLUME_UP : // 음량 up
	        	// The music stream is adjusted directly, with the system volume UI shown, so the
	        	// game's sounds follow the keys.
	        	mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
	            ret = true;
	            break;
	            
	        case KeyEvent.KEYCODE_VOLUME_DOWN : // 음량 down
	        	mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
	            ret = true;
	            break;
	            
	        default : // 모든 키 무시      
	            ret = false;
        }    
        	
    	return ret;
    		
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) 
    {    
    	
        boolean ret = false;
        AudioManager mAudioManager = (AudioManager)getSystemService(Activity.AUDIO_SERVICE);
        
        switch (keyCode) {    

	        case KeyEvent.KEYCODE_VOLUME_UP : // 음량 up
	        	// On key release the volume UI is refreshed with ADJUST_SAME, which leaves the
	        	// level unchanged. The event is consumed.
	        	mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
	            ret = true;
	            break;
	            
	        case KeyEvent.KEYCODE_VOLUME_DOWN : // 음량 down
	        	mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
	            ret = true;
	            break;
	        
	        default : // 모든 키 무시      
	            ret = false;
        }
        

		return ret;        	
		
    }    

}
