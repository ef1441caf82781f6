/*
 * Runs a memory game inside a custom View: it draws a background and a growing set of pictures at
 * random non-overlapping spots, moves one of them while a level banner covers the screen, then
 * gives the player ten seconds to tap the moved one. One Handler sequences every phase with
 * delayed messages: SendMsg starts a round through firstStart, First_sam_girl waits and moves the
 * answer, First_girl_sam opens the tap window and the RUN countdown, and the hit, miss and timeout
 * paths post Image_view, Correct_answer, Touch_wrong, Timeover and Restart_dial. The view and its
 * overlays share the MemObj list, the answer index and many static flags and counters, and every
 * restart dialog resets them with the same sequence of calls. The HUD image views exist only after
 * recordView, so the first round must come before any score, level or timer update.
 */
package com.belmeto.app.catchme;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sec.android.ad.AdHubView;
import com.sec.android.ad.AdNotificationListener;
import com.sec.android.ad.info.AdSize;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

/**
 * Every overlay (HUD, level banner, hit result, miss view and arrow) is added to the activity with
 * addContentView at full display size, on top of this view.
 */
class BrainTraining extends View {

	/**
	 * Display size read from Main.display in addPicture and image_view; every overlay added with
	 * addContentView uses it, so it must be set before the first overlay.
	 */
	private int displayW, displayH;
	/**
	 * layout00 holds the level banner, layout01 the hit result, layout02 the miss view and
	 * layout03 the arrow; each is removed from its parent before it is inflated again, so at most
	 * one copy of each sits in the content view.
	 */
	private View layout00, layout01, layout02, layout03;
	private ImageView ivSec1, ivSec2;
	private ImageView ivScore1, ivScore2, ivScore3, ivScore4;
	private ImageView ivlevel1, ivlevel2;

	static AdHubView mAdView;
	int state;

	private static final int START = 1;
	
	static final int First_sam_girl = 2;
	static final int RUN = 10;
		
	static final int Correct_answer = 3;
	static final int Restart_dial = 4;
	static final int Image_view = 5;
	static final int Touch_wrong = 6;
	static final int First_girl_sam = 7;
	static final int SendMsg = 8;
	static final int Score = 9;
	static final int Timeover = 11;

	static final int STOP = 0;

	/**
	 * Counts round starts and hits and, being static, outlives an instance; firstStart builds the
	 * HUD only when it equals 1, and gameinit puts it back to 0.
	 */
	static int sun = 0;
	/**
	 * Current level, 1..31; on a restart firstStart adds level pictures plus one, so level 1
	 * starts with two and each later round adds one more.
	 */
	static int level = 1;
	static int score_total;
	
	
	/**
	 * dial is set while a restart path or the placement warning is pending and cleared by their
	 * reset code; touch gates onTouchEvent and the RUN countdown.
	 */
	static boolean dial = false;
	static boolean touch = false;	
	/**
	 * RUN and First_sam_girl only advance while timeover is true and otherwise keep re-posting
	 * themselves. wrong and wrong_t are true during the 2 s between a timeout or a wrong tap and
	 * its follow-up message.
	 */
	static boolean timeover = true;
	static boolean wrong = false;
	static boolean wrong_t = false;
	
	/**
	 * Index into MemObj of the object moved this round; onTouchEvent compares the tapped index
	 * with it and Correct_answer places the arrow over it.
	 */
	int answer;
	Rect rect;
	Random _Random;

	/**
	 * sam_girl is lowered by levelStart at levels 5, 10, 15, 20 and 25; girl_sam is the delay in
	 * ms from the move to the tap phase; First_sam_girl_count counts the 100 ms waiting ticks.
	 */
	int sam_girl = 5500, girl_sam = 2500, First_sam_girl_count = 0;
	/**
	 * When levelStart raises level to this value, the clear dialog is shown instead of another
	 * round.
	 */
	int last_level = 31;
	/**
	 * Countdown value, reset to 10 each round and decremented once per RUN tick while touch is
	 * true.
	 */
	private int secTime = 10;
	/**
	 * resultView picks the hit overlay (1 good, 2 great, 3 perfect) and mScore holds the points
	 * that scoreStart adds.
	 */
	private int resultView = 0, mScore =0;
	/**
	 * Cycles 0, 1, 2 so successive pictures take the three human_id images in turn.
	 */
	private int selection_image = 0;
	private String strSec;
	static int error_stop;
	/**
	 * Remaining seconds as last shown by RUN; onTouchEvent scores from it, and resets store 11
	 * until the next tick.
	 */
	private int sec_su;

