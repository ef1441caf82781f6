/*
 * Checks the menu's buttons and locale artwork on a menu built fresh for each test. JUnit makes a
 * new instance per test method, and the field builds the menu during construction.
 */
package com.belmeto.app.catchme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The menu's jobs, run from the menu as a user would. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private final Activity menu = Robolectric.buildActivity(MainMenu.class).setup().get();

	private static int backgroundOf(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** Opens the rules from the menu and returns the rules screen. */
	private Activity openRules() {
		// Clicking Rule must start the Rule activity, which is then built from that same intent.
		menu.findViewById(R.id.rule).performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(Rule.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(Rule.class, next).setup().get();
	}

	@Test
	@Config(qualifiers = "ko-rKR")
	public void koreanLocaleGetsKoreanMenuAndRules() {
		assertEquals(R.drawable.bg_kor, backgroundOf(menu.findViewById(R.id.RelativeLayout1)));
		assertEquals(R.drawable.rule_kor, backgroundOf(openRules().findViewById(R.id.rulelayout)));
	}

	@Test
	@Config(qualifiers = "ko")
	public void otherLocalesGetEnglishMenuAndRules() {
		assertEquals(R.drawable.bg_eng, backgroundOf(menu.findViewById(R.id.RelativeLayout1)));
		assertEquals(R.drawable.rule_eng, backgroundOf(openRules().findViewById(R.id.rulelayout)));
	}

	@Test
	public void moreAppsViewsStoreSearch() {
		menu.findViewById(R.id.more).performClick();
		Intent view = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The data must equal the menu's own Url parsed as a Uri.
		assertEquals(Uri.parse(((MainMenu) menu).Url), view.getData());
	}

	@Test
	public void quitClosesMenu() {
		// Quit only has to finish the menu; no next activity is checked.
		menu.findViewById(R.id.finish).performClick();
		assertTrue(menu.isFinishing());
	}
}
