/*
 * Part of the stand-in backend (see Backend): the paths of the marketplace buyer side: products, cart, orders, shipping cost and tracking.
 * Shops (market_shops), couriers (market_kurirs) and the seller's paths are MarketSellerRoutes'; orders (market_orders) are
 * placed here and read by both sides. Seeds market_banners and market_orders; also the operators of a PPOB menu
 * category (ppob_categories, GET getoperator).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Registers the marketplace buyer paths in b.routes, each reading and changing the shared b.data
 * arrays in place, so changes to stock, total_sales or total_view are seen by later requests.
 * Product listings pass through shown, which keeps published products (status 1, draft 0) whose
 * shop has the request's app_code, and products then filters, sorts by price or id, and pages
 * them. order checks each cart line for a single shop, stock and minimum order, then checks the
 * chosen courier and the buyer's saldo, all before it changes anything. Only then does it lower
 * stock, debit the saldo and prepend the new order to market_orders, which histori and tracking
 * read.
 */
class MarketRoutes {
    static final String[] STATUS = {"Order Baru", "Siap Kirim", "Sedang Dikirim", "Sampai Tujuan"};
    /** Services of each courier: name, cost per kg per zone, days. */
    static final String[][] SERVICES = {
            {"jne", "REG", "9000", "2-3"}, {"jne", "YES", "18000", "1"},
            {"pos", "Kilat Khusus", "8000", "3-4"}, {"tiki", "REG", "9500", "3"}};

