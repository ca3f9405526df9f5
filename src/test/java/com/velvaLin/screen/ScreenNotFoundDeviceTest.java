/*
 * Drives ScreenNotFoundDevice, the screen the launch opens when no device answers. It covers a
 * retry that searches again and counts searchStep, the four-field manual address dialog, its
 * cancel button, and switching to another WiFi network. Every test reaches the screen through
 * notFound, then starts a SetupDevice only where the next search should succeed, stopping it in
 * finally.
 */
package com.velvaLin.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import device.SetupDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreenNotFoundDeviceTest {

	/** The screen as the app reaches it: launched with no device on the network. */
	private static ScreenNotFoundDevice notFound() throws Exception {
		WifiHost.connect("Home", WifiHost.PHONE);
		// No device listens yet, so the splash's search fails and follow builds the screen it
		// starts. The return type fixes T, so any other screen fails the cast.
		return WifiHost.follow(Robolectric.buildActivity(ScreenSplash.class).setup().get());
	}

	/**
	 * parts needs at least four entries, one per octet field in order, before connect is clicked.
	 */
	private static void typeAddress(Dialog dialog, String... parts) {
		int[] ids = { R.id.screen_not_found_dialog_ip_address_field_1, R.id.screen_not_found_dialog_ip_address_field_2,
				R.id.screen_not_found_dialog_ip_address_field_3, R.id.screen_not_found_dialog_ip_address_field_4 };
		for (int i = 0; i < ids.length; i++) {
			((EditText) dialog.findViewById(ids[i])).setText(parts[i]);
		}
		dialog.findViewById(R.id.screen_not_found_dialog_connect_button).performClick();
	}

	private static String ipField(Dialog dialog) {
		// Only the first octet field is read; after a rejected format it is expected to be empty.
		return ((EditText) dialog.findViewById(R.id.screen_not_found_dialog_ip_address_field_1)).getText().toString();
	}

	@Test
	public void retryWithoutDeviceCountsTheStepThenAsksForTheAddress() throws Exception {
		ScreenNotFoundDevice screen = notFound();
		// On the first retry, a progress dialog shows while the background search runs.
		screen.findViewById(R.id.screen_not_found_retry_button).performClick();
		assertTrue(screen.progressDialog.isShowing());
		// await idles the main looper while polling, so the search thread's posted updates run and
		// the dialog is dismissed once searchStep reaches 1.
		WifiHost.await(() -> screen.searchStep == 1);
		assertEquals(1, screen.searchStep);
		assertFalse(screen.progressDialog.isShowing());

		// With searchStep at 1, a second retry opens the manual address dialog instead of
		// searching.
		screen.findViewById(R.id.screen_not_found_retry_button).performClick();
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.screen_not_found_dialog_ip_address_field_1) != null);
	}

	@Test
	public void retryFindsTheDevice() throws Exception {
		ScreenNotFoundDevice screen = notFound();
		// The device is started after the screen appears and lies inside the automatic range
		// around the phone at .1, so the retry's search finds it.
		SetupDevice device = new SetupDevice("127.0.0.6");
		try {
			screen.findViewById(R.id.screen_not_found_retry_button).performClick();
			assertEquals(ScreenChooseTab.class.getName(), WifiHost.nextStarted(screen).getComponent().getClassName());
		} finally {
			device.stop();
		}
	}

	@Test
	public void manualSearchChecksTheAddressThenSearchesThere() throws Exception {
		ScreenNotFoundDevice screen = notFound();
		screen.showManualSearchDialog();
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView message = (TextView) dialog.findViewById(R.id.screen_not_found_dialog_field_message);

		// An empty fourth field is refused with a message inside the dialog, which stays open.
		typeAddress(dialog, "127", "0", "0", "");
		assertEquals("All fields required", message.getText().toString());
		assertTrue(dialog.isShowing());

		// A non-numeric octet fails the format check: a toast shows, the fields are cleared and
		// the dialog stays open.
		typeAddress(dialog, "127", "0", "x", "40");
		assertEquals("", ipField(dialog));
		assertEquals("Incorrent format for IP", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		// outside the 127.0.0.2-22 that the automatic search covers
		SetupDevice device = new SetupDevice("127.0.0.40");
		try {
			// A valid address closes the dialog and searches there, finding the device.
			typeAddress(dialog, "127", "0", "0", "40");
			assertFalse(dialog.isShowing());
			assertEquals(ScreenChooseTab.class.getName(), WifiHost.nextStarted(screen).getComponent().getClassName());
		} finally {
			device.stop();
		}
	}

	@Test
	public void manualSearchCancelOnlyClosesTheDialog() throws Exception {
		ScreenNotFoundDevice screen = notFound();
		screen.showManualSearchDialog();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.screen_not_found_dialog_cancel_button).performClick();
		assertFalse(dialog.isShowing());
		// Cancel only dismisses the dialog; the screen is not finishing.
		assertFalse(screen.isFinishing());
	}

	@Test
	public void differentNetworkTakesTheNewNetworkOnReturn() throws Exception {
		ScreenNotFoundDevice screen = notFound();
		// Set to 1 so that the reset to 0 on return can be seen.
		screen.searchStep = 1;
		screen.findViewById(R.id.screen_not_found_different_network_button).performClick();
		Intent settings = shadowOf(screen).getNextStartedActivity();
		assertEquals("android.settings.WIFI_SETTINGS", settings.getAction());

		// On the new network the phone is at .50 and the device at .60, ten addresses above the
		// phone and inside the search range.
		WifiHost.connect("Cafe", "127.0.0.50");
		SetupDevice device = new SetupDevice("127.0.0.60");
		try {
			// receiveResult delivers the settings activity's result to the screen, as happens on
			// return.
			shadowOf(screen).receiveResult(settings, Activity.RESULT_OK, null);
			assertEquals(0, screen.searchStep);
			assertEquals(1, screen.wifiConfig.findDevice());
			assertTrue(screen.wifiConfig.submitSettings());
			assertEquals("Cafe", device.settings().get("HSSID"));
			// HSM 0 follows from Cafe's scan capabilities "[WPS]", which give 0/0 in
			// HostConnectorTest.
			assertEquals("0", device.settings().get("HSM"));
		} finally {
			device.stop();
		}
	}
}
