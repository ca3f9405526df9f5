package com.velvaLin.screen;

import android.app.Dialog;
import android.view.View;

final class SplashRetryClickListener implements View.OnClickListener {
	SplashRetryClickListener(ScreenSplash splash,Dialog dialog)
	{
		this.screen = splash;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		 dialog.dismiss();
	     // Retry closes this dialog first; returning from the WiFi settings runs the device check again.
	     ScreenSplash.openWifiSettings(screen);
	}
	
	private final ScreenSplash screen;
	private final Dialog dialog;
}