	/**
	 * Digit images for 0..9, indexed by a single decimal digit; the score and level HUD use
	 * count_id, the timer num_id and the level banner mLevel_id.
	 */
	private int[] count_id = { R.drawable.score_level_0,
			R.drawable.score_level_1, R.drawable.score_level_2,
			R.drawable.score_level_3, R.drawable.score_level_4,
			R.drawable.score_level_5, R.drawable.score_level_6,
			R.drawable.score_level_7, R.drawable.score_level_8,
			R.drawable.score_level_9 };

	private int[] num_id = { R.drawable.time_0, R.drawable.time_1,
			R.drawable.time_2, R.drawable.time_3, R.drawable.time_4,
			R.drawable.time_5, R.drawable.time_6, R.drawable.time_7,
			R.drawable.time_8, R.drawable.time_9 };
	
	private int[] mLevel_id = { R.drawable.lev0,
			R.drawable.lev1, R.drawable.lev2,
			R.drawable.lev3, R.drawable.lev4,
			R.drawable.lev5, R.drawable.lev6,
			R.drawable.lev7, R.drawable.lev8,
			R.drawable.lev9 };

	/**
	 * Picture images indexed by MemoryObj.image, which addPicture keeps in 0..2.
	 */
	private int[] human_id = { R.drawable.human_01,
			R.drawable.human_02, R.drawable.human_03};


	/**
	 * restart makes the next round add level extra pictures; pass stays false after the placement
	 * warning until its yes button, so firstStart does not begin the waiting phase; girl allows
	 * only one miss sequence per round.
	 */
	boolean restart = true;
	boolean pass = true;
	boolean girl = true;
	/**
	 * Objects on the board: onDraw paints them in order and FindContains hit-tests them; every
	 * reset clears the list.
	 */
	ArrayList<MemoryObj> MemObj = new ArrayList<MemoryObj>();
	Activity mActivity;
	Context c;

	View v;
	ImageView iv;
	/**
	 * Opens Url with an ACTION_VIEW intent when the more-apps image is tapped.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		public void onClick(View view) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			Uri u = Uri.parse(Url);
			i.setData(u);
			c.startActivity(i);
		}
	};
	String Url = "http://www.samsungapps.com/topApps/topAppsList.as?radioValue=all&sortby=03&language=&mkt_keyword=avad&categoryID=all&category=&perPage=12&staticMarketingImageURL=http%3A%2F%2Fimg.samsungapps.com%2Fmarketing";
	/**
	 * Builds the HUD from R.layout.base, but it reaches the screen only in recordView on the first
	 * round. That round starts 1 s after construction.
	 */
	public BrainTraining(Context context) {
		super(context);
		Log.d("lee", "BrainTraining");

		state = STOP;

		mActivity = (Activity) context;
		c = context;
		LayoutInflater mInflater = mActivity.getLayoutInflater();
		// The HUD layout is inflated here but added to the activity only by recordView.
		v = mInflater.inflate(R.layout.base, null);

		iv = (ImageView) v.findViewById(R.id.moreapp);
		Log.d("lee", "iv : " + iv.getHeight());
		Log.d("lee", "iv : " + iv.getWidth());
		iv.setOnClickListener(onClickListener);
		mAdView = (AdHubView) v.findViewById(R.id.AdLayout);
		mAdView.init(c, "YOUR_AD_INVENTORY_ID", AdSize.BANNER);
		mAdView.startAd();
		mAdView.setListener(new AdNotificationListener() {

			@Override
			public void onAdReceived(AdHubView view) {
				// The more-apps image is hidden while an ad is shown.
				iv.setVisibility(View.GONE);

			}

			@Override
			public void onAdFailed(AdHubView view, Exception reason) {
				// no ad: show the "more apps" button instead
				iv.setVisibility(View.VISIBLE);
			}

		});

		sendMsg();
	
	}	
	
	

