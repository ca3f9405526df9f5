/*
 * Fakes the phone's network for the screen tests through Robolectric shadows, and lets tests wait
 * on the app's background threads. connect must run before a screen is built so the splash sees a
 * connection. await, nextStarted and follow poll while idling the main looper, since work posted
 * from background threads runs only then.
 */
package com.velvaLin.screen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** Sets the phone's WiFi as the host would see it: this machine's 127.0.0.1 stands for the phone. */
final class WifiHost {

	static final String PHONE = "127.0.0.1";

	static WifiManager wifi() {
		return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
	}

	/** WiFi on and connected to ssid, the phone at the given address, two networks in range. */
	static void connect(String ssid, String phone) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		WifiManager wifi = wifi();
		wifi.setWifiEnabled(true);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		// getByName with a numeric literal parses it without a DNS lookup.
		shadowOf(info).setInetAddress(InetAddress.getByName(phone));
		shadowOf(wifi).setConnectionInfo(info);
		// The scan order sets the SSID spinner's order, and the capabilities decide HSM/HSA; for
		// example, Home's WPA2 entry gives 3/6.
		shadowOf(wifi).setScanResults(Arrays.asList(scan("Home", "[WPA2-PSK-CCMP][ESS]"), scan("Cafe", "[WPS]")));
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Marks TYPE_WIFI as connected, so the app's connectivity check sees WiFi joined.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	static ScanResult scan(String ssid, String capabilities) {
		ScanResult result = new ScanResult();
		result.SSID = ssid;
		result.capabilities = capabilities;
		return result;
	}

	/** Waits up to 15 s for the app's background threads, running what they post to the UI. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// 300 rounds of 50 ms make the 15 s. A timeout throws nothing, so the caller's next
		// assertion reports it.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		// One more idle runs anything posted just before done became true.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The activity that the screen starts, once its background search has ended. */
	static Intent nextStarted(Activity screen) throws InterruptedException {
		Intent[] next = new Intent[1];
		// The lambda stores into a one-element array because it cannot assign a local.
		// getNextStartedActivity removes the intent it returns, so each start is seen once, and
		// next[0] stays null on timeout.
		await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Opens the screen that the given one starts, as Android would. */
	static <T extends Activity> T follow(Activity screen) throws Exception {
		Intent next = nextStarted(screen);
		// Unchecked: T comes from the caller's target type, so a different screen fails only where
		// the result is used as T.
		Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
		// Passing the intent gives the new screen whatever extras the previous one set.
		return Robolectric.buildActivity(type, next).setup().get();
	}
}
