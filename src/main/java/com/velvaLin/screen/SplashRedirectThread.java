/*
 * Performs the splash screen's device search on its own thread. Result 1 leads to the tab screen
 * and result 2 to the not-found screen, each after finishing the splash; any other result changes
 * nothing.
 */
package com.velvaLin.screen;

import android.content.Intent;

final class SplashRedirectThread extends Thread {
	SplashRedirectThread(ScreenSplash splash)
	{
		this.screen = splash;
	}
	
	@Override
	public final void run() {
		try 
		{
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
		} 
		catch (Exception e) {} 
	}
	
	private final ScreenSplash screen;
}