	/**
	 * Paints the scaled background, then each object's human image stretched into its rect; the
	 * bitmaps are decoded again on every draw.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		Log.d("lee", "ondraw");

	
		background_bitmap(canvas);
	
	
		 for(int i=0;i<MemObj.size();i++)
		 {
		 // The field rect is reused here as scratch.
		 rect = MemObj.get(i).rect;
			Log.d("lee", "rect" + i+"left : "+rect.left);
		 
		 
		 Bitmap bitmap =
		 BitmapFactory.decodeResource(this.getResources(),human_id[MemObj.get(i).image]);
		 
		 canvas.drawBitmap(bitmap, null, new Rect(rect.left,
		 rect.top,rect.right, rect.bottom), null);
		 }
		 
		 
	}

	
	/**
	 * Removes any pending RUN tick, so a later timeStart leaves just one countdown chain.
	 */
	private void timeStop() {
		Log.d("lee", "timeStop");
		mHandler_t.removeMessages(RUN);

	}
	/**
	 * Decodes the background, scales it to the full display size, draws it and recycles both
	 * bitmaps before returning.
	 */
	private void background_bitmap(Canvas canvas) {
		Log.d("lee", "background_bitmap");

		int displayWidth = Main.display.getWidth();
		int displayHeight = Main.display.getHeight();

		Bitmap background_bitmap_a = BitmapFactory.decodeResource(
				this.getResources(), R.drawable.background_test02);
		Bitmap background_bitmap_b = Bitmap.createScaledBitmap(
				background_bitmap_a, displayWidth, displayHeight, false);

		canvas.drawBitmap(background_bitmap_b, 0, 0, null);

		background_bitmap_a.recycle();

		background_bitmap_b.recycle();

	}

	/**
	 * Removing a pending SendMsg first keeps at most one round start queued; the round begins 1 s
	 * later.
	 */
	private void sendMsg() {
		Log.d("lee", "sendMsg");

		mHandler_t.removeMessages(SendMsg);
		mHandler_t.sendEmptyMessageDelayed(SendMsg, 1000);
	}

	/**
	 * Looks up the HUD digit views; scoreInit, scoreStart, levelStart and RUN all set images on
	 * these fields, so this must run before any of them.
	 */
	private void recordView() {
		Log.d("lee", "recordView");

		ivScore1 = (ImageView) v.findViewById(R.id.thous);
		ivScore2 = (ImageView) v.findViewById(R.id.hund);
		ivScore3 = (ImageView) v.findViewById(R.id.ten);
		ivScore4 = (ImageView) v.findViewById(R.id.one);
		ivlevel1 = (ImageView)v.findViewById(R.id.img_level1);
		ivlevel2 = (ImageView)v.findViewById(R.id.img_level2);
		ivSec1 = (ImageView) v.findViewById(R.id.time_sec1);
		ivSec2 = (ImageView) v.findViewById(R.id.time_sec2);

		// displayW and displayH are set by addPicture, which firstStart calls before this.
		mActivity.addContentView(v, new LinearLayout.LayoutParams(displayW,
				displayH));
		v.setVisibility(View.INVISIBLE);
		v.setVisibility(View.VISIBLE);

	}

	/**
	 * Creates one MemoryObj at a random free spot and appends it to MemObj. Each attempt draws a
	 * size and a position, rejects spots past the screen edge or overlapping an existing object,
	 * and stops at the first free one; if all 1000 attempts fail, the last attempted rect is kept
	 * anyway.
	 */
	public void addPicture() {
		if (selection_image == 3)
			selection_image = 0;
		Log.d("lee", "addPicture");
		MemoryObj mMemObj = new MemoryObj();
		Rect rect = new Rect();
		_Random = new Random();
		int x, y;
		displayW = Main.display.getWidth();
		displayH = Main.display.getHeight();
		boolean overlaps;

		for (int j = 0; j < 1000; j++) {
			// After 900 failed attempts the screen counts as too full: the warning dialog is shown
			// and pass is cleared, while the loop goes on with its remaining attempts. The
			// dialog's yes button resets to level 1 and starts a new round.
			if (j == 900) {
				dial = true;

				pass = false;
				new AlertDialog.Builder(mActivity)
						.setMessage(R.string.morepicture)
						.setTitle(R.string.warning)
						.setPositiveButton(R.string.yes,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

										MemObj.clear();
										restart = true;
										girl = true;

										pass = true;
										dial = false;
										secTime = 10;
										sec_su=11;
										touch = false;
										state = STOP;
										levelStart(1);
										scoreInit();
										scoreStop();
										invalidate();
										sendMsg();

									}
								})
						.setOnKeyListener(new DialogInterface.OnKeyListener() {

							public boolean onKey(DialogInterface dialog,
									int keyCode, KeyEvent event) {

								return (keyCode == KeyEvent.KEYCODE_BACK);

							}
						}).show();

			}

			// side length scaled from 50..79 px on a 480x800 screen
			int rectsize = Math.abs(_Random.nextInt(30) + 50);
			// Example on 480x800: x is in 0..409 and y in 20..619, then any y below 160 becomes
			// 160..199, so tops never sit above a fifth of the height; a 79-wide rect at x 409
			// ends at 488 and is rejected below.
			x = _Random
					.nextInt(displayW - displayW * 70 / 480);
			y = _Random.nextInt(displayH - displayH * (100 + 100) / 800) + displayH * 20/ 800;
			if (y < displayH / 5) {
				y = (displayH / 5)
						+ (_Random.nextInt(40)) * displayH / 800;
			}
			rect.left = x;

