/*
 * Checks the four-part IP address typed into the not-found screen's manual search dialog. When
 * every part is filled and the joined address passes HostConnector.isIpAddress, it stores that
 * address as the search candidate and closes the dialog. It then shows progress and runs
 * IpAddressWaiter on a worker thread. Otherwise it reports the problem and the dialog stays open.
 */
package com.velvaLin.screen;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velvaLin.wifi.HostConnector;

final class IpAddressSubmitListener implements View.OnClickListener {
	IpAddressSubmitListener(ScreenNotFoundDevice parent,EditText one,EditText two,EditText three,EditText four,Dialog dialog,TextView error)
	{
		this.screen = parent;
		this.editText1 = one;
		this.editText2 = two;
		this.editText3 = three;
		this.editText4 = four;
		this.dialog = dialog;
		this.errorLabel = error;
	}
	
	@Override
	public final void onClick(View v) {
		// Each of the four fields must be non-empty. Whichever field is empty first, the error
		// label gets the same "All fields required" text.
		if(!editText1.getText().toString().equalsIgnoreCase(""))
			if(!editText2.getText().toString().equalsIgnoreCase(""))
				if(!editText3.getText().toString().equalsIgnoreCase(""))
					if(!editText4.getText().toString().equalsIgnoreCase(""))
					{
						String entry = editText1.getText().toString() + "." + editText2.getText().toString() + "." + editText3.getText().toString() + "." + editText4.getText().toString();
						
						if(HostConnector.isIpAddress(entry))
						{
							// The candidate is stored on the screen's configuration before the
							// dialog closes and the worker thread starts.
							screen.wifiConfig.setCandidateAddress(entry);
							dialog.dismiss();
							screen.showProgress(" Looking for device please wait....");
							new Thread(new IpAddressWaiter(this)).start();
						}
						else
						{
							// A badly formatted address clears all four fields, so the user must
							// enter the whole address again.
							editText1.setText("");
							editText2.setText("");
							editText3.setText("");
							editText4.setText("");
							Toast.makeText(screen.getApplicationContext(), "Incorrent format for IP",Toast.LENGTH_LONG).show();
						}
					}
					else
						errorLabel.setText("All fields required");
				else
					errorLabel.setText("All fields required");
			else
				errorLabel.setText("All fields required");
		else
			errorLabel.setText("All fields required");
	}
	
	final ScreenNotFoundDevice screen;
	private final EditText editText1;
	private final EditText editText2;
	private final EditText editText3;
	private final EditText editText4;
	private final Dialog dialog;
	private final TextView errorLabel;
}
