/*
 * ShopServer: the replacement for the app's shop server, which can't be had.
 * JDK only (com.sun.net.httpserver), over HTTPS: its key is made once with the JDK's keytool
 * in target/shop-server.p12 (the system property shop.keystore overrides the path), and the
 * tests trust that same file. It keeps all data in memory, seeded at each start from the
 * data file beside it (stubs/server/shopserver/shop-data.txt; the system property shop.data
 * overrides the path). Sign-up, login, profile updates, reviews, orders and receipts change that
 * data, and later answers show the change. The contract is notes/api.md sections 2-4 and 6.
 * Run from the repository root: java stubs/server/shopserver/ShopServer.java 8080
 */
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ShopServer {

	public static class Category {
		public String id, parent, nameEn, nameId;
	}

	public static class Product {
		public String id, category, file, manufacturer, release, reward, nameEn, nameId, description;
		public double price, weight;
		public boolean shipping, featured;
		public int buyers;
	}

	public static class Review {
		public String id, productId, customerId, author, text, date;
		public double rating;
	}

	public static class Customer {
		public String id, email, password, firstname, lastname, telephone, address1, address2, city, postcode, countryId, zoneId, fbId;
		public boolean active;
	}

	public static class Line {
		public String productId;
		public int quantity;
		public double price;
	}

	public static class Order {
		public String id, userId, date, status, languageId, totalPayment, currencyId, transactionId, shippingCode;
		public double grandTotal;
		public final List<Line> lines = new ArrayList<>();
	}

	public static class Receipt {
		public String orderId, userId, payDate, transactionId, currencyId, comment, fileName;
		public int imageBytes;
	}

	public static class Shipping {
		public String code, name, description;
		public double rate;
		public boolean perKg;
	}

	/** Request parameters (query, then body) and file parts. */
	static class Req {
		final Map<String, String> p = new HashMap<>();
		final Map<String, byte[]> files = new HashMap<>();
		String host;

		String get(String key) {
			return p.getOrDefault(key, "");
		}
	}

	private static volatile ShopServer current;
	private static byte[] png;
	static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	public final Map<String, Category> categories = new LinkedHashMap<>();
	public final Map<String, Product> products = new LinkedHashMap<>();
	/** All reviews, newest first. */
	public final List<Review> reviews = new ArrayList<>();
	public final Map<String, String> countries = new LinkedHashMap<>();
	/** Zones as {zone id, country id, name}. */
	public final List<String[]> zones = new ArrayList<>();
	public final Map<String, Customer> customers = new LinkedHashMap<>();
	public final List<Shipping> shippings = new ArrayList<>();
	public final Map<String, Order> orders = new LinkedHashMap<>();
	public final List<Receipt> receipts = new ArrayList<>();
	/** Push device ids by user id. */
	public final Map<String, String> gcmIds = new LinkedHashMap<>();
	/** Product ids in the order getProductDetail was asked for (repeats in a row collapsed). */
	public final List<String> views = new ArrayList<>();
	public HttpServer http;

	public static ShopServer current() {
		return current;
	}

	public static void main(String[] args) throws IOException {
		HttpServer s = start(Integer.parseInt(args.length > 0 ? args[0] : "8080"));
		System.out.println("Shop server replacement at https://127.0.0.1:" + s.getAddress().getPort() + "/");
	}

	public static HttpServer start(int port) throws IOException {
		ShopServer shop = new ShopServer();
		shop.load(System.getProperty("shop.data", "stubs/server/shopserver/shop-data.txt"));
		HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls()));
		shop.http = https;
		shop.http.createContext("/", shop::handle);
		shop.http.start();
		current = shop;
		return shop.http;
	}

	public static final String KEYSTORE = System.getProperty("shop.keystore", "target/shop-server.p12");
	public static final String STOREPASS = "shopserver";

	/** The server's TLS context, from its keystore; keytool makes the key for 127.0.0.1 when the file is missing. */
	static SSLContext tls() throws IOException {
		Path store = Paths.get(KEYSTORE);
		try {
			if (!Files.exists(store)) {
				Files.createDirectories(store.toAbsolutePath().getParent());
				Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
						"-genkeypair", "-keystore", KEYSTORE, "-storetype", "PKCS12", "-storepass", STOREPASS, "-alias", "shop",
						"-keyalg", "RSA", "-validity", "3650", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost")
						.inheritIO().start();
				if (keytool.waitFor() != 0) {
					throw new IOException("keytool failed");
				}
			}
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (InputStream in = Files.newInputStream(store)) {
				keys.load(in, STOREPASS.toCharArray());
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, STOREPASS.toCharArray());
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(kmf.getKeyManagers(), null, null);
			// The JDK's TLS sets up its tables on the first engine; done now, a security provider put
			// first later in the same process (the tests' host puts Conscrypt first) can't break them.
			tls.createSSLEngine();
			return tls;
		} catch (GeneralSecurityException | InterruptedException e) {
			throw new IOException(e);
		}
	}

	// ---------------------------------------------------------------- data file

	private void load(String path) throws IOException {
		for (String line : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\|", -1);
			switch (f[0]) {
			case "category" -> {
				Category c = new Category();
				c.id = f[1]; c.parent = f[2]; c.nameEn = f[3]; c.nameId = f[4];
				categories.put(c.id, c);
			}
			case "product" -> {
				Product p = new Product();
				p.id = f[1]; p.category = f[2]; p.price = Double.parseDouble(f[3]); p.shipping = f[4].equals("1");
				p.weight = Double.parseDouble(f[5]); p.file = f[6]; p.manufacturer = f[7]; p.release = f[8];
				p.buyers = Integer.parseInt(f[9]); p.featured = f[10].equals("1"); p.reward = f[11];
				p.nameEn = f[12]; p.nameId = f[13]; p.description = f[14];
				products.put(p.id, p);
			}
			case "review" -> {
				Review r = new Review();
				r.id = f[1]; r.productId = f[2]; r.customerId = f[3]; r.author = f[4];
				r.rating = Double.parseDouble(f[5]); r.date = f[6]; r.text = f[7];
				reviews.add(r);
			}
			case "country" -> countries.put(f[1], f[2]);
			case "zone" -> zones.add(new String[] { f[1], f[2], f[3] });
			case "customer" -> {
				Customer c = new Customer();
				c.id = f[1]; c.active = f[2].equals("1"); c.email = f[3]; c.password = f[4];
				c.firstname = f[5]; c.lastname = f[6]; c.telephone = f[7]; c.address1 = f[8]; c.address2 = f[9];
				c.city = f[10]; c.postcode = f[11]; c.countryId = f[12]; c.zoneId = f[13]; c.fbId = f[14];
				customers.put(c.id, c);
			}
			case "shipping" -> {
				Shipping s = new Shipping();
				s.code = f[1]; s.name = f[2]; s.rate = Double.parseDouble(f[3]); s.perKg = f[4].equals("kg"); s.description = f[5];
				shippings.add(s);
			}
			default -> throw new IOException("unknown record: " + line);
			}
		}
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		int code = 200;
		String type = "text/plain; charset=utf-8";
		byte[] out;
		try {
			Req r = request(ex);
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/download/")) {
				Product p = products.values().stream().filter(x -> x.file.equals(path.substring(10))).findFirst().orElse(null);
				code = p == null ? 404 : 200;
				type = "application/octet-stream";
				out = p == null ? "not found".getBytes() : download(p.file);
			} else if (path.startsWith("/image/")) {
				type = "image/png";
				out = png();
			} else if (path.endsWith("/shipping.php")) {
				type = "application/json";
				out = json(shipping(r)).getBytes(StandardCharsets.US_ASCII);
			} else if (path.endsWith("/getData-1.6.php") || path.endsWith("/addData-1.6.php")) {
				Object o = api(r);
				if (!(o instanceof String)) {
					type = "application/json";
				}
				out = (o instanceof String ? (String) o : json(o)).getBytes(StandardCharsets.US_ASCII);
			} else if (path.startsWith("/v3/") && products.containsKey(r.get("product_id"))) {
				Product p = products.get(r.get("product_id"));
				type = "text/html; charset=utf-8";
				out = ("<html><head><title>" + name(p, r) + "</title></head><body><h1>" + name(p, r) + "</h1>"
						+ p.description + "</body></html>").getBytes(StandardCharsets.UTF_8);
			} else {
				out = "invalid".getBytes();
			}
		} catch (Exception e) {
			e.printStackTrace();
			out = "invalid".getBytes();
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private Req request(HttpExchange ex) throws IOException {
		Req r = new Req();
		r.host = ex.getRequestHeaders().getFirst("Host");
		if (r.host == null) {
			r.host = "127.0.0.1:" + http.getAddress().getPort();
		}
		form(ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8, r.p);
		// A password is read from the posted form alone, never from the URL.
		r.p.remove("password");
		byte[] body = ex.getRequestBody().readAllBytes();
		String ct = ex.getRequestHeaders().getFirst("Content-Type");
		if (ct == null || body.length == 0) {
			return r;
		}
		if (ct.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
			Matcher m = Pattern.compile("(?i)charset=([^;\\s]+)").matcher(ct);
			form(new String(body, StandardCharsets.ISO_8859_1), m.find() ? Charset.forName(m.group(1)) : StandardCharsets.ISO_8859_1, r.p);
		} else if (ct.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
			Matcher m = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(ct);
			if (m.find()) {
				multipart(body, m.group(1), r);
			}
		}
		return r;
	}

	/** Parses a url-encoded string; a value that does not decode is kept raw. */
	static void form(String s, Charset cs, Map<String, String> into) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(decode(k, cs), decode(v, cs));
		}
	}

	static String decode(String s, Charset cs) {
		try {
			return URLDecoder.decode(s, cs);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	/** multipart/form-data: text parts go to the params, file parts to files (and their file name to the params). */
	static void multipart(byte[] body, String boundary, Req r) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			int headEnd = indexOf(body, crlf2, start);
			int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd);
			if (next < 0 || (body[start] == '-' && body[start + 1] == '-')) {
				return;
			}
			String head = new String(body, start, headEnd - start, StandardCharsets.ISO_8859_1);
			byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
			String name = attr(head, "name"), file = attr(head, "filename");
			if (name != null && file != null) {
				r.files.put(name, data);
				r.p.put(name, file);
			} else if (name != null) {
				r.p.put(name, new String(data, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	static String attr(String head, String key) {
		Matcher m = Pattern.compile("(?i)(?<![a-z])" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	static int indexOf(byte[] a, byte[] b, int from) {
		outer:
		for (int i = from; i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) {
				if (a[i + j] != b[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	// ---------------------------------------------------------------- the API

	private Object api(Req r) {
		return switch (r.get("action")) {
		case "getCategories" -> categories(r);
		case "getProductsByCategory" -> summaries(r, products.values().stream()
				.filter(p -> p.category.equals(r.get("categoryid")) || categories.get(p.category).parent.equals(r.get("categoryid"))).toList());
		case "getLatestProducts" -> summaries(r, products.values().stream()
				.sorted(Comparator.comparing((Product p) -> p.release).reversed()).toList());
		case "getFeaturedProducts" -> summaries(r, products.values().stream().filter(p -> p.featured).toList());
		case "searchProducts" -> summaries(r, products.values().stream().filter(p -> (p.nameEn + "\n" + p.nameId)
				.toLowerCase(Locale.ROOT).contains(r.get("q").toLowerCase(Locale.ROOT))).toList());
		case "getProductDetail" -> detail(r);
		case "getSimilarProducts" -> summaries(r, products.values().stream().filter(p -> !p.id.equals(r.get("product_id"))
				&& products.containsKey(r.get("product_id")) && p.category.equals(products.get(r.get("product_id")).category)).toList());
		case "getUsersAlsoViewedProduct" -> summaries(r, alsoViewed(r.get("product_id")));
		case "getUsersAlsoBuyedProduct" -> summaries(r, alsoBought(r.get("product_id")));
		case "writeReview" -> writeReview(r);
		case "getUserInfo" -> userInfo(r);
		case "update_profile" -> updateProfile(r);
		case "getCountries" -> countries.entrySet().stream().map(e -> map("country_id", e.getKey(), "name", e.getValue())).toList();
		case "getZones" -> zones.stream().filter(z -> z[1].equals(r.get("country_id"))).map(z -> map("zone_id", z[0], "name", z[2])).toList();
		case "login" -> login(r);
		case "fb_login" -> fbLogin(r);
		case "sign_up" -> signUp(r);
		case "forgot_password" -> byEmail(r.get("email")) != null ? "done" : "invalid";
		case "getOrder" -> orders(r);
		case "chkout" -> order(r, "Pending", false);
		case "checkout" -> order(r, "Complete", true);
		case "receipt" -> receipt(r);
		case "getGcmUserId" -> {
			gcmIds.put(r.get("user_id"), r.get("gcm_id"));
			yield "done";
		}
		default -> "invalid";
		};
	}

	private List<Object> categories(Req r) {
		String parent = r.p.getOrDefault("parentcategoryid", "0");
		List<Object> list = new ArrayList<>();
		for (Category c : categories.values()) {
			if (c.parent.equals(parent)) {
				list.add(map("category_id", c.id, "name", english(r) ? c.nameEn : c.nameId, "image", "https://" + r.host + "/image/cat" + c.id + ".png"));
			}
		}
		return list;
	}

	private List<Object> summaries(Req r, List<Product> ps) {
		List<Object> list = new ArrayList<>();
		for (Product p : ps) {
			list.add(map("product_id", p.id, "name", name(p, r), "price", money(p.price), "image", image(p, r), "category_name", categoryName(p, r)));
		}
		return list;
	}

	private Object detail(Req r) {
		Product p = products.get(r.get("product_id"));
		if (p == null) {
			return List.of();
		}
		if (views.isEmpty() || !views.get(views.size() - 1).equals(p.id)) {
			views.add(p.id);
		}
		List<Object> rs = new ArrayList<>();
		double sum = 0;
		for (Review v : reviews) {
			if (v.productId.equals(p.id)) {
				sum += v.rating;
				rs.add(map("review_id", v.id, "customer_id", v.customerId, "text", v.text, "rating", one(v.rating), "author", v.author, "date_added", v.date));
			}
		}
		return List.of(map("product_id", p.id, "name", name(p, r), "description", p.description, "price", money(p.price),
				"image", image(p, r), "category_name", categoryName(p, r), "shipping", p.shipping ? "1" : "0", "reward_points", p.reward,
				"release_date", p.release, "buy_cnt", p.buyers, "manufacturer", p.manufacturer,
				"total_rating", List.of(map("rating", one(rs.isEmpty() ? 0 : sum / rs.size()))), "review", rs));
	}

	/** Products viewed right before or after a view of this one, most recent first. */
	private List<Product> alsoViewed(String id) {
		Set<String> ids = new LinkedHashSet<>();
		for (int i = views.size() - 1; i >= 0; i--) {
			if (views.get(i).equals(id)) {
				if (i + 1 < views.size()) {
					ids.add(views.get(i + 1));
				}
				if (i > 0) {
					ids.add(views.get(i - 1));
				}
			}
		}
		ids.remove(id);
		return ids.stream().map(products::get).toList();
	}

	/** Products bought in the same orders as this one, newest order first. */
	private List<Product> alsoBought(String id) {
		Set<String> ids = new LinkedHashSet<>();
		for (Order o : newestFirst(orders.values())) {
			if (o.lines.stream().anyMatch(l -> l.productId.equals(id))) {
				o.lines.forEach(l -> ids.add(l.productId));
			}
		}
		ids.remove(id);
		return ids.stream().map(products::get).toList();
	}

	private String writeReview(Req r) {
		if (!products.containsKey(r.get("product_id"))) {
			return "invalid";
		}
		Review v = new Review();
		v.id = nextId(reviews.stream().map(x -> x.id).toList(), 1);
		v.productId = r.get("product_id");
		v.customerId = r.get("customer_id");
		v.author = r.get("author");
		v.text = r.get("text");
		v.rating = number(r.get("rating"), 0);
		v.date = now();
		reviews.add(0, v);
		return "done";
	}

	private Object userInfo(Req r) {
		Customer c = customers.get(r.get("user_id"));
		if (c == null) {
			return List.of();
		}
		return List.of(map("firstname", c.firstname, "lastname", c.lastname, "email", c.email, "telephone", c.telephone,
				"address_1", c.address1, "address_2", c.address2, "city", c.city, "country_id", c.countryId, "zone_id", c.zoneId, "postcode", c.postcode));
	}

	private String updateProfile(Req r) {
		Customer c = customers.get(r.get("user_id"));
		if (c == null) {
			return "invalid";
		}
		fill(c, r);
		return "done";
	}

	/** Sets the profile fields that the request carries. */
	private static void fill(Customer c, Req r) {
		Map<String, String> p = r.p;
		c.firstname = p.getOrDefault("firstname", c.firstname);
		c.lastname = p.getOrDefault("lastname", c.lastname);
		c.email = p.getOrDefault("email", c.email);
		c.telephone = p.getOrDefault("telephone", c.telephone);
		c.address1 = p.getOrDefault("address_1", c.address1);
		c.address2 = p.getOrDefault("address_2", c.address2);
		c.postcode = p.getOrDefault("postcode", c.postcode);
		c.city = p.getOrDefault("city", c.city);
		c.countryId = p.getOrDefault("country_id", c.countryId);
		c.zoneId = p.getOrDefault("zone_id", c.zoneId);
	}

	private Object login(Req r) {
		Customer c = byEmail(r.get("email"));
		if (c == null || !r.get("password").equals(c.password)) {
			return "invalid";
		}
		return c.active ? List.of(customer(c)) : "inactive";
	}

	private Object fbLogin(Req r) {
		String fb = r.get("fb_id"), email = r.get("email");
		Customer c = fb.isEmpty() ? null : customers.values().stream().filter(x -> fb.equals(x.fbId)).findFirst().orElse(null);
		if (c == null && !email.isEmpty()) {
			c = byEmail(email);
		}
		if (c == null && fb.isEmpty()) {
			return "invalid";
		}
		if (c == null) {
			c = newCustomer();
			c.firstname = r.get("first_name");
			c.lastname = r.get("last_name");
			c.email = email;
		}
		if (c.fbId.isEmpty()) {
			c.fbId = fb;
		}
		return List.of(customer(c));
	}

	private String signUp(Req r) {
		if (r.get("email").isEmpty()) {
			return "invalid";
		}
		if (byEmail(r.get("email")) != null) {
			return "already_registered";
		}
		Customer c = newCustomer();
		fill(c, r);
		c.password = r.get("password");
		return "done";
	}

	private Customer newCustomer() {
		Customer c = new Customer();
		c.id = nextId(customers.keySet(), 1);
		c.active = true;
		c.email = c.firstname = c.lastname = c.telephone = c.address1 = c.address2 = c.city = c.postcode = c.countryId = c.zoneId = c.fbId = "";
		customers.put(c.id, c);
		return c;
	}

	private Customer byEmail(String email) {
		return email.isEmpty() ? null : customers.values().stream().filter(c -> c.email.equalsIgnoreCase(email)).findFirst().orElse(null);
	}

	private static Map<String, Object> customer(Customer c) {
		return map("customer_id", c.id, "firstname", c.firstname, "lastname", c.lastname, "email", c.email, "telephone", c.telephone,
				"city", c.city, "postcode", c.postcode, "country_id", c.countryId, "zone_id", c.zoneId);
	}

	private List<Object> orders(Req r) {
		List<Object> list = new ArrayList<>();
		for (Order o : newestFirst(orders.values())) {
			if (!o.userId.equals(r.get("user_id"))) {
				continue;
			}
			List<Object> lines = new ArrayList<>();
			for (Line l : o.lines) {
				Product p = products.get(l.productId);
				lines.add(map("product_id", p.id, "name", name(p, r), "quantity", l.quantity, "tax", "0", "price", money(l.price),
						"image", image(p, r), "category_name", categoryName(p, r), "order_date", o.date, "status", o.status,
						"grand_total", money(o.grandTotal)));
			}
			list.add(map("order_id", o.id, "order_details", lines));
		}
		return list;
	}

	/** chkout (paid) and checkout (free only): makes the order and lists the files bought. */
	private String order(Req r, String status, boolean freeOnly) {
		if (!customers.containsKey(r.get("user_id"))) {
			return "invalid";
		}
		Order o = new Order();
		double sum = 0;
		for (String item : r.get("items").split(",")) {
			String[] iq = item.trim().split("-");
			Product p = products.get(iq[0]);
			if (p == null || iq.length < 2 || Integer.parseInt(iq[1]) <= 0) {
				continue;
			}
			if (freeOnly && p.price > 0) {
				return "invalid";
			}
			Line l = new Line();
			l.productId = p.id;
			l.quantity = Integer.parseInt(iq[1]);
			l.price = p.price;
			o.lines.add(l);
			sum += p.price * l.quantity;
		}
		if (o.lines.isEmpty()) {
			return "invalid";
		}
		o.id = nextId(orders.keySet(), 1001);
		o.userId = r.get("user_id");
		o.date = now();
		o.status = status;
		o.languageId = r.get("language_id");
		o.totalPayment = r.get("total_payment");
		o.grandTotal = number(o.totalPayment, sum);
		o.currencyId = r.get("currency_id");
		o.transactionId = r.get("transaction_id");
		o.shippingCode = r.get("shipping_code");
		orders.put(o.id, o);
		StringBuilder answer = new StringBuilder("done");
		for (Line l : o.lines) {
			Product p = products.get(l.productId);
			p.buyers++;
			if (!p.file.isEmpty()) {
				answer.append("<>").append(p.id).append(',').append(p.file);
			}
		}
		return answer.toString();
	}

	private String receipt(Req r) {
		Order o = orders.get(r.get("order_id"));
		if (o == null) {
			return "invalid";
		}
		Receipt x = new Receipt();
		x.orderId = o.id;
		x.userId = r.get("user_id");
		x.payDate = r.get("pay_date");
		x.transactionId = r.get("transaction_id");
		x.currencyId = r.get("currency_id");
		x.comment = r.get("comment");
		x.fileName = r.p.get("bank_receipt");
		x.imageBytes = r.files.containsKey("bank_receipt") ? r.files.get("bank_receipt").length : 0;
		receipts.add(x);
		o.status = "Confirmed";
		return "done";
	}

	private Map<String, Object> shipping(Req r) {
		Customer c = customers.get(r.get("user_id"));
		List<Object> list = new ArrayList<>();
		if (c != null && !c.postcode.isBlank() && !c.zoneId.isBlank()) {
			double weight = 0;
			for (String item : r.get("items").split(",")) {
				String[] iq = item.trim().split("-");
				if (iq.length == 2 && products.containsKey(iq[0])) {
					weight += products.get(iq[0]).weight * Integer.parseInt(iq[1]);
				}
			}
			for (Shipping s : shippings) {
				double rate = s.perKg ? s.rate * Math.max(1, Math.ceil(weight)) : s.rate;
				list.add(map("code", s.code, "name", s.name, "rate", money(rate), "total weight", String.format(Locale.ROOT, "%.2f", weight),
						"description", s.description));
			}
		}
		return map("shipping", list);
	}

	// ---------------------------------------------------------------- helpers

	private static boolean english(Req r) {
		return r.p.getOrDefault("language_id", "6").equals("1");
	}

	private static String name(Product p, Req r) {
		return english(r) || p.nameId.isEmpty() ? p.nameEn : p.nameId;
	}

	private String categoryName(Product p, Req r) {
		Category c = categories.get(p.category);
		return english(r) ? c.nameEn : c.nameId;
	}

	private static String image(Product p, Req r) {
		return "https://" + r.host + "/image/" + p.id + ".png";
	}

	private static List<Order> newestFirst(java.util.Collection<Order> os) {
		List<Order> list = new ArrayList<>(os);
		list.sort(Comparator.comparing((Order o) -> Integer.parseInt(o.id)).reversed());
		return list;
	}

	private static String nextId(java.util.Collection<String> ids, int first) {
		return String.valueOf(ids.stream().mapToInt(Integer::parseInt).map(i -> i + 1).max().orElse(first));
	}

	/** Lenient number: "125000.0", "1.25E7"; anything else gives the fallback. */
	private static double number(String s, double fallback) {
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	private static String money(double d) {
		return String.format(Locale.ROOT, "%.4f", d);
	}

	private static String one(double d) {
		return String.format(Locale.ROOT, "%.1f", d);
	}

	private static String now() {
		return LocalDateTime.now().format(DATE);
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	/** JSON of maps, lists and values (every value as a string), ASCII only. */
	static String json(Object o) {
		StringBuilder sb = new StringBuilder();
		if (o instanceof Map<?, ?> m) {
			sb.append('{');
			for (Map.Entry<?, ?> e : m.entrySet()) {
				sb.append(sb.length() > 1 ? "," : "").append(json(e.getKey())).append(':').append(json(e.getValue()));
			}
			return sb.append('}').toString();
		}
		if (o instanceof List<?> l) {
			sb.append('[');
			for (Object e : l) {
				sb.append(sb.length() > 1 ? "," : "").append(json(e));
			}
			return sb.append(']').toString();
		}
		sb.append('"');
		for (char c : String.valueOf(o).toCharArray()) {
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20 || c > 0x7e) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}

	/** A bought file's bytes, made from its name. */
	static byte[] download(String file) {
		return ("File " + file + " from the shop server replacement.\n").repeat(200).getBytes(StandardCharsets.US_ASCII);
	}

	/** One plain grey placeholder PNG for every image URL. */
	static synchronized byte[] png() throws IOException {
		if (png == null) {
			BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < 64; y++) {
				for (int x = 0; x < 64; x++) {
					img.setRGB(x, y, 0xcccccc);
				}
			}
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ImageIO.write(img, "png", bos);
			png = bos.toByteArray();
		}
		return png;
	}
}
