// Stand-in for the app's web service, which can't be had here: a small HTTP server for the two
// calls the app makes. Start it with `java stubs/webservice/WebServiceStub.java PORT`.
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class WebServiceStub {

	public static final String PATH = "/api/index.php/api/";

	private final HttpServer server;
	/** e-mail to user id, and user id to name */
	private final Map<String, String> userIds = new HashMap<>();
	private final Map<String, String> names = new HashMap<>();

	public WebServiceStub(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(PATH + "signup", exchange -> answer(exchange, signUp(query(exchange))));
		server.createContext(PATH + "senddata", exchange -> answer(exchange, sendData(query(exchange))));
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized String signUp(Map<String, String> q) {
		String name = q.get("name"), email = q.get("email");
		if (empty(name) || empty(email)) {
			return json("false", "Name and email are required", null);
		}
		String userId = userIds.computeIfAbsent(email, e -> String.valueOf(userIds.size() + 1));
		names.put(userId, name);
		return json("true", "Welcome, " + name, userId);
	}

	private synchronized String sendData(Map<String, String> q) {
		String name = names.get(q.get("user_id"));
		if (name == null || empty(q.get("phonenumber")) || empty(q.get("question1")) || empty(q.get("question2"))) {
			return json("false", "Unknown user or missing answers", null);
		}
		System.out.println("senddata received " + q);
		return json("true", "Thank you, " + name + ". We will call " + q.get("phonenumber") + " about "
				+ q.get("question2") + " (" + q.get("question1") + ").", null);
	}

	private static boolean empty(String value) {
		return value == null || value.trim().isEmpty();
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> values = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return values;
	}

	private static String json(String success, String message, String userId) {
		return "{\"success\":\"" + success + "\",\"message\":\"" + escape(message) + "\""
				+ (userId == null ? "" : ",\"user_id\":\"" + userId + "\"") + "}";
	}

	private static String escape(String text) {
		return text.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	private static void answer(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		WebServiceStub stub = new WebServiceStub(Integer.parseInt(args[0]));
		System.out.println("web service stand-in on http://127.0.0.1:" + stub.port() + PATH);
	}
}
