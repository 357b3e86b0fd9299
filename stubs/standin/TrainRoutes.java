/*
 * Part of the stand-in backend (see Backend): the paths of stations, train schedules, bookings, seats and e-tickets.
 * Schedules are computed from the trains' routes (minutes from the first station) for the searched stations and day,
 * fares from the train's rate per minute. Each trip (train and day) has its class's carriages of 8 rows of seats A-E;
 * a seat is taken when a booking that is not cancelled holds it or when other travellers hold it (every day the
 * same quarter of the train's seats, chosen from the train and seat). Payment goes through trx as product KAI (a Biller), which issues the e-ticket.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

class TrainRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final String COLUMNS = "ABCDE";
    private static final int ROWS = 8;
    private final Backend b;
    /** Every reseller's bookings, oldest first; each carries its owner under "idowner" and its day under "tanggal". */
    private final List<JsonObject> bookings = new ArrayList<>();

    private TrainRoutes(Backend b) {
        this.b = b;
        for (JsonElement e : b.data.getAsJsonArray("train_bookings")) {
            JsonObject s = e.getAsJsonObject();
            String day = LocalDate.now().plusDays(s.get("hari").getAsInt()).toString();
            JsonObject trip = null;
            for (JsonElement t : schedule(s.get("asal").getAsString(), s.get("tujuan").getAsString(), day)) {
                if (t.getAsJsonObject().get("noka").getAsString().equals(s.get("noka").getAsString())) trip = t.getAsJsonObject();
            }
            JsonArray adults = new JsonArray();
            for (JsonElement n : s.getAsJsonArray("penumpang")) {
                JsonObject p = new JsonObject();
                p.add("name", n);
                p.addProperty("no_ktp", "3273" + String.format("%012d", Math.abs(n.getAsString().hashCode())));
                adults.add(p);
            }
            JsonObject k = book(s.get("idowner").getAsString(), trip, day, adults, new JsonArray(), null, null);
            k.addProperty("status", s.get("status").getAsString());
        }
    }

    static void register(Backend b) {
        TrainRoutes t = new TrainRoutes(b);
        b.routes.put("GET train/stationlist", r -> b.me(r) == null ? Backend.fail("Perangkat belum terdaftar")
                : Backend.list(b.data.getAsJsonArray("train_stations")));
        b.routes.put("POST train/v2/search", r -> {
            if (b.me(r) == null) return Backend.fail("Perangkat belum terdaftar");
            String failed = t.refused(r.body);
            if (failed != null) return Backend.fail(failed);
            JsonArray found = t.schedule(r.q("asal"), r.q("tujuan"), r.q("tanggal"));
            JsonObject o = Backend.list(found);
            o.addProperty("msg", found.size() + " jadwal");
            return o;
        });
        b.routes.put("POST train/seatmap", r -> {
            if (b.me(r) == null) return Backend.fail("Perangkat belum terdaftar");
            JsonObject trip = t.trip(r.body, r.q("trainnumber"));
            if (trip == null) return Backend.fail("Jadwal kereta tidak ditemukan");
            JsonArray gerbongs = new JsonArray();
            for (String car : t.carriages(trip)) {
                JsonObject g = new JsonObject();
                g.addProperty("gerbong_name", trip.get("wagonclasscode").getAsString());
                g.addProperty("gerbong_no", car.substring(car.indexOf('-') + 1));
                JsonArray seats = new JsonArray();
                for (int row = 1; row <= ROWS; row++) {
                    for (int col = 0; col < COLUMNS.length(); col++) {
                        JsonObject s = new JsonObject();
                        s.addProperty("seat_row", row);
                        s.addProperty("seat_column", String.valueOf(COLUMNS.charAt(col)));
                        s.addProperty("status", t.taken(trip, r.q("tanggal"), car, row + "" + COLUMNS.charAt(col)) ? 1 : 0);
                        s.addProperty("selected", 0);
                        s.addProperty("baris", row);
                        s.addProperty("kolom", col + 1);
                        s.add("subclass", trip.get("subclass"));
                        seats.add(s);
                    }
                }
                g.add("seat_map", seats);
                gerbongs.add(g);
            }
            JsonObject data = new JsonObject();
            data.add("gerbongs", gerbongs);
            data.addProperty("dep_date", r.q("tanggal"));
            data.add("train_no", trip.get("noka"));
            data.addProperty("org", r.q("asal"));
            data.addProperty("des", r.q("tujuan"));
            data.addProperty("err_code", 0);
            JsonObject o = Backend.ok(null);
            o.add("data", data);
            return o;
        });
        b.routes.put("POST train/v2/book", r -> {
            Backend.Reseller me = b.me(r);
            if (me == null) return Backend.fail("Perangkat belum terdaftar");
            JsonObject search = r.body.getAsJsonObject("searchModel");
            String failed = t.refused(search);
            if (failed != null) return Backend.fail(failed);
            JsonObject trip = t.trip(search, r.body.getAsJsonObject("trainSchedule").get("noka").getAsString());
            if (trip == null) return Backend.fail("Jadwal kereta tidak ditemukan");
            JsonArray adults = r.body.getAsJsonArray("passengerDewasa"), infants = r.body.getAsJsonArray("passengerInfant");
            if (adults.size() != search.get("adult").getAsInt() || infants.size() != search.get("infant").getAsInt()) {
                return Backend.fail("Data penumpang belum lengkap");
            }
            for (JsonElement e : adults) if (PpobRoutes.s(e, "name").isEmpty() || PpobRoutes.s(e, "no_ktp").isEmpty()) return Backend.fail("Data penumpang belum lengkap");
            for (JsonElement e : infants) if (PpobRoutes.s(e, "name").isEmpty() || PpobRoutes.s(e, "infant_date_of_birth").isEmpty()) return Backend.fail("Data penumpang belum lengkap");
            if (Integer.parseInt(trip.get("availability").getAsString()) < adults.size()) return Backend.fail("Kursi tidak mencukupi");
            String car = r.q("kode_gerbong").isEmpty() ? null : r.q("kode_gerbong") + "-" + r.q("no_gerbong");
            java.util.Set<String> chosen = new java.util.HashSet<>();
            for (JsonElement e : adults) {
                String seat = PpobRoutes.s(e, "seat_lable");
                if (car != null && !seat.isEmpty() && !chosen.add(seat)) return Backend.fail("Kursi " + seat + " dipilih lebih dari sekali");
                if (car != null && !seat.isEmpty() && t.taken(trip, search.get("tanggal").getAsString(), car, seat)) {
                    return Backend.fail("Kursi " + car + " " + seat + " sudah terisi");
                }
            }
            JsonObject k = t.book(me.id, trip, search.get("tanggal").getAsString(), adults, infants, car, r.body.getAsJsonObject("kontak"));
            JsonObject o = Backend.ok("Booking berhasil, kode booking " + k.get("bookingcode").getAsString());
            o.add("data", k);
            return o;
        });
        b.routes.put("GET train/v2/list", r -> {
            Backend.Reseller me = b.me(r);
            if (me == null) return Backend.fail("Perangkat belum terdaftar");
            JsonArray out = new JsonArray();
            for (int i = t.bookings.size() - 1; i >= 0; i--) {
                JsonObject k = t.bookings.get(i);
                if (!k.get("idowner").getAsString().equals(me.id) || k.get("status").getAsString().equals("2")) continue;
                JsonObject row = new JsonObject();
                row.add("id", k.get("id"));
                row.add("msg", k);
                out.add(row);
            }
            return Backend.list(out);
        });
        b.routes.put("POST train/v2/checkbooking", r -> {
            JsonObject k = t.mine(r);
            if (k == null) return Backend.fail("Booking tidak ditemukan");
            JsonObject o = Backend.ok(null);
            o.add("data", k);
            return o;
        });
        b.routes.put("POST train/v2/cancelbook", r -> {
            JsonObject k = t.mine(r);
            if (k == null) return Backend.fail("Booking tidak ditemukan");
            if (k.get("status").getAsString().equals("1")) return Backend.fail("Booking " + r.q("bookingcode") + " sudah dibayar, tidak dapat dibatalkan");
            if (k.get("status").getAsString().equals("2")) return Backend.fail("Booking " + r.q("bookingcode") + " sudah dibatalkan");
            k.addProperty("status", "2");
            return Backend.ok("Booking " + r.q("bookingcode") + " dibatalkan");
        });
        b.routes.put("POST train/v2/seatmap", r -> {
            JsonObject k = t.mine(r);
            JsonObject pax = k == null ? null : t.pax(k, r.q("ticketnum"));
            if (pax == null || k.get("status").getAsString().equals("2")) return Backend.fail("Tiket tidak ditemukan");
            if (pax.get("passengertype").getAsString().equals("I")) return Backend.fail("Bayi tidak mendapatkan kursi");
            JsonArray gerbongs = new JsonArray();
            for (String car : t.carriages(k)) {
                JsonObject g = new JsonObject();
                g.addProperty("gerbong", car);
                JsonArray seats = new JsonArray();
                for (int row = 1; row <= ROWS; row++) {
                    for (int col = 0; col < COLUMNS.length(); col++) {
                        String seat = row + "" + COLUMNS.charAt(col);
                        JsonObject s = new JsonObject();
                        s.addProperty("wagondetrow", String.valueOf(row));
                        s.addProperty("wagondetcol", String.valueOf(COLUMNS.charAt(col)));
                        s.addProperty("wagondetcolnum", col + 1);
                        s.addProperty("stamformdetcode", car);
                        s.addProperty("stamformseatid", car + "/" + seat);
                        s.addProperty("isavilable", !t.taken(k, k.get("tanggal").getAsString(), car, seat));
                        s.addProperty("selected", 0);
                        s.add("wagonclasscode", k.get("wagonclasscode"));
                        s.add("subclass", k.get("subclass"));
                        s.add("noka", k.get("noka"));
                        seats.add(s);
                    }
                }
                g.add("seatmap", seats);
                gerbongs.add(g);
            }
            JsonObject o = Backend.ok(null);
            o.add("bookingcode", k.get("bookingcode"));
            o.add("paxseat", pax);
            o.add("gerbongs", gerbongs);
            return o;
        });
        b.routes.put("POST train/v2/changeseat", r -> {
            JsonObject k = t.mine(r);
            JsonObject pax = k == null ? null : t.pax(k, r.q("ticketnum"));
            if (pax == null || k.get("status").getAsString().equals("2")) return Backend.fail("Tiket tidak ditemukan");
            String[] wanted = r.q("stamformseatidnew").split("/");
            if (wanted.length != 2 || !t.carriages(k).contains(wanted[0]) || !wanted[1].matches("[1-" + ROWS + "][" + COLUMNS + "]")) {
                return Backend.fail("Kursi tidak ditemukan");
            }
            if (t.taken(k, k.get("tanggal").getAsString(), wanted[0], wanted[1])) return Backend.fail("Kursi " + wanted[1] + " sudah terisi");
            t.seat(pax, wanted[0], wanted[1]);
            JsonObject data = new JsonObject();
            for (String f : new String[]{"wagondetrow", "seat", "wagondetcol", "stamformdetcode", "ticketnum"}) data.add(f, pax.get(f));
            JsonObject o = Backend.ok("Kursi diganti ke " + pax.get("seat").getAsString());
            o.add("data", data);
            return o;
        });
        b.routes.put("GET train/etiket", r -> {
            Backend.Reseller me = b.me(r);
            JsonObject k = null;
            for (JsonObject x : t.bookings) if (x.get("order_id").getAsString().equals(r.q("order_id"))) k = x;
            if (me == null || k == null || !k.get("idowner").getAsString().equals(me.id)) return Backend.fail("Booking tidak ditemukan");
            if (!k.get("status").getAsString().equals("1")) return Backend.fail("E-tiket belum terbit, selesaikan pembayaran");
            List<String> lines = new ArrayList<>();
            lines.add("E-TIKET KERETA API - KODE BOOKING " + k.get("bookingcode").getAsString());
            lines.add(k.get("trainname").getAsString() + " (" + k.get("noka").getAsString() + ") " + k.get("wagonclasscode").getAsString());
            lines.add(k.get("stasiunoriginname").getAsString() + " " + k.get("departdatetime").getAsString() + "  ->  "
                    + k.get("stasiundestname").getAsString() + " " + k.get("arrivaldatetime").getAsString());
            for (JsonElement e : k.getAsJsonArray("paxes")) {
                JsonObject p = e.getAsJsonObject();
                lines.add(p.get("ticketnum").getAsString() + "  " + p.get("name").getAsString() + "  "
                        + (p.get("passengertype").getAsString().equals("I") ? "BAYI" : "KURSI " + p.get("seat").getAsString()));
            }
            JsonObject o = Backend.ok("E-tiket " + k.get("bookingcode").getAsString());
            o.addProperty("tiket", Base64.getEncoder().encodeToString(FlightRoutes.pdf(lines)));
            return o;
        });
        b.billers.put("KAI", new Backend.Biller() {
            @Override
            public JsonObject bill(String idpel) {
                JsonObject k = null;
                for (JsonObject x : t.bookings) if (x.get("order_id").getAsString().equals(idpel)) k = x;
                if (k == null || !k.get("status").getAsString().equals("0")) return null;
                JsonObject bill = new JsonObject();
                bill.addProperty("idpel", idpel);
                bill.add("nama", k.get("kontak"));
                bill.addProperty("periode", k.get("trainname").getAsString() + " " + k.get("org").getAsString() + "-"
                        + k.get("des").getAsString() + " " + k.get("departdatetime").getAsString());
                bill.add("tagihan", k.get("totalamount"));
                bill.addProperty("admin", 0);
                return bill;
            }

            @Override
            public void paid(String idpel, Backend.Reseller by) {
                for (JsonObject x : t.bookings) if (x.get("order_id").getAsString().equals(idpel)) x.addProperty("status", "1");
            }
        });
    }

    /** Why a search (or the search of a booking) is refused, or null. */
    String refused(JsonObject search) {
        String from = PpobRoutes.s(search, "asal"), to = PpobRoutes.s(search, "tujuan");
        if (from.equals(to)) return "Stasiun asal dan tujuan tidak boleh sama";
        if (LocalDate.parse(PpobRoutes.s(search, "tanggal")).isBefore(LocalDate.now())) return "Tanggal keberangkatan sudah lewat";
        int adult = search.get("adult").getAsInt(), infant = search.get("infant").getAsInt();
        if (adult < 1 || adult > 5) return "Penumpang dewasa 1 sampai 5 orang";
        if (infant > adult) return "Jumlah bayi tidak boleh melebihi jumlah dewasa";
        return null;
    }

    /** The schedule row of a train on the route and day of a search. */
    JsonObject trip(JsonObject search, String noka) {
        for (JsonElement e : schedule(PpobRoutes.s(search, "asal"), PpobRoutes.s(search, "tujuan"), PpobRoutes.s(search, "tanggal"))) {
            if (e.getAsJsonObject().get("noka").getAsString().equals(noka)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The trains that stop at the origin and later at the destination on the day, earliest first. */
    JsonArray schedule(String from, String to, String day) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.data.getAsJsonArray("train_trains")) {
            JsonObject train = e.getAsJsonObject();
            int start = -1, end = -1;
            JsonArray route = train.getAsJsonArray("rute");
            for (int i = 0; i < route.size(); i++) {
                String code = route.get(i).getAsJsonArray().get(0).getAsString();
                if (code.equals(from)) start = route.get(i).getAsJsonArray().get(1).getAsInt();
                if (code.equals(to) && start >= 0) end = route.get(i).getAsJsonArray().get(1).getAsInt();
            }
            if (start < 0 || end < 0) continue;
            LocalDateTime depart = LocalDate.parse(day).atTime(LocalTime.parse(train.get("berangkat").getAsString())).plusMinutes(start);
            JsonObject s = new JsonObject();
            for (String f : new String[]{"noka", "trainname", "wagonclasscode", "wagonclassid", "subclass"}) s.add(f, train.get(f));
            s.addProperty("stasiunorgcode", from);
            s.addProperty("stasiundestcode", to);
            s.addProperty("departdatetime", depart.format(TIME));
            s.addProperty("arrivaldatetime", depart.plusMinutes(end - start).format(TIME));
            // the fare is the train's rate per minute of the ride, rounded to Rp 5.000
            s.addProperty("amount", (double) Math.round(train.get("tarif").getAsDouble() * (end - start) / 5000) * 5000);
            s.addProperty("fareid", train.get("noka").getAsString() + from + to);
            s.addProperty("passengertype", "A");
            int free = 0;
            for (String car : carriages(s)) {
                for (int row = 1; row <= ROWS; row++) for (char col : COLUMNS.toCharArray()) if (!taken(s, day, car, row + "" + col)) free++;
            }
            s.addProperty("availability", String.valueOf(free));
            out.add(s);
        }
        return out;
    }

    /** The carriages of a trip's (or booking's) class, e.g. EKS-1 and EKS-2. */
    List<String> carriages(JsonObject trip) {
        List<String> out = new ArrayList<>();
        JsonObject train = Backend.find(b.data.getAsJsonArray("train_trains"), "noka", trip.get("noka").getAsString());
        for (int i = 1; i <= train.get("gerbong").getAsInt(); i++) out.add(trip.get("wagonclasscode").getAsString() + "-" + i);
        return out;
    }

    /** Whether a seat of the train on the day is held by a booking or by other travellers. */
    boolean taken(JsonObject trip, String day, String car, String seat) {
        String noka = trip.get("noka").getAsString();
        if (Math.abs((noka + car + seat).hashCode()) % 4 == 0) return true;
        for (JsonObject k : bookings) {
            if (!k.get("noka").getAsString().equals(noka) || !k.get("tanggal").getAsString().equals(day)
                    || k.get("status").getAsString().equals("2")) continue;
            for (JsonElement e : k.getAsJsonArray("paxes")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("stamformdetcode").getAsString().equals(car) && p.get("seat").getAsString().equals(seat)) return true;
            }
        }
        return false;
    }

    void seat(JsonObject pax, String car, String seat) {
        pax.addProperty("stamformdetcode", car);
        pax.addProperty("wagondetid", car);
        pax.addProperty("seat", seat);
        pax.addProperty("wagondetrow", seat.substring(0, seat.length() - 1));
        pax.addProperty("wagondetcol", seat.substring(seat.length() - 1));
    }

    /** The caller's booking named by bookingcode (query or body), or null. */
    JsonObject mine(Backend.Request r) {
        Backend.Reseller me = b.me(r);
        for (JsonObject k : bookings) {
            if (me != null && k.get("idowner").getAsString().equals(me.id) && k.get("bookingcode").getAsString().equals(r.q("bookingcode"))) return k;
        }
        return null;
    }

    JsonObject pax(JsonObject k, String ticketnum) {
        for (JsonElement e : k.getAsJsonArray("paxes")) if (e.getAsJsonObject().get("ticketnum").getAsString().equals(ticketnum)) return e.getAsJsonObject();
        return null;
    }

    /**
     * Records a booking of a trip awaiting payment: each adult gets the seat picked in the carriage (when one was
     * picked) or else the first free seat; infants get none.
     */
    JsonObject book(String owner, JsonObject trip, String day, JsonArray adults, JsonArray infants, String car, JsonObject kontak) {
        JsonObject k = new JsonObject();
        int id = b.nextId++;
        k.addProperty("id", id);
        k.addProperty("idowner", owner);
        k.addProperty("tanggal", day);
        k.addProperty("order_id", "KAI" + id);
        StringBuilder code = new StringBuilder();
        for (int i = 0, h = Math.abs((trip.get("noka").getAsString() + day + id).hashCode()); i < 6; i++, h /= 26) code.append((char) ('A' + h % 26));
        k.addProperty("bookingcode", code.toString());
        for (String f : new String[]{"noka", "trainname", "wagonclasscode", "subclass", "departdatetime", "arrivaldatetime"}) k.add(f, trip.get(f));
        String from = trip.get("stasiunorgcode").getAsString(), to = trip.get("stasiundestcode").getAsString();
        k.addProperty("org", from);
        k.addProperty("des", to);
        k.addProperty("stasiunorigincode", from);
        k.addProperty("stasiundestcode", to);
        k.add("stasiunoriginname", Backend.find(b.data.getAsJsonArray("train_stations"), "code", from).get("name"));
        k.add("stasiundestname", Backend.find(b.data.getAsJsonArray("train_stations"), "code", to).get("name"));
        k.addProperty("kontak", kontak == null ? adults.get(0).getAsJsonObject().get("name").getAsString() : PpobRoutes.s(kontak, "name"));
        k.addProperty("booktime", Backend.now());
        k.addProperty("status", "0");
        k.addProperty("adult", adults.size());
        k.addProperty("child", 0);
        k.addProperty("infant", infants.size());
        double fare = trip.get("amount").getAsDouble();
        k.addProperty("adultPrice", fare);
        k.addProperty("infantPrice", 0);
        k.addProperty("amount", fare * adults.size());
        k.addProperty("discount", 0);
        k.addProperty("admin", 0);
        k.addProperty("totalamount", fare * adults.size());
        JsonArray paxes = new JsonArray();
        k.add("paxes", paxes);
        bookings.add(k);
        for (JsonElement e : adults) {
            JsonObject p = pax(k, paxes.size(), PpobRoutes.s(e, "name"), "A", PpobRoutes.s(e, "no_ktp"), fare);
            String c = car, seat = car == null ? "" : PpobRoutes.s(e, "seat_lable");
            for (String free : seat.isEmpty() ? carriages(k) : new ArrayList<String>()) {
                for (int row = 1; row <= ROWS; row++) {
                    for (char col : COLUMNS.toCharArray()) {
                        if (seat.isEmpty() && !taken(k, day, free, row + "" + col)) {
                            seat = row + "" + col;
                            c = free;
                        }
                    }
                }
            }
            seat(p, c, seat);
            paxes.add(p);
        }
        for (JsonElement e : infants) {
            JsonObject p = pax(k, paxes.size(), PpobRoutes.s(e, "name"), "I", PpobRoutes.s(e, "infant_date_of_birth"), 0);
            for (String f : new String[]{"stamformdetcode", "wagondetid", "seat", "wagondetrow", "wagondetcol"}) p.addProperty(f, "");
            paxes.add(p);
        }
        return k;
    }

    private static JsonObject pax(JsonObject k, int i, String name, String type, String idnumber, double amount) {
        JsonObject p = new JsonObject();
        p.addProperty("name", name.toUpperCase());
        p.add("bookingcode", k.get("bookingcode"));
        p.addProperty("ticketnum", k.get("bookingcode").getAsString() + (i + 1));
        p.addProperty("passengertype", type);
        p.addProperty("idnumber", idnumber);
        p.addProperty("amount", amount);
        p.add("wagonclasscode", k.get("wagonclasscode"));
        p.addProperty("refundstatus", "0");
        return p;
    }
}
