/*
 * Runs the app the way the launcher would: it resolves the activity named in the package's launch
 * intent and lets the splash play for six seconds of virtual time. It then checks that both intro
 * views are visible, that the splash has finished and started the menu, and that the menu built
 * from that intent shows its four buttons.
 */
package com.belmeto.app.catchme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host starts the app from its launch intent: the splash plays and hands over to the menu. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launchIntentPlaysSplashThenOpensMenu() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class comes from the merged manifest rather than a fixed name, so the test follows
		// whatever activity the launch intent names.
		Class<? extends Activity> launcher =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

		assertEquals(View.VISIBLE, splash.findViewById(R.id.intro_text).getVisibility());
		assertEquals(View.VISIBLE, splash.findViewById(R.id.intro_path).getVisibility());
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainMenu.class.getName(), next.getComponent().getClassName());

		Activity menu = Robolectric.buildActivity(MainMenu.class, next).setup().get();
		for (int id : new int[] { R.id.start, R.id.rule, R.id.more, R.id.finish })
			assertTrue(menu.findViewById(id).isShown());
	}
}
