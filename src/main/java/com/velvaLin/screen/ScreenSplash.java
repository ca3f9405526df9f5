/*
 * Checks Wi-Fi at launch, gathers scan results and constructs the HostConnector that the other
 * screens share. When Wi-Fi is on and connected, it records every scanned SSID and capability
 * string and builds the connector for the connected network. It then starts the blinking-text
 * thread and a follow-up thread. Otherwise it shows a dialog with retry and cancel buttons, and
 * onActivityResult repeats the check when a started activity returns. The static wifi manager is
 * set only by initWifi.
 */
package com.velvaLin.screen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.velvaLin.wifi.HostConnector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScreenSplash extends Activity {

	private static WifiManager wifiManager;
	private ArrayList capabilityList;
	private ArrayList ssidList;
	ConnectivityManager connectivityManager;
	NetworkInfo networkInfo;
	WifiInfo wifiInfo;
	HostConnector wifiConfig;
	Thread animationThread;

	/**
	 * Searches the latest scan results in order for the first SSID equal to the argument, ignoring
	 * case. It returns null when none matches, which the connector turns into security code 0.
	 */
	public static String getCapabilities(String ssid) {
		List scanResults = wifiManager.getScanResults();
		Iterator iterator = scanResults.iterator();

		ScanResult sr;
		do {
			if (!iterator.hasNext()) {
				return null;
			}
			sr = (ScanResult) iterator.next();
		} while (!sr.SSID.equalsIgnoreCase(ssid));

		return sr.capabilities;
	}

	/** The platform quotes the connected SSID; scan results hold it bare. */
	static String getConnectedSsid() {
		return wifiManager.getConnectionInfo().getSSID().replace("\"", "");
	}

	/**
	 * Sets up the wifi services and the splash animation
	 */
	private void initWifi() {
		// Creates fresh lists and a fresh thread on every call. This matters because
		// onActivityResult calls it again, and a Thread can be started only once.
		capabilityList = new ArrayList();
		ssidList = new ArrayList();
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		wifiInfo = wifiManager.getConnectionInfo();
		// Fades between full and 10% opacity at 500 ms per pass. With 100 reversing repeats, the
		// 101 passes take about 50 seconds.
		Animation animation = new AlphaAnimation(1F, 0.1F);
		animation.setDuration(500);
		animation.setInterpolator(new LinearInterpolator());
		animation.setRepeatCount(100);
		animation.setRepeatMode(Animation.REVERSE);
		TextView textView = (TextView) findViewById(R.id.screen_splash_animated_text);
		animationThread = new SplashAnimationThread(this, textView, animation);
	}

	static void openWifiSettings(ScreenSplash splash) {
		// Uses request code 0; the outcome arrives in onActivityResult.
		splash.startActivityForResult(new Intent("android.settings.WIFI_SETTINGS"), 0);
	}

	/**
	 * Collects from Scan Results
	 */

	private void collectScanResults() {
		// Appends in parallel, so index i of both lists describes the same access point. Duplicate
		// SSIDs are kept.
		List scanResults = wifiManager.getScanResults();
		Iterator iterator = scanResults.iterator();

		while (iterator.hasNext()) {
			ScanResult scanResult = (ScanResult) iterator.next();
			capabilityList.add(scanResult.capabilities);
			ssidList.add(scanResult.SSID);
		}
	}

	private void showWifiNotConnectedDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.wifi_not_connected_dialog);
		dialog.setTitle("Sorry");
		dialog.setCancelable(true);
		final Button retryButton = (Button) dialog.findViewById(R.id.wifi_not_connected_dialog_connect_button);
		final Button cancelButton = (Button) dialog.findViewById(R.id.wifi_not_connected_dialog_cancel_button);
		cancelButton.setOnClickListener(new SplashCancelClickListener(this, dialog));
		retryButton.setOnClickListener(new SplashRetryClickListener(this, dialog));
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (wifiManager.isWifiEnabled()) {
			// Re-runs the whole setup because the connected network may have changed. The new
			// connector keeps these freshly collected list objects.
			initWifi();
			networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (networkInfo.isConnected()) {
				collectScanResults();
				String ssid = getConnectedSsid();
				wifiConfig = new HostConnector(getCapabilities(ssid), ssid, "", wifiManager, capabilityList, ssidList);
				animationThread.start();
				new SplashNavigationThread(this).start();
			} else {
				showWifiNotConnectedDialog();
			}
		} else {
			showWifiNotConnectedDialog();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView. initWifi must come after
		// the layout is set because it looks up the animated text view.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.screen_splash);
		initWifi();
		if (wifiManager.isWifiEnabled()) {
			if (networkInfo.isConnected()) {
				String ssid = getConnectedSsid();
				collectScanResults();
				wifiConfig = new HostConnector(getCapabilities(ssid), ssid, "", wifiManager,
						capabilityList, ssidList);
				animationThread.start();
				new SplashRedirectThread(this).start();
			} else {
				showWifiNotConnectedDialog();
			}

		} else {
			showWifiNotConnectedDialog();
		}
	}
}
