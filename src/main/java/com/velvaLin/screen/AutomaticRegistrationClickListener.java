/*
 * Handles the automatic setup screen's save button. When the screen's isFormValid check passes, it
 * copies a typed password into the static ScreenAutomaticRegistration.wifiConfig. It then shows an
 * indeterminate progress dialog, kept in screen.savingDialog, and starts an
 * AutomaticRegistrationWaiter on a new thread. Otherwise it shows a long toast.
 */
package com.velvaLin.screen;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

final class AutomaticRegistrationClickListener implements View.OnClickListener {

	final ScreenAutomaticRegistration screen;

	AutomaticRegistrationClickListener(ScreenAutomaticRegistration screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(View view) {
		if (screen.isFormValid()) {
			// An empty field leaves the password already held by wifiConfig as it was.
			if (!screen.passwordField.getText().toString().equalsIgnoreCase("")) {
				ScreenAutomaticRegistration.wifiConfig.setPassword(screen.passwordField.getText().toString());
			}
			screen.savingDialog = ProgressDialog.show(screen, "", "Saving settings please wait...", true);
			new Thread(new AutomaticRegistrationWaiter(this)).start();
		} else {
			Toast.makeText(screen.getApplicationContext(), "Password Required", Toast.LENGTH_LONG).show();
		}
	}
}
