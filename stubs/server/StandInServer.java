// Local stand-in for the app's backend (not the real server): the HTTP side - routing of /Home/<Name>,
// form and multipart parsing, JSON replies, static files, start/stop and main.
package server;

import com.example.mydidizufang.DES;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

	/** One endpoint: takes the request, answers an object that is sent as JSON. */
	interface Endpoint {
		Object call(Req r) throws Exception;
	}

	/** One request: its form fields (a missing one reads as ""), the uploaded file and the caller. */
	static class Req {
		final Map<String, String> params = new HashMap<>();
		byte[] file;
		Store.User user;

		String p(String key) {
			String v = params.get(key);
			return v == null ? "" : v;
		}
	}

	static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
	/** Endpoints called without the "A" params (tokens, tel, userid). */
	private static final Set<String> OPEN = Set.of("curtime", "checktoken", "login", "regist", "verifyregistercode",
			"updatepasswordbyyzm", "version_android");

	public final Store store;
	private final HttpServer http;
	private final ExecutorService pool;
	private final Map<String, Endpoint> routes = new HashMap<>();

	private StandInServer(int port) throws IOException {
		store = new Store(new File(System.getProperty("mydidizufang.files", "target/server-files")));
		new AccountApi(this);
		new WantedApi(this, new HouseApi(this));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stand-in-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts the server on 127.0.0.1 (port 0 = any free port). */
	public static StandInServer start(int port) throws IOException {
		return new StandInServer(port);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		StandInServer server = start(Integer.getInteger("mydidizufang.port", 8099));
		System.out.println("Stand-in server listening on http://127.0.0.1:" + server.port() + "/ (files in "
				+ server.store.files.getAbsolutePath() + ")");
	}

	void on(String name, Endpoint e) {
		routes.put(name.toLowerCase(Locale.ROOT), e);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.regionMatches(true, 0, "/Home/", 0, 6)) {
				String name = path.substring(6).toLowerCase(Locale.ROOT);
				Endpoint e = routes.get(name);
				if (e != null) {
					Object answer = answer(name, e, parse(ex));
					send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
					return;
				}
			} else if ("GET".equals(ex.getRequestMethod()) && serveFile(ex, path)) {
				return;
			}
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private Object answer(String name, Endpoint e, Req r) {
		synchronized (store) {
			if (!OPEN.contains(name)) {
				r.user = store.auth(r.p("userid"), r.p("tel"), r.p("tokens"));
				if (r.user == null)
					return obj("ret", "1", "Message", "登录过期");
			}
			try {
				return e.call(r);
			} catch (Exception x) {
				x.printStackTrace();
				return obj("ret", "-1", "Message", "服务器错误");
			}
		}
	}

	private boolean serveFile(HttpExchange ex, String path) throws IOException {
		File root = store.files.getCanonicalFile();
		File f = new File(root, path).getCanonicalFile();
		if (!f.isFile() || !f.getPath().startsWith(root.getPath() + File.separator))
			return false;
		String n = f.getName().toLowerCase(Locale.ROOT);
		String type = n.endsWith(".jpg") ? "image/jpeg" : n.endsWith(".png") ? "image/png"
				: n.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
		send(ex, 200, type, Files.readAllBytes(f.toPath()));
		return true;
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(body);
		}
	}

	// ---- request bodies ----

	private static Req parse(HttpExchange ex) throws IOException {
		Req r = new Req();
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (ex.getRequestURI().getRawQuery() != null)
			form(r, ex.getRequestURI().getRawQuery());
		Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
		if (type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data") && boundary.find())
			multipart(r, body, boundary.group(1));
		else
			form(r, new String(body, StandardCharsets.UTF_8));
		return r;
	}

	private static void form(Req r, String s) {
		for (String pair : s.split("&")) {
			if (pair.isEmpty())
				continue;
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
			r.params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	private static void multipart(Req r, byte[] body, String boundary) {
		byte[] all = new byte[body.length + 2];
		all[0] = '\r';
		all[1] = '\n';
		System.arraycopy(body, 0, all, 2, body.length);
		byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(all, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length + 2; // past the delimiter and its CRLF (or the closing "--")
			int next = indexOf(all, delim, start);
			int head = indexOf(all, blank, start);
			if (next < 0 || head < 0 || head > next)
				break;
			String headers = new String(all, start, head - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(all, head + 4, next);
			String name = attr(headers, "name");
			if (attr(headers, "filename") != null) {
				if ("imageUpLoads".equals(name))
					r.file = content;
			} else if (name != null) {
				r.params.put(name, new String(content, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	private static String attr(String headers, String key) {
		Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		outer: for (int i = from; i <= data.length - part.length; i++) {
			for (int j = 0; j < part.length; j++)
				if (data[i + j] != part[j])
					continue outer;
			return i;
		}
		return -1;
	}

	// ---- helpers shared by the endpoint groups ----

	/** A JSON object from key, value, key, value... in that order. */
	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	/** Rows reduced to the given keys (a missing value is ""). */
	static List<Map<String, Object>> pick(Collection<Store.Row> rows, String... keys) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Store.Row row : rows) {
			Map<String, Object> m = new LinkedHashMap<>();
			for (String k : keys)
				m.put(k, row.s(k));
			out.add(m);
		}
		return out;
	}

	/** The fields of a JSON object sent as a string param (BasicInfo, DetailInfo, setInfo...), as strings. */
	static Map<String, String> fields(String json) {
		Map<String, String> m = new LinkedHashMap<>();
		if (json.isBlank())
			return m;
		for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
			JsonElement v = e.getValue();
			m.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
		}
		return m;
	}

	/** A comma-separated list (or a JSON array) without blanks. */
	static List<String> list(String s) {
		List<String> out = new ArrayList<>();
		for (String x : s.replaceAll("[\\[\\]\"]", "").split(","))
			if (!x.trim().isEmpty())
				out.add(x.trim());
		return out;
	}

	/** The value of an encrypted credential "value,time,rand": all before the last two commas; null if unreadable. */
	static String cred(String enc, String key) {
		try {
			String s = DES.decryptDES(enc, key);
			int i = s.lastIndexOf(',');
			i = i < 0 ? -1 : s.lastIndexOf(',', i - 1);
			return i < 0 ? null : s.substring(0, i);
		} catch (Exception e) {
			return null;
		}
	}

	static double num(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** A decimal as the app expects it: "1500.00", "0.00" when unset. */
	static String dec(String s) {
		return String.format(Locale.ROOT, "%.2f", num(s));
	}

	/** A count or floor: "3", "0" when unset. */
	static String whole(String s) {
		return String.valueOf((long) num(s));
	}

	/** 是/有/1/true -> "1", 否/无/0/false -> "0", other text as it is. */
	static String yesNo(String v) {
		switch (v.trim().toLowerCase(Locale.ROOT)) {
		case "是": case "有": case "1": case "true":
			return "1";
		case "否": case "无": case "0": case "false":
			return "0";
		default:
			return v;
		}
	}
}
