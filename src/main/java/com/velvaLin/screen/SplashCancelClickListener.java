/*
 * Cancel button of the splash screen's dialog: it dismisses the dialog first, then finishes the
 * splash activity without opening any other screen.
 */
package com.velvaLin.screen;

import android.app.Dialog;
import android.view.View;

final class SplashCancelClickListener implements View.OnClickListener {

	SplashCancelClickListener(ScreenSplash splash,Dialog dialog)
	{
		this.screen = splash;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		screen.finish();
	}
	
	private final ScreenSplash screen;
	private final Dialog dialog;

}
