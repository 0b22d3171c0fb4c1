// Stand-in for the publisher's servers (the active-user server and the hub server, live and test),
// which are not part of this project: a plain HTTP server on 127.0.0.1 that answers JSON. The app
// finds it through its manifest settings; the example and the tests start it.
package com.daldavel.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class PublisherServer {
	/** The port that the manifest's server settings name. */
	public static final int PORT = 18461;

	private final HttpServer server;
	public final List<JSONObject> activeUserReports = new ArrayList<JSONObject>();
	// The hub's PGS settings.
	public boolean usePgs = true;
	public int maxRetryPgs = 2;
	private final HashSet<String> uids = new HashSet<String>();
	private final Map<String, String> sessions = new HashMap<String, String>();
	private int next = 0;

	private PublisherServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/activeuser", new HttpHandler() {
			public void handle(HttpExchange exchange) {
				answer(exchange, activeUser(read(exchange)));
			}
		});
		HttpHandler hub = new HttpHandler() {
			public void handle(HttpExchange exchange) {
				String path = exchange.getRequestURI().getPath();
				answer(exchange, hub(path.substring(path.indexOf('/', 1) + 1), read(exchange)));
			}
		};
		server.createContext("/hub/", hub);
		server.createContext("/hub-test/", hub);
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

	/**
	 * Hands out guest uids, binds one uid to another, opens and ends auth sessions, answers the PGS
	 * settings, and answers any other morph with what it was sent.
	 */
	private synchronized JSONObject hub(String morph, JSONObject request) {
		try {
			if (morph.equals("guest/acquire_uid")) {
				String uid = "guest" + (++next);
				uids.add(uid);
				return reply(0, "").put("uid", uid);
			} else if (morph.equals("guest/bind")) {
				if (!uids.remove(request.optString("from_uid")))
					return reply(1, "unknown uid");
				uids.add(request.getString("to_uid"));
				return reply(0, "").put("uid", request.getString("to_uid"));
			} else if (morph.equals("auth")) {
				String uid = request.optString("uid");
				if (!uids.contains(uid))
					return reply(1, "unknown uid");
				String session = "session" + (++next);
				sessions.put(session, uid);
				return reply(0, "").put("uid", uid).put("session", session);
			} else if (morph.equals("logout")) {
				if (sessions.remove(request.optString("session")) == null)
					return reply(1, "no session");
				return reply(0, "");
			} else if (morph.equals("pgs/settings")) {
				return reply(0, "").put("use_pgs", usePgs).put("maxretrypgs", maxRetryPgs);
			}
			return reply(0, "").put("morph", morph).put("params", request);
		} catch (Exception e) {
			return reply(1, e.toString());
		}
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
