/*
 * Worker-thread half of manual registration: it submits the configured settings after a 1.5-second
 * pause. Success closes the form and opens the finish-configuration screen. Failure posts a
 * UI-thread task that dismisses the saving dialog and shows a retry toast, and the form stays as
 * entered.
 */
package com.velvaLin.screen;

import android.content.Intent;
import android.widget.Toast;

final class ManualRegistrationWaiter implements Runnable {
	ManualRegistrationWaiter(ManualRegistrationClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void run() {
		try{
		    Thread.sleep(1500);
		    if(parent.screen.wifiConfig.submitSettings()){
		    	parent.screen.finish();
		    	parent.screen.startActivity(new Intent(parent.screen,ScreenFinishConfiguration.class));
		    }else{
		    	// Toasts can only be shown from the UI thread
		    	parent.screen.runOnUiThread(new Runnable() {
		    		@Override
		    		public void run() {
		    			parent.screen.progressDialog.dismiss();
		    			Toast.makeText(parent.screen.getApplicationContext(), "Sorry DUO WiFi could not be configured, please retry. ", Toast.LENGTH_LONG).show();
		    		}
		    	});
		    }
			
		}catch(Exception e){}
		
	}

	private final ManualRegistrationClickListener parent;
}
