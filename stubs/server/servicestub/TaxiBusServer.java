/*
 * Stand-in for the TaxiService (taxi dispatch) and BusService servers the app
 * talks to. The real dispatch server is not rebuilt here; tests start this one
 * instead. It serves HTTP on 127.0.0.1 (ephemeral port) and is reached as an
 * HTTP proxy (http.proxyHost=127.0.0.1, http.proxyPort=getPort()), so the
 * app's fixed URLs such as http://203.0.113.10:1001/TaxiService/... arrive
 * here with an absolute URI in the request line; com.sun.net.httpserver
 * accepts that and getRequestURI().getRawPath() is still the plain path.
 *
 * Records are loaded from a JSON data file and every answer is computed from
 * them (nothing is canned). Data file format (every section optional):
 * {
 *   "calls": { "<Token>": [ {"CTL_ID":1, "CTL_RELATEID":"R1", "CTL_DRIVERMOBILENO":"...",
 *       "CTL_ORIGINADDRESS":"...", "CTL_DESTINATIONADDRESS":"...", "CTL_ORIGINPOSITION":"...",
 *       "CTL_DESTINATIONPOSITION":"...", "CTL_VEHICLES_CONFIRM":"<plate>", "CTL_DESC":"...",
 *       "CTL_STATUS":0, "CTL_ISSUCCESS":0, "CTL_REVIEWSCORE":0, "CTL_REVIEWDESC":""}, ... ] },
 *       (CTL_ISSUCCESS: 0 not yet rated, 2 rated, anything else the call failed)
 *   "positions": { "<plate>": [ {"Location":{"Longitude":119.9,"Latitude":32.4},
 *       "LocationTime":"/Date(1234567890000+0800)/"}, ... ] },
 *   "commands": { "<plate>,<flowId>": <SendResult int>, ... },
 *   "routes": { "<RouteID>": { "stations": ["S1","S2",...],
 *       "buses": [ {"Busselfid":"K12","StationID":"S2", ...any other fields}, ... ] } }
 * }
 *
 * Endpoints (method name after /TaxiService/ or /BusService/, trailing slash optional):
 *   TaxiService/CALLTAXILOG_GetList, CALLTAXILOG_Update, Vehicle_GetVehiclePositions,
 *   taxi/Command_GetCommandStatus, Payment_PayCallTaxiFee; BusService/Require_BusPosition.
 * Anything else answers 404.
 */
