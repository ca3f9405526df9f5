/*
 * Switches password masking on the manual registration form whenever the show-password checkbox
 * changes.
 */
package com.velvaLin.screen;

import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
	PasswordVisibilityListener(ScreenManualRegistration registration) {
		screen = registration;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton checkbox, boolean isChecked) {
		// Reads the screen's checkbox rather than the isChecked argument. When checked, the
		// transformation is removed so plain text shows; when unchecked, a new
		// PasswordTransformationMethod masks the field again.
		if (screen.showPasswordCheckBox.isChecked())
			screen.passwordField.setTransformationMethod(null);
		else
			screen.passwordField.setTransformationMethod(new PasswordTransformationMethod());
	}

	private final ScreenManualRegistration screen;
}
