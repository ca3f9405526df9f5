/*
 * Runs the device search for a manually entered address on a worker thread after a 250 ms pause.
 * Result 1 replaces the screen with the tab screen, and result 2 only dismisses the progress
 * dialog so the user can try again.
 */
package com.velvaLin.screen;

import android.content.Intent;

final class IpAddressWaiter implements Runnable {
	IpAddressWaiter(IpAddressSubmitListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void run() {
		try{
			Thread.sleep(250);
			int result = parent.screen.wifiConfig.findDevice();
		    
			if(result == 1)
			{
				parent.screen.finish();
				parent.screen.startActivity(new Intent(parent.screen,ScreenChooseTab.class));
			}
			else if(result == 2)
				parent.screen.progressDialog.dismiss();
		}
		catch(Exception e){}
	}

	private final IpAddressSubmitListener parent;
}