    static void register(Backend b) {
        b.routes.put("GET marketplace/banner", r -> Backend.list(b.data.get("market_banners")));
        b.routes.put("GET category", r -> {
            JsonObject o = Backend.ok(null);
            o.add("categories", b.data.get("categories"));
            return o;
        });
        b.routes.put("GET getoperator", r -> b.me(r) == null ? Backend.fail("Perangkat belum terdaftar")
                : Backend.list(Backend.filter(b.data.getAsJsonArray("ppob_categories"), "kategori", r.q("idoperator"))));
        b.routes.put("GET marketplace/productlist", r -> products(b, r, null));
        b.routes.put("GET marketplace/seller/product", r -> {
            JsonObject shop = Backend.find(shops(b), "id", r.q("seller_id"));
            if (shop == null) return Backend.fail("Toko tidak ditemukan");
            JsonObject o = products(b, r, shop.get("id").getAsString());
            o.add("seller", seller(shop));
            return o;
        });
        b.routes.put("GET marketplace/product/featured", r -> {
            if (b.me(r) == null) return Backend.fail("Perangkat belum terdaftar");
            JsonObject s = b.server(r.q("app_code"));
            if (s == null || s.get("marketplace").getAsInt() != 1) return Backend.fail("Pasar belum dibuka di server ini");
            List<JsonObject> all = shown(b, r.q("app_code"));
            all.sort(Comparator.comparingInt((JsonObject p) -> num(p, "total_sales")).reversed());
            JsonArray top = new JsonArray();
            for (int i = 0; i < Math.min(6, all.size()); i++) top.add(all.get(i));
            JsonObject o = Backend.ok(null);
            o.addProperty("count_total", top.size());
            o.add("products", top);
            return o;
        });
        b.routes.put("GET marketplace/product/detail", r -> {
            JsonObject p = Backend.find(b.data.getAsJsonArray("products"), "id", r.q("id"));
            if (p == null || num(p, "status") != 1) return Backend.fail("Produk tidak ditemukan");
            p.addProperty("total_view", num(p, "total_view") + 1);
            JsonObject o = Backend.ok(null);
            o.add("product", p);
            JsonObject shop = shopOf(b, p);
            if (shop != null) o.add("seller", seller(shop));
            return o;
        });
        b.routes.put("GET marketplace/kurir/getkurirbyid", r -> {
            JsonObject shop = Backend.find(shops(b), "id", r.q("seller_id"));
            if (shop == null) return Backend.fail("Toko tidak ditemukan");
            JsonArray kurir = new JsonArray();
            for (JsonElement k : shop.getAsJsonArray("kurirs")) {
                JsonObject c = Backend.find(b.data.getAsJsonArray("market_kurirs"), "id", k.getAsString());
                if (c != null) kurir.add(c);
            }
            if (kurir.size() == 0) return Backend.fail("Toko belum memilih kurir");
            JsonObject o = Backend.ok(null);
            o.add("kurir", kurir);
            return o;
        });
        b.routes.put("POST public/cekongkir", r -> {
            JsonObject shop = Backend.find(shops(b), "id", r.q("seller_id"));
            JsonObject to = Backend.find(b.data.getAsJsonArray("districts"), "subdistrict_id", r.q("destination"));
            if (shop == null || to == null) return Backend.fail("Asal atau tujuan tidak dikenal");
            JsonObject city = Backend.find(b.data.getAsJsonArray("cities"), "city_id", to.get("city_id").getAsString());
            int zone = city.get("city_id").getAsString().equals(shop.get("city_id").getAsString()) ? 1
                    : city.get("province_id").getAsString().equals(shop.get("province_id").getAsString()) ? 2 : 3;
            int kg = Math.max(1, (r.body.get("weight").getAsInt() + 999) / 1000);
            JsonArray data = new JsonArray();
            for (String[] s : SERVICES) {
                if (!s[0].equals(r.q("courier"))) continue;
                JsonObject cost = new JsonObject();
                cost.addProperty("value", Double.parseDouble(s[2]) * zone * kg);
                cost.addProperty("etd", s[3]);
                cost.addProperty("note", "");
                JsonArray costs = new JsonArray();
                costs.add(cost);
                JsonObject l = new JsonObject();
                l.addProperty("service", s[1]);
                l.addProperty("description", s[1] + " " + s[0].toUpperCase());
                l.add("cost", costs);
                data.add(l);
            }
            JsonObject o = Backend.ok(null);
            o.add("data", data);
            return o;
        });
        b.routes.put("POST marketplace/order", r -> order(b, r));
        b.routes.put("GET marketplace/buyer/histori", r -> {
            Backend.Reseller me = b.me(r);
            if (me == null) return Backend.fail("Perangkat belum terdaftar");
            return Backend.list(Backend.filter(b.data.getAsJsonArray("market_orders"), "buyer_id", me.id));
        });
        b.routes.put("GET public/kurir/tracking", r -> {
            JsonObject order = null;
            for (JsonElement e : b.data.getAsJsonArray("market_orders")) {
                JsonObject o = e.getAsJsonObject();
                if (!r.q("noresi").isEmpty() && o.get("nomor_resi").getAsString().equals(r.q("noresi"))
                        && o.get("kurir_name").getAsString().equalsIgnoreCase(r.q("kurir_name"))) order = o;
            }
            if (order == null) return Backend.fail("Nomor resi " + r.q("noresi") + " tidak ditemukan");
            JsonObject shop = Backend.find(shops(b), "id", order.get("seller_id").getAsString());
            JsonArray manifest = new JsonArray();
            manifest.add(manifest(order.get("waktu").getAsString(), "Paket diterima di gerai " + order.get("kurir_name").getAsString(),
                    shop == null ? "" : shop.get("city_name").getAsString()));
            String sent = order.has("waktu_kirim") ? order.get("waktu_kirim").getAsString() : order.get("waktu").getAsString();
            manifest.add(manifest(sent, "Paket dalam perjalanan ke " + order.get("kota").getAsString(), order.get("kota").getAsString()));
            boolean delivered = num(order, "status") == 3;
            if (delivered) manifest.add(manifest(Backend.now(), "Paket diterima oleh " + order.get("nama_penerima").getAsString(),
                    order.get("kota").getAsString()));
            JsonObject result = new JsonObject();
            result.addProperty("delivered", delivered);
            result.add("manifest", manifest);
            JsonObject o = Backend.ok(null);
            o.add("result", result);
            return o;
        });
    }

