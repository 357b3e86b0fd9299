/*
 * Part of the stand-in backend (see Backend): the paths of the marketplace seller side: shops, own products, orders, balance and cash-out.
 * Shops are market_shops (owner = reseller id, kurirs = courier ids of market_kurirs), a product's shop is its seller_id,
 * the shop balance history is market_saldo and the payout accounts market_banks. Orders (market_orders) are placed by
 * MarketRoutes; here the seller accepts them and ships them with a waybill, and the buyer's receipt credits the shop.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Registers handlers that each look up the caller's shop through shop(), which matches a
 * market_shops entry whose owner is the signed-in reseller, and then change the JSON in b.data in
 * place. An order moves through the STATUS indexes by setStatus: 0 to 1 when the shop owner
 * accepts it, 1 or 2 to 2 when a waybill is saved, and 2 to 3 when the buyer confirms receipt.
 * Confirming receipt credits total minus admin to the shop, and a cash-out debits the shop. Both
 * balance moves go through saldo(), which adjusts toko_saldo and prepends a market_saldo row.
 * Shops, products, images, payout accounts, saldo rows and cash-out references take their ids from
 * the shared counter b.nextId.
 */
class MarketSellerRoutes {
    static final String[] STATUS = {"Order Baru", "Siap Kirim", "Sedang Dikirim", "Sampai Tujuan"};

