/*
 * Covers the launch screen's three paths. A device found near the phone opens ScreenChooseTab, and
 * no device found opens ScreenNotFoundDevice. With no WiFi connection, a dialog shows: its cancel
 * closes the app, and its connect opens WiFi settings and checks again on each return.
 */
package com.velvaLin.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import device.SetupDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreenSplashTest {

	@Test
	public void launchFindsTheDeviceAndOpensTheTabs() throws Exception {
		WifiHost.connect("Home", WifiHost.PHONE);
		// .4 lies inside the search range around the phone at 127.0.0.1.
		SetupDevice device = new SetupDevice("127.0.0.4");
		try {
			ScreenSplash splash = Robolectric.buildActivity(ScreenSplash.class).setup().get();
			Intent next = WifiHost.nextStarted(splash);
			assertEquals(ScreenChooseTab.class.getName(), next.getComponent().getClassName());
			assertTrue(splash.isFinishing());
			// The animation is checked only after animationThread has ended.
			splash.animationThread.join();
			assertNotNull(splash.findViewById(R.id.screen_splash_animated_text).getAnimation());
		} finally {
			device.stop();
		}
	}

	@Test
	public void launchWithoutDeviceOpensNotFound() throws Exception {
		WifiHost.connect("Home", WifiHost.PHONE);
		ScreenSplash splash = Robolectric.buildActivity(ScreenSplash.class).setup().get();
		Intent next = WifiHost.nextStarted(splash);
		assertEquals(ScreenNotFoundDevice.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void notConnectedCancelClosesTheApp() {
		// WiFi on but joined to no network, then WiFi off
		for (boolean on : new boolean[] { true, false }) {
			WifiHost.wifi().setWifiEnabled(on);
			// A fresh splash is built each round, since cancel finishes the previous one.
			ScreenSplash splash = Robolectric.buildActivity(ScreenSplash.class).setup().get();
			Dialog dialog = ShadowDialog.getLatestDialog();
			dialog.findViewById(R.id.wifi_not_connected_dialog_cancel_button).performClick();
			assertFalse(dialog.isShowing());
			assertTrue(splash.isFinishing());
		}
	}

	@Test
	public void wifiOffConnectOpensSettingsAndSearchesOnReturn() throws Exception {
		WifiHost.wifi().setWifiEnabled(false);
		ScreenSplash splash = Robolectric.buildActivity(ScreenSplash.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Connect dismisses the dialog and starts the system WiFi settings screen.
		dialog.findViewById(R.id.wifi_not_connected_dialog_connect_button).performClick();
		assertFalse(dialog.isShowing());
		Intent settings = shadowOf(splash).getNextStartedActivity();
		assertEquals("android.settings.WIFI_SETTINGS", settings.getAction());

		// back with WiFi still off, then on but not connected
		for (boolean on : new boolean[] { false, true }) {
			WifiHost.wifi().setWifiEnabled(on);
			// Each return re-runs the check. While there is no connection a new dialog is shown
			// each time, rather than the previous one being reused.
			shadowOf(splash).receiveResult(settings, Activity.RESULT_OK, null);
			assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
			dialog = ShadowDialog.getLatestDialog();
		}

		WifiHost.connect("Home", WifiHost.PHONE);
		SetupDevice device = new SetupDevice("127.0.0.4");
		try {
			// The same settings intent is delivered again, now with a connection and a device at
			// .4, so the search runs and opens the tabs.
			shadowOf(splash).receiveResult(settings, Activity.RESULT_OK, null);
			assertEquals(ScreenChooseTab.class.getName(), WifiHost.nextStarted(splash).getComponent().getClassName());
		} finally {
			device.stop();
		}
	}
}
