package com.jallatro.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.game.data.track.TrackManager;
import com.jallatro.client.HttpClientManager;
import com.jallatro.model.LevelTables;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the game's server, which is not rebuilt here: a plain HTTP server on loopback that
 * answers the client library's requests (a POST of a JSON object to {@code <base>/<action>}, answered
 * by a JSON object, see com.jallatro.client.HttpClientManager). It keeps, for the run, each player's
 * account: the password, the record the client library saves and loads (com.game.AccountHolder's
 * shape), the sign-in days, the ranking score, the win streak. It decides what a
 * server decides: who is logged in, the nickname, the sign-in day, the day's bounty track, the speeds
 * of a race, the rival and the matched opponent, the rewards of a streak, the ranking. The
 * game's own rules (prices, sign-in and lottery prizes, what a task and a race pay) stay in the game.
 */
public final class GameServer {
	private static final String SESSION = "JSESSIONID";
	private static final long DAY = 86400000L;
	/** Reward (type, count) of each win of a streak, 1 to 6: gold 3, diamonds 4, parts 6. */
	private static final int[][] STREAK_REWARDS = { { 3, 1000 }, { 6, 10 }, { 3, 3000 }, { 4, 50 }, { 6, 30 }, { 4, 100 } };
	private static final Random random = new Random();
	private static HttpServer server;
	private static final Map<String, JSONObject> accounts = new HashMap<>();
	private static final Map<String, JSONObject> sessions = new HashMap<>();
	/** The server's switches, sent with each of its answers (all off, as the game behaves without them). */
	public static volatile boolean partyOpen, openActivityPhone, onlineTicketMode;
	/** The game's current version (a versionCode; 0 none), what the server says of it and where to get it. */
	public static volatile int version;
	public static volatile String versionText = "", versionUrl = "";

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
				answer.put("partyOpen", partyOpen).put("openActivityPhone", openActivityPhone)
						.put("onlineTicketMode", onlineTicketMode);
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
		long today = System.currentTimeMillis() / DAY;
		if (action.equals("login")) {
			String user = request.getString("user");
			JSONObject account = accounts.get(user);
			if (account == null) {
				account = new JSONObject().put("user", user).put("password", request.optString("password"))
						.put("record", new JSONObject()).put("score", 0).put("rankCar", 0).put("signDay", 0)
						.put("signDate", -1L).put("streak", 0).put("races", 0);
				accounts.put(user, account);
			} else if (!account.getString("password").equals(request.optString("password"))) {
				return refuse("Wrong password");
			}
			session = UUID.randomUUID().toString();
			sessions.put(session, account);
			// the stored record, with what the server keeps itself: the day's bounty track and sign-in
			answer = new JSONObject(account.getJSONObject("record").toString()).put("result", 1);
			JSONObject client = answer.optJSONObject("client") == null ? new JSONObject() : answer.getJSONObject("client");
			return answer.put(SESSION, session).put("client", sign(client.put("currentId", bountyTrack(today)), account, today));
		}
		if (action.equals("version")) {
			// not an account's answer (no "result"): the client fills nothing from it
			return new JSONObject().put("version", version).put("text", versionText).put("url", versionUrl);
		}
		if (action.equals("loadInfo")) {
			return answer.put("client", new JSONObject().put("currentId", bountyTrack(today)));
		}
		JSONObject account = sessions.get(session);
		if (account == null) {
			return action.equals("tuichu") ? answer : refuse("Please log in");
		}
		JSONObject record = account.getJSONObject("record");
		JSONObject car = selectedCar(record);
		int[] levels = new int[4];
		for (int row = 0; row < 4 && car.optJSONArray("levels") != null; row++) {
			levels[row] = car.getJSONArray("levels").optInt(row);
		}
		double speed = LevelTables.speedLevels[Math.min(20, car.optInt("index") + levels[0])];
		double accel = 0.08 + 0.004 * (car.optInt("index") + levels[1]);
		int streak = account.getInt("streak");
		switch (action) {
		case "save":
			account.put("record", request.getJSONObject("record"));
			return answer;
		case "signState":
			return answer.put("client", sign(new JSONObject(), account, today));
		case "signIn":
			if (today != account.getLong("signDate")) {
				account.put("signDay", today - 1 == account.getLong("signDate") ? account.getInt("signDay") + 1 : 1)
						.put("signDate", today);
			}
			return answer.put("client", sign(new JSONObject(), account, today));
		case "nickname":
			String name;
			try {
				name = URLDecoder.decode(request.getString("name"), "UTF-8").trim();
			} catch (UnsupportedEncodingException | IllegalArgumentException e) {
				return refuse("Bad name");
			}
			if (name.isEmpty()) {
				return refuse("Please enter a name");
			}
			if (!record.has("player")) {
				record.put("player", new JSONObject());
			}
			record.getJSONObject("player").put("name", name);
			return answer.put("player", new JSONObject().put("name", name));
		case "loadTrack":
		case "enqueue":
		case "start":
			// the race's speeds: the player's from the selected car, the field's from the track's tier
			int track = action.equals("start") ? 401 : request.getInt("trackId");
			account.put("races", account.getInt("races") + 1);
			return answer.put("playerSpeed", speed).put("aiSpeed", speed)
					.put("blend", LevelTables.speedLevels[track == 401 ? 10 : Math.min(19, Math.max(0, track - 1) / 5)])
					.put("aiSpeedScale", 1.0).put("playerAccel", accel).put("counter", account.getInt("races"))
					.put("aiAccelStep", 0.12);
		case "uploadRank":
			account.put("score", request.getInt("score")).put("rankCar", request.getInt("car"));
			return answer;
		case "loadOnlineRace":
			List<JSONObject> ranked = ranking();
			int rank = ranked.indexOf(account);
			JSONArray list = new JSONArray();
			for (JSONObject entry : ranked.subList(0, Math.min(100, ranked.size()))) {
				list.put(new JSONObject().put("playerId", name(entry)).put("score", entry.getInt("score"))
						.put("carIndex", entry.getInt("rankCar")));
			}
			long monday = (today + 3) / 7 * 7 - 3;
			return answer.put("rank", rank < 0 || rank >= 100 ? "-1" : String.valueOf(rank + 1))
					.put("score", account.getInt("score")).put("count", ranked.size()).put("list", list)
					.put("text", "Week " + date(monday) + " - " + date(monday + 6) + "#" + ranked.size()
							+ " riders ranked#Top 100 listed");
		case "requestLoad":
			int duel = 0;
			for (JSONObject other : accounts.values()) {
				duel += other.getInt("streak") > 0 ? 1 : 0;
			}
			JSONArray rewards = new JSONArray();
			for (int[] reward : STREAK_REWARDS) {
				rewards.put(reward(reward[0], reward[1]));
			}
			return answer.put("gallantNum", duel).put("speedNum", new HashSet<>(sessions.values()).size())
					.put("streak", streak).put("rewards", rewards);
		case "requestResume":
			if (streak >= STREAK_REWARDS.length) {
				return refuse("Streak complete: take your reward");
			}
			// each match takes one energy of the player's (the streak screen: "Use 1 energy each match")
			if (!record.has("player")) {
				record.put("player", new JSONObject());
			}
			JSONObject player = record.getJSONObject("player");
			player.put("stamina", Math.max(0, player.optInt("stamina", 5) - 1));
			answer.put("player", new JSONObject().put("stamina", player.getInt("stamina")));
			// one rival, a little faster with every win of the streak
			int rival = Math.min(10, car.optInt("index") + streak / 2);
			double rivalSpeed = LevelTables.speedLevels[Math.min(20, rival + levels[0] + streak)];
			return answer.put("speed", speed).put("otherSpeed", speed).put("accel", accel).put("speedScale", 1.0)
					.put("option", streak).put("rival", new JSONObject().put("modelId", rival).put("maxSpeed", rivalSpeed)
							.put("accSpeed", 0.08 + 0.004 * (rival + streak)).put("speedScale", 1.0).put("turnFactor", 1.0)
							.put("startSpeed", rivalSpeed / 2))
					.put("selection", new JSONArray().put(random.nextInt(5)).put(0).put(1 + streak / 3).put(0).put(0).put(0));
		case "finishRound":
			account.put("streak", request.getInt("type") == 0 ? Math.min(STREAK_REWARDS.length, streak + 1) : streak);
			return answer.put("streak", account.getInt("streak"));
		case "abandonMission":
			account.put("streak", 0);
			return streak == 0 ? answer : answer.put("rewards", new JSONArray().put(
					reward(STREAK_REWARDS[streak - 1][0], STREAK_REWARDS[streak - 1][1])));
		case "startEvent":
			return answer.put("playerSpeed", speed).put("aiSpeed", speed).put("playerAccel", accel).put("aiSpeedScale", 1.0)
					.put("level", record.optJSONArray("events") == null ? 0 : record.getJSONArray("events").length())
					.put("opponent", opponent(account));
		case "submitPvpResult":
			// the opponent's score sits on the side of the result the race decided (win 0: won)
			JSONObject last = account.optJSONObject("opponent");
			boolean won = request.getInt("win") == 0;
			int score = request.getInt("score");
			JSONArray events = record.optJSONArray("events") == null ? new JSONArray() : record.getJSONArray("events");
			events.put(new JSONObject().put("result", won ? 1 : 0).put("opponentName", last == null ? "" : last.getString("name"))
					.put("score", score).put("opponentScore", Math.max(0, score + (won ? -1 : 1) * (1 + random.nextInt(2000))))
					.put("opponentAvatar", last == null ? 0 : last.getInt("avatar")).put("status", 0));
			record.put("events", events);
			return answer.put("events", events);
		case "requestResult":
			return answer;
		case "tuichu":
			sessions.remove(session);
			return answer;
		default:
			return null;
		}
	}

	/** Another player's rider, picked at random, or a new rider when no other player has one. */
	private static JSONObject opponent(JSONObject account) throws JSONException {
		List<JSONObject> others = new ArrayList<>();
		for (JSONObject other : accounts.values()) {
			if (other != account) {
				others.add(other);
			}
		}
		JSONObject opponent = new JSONObject();
		if (others.isEmpty()) {
			int id = 1000 + random.nextInt(9000);
			opponent.put("name", "Rider" + id).put("avatar", id % 4).put("carId", random.nextInt(11));
		} else {
			JSONObject other = others.get(random.nextInt(others.size()));
			JSONObject player = other.getJSONObject("record").optJSONObject("player");
			opponent.put("name", name(other)).put("avatar", player == null ? 0 : player.optInt("avatar"))
					.put("carId", selectedCar(other.getJSONObject("record")).optInt("index"));
		}
		opponent.put("rankLimit", 1 + random.nextInt(3)).put("startSpeed",
				LevelTables.speedLevels[Math.min(20, opponent.getInt("carId") * 2)] / 2).put("turnRate", 1.0);
		account.put("opponent", opponent);
		return opponent;
	}

	/** The car the record has selected, else its first, else a new player's first car. */
	private static JSONObject selectedCar(JSONObject record) throws JSONException {
		JSONArray cars = record.optJSONArray("cars");
		for (int i = 0; cars != null && i < cars.length(); i++) {
			if (cars.getJSONObject(i).optInt("index") == record.optInt("selected", -1)) {
				return cars.getJSONObject(i);
			}
		}
		return cars != null && cars.length() > 0 ? cars.getJSONObject(0) : new JSONObject();
	}

	private static String name(JSONObject account) throws JSONException {
		JSONObject player = account.getJSONObject("record").optJSONObject("player");
		return player == null ? account.getString("user") : player.optString("name", account.getString("user"));
	}

	private static JSONObject reward(int type, int count) throws JSONException {
		return new JSONObject().put("type", type).put("count", count);
	}

	private static String date(long day) {
		return new SimpleDateFormat("MM-dd", Locale.US).format(new Date(day * DAY));
	}

	/** The day's bounty track: one of the first season's destroy races (mode 3), in turn. */
	private static int bountyTrack(long today) {
		List<Integer> destroy = new ArrayList<>();
		for (int id = 1; id <= 14; id++) {
			if (TrackManager.getInstance().getTrack(id).getMode() == 3) {
				destroy.add(id);
			}
		}
		return destroy.get((int) (today % destroy.size()));
	}

	/**
	 * Puts into {@code client} today's cell of the sign-in week (0-based) and whether it is signed: a
	 * missed day starts the week over.
	 */
	private static JSONObject sign(JSONObject client, JSONObject account, long today) throws JSONException {
		long last = account.getLong("signDate");
		int day = last == today ? account.getInt("signDay") - 1 : last == today - 1 ? account.getInt("signDay") : 0;
		return client.put("signDay", day).put("signed", last == today);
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
