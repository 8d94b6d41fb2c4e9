/*
 * Tests HtmlFetcher and EarthViewRequest against local HTTP servers. A JDK HttpServer on a free
 * loopback port serves fixed pages whose paths are registered by serve(). Each test also points
 * the static AppConstants.EARTH_VIEWER_URL at a local server. stop() must reset that field to its
 * default, because it is state shared by every test in the run.
 */
package app.astro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import earthviewer.EarthViewerServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HtmlFetcherTest {

	private HttpServer server;
	private String base;

	@Before
	public void start() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below; a backlog of 0 means
		// the system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		// Image paths are expected back prefixed with base, which is both the page's server and
		// this value.
		AppConstants.EARTH_VIEWER_URL = base;
	}

	@After
	public void stop() {
		server.stop(0);
		AppConstants.EARTH_VIEWER_URL = "https://www.fourmilab.ch";
	}

	/**
	 * Registers a handler that answers path with the given status and UTF-8 body, and returns the
	 * full URL to request. HttpServer refuses a second context on the same path, so each path is
	 * used only once per test.
	 */
	private String serve(String path, int status, String html) {
		server.createContext(path, exchange -> {
			byte[] body = html.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		return base + path;
	}

	@Test
	public void imageUrlIsTheFirstImgPathOnTheServerAndEmptyOnFailure() {
		TreeMap<String, String> none = new TreeMap<>();
		String twoImages = "<html><body>\n<img src=\"/view/1.png\" alt=\"a\">\n<img src=\"/view/2.png\"></body></html>";
		// Only the first img tag counts, and its relative path comes back joined to the server
		// base.
		assertEquals(base + "/view/1.png", new HtmlFetcher(serve("/two", 200, twoImages), none).extractImageUrl());
		// A page with no img yields the empty string, not null.
		assertEquals("", new HtmlFetcher(serve("/none", 200, "<html><p>no image</p></html>"), none).extractImageUrl());
		// A 500 status also yields the empty string, even though the body contains images.
		assertEquals("", new HtmlFetcher(serve("/fails", 500, twoImages), none).extractImageUrl());
	}

	@Test
	public void earthViewRequestPostsTheFormToTheEarthViewer() throws Exception {
		// Port 0 again picks a free port, and the viewer records each posted form for getReceived.
		EarthViewerServer viewer = EarthViewerServer.start(0);
		try {
			AppConstants.EARTH_VIEWER_URL = "http://127.0.0.1:" + viewer.getPort();
			EarthViewRequest request = new EarthViewRequest("-l", "learth.evif", "2026-12-16 06:00:00", "48.5", "North", "2.25", "East");
			// Constructing the request already posts the form, with date always sent as 1 next to
			// the given fields.
			assertEquals(Map.of("opt", "-l", "img", "learth.evif", "date", "1", "utc", "2026-12-16 06:00:00",
					"lat", "48.5", "ns", "North", "lon", "2.25", "ew", "East"), viewer.getReceived().get(0));
			assertTrue(request.getImageUrl().startsWith(AppConstants.EARTH_VIEWER_URL + "/"));
		} finally {
			// stop runs in finally, so a failed assertion still releases the viewer's port.
			viewer.stop();
		}
	}
}
