// Stands in for the product's backend server (user center, pay, statistics and version API, pay page) on 127.0.0.1.
package com.galvolin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps accounts, tokens, codes, orders and the like in memory and answers the client's API:
 * form field "a" holds the Base64 of a JSON object of all parameters; replies are
 * {"ret": code, "data": {...}}, with data.msg on failure. SMS and mails are printed.
 */
public class BackendServer {
	public static final int BAD_FORMAT = 10, NO_USER = 11, WRONG_PASSWORD = 12, TAKEN = 13, BAD_CODE = 14,
			BAD_TOKEN = 15, REFUSED = 16, TOKEN_UNAVAILABLE = -16;
	static final String NAME = "[A-Za-z][A-Za-z0-9_]{3,19}", PASSWORD = "[\\x21-\\x7e]{6,20}",
			MOBILE = "1[0-9]{10}", EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";
	static final int PAGE_SIZE = 10;

	static class Account {
		String id, username = "", password = "", mobile = "", email = "", deviceId = "", payPassword = "";
		final String createdAt = now();
	}

	static class Order {
		String id, userId, productId, productName, amount, currency;
		boolean paid;
		final String createdAt = now();
	}

	static class Fail extends Exception {
		final int code;

		Fail(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	private final HttpServer server;
	private final Random random = new Random();
	private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	private final Map<String, String> tokens = new HashMap<String, String>(); // token -> user id
	private final Map<String, String> codes = new HashMap<String, String>(); // mobile or e-mail -> code
	private final Map<String, String> oneKey = new HashMap<String, String>(); // subscriber -> user id
	private final Map<String, String> thirdParty = new HashMap<String, String>(); // tp name + uid -> user id
	private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	private volatile String latestVersion = "1.5.5";

	private BackendServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend");
			t.setDaemon(true);
			return t;
		}));
		server.start();
	}

	public static BackendServer start(int port) {
		try {
			return new BackendServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void main(String[] args) {
		BackendServer backend = start(Integer.parseInt(args[0]));
		System.out.println("Backend listening on " + backend.getUrl());
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + getPort();
	}

	public void stop() {
		server.stop(0);
	}

	// test hooks

	public synchronized String lastCode(String mobileOrEmail) {
		return codes.get(mobileOrEmail);
	}

	public synchronized void markOrderPaid(String orderId) {
		orders.get(orderId).paid = true;
	}

	public synchronized String createAccount(String username, String password) {
		Account a = newAccount();
		a.username = username;
		a.password = password;
		return a.id;
	}

	public synchronized void expireToken(String userId) {
		tokens.values().removeIf(userId::equals);
	}

	public void setLatestVersion(String version) {
		latestVersion = version;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String form = "GET".equals(exchange.getRequestMethod()) ? exchange.getRequestURI().getRawQuery()
				: new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		int status = 200;
		String type = "application/json; charset=utf-8", body;
		try {
			Map<String, String> p = decode(form);
			if (path.equals("/mobile/pay/select")) {
				type = "text/html; charset=utf-8";
				body = payPage(p);
			} else {
				Map<String, Object> data = answer(path, p);
				status = data == null ? 404 : 200;
				body = data == null ? "No such path" : new JSONObject(obj("ret", 0, "data", data)).toString();
			}
		} catch (Fail f) {
			body = new JSONObject(obj("ret", f.code, "data", obj("msg", f.getMessage()))).toString();
		} catch (RuntimeException e) {
			status = 500;
			body = String.valueOf(e);
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	static Map<String, String> decode(String form) throws Fail {
		try {
			for (String pair : (form == null ? "" : form).split("&")) {
				if (pair.startsWith("a=")) {
					String a = URLDecoder.decode(pair.substring(2), "UTF-8");
					JSONObject json = new JSONObject(new String(Base64.getDecoder().decode(a), StandardCharsets.UTF_8));
					Map<String, String> p = new LinkedHashMap<String, String>();
					for (Iterator<String> keys = json.keys(); keys.hasNext();) {
						String key = keys.next();
						if (!json.isNull(key))
							p.put(key, json.getString(key));
					}
					return p;
				}
			}
		} catch (IOException | JSONException | RuntimeException e) {
			throw new Fail(BAD_FORMAT, "Unreadable request");
		}
		throw new Fail(BAD_FORMAT, "Missing request data");
	}

	private synchronized Map<String, Object> answer(String path, Map<String, String> p) throws Fail {
		Account a;
		switch (path) {
		case "/api/usercenter/login":
			String login = checked(p, "username", ".+", "user name");
			a = find(x -> x.username.equals(login) || x.mobile.equals(login) || x.email.equals(login));
			if (a == null)
				throw new Fail(NO_USER, "Unknown user");
			if (!a.password.equals(p.get("password")))
				throw new Fail(WRONG_PASSWORD, "Wrong password");
			return login(a);
		case "/api/usercenter/register":
			String name = free(checked(p, "username", NAME, "user name"), null);
			String password = checked(p, "password", PASSWORD, "password");
			a = newAccount();
			a.username = name;
			a.password = password;
			return login(a);
		case "/api/usercenter/guest":
			String udid = checked(p, "udid", ".+", "device");
			a = find(x -> x.deviceId.equals(udid));
			if (a == null) {
				a = generated();
				a.deviceId = udid;
			}
			return withPassword(login(a), a);
		case "/api/usercenter/onekey":
			String subscriber = checked(p, "subscriber_id", ".+", "subscriber id");
			a = accounts.get(oneKey.get(subscriber));
			if (a == null) {
				a = generated();
				oneKey.put(subscriber, a.id);
			}
			return withPassword(login(a), a);
		case "/api/usercenter/logintp":
			String tpName = checked(p, "tp_name", ".+", "platform");
			String tpUid = Integer.toString(checked(p, "access_token", ".+", "access token").hashCode() & 0x7fffffff);
			a = accounts.get(thirdParty.get(tpName + "/" + tpUid));
			if (a == null) {
				a = newAccount();
				thirdParty.put(tpName + "/" + tpUid, a.id);
			}
			Map<String, Object> tp = login(a);
			tp.put("extra_data", obj("tp_name", tpName, "tp_uid", tpUid, "tp_access_token", p.get("access_token")));
			return tp;
		case "/api/usercenter/verify_token":
			return userData(user(p, BAD_TOKEN), p.get("login_token"));
		case "/api/usercenter/logout":
			user(p, BAD_TOKEN);
			tokens.remove(p.get("login_token"));
			return obj();
		case "/api/usercenter/set_password":
			user(p, BAD_TOKEN).password = checked(p, "password", PASSWORD, "password");
			return obj();
		case "/api/usercenter/send_code":
			String mobile = checked(p, "mobile", MOBILE, "mobile number");
			Account owner = find(x -> x.mobile.equals(mobile));
			if ("restore".equals(p.get("type")) && owner == null)
				throw new Fail(NO_USER, "No account uses this mobile number");
			if ("bind".equals(p.get("type")) && owner != null)
				throw new Fail(TAKEN, "This mobile number is already bound");
			if (!"restore".equals(p.get("type")) && !"bind".equals(p.get("type")))
				throw new Fail(BAD_FORMAT, "Invalid code type");
			codes.put(mobile, String.format("%06d", random.nextInt(1000000)));
			System.out.println("[backend] SMS to " + mobile + ": your code is " + codes.get(mobile));
			return obj();
		case "/api/usercenter/restore_tel":
			String restoreMobile = checked(p, "mobile", MOBILE, "mobile number");
			a = find(x -> x.mobile.equals(restoreMobile));
			if (a == null)
				throw new Fail(NO_USER, "No account uses this mobile number");
			password = checked(p, "password", PASSWORD, "password");
			useCode(restoreMobile, p.get("code"));
			a.password = password;
			return obj();
		case "/api/usercenter/restore_mail":
			String email = checked(p, "email", EMAIL, "e-mail address");
			a = find(x -> x.email.equals(email));
			if (a == null)
				throw new Fail(NO_USER, "No account uses this e-mail address");
			a.password = randomText(8);
			codes.put(email, a.password);
			System.out.println("[backend] Mail to " + email + ": the new password of " + display(a) + " is " + a.password);
			return obj();
		case "/api/usercenter/info":
			a = user(p, BAD_TOKEN);
			return obj("username", a.username, "mobile", a.mobile, "email", a.email, "device_id", a.deviceId,
					"create_at", a.createdAt);
		case "/api/usercenter/bind_mobile":
			a = user(p, BAD_TOKEN);
			String bindMobile = checked(p, "mobile", MOBILE, "mobile number");
			if (find(x -> x.mobile.equals(bindMobile)) != null)
				throw new Fail(TAKEN, "This mobile number is already bound");
			useCode(bindMobile, p.get("code"));
			a.mobile = bindMobile;
			return obj("mobile", bindMobile);
		case "/api/usercenter/unbind_mobile":
			a = user(p, BAD_TOKEN);
			if (a.mobile.isEmpty())
				throw new Fail(REFUSED, "No mobile number is bound");
			if (a.username.isEmpty())
				throw new Fail(REFUSED, "Give the account a name before unbinding its mobile number");
			a.mobile = "";
			return obj();
		case "/api/usercenter/change_mobile":
			a = user(p, BAD_TOKEN);
			String newMobile = p.getOrDefault("mobile", ""), newName = p.getOrDefault("username", "");
			if (!newMobile.isEmpty())
				free(checked(p, "mobile", MOBILE, "mobile number"), a);
			if (!newName.isEmpty())
				free(checked(p, "username", NAME, "user name"), a);
			if (newMobile.isEmpty() && newName.isEmpty() && a.username.isEmpty())
				throw new Fail(REFUSED, "The account needs a name or a mobile number");
			a.mobile = newMobile;
			if (!newName.isEmpty())
				a.username = newName;
			return obj("mobile", a.mobile, "username", a.username);
		case "/api/usercenter/bind_email":
			a = user(p, BAD_TOKEN);
			String bindEmail = checked(p, "email", EMAIL, "e-mail address");
			if (!a.password.equals(p.get("password")))
				throw new Fail(WRONG_PASSWORD, "Wrong password");
			if (find(x -> x.email.equals(bindEmail)) != null)
				throw new Fail(TAKEN, "This e-mail address is already bound");
			a.email = bindEmail;
			return obj("email", bindEmail);
		case "/api/usercenter/unbind_email":
			a = user(p, BAD_TOKEN);
			if (a.email.isEmpty())
				throw new Fail(REFUSED, "No e-mail address is bound");
			a.email = "";
			return obj();
		case "/api/usercenter/pay_password":
			a = user(p, BAD_TOKEN);
			if (!a.payPassword.equals(p.getOrDefault("old_password", "")))
				throw new Fail(WRONG_PASSWORD, "Wrong pay password");
			a.payPassword = checked(p, "new_password", PASSWORD, "pay password");
			return obj();
		case "/api/usercenter/bind_account":
			a = user(p, BAD_TOKEN);
			if (a.deviceId.isEmpty() && !a.username.isEmpty())
				throw new Fail(REFUSED, "The account already has a name");
			a.username = free(checked(p, "username", NAME, "user name"), a);
			a.password = checked(p, "password", PASSWORD, "password");
			a.deviceId = "";
			return obj("username", a.username);
		case "/api/usercenter/game_user":
			checked(p, "type", "bind|update", "type");
			checked(p, "game_user_id", ".+", "game user id");
			System.out.println("[backend] game user " + p);
			return obj();
		case "/api/stats/action":
			checked(p, "category", ".+", "category");
			checked(p, "action", ".+", "action");
			System.out.println("[backend] action " + p);
			return obj();
		case "/api/stats/track":
			checked(p, "event", ".+", "event");
			System.out.println("[backend] track " + p);
			return obj();
		case "/api/stats/lifecycle":
			checked(p, "type", "[123]", "type");
			checked(p, "timestamp", "[0-9]+", "timestamp");
			checked(p, "data", "\\{.*\\}", "data");
			System.out.println("[backend] lifecycle " + p);
			return obj();
		case "/api/pingback/open":
			checked(p, "app_id", ".+", "app id");
			System.out.println("[backend] opened: app " + p.get("app_id") + " on " + p.get("udid"));
			return obj();
		case "/api/share/post":
			checked(p, "platform", ".+", "platform");
			checked(p, "message", "(?s).+", "message");
			System.out.println("[backend] shared on " + p.get("platform") + ": " + p.get("message"));
			return obj();
		case "/api/version/check":
			String[] mine = checked(p, "version", "[0-9]+(\\.[0-9]+)*", "version").split("\\."),
					latest = latestVersion.split("\\.");
			for (int k = 0; k < Math.max(mine.length, latest.length); k++) {
				int d = Integer.compare(k < mine.length ? Integer.parseInt(mine[k]) : 0,
						k < latest.length ? Integer.parseInt(latest[k]) : 0);
				if (d < 0)
					return obj("latest", false, "version", latestVersion, "url",
							getUrl() + "/download/sdk-" + latestVersion + ".apk", "force", k == 0);
				if (d > 0)
					break;
			}
			return obj("latest", true);
		case "/api/pay/create_order":
			a = user(p, TOKEN_UNAVAILABLE);
			Order o = new Order();
			o.productId = checked(p, "product_id", ".+", "product");
			o.amount = checked(p, "amount", "[0-9]+(\\.[0-9]+)?(E[0-9]+)?", "amount");
			if (Double.parseDouble(o.amount) <= 0)
				throw new Fail(BAD_FORMAT, "Invalid amount");
			o.productName = p.getOrDefault("product_name", "");
			o.currency = p.getOrDefault("currency", "");
			o.userId = a.id;
			o.id = String.format("GV%08d", orders.size() + 1);
			orders.put(o.id, o);
			return obj("order_id", o.id, "extra_data", "qihoo360".equals(p.get("platform"))
					? obj("rate", 10, "notify_uri", getUrl() + "/api/pay/notify") : obj());
		case "/api/pay/update_order":
			o = orders.get(p.get("order_id"));
			if (o == null)
				throw new Fail(REFUSED, "Unknown order");
			checked(p, "status", "[123]", "status");
			return obj();
		case "/api/pay/records":
			a = user(p, BAD_TOKEN);
			int recordType = Integer.parseInt(checked(p, "type", "[123]", "type"));
			int page = Integer.parseInt(checked(p, "page", "[1-9][0-9]*", "page"));
			List<Object> records = new ArrayList<Object>();
			for (Order each : orders.values())
				if (each.userId.equals(a.id) && (recordType == 1 || each.paid == (recordType == 2)))
					records.add(0, obj("order_id", each.id, "product_name", each.productName, "amount",
							each.amount, "status", each.paid ? 1 : 0, "create_at", each.createdAt));
			int from = Math.min((page - 1) * PAGE_SIZE, records.size()), to = Math.min(from + PAGE_SIZE, records.size());
			return obj("records", new ArrayList<Object>(records.subList(from, to)), "has_more", to < records.size());
		default:
			return null;
		}
	}

	/**
	 * The page the pay screen shows; its button hands PayActivity the order's state as
	 * {"code": 0 paid | 4 waiting | 1 failed, "order_id", "number" (the product), "message"}.
	 */
	private synchronized String payPage(Map<String, String> p) {
		Order o = orders.get(p.getOrDefault("sevenga_order_id", ""));
		Map<String, Object> result;
		String title;
		if (o == null || !o.userId.equals(p.get("user_id"))) {
			title = "Unknown order";
			result = obj("code", 1, "order_id", p.getOrDefault("sevenga_order_id", ""), "number", "", "message", title);
		} else {
			title = o.productName + ": " + o.amount + " " + o.currency;
			result = obj("code", o.paid ? 0 : 4, "order_id", o.id, "number", o.productId, "message",
					o.paid ? "Paid" : "Waiting for payment");
		}
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Pay</title></head><body>\n<p>"
				+ title.replace("&", "&amp;").replace("<", "&lt;") + "</p>\n<p>" + result.get("message") + "</p>\n"
				+ "<script>var payResult = " + new JSONObject(result) + ";</script>\n"
				+ "<button onclick=\"js2java.payResult(JSON.stringify(payResult))\">Done</button>\n"
				+ "<button onclick=\"js2java.closeDialog()\">Close</button>\n</body></html>\n";
	}

	private static Map<String, Object> obj(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int k = 0; k < keysAndValues.length; k += 2)
			map.put((String) keysAndValues[k], keysAndValues[k + 1]);
		return map;
	}

	private Account user(Map<String, String> p, int failCode) throws Fail {
		String id = tokens.get(p.getOrDefault("login_token", ""));
		if (id == null || !id.equals(p.get("user_id")))
			throw new Fail(failCode, "Your login has expired, please log in again");
		return accounts.get(id);
	}

	private Map<String, Object> login(Account a) {
		String token = randomText(32);
		tokens.put(token, a.id);
		return userData(a, token);
	}

	private Map<String, Object> userData(Account a, String token) {
		return obj("user_id", a.id, "display_name", display(a), "login_token", token, "username", a.username,
				"mobile", a.mobile);
	}

	private static Map<String, Object> withPassword(Map<String, Object> data, Account a) {
		data.put("password", a.password);
		return data;
	}

	private static String display(Account a) {
		return !a.username.isEmpty() ? a.username : !a.mobile.isEmpty() ? a.mobile : "user" + a.id;
	}

	private static String checked(Map<String, String> p, String key, String regex, String what) throws Fail {
		String value = p.getOrDefault(key, "");
		if (!value.matches(regex))
			throw new Fail(BAD_FORMAT, value.isEmpty() ? "Missing " + what : "Invalid " + what);
		return value;
	}

	/**
	 * The name or mobile number when no account but the given one uses it.
	 */
	private String free(String nameOrMobile, Account self) throws Fail {
		Account other = find(x -> x.username.equals(nameOrMobile) || x.mobile.equals(nameOrMobile));
		if (other != null && other != self)
			throw new Fail(TAKEN, nameOrMobile + " is already taken");
		return nameOrMobile;
	}

	private void useCode(String mobileOrEmail, String code) throws Fail {
		if (code == null || code.isEmpty() || !code.equals(codes.get(mobileOrEmail)))
			throw new Fail(BAD_CODE, "Wrong verification code");
		codes.remove(mobileOrEmail);
	}

	private Account find(Predicate<Account> test) {
		for (Account a : accounts.values())
			if (test.test(a))
				return a;
		return null;
	}

	private Account newAccount() {
		Account a = new Account();
		a.id = String.valueOf(10001 + accounts.size());
		accounts.put(a.id, a);
		return a;
	}

	/**
	 * A guest or one-key account with a made-up name and password.
	 */
	private Account generated() {
		Account a = newAccount();
		do {
			a.username = "g" + (1000000 + random.nextInt(9000000));
		} while (find(x -> x != a && x.username.equals(a.username)) != null);
		a.password = randomText(8);
		return a;
	}

	private String randomText(int length) {
		StringBuilder b = new StringBuilder();
		while (b.length() < length)
			b.append("abcdefghijkmnpqrstuvwxyz23456789".charAt(random.nextInt(32)));
		return b.toString();
	}

	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}
}
