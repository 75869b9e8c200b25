// Stand-in for the video-on-demand service (a server that can't be had here): on 127.0.0.1, a POST of
// ?signature=&customKey=&name= stores its body under a new file id, and a GET of /<fileId>/<name>
// answers that file.
package vod;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class VodServer {

	private static String sAddress;
	private static Path sFolder;
	private static final AtomicInteger sNextId = new AtomicInteger(1);

	/** Starts the server once and answers its address. */
	public static synchronized String start() throws IOException {
		if (sAddress == null) {
			sFolder = Files.createTempDirectory("vod");
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", VodServer::handle);
			server.start();
			sAddress = "http://127.0.0.1:" + server.getAddress().getPort();
		}
		return sAddress;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		byte[] body;
		int status = 200;
		if ("GET".equals(exchange.getRequestMethod())) {
			Path file = sFolder.resolve(URLDecoder.decode(exchange.getRequestURI().getRawPath().substring(1), "UTF-8"));
			if (Files.isRegularFile(file)) {
				body = Files.readAllBytes(file);
			} else {
				status = 404;
				body = new byte[0];
			}
		} else {
			Map<String, String> query = new HashMap<>();
			String raw = exchange.getRequestURI().getRawQuery();
			for (String pair : raw == null ? new String[0] : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
			JSONObject answer = new JSONObject();
			try {
				String signature = query.get("signature");
				// Only emptiness is checked here; the real service verifies the signature and
				// fails on a bad one.
				if (signature == null || signature.isEmpty()) {
					answer.put("code", 1001).put("message", "signature is empty");
				} else {
					String fileId = String.valueOf(sNextId.getAndIncrement());
					String name = query.getOrDefault("name", "video");
					Files.createDirectories(sFolder.resolve(fileId));
					Files.copy(exchange.getRequestBody(), sFolder.resolve(fileId).resolve(name));
					answer.put("code", 0).put("message", "ok").put("fileId", fileId)
							.put("url", sAddress + "/" + fileId + "/" + URLEncoder.encode(name, "UTF-8"));
				}
			} catch (JSONException e) {
				throw new IOException(e);
			}
			body = answer.toString().getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
