package com.velvaLin.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Spinner;
import android.widget.TabWidget;
import android.widget.TextView;

import device.SetupDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabShadows.RealTabActivity.class, TabShadows.RealTabHost.class, TabShadows.RealTabSpec.class,
		TabShadows.TabActivities.class })
public class SetupScreensTest {

	private SetupDevice device;
	private ScreenSplash splash;

	/** As the user reaches the setup screens: the launch search has found the device. */
	@Before
	public void launchAndFindTheDevice() throws Exception {
		WifiHost.connect("Home", WifiHost.PHONE);
		device = new SetupDevice("127.0.0.8");
		// The splash's search runs in the background after this method returns, so tests wait for
		// it with nextStarted or follow.
		splash = Robolectric.buildActivity(ScreenSplash.class).setup().get();
	}

	@After
	public void stopTheDevice() {
		device.stop();
	}

	private static int color(TabWidget tabs, int index) {
		// Each tab indicator's background is expected to be a ColorDrawable; any other drawable
		// fails the cast.
		return ((ColorDrawable) tabs.getChildTabViewAt(index).getBackground()).getColor();
	}

	private static String title(TabWidget tabs, int index) {
		return ((TextView) tabs.getChildTabViewAt(index).findViewById(android.R.id.title)).getText().toString();
	}

	@Test
	public void tabsHoldBothSetupsAndRestyleOnChange() throws Exception {
		// follow relies on the TabShadows in @Config so the tabs' activities are really started.
		ScreenChooseTab screen = WifiHost.follow(splash);
		TabWidget tabs = screen.tabHost.getTabWidget();
		assertEquals(2, tabs.getTabCount());
		assertEquals("Automatic Setup", title(tabs, 0));
		assertEquals("Manual Setup", title(tabs, 1));
		assertNotNull(screen.tabHost.getCurrentView().findViewById(R.id.screen_automatic_save_button));
		// The selected tab gets #00549F and the other gets #2a2929; switching to tab 1 swaps them.
		assertEquals(Color.parseColor("#00549F"), color(tabs, 0));
		assertEquals(Color.parseColor("#2a2929"), color(tabs, 1));

		screen.tabHost.setCurrentTab(1);
		assertNotNull(screen.tabHost.getCurrentView().findViewById(R.id.screen_manual_save_button));
		assertEquals(Color.parseColor("#2a2929"), color(tabs, 0));
		assertEquals(Color.parseColor("#00549F"), color(tabs, 1));
	}

