package com.ck.sdk.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Scanner;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in for the CK server: login and order on 127.0.0.1, answers made from the form request.
 * Run by hand with main(port), or start(port) from a test.
 */
public class CKServer {

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				HashMap<String, String> form = new HashMap<String, String>();
				Scanner in = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
				for (String pair : (in.hasNext() ? in.next() : "").split("&")) {
					String[] kv = pair.split("=", 2);
					if (kv.length == 2) {
						form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
					}
				}
				byte[] reply = answer(exchange.getRequestURI().getPath(), form).getBytes("UTF-8");
				exchange.sendResponseHeaders(200, reply.length);
				OutputStream out = exchange.getResponseBody();
				out.write(reply);
				out.close();
			}
		});
		server.start();
		return server;
	}

	static String answer(String path, HashMap<String, String> form) {
		try {
			JSONObject result = new JSONObject();
			if (path.endsWith("/login")) {
				String user = form.get("user");
				if (user == null || user.isEmpty()) {
					return new JSONObject().put("resultCode", -1).put("errMsg", "缺少渠道用户").toString();
				}
				String sdkId = form.get("sdkId");
				result.put("uid", form.get("channelId") + "_" + (sdkId == null ? "" : sdkId + "_") + user);
				result.put("token", UUID.randomUUID().toString());
			} else {
				String productId = form.get("productId");
				if (productId == null || productId.isEmpty()) {
					return new JSONObject().put("resultCode", -1).put("errMsg", "商品ID为空").toString();
				}
				result.put("orderId", UUID.randomUUID().toString());
				result.put("productId", productId);
			}
			return new JSONObject().put("resultCode", 0).put("result", result).toString();
		} catch (Exception e) {
			return new JSONObject().toString();
		}
	}
}
