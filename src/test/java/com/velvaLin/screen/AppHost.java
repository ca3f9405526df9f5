/*
 * Drives one launch from the launcher intent. WifiHost.connect sets the WiFi state, Robolectric
 * builds ScreenSplash, and WifiHost.follow waits for the screen the splash starts, builds it and
 * prints its class name.
 */
package com.velvaLin.screen;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the app as the launcher does, in Robolectric, with the phone on WiFi at 127.0.0.1 and
 * the setup device stand-in (stubs/) started by hand on another 127.0.0.x address. Not a test:
 * run it with mvn test -Dtest=AppHost (see README).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabShadows.RealTabActivity.class, TabShadows.RealTabHost.class, TabShadows.RealTabSpec.class,
		TabShadows.TabActivities.class })
public class AppHost {

	@Test
	public void launch() throws Exception {
		WifiHost.connect("Home", WifiHost.PHONE);
		// setup() takes the splash through create, start and resume, so its launch logic runs as
		// it does when tapped from the launcher.
		ScreenSplash splash = Robolectric.buildActivity(ScreenSplash.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		// follow waits up to 15 s. With a SetupDevice listening inside the search range, the
		// printed name is ScreenChooseTab; with none it is ScreenNotFoundDevice, as
		// ScreenSplashTest checks.
		Activity next = WifiHost.follow(splash);
		System.out.println("ScreenSplash -> " + next.getLocalClassName());
	}
}
