/*
 * Part of the stand-in backend (see Backend): the paths of KasPro e-money accounts, pockets, transfers and merchant payments.
 * Accounts (kaspro_accounts) are keyed by phone and linked to at most one reseller (owner); banks, bank accounts and
 * merchants are seeded; each movement is booked in kaspro_history of the account it moves.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers each KasPro path as a handler in b.routes under a "METHOD path" key, and each handler
 * works directly on the shared JSON arrays of b.data. Linking takes three calls in order: sendotp
 * or sendotpreg puts a six-digit code in b.outbox under the phone, validasiotplogin or validasiotp
 * checks that code and records the device uuid against the phone in loginOk or regOk, and login or
 * register consumes that entry. After linking, mine finds the account through its owner field. The
 * transfer and payment paths then change balances in place and record each movement through book.
 */
class KasproRoutes {
    /** The key the app encrypts the P2P transfer PIN with (fragment_kaspro_kaspro). */
    static final String P2P_KEY = "YOUR_AES256_KEY";
    /** The key the app encrypts the bank transfer PIN with (fragment_kaspro_toBank). */
    static final String BANK_KEY = "YOUR_SECRET_KEY";

    static void register(Backend b) {
        JsonArray accounts = b.data.getAsJsonArray("kaspro_accounts");
        JsonArray banks = b.data.getAsJsonArray("kaspro_banks");
        JsonArray bankAccounts = b.data.getAsJsonArray("kaspro_bank_accounts");
        JsonArray merchants = b.data.getAsJsonArray("kaspro_merchants");
        JsonArray history = b.data.getAsJsonArray("kaspro_history");
        // uuid -> phone whose login OTP / registration OTP that device has verified.
        Map<String, String> loginOk = new HashMap<>();
        Map<String, String> regOk = new HashMap<>();

        b.routes.put("POST emoney/kaspro/sendotp", r -> {
            if (b.me(r) == null) return Backend.fail("Perangkat belum terdaftar");
            if (Backend.find(accounts, "phone", r.q("msisdn")) == null) return Backend.fail("Nomor " + r.q("msisdn") + " belum terdaftar di E-Wallet");
            return otp(b, r.q("msisdn"));
        });
        b.routes.put("POST emoney/kaspro/validasiotplogin", r -> verify(b, r, loginOk));
        b.routes.put("POST emoney/kaspro/login", r -> {
            JsonObject o = new JsonObject();
            Backend.Reseller me = b.me(r);
            JsonObject a = Backend.find(accounts, "phone", r.q("phone"));
            if (me == null || a == null || !r.q("phone").equals(loginOk.get(r.q("uuid")))) {
                o.addProperty("code", 1);
                o.addProperty("message", "Nomor belum diverifikasi");
                return o;
            }
            if (!a.get("first_name").getAsString().equalsIgnoreCase(r.q("firstname").trim())
                    || !a.get("last_name").getAsString().equalsIgnoreCase(r.q("lastname").trim())) {
                o.addProperty("code", 2);
                o.addProperty("message", "Nama tidak sesuai dengan akun E-Wallet");
                return o;
            }
            loginOk.remove(r.q("uuid"));
            link(accounts, a, me);
            o.addProperty("code", 0);
            o.addProperty("message", "Akun E-Wallet terhubung");
            o.add("account-number", a.get("account_number"));
            o.addProperty("full-name", name(a));
            return o;
        });
        b.routes.put("GET emoney/kaspro/resetpassword", r -> {
            JsonObject a = Backend.find(accounts, "phone", r.q("phone"));
            if (a == null) return Backend.fail("Nomor " + r.q("phone") + " belum terdaftar di E-Wallet");
            a.addProperty("pin", String.format("%06d", b.random.nextInt(1000000)));
            b.outbox.put(a.get("phone").getAsString(), a.get("pin").getAsString());
            return Backend.ok("PIN baru telah dikirim ke " + r.q("phone"));
        });

        b.routes.put("POST emoney/kaspro/sendotpreg", r -> {
            if (b.me(r) == null) return Backend.fail("Perangkat belum terdaftar");
            if (r.q("msisdn").length() < 10) return Backend.fail("Nomor HP tidak valid");
            if (Backend.find(accounts, "phone", r.q("msisdn")) != null) return Backend.fail("Nomor " + r.q("msisdn") + " sudah terdaftar di E-Wallet");
            return otp(b, r.q("msisdn"));
        });
        b.routes.put("POST emoney/kaspro/validasiotp", r -> verify(b, r, regOk));
        b.routes.put("POST emoney/kaspro/register", r -> {
            Backend.Reseller me = b.me(r);
            if (me == null) return Backend.fail("Perangkat belum terdaftar");
            if (!r.q("phone").equals(regOk.get(r.q("uuid")))) return Backend.fail("Nomor HP belum diverifikasi");
            if (Backend.find(accounts, "phone", r.q("phone")) != null) return Backend.fail("Nomor " + r.q("phone") + " sudah terdaftar di E-Wallet");
            if (r.q("firstname").isEmpty() || r.q("lastname").isEmpty() || r.q("alamat").isEmpty())
                return Backend.fail("Nama dan alamat wajib diisi");
            regOk.remove(r.q("uuid"));
            JsonObject a = new JsonObject();
            a.addProperty("phone", r.q("phone"));
            a.addProperty("first_name", r.q("firstname"));
            a.addProperty("last_name", r.q("lastname"));
            a.addProperty("account_number", "88" + r.q("phone"));
            a.addProperty("balance", 0);
            a.addProperty("pin", String.format("%06d", b.random.nextInt(1000000)));
            a.addProperty("kyc_status", "BASIC");
            a.addProperty("alamat", r.q("alamat") + ", " + r.q("district_text") + ", " + r.q("city_text") + ", " + r.q("province_text") + " " + r.q("kodepos"));
            accounts.add(a);
            link(accounts, a, me);
            b.outbox.put(r.q("phone"), a.get("pin").getAsString());
            return Backend.ok("Pendaftaran E-Wallet " + r.q("phone") + " berhasil. PIN telah dikirim lewat SMS");
        });
        b.routes.put("POST emoney/kaspro/upgrade", r -> {
            JsonObject a = mine(b, accounts, r);
            if (a == null) return Backend.fail("Akun E-Wallet belum terhubung");
            Map<String, byte[]> parts = multipart(r);
            for (String photo : new String[]{"photo_ktp", "photo_selfie"}) {
                byte[] p = parts.get(photo);
                boolean image = p != null && p.length > 4 && ((p[0] == (byte) 0x89 && p[1] == 'P') || (p[0] == (byte) 0xFF && p[1] == (byte) 0xD8));
                if (!image) return Backend.fail("Foto " + (photo.equals("photo_ktp") ? "KTP" : "selfie") + " tidak terbaca");
            }
            String idType = text(parts, "id_type"), idValue = text(parts, "id_value");
            if (!idType.equals("KTP") && !idType.equals("SIM")) return Backend.fail("Jenis identitas tidak dikenal");
            if (!idValue.matches(idType.equals("KTP") ? "\\d{16}" : "\\d{12,14}")) return Backend.fail("Nomor " + idType + " tidak valid");
            if (text(parts, "first_name").isEmpty() || text(parts, "address_present").isEmpty()) return Backend.fail("Nama dan alamat wajib diisi");
            a.addProperty("kyc_status", "PREMIUM");
            a.addProperty("first_name", text(parts, "first_name"));
            a.addProperty("last_name", text(parts, "last_name"));
            a.addProperty("nationality", text(parts, "nationality"));
            a.addProperty("id_type", idType);
            a.addProperty("id_value", idValue);
            a.addProperty("alamat", text(parts, "address_present"));
            return Backend.ok("Upgrade akun " + a.get("phone").getAsString() + " berhasil, akun anda sekarang PREMIUM");
        });

        b.routes.put("GET emoney/kaspro/accountdetail", r -> {
            JsonObject a = mine(b, accounts, r);
            if (a == null) return Backend.fail("Akun E-Wallet belum terhubung");
            JsonObject d = new JsonObject();
            d.addProperty("account-name", name(a));
            d.add("kyc-status", a.get("kyc_status"));
            d.add("account-number", a.get("account_number"));
            d.addProperty("account-type", "CUSTOMER");
            JsonObject pocket = new JsonObject();
            pocket.addProperty("pocket-name", "Main");
            pocket.addProperty("last-used", Backend.now());
            pocket.addProperty("available-balance", String.valueOf(a.get("balance").getAsLong()));
            JsonArray pockets = new JsonArray();
            pockets.add(pocket);
            d.add("pockets", pockets);
            JsonObject s = new JsonObject();
            s.add("first_name", a.get("first_name"));
            s.add("last_name", a.get("last_name"));
            s.add("authorized-mobile", a.get("phone"));
            s.add("address_present", a.get("alamat"));
            d.add("subscriber", s);
            JsonObject o = Backend.ok(null);
            o.add("data", d);
            return o;
        });
        b.routes.put("GET emoney/kaspro/histori", r -> {
            JsonObject a = mine(b, accounts, r);
            if (a == null) return Backend.fail("Akun E-Wallet belum terhubung");
            String awal = r.q("awal").replace('/', '-'), akhir = r.q("akhir").replace('/', '-') + " 99";
            JsonArray out = new JsonArray();
            for (JsonElement e : history) {
                JsonObject h = e.getAsJsonObject();
                String date = h.get("transaction-date").getAsString();
                if (h.get("account").equals(a.get("phone")) && date.compareTo(awal) >= 0 && date.compareTo(akhir) <= 0) out.add(h);
            }
            return Backend.list(out);
        });
        b.routes.put("DELETE emoney/kaspro/hapus", r -> {
            JsonObject a = mine(b, accounts, r);
            if (a == null) return Backend.fail("Akun E-Wallet belum terhubung");
            a.remove("owner");
            return Backend.ok("Akun E-Wallet " + a.get("phone").getAsString() + " telah diputuskan");
        });

        b.routes.put("POST emoney/kaspro/p2pinquiry", r -> p2p(b, accounts, history, r, false));
        b.routes.put("POST emoney/kaspro/p2ptransfer", r -> p2p(b, accounts, history, r, true));

        b.routes.put("GET emoney/kaspro/banks", r -> b.me(r) == null ? Backend.fail("Perangkat belum terdaftar") : Backend.list(banks));
        b.routes.put("POST emoney/kaspro/bank_inq", r -> bank(b, accounts, banks, bankAccounts, history, r, false));
        b.routes.put("POST emoney/kaspro/bank_pay", r -> bank(b, accounts, banks, bankAccounts, history, r, true));

        b.routes.put("GET emoney/kaspro/inquirymerchant", r -> {
            JsonObject m = Backend.find(merchants, "merchant_account", r.q("merchant_account"));
            if (b.me(r) == null || m == null) return Backend.fail("Merchant " + r.q("merchant_account") + " tidak ditemukan");
            JsonObject o = Backend.ok(null);
            o.add("merchant_account", m.get("merchant_account"));
            o.add("merchant_name", m.get("merchant_name"));
            o.addProperty("service_fee", "0");
            return o;
        });
        b.routes.put("POST emoney/kaspro/paymentmerchant", r -> {
            Backend.Reseller me = b.me(r);
            JsonObject a = mine(b, accounts, r);
            if (a == null) return Backend.fail("Akun E-Wallet belum terhubung");
            JsonObject m = Backend.find(merchants, "merchant_account", r.q("destination"));
            if (m == null || !m.get("app_code").getAsString().equals(me.app_code)) return Backend.fail("Merchant " + r.q("destination") + " tidak ditemukan");
            long amount = amount(r.q("amount"));
            if (amount <= 0) return Backend.fail("Jumlah tidak valid");
            if (amount > a.get("balance").getAsLong()) return Backend.fail("Saldo E-Wallet tidak mencukupi");
            a.addProperty("balance", a.get("balance").getAsLong() - amount);
            me.saldo += amount;
            b.mutation(me, amount, "Topup deposit via E-Wallet " + a.get("phone").getAsString());
            book(b, history, a, "PAYMENT", m.get("merchant_name").getAsString(), amount, 0);
            return Backend.ok("Pembayaran " + Backend.rupiah(amount) + " ke " + m.get("merchant_name").getAsString()
                    + " berhasil. Saldo deposit anda " + Backend.rupiah(me.saldo));
        });
    }

