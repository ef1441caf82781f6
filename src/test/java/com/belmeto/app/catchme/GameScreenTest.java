/*
 * Exercises the game screen's handling of Back, volume keys, activity pause and stop, and the ad
 * slot, on top of the harness that starts a clean game from the menu and steps the main looper by
 * virtual time. Most tests reach a chosen countdown second with waitForCountdown, act through key
 * events or the activity controller, then advance time to show whether the countdown froze or ran
 * on. Each closes a dialog through answer, which checks the title first.
 */
package com.belmeto.app.catchme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs of the game screen around the game itself: Back, volume keys, pause, the ad and More apps. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest extends GameHarness {

	/**
	 * Returns whether the activity consumed the key-down, so callers can assert the key was
	 * handled.
	 */
	boolean press(int keyCode) {
		return game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	/** Presses Back and checks that the quit dialog opens and that Back cannot dismiss it. */
	void pressBack() {
		assertTrue(press(KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.back_message), shadowOf(dialog).getMessage().toString());
		// Sends both halves of a Back press because a dialog's Back cancel happens on key up; the
		// dialog still showing afterwards proves Back cannot cancel it.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(dialog.isShowing());
	}

	@Test
	public void backPausesGameAndYesGoesToMenu() {
		startGame();
		waitForCountdown(7);
		pressBack();
		// Three seconds pass with the quit dialog open, yet the display stays at 7, so the
		// countdown is paused while asking.
		advance(3000);
		assertTime(7);
		answer(R.string.quit, AlertDialog.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
		assertEquals(MainMenu.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		// Quitting must leave no RUN message queued on the countdown handler.
		assertFalse(bt.mHandler_t.hasMessages(BrainTraining.RUN));
	}

	@Test
	public void noAfterBackResumesCountdown() {
		startGame();
		waitForCountdown(7);
		pressBack();
		advance(3000);
		answer(R.string.quit, AlertDialog.BUTTON_NEGATIVE);
		// After No, two seconds take the display from 7 to 5, so the countdown resumed where it
		// stopped.
		advance(2000);
		assertTime(5);
	}

	@Test
	public void noAfterBackDuringFailureStillAsksRestart() {
		startGame();
		waitForCountdown(9);
		tap(unmoved());
		// Back arrives while the wrong-tap failure is still running; dismissing the quit dialog
		// must still lead to the wrong-answer dialog, and the same is checked below for time
		// running out.
		pressBack();
		advance(3000);
		answer(R.string.quit, AlertDialog.BUTTON_NEGATIVE);
		answer(R.string.wrong, AlertDialog.BUTTON_POSITIVE);

		waitForCountdown(0);
		pressBack();
		advance(4000);
		answer(R.string.quit, AlertDialog.BUTTON_NEGATIVE);
		answer(R.string.time, AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void backInRestartedGameDoesNotRepeatOldFailure() {
		startGame();
		waitForCountdown(9);
		tap(unmoved());
		advance(2000);
		answer(R.string.wrong, AlertDialog.BUTTON_POSITIVE);
		waitForCountdown(0);
		advance(3000);
		answer(R.string.time, AlertDialog.BUTTON_POSITIVE);

		waitForCountdown(7);
		// This round follows a failed and restarted game; after No, no dialog may stay open, so
		// the earlier failure is not replayed.
		pressBack();
		answer(R.string.quit, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		advance(1000);
		assertTime(6);
	}

	@Test
	public void volumeKeysChangeMusicVolume() {
		startGame();
		AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		assertTrue(press(KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(press(KeyEvent.KEYCODE_VOLUME_DOWN));
		// The key-up of a volume key must be consumed too, while an unrelated key such as A passes
		// through both handlers unhandled.
		assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN)));
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertFalse(game.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertFalse(game.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
	}

	@Test
	public void pauseFreezesCountdownAndResumeRestartsIt() {
		startGame();
		waitForCountdown(7);
		SoundPool before = Main.soundPool;
		controller.pause();
		advance(3000);
		assertTime(7);
		controller.resume();
		// Resuming builds a new SoundPool, and the tap below checks that sounds still play through
		// it.
		assertNotSame(before, Main.soundPool);
		advance(1000);
		assertTime(6);
		tap(moved());
		assertTrue(played(R.raw.es008));
	}

	@Test
	public void failedAdShowsMoreAppsWhichOpensAppList() {
		startGame();
		// One second lets the ad view's posted request failure arrive, after which More apps is
		// shown.
		advance(1000);
		View moreApps = game.findViewById(R.id.moreapp);
		assertEquals(View.VISIBLE, moreApps.getVisibility());
		moreApps.performClick();
		Intent view = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse(bt.Url), view.getData());
	}

	@Test
	public void stoppedGameLeavesAdSilent() {
		startGame();
		controller.pause().stop();
		assertFalse(BrainTraining.mAdView.isEnabled());
		// After stop and restart, a second of idling must leave More apps hidden while the same ad
		// view stays in the layout.
		controller.restart().resume();
		advance(1000);
		assertSame(BrainTraining.mAdView, game.findViewById(R.id.AdLayout));
		assertEquals(View.GONE, game.findViewById(R.id.moreapp).getVisibility());
	}
}
