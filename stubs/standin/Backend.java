/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server (JDK httpserver + Gson) with
 * in-memory state, seeded from stubs/standin/data.json. It answers the paths of the app's Retrofit interfaces and
 * form posts, computing each answer from the request and its state. Business failures answer HTTP 200 with
 * success:false and msg. Tests and the start (StartExample) start it in-process on 127.0.0.1, port 0, through `Backend.start`.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Backend {
    /** The key the app encrypts the login PIN with (SerpulLogin). */
    static final String LOGIN_KEY = "YOUR_32_CHARACTER_AES256_SECRET_";

    final Gson gson = new Gson();
    final JsonObject data;
    final Map<String, Function<Request, JsonElement>> routes = new HashMap<>();
    final List<Reseller> resellers = new ArrayList<>();
    /** uuid -> the reseller signed in on that device. */
    final Map<String, Reseller> devices = new ConcurrentHashMap<>();
    /** hp -> last OTP code sent (the SMS outbox). */
    final Map<String, String> outbox = new ConcurrentHashMap<>();
    /** uuid -> phone whose OTP that device has verified. */
    final Map<String, String> verified = new ConcurrentHashMap<>();
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    final Map<String, String> locations = new ConcurrentHashMap<>();
    final Random random = new Random();
    /** Product code -> the area that owns its bills (a booking, a policy): trx jenistrx 5 asks it, 6 pays it. */
    final Map<String, Biller> billers = new HashMap<>();
    HttpServer server;
    int nextId = 1000;

    static class Request {
        String method, path;
        Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        byte[] raw;
        String type;

        String q(String name) {
            String v = query.get(name);
            if (v == null && body.has(name) && !body.get(name).isJsonNull()) v = body.get(name).getAsString();
            return v == null ? "" : v;
        }
    }

    interface Biller {
        /** The bill for an id (fields idpel, nama, periode, tagihan, admin), or null when there is none. */
        JsonObject bill(String idpel);

        void paid(String idpel, Reseller by);
    }

    static class Reseller {
        String id, app_code, nama, namatoko, hp, pin, alamat, email, upline;
        double saldo, komisi, poin, markup;
        String updateAt = "";
    }

    public Backend(JsonObject data) {
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("resellers")) {
            JsonObject o = e.getAsJsonObject();
            Reseller r = gson.fromJson(o, Reseller.class);
            resellers.add(r);
            if (o.has("uuid")) devices.put(o.get("uuid").getAsString(), r);
        }
        routes();
        HistoryRoutes.register(this);
        PpobRoutes.register(this);
        DepositRoutes.register(this);
        KasproRoutes.register(this);
        InsuranceRoutes.register(this);
        FlightRoutes.register(this);
        TrainRoutes.register(this);
        MarketRoutes.register(this);
        MarketSellerRoutes.register(this);
    }

    public static Backend start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        String text = new String(Files.readAllBytes(Paths.get("stubs/standin/data.json")), StandardCharsets.UTF_8);
        Backend b = new Backend(JsonParser.parseString(text.replace("@/", base)).getAsJsonObject());
        b.server = server;
        server.createContext("/", b::handle);
        server.start();
        return b;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The last OTP code "sent by SMS" to a phone number. */
    public String sentOtp(String hp) {
        return outbox.get(hp);
    }

    /** The push token a device registered (regtoken), or null. */
    public String pushToken(String uuid) {
        return tokens.get(uuid);
    }

    /** A list of the state (e.g. "market_shops"), as the routes have left it. */
    public JsonArray records(String key) {
        return data.getAsJsonArray(key);
    }

    /** The last location a device reported (lokasi), or null. */
    public String location(String uuid) {
        return locations.get(uuid);
    }

    void handle(HttpExchange ex) throws IOException {
        Request r = new Request();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        parseForm(ex.getRequestURI().getRawQuery(), r.query);
        byte[] raw = readAll(ex.getRequestBody());
        String body = new String(raw, StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        r.raw = raw;
        r.type = type;
        if (type.contains("json") && !body.isEmpty()) {
            JsonElement e = JsonParser.parseString(body);
            if (e.isJsonObject()) r.body = e.getAsJsonObject();
        } else if (type.contains("x-www-form-urlencoded")) {
            parseForm(body, r.query);
        }
        if (r.path.startsWith("img/") || r.path.startsWith("page/")) {
            boolean img = r.path.startsWith("img/");
            byte[] out = img ? picture(r.path) : ("<html><body><h1>" + r.path.substring(5) + "</h1></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", img ? "image/png" : "text/html; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
            return;
        }
        Function<Request, JsonElement> route = routes.get(r.method + " " + r.path);
        if (route == null) route = routes.get("* " + r.path);
        // A path with an id in it (marketplace/product/{id}, marketplace/order/{id}/resi): the id goes in query "{id}".
        String[] seg = r.path.split("/");
        for (int i = seg.length - 1; i > 0 && route == null; i--) {
            String[] t = seg.clone();
            t[i] = "{id}";
            route = routes.get(r.method + " " + String.join("/", t));
            if (route != null) r.query.put("{id}", seg[i]);
        }
        JsonElement answer;
        int status = 200;
        if (route == null) {
            status = 404;
            answer = fail("Not found: " + r.method + " /" + r.path);
        } else {
            synchronized (this) {
                answer = route.apply(r);
            }
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    void routes() {
        routes.put("GET public/appserver", r -> {
            JsonObject s = server(r.q("app_code"));
            if (s == null) return fail("Kode server " + r.q("app_code") + " tidak ditemukan");
            JsonObject o = ok("Server ditemukan");
            o.add("data", s);
            return o;
        });
        routes.put("GET public/getinfo", r -> {
            JsonObject o = ok(null);
            o.add("info", data.get("info"));
            o.addProperty("version", data.get("version").getAsInt());
            return o;
        });
        routes.put("POST cekdevice", r -> {
            JsonObject s = server(r.q("app_code"));
            if (s == null) return fail("Kode server belum dipilih");
            Reseller me = devices.get(r.q("uuid"));
            JsonObject o = ok(null);
            JsonObject p = new JsonObject();
            p.addProperty("success", me != null && me.app_code.equals(r.q("app_code")));
            p.addProperty("nama", me == null ? "" : me.nama);
            o.add("data", p);
            o.addProperty("primary_color", s.get("primary_color").getAsString());
            o.addProperty("primary_color_dark", s.get("primary_color_dark").getAsString());
            o.addProperty("isregonline", s.get("regonline").getAsInt());
            return o;
        });
        routes.put("POST sendotp", r -> {
            String hp = r.q("hp");
            if (hp.length() < 10) return fail("Nomor HP tidak valid");
            String code = String.format("%06d", random.nextInt(1000000));
            outbox.put(hp, code);
            System.out.println("stand-in SMS to " + hp + ": OTP " + code);
            return ok("Kode OTP telah dikirim ke " + hp);
        });
        routes.put("POST verifyotp", r -> {
            String code = outbox.get(r.q("hp"));
            if (code == null || !md5(md5(code)).equals(r.q("otp"))) return fail("Kode OTP salah");
            outbox.remove(r.q("hp"));
            verified.put(r.q("uuid"), r.q("hp"));
            return ok("Nomor HP terverifikasi");
        });
        routes.put("POST loginreq", r -> {
            if (!r.q("nohp").equals(verified.get(r.q("uuid")))) return fail("Nomor HP belum diverifikasi");
            Reseller me = byPhone(r.q("app_code"), r.q("nohp"));
            if (me == null) return fail("Nomor " + r.q("nohp") + " belum terdaftar");
            if (!me.pin.equals(decrypt(r.q("pin"), LOGIN_KEY))) return fail("PIN salah");
            devices.put(r.q("uuid"), me);
            return ok("Login berhasil");
        });
        routes.put("POST register", r -> {
            if (server(r.q("app_code")) == null) return fail("Kode server belum dipilih");
            if (!r.q("nohp").equals(verified.get(r.q("uuid")))) return fail("Nomor HP belum diverifikasi");
            if (r.q("pin").length() < 4) return fail("PIN minimal 4 angka");
            if (byPhone(r.q("app_code"), r.q("nohp")) != null) return fail("Nomor " + r.q("nohp") + " sudah terdaftar");
            Reseller me = newReseller(r.q("app_code"), r.q("nama"), r.q("nohp"), r.q("alamat"), r.q("upline"));
            me.namatoko = r.q("namatoko");
            me.pin = r.q("pin");
            me.email = r.q("email");
            devices.put(r.q("uuid"), me);
            return ok("Pendaftaran " + me.hp + " berhasil. ID anda " + me.id);
        });
        routes.put("GET getme", r -> {
            Reseller me = me(r);
            if (me == null) return fail("Perangkat belum terdaftar");
            JsonObject s = server(r.q("app_code"));
            JsonObject o = ok(null);
            o.add("data", profile(me));
            KasproRoutes.getme(this, me, o);
            o.addProperty("show_kaspro", s.get("show_kaspro").getAsBoolean() ? 1 : 0);
            o.addProperty("marketplace", s.get("marketplace").getAsInt());
            o.addProperty("app_type", s.get("app_type").getAsInt());
            return o;
        });
        routes.put("GET menu", r -> menu(r, true));
        routes.put("GET allmenu", r -> menu(r, false));
        routes.put("GET slider", r -> list(data.get("sliders")));
        routes.put("GET productcuan", r -> list(data.get("productcuan")));
        routes.put("GET onboarding", r -> list(data.get("onboarding")));
        routes.put("GET popup", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("success", me(r) != null);
            o.addProperty("image", data.get("popup").getAsString());
            return o;
        });
        routes.put("GET news", r -> {
            String q = r.q("q").toLowerCase();
            JsonArray all = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("news")) {
                if (e.getAsJsonObject().get("title").getAsString().toLowerCase().contains(q)) all.add(e);
            }
            JsonObject o = ok(null);
            o.addProperty("count_total", all.size());
            o.add("news_infos", page(all, r));
            return o;
        });
        routes.put("GET getnewsdetails", r -> {
            JsonObject o = new JsonObject();
            JsonObject n = find(data.getAsJsonArray("news"), "id", r.q("id"));
            o.addProperty("status", n != null);
            o.add("news_info", n);
            return o;
        });
        routes.put("POST lokasi", r -> {
            if (me(r) == null) return fail("Perangkat belum terdaftar");
            locations.put(r.q("uuid"), r.q("koordinat"));
            return ok("Lokasi tersimpan");
        });
        routes.put("GET berisemangat", r -> ok("1".equals(r.q("status"))
                ? "Terima kasih atas semangatnya! Fitur " + r.q("fitur") + " segera dibuka."
                : "Terima kasih atas tanggapannya."));
        routes.put("POST gantipin", r -> {
            Reseller me = me(r);
            if (me == null) return fail("Perangkat belum terdaftar");
            if (!me.pin.equals(r.q("pinlama"))) return fail("PIN lama salah");
            if (r.q("pinbaru").length() < 4) return fail("PIN baru minimal 4 angka");
            if (!r.q("pinbaru").equals(r.q("pinconf"))) return fail("Konfirmasi PIN tidak sama");
            me.pin = r.q("pinbaru");
            return ok("PIN berhasil diganti");
        });
        routes.put("GET tukarkomisi", r -> {
            Reseller me = me(r);
            if (me == null) return fail("Perangkat belum terdaftar");
            if (me.komisi <= 0) return fail("Komisi anda kosong");
            double k = me.komisi;
            me.saldo += k;
            me.komisi = 0;
            mutation(me, k, "Tukar komisi ke saldo");
            return ok("Komisi " + rupiah(k) + " telah ditukar ke saldo");
        });
        routes.put("POST regtoken", r -> {
            tokens.put(r.q("uuid"), r.q("token").isEmpty() ? r.q("regid") : r.q("token"));
            return ok("Token tersimpan");
        });
        routes.put("POST regdownline", r -> {
            Reseller me = me(r);
            if (me == null) return fail("Perangkat belum terdaftar");
            if (r.q("nohp").length() < 10) return fail("Nomor HP tidak valid");
            if (byPhone(me.app_code, r.q("nohp")) != null) return fail("Nomor " + r.q("nohp") + " sudah terdaftar");
            Reseller d = newReseller(me.app_code, r.q("nama"), r.q("nohp"), r.q("alamat"), me.id);
            d.markup = Double.parseDouble(r.q("selisih").isEmpty() ? "0" : r.q("selisih"));
            d.pin = d.hp.substring(d.hp.length() - 4);
            return ok("Downline " + d.nama + " terdaftar dengan ID " + d.id);
        });
        routes.put("GET downline", r -> {
            Reseller me = me(r);
            if (me == null) return fail("Perangkat belum terdaftar");
            JsonArray all = new JsonArray();
            for (Reseller d : resellers) {
                if (me.id.equals(d.upline) && (d.nama + d.id).toLowerCase().contains(r.q("q").toLowerCase())) all.add(downline(d));
            }
            JsonObject o = ok(null);
            JsonArray page = page(all, r);
            o.add("data", page);
            o.addProperty("count", page.size());
            o.addProperty("count_total", all.size());
            return o;
        });
        routes.put("POST downline", r -> {
            Reseller me = me(r);
            Reseller d = byId(r.q("iddownline"));
            if (me == null || d == null || !me.id.equals(d.upline)) return fail("Downline tidak ditemukan");
            d.markup = Double.parseDouble(r.q("selisih"));
            return ok("Selisih harga " + d.nama + " menjadi " + rupiah(d.markup));
        });
        routes.put("POST transfer_inq", r -> {
            if (me(r) == null) return fail("Perangkat belum terdaftar");
            Reseller d = target(r);
            if (d == null) return fail("Tujuan " + r.q("iddownline") + " tidak ditemukan");
            if (d == me(r)) return fail("Tidak dapat transfer ke diri sendiri");
            JsonObject o = ok(null);
            o.add("data", downline(d));
            return o;
        });
        routes.put("POST transfer", r -> {
            Reseller me = me(r);
            if (me == null) return fail("Perangkat belum terdaftar");
            Reseller d = target(r);
            if (d == null) return fail("Tujuan " + r.q("iddownline") + " tidak ditemukan");
            if (d == me(r)) return fail("Tidak dapat transfer ke diri sendiri");
            if (!me.pin.equals(decrypt(r.q("pin"), irs.mobile.app.Appconfig.KEY_ENC))) return fail("PIN salah");
            double amount;
            try {
                amount = Double.parseDouble(r.q("jumlah"));
            } catch (NumberFormatException e) {
                return fail("Jumlah tidak valid");
            }
            if (amount <= 0) return fail("Jumlah tidak valid");
            if (amount > me.saldo) return fail("Saldo tidak mencukupi");
            me.saldo -= amount;
            d.saldo += amount;
            return ok("Transfer " + rupiah(amount) + " ke " + d.nama + " (" + d.id + ") berhasil");
        });
        routes.put("GET public/province", r -> list(data.get("provinces")));
        routes.put("GET public/city", r -> list(filter(data.getAsJsonArray("cities"), "province_id", r.q("province"))));
        routes.put("GET public/subdistrict", r -> list(filter(data.getAsJsonArray("districts"), "city_id", r.q("city"))));
        routes.put("GET public/link/crate", this::link);
        routes.put("GET public/link/generate", this::link);
        routes.put("GET marketplace/category", r -> list(data.get("categories")));
    }

    JsonElement link(Request r) {
        Reseller me = me(r);
        JsonObject o = new JsonObject();
        o.addProperty("success", me != null);
        if (me != null) {
            String link = url() + "link?sid=" + me.app_code + "&reff=" + me.id;
            o.addProperty("shortLink", link);
            o.addProperty("previewLink", link + "?preview=1");
        }
        return o;
    }

    JsonElement menu(Request r, boolean home) {
        JsonArray items = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("menus")) {
            if (!home || e.getAsJsonObject().get("showhome").getAsInt() == 1) items.add(e);
        }
        return list(items);
    }

    /** The reseller of this server code with that id or phone number. */
    Reseller target(Request r) {
        Reseller d = byId(r.q("iddownline"));
        if (d == null || !d.app_code.equals(r.q("app_code"))) d = byPhone(r.q("app_code"), r.q("iddownline"));
        return d;
    }

    /** Books a saldo mutation (after the saldo has changed) at the head of the one list every route reads. */
    void mutation(Reseller who, double amount, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("idowner", who.id);
        m.addProperty("tanggal", now());
        m.addProperty("jumlah", String.valueOf((long) amount));
        m.addProperty("keterangan", text);
        m.addProperty("sisasaldo", String.valueOf((long) who.saldo));
        prepend(data.getAsJsonArray("mutations"), m);
    }

    /** Records are kept newest first. */
    static void prepend(JsonArray rows, JsonElement row) {
        rows.add(row);
        for (int i = rows.size() - 1; i > 0; i--) rows.set(i, rows.get(i - 1));
        rows.set(0, row);
    }

    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    Reseller newReseller(String appCode, String nama, String hp, String alamat, String upline) {
        Reseller r = new Reseller();
        r.id = "R" + (nextId++);
        r.app_code = appCode;
        r.nama = nama;
        r.hp = hp;
        r.alamat = alamat;
        r.upline = upline == null || upline.isEmpty() ? null : upline;
        resellers.add(r);
        return r;
    }

    Reseller me(Request r) {
        Reseller me = devices.get(r.q("uuid"));
        return me != null && me.app_code.equals(r.q("app_code")) ? me : null;
    }

    Reseller byPhone(String appCode, String hp) {
        for (Reseller r : resellers) if (r.app_code.equals(appCode) && r.hp.equals(hp)) return r;
        return null;
    }

    Reseller byId(String id) {
        for (Reseller r : resellers) if (r.id.equals(id)) return r;
        return null;
    }

    JsonObject server(String appCode) {
        return find(data.getAsJsonArray("servers"), "app_code", appCode);
    }

    JsonObject profile(Reseller me) {
        JsonObject p = new JsonObject();
        p.addProperty("idreseller", me.id);
        p.addProperty("nama", me.nama);
        p.addProperty("saldo", me.saldo);
        p.addProperty("komisi", me.komisi);
        p.addProperty("poin", me.poin);
        int downlines = 0;
        for (Reseller r : resellers) if (me.id.equals(r.upline)) downlines++;
        p.addProperty("jmldownline", downlines);
        p.addProperty("success", true);
        return p;
    }

    JsonObject downline(Reseller d) {
        JsonObject o = new JsonObject();
        o.addProperty("idreseller", d.id);
        o.addProperty("namareseller", d.nama);
        o.addProperty("saldo", String.valueOf((long) d.saldo));
        o.addProperty("updateAt", d.updateAt);
        o.addProperty("tambahanhargapribadi", String.valueOf((long) d.markup));
        return o;
    }

    static JsonObject ok(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        if (msg != null) o.addProperty("msg", msg);
        return o;
    }

    static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject list(JsonElement items) {
        JsonObject o = ok(null);
        o.add("data", items);
        return o;
    }

    static JsonArray page(JsonArray all, Request r) {
        int count = r.q("count").isEmpty() ? all.size() : Integer.parseInt(r.q("count"));
        int page = r.q("page").isEmpty() ? 1 : Integer.parseInt(r.q("page"));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * count; i < Math.min(all.size(), page * count); i++) out.add(all.get(i));
        return out;
    }

    static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    static JsonArray filter(JsonArray items, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) if (e.getAsJsonObject().get(key).getAsString().equals(value)) out.add(e);
        return out;
    }

    /** A plain placeholder picture: one solid colour, chosen by its name. */
    static byte[] picture(String name) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = java.awt.Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.85f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static String rupiah(double v) {
        return String.format("Rp %,.0f", v).replace(',', '.');
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reverses the app's AES256EncryptUtil: the key text is padded to 32 bytes with each position's index. */
    static String decrypt(String base64, String key) {
        try {
            byte[] k = new byte[32];
            for (int i = 0; i < 32; i++) k[i] = i < key.length() ? (byte) key.charAt(i) : (byte) i;
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