    /** The KasPro fields of getme: the account linked to the reseller and the deposit merchant of its server. */
    static void getme(Backend b, Backend.Reseller me, JsonObject o) {
        JsonObject a = null;
        for (JsonElement e : b.data.getAsJsonArray("kaspro_accounts")) {
            JsonObject x = e.getAsJsonObject();
            if (x.has("owner") && x.get("owner").getAsString().equals(me.id)) a = x;
        }
        o.addProperty("kaspro", a != null);
        if (a != null) {
            JsonObject d = new JsonObject();
            d.add("phone", a.get("phone"));
            d.addProperty("accountname", name(a));
            d.add("account_number", a.get("account_number"));
            d.add("kyc_status", a.get("kyc_status"));
            d.addProperty("kaspro_balance", String.format(java.util.Locale.US, "%,d", a.get("balance").getAsLong()));
            o.add("kasprodata", d);
        }
        JsonObject m = Backend.find(b.data.getAsJsonArray("kaspro_merchants"), "app_code", me.app_code);
        o.addProperty("kaspro_merchant", m == null ? "" : m.get("merchant_account").getAsString());
    }

    static JsonElement otp(Backend b, String phone) {
        String code = String.format("%06d", b.random.nextInt(1000000));
        b.outbox.put(phone, code);
        return Backend.ok("Kode OTP telah dikirim ke " + phone);
    }

