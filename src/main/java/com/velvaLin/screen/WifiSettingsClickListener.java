/*
 * Opens the system Wi-Fi settings through the WIFI_SETTINGS action. It is started for a result
 * with request code 0, so the not-found screen's onActivityResult runs on return.
 */
package com.velvaLin.screen;

import android.content.Intent;
import android.view.View;

final class WifiSettingsClickListener implements View.OnClickListener {
	WifiSettingsClickListener(ScreenNotFoundDevice parent)
	{
		this.screen = parent;
	}
	
	@Override
	public final void onClick(View v) {
		screen.startActivityForResult(new Intent("android.settings.WIFI_SETTINGS"),0);
	}
	
	private final ScreenNotFoundDevice screen;
}