	private static void select(Spinner spinner, int position) {
		// setSelection only posts the selection callback. Idling the main looper delivers it, so
		// the screen has updated before the next assertion.
		spinner.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void automaticSetupSendsThePickedNetwork() throws Exception {
		WifiHost.nextStarted(splash);
		ScreenAutomaticRegistration screen = Robolectric.buildActivity(ScreenAutomaticRegistration.class).setup().get();
		TextView required = (TextView) screen.findViewById(R.id.screen_automatic_password_required);
		// The spinner lists the scan results in WifiHost.connect's order: Home, then Cafe.
		assertEquals("Home", screen.ssidSpinner.getItemAtPosition(0));
		assertEquals("Cafe", screen.ssidSpinner.getItemAtPosition(1));
		assertEquals(2, screen.ssidSpinner.getCount());
		// Cafe scans as "[WPS]", so no password is needed and the field is disabled; Home's WPA2
		// entry needs one.
		select(screen.ssidSpinner, 1);
		assertEquals("", required.getText().toString());
		assertFalse(screen.passwordField.isEnabled());
		select(screen.ssidSpinner, 0);
		assertEquals("( required )", required.getText().toString());
		assertTrue(screen.passwordField.isEnabled());

		// Checking removes the transformation so the password shows; unchecking restores
		// PasswordTransformationMethod.
		screen.showPasswordCheckBox.setChecked(true);
		assertNull(screen.passwordField.getTransformationMethod());
		screen.showPasswordCheckBox.setChecked(false);
		assertTrue(screen.passwordField.getTransformationMethod() instanceof PasswordTransformationMethod);

		// Home with an empty password fails isFormValid, so the listener shows its toast and
		// starts no thread.
		screen.findViewById(R.id.screen_automatic_save_button).performClick();
		assertEquals("Password Required", ShadowToast.getTextOfLatestToast());
		screen.passwordField.setText("secret1");
		screen.findViewById(R.id.screen_automatic_save_button).performClick();
		assertEquals(ScreenFinishConfiguration.class.getName(), WifiHost.nextStarted(screen).getComponent().getClassName());
		// Home's "[WPA2-PSK-CCMP][ESS]" gives HSM 3 and HSA 6. The map keeps the fields in the
		// order they were posted.
		assertEquals("{HSSID=Home, HSM=3, HSK=secret1, HSA=6}", device.settings().toString());
	}

	@Test
	public void setupRefusedShowsTheErrorAndLetsTheUserRetry() throws Exception {
		WifiHost.nextStarted(splash);
		// The device is stopped after the search has found it, so the save's post gets no answer.
		device.stop();
		ScreenAutomaticRegistration automatic = Robolectric.buildActivity(ScreenAutomaticRegistration.class).setup().get();
		// Cafe needs no password, so the save goes ahead to the post.
		select(automatic.ssidSpinner, 1);
		automatic.findViewById(R.id.screen_automatic_save_button).performClick();
		// The failure toast comes from the background thread; await runs its posted work until the
		// toast is counted.
		WifiHost.await(() -> ShadowToast.shownToastCount() == 1);
		assertEquals("Sorry DUO WiFi could not be configured, please retry. ", ShadowToast.getTextOfLatestToast());
		assertFalse(automatic.savingDialog.isShowing());

		ScreenManualRegistration manual = Robolectric.buildActivity(ScreenManualRegistration.class).setup().get();
		// Only a network name is typed; the security left at its first position needs no password.
		manual.networkField.setText("Office");
		manual.findViewById(R.id.screen_manual_save_button).performClick();
		WifiHost.await(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("Sorry DUO WiFi could not be configured, please retry. ", ShadowToast.getTextOfLatestToast());
		assertFalse(manual.progressDialog.isShowing());
	}

	@Test
	public void manualSetupSendsTheTypedNetwork() throws Exception {
		WifiHost.nextStarted(splash);
		ScreenManualRegistration screen = Robolectric.buildActivity(ScreenManualRegistration.class).setup().get();
		TextView required = (TextView) screen.findViewById(R.id.screen_manual_password_required);
		// Expected encryption choices for each security position. The loop ends with the last
		// position selected, where a password is required.
		String[][] encryptions = { { "None", "WEP" }, { "WEP1" }, { "TKIP", "AES" }, { "TKIP", "AES" } };
		for (int i = 0; i < encryptions.length; i++) {
			// Each security change refills the encryption spinner and sets whether a password is
			// required.
			select(screen.securitySpinner, i);
			assertEquals(encryptions[i].length, screen.encryptionSpinner.getCount());
			for (int j = 0; j < encryptions[i].length; j++) {
				assertEquals(encryptions[i][j], screen.encryptionSpinner.getItemAtPosition(j));
			}
			assertEquals(i == 0 ? "" : "( required )", required.getText().toString());
			assertEquals(i != 0, screen.passwordField.isEnabled());
		}
		screen.showPasswordCheckBox.setChecked(true);
		assertNull(screen.passwordField.getTransformationMethod());
		screen.showPasswordCheckBox.setChecked(false);
		assertTrue(screen.passwordField.getTransformationMethod() instanceof PasswordTransformationMethod);

		screen.passwordField.setText("secret2");
		screen.findViewById(R.id.screen_manual_save_button).performClick();
		// With no network name yet, the save gives the "Required Fields" toast.
		assertEquals("Required Fields", ShadowToast.getTextOfLatestToast());
		screen.networkField.setText("Office");
		screen.passwordField.setText("");
		screen.findViewById(R.id.screen_manual_save_button).performClick();
		// An empty password at the last security position is refused with a second toast.
		assertEquals(2, ShadowToast.shownToastCount());
		// Position 1 (AES) with the last security position posts HSM 3 and HSA 6, the pair
		// HostConnectorTest expects for "WPA2" with "AES".
		select(screen.encryptionSpinner, 1);
		screen.passwordField.setText("secret2");
		screen.findViewById(R.id.screen_manual_save_button).performClick();
		assertEquals(ScreenFinishConfiguration.class.getName(), WifiHost.nextStarted(screen).getComponent().getClassName());
		assertEquals("{HSSID=Office, HSM=3, HSK=secret2, HSA=6}", device.settings().toString());
	}

	@Test
	public void finishExitCloses() {
		ScreenFinishConfiguration screen = Robolectric.buildActivity(ScreenFinishConfiguration.class).setup().get();
		screen.findViewById(R.id.screen_finish_exit_button).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void exitMenuClosesEachScreen() throws Exception {
		WifiHost.nextStarted(splash);
		Class[] types = { ScreenAutomaticRegistration.class, ScreenManualRegistration.class, ScreenNotFoundDevice.class };
		for (Class<? extends Activity> type : types) {
			// Each screen is built fresh. onCreateOptionsMenu is called by hand to fill a
			// RoboMenu, then the Exit item is selected as a tap would select it.
			Activity screen = Robolectric.buildActivity(type).setup().get();
			Menu menu = new RoboMenu(screen);
			screen.onCreateOptionsMenu(menu);
			MenuItem exit = menu.findItem(R.id.exit_menu_exit);
			assertEquals("Exit", exit.getTitle().toString());
			screen.onOptionsItemSelected(exit);
			assertTrue(type.getName(), screen.isFinishing());
		}
	}
}
