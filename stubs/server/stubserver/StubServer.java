/*
 * Stand-in for the app's server (the "index.php/" API it posts to), on 127.0.0.1: sys/update,
 * sys/feadback, report/add and auth/token, token-authenticated posts with XSecret-encrypted data,
 * and the release APK on GET /download/app.apk. Plain JDK HttpServer; no android.* classes.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

	public static final String APK_PATH = "/download/app.apk";

	/** Kept "params" objects of sys/feadback and report/add posts, in arrival order. */
	public final List<JSONObject> feedbacks = Collections.synchronizedList(new ArrayList<JSONObject>());
	public final List<JSONObject> reports = Collections.synchronizedList(new ArrayList<JSONObject>());

	private final String appid, secret, versionName, description;
	private final int versionCode;
	private final byte[] apk;
	/** token -> due time in server millis */
	private final Map<String, Long> tokens = new HashMap<String, Long>();
	private long expires = 7200;
	private int tokenRequests;
	private volatile int refuse;
	private HttpServer server;
	private ExecutorService pool;

	public StubServer(String appid, String secret, int versionCode, String versionName, String description, byte[] apk) {
		this.appid = appid;
		this.secret = secret;
		this.versionCode = versionCode;
		this.versionName = versionName;
		this.description = description;
		this.apk = apk;
	}

	/** Binds 127.0.0.1 on any free port; returns the port. */
	public int start() throws IOException {
		return start(0);
	}

	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		pool = Executors.newCachedThreadPool();
		server.setExecutor(pool);
		server.start();
		return port();
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** e.g. http://127.0.0.1:port/index.php/ : the value for APPConfig.ROOTURL / XHttpConfig.HOST */
	public String baseUrl() {
		return "http://127.0.0.1:" + port() + "/index.php/";
	}

	public String downloadUrl() {
		return "http://127.0.0.1:" + port() + APK_PATH;
	}

	/** Lifetime in seconds of tokens issued from now on (default 7200). */
	public synchronized void setExpires(long seconds) {
		expires = seconds;
	}

	public synchronized int tokenRequests() {
		return tokenRequests;
	}

	/** Every token issued so far is expired from now on (105). */
	public synchronized void expireTokens() {
		for (Map.Entry<String, Long> e : tokens.entrySet()) {
			e.setValue(0L);
		}
	}

	/** Every token issued so far is unknown from now on (104). */
	public synchronized void clearTokens() {
		tokens.clear();
	}

	/** Later requests get this HTTP status and no body; 0 answers normally again. */
	public void refuse(int httpStatus) {
		refuse = httpStatus;
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (refuse != 0) {
				send(ex, refuse, null);
			} else if ("GET".equals(ex.getRequestMethod()) && APK_PATH.equals(path)) {
				ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
				send(ex, 200, apk);
			} else if ("POST".equals(ex.getRequestMethod()) && path.startsWith("/index.php/")) {
				Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				JSONObject rsp = post(path.substring("/index.php/".length()), form);
				if (rsp == null) {
					send(ex, 404, null);
				} else {
					ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
					send(ex, 200, rsp.toString().getBytes(StandardCharsets.UTF_8));
				}
			} else {
				send(ex, 404, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, null);
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
		if (body != null && body.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
	}

	private static Map<String, String> form(String body) {
		Map<String, String> map = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return map;
	}

	/** The answer to a post, or null for an unknown action. */
	private JSONObject post(String action, Map<String, String> form) throws Exception {
		if (action.equals("auth/token")) {
			return token(form);
		}
		String token = form.get("token");
		String dataText = form.get("data");
		JSONObject data;
		if (token == null) {
			data = dataText == null ? new JSONObject() : new JSONObject(dataText);
		} else {
			Long due;
			synchronized (this) {
				due = tokens.get(token);
			}
			if (due == null) return code(104);
			if (System.currentTimeMillis() >= due) return code(105);
			data = dataText == null ? new JSONObject() : decrypt(dataText, token);
			if (data == null) return code(106);
		}
		JSONObject params = data.optJSONObject("params");
		if (params == null) params = new JSONObject();
		JSONObject rsp;
		if (action.equals("sys/update")) {
			JSONObject d = new JSONObject();
			d.put("vercode", versionCode);
			d.put("vername", versionName);
			d.put("description", description);
			d.put("downurl", downloadUrl());
			rsp = code(200).put("data", d);
		} else if (action.equals("sys/feadback")) {
			if (params.optString("content").trim().isEmpty()) return code(101);
			feedbacks.add(params);
			rsp = code(200);
		} else if (action.equals("report/add")) {
			reports.add(params);
			rsp = code(200);
		} else {
			return null;
		}
		if (token != null) {
			// token posts: the data object (empty when the action has none) encrypted with the token
			JSONObject d = rsp.optJSONObject("data");
			rsp.put("data", encrypt((d == null ? new JSONObject() : d).toString(), token));
		}
		return rsp;
	}

	private synchronized JSONObject token(Map<String, String> form) throws Exception {
		tokenRequests++;
		if (!appid.equals(form.get("appid"))) return code(102);
		if (!secret.equals(form.get("secret"))) return code(103);
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, System.currentTimeMillis() + expires * 1000);
		JSONObject d = new JSONObject();
		d.put("token", token);
		d.put("expires", expires);
		return code(200).put("data", d);
	}

	private static JSONObject code(int code) throws Exception {
		return new JSONObject().put("code", code);
	}

	// XSecret's scheme: the key's MD5 hex split into even- and odd-index characters, hidden inside
	// the base64 text, which is base64-encoded again (76-char lines, "\n", as android.util.Base64).

	private static String[] keyParts(String key) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b));
		}
		StringBuilder even = new StringBuilder(), odd = new StringBuilder();
		for (int i = 0; i < hex.length(); i++) {
			(i % 2 == 0 ? even : odd).append(hex.charAt(i));
		}
		return new String[] {even.toString(), odd.toString()};
	}

	private static String b64(String s) {
		return Base64.getMimeEncoder(76, new byte[] {'\n'}).encodeToString(s.getBytes(StandardCharsets.UTF_8)) + "\n";
	}

	public static String encrypt(String content, String key) throws Exception {
		String[] k = keyParts(key);
		String txt = b64(content);
		Random r = new Random();
		String a = txt.substring(0, txt.length() / 2), b = txt.substring(txt.length() / 2);
		int i = r.nextInt(a.length() + 1), j = r.nextInt(b.length() + 1);
		return b64(a.substring(0, i) + k[0] + a.substring(i) + b.substring(0, j) + k[1] + b.substring(j));
	}

	/**
	 * The JSON object hidden in content, or null when it does not decrypt with key. The client
	 * sometimes hides only the even string (one block), so only that one is required.
	 */
	public static JSONObject decrypt(String content, String key) {
		try {
			String[] k = keyParts(key);
			Base64.Decoder dec = Base64.getMimeDecoder();
			String s = new String(dec.decode(content), StandardCharsets.UTF_8);
			if (!s.contains(k[0])) return null;
			s = new String(dec.decode(s.replace(k[0], "").replace(k[1], "")), StandardCharsets.UTF_8);
			return new JSONObject(s.replace("\"[", "[").replace("]\"", "]"));
		} catch (Exception e) {
			return null;
		}
	}

	/** args: [port (8080)] [appid] [secret] [versionCode] [versionName] [apk file] */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		String appid = args.length > 1 ? args[1] : "demoapp";
		String secret = args.length > 2 ? args[2] : "demosecret";
		int code = args.length > 3 ? Integer.parseInt(args[3]) : 2;
		String name = args.length > 4 ? args[4] : "1.1";
		byte[] apk = args.length > 5 ? Files.readAllBytes(Paths.get(args[5])) : new byte[1024];
		StubServer s = new StubServer(appid, secret, code, name, "Release " + name, apk);
		s.start(port);
		System.out.println(s.baseUrl());
	}
}