    static void register(Backend b) {
        b.routes.put("GET marketplace/seller", r -> {
            JsonObject shop = shop(b, r);
            if (shop == null) return Backend.fail("Anda belum mempunyai toko");
            JsonObject o = Backend.ok(null);
            o.add("data", shop);
            return o;
        });
        b.routes.put("POST marketplace/seller", r -> {
            Backend.Reseller me = b.me(r);
            if (me == null) return Backend.fail("Perangkat belum terdaftar");
            if (shop(b, r) != null) return Backend.fail("Anda sudah mempunyai toko");
            if (r.q("toko_name").trim().isEmpty()) return Backend.fail("Nama toko belum diisi");
            JsonArray kurirs = new JsonArray();
            if (r.body.has("kurirList") && r.body.get("kurirList").isJsonArray()) {
                for (JsonElement k : r.body.getAsJsonArray("kurirList")) kurirs.add(k.getAsJsonObject().get("id"));
            }
            if (kurirs.size() == 0) return Backend.fail("Kurir belum dipilih");
            JsonObject province = Backend.find(b.data.getAsJsonArray("provinces"), "province_id", r.q("province_id"));
            JsonObject city = Backend.find(b.data.getAsJsonArray("cities"), "city_id", r.q("city_id"));
            if (province == null || city == null) return Backend.fail("Alamat toko tidak dikenal");
            JsonObject shop = new JsonObject();
            shop.addProperty("id", String.valueOf(b.nextId++));
            shop.addProperty("owner", me.id);
            shop.addProperty("app_code", me.app_code);
            shop.addProperty("toko_name", r.q("toko_name").trim());
            shop.addProperty("toko_tagline", r.q("toko_tagline"));
            shop.addProperty("province_id", r.q("province_id"));
            shop.addProperty("province_name", province.get("province").getAsString());
            shop.addProperty("city_id", r.q("city_id"));
            shop.addProperty("city_name", city.get("city_name").getAsString());
            shop.addProperty("district_id", r.q("district_id"));
            shop.addProperty("toko_status", 1);
            shop.addProperty("toko_saldo", 0);
            shop.addProperty("waktu", Backend.now());
            shop.add("kurirs", kurirs);
            b.data.getAsJsonArray("market_shops").add(shop);
            return Backend.ok("Toko " + r.q("toko_name").trim() + " berhasil dibuka");
        });
        b.routes.put("PATCH marketplace/seller", r -> {
            JsonObject shop = shop(b, r);
            if (shop == null) return Backend.fail("Anda belum mempunyai toko");
            if (r.q("toko_name").trim().isEmpty()) return Backend.fail("Nama toko belum diisi");
            shop.addProperty("toko_name", r.q("toko_name").trim());
            shop.addProperty("toko_tagline", r.q("toko_tagline"));
            shop.addProperty("toko_status", "true".equals(r.q("statustoko")) ? 1 : 0);
            return Backend.ok("Toko tersimpan");
        });
        b.routes.put("GET marketplace/seller/buka", r -> status(b, r, 1));
        b.routes.put("GET marketplace/seller/tutup", r -> status(b, r, 0));
        b.routes.put("GET marketplace/seller/statistik", r -> {
            JsonObject shop = shop(b, r);
            if (shop == null) return Backend.fail("Anda belum mempunyai toko");
            int[] n = new int[4];
            for (JsonElement e : orders(b, shop)) n[e.getAsJsonObject().get("status").getAsInt()]++;
            JsonObject o = Backend.ok(null);
            o.addProperty("order_baru", n[0]);
            o.addProperty("siap_kirim", n[1]);
            o.addProperty("sedang_dikirim", n[2]);
            o.addProperty("sampai_tujuan", n[3]);
            return o;
        });

        // Couriers: the catalogue, and the shop's choice of it.
        b.routes.put("GET marketplace/kurir", r -> Backend.list(b.data.get("market_kurirs")));
        b.routes.put("GET marketplace/seller/kurireditor", r -> {
            JsonObject shop = shop(b, r);
            if (shop == null) return Backend.fail("Anda belum mempunyai toko");
            JsonArray all = new JsonArray();
            for (JsonElement e : b.data.getAsJsonArray("market_kurirs")) {
                JsonObject k = e.getAsJsonObject().deepCopy();
                k.addProperty("isChecked", shop.getAsJsonArray("kurirs").contains(k.get("id")));
                all.add(k);
            }
            return Backend.list(all);
        });
        b.routes.put("POST marketplace/seller/kurireditor", r -> {
            JsonObject shop = shop(b, r);
            if (shop == null) return Backend.fail("Anda belum mempunyai toko");
            JsonArray kurirs = new JsonArray();
            for (JsonElement e : r.body.getAsJsonArray("kurirs")) {
                JsonObject k = e.getAsJsonObject();
                if (k.has("isChecked") && k.get("isChecked").getAsBoolean() && !kurirs.contains(k.get("id"))) kurirs.add(k.get("id"));
            }
            if (kurirs.size() == 0) return Backend.fail("Pilih minimal satu kurir");
            shop.add("kurirs", kurirs);
            return Backend.ok("Kurir tersimpan");
        });

        // Own products.
        b.routes.put("GET marketplace/productseller", r -> {
            JsonObject shop = shop(b, r);
            if (shop == null) return Backend.fail("Anda belum mempunyai toko");
            String q = r.q("q").toLowerCase();
            JsonArray all = new JsonArray();
            for (JsonElement e : Backend.filter(b.data.getAsJsonArray("products"), "seller_id", shop.get("id").getAsString())) {
                if (e.getAsJsonObject().get("name").getAsString().toLowerCase().contains(q)) all.add(e);
            }
            JsonObject o = Backend.ok(null);
            o.addProperty("count_total", all.size());
            o.add("products", Backend.page(all, r));
            return o;
        });
        b.routes.put("POST marketplace/addproduct", r -> {
            JsonObject shop = shop(b, r);
            if (shop == null) return Backend.fail("Anda belum mempunyai toko");
            JsonObject p = new JsonObject();
            p.addProperty("id", b.nextId++);
            p.addProperty("seller_id", shop.get("id").getAsString());
            p.addProperty("draft", 0);
            p.addProperty("stock", 0);
            p.add("product_images", new JsonArray());
            String error = save(b, p, r);
            if (error != null) return Backend.fail(error);
            p.addProperty("status", 1); // the server publishes a product the seller adds
            if (r.body.has("productimages") && r.body.get("productimages").isJsonArray()) {
                for (JsonElement e : r.body.getAsJsonArray("productimages")) addImage(b, p, e.getAsJsonObject().get("name").getAsString());
            }
            b.data.getAsJsonArray("products").add(p);
            return Backend.ok("Produk " + p.get("name").getAsString() + " tersimpan");
        });
        b.routes.put("PATCH marketplace/product/{id}", r -> {
            JsonObject p = ownProduct(b, r);
            if (p == null) return Backend.fail("Produk tidak ditemukan");
            String error = save(b, p, r);
            return error != null ? Backend.fail(error) : Backend.ok("Produk " + p.get("name").getAsString() + " tersimpan");
        });
        b.routes.put("DELETE marketplace/product/{id}", r -> {
            JsonObject p = ownProduct(b, r);
            if (p == null) return Backend.fail("Produk tidak ditemukan");
            b.data.getAsJsonArray("products").remove(p);
            return Backend.ok("Produk " + p.get("name").getAsString() + " dihapus");
        });
        b.routes.put("GET marketplace/product/images/{id}", r -> {
            JsonObject p = ownProduct(b, r);
            if (p == null) return Backend.fail("Produk tidak ditemukan");
            JsonObject o = Backend.ok(null);
            o.add("productimages", p.has("product_images") ? p.get("product_images") : new JsonArray());
            return o;
        });
        b.routes.put("POST marketplace/product/images", r -> {
            r.query.put("{id}", r.q("product_id"));
            JsonObject p = ownProduct(b, r);
            if (p == null) return Backend.fail("Produk tidak ditemukan");
            if (r.q("name").isEmpty()) return Backend.fail("Gambar belum dipilih");
            addImage(b, p, r.q("name"));
            return Backend.ok("Gambar ditambahkan");
        });
        b.routes.put("DELETE marketplace/product/images/{id}", r -> {
            JsonObject shop = shop(b, r);
            if (shop == null) return Backend.fail("Anda belum mempunyai toko");
            for (JsonElement e : Backend.filter(b.data.getAsJsonArray("products"), "seller_id", shop.get("id").getAsString())) {
                JsonObject p = e.getAsJsonObject();
                JsonObject img = p.has("product_images") ? Backend.find(p.getAsJsonArray("product_images"), "id", r.q("{id}")) : null;
                if (img == null) continue;
                p.getAsJsonArray("product_images").remove(img);
                JsonArray left = p.getAsJsonArray("product_images");
                if (img.get("name").getAsString().equals(p.get("image").getAsString())) {
                    p.addProperty("image", left.size() > 0 ? left.get(0).getAsJsonObject().get("name").getAsString() : "");
                }
                return Backend.ok("Gambar dihapus");
            }
            return Backend.fail("Gambar tidak ditemukan");
        });

        // Orders of the shop: accepted, shipped with a waybill, received by the buyer.
        b.routes.put("GET marketplace/seller/histori", r -> {
            JsonObject shop = shop(b, r);
            if (shop == null) return Backend.fail("Anda belum mempunyai toko");
            return Backend.list(Backend.filter(orders(b, shop), "status", r.q("status")));
        });
        b.routes.put("PATCH marketplace/order/{id}", r -> {
            JsonObject order = order(b, r.q("{id}"));
            Backend.Reseller me = b.me(r);
            if (order == null || me == null) return Backend.fail("Order tidak ditemukan");
            int now = order.get("status").getAsInt();
            JsonObject shop = Backend.find(b.data.getAsJsonArray("market_shops"), "id", order.get("seller_id").getAsString());
            if ("1".equals(r.q("status"))) {
                if (!shop.get("owner").getAsString().equals(me.id)) return Backend.fail("Order tidak ditemukan");
                if (now != 0) return Backend.fail("Order sudah diterima");
                setStatus(order, 1);
                return Backend.ok("Order " + order.get("order_id").getAsString() + " diterima, siap dikirim");
            }
            if ("3".equals(r.q("status"))) {
                if (!order.get("buyer_id").getAsString().equals(me.id)) return Backend.fail("Order tidak ditemukan");
                if (now != 2) return Backend.fail("Order belum dikirim");
                setStatus(order, 3);
                double amount = order.get("total").getAsDouble() - order.get("admin").getAsDouble();
                saldo(b, shop, amount, order.get("order_id").getAsString(), "Penjualan " + order.get("order_id").getAsString());
                return Backend.ok("Terima kasih, pembayaran telah diteruskan ke penjual");
            }
            return Backend.fail("Status tidak dikenal");
        });
        b.routes.put("POST marketplace/order/{id}/resi", r -> {
            JsonObject order = order(b, r.q("{id}"));
            JsonObject shop = shop(b, r);
            if (order == null || shop == null || !order.get("seller_id").getAsString().equals(shop.get("id").getAsString())) {
                return Backend.fail("Order tidak ditemukan");
            }
            if (r.q("noresi").trim().isEmpty()) return Backend.fail("Nomor resi belum diisi");
            int now = order.get("status").getAsInt();
            if (now == 0) return Backend.fail("Order belum diterima");
            if (now == 3) return Backend.fail("Order sudah sampai tujuan");
            order.addProperty("no_resi", r.q("noresi").trim());
            order.addProperty("nomor_resi", r.q("noresi").trim());
            if (now == 1) order.addProperty("waktu_kirim", Backend.now());
            setStatus(order, 2);
            return Backend.ok("Nomor resi " + r.q("noresi").trim() + " tersimpan, order sedang dikirim");
        });

        // Balance, payout accounts and cash-out.
        b.routes.put("GET marketplace/seller/saldo/histori", r -> {
            JsonObject shop = shop(b, r);
            if (shop == null) return Backend.fail("Anda belum mempunyai toko");
            return Backend.list(Backend.filter(b.data.getAsJsonArray("market_saldo"), "seller_id", shop.get("id").getAsString()));
        });
        b.routes.put("GET marketplace/seller/bank", r -> {
            JsonObject shop = shop(b, r);
            if (shop == null) return Backend.fail("Anda belum mempunyai toko");
            return Backend.list(Backend.filter(b.data.getAsJsonArray("market_banks"), "seller_id", shop.get("id").getAsString()));
        });
        b.routes.put("POST marketplace/seller/bank", r -> {
            JsonObject shop = shop(b, r);
            if (shop == null) return Backend.fail("Anda belum mempunyai toko");
            if (r.q("bank").isEmpty()) return Backend.fail("Bank belum dipilih");
            if (!r.q("norekening").matches("[0-9]{6,20}")) return Backend.fail("Nomor rekening tidak valid");
            if (r.q("atasnama").trim().isEmpty()) return Backend.fail("Nama pemilik rekening belum diisi");
            JsonObject a = new JsonObject();
            a.addProperty("id", b.nextId++);
            a.addProperty("seller_id", shop.get("id").getAsString());
            a.addProperty("atasnama", r.q("atasnama").trim());
            a.addProperty("norekening", r.q("norekening"));
            a.addProperty("bank", r.q("bank"));
            if (r.body.has("banks")) a.add("banks", r.body.get("banks"));
            a.addProperty("selected", false);
            b.data.getAsJsonArray("market_banks").add(a);
            return Backend.ok("Rekening " + r.q("bank") + " " + r.q("norekening") + " ditambahkan");
        });
        b.routes.put("DELETE marketplace/seller/bank/{id}", r -> {
            JsonObject shop = shop(b, r);
            JsonObject a = Backend.find(b.data.getAsJsonArray("market_banks"), "id", r.q("{id}"));
            if (shop == null || a == null || !a.get("seller_id").getAsString().equals(shop.get("id").getAsString())) {
                return Backend.fail("Rekening tidak ditemukan");
            }
            b.data.getAsJsonArray("market_banks").remove(a);
            return Backend.ok("Rekening dihapus");
        });
        b.routes.put("POST marketplace/seller/cashout", r -> {
            JsonObject shop = shop(b, r);
            if (shop == null) return Backend.fail("Anda belum mempunyai toko");
            JsonObject bank = !r.body.has("bankdata") || r.body.get("bankdata").isJsonNull() ? null
                    : Backend.find(Backend.filter(b.data.getAsJsonArray("market_banks"), "seller_id", shop.get("id").getAsString()),
                    "id", r.body.getAsJsonObject("bankdata").get("id").getAsString());
            if (bank == null) return Backend.fail("Pilih rekening tujuan");
            double jumlah = r.body.has("jumlah") && !r.body.get("jumlah").isJsonNull() ? r.body.get("jumlah").getAsDouble() : 0;
            if (jumlah < 10000) return Backend.fail("Minimum cashout adalah Rp 10.000");
            if (jumlah > shop.get("toko_saldo").getAsDouble()) return Backend.fail("Saldo toko tidak mencukupi");
            String reff = "CO" + b.nextId++;
            saldo(b, shop, -jumlah, reff, "Tarik saldo ke " + bank.get("bank").getAsString() + " " + bank.get("norekening").getAsString());
            return Backend.ok("Penarikan " + Backend.rupiah(jumlah) + " ke " + bank.get("bank").getAsString() + " "
                    + bank.get("norekening").getAsString() + " diproses");
        });
    }

