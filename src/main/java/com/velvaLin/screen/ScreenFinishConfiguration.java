/*
 * Shows the finish-configuration layout, fixed to portrait, and hands its single exit button to a
 * FinishConfigurationClickListener that holds this activity.
 */
package com.velvaLin.screen;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Button;

public class ScreenFinishConfiguration extends Activity {

	private Button exitButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.screen_finish_configuration);
		exitButton = (Button) findViewById(R.id.screen_finish_exit_button);
		exitButton.setOnClickListener(new FinishConfigurationClickListener(this));
	}
}
