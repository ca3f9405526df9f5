/*
 * Repeats the device search on a worker thread after a 1.5-second pause and stores the result on
 * the screen.
 */
package com.velvaLin.screen;

import android.content.Intent;

final class DeviceSearchRetryWaiter implements Runnable {
	DeviceSearchRetryWaiter(DeviceSearchRetryListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void run() {
		try{
			Thread.sleep(1500);
		    parent.screen.searchResult = parent.screen.wifiConfig.findDevice();
		    parent.screen.progressDialog.dismiss();
		    // A result of 1 replaces this screen with the tab screen. A result of 2 increments
		    // searchStep, so the next retry click opens the manual search dialog instead. Any
		    // other value changes nothing.
		    if(parent.screen.searchResult == 1)
		    {
		    	parent.screen.finish();
		    	parent.screen.startActivity(new Intent(parent.screen,ScreenChooseTab.class));
		    }
		    else if(parent.screen.searchResult == 2)
		    {
		    	parent.screen.searchStep++;
		    	parent.screen.progressDialog.dismiss();
		    }
		    	
		}catch(Exception e){}
			
	}

	private final DeviceSearchRetryListener parent;
}