    /** The shop of the signed-in reseller, or null. */
    static JsonObject shop(Backend b, Backend.Request r) {
        Backend.Reseller me = b.me(r);
        return me == null ? null : Backend.find(b.data.getAsJsonArray("market_shops"), "owner", me.id);
    }

    static JsonElement status(Backend b, Backend.Request r, int open) {
        JsonObject shop = shop(b, r);
        if (shop == null) return Backend.fail("Anda belum mempunyai toko");
        shop.addProperty("toko_status", open);
        return Backend.ok(open == 1 ? "Toko dibuka" : "Toko ditutup");
    }

    static JsonArray orders(Backend b, JsonObject shop) {
        return Backend.filter(b.data.getAsJsonArray("market_orders"), "seller_id", shop.get("id").getAsString());
    }

    static JsonObject order(Backend b, String id) {
        JsonObject o = Backend.find(b.data.getAsJsonArray("market_orders"), "id", id);
        return o != null ? o : Backend.find(b.data.getAsJsonArray("market_orders"), "order_id", id);
    }

    static void setStatus(JsonObject order, int status) {
        order.addProperty("status", status);
        order.addProperty("delivery_status", status);
        order.addProperty("status_order", STATUS[status]);
    }

    static JsonObject ownProduct(Backend b, Backend.Request r) {
        JsonObject shop = shop(b, r);
        JsonObject p = Backend.find(b.data.getAsJsonArray("products"), "id", r.q("{id}"));
        if (shop == null || p == null || !p.has("seller_id") || !p.get("seller_id").getAsString().equals(shop.get("id").getAsString())) {
            return null;
        }
        return p;
    }