package servicestub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TaxiBusServer {
	private static final Pattern DATE = Pattern.compile("/Date\\((-?\\d+)");

	private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
	private final JsonObject data;
	private final HttpServer server;
	private final List<String> requests = new ArrayList<>();
	private boolean paid;

	public TaxiBusServer(File dataFile) throws IOException {
		try (Reader in = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(in).getAsJsonObject();
		}
		for (String key : new String[] {"calls", "positions", "commands", "routes"}) {
			if (!data.has(key)) data.add(key, new JsonObject());
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() { return server.getAddress().getPort(); }

	public void stop() { server.stop(0); }

	public synchronized void setPaid(boolean paid) { this.paid = paid; }

	/** Path and query of every request received, in order, percent-decoded. */
	public synchronized List<String> requests() { return new ArrayList<>(requests); }

	/** A copy of the call with that CTL_RELATEID (any token), or null. */
	public synchronized JsonObject findCall(String relateId) {
		JsonObject call = lookupCall(relateId);
		return call == null ? null : call.deepCopy();
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			String query = ex.getRequestURI().getRawQuery();
			Map<String, String> params = parseQuery(query);
			String answer;
			synchronized (this) {
				requests.add(decode(path) + (query == null ? "" : "?" + decode(query)));
				answer = answer(path, params, ex.getRequestHeaders().getFirst("Token"));
			}
			byte[] body = (answer == null ? "Not found" : answer).getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", answer == null
					? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
			ex.sendResponseHeaders(answer == null ? 404 : 200, body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		} finally {
			ex.close();
		}
	}

	/** The JSON answer for a request, or null for an unknown path. */
	private String answer(String path, Map<String, String> p, String token) {
		String name = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
		if (name.equals("/TaxiService/CALLTAXILOG_GetList")) return callList(token, p);
		if (name.equals("/TaxiService/CALLTAXILOG_Update")) return updateCall(p);
		if (name.equals("/TaxiService/Vehicle_GetVehiclePositions")) return positions(p);
		if (name.equals("/TaxiService/taxi/Command_GetCommandStatus")) return commandStatus(p);
		if (name.equals("/TaxiService/Payment_PayCallTaxiFee")) return sucess(paid);
		if (name.equals("/BusService/Require_BusPosition")) return busPositions(p);
		return null;
	}

	private String callList(String token, Map<String, String> p) {
		JsonObject result = new JsonObject();
		JsonElement calls = token == null ? null : data.getAsJsonObject("calls").get(token);
		if (calls == null || !calls.isJsonArray() || calls.getAsJsonArray().size() == 0) {
			result.addProperty("TotalSuccessCount", 0);
			result.add("DataList", JsonNull.INSTANCE);
			return gson.toJson(result);
		}
		JsonArray all = calls.getAsJsonArray();
		int success = 0;
		for (JsonElement call : all) {
			int s = call.getAsJsonObject().get("CTL_ISSUCCESS").getAsInt();
			if (s == 0 || s == 2) success++;
		}
		int page = toInt(p.get("page"), 1);
		int size = toInt(p.get("pageSize"), 10);
		JsonArray list = new JsonArray();
		long from = (long) (page - 1) * size;
		for (long i = Math.max(0, from); i < Math.min(all.size(), from + size); i++) {
			list.add(all.get((int) i));
		}
		result.addProperty("TotalSuccessCount", success);
		result.add("DataList", list);
		return gson.toJson(result);
	}

	private String updateCall(Map<String, String> p) {
		JsonObject call = lookupCall(p.get("RelateID"));
		Integer score = toInt(p.get("Score"), null);
		if (call == null || score == null) return sucess(false);
		call.addProperty("CTL_REVIEWSCORE", score);
		call.addProperty("CTL_REVIEWDESC", p.getOrDefault("Desc", ""));
		call.addProperty("CTL_ISSUCCESS", 2);
		return sucess(true);
	}

	private String positions(Map<String, String> p) {
		JsonArray result = new JsonArray();
		String plate = p.get("Vehicles");
		JsonElement stored = plate == null ? null : data.getAsJsonObject("positions").get(plate);
		long after;
		try {
			after = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(p.get("AfterTime")).getTime();
		} catch (ParseException | NullPointerException e) {
			return "[]";
		}
		if (stored == null) return "[]";
		for (JsonElement pos : stored.getAsJsonArray()) {
			Matcher m = DATE.matcher(pos.getAsJsonObject().get("LocationTime").getAsString());
			if (m.find() && Long.parseLong(m.group(1)) > after) result.add(pos);
		}
		return gson.toJson(result);
	}

	private String commandStatus(Map<String, String> p) {
		String key = p.get("VehicleNumFlowIDs");
		JsonElement status = key == null ? null : data.getAsJsonObject("commands").get(key);
		if (status == null) return "[]";
		JsonObject entry = new JsonObject();
		entry.addProperty("SendResult", status.getAsInt());
		JsonArray result = new JsonArray();
		result.add(entry);
		return gson.toJson(result);
	}

	private String busPositions(Map<String, String> p) {
		JsonArray result = new JsonArray();
		String routeId = p.get("RouteID");
		JsonElement route = routeId == null ? null : data.getAsJsonObject("routes").get(routeId);
		Integer maxBefore = toInt(p.get("PreStaNum"), null);
		if (route == null || maxBefore == null) return "[]";
		List<String> stations = new ArrayList<>();
		for (JsonElement s : route.getAsJsonObject().getAsJsonArray("stations")) stations.add(s.getAsString());
		int target = stations.indexOf(p.get("StationID"));
		if (target < 0) return "[]";
		String wanted = p.getOrDefault("Busselfid", "");
		for (JsonElement e : route.getAsJsonObject().getAsJsonArray("buses")) {
			JsonObject bus = e.getAsJsonObject();
			if (!wanted.isEmpty() && !wanted.equals(bus.get("Busselfid").getAsString())) continue;
			int at = stations.indexOf(bus.get("StationID").getAsString());
			int before = target - at;
			if (at < 0 || before < 0 || before > maxBefore) continue;
			JsonObject answer = bus.deepCopy();
			answer.addProperty("PreStaNum", before);
			result.add(answer);
		}
		return gson.toJson(result);
	}

	private JsonObject lookupCall(String relateId) {
		if (relateId == null) return null;
		for (Map.Entry<String, JsonElement> token : data.getAsJsonObject("calls").entrySet()) {
			for (JsonElement call : token.getValue().getAsJsonArray()) {
				JsonElement id = call.getAsJsonObject().get("CTL_RELATEID");
				if (id != null && relateId.equals(id.getAsString())) return call.getAsJsonObject();
			}
		}
		return null;
	}

	private String sucess(boolean ok) {
		JsonObject result = new JsonObject();
		result.addProperty("Sucess", ok);
		return gson.toJson(result);
	}

	private static Map<String, String> parseQuery(String rawQuery) {
		Map<String, String> params = new HashMap<>();
		if (rawQuery == null) return params;
		for (String pair : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			String name = decode(eq < 0 ? pair : pair.substring(0, eq)).trim();
			if (!name.isEmpty()) params.put(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
		return params;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (IllegalArgumentException | IOException e) {
			return s;
		}
	}

	private static Integer toInt(String s, Integer fallback) {
		try {
			return Integer.valueOf(s.trim());
		} catch (NumberFormatException | NullPointerException e) {
			return fallback;
		}
	}
}
