/*
 * Runs the splash screen's device search on its own thread and picks the next screen. Result 1
 * opens the tab screen and result 2 opens the not-found screen, each after the splash is finished.
 * Any other result or an exception leaves the splash showing.
 */
package com.velvaLin.screen;

import android.content.Intent;

final class SplashNavigationThread extends Thread {
	SplashNavigationThread(ScreenSplash splash)
	{
		this.screen = splash;
	}
	
	@Override
	public final void run() {
		 try {
	            int result = screen.wifiConfig.findDevice();
	            if(result == 1)
	            {
	            	screen.finish();
	            	screen.startActivity(new Intent(screen,ScreenChooseTab.class));
	            }
	            else if(result == 2)
	            {
	            	screen.finish();
	            	screen.startActivity(new Intent(screen, ScreenNotFoundDevice.class));   	
	            }
	        } catch (Exception error) {}

	}
	
	private final ScreenSplash screen;
}