			rect.top = y;
			rect.right = rect.left + displayW * (rectsize) / 480;

			rect.bottom = rect.top + displayH * (rectsize) / 800;

			// Rects crossing the right or bottom edge are dropped and the loop draws again.
			if (rect.right > displayW || rect.bottom > displayH) {

			} else {
				overlaps = false;
				for (int i = 0; i < MemObj.size(); i++) {
					if (Rect.intersects(rect, MemObj.get(i).rect))
						// 위 좌표 중복을 피하지 못 하니
						overlaps = true;
				}
				if (!overlaps)
					break;
			}

		}
		mMemObj.image = selection_image;
		selection_image++;
		mMemObj.rect = rect;
		MemObj.add(mMemObj);
		// Adding a picture also cancels any running countdown.
		timeStop();

	}

	/**
	 * Sets up a round: adds one picture (plus level more when restart is set), builds the HUD on
	 * the first round, shows the see toast, replaces the level banner with a hidden one in the
	 * locale's layout, and starts the waiting phase unless the placement warning cleared pass.
	 */
	private void firstStart(int state) {
		Log.d("lee", "firstStart : "+state);
		String current;
		
		touch = false;
		addPicture();
		if (restart) {
			for (int i = 0; i < level; i++) {
				addPicture();
			}

			restart = false;
		}

		// sun is 1 only on the first round after construction or gameinit, because image_view also
		// increments it. So the HUD is added once, and recordView must run before any score, level
		// or timer image is set.
		if (state == 1) {
			recordView();


			// The digit split needs score_total in 0..9999; e.g. 1230 shows 1, 2, 3, 0.
			ivScore1.setImageResource(count_id[score_total/1000]);
			ivScore2.setImageResource(count_id[(score_total%1000)/100]);
			ivScore3.setImageResource(count_id[(score_total%100)/10]);
			ivScore4.setImageResource(count_id[score_total%10]);
			ivlevel1.setImageResource(count_id[level / 10]);
			ivlevel2.setImageResource(count_id[level % 10]);

			// The timer starts out showing 10.
			ivSec1.setImageResource(num_id[1]);
			ivSec2.setImageResource(num_id[0]);

		

		}
		Toast.makeText(c, R.string.see, Toast.LENGTH_SHORT).show();

		LayoutInflater inflater = mActivity.getLayoutInflater();

		Locale me = getResources().getConfiguration().locale;
		current = me.toString();
		Log.d("lee", current);

		if (layout00 != null)
			((ViewGroup) layout00.getParent()).removeView(layout00);
		// The locale string ko_KR selects the Korean banner layout; every other locale gets the
		// _en one.
		if (current.equalsIgnoreCase("ko_KR"))

		{

			layout00 = inflater.inflate(R.layout.firstlevel01, null);
		}

		else {

			layout00 = inflater.inflate(R.layout.firstlevel01_en, null);

		}

		mActivity.addContentView(layout00, new LinearLayout.LayoutParams(
				displayW, displayH));

		ImageView mLevel01 = (ImageView) layout00
				.findViewById(R.id.img_level0001);
		ImageView mLevel02 = (ImageView) layout00
				.findViewById(R.id.img_level0002);
		// Level 12 shows mLevel_id[1] and mLevel_id[2]; the two digits cover levels up to 99.
		mLevel01.setImageResource(mLevel_id[level / 10]);
		mLevel02.setImageResource(mLevel_id[level % 10]);
		layout00.setVisibility(View.INVISIBLE);
		if (pass)
			mHandler_t.sendEmptyMessage(First_sam_girl);
	}

	
	/**
	 * Runs every timed step on the thread that created the view; the message codes are the static
	 * ints above, all below 15, which gameinit relies on when it clears codes 0..14.
	 */
	Handler mHandler_t = new Handler() {
		public void handleMessage(Message msg) {
			

			switch (msg.what) {
			// Waits 50 ticks of 100 ms, about 5 s, with every picture in place, then moves the
			// answer and shows the banner.
			case First_sam_girl:
				Log.d("lee", "First_sam_girl");
				// While the back-press flag is set or timeover is false, the message is re-posted
				// with no delay and the tick count does not advance.
				if (Main.backpress || !timeover) {
					mHandler_t.sendEmptyMessage(First_sam_girl);
					break;
				}
				Log.d("lee","First_sam_girl_count : "+First_sam_girl_count);
				First_sam_girl_count++;
				if (First_sam_girl_count < 50) {
					mHandler_t.sendEmptyMessageDelayed(
							First_sam_girl, 100);
				} else {
					First_sam_girl_count = 0;
					Rect rect = new Rect();
					int x, y;

					int ran = _Random.nextInt();

					// If a reset emptied the list, the pictures are refilled first so the modulo
					// below never divides by zero.
					if (MemObj.size() == 0) {
						addPicture();
						if (restart) {

							for (int i = 0; i < level; i++) {
								addPicture();
							}

							restart = false;
						}
					}
					// The remainder lies in -(size-1)..size-1, so abs gives a valid index; e.g.
					// ran -7 with 3 objects gives -1, so answer 1.
					answer = Math.abs(ran % MemObj.size());
					Log.d("lee", "int size : " + ran + "//" + MemObj.size()+"//"+answer);
					for (int j = 0; j < 1000; j++) {
						if (j == 900) {

							dial = true;
							pass = false;
							new AlertDialog.Builder(c)
									.setMessage(R.string.morepicture)
									.setTitle(R.string.warning)
									.setPositiveButton(
											R.string.yes,
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int whichButton) {

													MemObj.clear();
													restart = true;
													girl = true;

													pass = true;

													dial = false;
													secTime = 10;
													sec_su = 11;
													touch = false;
													state = STOP;
													levelStart(1);
													scoreInit();
													scoreStop();
													invalidate();
													sendMsg();

												}
											})
									.setOnKeyListener(
											new DialogInterface.OnKeyListener() {

												public boolean onKey(
														DialogInterface dialog,
														int keyCode,
														KeyEvent event) {

													return (keyCode == KeyEvent.KEYCODE_BACK);

												}
											}).show();

						}
						// Uses the same placement rules as addPicture, but keeps the answer's
						// current size. The answer's old rect is still in the overlap check, so
						// the object moves away from it when space allows.
						x = _Random.nextInt(displayW - displayW * (70) / 480);
						y = (_Random.nextInt(displayH - displayH * (200)
								/ 800))
								+ displayH * 20/ 800;

						if (y < displayH / 5) {
							y = (displayH / 5)
									+ (_Random.nextInt(40))
									* displayH / 800;
						}
						rect.left = x;
						rect.top = y;
						rect.right = rect.left
								+ MemObj.get(answer).rect
										.width();
						rect.bottom = rect.top
								+ MemObj.get(answer).rect
										.height();
						if (rect.right > displayW
								|| rect.bottom > displayH) {

						} else {
							boolean overlaps = false;
							for (int i = 0; i < MemObj.size(); i++) {
								if (Rect.intersects(rect, MemObj.get(i).rect))
									// 위 좌표 중복을 피하지 못 하니
									overlaps = true;
							}
							if (!overlaps)
								break;
						}

					}
					// Replaces the answer's rect with the new spot; invalidate redraws the board
					// behind the banner that becomes visible next.
					MemObj.get(answer).rect = rect;
					invalidate();
					layout00.setVisibility(View.VISIBLE);

					String current;
					Locale me = getResources().getConfiguration().locale;
					current = me.toString();
					Log.d("lee", current);
					// Sound 1 plays for ko_KR, sound 2 otherwise.
					if (current.equalsIgnoreCase("ko_KR"))
						Main.soundPool.play(Main.sound[1], 1, 1, 0, 0, 1);
					else
						Main.soundPool.play(Main.sound[2], 1, 1, 0, 0, 1);
					secTime = 10;
					Log.d("lee","first_sam_girl");
					// The tap phase opens girl_sam ms later, 2500 unless changed.
					mHandler_t.sendEmptyMessageDelayed(
							First_girl_sam, girl_sam);

				}

				break;
	
			// Counts down once per second. sec1 and sec2 are the tens and units digits, and sec_su
			// ends up equal to secTime: e.g. secTime 7 gives 0 and 7, string 07, sec_su 7.
			case RUN:
				Log.d("lee", " RUN");
				if (timeover) {
					if (touch) {
						secTime--;
					}
					Log.d("lee", "mHandler_t : " + secTime);
					int sec1 = secTime / 10;
					int sec2 = secTime % 10;					

					strSec = Integer.toString(sec1) + Integer.toString(sec2);
					sec_su = Integer.parseInt(strSec);
					if(error_stop ==1)
						mHandler_t.removeMessages(RUN);
					// On reaching 0 the miss sequence runs once: the miss view now, the arrow
					// after 1 s through Correct_answer, Timeover after 2 s and the restart dialog
					// 1 s after that.
					if (sec_su == 0 && girl) {
						girl = false;
						Log.d("lee", "timer");
						mHandler_t.removeMessages(RUN);
						touch = false;
						bad_view();
						correct_answer();
						wrong = true;
						mHandler_t.sendEmptyMessageDelayed(Timeover, 2000);
					}

					ivSec1.setImageResource(num_id[sec1]);
					ivSec2.setImageResource(num_id[sec2]);

					// The chain stops at 0 and is otherwise re-posted for the next second; with
					// touch false the value does not change.
					if (sec_su == 0)
						mHandler_t.removeMessages(RUN);
					else
						mHandler_t.sendEmptyMessageDelayed(RUN, 1000);

				} else {

					// While timeover is false the countdown is frozen but keeps polling every
					// second.
					mHandler_t.sendEmptyMessageDelayed(RUN, 1000);

				}
				break;
		
			// Second step of the timeout path; reStart posts Restart_dial 1 s later.
			case Timeover:
				Log.d("lee", "Timeover");
				wrong = false;
				reStart();
				break;
	
			// Hides the miss view and adds the arrow overlay pointing at the answer.
			case Correct_answer:
				Log.d("lee", "Correct_answer");
				layout02.setVisibility(View.INVISIBLE);

				LayoutInflater inflater2 = mActivity
						.getLayoutInflater();
				if (layout03 != null)
					((ViewGroup) layout03.getParent()).removeView(layout03);
				layout03 = inflater2
						.inflate(R.layout.arrowview, null);

				Bitmap bitmap02 = BitmapFactory.decodeResource(
						getResources(), R.drawable.arrow);

				int mHeight = bitmap02.getHeight();
				int mWidth = bitmap02.getWidth();
	

				// The arrow is centred above the answer by padding: rect left 100, width 60 and a
				// 40x50 arrow give left padding 110, and rect top 300 gives top padding 250.
				layout03.setPadding(MemObj.get(answer).rect.left+ MemObj.get(answer).rect.width()/2-mWidth/2, MemObj .get(answer).rect.top-mHeight, 0, 0);

				mActivity.addContentView(layout03,
						new LinearLayout.LayoutParams(displayW,
								displayH));

				break;

			// Offered after a timeout: yes resets to level 1 and starts a round 1 s later, no
			// clears all state with gameinit and returns to MainMenu.
			case Restart_dial:
				Log.d("lee", "Restart_dial");

				if(layout03 !=null)
				layout03.setVisibility(View.INVISIBLE);

				new AlertDialog.Builder(c)
						.setMessage(R.string.restart)
						.setTitle(R.string.time)
						.setPositiveButton(R.string.yes,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {

										MemObj.clear();

										girl = true;

										restart = true;
										dial = false;
										scoreInit();
										scoreStop();

										state = STOP;
										levelStart(1);
										scoreInit();
										scoreStop();
										touch = false;
										sec_su = 11;
										secTime = 10;
										invalidate();
										sendMsg();

									}
								})
						.setNegativeButton(R.string.no,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {

										gameinit();
										mActivity.finish();
										Intent intent = new Intent(
												c,
												MainMenu.class);
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
												| Intent.FLAG_ACTIVITY_SINGLE_TOP);
										mActivity.startActivity(intent);

									}
								})
						.setOnKeyListener(
								new DialogInterface.OnKeyListener() {

									public boolean onKey(
											DialogInterface dialog,
											int keyCode,
											KeyEvent event) {

										// Returning true for BACK consumes the key, so the dialog
										// can't be dismissed with it and a button must be chosen.
										return (keyCode == KeyEvent.KEYCODE_BACK);

									}
								}).show();

				break;

			// image_view posts this message before onTouchEvent posts the next SendMsg with the
			// same 1 s delay, so it runs first and firstStart's banner shows the raised level.
			case Image_view:
				Log.d("lee", "Image_view");

				layout01.setVisibility(View.INVISIBLE);

				scoreStart();

				levelStart(2);

			
				// Reached after a hit at level 30, the one level where onTouchEvent queues no next
				// round; no here ends with gameinit and finish only.
				if (level == last_level) {
					new AlertDialog.Builder(c)
							.setMessage(R.string.restart)
							.setTitle(R.string.clear)
							.setPositiveButton(
									R.string.yes,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {

											MemObj.clear();

											restart = true;
											girl = true;
											dial = false;
											secTime = 10;
											sec_su = 11;
											touch = false;
											scoreInit();
											scoreStop();
											state = STOP;
											levelStart(1);
											scoreInit();
											scoreStop();
											invalidate();
											sendMsg();

										}
									})
							.setNegativeButton(
									R.string.no,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {

											gameinit();
											mActivity.finish();

										}
									})
							.setOnKeyListener(
									new DialogInterface.OnKeyListener() {

										public boolean onKey(
												DialogInterface dialog,
												int keyCode,
												KeyEvent event) {

											return (keyCode == KeyEvent.KEYCODE_BACK);

										}
									}).show();
				}

				
				break;

			// Second step of the wrong-tap path, 2 s after the tap.
			case Touch_wrong:
				Log.d("lee", "Touch_wrong");
				wrong_t = false;

				gameReStart();
				break;
	
			// Opens the tap phase: enables touches, hides the banner and starts a single countdown
			// chain from 10.
			case First_girl_sam:
				Log.d("lee", "First_girl_sam");
				touch = true;
				timeStop();
				Toast.makeText(c, R.string.move, Toast.LENGTH_SHORT).show();
				layout00.setVisibility(View.INVISIBLE);
				secTime = 10;
				Log.d("lee","first_girl_sam");
				timeStart();
				break;
	
			// Starts a round and marks the state as START; invalidate shows the picture that
			// firstStart added.
			case SendMsg:
				Log.d("lee", "SendMsg");
				sun++;
				timeStop();

				firstStart(sun);
				state = START;
				invalidate();

				break;
			}

		}
	};


	/**
	 * Taps count only while touch is true, from First_girl_sam until the first hit or miss;
	 * otherwise the event is not consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (!touch)
			return false;

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int touched;
			int coordinateXX = (int) event.getX();
			int coordinateYY = (int) event.getY();

			touched = FindContains(coordinateXX, coordinateYY);
			// Taps on empty space are consumed and ignored.
			if (touched == -1) {

				return true;
			}
			if (touched == answer) {

				touch = false;
				// Points follow the remaining seconds: 1..4 gives 10 (good), 5..7 gives 50
				// (great), anything else gives 100 (perfect). A tap after the first tick leaves 9,
				// so 100.
				int mSec = sec_su;
				Log.d("lee", "mSec : " + mSec);
				if (mSec >= 1 && mSec < 5) {
					resultView = 1;
					mScore =10;

				} else if (mSec >= 5 && mSec < 8) {
					resultView = 2;
					mScore =50;

				} else {
					resultView = 3;
					mScore =100;

				}

				Log.d("lee", "result : " + resultView);

				image_view (resultView);
				state = STOP;
				// The next round is queued only below level 30, so the hit that raises level to 31
				// leads to the clear dialog instead.
				if (level < last_level-1) {
						invalidate();
						sendMsg();
				}
			
			} else {
				// A wrong tap runs the miss sequence once: miss view, arrow after 1 s, then
				// gameReStart through Touch_wrong after 2 s.
				if (girl) {
					
					girl = false;
					touch = false;
					bad_view();
					correct_answer();
					wrong_t = true;
					mHandler_t.sendEmptyMessageDelayed(Touch_wrong, 2000);
				}
			}

			return true;
		}
		return false;
	}

	/**
	 * Plays the hit sound and adds the good, great or perfect overlay for r; Image_view hides it 1
	 * s later and applies the score and level.
	 */
	private void image_view(int r) {
		Log.d("lee", "image_view");
		sun++;
		displayW = Main.display.getWidth();
		displayH = Main.display.getHeight();
		
		LayoutInflater inflater = mActivity.getLayoutInflater();
		Main.soundPool.play(Main.sound[0], 1, 1, 0, 0, 1);
		if (layout01 != null)
			((ViewGroup) layout01.getParent()).removeView(layout01);
		if (r == 1) {

			layout01 = inflater.inflate(R.layout.goodview, null);
			
		}

		else if (r == 2) {

			layout01 = inflater.inflate(R.layout.grateview, null);
			
		}

		else if (r == 3 || r==0) {

			layout01 = inflater.inflate(R.layout.perfectview, null);
			
		}

		mActivity.addContentView(layout01, new LinearLayout.LayoutParams(
				displayW, displayH));

		secTime = 10;

		mHandler_t.sendEmptyMessageDelayed(Image_view, 1000);

	}

	/**
	 * Cancels every pending handler message and puts all round state back to level 1 with a zero
	 * score; sun returns to 0, so the next firstStart builds the HUD again. Needs recordView to
	 * have run, since scoreInit and levelStart set HUD images.
	 */
	public void gameinit() {

	
		for (int i = 0; i < 15; i++) {

			if (mHandler_t.hasMessages(i)) {

				mHandler_t.removeMessages(i);

			}

		}
	
		sun=0;
		sec_su = 0;
		dial = true;
		MemObj.clear();
		
		girl = true;
		restart = true;
		
		dial = false;
		secTime = 10;
		sec_su = 11;
	
		touch = false;
	
		scoreInit();
		scoreStop();
		state = STOP;
		levelStart(1);
		scoreInit();
		scoreStop();


	}

	/**
	 * Wrong-tap dialog with the same yes and no outcomes as Restart_dial; layout03 is already set
	 * because Correct_answer ran 1 s before Touch_wrong.
	 */
	private void gameReStart() {
		sec_su = 0;
		dial = true;
		layout03.setVisibility(View.INVISIBLE);

		new AlertDialog.Builder(mActivity).setMessage(R.string.restart)
				.setTitle(R.string.wrong)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						MemObj.clear();

						girl = true;
						restart = true;
						dial = false;
						secTime = 10;
						sec_su = 11;
						touch = false;
						scoreInit();
						scoreStop();
						state = STOP;
						levelStart(1);
						scoreInit();
						scoreStop();
						invalidate();

						sendMsg();
					}
				})
				.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						gameinit();
						mActivity.finish();
						Intent intent = new Intent(c, MainMenu.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						mActivity.startActivity(intent);
					}
				})
				.setOnKeyListener(new DialogInterface.OnKeyListener() {

					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						return (keyCode == KeyEvent.KEYCODE_BACK);
					}
				}).show();
	}

	/**
	 * Returns the index of the first object whose rect contains the point, or -1; placement keeps
	 * rects apart, so normally at most one matches.
	 */
	int FindContains(int x, int y) {
		int i;
		for (i = 0; i < MemObj.size(); i++) {
			if (MemObj.get(i).rect.contains(x, y))
				return i;
		}
		return -1;
	}

	/**
	 * Shows the restart dialog 1 s later through Restart_dial.
	 */
	private void reStart() {
		dial = true;

		mHandler_t.sendEmptyMessageDelayed(Restart_dial, 1000);
	}

	/**
	 * Plays the miss sound, stops the countdown and puts a fresh miss overlay on top.
	 */
	private void bad_view() {
		Main.soundPool.play(Main.sound[3], 1, 1, 0, 0, 1);
		mHandler_t.removeMessages(RUN);

		if (layout02 != null)
			((ViewGroup) layout02.getParent()).removeView(layout02);
		layout02 = mActivity.getLayoutInflater().inflate(R.layout.badview,
				null);

		mActivity.addContentView(layout02, new LinearLayout.LayoutParams(
				displayW, displayH));
		layout02.setVisibility(View.VISIBLE);
	}

	private void correct_answer() {
		mHandler_t.sendEmptyMessageDelayed(Correct_answer, 1000);
	}

	/**
	 * Shows 0000 for the score and 10 for the timer; it leaves score_total alone, which scoreStop
	 * zeroes.
	 */
	private void scoreInit() {
		ivScore1.setImageResource(count_id[0]);
		ivScore2.setImageResource(count_id[0]);
		ivScore3.setImageResource(count_id[0]);
		ivScore4.setImageResource(count_id[0]);

		ivSec1.setImageResource(num_id[1]);
		ivSec2.setImageResource(num_id[0]);

	}

	/**
	 * Adds the last hit's points and redraws the four digits, e.g. 950 plus 100 shows 1, 0, 5, 0.
	 */
	private void scoreStart() {

		score_total += mScore;
		ivScore1.setImageResource(count_id[score_total/1000]);
		ivScore2.setImageResource(count_id[(score_total%1000)/100]);
		ivScore3.setImageResource(count_id[(score_total%100)/10]);
		ivScore4.setImageResource(count_id[score_total%10]);

	}

	/**
	 * Zeroes score_total and drops any pending Score message.
	 */
	private void scoreStop() {
		mHandler_t.removeMessages(Score);
		score_total = 0;
	}

	private void timeStart() {

		mHandler_t.sendEmptyMessageDelayed(RUN, 1000);
	}

	/**
	 * An argument of 1 resets to level 1 and shows 01; any other value raises level by one, lowers
	 * sam_girl at levels 5 through 25 and shows the two level digits, e.g. level 10 shows 1 and 0.
	 */
	private void levelStart(int state_t) {

		if (state_t == 1) {
			ivlevel1.setImageResource(count_id[0]);
			ivlevel2.setImageResource(count_id[1]);
			level = 1;

		} else {
			level += 1;

			if (level == 5) {

				sam_girl = 4500;

			}

			else if (level == 10) {

				sam_girl = 4000;

			}

			else if (level == 15) {

				sam_girl = 3500;

			}

			else if (level == 20) {

				sam_girl = 3000;

			}

			else if (level == 25) {
				sam_girl = 2500;
			}

		
			ivlevel1.setImageResource(count_id[level / 10]);
			ivlevel2.setImageResource(count_id[level % 10]);
		
		}

	}

}
