/*
 * Keeps the encryption spinner matched to the chosen security type on the manual registration
 * form, then refreshes the password field through updatePasswordState.
 */
package com.velvaLin.screen;

import android.view.View;
import android.widget.AdapterView;

final class SecurityTypeSelectionListener implements AdapterView.OnItemSelectedListener {
	SecurityTypeSelectionListener(ScreenManualRegistration registration) {
		screen = registration;
	}
	
	@Override
	public final void onItemSelected(AdapterView spinner, View selectedView, int position, long rowId) {
		// The spinner text is matched without regard to case. "None" offers None or WEP,
		// "Shared/WEP" offers only WEP1, and both "WPA" and "WPA2" offer TKIP or AES.
		if (screen.securitySpinner.getSelectedItem().toString().equalsIgnoreCase("None"))
		{
			screen.encryptionOptions = (new String[] { "None","WEP" });
			screen.populateSpinner(screen.encryptionOptions,screen.encryptionSpinner);
		}
		else if(screen.securitySpinner.getSelectedItem().toString().equalsIgnoreCase("Shared/WEP"))
		{
			screen.encryptionOptions = (new String[] { "WEP1" });
			screen.populateSpinner(screen.encryptionOptions,screen.encryptionSpinner);
		}
		else if(screen.securitySpinner.getSelectedItem().toString().equalsIgnoreCase("WPA"))
		{
			screen.encryptionOptions = (new String[] { "TKIP","AES" });
			screen.populateSpinner(screen.encryptionOptions,screen.encryptionSpinner);
		}
		else if(screen.securitySpinner.getSelectedItem().toString().equalsIgnoreCase("WPA2"))
		{
			screen.encryptionOptions = (new String[] { "TKIP","AES" });
			screen.populateSpinner(screen.encryptionOptions,screen.encryptionSpinner);
		}
		// Runs after every selection, including a type that no branch matches; in that case the
		// previous encryption options stay in place.
		screen.updatePasswordState();
	}

	/**
	 * Nothing is reset when the selection is cleared.
	 */
	@Override
	public final void onNothingSelected(AdapterView view) {}

	private final ScreenManualRegistration screen;
}
