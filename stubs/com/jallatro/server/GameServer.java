package com.jallatro.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.jallatro.client.HttpClientManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the game's server, which is not rebuilt here: a plain HTTP server on loopback that
 * answers the client library's requests (a POST of a JSON object to {@code <base>/<action>}, answered
 * by a JSON object, see com.jallatro.client.HttpClientManager). It keeps, for the run, each player's
 * account: the password, the nickname, the record the client library saves and loads, the sign-in
 * streak and the ranking score. It decides only what a server decides: who is logged in, what it
 * stores, the sign-in day, the ranking; the game's rules stay in the game.
 */
public final class GameServer {
	private static final String SESSION = "JSESSIONID";
	private static final long DAY = 86400000L;
	private static HttpServer server;
	private static final Map<String, JSONObject> accounts = new HashMap<>();
	private static final Map<String, JSONObject> sessions = new HashMap<>();

	private GameServer() {
	}

	/**
	 * Starts on a free loopback port and points the game's server setting there (its path kept).
	 */
	public static synchronized void start() throws IOException {
		URI setting = URI.create(HttpClientManager.getBaseUrl());
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		final String path = setting.getPath() + "/";
		server.createContext(path, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				exchange(exchange, exchange.getRequestURI().getPath().substring(path.length()));
			}
		});
		server.start();
		HttpClientManager.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort()
				+ setting.getPath());
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
		accounts.clear();
		sessions.clear();
	}

	private static void exchange(HttpExchange exchange, String action) throws IOException {
		byte[] out;
		int status = 200;
		try (InputStream in = exchange.getRequestBody()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			String text = body.toString("UTF-8").trim();
			JSONObject request = new JSONObject(text.isEmpty() ? "{}" : text);
			String cookie = exchange.getRequestHeaders().getFirst("Cookie");
			String session = cookie != null && cookie.contains(SESSION + "=")
					? cookie.substring(cookie.indexOf(SESSION + "=") + SESSION.length() + 1).split(";")[0] : "";
			JSONObject answer;
			synchronized (GameServer.class) {
				answer = answer(action, request, session);
			}
			if (answer == null) {
				status = 404;
				out = new byte[0];
			} else {
				if (answer.has(SESSION)) {
					exchange.getResponseHeaders().add("Set-Cookie", SESSION + "="
							+ answer.remove(SESSION) + "; Path=" + exchange.getHttpContext().getPath());
				}
				out = answer.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (JSONException e) {
			status = 400;
			out = e.getMessage().getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		try (OutputStream body = exchange.getResponseBody()) {
			body.write(out);
		}
	}

	/** The answer to one request, or null for an action the server does not know. */
	private static JSONObject answer(String action, JSONObject request, String session) throws JSONException {
		JSONObject answer = new JSONObject().put("result", 1);
		if (action.equals("login")) {
			String user = request.getString("user");
			JSONObject account = accounts.get(user);
			if (account == null) {
				account = new JSONObject().put("user", user).put("password", request.optString("password"))
						.put("name", user).put("record", new JSONObject()).put("score", 0)
						.put("signDay", 0).put("signDate", -1L);
				accounts.put(user, account);
			} else if (!account.getString("password").equals(request.optString("password"))) {
				return refuse("Wrong password");
			}
			session = UUID.randomUUID().toString();
			sessions.put(session, account);
			return answer.put(SESSION, session).put("name", account.getString("name"))
					.put("record", account.getJSONObject("record"));
		}
		if (action.equals("loadInfo")) {
			return answer.put("time", System.currentTimeMillis());
		}
		JSONObject account = sessions.get(session);
		if (account == null) {
			return action.equals("tuichu") ? answer : refuse("Please log in");
		}
		long today = System.currentTimeMillis() / DAY;
		switch (action) {
		case "save":
			account.put("record", request.getJSONObject("record"));
			return answer;
		case "signState":
			return signState(answer, account, today);
		case "signIn":
			if (today == account.getLong("signDate")) {
				return signState(refuse("Signed in today already"), account, today);
			}
			account.put("signDay", today - 1 == account.getLong("signDate") ? account.getInt("signDay") + 1 : 1)
					.put("signDate", today);
			return signState(answer, account, today);
		case "nickname":
			String name = request.getString("name").trim();
			if (name.isEmpty()) {
				return refuse("Please enter a name");
			}
			account.put("name", name);
			return answer.put("name", name);
		case "uploadRank":
			account.put("score", request.getInt("score")).put("rankCar", request.getInt("car"));
			return answer.put("rank", ranking().indexOf(account) + 1);
		case "ranking":
			List<JSONObject> ranked = ranking();
			int rank = ranked.indexOf(account);
			JSONArray list = new JSONArray();
			for (JSONObject entry : ranked.subList(0, Math.min(100, ranked.size()))) {
				list.put(new JSONObject().put("playerId", entry.getString("name"))
						.put("score", entry.getInt("score")).put("carIndex", entry.getInt("rankCar")));
			}
			return answer.put("rank", rank < 0 || rank >= 100 ? "-1" : String.valueOf(rank + 1))
					.put("score", account.getInt("score")).put("count", ranked.size()).put("list", list);
		case "tuichu":
			sessions.remove(session);
			return answer;
		default:
			return null;
		}
	}

	/** Today's cell of the sign-in week (0-based) and whether it is signed: a missed day starts over. */
	private static JSONObject signState(JSONObject answer, JSONObject account, long today) throws JSONException {
		long last = account.getLong("signDate");
		int day = last == today ? account.getInt("signDay") - 1 : last == today - 1 ? account.getInt("signDay") : 0;
		return answer.put("day", day).put("signed", last == today);
	}

	/** The accounts that have a ranking score, best first. */
	private static List<JSONObject> ranking() {
		List<JSONObject> ranked = new ArrayList<>();
		for (JSONObject account : accounts.values()) {
			if (account.optInt("score") > 0) {
				ranked.add(account);
			}
		}
		Collections.sort(ranked, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return b.optInt("score") - a.optInt("score");
			}
		});
		return ranked;
	}

	private static JSONObject refuse(String message) throws JSONException {
		return new JSONObject().put("result", 0).put("msg", message);
	}
}
