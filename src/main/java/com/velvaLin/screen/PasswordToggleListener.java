/*
 * Shows the registration screen's password as typed or masks it whenever its show-password
 * checkbox is toggled, by swapping the field's transformation method.
 */
package com.velvaLin.screen;

import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

final class PasswordToggleListener implements CompoundButton.OnCheckedChangeListener {

	final ScreenAutomaticRegistration screen;

	PasswordToggleListener(ScreenAutomaticRegistration screen) {

		this.screen = screen;
	}

	@Override
	public final void onCheckedChanged(CompoundButton checkbox,
			boolean checked) {
		if (screen.showPasswordCheckBox.isChecked()) {
			// A null transformation method displays the text exactly as typed.
			screen.passwordField.setTransformationMethod(null);
		} else {
			screen.passwordField.setTransformationMethod(new PasswordTransformationMethod());
		}
	}
}
