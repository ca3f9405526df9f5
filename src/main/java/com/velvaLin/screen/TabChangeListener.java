/*
 * Re-applies styleTabs to the whole tab host on every tab change, so the styling is recomputed
 * after each switch.
 */
package com.velvaLin.screen;

import android.widget.TabHost;

final class TabChangeListener implements TabHost.OnTabChangeListener {
	TabChangeListener(ScreenChooseTab tab) {
		this.tab = tab;
	}
	
	@Override
	public final void onTabChanged(String tabId) {
		ScreenChooseTab.styleTabs(tab.tabHost);
	}

	private final ScreenChooseTab tab;
}
