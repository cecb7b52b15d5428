/*
 * Stand-in for the shop's JSON API, used by the tests and the start command (test scope only; the
 * app does not ship it). Serves POST /api/<APIType name> with the JSON the app's json/J_*Req and
 * J_*Resp classes describe, keeping real state started from /shopapi/seed.json, and GET /img/N.png
 * with the placeholder PNG /shopapi/img/N.png. Plain JDK HttpServer on 127.0.0.1 and a free port.
 */
package shopapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class ShopApiServer {
	/** The seed's activated member. */
	public static final String MEMBER_EMAIL = "oyuncu@example.com", MEMBER_PASSWORD = "Parola123";
	/** The seed's member that has not been activated (Login gives 55). */
	public static final String INACTIVE_EMAIL = "yeni@example.com", INACTIVE_PASSWORD = "Parola456";

	private static final List<String> APIS = Arrays.asList("SessionV2", "Login", "Agreement", "CreateUser",
			"SendMail", "BKMToken", "MemberCash", "MemberCashHistoryV2", "EPinHistoryV2", "Game", "Product",
			"BuyProductV2", "TopGame", "EndSession", "LoadGPinV2", "News", "Channel");
	/** As APIManager.needLogin: every other call needs a member bound to the token. */
	private static final Set<String> NO_LOGIN = new HashSet<String>(Arrays.asList("SessionV2", "Login",
			"TopGame", "Product", "Game", "CreateUser", "Agreement", "News"));
	private static final String ALNUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private final HttpServer server;
	private final ExecutorService executor;
	private final ShopSeed data;
	private final SecureRandom random = new SecureRandom();
	/** Issued tokens; the value is the member bound by Login, or null. */
	private final Map<String, ShopSeed.Member> sessions = new HashMap<String, ShopSeed.Member>();
	private final Map<String, ShopSeed.GPin> gpins = new HashMap<String, ShopSeed.GPin>();
	private final List<ShopSeed.BkmPayment> bkm = new ArrayList<ShopSeed.BkmPayment>();
	private final List<String> mails = new ArrayList<String>();
	private final Map<String, Integer> calls = new HashMap<String, Integer>();
	private int nextOrderId = 700001, nextContentId = 900001, nextCashId = 500001, nextMemberId;

	private ShopApiServer(ShopSeed data) throws IOException {
		this.data = data;
		for (ShopSeed.Member m : data.members)
			nextMemberId = Math.max(nextMemberId, m.memberId + 1);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "shop-api-stand-in");
				t.setDaemon(true);
				return t;
			}
		});
		server.setExecutor(executor);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				try {
					serve(ex);
				} finally {
					ex.close();
				}
			}
		});
	}

	/** Loads the seed from the class path, binds 127.0.0.1 on a free port and starts serving. */
	public static ShopApiServer start() throws IOException {
		ShopSeed seed;
		Reader in = new InputStreamReader(resource("/shopapi/seed.json"), StandardCharsets.UTF_8);
		try {
			seed = GSON.fromJson(in, ShopSeed.class);
		} finally {
			in.close();
		}
		ShopApiServer s = new ShopApiServer(seed);
		ShopSeed.Member a = s.findMember(MEMBER_EMAIL), b = s.findMember(INACTIVE_EMAIL);
		if (a == null || !a.activated || !MEMBER_PASSWORD.equals(a.password)
				|| b == null || b.activated || !INACTIVE_PASSWORD.equals(b.password))
			throw new IllegalStateException("seed.json does not match the member constants");
		s.server.start();
		return s;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** Base the app appends the APIType name to. */
	public String apiUrl() {
		return "http://127.0.0.1:" + port() + "/api/";
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	// ---- test controls and read-outs

	/** Adds G-Cash to a member's balance and a row to its top-up history. */
	public synchronized void credit(String email, float gcash) {
		if (!(gcash > 0))
			throw new IllegalArgumentException("amount must be positive: " + gcash);
		topUp(member(email), gcash, "G-Cash yükleme");
	}

	/** Issues an unused G-pin for a seed channel; returns its key, XXXX-XXXX-XXXX-XXXX-XXXX. */
	public synchronized String issueGPin(int channelId, float gcash) {
		if (channel(channelId) == null)
			throw new IllegalArgumentException("no such channel: " + channelId);
		if (!(gcash > 0))
			throw new IllegalArgumentException("amount must be positive: " + gcash);
		String key;
		do {
			key = randomKey(5, 4);
		} while (gpins.containsKey(key));
		ShopSeed.GPin pin = new ShopSeed.GPin();
		pin.channelId = channelId;
		pin.gcash = gcash;
		gpins.put(key, pin);
		return key;
	}

	/** Forgets every issued token: the next call with one gets 51. */
	public synchronized void expireTokens() {
		sessions.clear();
	}

	public synchronized float balance(String email) {
		return member(email).gcash;
	}

	/** One "email:OrderId" entry per successful SendMail, oldest first. */
	public synchronized List<String> mails() {
		return new ArrayList<String>(mails);
	}

	/** Amounts of the BKM Express payments asked for, oldest first; none ever completes. */
	public synchronized List<Float> pendingBkm() {
		List<Float> out = new ArrayList<Float>();
		for (ShopSeed.BkmPayment p : bkm)
			out.add(p.amount);
		return out;
	}

	/** Requests the endpoint got: an APIType name, or "img" for image requests. */
	public synchronized int calls(String apiName) {
		Integer n = calls.get(apiName);
		return n == null ? 0 : n;
	}

	// ---- HTTP

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
		if (path.startsWith("/api/") && APIS.contains(path.substring(5))) {
			String api = path.substring(5);
			count(api);
			if (!"POST".equals(method)) {
				send(ex, 405, "text/plain; charset=utf-8", "POST only".getBytes(StandardCharsets.UTF_8));
				return;
			}
			JsonElement body;
			try {
				body = JsonParser.parseString(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
			} catch (RuntimeException e) {
				body = null;
			}
			if (body == null || !body.isJsonObject()) {
				send(ex, 400, "text/plain; charset=utf-8", "JSON object expected".getBytes(StandardCharsets.UTF_8));
				return;
			}
			JsonObject reply = answer(api, body.getAsJsonObject());
			send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
		} else if (path.startsWith("/img/") && path.endsWith(".png") && "GET".equals(method)
				&& ShopApiServer.class.getResource("/shopapi" + path) != null) {
			count("img");
			send(ex, 200, "image/png", readAll(resource("/shopapi" + path)));
		} else {
			send(ex, 404, "text/plain; charset=utf-8", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private synchronized void count(String api) {
		calls.put(api, calls(api) + 1);
	}

	// ---- the API

	private synchronized JsonObject answer(String api, JsonObject req) {
		if (api.equals("SessionV2")) {
			String token = randomKey(1, 32);
			sessions.put(token, null);
			JsonObject r = result(0, "Başarılı");
			r.addProperty("TokenKey", token);
			return r;
		}
		String token = str(req, "TokenKey");
		if (token == null || !sessions.containsKey(token))
			return result(51, "Geçersiz oturum");
		ShopSeed.Member me = sessions.get(token);
		if (me == null && !NO_LOGIN.contains(api))
			return result(51, "Oturum açılmamış");
		try {
			return call(api, req, token, me);
		} catch (RuntimeException e) { // a field of the wrong type
			return result(99, "Geçersiz istek: " + e.getMessage());
		}
	}

	private JsonObject call(String api, JsonObject req, String token, ShopSeed.Member me) {
		JsonObject r = result(0, "Başarılı");
		JsonArray list = new JsonArray();
		if (api.equals("Login")) {
			ShopSeed.Member m = findMember(str(req, "Email"));
			if (m == null)
				return result(53, "Kullanıcı bulunamadı");
			if (!m.password.equals(str(req, "Password")))
				return result(54, "Şifre hatalı");
			if (!m.activated)
				return result(55, "Üyelik aktif değil");
			sessions.put(token, m);
			r.addProperty("MemberId", m.memberId);
			r.addProperty("Name", m.name);
			r.addProperty("Surname", m.surname);
		} else if (api.equals("EndSession")) {
			sessions.put(token, null);
		} else if (api.equals("CreateUser")) {
			String name = str(req, "Name"), surname = str(req, "Surname"), email = str(req, "Email"),
					password = str(req, "Password");
			if (empty(name) || empty(surname) || empty(email) || empty(password))
				return result(99, "Eksik bilgi");
			if (!req.has("Agreement") || !req.get("Agreement").getAsBoolean())
				return result(99, "Sözleşme onaylanmadı");
			if (findMember(email) != null)
				return result(52, "Bu e-posta ile kayıtlı kullanıcı var");
			ShopSeed.Member m = new ShopSeed.Member();
			m.memberId = nextMemberId++;
			m.email = email.trim();
			m.password = password;
			m.name = name;
			m.surname = surname;
			data.members.add(m);
		} else if (api.equals("Agreement")) {
			r.addProperty("AgreementText", data.agreementText);
		} else if (api.equals("Game") || api.equals("TopGame")) {
			for (ShopSeed.Game g : data.games) {
				if (api.equals("Game") || g.top) {
					JsonObject o = new JsonObject();
					o.addProperty("GameId", g.id);
					o.addProperty("GameName", g.name);
					o.addProperty("ImageUrl", g.image.startsWith("http://") ? g.image
							: "http://127.0.0.1:" + port() + "/" + g.image);
					list.add(o);
				}
			}
			r.add(api, list);
		} else if (api.equals("Product")) {
			ShopSeed.Game g = game(num(req, "GameId"));
			if (g == null)
				return result(99, "Oyun bulunamadı");
			for (ShopSeed.Product p : g.products) {
				JsonObject o = new JsonObject();
				o.addProperty("PasswordTypeId", p.passwordTypeId);
				o.addProperty("InStock", p.stock > 0);
				o.addProperty("ProductName", p.name);
				o.addProperty("ProductDescription", p.description);
				o.addProperty("GCash", p.gcash);
				list.add(o);
			}
			r.add("Product", list);
		} else if (api.equals("BuyProductV2")) {
			ShopSeed.Product p = product(game(num(req, "GameId")), (int) num(req, "PasswordTypeId"));
			int count = (int) num(req, "ProductCount");
			if (p == null || count < 1)
				return result(99, "Ürün bulunamadı");
			if (!p.active)
				return result(61, "Ürün satışta değil");
			if (p.stock < count)
				return result(60, "Stokta yok");
			float price = round2(p.gcash * count);
			if (me.gcash < price)
				return result(62, "Bakiye yetersiz");
			me.gcash = round2(me.gcash - price);
			p.stock -= count;
			ShopSeed.Order o = new ShopSeed.Order();
			o.orderId = String.valueOf(nextOrderId++);
			o.orderContentId = nextContentId++;
			o.productName = p.name;
			o.epin = randomKey(4, 4);
			o.epinPassword = randomDigits(8);
			o.orderDate = now();
			o.gcash = price;
			me.orders.add(0, o);
			r.addProperty("OrderId", o.orderId);
			r.addProperty("ProductName", o.productName);
			r.addProperty("Epin", o.epin);
			r.addProperty("EpinPassword", o.epinPassword);
			r.addProperty("OrderDate", o.orderDate);
			r.addProperty("GCash", o.gcash);
			r.addProperty("OrderContentId", o.orderContentId);
		} else if (api.equals("EPinHistoryV2")) {
			for (ShopSeed.Order o : me.orders) {
				JsonObject j = new JsonObject();
				j.addProperty("OrderId", o.orderId);
				j.addProperty("OrderContentId", String.valueOf(o.orderContentId));
				j.addProperty("ProductName", o.productName);
				j.addProperty("EpinPassword", o.epinPassword);
				j.addProperty("Epin", o.epin);
				j.addProperty("OrderDate", o.orderDate);
				j.addProperty("GCash", o.gcash);
				list.add(j);
			}
			r.add("EPinHistory", list);
		} else if (api.equals("SendMail")) {
			String orderId = str(req, "OrderId");
			for (ShopSeed.Order o : me.orders) {
				if (o.orderId.equals(orderId)) {
					mails.add(me.email + ":" + orderId);
					r.addProperty("ResultExplanation", "Sipariş bilgileri " + me.email + " adresine gönderildi");
					return r;
				}
			}
			r = result(99, "Sipariş bulunamadı");
			r.addProperty("ResultExplanation", "Bu sipariş size ait değil");
		} else if (api.equals("MemberCash")) {
			r.addProperty("GCash", me.gcash);
			r.addProperty("GBonus", 0f);
		} else if (api.equals("MemberCashHistoryV2")) {
			for (ShopSeed.TopUp t : me.topUps) {
				JsonObject j = new JsonObject();
				j.addProperty("MemberCashId", t.memberCashId);
				j.addProperty("PaymentDate", t.paymentDate);
				j.addProperty("PaymentDescription", t.paymentDescription);
				j.addProperty("GCash", t.gcash);
				list.add(j);
			}
			r.add("MemberCashHisyory", list);
		} else if (api.equals("Channel")) {
			for (ShopSeed.Channel c : data.channels) {
				JsonObject j = new JsonObject();
				j.addProperty("ChannelId", c.id);
				list.add(j);
			}
			r.add("Channels", list);
		} else if (api.equals("LoadGPinV2")) {
			String key = str(req, "GPinKey");
			ShopSeed.GPin pin = key == null ? null : gpins.get(key.trim().toUpperCase(Locale.US));
			int channelId = (int) num(req, "ChannelId");
			if (pin == null || pin.used || pin.channelId != channelId)
				return result(63, "G-pin kullanılamaz");
			pin.used = true;
			topUp(me, pin.gcash, channel(channelId).name);
			r.addProperty("GCash", pin.gcash);
		} else if (api.equals("BKMToken")) {
			float amount = (float) num(req, "Amount");
			if (!(amount > 0))
				return result(99, "Geçersiz tutar");
			ShopSeed.BkmPayment p = new ShopSeed.BkmPayment();
			p.token = randomKey(1, 24);
			p.member = me;
			p.amount = amount;
			bkm.add(p);
			r.addProperty("BKMTokenKey", p.token);
		} else if (api.equals("News")) {
			for (ShopSeed.News n : data.news) {
				JsonObject j = new JsonObject();
				j.addProperty("NewsId", n.id);
				j.addProperty("NewsSpot", n.spot);
				j.addProperty("NewsBody", n.body);
				list.add(j);
			}
			r.add("News", list);
		}
		return r;
	}

	// ---- helpers

	private void topUp(ShopSeed.Member m, float gcash, String description) {
		m.gcash = round2(m.gcash + gcash);
		ShopSeed.TopUp t = new ShopSeed.TopUp();
		t.memberCashId = String.valueOf(nextCashId++);
		t.paymentDate = now();
		t.paymentDescription = description;
		t.gcash = gcash;
		m.topUps.add(0, t);
	}

	private ShopSeed.Member findMember(String email) {
		if (email != null)
			for (ShopSeed.Member m : data.members)
				if (m.email.equalsIgnoreCase(email.trim()))
					return m;
		return null;
	}

	private ShopSeed.Member member(String email) {
		ShopSeed.Member m = findMember(email);
		if (m == null)
			throw new IllegalArgumentException("no such member: " + email);
		return m;
	}

	private ShopSeed.Game game(double id) {
		for (ShopSeed.Game g : data.games)
			if (g.id == id)
				return g;
		return null;
	}

	private static ShopSeed.Product product(ShopSeed.Game g, int passwordTypeId) {
		if (g != null)
			for (ShopSeed.Product p : g.products)
				if (p.passwordTypeId == passwordTypeId)
					return p;
		return null;
	}

	private ShopSeed.Channel channel(int id) {
		for (ShopSeed.Channel c : data.channels)
			if (c.id == id)
				return c;
		return null;
	}

	private static JsonObject result(int code, String message) {
		JsonObject r = new JsonObject();
		r.addProperty("ResultCode", code);
		r.addProperty("ResultMes", message);
		return r;
	}

	private static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	private static double num(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static float round2(double v) {
		return (float) (Math.round(v * 100) / 100.0);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
	}

	/** groups of uppercase letters and digits joined by '-'. */
	private String randomKey(int groups, int size) {
		StringBuilder sb = new StringBuilder();
		for (int g = 0; g < groups; g++) {
			if (g > 0)
				sb.append('-');
			for (int i = 0; i < size; i++)
				sb.append(ALNUM.charAt(random.nextInt(ALNUM.length())));
		}
		return sb.toString();
	}

	private String randomDigits(int size) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < size; i++)
			sb.append((char) ('0' + random.nextInt(10)));
		return sb.toString();
	}

	private static InputStream resource(String name) throws IOException {
		InputStream in = ShopApiServer.class.getResourceAsStream(name);
		if (in == null)
			throw new IOException("missing class path resource " + name);
		return in;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1;)
				out.write(buf, 0, n);
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
