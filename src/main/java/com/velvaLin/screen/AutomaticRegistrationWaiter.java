/*
 * Runs off the UI thread after the automatic registration click. It waits 1.5 seconds and submits
 * the Wi-Fi settings held in the static field on ScreenAutomaticRegistration. On success it closes
 * the screen and opens the finish-configuration screen; on failure it posts a UI-thread task that
 * dismisses the saving dialog and shows a retry toast.
 */
package com.velvaLin.screen;

import android.content.Intent;
import android.widget.Toast;

final class AutomaticRegistrationWaiter implements Runnable {
	AutomaticRegistrationWaiter(AutomaticRegistrationClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void run() {
		try{
		    Thread.sleep(1500);
		    if(ScreenAutomaticRegistration.wifiConfig.submitSettings()){
		    	parent.screen.finish();
		    	parent.screen.startActivity(new Intent(parent.screen,ScreenFinishConfiguration.class));
		    }else{
		    	// Toasts can only be shown from the UI thread
		    	parent.screen.runOnUiThread(new Runnable() {
		    		@Override
		    		public void run() {
		    			parent.screen.savingDialog.dismiss();
		    			Toast.makeText(parent.screen.getApplicationContext(), "Sorry DUO WiFi could not be configured, please retry. ", Toast.LENGTH_LONG).show();
		    		}
		    	});
		    }
			
		}catch(Exception e){}
	}

	private final AutomaticRegistrationClickListener parent;
}
