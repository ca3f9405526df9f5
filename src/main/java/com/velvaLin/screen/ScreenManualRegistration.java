/*
 * Registers the device with a network typed by hand: a network name, a security type, an
 * encryption type and, when needed, a password. The security choice decides, through
 * updatePasswordState, whether the password is required and editable. isFormValid applies the same
 * rule before saving. Listeners created in onCreate hold this activity and reach its
 * package-visible fields and connector.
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

public class ScreenManualRegistration extends Activity {
    
	EditText networkField;
	EditText passwordField;	
	CheckBox showPasswordCheckBox;
	Spinner securitySpinner;
	Spinner encryptionSpinner;
	private String[] securityOptions;
	String[] encryptionOptions;
	private Button saveButton;
	private TextView passwordRequiredText;
	HostConnector wifiConfig;
	ProgressDialog progressDialog;
	
	/**
	 * Binds the given strings to the spinner using the platform's simple item and dropdown
	 * layouts, in array order.
	 */
	public final void populateSpinner(String[] options, Spinner spinner) {
		ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, options);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}

	/**
	 * Besides validating, this calls updatePasswordState, so it also refreshes the password
	 * field's label and enabled state.
	 */
	public final boolean isFormValid() {
		if (networkField.getText().toString().equalsIgnoreCase("")) {
			return false;
		}
		if (updatePasswordState()) {
			if (passwordField.getText().toString().equalsIgnoreCase("")) {
				return false;
			}
		}		
		return true;
	}

	/**
	 * The labels compared here must match securityOptions, ignoring case. For example, 'WPA2'
	 * enables the field and returns true, while 'None' or any other label leaves the password
	 * optional and disabled.
	 */
	public final boolean updatePasswordState() {
		if (securitySpinner.getSelectedItem().toString().equalsIgnoreCase("WPA")
				|| securitySpinner.getSelectedItem().toString().equalsIgnoreCase("WPA2")
				|| securitySpinner.getSelectedItem().toString().equalsIgnoreCase("Shared/WEP")) {
			passwordRequiredText.setText("( required )");
			passwordField.setEnabled(true);
			return true;
		} else {
			passwordRequiredText.setText("");
			passwordField.setEnabled(false);
			return false;
		}		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.screen_manual_registration);
		networkField = (EditText) findViewById(R.id.screen_manual_network_field);
		saveButton = (Button) findViewById(R.id.screen_manual_save_button);
		passwordField = (EditText) findViewById(R.id.screen_manual_password_field);
		securitySpinner = (Spinner) findViewById(R.id.screen_manual_drop_security_spinner1);
		encryptionSpinner = (Spinner) findViewById(R.id.screen_manual_drop_encription_spinner2);
		passwordRequiredText = (TextView) findViewById(R.id.screen_manual_password_required);
		showPasswordCheckBox = (CheckBox) findViewById(R.id.screen_manual_password_checkbox);
		// The first entry, 'None', is selected initially, so the password field starts disabled
		// once updatePasswordState runs.
		securityOptions = new String[] { "None",
                                         "Shared/WEP", 
                                         "WPA",
                                         "WPA2" };
		encryptionOptions = new String[] { "None"};
		wifiConfig = HostConnector.getInstance();
		populateSpinner(securityOptions, securitySpinner);
		populateSpinner(encryptionOptions, encryptionSpinner);
        // Skipped when no connector exists yet. The spinners must be populated first, because
        // updatePasswordState reads the selected item.
        if (wifiConfig != null) {        	    	
            updatePasswordState();        	
        }        
		showPasswordCheckBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
		saveButton.setOnClickListener(new ManualRegistrationClickListener(this));
		// Registered after the initial state is set, so later selections go to
		// SecurityTypeSelectionListener.
		securitySpinner.setOnItemSelectedListener(new SecurityTypeSelectionListener(this));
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