    static JsonElement verify(Backend b, Backend.Request r, Map<String, String> ok) {
        String code = b.outbox.get(r.q("msisdn"));
        if (code == null || !code.equals(r.q("otp"))) return Backend.fail("Kode OTP salah");
        b.outbox.remove(r.q("msisdn"));
        ok.put(r.q("uuid"), r.q("msisdn"));
        return Backend.ok("Kode OTP benar");
    }

    /** Links an account to a reseller, unlinking whatever account the reseller had. */
    static void link(JsonArray accounts, JsonObject a, Backend.Reseller me) {
        for (JsonElement e : accounts) {
            if (e.getAsJsonObject().has("owner") && e.getAsJsonObject().get("owner").getAsString().equals(me.id)) e.getAsJsonObject().remove("owner");
        }
        a.addProperty("owner", me.id);
    }

    /** The account linked to the reseller of this device, or null. */
    static JsonObject mine(Backend b, JsonArray accounts, Backend.Request r) {
        Backend.Reseller me = b.me(r);
        if (me == null) return null;
        for (JsonElement e : accounts) {
            JsonObject a = e.getAsJsonObject();
            if (a.has("owner") && a.get("owner").getAsString().equals(me.id)) return a;
        }
        return null;
    }

    static String name(JsonObject a) {
        return (a.get("first_name").getAsString() + " " + a.get("last_name").getAsString()).trim();
    }

