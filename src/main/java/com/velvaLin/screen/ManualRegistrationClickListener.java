/*
 * Save button of the manual registration form. When the form is valid, it copies the SSID,
 * security type, encryption type and password from the form into the screen's Wi-Fi configuration.
 * It then shows an indeterminate saving dialog and submits on a worker thread through
 * ManualRegistrationWaiter. Otherwise it shows a toast.
 */
package com.velvaLin.screen;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

final class ManualRegistrationClickListener implements View.OnClickListener {
	ManualRegistrationClickListener(ScreenManualRegistration registration) {
		this.screen = registration;
	}
	
	@Override
	public final void onClick(View v) {
		if (screen.isFormValid())
		{
			screen.wifiConfig.setSsid(screen.networkField.getText().toString());
			screen.wifiConfig.setSecurityType(screen.securitySpinner.getSelectedItem().toString());
			screen.wifiConfig.setEncryptionType(screen.encryptionSpinner.getSelectedItem().toString());
			screen.wifiConfig.setPassword(screen.passwordField.getText().toString());
			
			// The dialog is kept on the screen so that ManualRegistrationWaiter can dismiss it
			// when submission fails.
			screen.progressDialog = ProgressDialog.show(screen,"","Saving settings please wait...",true);
			new Thread(new ManualRegistrationWaiter(this)).start();
		}
		else 
			Toast.makeText(screen.getApplicationContext(), "Required Fields",Toast.LENGTH_LONG).show();
	}
	
	final ScreenManualRegistration screen;

}
