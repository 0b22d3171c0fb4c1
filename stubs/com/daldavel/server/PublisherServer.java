// Stand-in for the publisher's servers (the active-user server and the hub server), which are not
// part of this project: a plain HTTP server on 127.0.0.1 that answers JSON. The app finds it
// through its manifest settings; the example and the tests start it.
package com.daldavel.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class PublisherServer {
	/** The port that the manifest's server settings name. */
	public static final int PORT = 18461;

	private final HttpServer server;
	public final List<JSONObject> activeUserReports = new ArrayList<JSONObject>();

	private PublisherServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/activeuser", new HttpHandler() {
			public void handle(HttpExchange exchange) {
				answer(exchange, activeUser(read(exchange)));
			}
		});
		server.start();
	}

	public static PublisherServer start() throws Exception {
		return new PublisherServer();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized JSONObject activeUser(JSONObject report) {
		activeUserReports.add(report);
		return reply(0, "");
	}

	private static JSONObject reply(int errorCode, String errorMsg) {
		JSONObject json = new JSONObject();
		try {
			json.put("error_code", errorCode);
			json.put("error_msg", errorMsg);
		} catch (Exception e) {
		}
		return json;
	}

	private static JSONObject read(HttpExchange exchange) {
		try {
			String body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
			return new JSONObject(body);
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	private static void answer(HttpExchange exchange, JSONObject json) {
		try {
			byte[] body = json.toString().getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		} catch (Exception e) {
			exchange.close();
		}
	}
}
