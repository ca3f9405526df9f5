/*
 * Checks HostConnector directly: its IP address format check, how far findDevice searches around
 * the phone's address, and which HSM and HSA codes submitSettings posts for each security choice.
 * Each device is a SetupDevice HTTP server on a loopback address. WifiHost sets the phone's WiFi
 * address, which the search is measured from.
 */
package com.velvaLin.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velvaLin.wifi.HostConnector;

import device.SetupDevice;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HostConnectorTest {

	private static HostConnector connector() {
		// A new connector for each call, handed the WifiManager that the latest WifiHost.connect
		// has set up.
		return new HostConnector(null, "Home", "", WifiHost.wifi(), new ArrayList(), new ArrayList());
	}

	@Test
	public void isIpAddressWantsFourDottedNumbers() {
		assertTrue(HostConnector.isIpAddress("127.0.0.40"));
		assertFalse(HostConnector.isIpAddress("127.0.40"));
		assertFalse(HostConnector.isIpAddress("127.0.0.0.40"));
		assertFalse(HostConnector.isIpAddress("127.0.x.40"));
	}

	@Test
	public void searchCoversTwentyOneAddressesEachSideOfThePhone() throws Exception {
		// phone, device, result; near the top of the subnet the search stops at .255
		String[][] cases = { { "127.0.0.30", "127.0.0.51", "1" }, { "127.0.0.30", "127.0.0.9", "1" },
				{ "127.0.0.30", "127.0.0.52", "2" }, { "127.0.0.30", "127.0.0.8", "2" }, { "127.0.0.250", "127.0.0.240", "1" } };
		// With the phone at .30, devices at .51 and .9 (21 away) give 1, and devices at .52 and .8
		// (22 away) give 2. With the phone at .250, a device at .240 still gives 1, though only
		// five addresses lie above the phone.
		for (String[] c : cases) {
			WifiHost.connect("Home", c[0]);
			SetupDevice device = new SetupDevice(c[1]);
			try {
				assertEquals(c[1], Integer.parseInt(c[2]), connector().findDevice());
			} finally {
				// Stopping in finally frees port 80 on that address even when the assertion fails,
				// so later cases and tests can bind it again.
				device.stop();
			}
		}
	}

	/** Posts the connector's settings to a stand-in and returns the HSM and HSA codes it received. */
	private static String codes(HostConnector connector, SetupDevice device) {
		// submitSettings has to report success for the device's map to hold this round's codes;
		// settings() returns a copy, read after the post has returned.
		assertTrue(connector.submitSettings());
		return device.settings().get("HSM") + "/" + device.settings().get("HSA");
	}

	@Test
	public void securityAndEncryptionCodes() throws Exception {
		WifiHost.connect("Home", WifiHost.PHONE);
		SetupDevice device = new SetupDevice("127.0.0.7");
		try {
			HostConnector connector = connector();
			connector.setCandidateAddress("127.0.0.7");
			assertEquals(1, connector.findDevice());
			// from scan capabilities, as the automatic setup picks a network
			String[][] scanned = { { null, "0/0" }, { "[WPS]", "0/0" }, { "[WEP][ESS]", "1/1" },
					{ "[WPA-PSK-TKIP][ESS]", "2/5" }, { "[WPA2-PSK-CCMP][ESS]", "3/6" } };
			// Each round overwrites HSM and HSA on the device, so codes returns only this round's
			// pair. For example, "[WPA2-PSK-CCMP][ESS]" must give 3/6, while both null and "[WPS]"
			// give 0/0.
			for (String[] c : scanned) {
				connector.updateNetworkWithoutIp(c[0], "Home");
				assertEquals(c[0], c[1], codes(connector, device));
			}
			// from the manual choices
			String[][] chosen = { { "None", "None", "0/0" }, { "None", "WEP", "0/1" }, { "Shared/WEP", "WEP1", "1/1" },
					{ "WPA", "TKIP", "2/5" }, { "WPA2", "AES", "3/6" } };
			// The two choices map separately: "None" with "WEP" gives security 0 but encryption 1.
			for (String[] c : chosen) {
				connector.setSecurityType(c[0]);
				connector.setEncryptionType(c[1]);
				assertEquals(c[0] + " " + c[1], c[2], codes(connector, device));
			}
		} finally {
			device.stop();
		}
	}
}
