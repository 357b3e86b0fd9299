/*
 * Part of the stand-in backend (see Backend): the paths of history, recap, receipts, rewards and transfers.
 * Histories list what this backend holds: past transactions, mutations, top-ups, transfers and reward redemptions
 * seeded from data.json (their "hari" is how many days before today they happened; history_paging adds a reseller
 * with more than a page of them), kept under the same keys of
 * Backend.data for every route to read and write, plus what was done since. Sending money to a bank account
 * (kirimuang_banks, kirimuang_accounts) is asked with bank_inq and paid through trx as product TRFBANK.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class HistoryRoutes {
    private final Backend b;
    /** Rows of every reseller, newest first; each carries the owner's id under "idowner". */
    private final JsonArray transactions = new JsonArray(), mutations = new JsonArray(), topups = new JsonArray(),
            transfers = new JsonArray(), rewardHistory = new JsonArray();
    private int nextRow = 100;

    private HistoryRoutes(Backend b) {
        this.b = b;
        // A reseller with more than a page of transactions, transfers and downlines, for the paging of the lists.
        JsonObject paging = b.data.getAsJsonObject("history_paging");
        for (JsonElement e : paging.getAsJsonArray("resellers")) {
            Backend.Reseller r = b.gson.fromJson(e, Backend.Reseller.class);
            b.resellers.add(r);
            if (e.getAsJsonObject().has("uuid")) b.devices.put(e.getAsJsonObject().get("uuid").getAsString(), r);
        }
        b.data.getAsJsonArray("transactions").addAll(paging.getAsJsonArray("transactions"));
        b.data.getAsJsonArray("transfers").addAll(paging.getAsJsonArray("transfers"));
        Object[][] seeds = {{"transactions", "waktu", transactions}, {"mutations", "tanggal", mutations},
                {"topups", "waktu", topups}, {"transfers", "waktu", transfers}, {"rewardhistori", "waktu", rewardHistory}};
        for (Object[] seed : seeds) {
            JsonArray into = (JsonArray) seed[2];
            if (!b.data.has((String) seed[0])) continue;
            for (JsonElement e : b.data.getAsJsonArray((String) seed[0])) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                long day = 86400000L * o.remove("hari").getAsInt();
                o.addProperty((String) seed[1], new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - day))
                        + " " + o.remove("jam").getAsString());
                into.add(o);
            }
            b.data.add((String) seed[0], into);
        }
    }

    static void register(Backend b) {
        HistoryRoutes h = new HistoryRoutes(b);
        Function<Backend.Request, JsonElement> transfer = b.routes.get("POST transfer");
        b.routes.put("POST transfer", r -> h.recordTransfer(r, transfer));
        b.routes.put("GET historitrx", r -> h.history(r, h.transactions, "waktu", "kodetujuan", "tujuan", "sn"));
        b.routes.put("GET historisaldo", r -> h.history(r, h.mutations, "tanggal", "keterangan"));
        b.routes.put("GET historitopupdeposit", r -> h.history(r, h.topups, "waktu", "keterangan"));
        b.routes.put("GET historitrf", r -> h.history(r, h.transfers, "waktu", "namareseller", "idreseller"));
        b.routes.put("GET rekaptrx", h::recap);
        b.routes.put("GET hadiah", r -> b.me(r) == null ? Backend.fail("Perangkat belum terdaftar") : Backend.list(b.data.get("rewards")));
        b.routes.put("POST hadiah/redeem", h::redeem);
        b.routes.put("GET hadiah/histori", r -> {
            Backend.Reseller me = b.me(r);
            if (me == null) return Backend.fail("Perangkat belum terdaftar");
            return Backend.list(Backend.filter(h.rewardHistory, "idowner", me.id));
        });
        b.routes.put("POST cetakulang", h::reprint);
        b.routes.put("GET emoney/kaspro/banks", r -> b.me(r) == null ? Backend.fail("Perangkat belum terdaftar")
                : Backend.list(b.data.get("kirimuang_banks")));
        b.routes.put("POST emoney/kirimuang/bank_inq", h::bankInquiry);
        b.billers.put("TRFBANK", new Backend.Biller() {
            @Override
            public JsonObject bill(String idpel) {
                JsonObject order = h.bankOrders.get(idpel);
                if (order == null || order.has("paid")) return null;
                JsonObject bill = new JsonObject();
                bill.addProperty("idpel", idpel);
                bill.addProperty("nama", order.get("account_name").getAsString());
                bill.addProperty("periode", order.get("bank_name").getAsString() + " " + order.get("account_number").getAsString());
                bill.addProperty("tagihan", order.get("amount").getAsLong());
                bill.addProperty("admin", order.get("fee").getAsLong() + order.get("admin").getAsLong());
                return bill;
            }

            @Override
            public void paid(String idpel, Backend.Reseller by) {
                h.bankOrders.get(idpel).addProperty("paid", true);
            }
        });
    }

    /** order_id -> a bank transfer asked for by bank_inq, paid through trx as product TRFBANK. */
    private final Map<String, JsonObject> bankOrders = new LinkedHashMap<>();

    /** Finds the holder of a bank account; an order with the bank's fee is made for the trx payment. */
    private JsonElement bankInquiry(Backend.Request r) {
        Backend.Reseller me = b.me(r);
        if (me == null) return Backend.fail("Perangkat belum terdaftar");
        JsonObject bank = Backend.find(b.data.getAsJsonArray("kirimuang_banks"), "bank-code", r.q("sku"));
        if (bank == null) return Backend.fail("Pilih bank tujuan");
        JsonObject account = null;
        for (JsonElement e : b.data.getAsJsonArray("kirimuang_accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("bank-code").getAsString().equals(r.q("sku")) && a.get("account").getAsString().equals(r.q("bank_account"))) account = a;
        }
        if (account == null) return Backend.fail("INVALID CREDIT ACCOUNT");
        long amount;
        try {
            amount = Long.parseLong(r.q("amount"));
        } catch (NumberFormatException e) {
            return Backend.fail("Jumlah tidak valid");
        }
        if (amount < 10000) return Backend.fail("Jumlah minimal Rp 10.000");
        JsonObject order = new JsonObject();
        order.addProperty("order_id", "KU" + (b.nextId++));
        order.addProperty("bank_name", bank.get("bank-name").getAsString());
        order.addProperty("bank_code", r.q("sku"));
        order.addProperty("account_number", r.q("bank_account"));
        order.addProperty("account_name", account.get("name").getAsString());
        order.addProperty("amount", String.valueOf(amount));
        order.addProperty("fee", bank.get("fee").getAsString());
        order.addProperty("admin", "0");
        order.addProperty("total_amount", String.valueOf(amount + bank.get("fee").getAsLong()));
        bankOrders.put(order.get("order_id").getAsString(), order);
        JsonObject data = new JsonObject();
        data.addProperty("bank-accountname", account.get("name").getAsString());
        data.addProperty("bank-account", r.q("bank_account"));
        JsonObject o = Backend.ok(null);
        o.add("data", data);
        o.add("resp", order);
        return o;
    }

    /** The rows of the signed-in reseller within tanggalawal..tanggalakhir (yyyy/MM/dd, both inclusive) holding cari, newest first. */
    private JsonElement history(Backend.Request r, JsonArray rows, String timeKey, String... searched) {
        Backend.Reseller me = b.me(r);
        if (me == null) return Backend.fail("Perangkat belum terdaftar");
        List<JsonElement> all = new ArrayList<>();
        mine(rows, me, r, timeKey).forEach(all::add);
        all.sort((x, y) -> y.getAsJsonObject().get(timeKey).getAsString().compareTo(x.getAsJsonObject().get(timeKey).getAsString()));
        JsonArray found = new JsonArray();
        for (JsonElement e : all) {
            if (holds(e.getAsJsonObject(), r.q("cari"), searched)) found.add(e);
        }
        JsonObject o = Backend.ok(null);
        o.addProperty("count_total", found.size());
        o.add("data", Backend.page(found, r));
        return o;
    }

    /** Whether cari is empty or one of the keys of the row holds it, case aside. */
    private static boolean holds(JsonObject row, String cari, String... keys) {
        boolean hit = cari.isEmpty();
        for (String key : keys) hit |= row.get(key).getAsString().toLowerCase().contains(cari.toLowerCase());
        return hit;
    }

    private static JsonArray mine(JsonArray rows, Backend.Reseller me, Backend.Request r, String timeKey) {
        String from = r.q("tanggalawal").replace('/', '-'), to = r.q("tanggalakhir").replace('/', '-');
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            String day = o.get(timeKey).getAsString().substring(0, 10);
            if (o.get("idowner").getAsString().equals(me.id) && (from.isEmpty() || day.compareTo(from) >= 0)
                    && (to.isEmpty() || day.compareTo(to) <= 0)) out.add(o);
        }
        return out;
    }

    /** Successful transactions of the range holding cari, one row per product: how many and their sum. */
    private JsonElement recap(Backend.Request r) {
        Backend.Reseller me = b.me(r);
        if (me == null) return Backend.fail("Perangkat belum terdaftar");
        Map<String, JsonObject> byProduct = new LinkedHashMap<>();
        for (JsonElement e : mine(transactions, me, r, "waktu")) {
            JsonObject t = e.getAsJsonObject();
            if (!"SUKSES".equals(t.get("statustext").getAsString()) || !holds(t, r.q("cari"), "kodetujuan", "tujuan", "sn")) continue;
            JsonObject row = byProduct.computeIfAbsent(t.get("kodeproduk").getAsString(), k -> {
                JsonObject o = new JsonObject();
                o.addProperty("kodeproduk", k);
                o.addProperty("namaproduk", t.get("namaproduk").getAsString());
                o.addProperty("imageproduk", "");
                o.addProperty("imgurl", "");
                o.addProperty("jumlah", 0);
                o.addProperty("total", 0);
                return o;
            });
            row.addProperty("jumlah", row.get("jumlah").getAsInt() + 1);
            row.addProperty("total", row.get("total").getAsLong() + (long) Double.parseDouble(t.get("harga").getAsString()));
        }
        JsonArray all = new JsonArray();
        byProduct.values().forEach(all::add);
        JsonObject o = Backend.ok(null);
        o.addProperty("count_total", all.size());
        o.add("data", Backend.page(all, r));
        return o;
    }

    /** Runs the core transfer; when it succeeds, books the mutation of both resellers and the sender's transfer row. */
    private JsonElement recordTransfer(Backend.Request r, Function<Backend.Request, JsonElement> transfer) {
        JsonObject answer = transfer.apply(r).getAsJsonObject();
        if (!answer.get("success").getAsBoolean()) return answer;
        Backend.Reseller me = b.me(r), d = b.target(r);
        double amount = Double.parseDouble(r.q("jumlah"));
        b.mutation(me, -amount, "Transfer saldo ke " + d.nama + " (" + d.id + ")");
        b.mutation(d, amount, "Terima saldo dari " + me.nama + " (" + me.id + ")");
        JsonObject t = new JsonObject();
        t.addProperty("idowner", me.id);
        t.addProperty("id", String.valueOf(nextRow++));
        t.addProperty("jumlah", (long) amount);
        t.addProperty("waktu", Backend.now());
        t.addProperty("namareseller", d.nama);
        t.addProperty("idreseller", d.id);
        Backend.prepend(transfers, t);
        return answer;
    }

    /** Redeems a reward of the catalogue for its points; the redemption waits (status 0) for the admin. */
    private JsonElement redeem(Backend.Request r) {
        Backend.Reseller me = b.me(r);
        if (me == null) return Backend.fail("Perangkat belum terdaftar");
        JsonObject reward = Backend.find(b.data.getAsJsonArray("rewards"), "idreward", r.q("idhadiah"));
        if (reward == null) return Backend.fail("Hadiah tidak ditemukan");
        int points = reward.get("jumlahpoin").getAsInt();
        if (me.poin < points) return Backend.fail("Poin anda tidak mencukupi untuk " + reward.get("hadiah").getAsString());
        me.poin -= points;
        JsonObject h = new JsonObject();
        h.addProperty("idowner", me.id);
        h.addProperty("idreward", reward.get("idreward").getAsInt());
        h.addProperty("hadiah", reward.get("hadiah").getAsString());
        h.addProperty("status", 0);
        h.addProperty("waktu", Backend.now());
        h.addProperty("jmlpoin", points);
        Backend.prepend(rewardHistory, h);
        return Backend.ok("Penukaran " + reward.get("hadiah").getAsString() + " sedang diproses. Sisa poin "
                + (long) me.poin);
    }

    /** The receipt of the latest successful transaction to tujuan, its price raised by the counter fee. */
    private JsonElement reprint(Backend.Request r) {
        Backend.Reseller me = b.me(r);
        if (me == null) return Backend.fail("Perangkat belum terdaftar");
        JsonObject found = null;
        for (JsonElement e : transactions) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("idowner").getAsString().equals(me.id) && t.get("tujuan").getAsString().equals(r.q("tujuan"))
                    && "SUKSES".equals(t.get("statustext").getAsString())
                    && (found == null || t.get("waktu").getAsString().compareTo(found.get("waktu").getAsString()) > 0)) found = t;
        }
        if (found == null) return Backend.fail("Transaksi sukses ke " + r.q("tujuan") + " tidak ditemukan");
        long fee = r.q("jasaloket").isEmpty() ? 0 : Long.parseLong(r.q("jasaloket"));
        long price = (long) Double.parseDouble(found.get("harga").getAsString()) + fee;
        return Backend.ok("STRUK PEMBELIAN\n" + me.namatoko + "\nWaktu : " + found.get("waktu").getAsString()
                + "\nProduk : " + found.get("namaproduk").getAsString() + "\nTujuan : " + found.get("tujuan").getAsString()
                + "\nHarga : " + Backend.rupiah(price) + "\nSN : " + found.get("sn").getAsString() + "\nTERIMA KASIH");
    }
}
