package com.velvaLin.screen;

import android.content.Intent;
import android.widget.Toast;

/**
 * Background task: waits 1.5 s, then applies the shared WiFi settings.
 */
final class AutomaticRegistrationWaiter implements Runnable {
	AutomaticRegistrationWaiter(RegistrationScreenHost host) {
		this.host = host;
	}
	
	@Override
	public final void run() {
		try{
		    Thread.sleep(1500);
		    if(ScreenAutomaticRegistration.wifiConfig.submitSettings()){
		    	// Finishing first keeps this screen off the back stack, so Back skips it.
		    	host.screen.finish();
		    	host.screen.startActivity(new Intent(host.screen,ScreenFinishConfiguration.class));
		    }else{
		    	// Toasts can only be shown from the UI thread
		    	host.screen.runOnUiThread(new Runnable() {
		    		@Override
		    		public void run() {
		    			host.screen.savingDialog.dismiss();
		    			Toast.makeText(host.screen.getApplicationContext(), "Sorry DUO WiFi could not be configured, please retry. ", Toast.LENGTH_LONG).show();
		    		}
		    	});
		    }
			
		}catch(Exception e){}
	}

	private final RegistrationScreenHost host;
}
