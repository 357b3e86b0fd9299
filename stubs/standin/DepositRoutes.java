/*
 * Part of the stand-in backend (see Backend): the paths of deposit tickets, Alfamart codes, OVO, virtual accounts and nearby stores.
 * Every ticket, code and OVO request is a waiting top-up at the head of the "topups" rows that historitopupdeposit
 * lists. Banks, VA banks and stores are seeded from deposit_banks, deposit_va and alfamart_stores.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class DepositRoutes {
    static final double MIN_TOPUP = 50000, MAX_OVO = 200000;

    static void register(Backend b) {
        b.routes.put("POST deposit/tiket", r -> {
            Backend.Reseller me = b.me(r);
            if (me == null) return Backend.fail("Perangkat belum terdaftar");
            double jumlah = amount(r);
            if (jumlah < MIN_TOPUP) return Backend.fail("Topup minimal " + Backend.rupiah(MIN_TOPUP));
            // A unique code of 1-999 added to the amount tells this ticket's transfer from any other still waiting.
            int kode = 1;
            while (waiting(b, "Tiket transfer bank", String.valueOf((long) jumlah + kode)) && kode < 999) kode++;
            long total = (long) jumlah + kode;
            StringBuilder msg = new StringBuilder("Transfer tepat " + Backend.rupiah(total) + " (3 digit terakhir "
                    + String.format("%03d", kode) + ") ke salah satu rekening:");
            for (JsonElement e : b.data.getAsJsonArray("deposit_banks")) {
                JsonObject bank = e.getAsJsonObject();
                msg.append("\n").append(PpobRoutes.s(bank, "bank")).append(" ").append(PpobRoutes.s(bank, "norek"))
                        .append(" a.n. ").append(PpobRoutes.s(bank, "atasnama"));
            }
            msg.append("\nSaldo bertambah otomatis setelah transfer diterima.");
            topup(b, me, total, "Tiket transfer bank");
            JsonObject o = Backend.ok(msg.toString());
            o.addProperty("jumlah", total);
            return o;
        });
        b.routes.put("POST deposit/alfacode", r -> {
            Backend.Reseller me = b.me(r);
            if (me == null) return Backend.fail("Perangkat belum terdaftar");
            double jumlah = amount(r);
            if (jumlah < MIN_TOPUP) return Backend.fail("Topup minimal " + Backend.rupiah(MIN_TOPUP));
            String code = "IRS" + me.id.replaceAll("\\D", "") + String.format("%05d", b.nextId++);
            topup(b, me, jumlah, "Kode bayar Alfamart " + code);
            JsonObject data = new JsonObject();
            data.addProperty("payment_code", code);
            data.addProperty("name", me.nama);
            data.addProperty("transfer_amount", String.valueOf((long) jumlah));
            data.addProperty("retail_outlet_name", "ALFAMART");
            JsonObject o = Backend.ok("Kode bayar " + code);
            o.add("data", data);
            return o;
        });
        b.routes.put("POST deposit/ovo", r -> {
            Backend.Reseller me = b.me(r);
            if (me == null) return Backend.fail("Perangkat belum terdaftar");
            double jumlah = amount(r);
            String hp = r.q("nohpovo");
            if (jumlah < MIN_TOPUP) return Backend.fail("Topup minimal " + Backend.rupiah(MIN_TOPUP));
            if (jumlah > MAX_OVO) return Backend.fail("Topup via OVO maksimal " + Backend.rupiah(MAX_OVO));
            if (!hp.matches("08\\d{8,11}")) return Backend.fail("Nomor OVO tidak valid");
            // Unlike a real OVO payment request, nothing reaches OVO here: the request only
            // becomes a waiting top-up row, although the reply says it was sent to the OVO app.
            topup(b, me, jumlah, "Topup via OVO " + hp);
            return Backend.ok("Permintaan pembayaran " + Backend.rupiah(jumlah) + " dikirim ke OVO " + hp
                    + ", selesaikan di aplikasi OVO");
        });
        b.routes.put("GET deposit/va", r -> {
            Backend.Reseller me = b.me(r);
            if (me == null) return Backend.fail("Perangkat belum terdaftar");
            // One number per bank: the bank's prefix and the reseller's phone without its leading 0.
            JsonArray out = new JsonArray();
            for (JsonElement e : b.data.getAsJsonArray("deposit_va")) {
                JsonObject bank = e.getAsJsonObject();
                String nova = PpobRoutes.s(bank, "prefix") + me.hp.replaceFirst("^0", "");
                JsonObject va = new JsonObject();
                va.addProperty("id", PpobRoutes.s(bank, "bank") + me.id);
                va.addProperty("nova", nova);
                va.addProperty("bank", PpobRoutes.s(bank, "bank"));
                va.addProperty("caranya", PpobRoutes.s(bank, "caranya").replace("{nova}", nova));
                out.add(va);
            }
            return Backend.list(out);
        });
        b.routes.put("GET public/getplace", r -> {
            // The stores of that kind within radius metres of "lat,lng", nearest first.
            List<JsonObject> found = new ArrayList<>();
            List<Double> distance = new ArrayList<>();
            String[] at = r.q("location").split(",");
            if (r.q("location").matches("-?[\\d.]+,-?[\\d.]+")) {
                double lat = Double.parseDouble(at[0]), lng = Double.parseDouble(at[1]);
                double radius = r.q("radius").isEmpty() ? 500 : Double.parseDouble(r.q("radius"));
                for (JsonElement e : b.data.getAsJsonArray("alfamart_stores")) {
                    JsonObject s = e.getAsJsonObject();
                    if (!PpobRoutes.s(s, "name").toLowerCase().contains(r.q("place").toLowerCase())) continue;
                    double d = metres(lat, lng, s.get("lat").getAsDouble(), s.get("lng").getAsDouble());
                    if (d > radius) continue;
                    int i = 0;
                    while (i < distance.size() && distance.get(i) < d) i++;
                    distance.add(i, d);
                    found.add(i, place(s));
                }
            }
            JsonObject o = new JsonObject();
            JsonArray results = new JsonArray();
            found.forEach(results::add);
            o.add("results", results);
            // The reply has the shape of a Google Places result, but this stub matches a substring
            // of the store name, puts the nearest first, uses a 500-metre radius when none is
            // given and leaves icon empty. Google ranks by prominence unless asked to rank by
            // distance, and it gives an icon URL.
            o.addProperty("status", results.size() > 0 ? "OK" : "ZERO_RESULTS");
            return o;
        });
    }

    static double amount(Backend.Request r) {
        try {
            return Double.parseDouble(r.q("jumlah"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Whether a top-up of that amount with that kind of text still waits. */
    static boolean waiting(Backend b, String kind, String jumlah) {
        for (JsonElement e : b.data.getAsJsonArray("topups")) {
            JsonObject t = e.getAsJsonObject();
            if (PpobRoutes.s(t, "status").equals("0") && PpobRoutes.s(t, "jumlah").equals(jumlah)
                    && PpobRoutes.s(t, "keterangan").startsWith(kind)) return true;
        }
        return false;
    }

    static void topup(Backend b, Backend.Reseller me, double jumlah, String keterangan) {
        JsonObject t = new JsonObject();
        t.addProperty("idowner", me.id);
        t.addProperty("waktu", Backend.now());
        t.addProperty("id", b.nextId++);
        t.addProperty("jumlah", String.valueOf((long) jumlah));
        t.addProperty("status", "0");
        t.addProperty("statustext", "MENUNGGU");
        t.addProperty("keterangan", keterangan);
        Backend.prepend(b.data.getAsJsonArray("topups"), t);
    }

    static JsonObject place(JsonObject s) {
        JsonObject location = new JsonObject();
        location.addProperty("lat", PpobRoutes.s(s, "lat"));
        location.addProperty("lng", PpobRoutes.s(s, "lng"));
        JsonObject geometry = new JsonObject();
        geometry.add("location", location);
        JsonObject p = new JsonObject();
        p.addProperty("name", PpobRoutes.s(s, "name"));
        p.addProperty("formatted_address", PpobRoutes.s(s, "formatted_address"));
        p.add("geometry", geometry);
        p.addProperty("icon", "");
        return p;
    }

    /** Distance on the earth's surface (haversine). */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