    static long amount(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static JsonElement p2p(Backend b, JsonArray accounts, JsonArray history, Backend.Request r, boolean pay) {
        JsonObject a = mine(b, accounts, r);
        if (a == null) return Backend.fail("Akun E-Wallet belum terhubung");
        JsonObject to = Backend.find(accounts, "phone", r.q("destination"));
        if (to == null) return Backend.fail("Nomor tujuan " + r.q("destination") + " tidak terdaftar di E-Wallet");
        if (to == a) return Backend.fail("Tidak dapat transfer ke akun sendiri");
        long amount = amount(r.q("amount"));
        if (amount <= 0) return Backend.fail("Jumlah tidak valid");
        JsonObject o;
        if (!pay) {
            o = Backend.ok(null);
        } else {
            if (!a.get("pin").getAsString().equals(Backend.decrypt(r.q("pin"), P2P_KEY))) return Backend.fail("PIN salah");
            if (amount > a.get("balance").getAsLong()) return Backend.fail("Saldo tidak mencukupi");
            a.addProperty("balance", a.get("balance").getAsLong() - amount);
            to.addProperty("balance", to.get("balance").getAsLong() + amount);
            String id = book(b, history, a, "P2P TRANSFER", to.get("phone").getAsString(), amount, 0);
            book(b, history, to, "P2P RECEIVE", a.get("phone").getAsString(), amount, 0);
            o = Backend.ok("Transfer " + Backend.rupiah(amount) + " ke " + name(to) + " berhasil");
            o.addProperty("date", Backend.now());
            o.addProperty("res_id", id);
        }
        o.addProperty("name", name(to));
        o.addProperty("amount", String.valueOf(amount));
        return o;
    }

    static JsonElement bank(Backend b, JsonArray accounts, JsonArray banks, JsonArray bankAccounts, JsonArray history,
                            Backend.Request r, boolean pay) {
        JsonObject a = mine(b, accounts, r);
        if (a == null) return Backend.fail("Akun E-Wallet belum terhubung");
        JsonObject bank = Backend.find(banks, "bank-code", r.q("sku"));
        if (bank == null) return Backend.fail("Bank belum dipilih");
        JsonObject to = null;
        for (JsonElement e : bankAccounts) {
            JsonObject x = e.getAsJsonObject();
            if (x.get("bank-code").equals(bank.get("bank-code")) && x.get("account").getAsString().equals(r.q("bank_account"))) to = x;
        }
        if (to == null) return Backend.fail("Nomor rekening " + r.q("bank_account") + " tidak ditemukan");
        long amount = amount(r.q("amount"));
        if (amount < 10000) return Backend.fail("Jumlah transfer minimal Rp 10.000");
        long fee = bank.get("fee").getAsLong();
        JsonObject d = new JsonObject();
        d.add("bank-accountname", to.get("name"));
        d.add("bank-account", to.get("account"));
        d.addProperty("service-fee", String.format(java.util.Locale.US, "%,d", fee));
        if (pay) {
            if (!a.get("pin").getAsString().equals(Backend.decrypt(r.q("pin"), BANK_KEY))) return Backend.fail("PIN salah");
            if (amount + fee > a.get("balance").getAsLong()) return Backend.fail("Saldo tidak mencukupi");
            a.addProperty("balance", a.get("balance").getAsLong() - amount - fee);
            d.addProperty("response-id", book(b, history, a, "BANK TRANSFER",
                    bank.get("bank-name").getAsString() + " " + to.get("account").getAsString(), amount, fee));
        }
        JsonObject o = Backend.ok(pay ? "Transfer ke " + to.get("name").getAsString() + " berhasil" : null);
        o.add("data", d);
        return o;
    }

    /** Books a movement of an account, newest first; its reference id. */
    static String book(Backend b, JsonArray history, JsonObject a, String type, String recipient, long amount, long fee) {
        JsonObject h = new JsonObject();
        h.addProperty("reference-id", "KP" + (b.nextId++));
        h.add("account", a.get("phone"));
        h.addProperty("transaction-date", Backend.now());
        h.addProperty("type", type);
        h.addProperty("recipient", recipient);
        h.addProperty("amount", String.valueOf(amount));
        h.addProperty("fee", String.valueOf(fee));
        h.addProperty("trans-total-amount", String.valueOf(amount + fee));
        Backend.prepend(history, h);
        return h.get("reference-id").getAsString();
    }

    static String text(Map<String, byte[]> parts, String name) {
        byte[] v = parts.get(name);
        return v == null ? "" : new String(v, StandardCharsets.UTF_8).trim();
    }

    /** The parts of a multipart/form-data body by name (multipart is the upload's wire format). */
    static Map<String, byte[]> multipart(Backend.Request r) {
        Map<String, byte[]> parts = new HashMap<>();
        int at = r.type.indexOf("boundary=");
        if (at < 0 || r.raw == null) return parts;
        String body = new String(r.raw, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + r.type.substring(at + 9).replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher n = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !n.find() || n.start() > head) continue;
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            parts.put(n.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }
}
