/*
 * Part of the stand-in backend (see Backend): the paths of PPOB purchases, deposits and payments.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Registers the PPOB handlers on b, which read catalogue lists from b.data and require a signed-in
 * reseller. POST trx with jenistrx 5 only answers an inquiry. With 6 it pays a bill found by
 * bill(), and the paid set, shared by these handlers, refuses the same bill a second time. Other
 * values buy a product or an electricity token, and the same product to the same number is refused
 * with rc 0099 unless forcetrx is 1. Each purchase or payment debits the reseller's saldo and
 * prepends a row to transactions, which getvouchercode reads back for type 9.
 */
class PpobRoutes {
    /** Rupiah per kWh for the token receipt. */
    static final double TARIF_KWH = 1444.70;

    static void register(Backend b) {
        // Every purchase and payment lands in the one list of transactions that the history paths read, newest first.
        JsonArray transactions = b.data.getAsJsonArray("transactions");
        Set<String> paid = new HashSet<>();

        b.routes.put("GET getprodukbyoperator", r -> {
            if (b.me(r) == null) return Backend.fail("Perangkat belum terdaftar");
            JsonArray all = b.data.getAsJsonArray("ppob_products");
            // The "Pulsa & Data" menu names no operator: it lists the phone credit of every operator.
            return Backend.list(r.q("idoperator").isEmpty() ? Backend.filter(all, "jenis", "pulsa")
                    : Backend.filter(all, "idoperator", r.q("idoperator")));
        });
        b.routes.put("GET getpdam", r -> b.me(r) == null ? Backend.fail("Perangkat belum terdaftar")
                : Backend.list(Backend.filter(b.data.getAsJsonArray("ppob_pdam"), "idoperator", r.q("idoperator"))));
        b.routes.put("GET getprodukbytujuanfilteroperator", r -> {
            if (b.me(r) == null) return Backend.fail("Perangkat belum terdaftar");
            // An empty number lists every operator; a number lists the operators its prefix belongs to.
            JsonArray out = new JsonArray();
            for (JsonElement e : b.data.getAsJsonArray("ppob_operators")) {
                JsonObject op = e.getAsJsonObject();
                boolean match = r.q("tujuan").isEmpty();
                for (JsonElement p : op.getAsJsonArray("prefix")) match |= r.q("tujuan").startsWith(p.getAsString());
                if (match) out.add(op);
            }
            return Backend.list(out);
        });
        b.routes.put("GET getprodukfisik", r -> b.me(r) == null ? Backend.fail("Perangkat belum terdaftar")
                : Backend.list(Backend.filter(b.data.getAsJsonArray("ppob_products"), "jenis", "fisik")));
        b.routes.put("GET getvouchercode", r -> {
            Backend.Reseller me = b.me(r);
            if (me == null) return Backend.fail("Perangkat belum terdaftar");
            JsonArray out = new JsonArray();
            for (JsonElement e : transactions) {
                JsonObject t = e.getAsJsonObject();
                if (!s(t, "idowner").equals(me.id) || !s(t, "jenistransaksi").equals("9")) continue;
                JsonObject p = Backend.find(b.data.getAsJsonArray("ppob_products"), "kodeproduk", s(t, "kodeproduk"));
                JsonObject v = new JsonObject();
                for (String k : new String[]{"idtransaksi", "kodeproduk", "namaproduk", "waktu"}) v.add(k, t.get(k));
                v.add("hargajual", t.get("harga"));
                v.add("nogosok", t.get("sn"));
                v.addProperty("noseri", s(t, "idtransaksi"));
                v.add("imgurloperator", p.get("imgurloperator"));
                v.add("imgurl", p.get("imgurl"));
                out.add(v);
            }
            return Backend.list(out);
        });
        b.routes.put("GET produktoken", r -> b.me(r) == null ? Backend.fail("Perangkat belum terdaftar")
                : Backend.list(b.data.get("ppob_tokens")));
        b.routes.put("GET pricelist", r -> {
            if (b.me(r) == null) return Backend.fail("Perangkat belum terdaftar");
            String q = r.q("cari").toLowerCase();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : b.data.getAsJsonArray("ppob_products")) {
                JsonObject p = e.getAsJsonObject();
                String s = (p.get("namaproduk").getAsString() + " " + p.get("namaoperator").getAsString() + " "
                        + p.get("kodeproduk").getAsString()).toLowerCase();
                if (s.contains(q)) found.add(p);
            }
            found.sort((x, y) -> x.get("namaoperator").getAsString().compareTo(y.get("namaoperator").getAsString()));
            JsonArray out = new JsonArray();
            found.forEach(out::add);
            return Backend.list(out);
        });
        b.routes.put("POST trx", r -> {
            Backend.Reseller me = b.me(r);
            if (me == null) return Backend.fail("Perangkat belum terdaftar");
            String jenis = r.q("jenistrx"), kode = r.q("kodeproduk").toUpperCase(), tujuan = r.q("tujuan");
            if (jenis.equals("5")) {
                if (kode.equals("PLNPREPAID")) {
                    JsonObject m = Backend.find(b.data.getAsJsonArray("ppob_meters"), "idpel", tujuan);
                    if (m == null) return Backend.fail("Nomor meter " + tujuan + " tidak ditemukan");
                    return Backend.ok("RC:00@PLNPREPAIDINQ@NO METER : " + tujuan + "@NAMA : " + s(m, "nama")
                            + "@TARIF/DAYA : " + s(m, "tarif") + "/" + s(m, "daya"));
                }
                JsonObject bill = bill(b, kode, tujuan);
                if (bill == null) return Backend.fail("Id pelanggan " + tujuan + " tidak ditemukan");
                if (paid.contains(kode + tujuan)) return Backend.fail("Tagihan " + tujuan + " sudah lunas");
                return Backend.ok(billText(bill, "INQUIRY " + kode));
            }
            if (!me.pin.equals(r.q("pin"))) return Backend.fail("PIN salah");
            double harga;
            String nama, sn = "", msg;
            JsonObject bill = null;
            if (jenis.equals("6")) {
                bill = bill(b, kode, tujuan);
                if (bill == null) return Backend.fail("Id pelanggan " + tujuan + " tidak ditemukan");
                if (paid.contains(kode + tujuan)) return Backend.fail("Tagihan " + tujuan + " sudah lunas");
                harga = bill.get("tagihan").getAsDouble() + bill.get("admin").getAsDouble();
                nama = kode + " " + s(bill, "periode");
                msg = billText(bill, "STRUK PEMBAYARAN " + kode) + "@STATUS : LUNAS";
            } else {
                JsonObject p = Backend.find(b.data.getAsJsonArray("ppob_products"), "kodeproduk", kode);
                JsonObject token = Backend.find(b.data.getAsJsonArray("ppob_tokens"), "kodeproduk", kode);
                if (p == null && token == null) return Backend.fail("Produk " + kode + " tidak tersedia");
                if (p != null && p.get("gangguan").getAsInt() == 1) return Backend.fail("Produk " + kode + " sedang gangguan");
                if (tujuan.length() < 4) return Backend.fail("Nomor tujuan tidak valid");
                if (!r.q("forcetrx").equals("1")) {
                    for (JsonElement e : transactions) {
                        JsonObject t = e.getAsJsonObject();
                        if (s(t, "idowner").equals(me.id) && s(t, "kodeproduk").equals(kode) && s(t, "tujuan").equals(tujuan)) {
                            JsonObject o = Backend.fail("Transaksi " + kode + " ke " + tujuan + " sudah ada, kirim lagi?");
                            o.addProperty("rc", "0099");
                            return o;
                        }
                    }
                }
                if (token != null) {
                    JsonObject m = Backend.find(b.data.getAsJsonArray("ppob_meters"), "idpel", tujuan);
                    if (m == null) return Backend.fail("Nomor meter " + tujuan + " tidak ditemukan");
                    harga = token.get("harga").getAsDouble();
                    nama = s(token, "namaproduk");
                    long n = Math.abs((tujuan + kode + transactions.size()).hashCode()) % 100000000L;
                    String digits = String.format("%08d%012d", n, transactions.size());
                    sn = digits.replaceAll("(\\d{4})(?!$)", "$1-") + "/" + s(m, "nama") + "/" + s(m, "tarif") + "/"
                            + s(m, "daya") + "/" + String.format(java.util.Locale.US, "%.1f",
                            token.get("nominal").getAsDouble() * 1000 / TARIF_KWH);
                } else {
                    harga = p.get("hargajual").getAsDouble();
                    // A downline pays the price plus the markup each upline of its chain set on it.
                    for (Backend.Reseller x = me; x != null && x.upline != null; x = b.byId(x.upline)) harga += x.markup;
                    nama = s(p, "namaproduk");
                    sn = "SN" + (b.nextId++) + tujuan.substring(tujuan.length() - 4);
                    // A physical voucher's scratch code (the buyer finds it under "My Voucher").
                    if (jenis.equals("9")) sn = String.format("%016d", Math.abs((long) (sn + tujuan).hashCode()) * 100000L);
                }
                msg = nama + " ke " + tujuan + " berhasil. SN: " + sn + ". Saldo " + Backend.rupiah(me.saldo - harga);
            }
            if (harga > me.saldo) return Backend.fail("Saldo tidak mencukupi");
            me.saldo -= harga;
            b.mutation(me, -harga, "Pembelian " + kode + " ke " + tujuan);
            if (bill != null) paid.add(kode + tujuan);
            if (b.billers.containsKey(kode)) b.billers.get(kode).paid(tujuan, me);
            JsonObject t = new JsonObject();
            t.addProperty("idtransaksi", r.q("idtrx"));
            t.addProperty("idowner", me.id);
            t.addProperty("waktu", Backend.now());
            t.addProperty("kodeproduk", kode);
            t.addProperty("namaproduk", nama);
            t.addProperty("tujuan", tujuan);
            t.addProperty("kodetujuan", kode + "." + tujuan);
            t.addProperty("harga", String.valueOf((long) harga));
            t.addProperty("sn", sn);
            t.addProperty("jenistransaksi", jenis);
            t.addProperty("statustext", "SUKSES");
            Backend.prepend(transactions, t);
            JsonObject o = Backend.ok(msg);
            o.addProperty("rc", "00");
            o.addProperty("sn", sn);
            return o;
        });
    }

    static JsonObject bill(Backend b, String kode, String idpel) {
        if (b.billers.containsKey(kode)) return b.billers.get(kode).bill(idpel);
        for (String key : new String[]{"ppob_bills", "ppob_pdam_bills"}) {
            for (JsonElement e : b.data.getAsJsonArray(key)) {
                JsonObject o = e.getAsJsonObject();
                if (s(o, "kodeproduk").equals(kode) && s(o, "idpel").equals(idpel)) return o;
            }
        }
        return null;
    }

    static String billText(JsonObject bill, String head) {
        double tagihan = bill.get("tagihan").getAsDouble(), admin = bill.get("admin").getAsDouble();
        return head + "@IDPEL : " + s(bill, "idpel") + "@NAMA : " + s(bill, "nama") + "@PERIODE : " + s(bill, "periode")
                + "@TAGIHAN : " + Backend.rupiah(tagihan) + "@ADMIN : " + Backend.rupiah(admin)
                + "@TOTAL : " + Backend.rupiah(tagihan + admin);
    }

    /** A member of a JSON object as text; "" when it is absent or null. */
    static String s(JsonElement o, String key) {
        JsonObject x = o.getAsJsonObject();
        return x.has(key) && !x.get(key).isJsonNull() ? x.get(key).getAsString() : "";
    }
}
