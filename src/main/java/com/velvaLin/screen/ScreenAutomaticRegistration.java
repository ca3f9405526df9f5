/*
 * Registers the device with a network picked from the scan: the spinner lists scanned SSIDs with
 * the connected one first, and the password field is enabled only when the chosen network is
 * secured. It reads and updates the HostConnector instance that the splash screen constructs. On
 * each selection, SsidSelectionListener re-derives that connector's security codes and then asks
 * this screen to refresh the password field. The checkbox, spinner and save-button listeners each
 * hold this activity.
 */
package com.velvaLin.screen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.velvaLin.wifi.HostConnector;

import java.util.ArrayList;

public class ScreenAutomaticRegistration extends Activity {

	/**
	 * Static so SsidSelectionListener can reach it through the class. It is the same object that
	 * HostConnector.getInstance returns.
	 */
	static HostConnector wifiConfig;
	private ArrayList ssidItems;
	Spinner ssidSpinner;
	EditText passwordField;
	CheckBox showPasswordCheckBox;
	private Button saveButton;	
	private TextView passwordRequiredText;
	ProgressDialog savingDialog;

	/**
	 * The label and enabled state follow the connector's current security code, so call this after
	 * that code changes.
	 */
	public final void updatePasswordField() {
		if (wifiConfig.isSecured()) {
			passwordRequiredText.setText("( required )");
			passwordField.setEnabled(true);
		} else {
			passwordRequiredText.setText("");
			passwordField.setEnabled(false);
		}
	}
	
	/**
	 * An empty password fails only for secured networks. Comparing with an empty string while
	 * ignoring case is just an emptiness test.
	 */
	public final boolean isFormValid() {
		if (wifiConfig.isSecured()) {
			if (passwordField.getText().toString().equalsIgnoreCase("")) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.screen_automatic_registration);
		ssidSpinner = (Spinner) findViewById(R.id.screen_automatic_drop_ssid_spinner);
		passwordField = (EditText) findViewById(R.id.screen_automatic_password_field);
		saveButton = (Button) findViewById(R.id.screen_automatic_save_button);
		showPasswordCheckBox = (CheckBox) findViewById(R.id.screen_automatic_password_checkbox);
		passwordRequiredText = (TextView) findViewById(R.id.screen_automatic_password_required);		
		wifiConfig = HostConnector.getInstance();
		if (wifiConfig != null) {
			ssidItems = wifiConfig.getSsidOrder();
			updatePasswordField();
		}		
		ArrayAdapter ssidAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, ssidItems);
		ssidAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ssidSpinner.setAdapter(ssidAdapter);
		showPasswordCheckBox.setOnCheckedChangeListener(new PasswordToggleListener(this));
		ssidSpinner.setOnItemSelectedListener(new SsidSelectionListener(this));
		saveButton.setOnClickListener(new AutomaticRegistrationClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.layout.exit_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.exit_menu_exit:
			finish();
			break;
		}
		return true;
	}
}
