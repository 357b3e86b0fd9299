/*
 * Part of the stand-in backend (see Backend): the paths of insurance kinds, policies and their premiums.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;

class InsuranceRoutes {
    static void register(Backend b) {
        JsonArray kinds = b.data.getAsJsonArray("asuransi_kinds");
        JsonArray policies = b.data.getAsJsonArray("asuransi_policies");

        b.routes.put("GET asuransi/listasuransi", r -> b.me(r) == null ? Backend.fail("Perangkat belum terdaftar") : Backend.list(kinds));
        b.routes.put("POST asuransi/create", r -> {
            Backend.Reseller me = b.me(r);
            if (me == null) return Backend.fail("Perangkat belum terdaftar");
            JsonObject kind = Backend.find(kinds, "id", r.q("id_asuransi"));
            if (kind == null) return Backend.fail("Jenis asuransi tidak ditemukan");
            if (r.q("nama").isEmpty() || r.q("nohp").isEmpty()) return Backend.fail("Nama dan nomor HP wajib diisi");
            try {
                SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd");
                f.setLenient(false);
                if (f.parse(r.q("tanggal_lahir")).after(new Date())) throw new ParseException("future", 0);
            } catch (ParseException e) {
                return Backend.fail("Tanggal lahir " + r.q("tanggal_lahir") + " tidak valid");
            }
            JsonObject p = new JsonObject();
            p.addProperty("no_polis", "POL" + (b.nextId++));
            p.addProperty("idowner", me.id);
            for (String k : new String[]{"id_asuransi", "nama", "noktp", "tanggal_lahir", "alamat", "email", "nohp",
                    "provinsi", "kota", "kecamatan"}) p.addProperty(k, r.q(k));
            p.addProperty("status", "0");
            policies.add(p);
            JsonObject o = Backend.ok("Polis " + p.get("no_polis").getAsString() + " menunggu pembayaran premi");
            o.add("no_polis", p.get("no_polis"));
            return o;
        });
        b.routes.put("GET asuransi/listpolis", r -> {
            Backend.Reseller me = b.me(r);
            if (me == null) return Backend.fail("Perangkat belum terdaftar");
            JsonArray out = new JsonArray();
            for (int i = policies.size() - 1; i >= 0; i--) {
                JsonObject p = policies.get(i).getAsJsonObject();
                if (!me.id.equals(p.get("idowner").getAsString())) continue;
                JsonObject kind = Backend.find(kinds, "id", p.get("id_asuransi").getAsString());
                JsonObject row = new JsonObject();
                for (String k : new String[]{"no_polis", "nama", "status", "payment_datetime"}) row.add(k, p.get(k));
                for (String k : new String[]{"nama_asuransi", "kode", "premi"}) row.add(k, kind.get(k));
                out.add(row);
            }
            return Backend.list(out);
        });

        // The premium is paid through trx with the kind's product code and the policy number as the customer id.
        Set<String> codes = new HashSet<>();
        for (JsonElement e : kinds) {
            JsonObject kind = e.getAsJsonObject();
            codes.add(kind.get("kode").getAsString());
            b.billers.put(kind.get("kode").getAsString(), new Backend.Biller() {
                JsonObject policy(String idpel) {
                    JsonObject p = Backend.find(policies, "no_polis", idpel);
                    return p != null && p.get("id_asuransi").equals(kind.get("id")) && p.get("status").getAsString().equals("0") ? p : null;
                }

                public JsonObject bill(String idpel) {
                    JsonObject p = policy(idpel);
                    if (p == null) return null;
                    JsonObject bill = new JsonObject();
                    bill.addProperty("idpel", idpel);
                    bill.add("nama", p.get("nama"));
                    bill.add("periode", kind.get("nama_asuransi"));
                    bill.add("tagihan", kind.get("premi"));
                    bill.addProperty("admin", 0);
                    return bill;
                }

                public void paid(String idpel, Backend.Reseller by) {
                    JsonObject p = policy(idpel);
                    p.addProperty("status", "1");
                    p.addProperty("payment_datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                }
            });
        }
        // A payment's transaction id is taken once: the same id sent again is refused.
        Set<String> used = new HashSet<>();
        Function<Backend.Request, JsonElement> trx = b.routes.get("POST trx");
        b.routes.put("POST trx", r -> r.q("jenistrx").equals("6") && codes.contains(r.q("kodeproduk").toUpperCase())
                && !used.add(r.q("idtrx")) ? Backend.fail("Id transaksi " + r.q("idtrx") + " sudah dipakai") : trx.apply(r));
    }
}
