/*
 * Hosts the automatic and manual registration activities as two tabs, each launched by an explicit
 * intent and shown with its own icon, in portrait only. The tab-change listener receives this
 * activity. styleTabs recolours the tab widgets so the selected tab stands out.
 */
package com.velvaLin.screen;

import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TabHost;

public class ScreenChooseTab extends TabActivity {
	
	private Resources resources;
	private TabHost.TabSpec tabSpec;
	private Intent intent;
	TabHost tabHost;

	/**
	 * Resets every tab to dark grey first and then paints the current one blue, so exactly one tab
	 * stays highlighted. For example, with current tab 0, tab 0 is blue and tab 1 is grey.
	 */
	public static void styleTabs(TabHost tabHost) {
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			tabHost.getTabWidget().getChildAt(i)
					.setBackgroundColor(Color.parseColor("#2a2929"));
		}
		tabHost
				.getTabWidget()
				.getChildAt(tabHost.getCurrentTab())
				.setBackgroundColor(Color.parseColor("#00549F"));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.screen_choose_tab);
		resources = getResources();
		tabHost = getTabHost();
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
		intent = new Intent().setClass(this,
				ScreenAutomaticRegistration.class);
		tabSpec = tabHost
				.newTabSpec("automatic")
				.setIndicator("Automatic Setup",
						resources.getDrawable(R.drawable.ic_tab_automatic))
				.setContent(intent);
		tabHost.addTab(tabSpec);
		intent = new Intent().setClass(this,
				ScreenManualRegistration.class);
		tabSpec = tabHost
				.newTabSpec("manual")
				.setIndicator("Manual Setup",
						resources.getDrawable(R.drawable.ic_tab_manual))
				.setContent(intent);
		tabHost.addTab(tabSpec);
		// At creation only the second tab gets the dark background directly.
		tabHost.getTabWidget().getChildAt(1)
				.setBackgroundColor(Color.parseColor("#2a2929"));
		tabHost.setCurrentTab(2);
	}
}
