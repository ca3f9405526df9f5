/*
 * Holds the settings for the network the device should join and talks to the device over HTTP on
 * the local subnet. It derives numeric security and encryption codes from scan capability strings
 * or from names chosen by hand. It probes addresses near the phone's own IP for a page carrying
 * the expected form markers and remembers the first match. It then posts the SSID, codes and
 * password to that host. Each constructor call replaces the shared instance returned by
 * getInstance.
 */
package com.velvaLin.wifi;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public final class HostConnector {

	private String ssid;
	/**
	 * Up to scanLimit + 1 = 21 addresses are tried on each side of the local one.
	 */
	private static final int scanLimit = 20;
	private String capabilities;
	private String securityCode;
	private String encryptionCode;
	private String password;
	private ArrayList capabilityList;
	private ArrayList ssidList;
	private ArrayList candidateAddresses;
	private String connectedHost;
	private String localIp;
	private static HostConnector instance;
	private WifiManager wifiManager;

	/**
	 * The platform stores the address with the first octet in the low byte; for example,
	 * 0x0A01A8C0 becomes 192.168.1.10.
	 */
	private String getLocalIpAddress() {
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ipAddress = wifiInfo.getIpAddress();
		return String.format("%d.%d.%d.%d", (ipAddress & 0xff),
				(ipAddress >> 8 & 0xff), (ipAddress >> 16 & 0xff),
				(ipAddress >> 24 & 0xff));
	}

	public HostConnector(String capabilities, String ssid, String password,
			WifiManager wifiMgr, ArrayList capabilityList,
			ArrayList ssidList) {
		this.wifiManager = wifiMgr;
		this.ssid = ssid;
		this.password = password;
		this.capabilities = capabilities;
		// Capabilities must be assigned first, and the security code computed before the
		// encryption code, which is derived from it.
		securityCode = computeSecurityCode();
		encryptionCode = computeEncryptionCode();
		this.capabilityList = capabilityList;
		this.ssidList = ssidList;
		localIp = getLocalIpAddress();
		if (localIp != null) {
			candidateAddresses = buildCandidateAddresses(localIp);			
		}
		instance = this;
	}

	public void setPassword(String password) {	    
		this.password = password;
	}

	public void updateNetwork(String capabilities, String ssid) {
		this.ssid = ssid;
		this.capabilities = capabilities;
		securityCode = computeSecurityCode();
		encryptionCode = computeEncryptionCode();
		localIp = getLocalIpAddress();
		if (localIp != null) {
			candidateAddresses = buildCandidateAddresses(localIp);
		}
	}

	/**
	 * Puts the connected SSID first, then every scanned SSID that differs from it, ignoring case.
	 * For example, ssid 'Home' with scan [home, Cafe, Cafe] gives [Home, Cafe, Cafe].
	 */
	public ArrayList getSsidOrder() {
		ArrayList ssidOrder = new ArrayList();
		ssidOrder.add(ssid);
		for (String ssidString : (ArrayList<String>) ssidList) {
			if (!ssidString.equalsIgnoreCase(ssid)) {
				ssidOrder.add(ssidString);
			}
		}
		return ssidOrder;
	}

	/**
	 * Replaces the probe list, so findDevice then tries only this address.
	 */
	public void setCandidateAddress(String address) {
		candidateAddresses = new ArrayList();
		candidateAddresses.add(address);
	}

	public boolean isSecured() {
		if (securityCode.equalsIgnoreCase("2")
				|| securityCode.equalsIgnoreCase("3")
				|| securityCode.equalsIgnoreCase("1")) {
			return true;
		}
		return false;
	}

	/**
	 * Leaves the candidate addresses alone, so an address set by hand survives a change of SSID.
	 */
	public void updateNetworkWithoutIp(String capabilities, String ssid) {
		this.ssid = ssid;
		this.capabilities = capabilities;
		securityCode = computeSecurityCode();
		encryptionCode = computeEncryptionCode();
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	/**
	 * Find Device
	 */
	public int findDevice() {
		// Probes addresses in list order, upper neighbours first, with a 500 ms reachability check
		// before fetching the page. Both markers are compared in lower case. It stores
		// connectedHost and returns 1 on the first match. It returns 2 when nothing matches or an
		// I/O error stops the loop. Forty-two silent hosts cost about 21 s.
		try {
			for (int i = 0; i < candidateAddresses.size(); i++) {

				if (InetAddress.getByName((String) candidateAddresses.get(i))
						.isReachable(500)) {
					String content = fetchDevicePage((String) candidateAddresses.get(i));
					if (content != null) {
						String contentLower = content.toLowerCase();
						String formMarker = "form name=\"VelvaLin\"".toLowerCase();
						String scanMarker = "Scanned Networks (AP)".toLowerCase();
						if (contentLower.contains(formMarker) && contentLower.contains(scanMarker)) {
							connectedHost = (String) candidateAddresses.get(i);
							return 1;
						}
					}
				}
			}
		} catch (UnknownHostException e) {
			return 2;
		} catch (IOException ioe) {
			return 2;
		}
		return 2;
	}

	/**
	 * Unknown names leave the current code unchanged.
	 */
	public void setSecurityType(String securityType) {
		if (securityType.equalsIgnoreCase("None")) {
			securityCode = "0";
		} else if (securityType.equalsIgnoreCase("Shared/WEP")) {
			securityCode = "1";
		} else if (securityType.equalsIgnoreCase("WPA")) {
			securityCode = "2";
		} else if (securityType.equalsIgnoreCase("WPA2")) {
			securityCode = "3";
		}
	}

	/**
	 * WEP and WEP1 share code 1; unknown names leave the code unchanged.
	 */
	public void setEncryptionType(String encryptionType) {
		if (encryptionType.equalsIgnoreCase("None")) {
			encryptionCode = "0";
		} else if (encryptionType.equalsIgnoreCase("WEP")) {
			encryptionCode = "1";
		} else if (encryptionType.equalsIgnoreCase("WEP1")) {
			encryptionCode = "1";
		} else if (encryptionType.equalsIgnoreCase("TKIP")) {
			encryptionCode = "5";
		} else if (encryptionType.equalsIgnoreCase("AES")) {
			encryptionCode = "6";
		}
	}

	/**
	 * Returns false until findDevice has stored a host. It returns true once the request
	 * completes, without looking at the response status.
	 */
	public boolean submitSettings() {
		if (connectedHost != null) {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost("http://" + connectedHost + "/u.htm");
			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						2);
				nameValuePairs.add(new BasicNameValuePair("HSSID", ssid));
				nameValuePairs.add(new BasicNameValuePair("HSM", securityCode));
				nameValuePairs.add(new BasicNameValuePair("HSK", password));
				nameValuePairs.add(new BasicNameValuePair("HSA",encryptionCode));
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				httpClient.execute(httpPost);
				httpClient.getConnectionManager().shutdown();
			} catch (ClientProtocolException e) {
				return false;
			} catch (IOException e) {
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * WPA2 is tested before WPA because 'WPA2' contains 'WPA'. For example, '[WPA2-PSK-CCMP][ESS]'
	 * gives 3 and '[WEP]' gives 1, while null or exactly '[WPS]' gives 0.
	 */
	private String computeSecurityCode() {
		if (capabilities != null && !capabilities.equalsIgnoreCase("[WPS]")) {
			if (capabilities.contains("WPA2")) {
				return "3";
			} else if (capabilities.contains("WPA")) {
				return "2";
			} else {
				return "1";
			}
		} else {
			return "0";
		}
	}

	/**
	 * Reads securityCode, so it must run after computeSecurityCode. Code 2 maps to 5, code 3 to 6
	 * and anything else to 1, or to 0 under the same open-network test.
	 */
	private String computeEncryptionCode() {

		if (capabilities != null && !capabilities.equalsIgnoreCase("[WPS]")) {
			if (securityCode.equalsIgnoreCase("2")) {
				return "5";
			} else if (securityCode.equalsIgnoreCase("3")) {
				return "6";
			} else {
				return "1";
			}
		} else {
			return "0";
		}
	}

	/**
	 * Called on one character at a time, where only a digit parses.
	 */
	private static boolean isInteger(String integer) {
		try {
			Integer.parseInt(integer);
			return true;
		} catch (NumberFormatException number) {

		}
		return false;
	}

	public static boolean isIpAddress(String address) {		
		int counter = 0;
		for (int i = 0; i < address.length(); i++) {
			if (address.charAt(i) == '.') {
				counter++;
			} else if (!isInteger(address.charAt(i) + "")) {
				return false;
			}
		}
		if (counter == 3) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the page as one string with line breaks dropped, or null if opening or reading fails
	 * at any step.
	 */
	private static String fetchDevicePage(String address) {
		URL url = null;
		try {
			url = new URL("http://" + address + "/u.htm");
		} catch (MalformedURLException e) {
			return null;
		}
		URLConnection connection;
		try {
			connection = url.openConnection();
		} catch (IOException e) {
			return null;
		}
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
		} catch (IOException e) {
			return null;
		}
		String line = null;
		StringBuffer result = new StringBuffer();
		try {
			while ((line = reader.readLine()) != null) {
				result.append(line);
			}
		} catch (IOException e) {
			try {
				reader.close();
			} catch (IOException closeError) {
			}
			return null;
		}
		try {
			reader.close();
		} catch (IOException e) {
			return null;
		}
		return result.toString();
	}

	public static HostConnector getInstance() {
		return instance;
	}

	private static ArrayList buildCandidateAddresses(String address) {
		ArrayList addressList = new ArrayList();
		// index of the last dot, 0 if there is none
		int lastDot = 0;
		for (int i = address.length() - 1; i >= 0; i--) {
			if (address.charAt(i) == '.') {
				lastDot = i;
				break;
			}
		}

		int last = Integer.parseInt(address.substring(lastDot + 1));
		String baseAddress = address.substring(0, lastDot + 1);
		int next = last;
		for (int i = 0; i <= scanLimit && next < 255; i++) {
			next++;
			addressList.add(baseAddress + next);
		}

		for (int i = 0; i <= scanLimit && last > 0; i++) {
			last--;
			addressList.add(baseAddress + last);
		}
		return addressList;
	}
}
