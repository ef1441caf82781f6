package com.belmeto.app.catchme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts a clean game from the menu's Start button and drives it as a player would. */
abstract class GameHarness {

	ActivityController<Main> controller;
	Main game;
	BrainTraining bt;

	/** The game's state is static and outlives a test: every test starts from a clean game. */
	@Before
	public void cleanGame() {
		BrainTraining.sun = 0;
		BrainTraining.level = 1;
		BrainTraining.score_total = 0;
		BrainTraining.touch = false;
		BrainTraining.timeover = true;
		BrainTraining.wrong = false;
		BrainTraining.wrong_t = false;
		BrainTraining.error_stop = 0;
		Main.backpress = false;
	}

	/** Presses Start in a new menu and brings up the game that it opens. */
	void startGame() {
		Activity menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		menu.findViewById(R.id.start).performClick();
		assertTrue(menu.isFinishing());
		Intent next = shadowOf(menu).getNextStartedActivity();
		controller = Robolectric.buildActivity(Main.class, next).setup();
		game = controller.get();
		bt = Main.bt;
	}

	static void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** From 1 s before a round starts, waits until the countdown shows secondsLeft. */
	static void waitForCountdown(int secondsLeft) {
		advance(9400 + 1000 * (9 - secondsLeft) + 100);
	}

	boolean tap(Rect rect) {
		return bt.dispatchTouchEvent(
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0));
	}

	Rect moved() {
		return bt.MemObj.get(bt.answer).rect;
	}

	/** A picture that did not move. */
	Rect unmoved() {
		return bt.MemObj.get(bt.answer == 0 ? 1 : 0).rect;
	}

	static int imageOf(View image) {
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	int imageOf(int id) {
		return imageOf(game.findViewById(id));
	}

	/** The overlay that the game added last. */
	View lastOverlay() {
		ViewGroup content = game.findViewById(android.R.id.content);
		return content.getChildAt(content.getChildCount() - 1);
	}

	void assertScoreAndLevel(int score, int level) {
		int[] digits = { score / 1000, score / 100 % 10, score / 10 % 10, score % 10, level / 10, level % 10 };
		int[] ids = { R.id.thous, R.id.hund, R.id.ten, R.id.one, R.id.img_level1, R.id.img_level2 };
		for (int i = 0; i < ids.length; i++)
			assertEquals(R.drawable.score_level_0 + digits[i], imageOf(ids[i]));
		assertEquals(score, BrainTraining.score_total);
		assertEquals(level, BrainTraining.level);
	}

	void assertTime(int seconds) {
		assertEquals(R.drawable.time_0 + seconds / 10, imageOf(R.id.time_sec1));
		assertEquals(R.drawable.time_0 + seconds % 10, imageOf(R.id.time_sec2));
	}

	boolean played(int sound) {
		return shadowOf(Main.soundPool).wasResourcePlayed(sound);
	}

	/** Presses a button of the dialog that opened last, after checking its title. */
	static void answer(int title, int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(dialog.getContext().getString(title), shadowOf(dialog).getTitle().toString());
		dialog.getButton(button).performClick();
		advance(0);
	}

	void assertNewRoundAtLevelOne() {
		assertScoreAndLevel(0, 1);
		advance(1000);
		assertEquals(2, bt.MemObj.size());
	}
}