    /** Copies a ProductAddRequest body onto a product; the reason it is refused, or null. */
    static String save(Backend b, JsonObject p, Backend.Request r) {
        String name = r.q("product_name").trim();
        if (name.isEmpty()) return "Nama produk belum diisi";
        JsonObject category = Backend.find(b.data.getAsJsonArray("categories"), "id", r.q("category_id"));
        if (category == null) return "Kategori belum dipilih";
        double price = r.q("price").isEmpty() ? 0 : Double.parseDouble(r.q("price"));
        if (price <= 0) return "Harga produk belum diisi";
        p.addProperty("name", name);
        p.addProperty("description", r.q("description"));
        p.addProperty("category_id", category.get("id").getAsInt());
        p.addProperty("category_name", category.get("name").getAsString());
        p.addProperty("price", price);
        p.addProperty("price_discount", 0);
        for (String k : new String[]{"stock", "stock_type", "weight", "weight_unit", "condition", "min_order", "status"}) {
            if (!r.q(k).isEmpty()) p.addProperty(k, (int) Double.parseDouble(r.q(k)));
        }
        p.addProperty("berat", p.has("weight") ? p.get("weight").getAsInt() : 0);
        p.addProperty("remark", r.q("remark"));
        p.addProperty("last_update", System.currentTimeMillis());
        if (!r.q("image").isEmpty()) p.addProperty("image", r.q("image"));
        if (!p.has("image")) p.addProperty("image", "");
        return null;
    }

    static void addImage(Backend b, JsonObject p, String name) {
        JsonObject img = new JsonObject();
        img.addProperty("id", b.nextId++);
        img.addProperty("name", name);
        img.addProperty("product_id", p.get("id").getAsLong());
        p.getAsJsonArray("product_images").add(img);
        if (p.get("image").getAsString().isEmpty()) p.addProperty("image", name);
    }

    static void saldo(Backend b, JsonObject shop, double amount, String reff, String description) {
        shop.addProperty("toko_saldo", shop.get("toko_saldo").getAsDouble() + amount);
        JsonObject row = new JsonObject();
        row.addProperty("id", b.nextId++);
        row.addProperty("created_at", Backend.now());
        row.addProperty("seller_id", shop.get("id").getAsString());
        row.addProperty("seller_name", shop.get("toko_name").getAsString());
        row.addProperty("amount", String.valueOf((long) amount));
        row.addProperty("reff", reff);
        row.addProperty("description", description);
        Backend.prepend(b.data.getAsJsonArray("market_saldo"), row);
    }
}
