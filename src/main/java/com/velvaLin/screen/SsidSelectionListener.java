/*
 * When an SSID is picked, looks up its capabilities in the latest scan and re-derives the shared
 * connector's codes, keeping its address list. It then refreshes the screen's password field.
 */
package com.velvaLin.screen;

import android.view.View;
import android.widget.AdapterView;

final class SsidSelectionListener implements AdapterView.OnItemSelectedListener {

	final ScreenAutomaticRegistration screen;

	SsidSelectionListener(ScreenAutomaticRegistration screen) {
		this.screen = screen;
	}

	@Override
	public final void onItemSelected(AdapterView adapterView, View view,
			int itemPosition, long itemId) {
		String ssid = screen.ssidSpinner.getSelectedItem().toString();
		ScreenAutomaticRegistration.wifiConfig.updateNetworkWithoutIp(ScreenSplash.getCapabilities(ssid), ssid);
		screen.updatePasswordField();
	}

	@Override
	public final void onNothingSelected(AdapterView adapterView) {

	}
}
