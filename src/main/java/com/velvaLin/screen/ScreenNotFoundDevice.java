/*
 * Gives the user a retry button, a different-network button and a manual-search dialog where the
 * device's address is typed as four separate fields. It shares the HostConnector singleton with
 * the other screens. It exposes searchStep, searchResult and progressDialog to the listeners it
 * creates, each of which receives this activity. When an activity started for a result returns, it
 * reloads the connector for whichever Wi-Fi network is now connected.
 */
package com.velvaLin.screen;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velvaLin.wifi.HostConnector;

public class ScreenNotFoundDevice extends Activity {

	HostConnector wifiConfig;
	private Button differentNetworkButton;
	private Button retryButton;
	ProgressDialog progressDialog;
	private NetworkInfo networkInfo;
	private WifiManager wifiManager;
	private ConnectivityManager connectivityManager;
	/**
	 * Reset to 0 at creation and whenever the activity returns with Wi-Fi connected.
	 */
	int searchStep;
	/**
	 * Starts at -1, outside the 1 (match) and 2 (no match) codes that HostConnector.findDevice
	 * returns.
	 */
	int searchResult;
	
	public final void showManualSearchDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.screen_not_found_dialog);
		dialog.setTitle("Manual Search");
		dialog.setCancelable(true);
		// One field per dotted part of the address. The connect listener receives all four fields
		// plus the dialog and the message view.
		final EditText localIpField1 = (EditText) dialog.findViewById(R.id.screen_not_found_dialog_ip_address_field_1);
		final EditText localIpField2 = (EditText) dialog.findViewById(R.id.screen_not_found_dialog_ip_address_field_2);
		final EditText localIpField3 = (EditText) dialog.findViewById(R.id.screen_not_found_dialog_ip_address_field_3);
		final EditText localIpField4 = (EditText) dialog.findViewById(R.id.screen_not_found_dialog_ip_address_field_4);
		final TextView fieldMessage = (TextView) dialog.findViewById(R.id.screen_not_found_dialog_field_message);
		Button connectButton = (Button) dialog.findViewById(R.id.screen_not_found_dialog_connect_button);
		Button cancelButton = (Button) dialog.findViewById(R.id.screen_not_found_dialog_cancel_button);
		cancelButton.setOnClickListener(new DismissDialogClickListener(this, dialog));
		connectButton.setOnClickListener(new IpAddressSubmitListener(this, localIpField1, localIpField2, localIpField3, localIpField4, dialog, fieldMessage));
		dialog.show();
	}

	/**
	 * Indeterminate, with an empty title. It is stored in progressDialog so code holding this
	 * activity can dismiss it later.
	 */
	public final void showProgress(String message) {
		progressDialog = ProgressDialog.show(this, "", message, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code and result are ignored; only the current Wi-Fi state matters.
		// ScreenSplash.getCapabilities relies on the wifi manager that ScreenSplash stored.
		// updateNetwork also rebuilds the candidate addresses from the new local IP.
		if (wifiManager.isWifiEnabled()) {
		networkInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (networkInfo.isConnected()) {
			searchStep = 0;
			String ssid = ScreenSplash.getConnectedSsid();
			wifiConfig.updateNetwork(
					ScreenSplash.getCapabilities(ssid),
					ssid);
		}
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.screen_not_found_device);
		differentNetworkButton = (Button) findViewById(R.id.screen_not_found_different_network_button);
		retryButton = (Button) findViewById(R.id.screen_not_found_retry_button);
		wifiConfig = HostConnector.getInstance();
		searchResult = -1;
		searchStep = 0;
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		retryButton.setOnClickListener(new DeviceSearchRetryListener(this));
		differentNetworkButton.setOnClickListener(new WifiSettingsClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.layout.exit_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.exit_menu_exit:
			finish();
			break;
		}
		return true;
	}
}
