package com.velvaLin.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import device.SetupDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenSplashTest {

	@Test
	public void launchFindsTheDeviceAndOpensTheTabs() throws Exception {
		WifiHost.connect("Home");
		SetupDevice device = new SetupDevice("127.0.0.4");
		try {
			ScreenSplash splash = Robolectric.buildActivity(ScreenSplash.class).setup().get();
			Intent next = WifiHost.nextStarted(splash);
			assertNotNull(next);
			assertEquals(ScreenChooseTab.class.getName(), next.getComponent().getClassName());
			assertTrue(splash.isFinishing());
			splash.animationThread.join();
			assertNotNull(splash.findViewById(R.id.screen_splash_animated_text).getAnimation());
		} finally {
			device.stop();
		}
	}

	@Test
	public void launchWithoutDeviceOpensNotFound() throws Exception {
		WifiHost.connect("Home");
		ScreenSplash splash = Robolectric.buildActivity(ScreenSplash.class).setup().get();
		Intent next = WifiHost.nextStarted(splash);
		assertEquals(ScreenNotFoundDevice.class.getName(), next.getComponent().getClassName());
	}
}