    static JsonObject manifest(String when, String what, String city) {
        JsonObject m = new JsonObject();
        m.addProperty("manifest_code", String.valueOf(what.hashCode() & 0xff));
        m.addProperty("manifest_description", what);
        m.addProperty("manifest_date", when.substring(0, 10));
        m.addProperty("manifest_time", when.substring(11));
        m.addProperty("city_name", city);
        return m;
    }

    /** Places an order for the cart of one shop: checks the stock and the buyer's saldo, then takes both. */
    static JsonElement order(Backend b, Backend.Request r) {
        Backend.Reseller me = b.me(r);
        if (me == null) return Backend.fail("Perangkat belum terdaftar");
        JsonObject po = r.body.getAsJsonObject("product_order");
        JsonArray lines = r.body.getAsJsonArray("product_order_detail");
        if (po == null || lines == null || lines.size() == 0) return Backend.fail("Keranjang belanja kosong");
        if (PpobRoutes.s(po, "address").isEmpty() || PpobRoutes.s(po, "kecamatan").isEmpty()) return Backend.fail("Alamat pengiriman belum diisi");
        JsonObject shop = null;
        double goods = 0;
        JsonArray produk = new JsonArray();
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            JsonObject p = Backend.find(b.data.getAsJsonArray("products"), "id", l.get("product_id").getAsString());
            if (p == null) return Backend.fail("Produk tidak ditemukan");
            JsonObject s = shopOf(b, p);
            if (shop != null && s != shop) return Backend.fail("Satu pesanan hanya untuk satu toko");
            shop = s;
            int amount = l.get("amount").getAsInt();
            if (amount < Math.max(1, num(p, "min_order"))) return Backend.fail("Minimal pesan " + p.get("name").getAsString() + " " + num(p, "min_order"));
            if (amount > num(p, "stock")) return Backend.fail("Stok " + p.get("name").getAsString() + " tidak mencukupi (sisa " + num(p, "stock") + ")");
            double price = price(p);
            goods += price * amount;
            JsonObject d = new JsonObject();
            d.addProperty("product_id", p.get("id").getAsString());
            d.addProperty("product_name", p.get("name").getAsString());
            d.addProperty("image", PpobRoutes.s(p, "image"));
            d.addProperty("amount", amount);
            d.addProperty("price_item", price);
            d.addProperty("berat", l.get("berat").getAsInt());
            produk.add(d);
        }
        if (shop == null) return Backend.fail("Toko tidak ditemukan");
        if (shop.get("toko_status").getAsInt() != 1) return Backend.fail("Toko " + shop.get("toko_name").getAsString() + " sedang tutup");
        int kurirId = 0;
        String kurirName = "";
        JsonArray kurirs = b.data.getAsJsonArray("market_kurirs");
        for (int i = 0; i < kurirs.size(); i++) {
            if (kurirs.get(i).getAsJsonObject().get("id").getAsString().equals(PpobRoutes.s(po, "kurir_id"))) {
                kurirId = i + 1;
                kurirName = kurirs.get(i).getAsJsonObject().get("name").getAsString();
            }
        }
        if (kurirId == 0 || !shop.getAsJsonArray("kurirs").toString().contains("\"" + PpobRoutes.s(po, "kurir_id") + "\"")) {
            return Backend.fail("Kurir tidak tersedia di toko ini");
        }
        double ongkir = po.get("ongkir").getAsDouble();
        double admin = po.get("admin").getAsDouble();
        double total = goods + ongkir + admin;
        if (total > me.saldo) return Backend.fail("Saldo tidak mencukupi");
        for (JsonElement e : produk) {
            JsonObject d = e.getAsJsonObject();
            JsonObject p = Backend.find(b.data.getAsJsonArray("products"), "id", d.get("product_id").getAsString());
            p.addProperty("stock", num(p, "stock") - d.get("amount").getAsInt());
            p.addProperty("total_sales", num(p, "total_sales") + d.get("amount").getAsInt());
        }
        String id = "MO" + (b.nextId++);
        me.saldo -= total;
        b.mutation(me, -total, "Belanja " + id);
        String now = Backend.now();
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("order_id", id);
        o.addProperty("seller_id", shop.get("id").getAsString());
        o.addProperty("seller_name", shop.get("toko_name").getAsString());
        o.addProperty("buyer_id", me.id);
        o.addProperty("buyer_name", me.nama);
        o.addProperty("kurir_id", kurirId);
        o.addProperty("kurir_name", kurirName);
        o.addProperty("kurir_layanan", PpobRoutes.s(po, "kurir_layanan"));
        o.addProperty("nama_penerima", PpobRoutes.s(po, "buyer"));
        for (String k : new String[]{"address", "kota", "provinsi", "kecamatan", "email", "phone", "comment"}) o.addProperty(k, PpobRoutes.s(po, k));
        o.addProperty("ongkir", (int) ongkir);
        o.addProperty("admin", (int) admin);
        o.addProperty("total", (int) total);
        o.addProperty("no_resi", "");
        o.addProperty("nomor_resi", "");
        o.addProperty("status", 0);
        o.addProperty("delivery_status", 0);
        o.addProperty("status_order", STATUS[0]);
        o.addProperty("tanggal", now.substring(0, 10));
        o.addProperty("waktu", now);
        o.add("produk", produk);
        Backend.prepend(b.data.getAsJsonArray("market_orders"), o);
        po.addProperty("serial", id);
        po.addProperty("status", STATUS[0]);
        po.addProperty("total", total);
        JsonObject answer = Backend.ok("Pesanan " + id + " ke " + shop.get("toko_name").getAsString() + " berhasil dibuat, saldo terpotong "
                + Backend.rupiah(total));
        answer.add("data", po);
        return answer;
    }

    /** A page of the products on sale (of one shop, or of all open shops), by query, category and sort. */
    static JsonObject products(Backend b, Backend.Request r, String shopId) {
        List<JsonObject> all = new ArrayList<>();
        long category = r.q("category_id").isEmpty() ? 0 : Long.parseLong(r.q("category_id"));
        for (JsonObject p : shown(b, r.q("app_code"))) {
            if (shopId != null && !shopId.equals(PpobRoutes.s(p, "seller_id"))) continue;
            if (category != 0 && num(p, "category_id") != category) continue;
            if (!p.get("name").getAsString().toLowerCase().contains(r.q("q").toLowerCase())) continue;
            all.add(p);
        }
        String col = r.q("col").equals("price") ? "price" : "id";
        Comparator<JsonObject> by = col.equals("price") ? Comparator.comparingDouble(MarketRoutes::price)
                : Comparator.comparingLong(p -> p.get("id").getAsLong());
        all.sort("DESC".equalsIgnoreCase(r.q("ord")) ? by.reversed() : by);
        JsonArray rows = new JsonArray();
        for (JsonObject p : all) rows.add(p);
        JsonObject o = Backend.ok(null);
        o.addProperty("count_total", rows.size());
        o.add("products", Backend.page(rows, r));
        return o;
    }

    /** Published products of the server's shops. */
    static List<JsonObject> shown(Backend b, String appCode) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject shop = shopOf(b, p);
            if (num(p, "status") == 1 && num(p, "draft") == 0 && shop != null && shop.get("app_code").getAsString().equals(appCode)) out.add(p);
        }
        return out;
    }

    static JsonArray shops(Backend b) {
        return b.data.getAsJsonArray("market_shops");
    }

    static JsonObject shopOf(Backend b, JsonObject product) {
        return Backend.find(shops(b), "id", PpobRoutes.s(product, "seller_id"));
    }

    static JsonObject seller(JsonObject shop) {
        JsonObject s = new JsonObject();
        for (String k : new String[]{"id", "toko_name", "toko_tagline", "province_name", "city_name", "waktu", "toko_status"}) s.add(k, shop.get(k));
        return s;
    }

    static double price(JsonObject p) {
        double d = p.has("price_discount") ? p.get("price_discount").getAsDouble() : 0;
        return d > 0 ? d : p.get("price").getAsDouble();
    }

    static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }
}
