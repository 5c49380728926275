/*
 * Robolectric test of a reply the local test server never gives: an empty JSON object. A JDK
 * HttpServer on a loopback port answers every path with "{}", and the http proxy system properties
 * send the client's requests through it. The test then checks that an evaluation answered this way
 * yields no result.
 */
package com.dorbetor.http;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertNull;

/** Replies the local server never gives: a service that answers every call with an empty object. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestUtilsTest {
	private HttpServer server;

	/** Reached through the proxy setting, as the local server is. */
	@Before
	public void start() throws IOException {
		// Port 0 lets the system pick a free loopback port, which is read back for the proxy
		// setting.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			// The request body is read fully before the reply is sent.
			exchange.getRequestBody().readAllBytes();
			// Status 200 with a length of 2, exactly the bytes of "{}".
			exchange.sendResponseHeaders(200, 2);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write("{}".getBytes("UTF-8"));
			}
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		// An empty non-proxy list makes every host, the loopback one included, go through the
		// proxy.
		System.setProperty("http.nonProxyHosts", "");
	}

	@After
	public void stop() {
		// Stops the server at once, without waiting for exchanges still open.
		server.stop(0);
	}

	@Test
	public void anEvaluationAnsweredWithoutAResultComesBackWithoutOne() {
		// With "{}" as the whole reply, the evaluation's response carries a null result.
		assertNull(new HttpRequestUtils().submitEvaluate("1", "1", "1", "", null).getResult());
	}
}
