/*
 * Plays the game itself through the harness: rounds show the pictures, move one under a covering
 * overlay and count down from 10, points depend on the seconds left, and failures, the level cap
 * and a full layout end a run. Timing follows the harness, where startGame leaves the game one
 * second before a round and waitForCountdown(s) idles 9500 + 1000 × (9 − s) ms. So 7 s left is
 * 11500 ms and 0 s left is 18500 ms.
 */
package com.belmeto.app.catchme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The game's jobs, each started from the menu's Start button. */
@RunWith(RobolectricTestRunner.class)
public class GameTest extends GameHarness {

	@Test
	public void startOpensGame() {
		startGame();
		ViewGroup content = game.findViewById(android.R.id.content);
		assertSame(bt, content.getChildAt(0));
	}

	@Test
	public void roundShowsPicturesMovesOneAndCountsDown() {
		startGame();
		// Walks one round by time: at 1 s the pictures appear with 10 shown, at 6 s the overlay
		// covers them and one moves, at 8.5 s the overlay lifts, and at 11.5 s the display reads
		// 7, the same point waitForCountdown(7) reaches.
		advance(1000);
		assertScoreAndLevel(0, 1);
		assertTime(10);
		assertEquals(2, bt.MemObj.size());
		assertFalse(Rect.intersects(bt.MemObj.get(0).rect, bt.MemObj.get(1).rect));
		assertEquals(game.getString(R.string.see), ShadowToast.getTextOfLatestToast());
		View overlay = (View) game.findViewById(R.id.img_level0001).getParent();
		assertEquals(View.INVISIBLE, overlay.getVisibility());
		assertNotEquals(R.drawable.firstlevel01, shadowOf(overlay.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.lev0, imageOf(R.id.img_level0001));
		assertEquals(R.drawable.lev1, imageOf(R.id.img_level0002));
		Rect[] before = { new Rect(bt.MemObj.get(0).rect), new Rect(bt.MemObj.get(1).rect) };

		advance(5000);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		assertTrue(played(R.raw.es005_en));
		// Counts the pictures whose rect changed; exactly one must have moved.
		assertEquals(1, (before[0].equals(bt.MemObj.get(0).rect) ? 0 : 1)
				+ (before[1].equals(bt.MemObj.get(1).rect) ? 0 : 1));
		// While the overlay is up, a tap on the moved picture is not consumed.
		assertFalse(tap(moved()));

		advance(2500);
		assertEquals(View.INVISIBLE, overlay.getVisibility());
		assertEquals(game.getString(R.string.move), ShadowToast.getTextOfLatestToast());
		advance(3000);
		assertTime(7);
	}

	@Test
	@Config(qualifiers = "ko-rKR")
	public void koreanRoundUsesKoreanOverlayAndCue() {
		startGame();
		advance(6000);
		View overlay = (View) game.findViewById(R.id.img_level0001).getParent();
		assertEquals(R.drawable.firstlevel01, shadowOf(overlay.getBackground()).getCreatedFromResId());
		assertTrue(played(R.raw.es005_kr));
	}

	@Test
	public void correctTapScoresAndNextRoundHasOnePictureMore() {
		startGame();
		waitForCountdown(9);
		assertTrue(tap(moved()));
		assertTrue(played(R.raw.es008));
		advance(1000);
		assertScoreAndLevel(100, 2);
		// Picture count is the level plus one: two at level 1, three at level 2, four at level 3
		// in the wrong-tap test.
		assertEquals(3, bt.MemObj.size());
	}

	@Test
	public void pointsFollowSecondsLeft() {
		startGame();
		// Each row is seconds left, points earned and feedback image; the total builds 10, 60, 160
		// across the three correct taps.
		int[][] bands = { { 2, 10, R.drawable.good }, { 6, 50, R.drawable.grate }, { 9, 100, R.drawable.perfect } };
		int score = 0;
		for (int[] band : bands) {
			waitForCountdown(band[0]);
			tap(moved());
			assertEquals(band[2], imageOf(lastOverlay()));
			advance(1000);
			score += band[1];
			assertEquals(score, BrainTraining.score_total);
		}
	}

	@Test
	public void tapOnEmptySpaceChangesNothing() {
		startGame();
		waitForCountdown(9);
		// A 2×2 rect at the corner puts the tap at (1,1) on empty space, which is consumed and
		// sets touch but plays neither sound.
		assertTrue(tap(new Rect(0, 0, 2, 2)));
		assertTrue(BrainTraining.touch);
		assertFalse(played(R.raw.es008));
		assertFalse(played(R.raw.buzzer));
	}

	@Test
	public void wrongTapShowsArrowThenRestartsFromLevelOne() {
		// Seeding level 3 and score 150 shows that a wrong tap throws both away.
		BrainTraining.level = 3;
		BrainTraining.score_total = 150;
		startGame();
		waitForCountdown(9);
		assertEquals(4, bt.MemObj.size());
		tap(unmoved());
		assertTrue(played(R.raw.buzzer));
		assertEquals(R.drawable.bad, imageOf(lastOverlay()));

		advance(1000);
		ImageView arrow = (ImageView) lastOverlay();
		assertEquals(R.drawable.arrow, imageOf(arrow));
		// The arrow image's bottom edge, padding plus intrinsic height, sits on the moved
		// picture's top, and its centre lines up with the picture's centre.
		assertEquals(moved().top, arrow.getPaddingTop() + arrow.getDrawable().getIntrinsicHeight());
		assertEquals(moved().left + moved().width() / 2,
				arrow.getPaddingLeft() + arrow.getDrawable().getIntrinsicWidth() / 2);

		advance(1000);
		answer(R.string.wrong, AlertDialog.BUTTON_POSITIVE);
		assertNewRoundAtLevelOne();
	}

	@Test
	public void timeOverAsksRestartAndNoGoesToMenu() {
		startGame();
		waitForCountdown(0);
		assertTime(0);
		assertTrue(played(R.raw.buzzer));
		assertEquals(R.drawable.bad, imageOf(lastOverlay()));

		advance(3000);
		answer(R.string.time, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(game.isFinishing());
		assertEquals(MainMenu.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, BrainTraining.level);
	}

	@Test
	public void clearingLastLevelEndsGameAndNextGameStartsClean() {
		startGame();
		waitForCountdown(9);
		// Setting level 30 mid-round makes this the last level's correct tap, so no SendMsg for a
		// next round is queued.
		BrainTraining.level = 30;
		tap(moved());
		assertFalse(bt.mHandler_t.hasMessages(BrainTraining.SendMsg));
		advance(1000);
		assertEquals(31, BrainTraining.level);
		answer(R.string.clear, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(game.isFinishing());

		// cleanGame ran only once, so the clean score and level here come from the game resetting
		// its own state after the clear.
		startGame();
		waitForCountdown(8);
		assertScoreAndLevel(0, 1);
		assertTime(8);
	}

	@Test
	public void noRoomForPicturesWarnsAndWaitsForNewGame() {
		startGame();
		waitForCountdown(9);
		tap(moved());
		// A rect of 10000×10000 fills the play area, so the next round has nowhere to place
		// pictures.
		MemoryObj blocker = new MemoryObj();
		blocker.rect = new Rect(0, 0, 10000, 10000);
		bt.MemObj.add(blocker);
		advance(1000);
		assertEquals(game.getString(R.string.morepicture),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		advance(10000);
		// Ten seconds later no round-start message is queued and taps are off, so the game waits
		// on the warning.
		assertFalse(bt.mHandler_t.hasMessages(BrainTraining.First_sam_girl));
		assertFalse(BrainTraining.touch);

		answer(R.string.warning, AlertDialog.BUTTON_POSITIVE);
		assertNewRoundAtLevelOne();
	}
}
