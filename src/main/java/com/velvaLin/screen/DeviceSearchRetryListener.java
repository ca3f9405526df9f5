/*
 * Retry button on the not-found screen. While searchStep is at most zero it shows progress and
 * searches again on a worker thread; after that it opens the manual search dialog.
 */
package com.velvaLin.screen;

import android.view.View;

final class DeviceSearchRetryListener implements View.OnClickListener {
	DeviceSearchRetryListener(ScreenNotFoundDevice parent) {
		this.screen = parent;
	}
	
	@Override
	public final void onClick(View v) {
		if(screen.searchStep <= 0)
		{
		 	screen.showProgress(" Looking for device please wait....");
		 	new Thread(new DeviceSearchRetryWaiter(this)).start();
		}
		else
			screen.showManualSearchDialog();
	}

	final ScreenNotFoundDevice screen;
}
