/*
 * Closes the finish-configuration screen on click, ending the flow at that activity without
 * starting another one.
 */
package com.velvaLin.screen;

import android.view.View;

final class FinishConfigurationClickListener implements View.OnClickListener {
	FinishConfigurationClickListener(ScreenFinishConfiguration configuration) {
		this.screen = configuration;
	}
	
	@Override
	public final void onClick(View v) {
		screen.finish();
	}

	private final ScreenFinishConfiguration screen;
}
