// Stand-in for the Earth viewer server (https://www.fourmilab.ch/cgi-bin/Earth), a renderer of views of the
// Earth that no machine here reaches: not rebuilt here. A small HTTP server on the JDK alone: it takes the
// form's POST at /cgi-bin/Earth, answers a page whose first <img src="..."> is a path carrying the posted
// position, and serves a plain PNG (one solid colour, no Earth drawn) at that path. It keeps what it received.
// Start: java stubs/earthviewer/EarthViewerServer.java 8080, then set AppConstants.EARTH_VIEWER_URL to
// http://127.0.0.1:8080
package earthviewer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class EarthViewerServer {

	static final String VIEW_PATH = "/earthview/";
	static final int IMAGE_SIZE = 320;

	private final HttpServer server;
	private final byte[] png;
	private final List<Map<String, String>> received = new CopyOnWriteArrayList<>();

	private EarthViewerServer(int port) throws IOException {
		png = solidPng(IMAGE_SIZE, new Color(0x1E, 0x50, 0x8C));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/cgi-bin/Earth", this::answerForm);
		server.createContext(VIEW_PATH, this::serveImage);
		server.start();
	}

	/** Starts the server on 127.0.0.1 at the given port (0: any free port). */
	public static EarthViewerServer start(int port) throws IOException {
		return new EarthViewerServer(port);
	}

	public static void main(String[] args) throws IOException {
		EarthViewerServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Earth viewer stand-in at http://127.0.0.1:" + s.getPort());
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The forms posted to /cgi-bin/Earth so far, oldest first, each field decoded. */
	public List<Map<String, String>> getReceived() {
		return received;
	}

	public void stop() {
		server.stop(0);
	}

	private void answerForm(HttpExchange exchange) throws IOException {
		Map<String, String> form = new LinkedHashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		received.add(form);
		String position = encode(form, "lat") + encode(form, "ns") + "_" + encode(form, "lon") + encode(form, "ew");
		String page = "<html><head><title>Earth viewer</title></head><body>\n"
				+ "<h1>View of the Earth</h1>\n"
				+ "<img src=\"" + VIEW_PATH + position + ".png\" width=\"" + IMAGE_SIZE + "\" height=\"" + IMAGE_SIZE + "\" alt=\"Earth\">\n"
				+ "</body></html>\n";
		send(exchange, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
	}

	private void serveImage(HttpExchange exchange) throws IOException {
		// Same bytes for any path under VIEW_PATH, whatever position it carries, and for any
		// method; nothing in the request is read.
		send(exchange, "image/png", png);
	}

	private static String encode(Map<String, String> form, String key) {
		return URLEncoder.encode(form.getOrDefault(key, ""), StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static byte[] solidPng(int size, Color color) throws IOException {
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				image.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
