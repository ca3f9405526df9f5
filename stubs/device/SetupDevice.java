/*
 * Stand-in for the WiFi setup device (hardware, not part of this project). It serves the
 * device's page GET /u.htm, which the app knows by its form name and its "Scanned Networks (AP)"
 * heading, and takes POST /u.htm with the form fields HSSID, HSM, HSK and HSA: it keeps and
 * prints what it was sent and shows it on the page. It listens on port 80, as the app expects.
 * By hand (as root): java stubs/device/SetupDevice.java 127.0.0.5
 */
package device;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SetupDevice {

	private final HttpServer server;
	private final Map<String, String> settings = new LinkedHashMap<>();

	public SetupDevice(String address) throws IOException {
		server = HttpServer.create(new InetSocketAddress(address, 80), 0);
		server.createContext("/u.htm", this::handle);
		server.start();
	}

	public synchronized Map<String, String> settings() {
		return new LinkedHashMap<>(settings);
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		if (exchange.getRequestMethod().equals("POST")) {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			synchronized (this) {
				for (String field : body.split("&")) {
					String[] pair = field.split("=", 2);
					settings.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
							pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
				}
				System.out.println("setup device received " + settings);
			}
		}
		byte[] page = ("<html><body><form name=\"VelvaLin\" method=\"post\" action=\"/u.htm\">\n"
				+ "<h3>Scanned Networks (AP)</h3>\n<p>Received: " + settings() + "</p>\n</form></body></html>\n")
				.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html");
		exchange.sendResponseHeaders(200, page.length);
		exchange.getResponseBody().write(page);
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		new SetupDevice(args[0]);
		System.out.println("setup device on http://" + args[0] + "/u.htm");
	}
}
