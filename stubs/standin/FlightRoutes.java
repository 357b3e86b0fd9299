/*
 * Part of the stand-in backend (see Backend): the paths of airports, flight schedules, bookings and e-tickets.
 * Schedules are computed from the airline, route, day and passengers (flight times from the distance between the
 * airports' longitudes, fares from the airline's base fare per degree). Bookings are kept here; their payment goes
 * through trx as product PSWT (a Biller), which issues the e-ticket.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

class FlightRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private final Backend b;
    /** Every reseller's bookings, oldest first; each carries its owner under "idowner". */
    private final List<JsonObject> bookings = new ArrayList<>();

    private FlightRoutes(Backend b) {
        this.b = b;
        for (JsonElement e : b.data.getAsJsonArray("flight_bookings")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject order = new JsonObject();
            order.add("origin", airport(s.get("origin").getAsString()));
            order.add("destination", airport(s.get("destination").getAsString()));
            order.addProperty("datestring", LocalDate.now().plusDays(s.get("hari").getAsInt()).toString());
            order.addProperty("kelas", "EKONOMI");
            JsonArray people = new JsonArray();
            String[] ages = {"penumpang", "anak"}; // adults, then children
            for (int age = 0; age < ages.length; age++) {
                JsonArray names = s.has(ages[age]) ? s.getAsJsonArray(ages[age]) : new JsonArray();
                for (JsonElement n : names) {
                    JsonObject p = new JsonObject();
                    p.addProperty("title", "Mr");
                    p.addProperty("first_name", n.getAsString().split(" ")[0]);
                    p.addProperty("last_name", n.getAsString().split(" ")[1]);
                    p.addProperty("jenis_usia", age);
                    people.add(p);
                }
                order.addProperty(age == 0 ? "adult" : "child", names.size());
            }
            JsonObject result = schedule(s.get("airline").getAsString(), order).get(s.get("nomor").getAsInt()).getAsJsonObject();
            JsonObject booking = book(s.get("idowner").getAsString(), result, order, people, "BUDI SANTOSO", "", "081234567890");
            booking.addProperty("status", s.get("status").getAsString());
        }
    }

    static void register(Backend b) {
        FlightRoutes f = new FlightRoutes(b);
        b.routes.put("GET flight/airports", r -> {
            if (b.me(r) == null) return Backend.fail("Perangkat belum terdaftar");
            JsonObject o = Backend.ok(null);
            JsonArray all = new JsonArray();
            for (JsonElement e : b.data.getAsJsonArray("flight_airports")) all.add(f.airport(e.getAsJsonObject().get("code").getAsString()));
            o.add("airports", all);
            return o;
        });
        b.routes.put("POST flight/search", r -> {
            if (b.me(r) == null) return Backend.fail("Perangkat belum terdaftar");
            String from = r.body.getAsJsonObject("origin").get("code").getAsString();
            if (from.equals(r.body.getAsJsonObject("destination").get("code").getAsString())) {
                return Backend.fail("Bandara asal dan tujuan tidak boleh sama");
            }
            if (LocalDate.parse(r.q("datestring")).isBefore(LocalDate.now())) return Backend.fail("Tanggal keberangkatan sudah lewat");
            return Backend.list(f.schedule(r.q("airline"), r.body));
        });
        b.routes.put("GET flight/traveller_mandatory", r -> {
            JsonObject airline = Backend.find(b.data.getAsJsonArray("flight_airlines"), "code", r.q("airline"));
            JsonObject o = Backend.ok(null);
            o.addProperty("airline", r.q("airline"));
            o.addProperty("message", "");
            for (String group : new String[]{"adult", "child", "infant"}) {
                JsonObject m = new JsonObject();
                for (String field : new String[]{"title", "first_name", "last_name", "adult_assoc_num"}) m.addProperty(field, 1);
                for (String field : new String[]{"date_of_birth", "nationality", "loyalty_id", "gender"}) {
                    boolean need = airline != null && airline.getAsJsonArray("wajib").toString().contains("\"" + field + "\"");
                    m.addProperty(field, need || (!group.equals("adult") && field.equals("date_of_birth")) ? 1 : 0);
                }
                o.add(group, m);
            }
            return o;
        });
        b.routes.put("POST flight/book", r -> {
            Backend.Reseller me = b.me(r);
            if (me == null) return Backend.fail("Perangkat belum terdaftar");
            JsonObject order = r.body.getAsJsonObject("order_flight");
            JsonObject result = null;
            for (JsonElement e : f.schedule(r.q("airline"), order)) {
                if (e.getAsJsonObject().get("id").getAsString().equals(r.q("id"))) result = e.getAsJsonObject();
            }
            if (result == null) return Backend.fail("Jadwal penerbangan tidak ditemukan");
            JsonObject t = r.body.getAsJsonObject("travellers");
            JsonArray people = new JsonArray();
            for (String group : new String[]{"adult", "child", "infant"}) people.addAll(t.getAsJsonArray(group));
            for (JsonElement e : people) {
                JsonObject p = e.getAsJsonObject();
                if (!p.has("done") || !p.get("done").getAsBoolean()) return Backend.fail("Data penumpang belum lengkap");
            }
            JsonObject c = r.body.getAsJsonObject("contact");
            JsonObject o = Backend.ok("Booking berhasil");
            o.add("data", f.book(me.id, result, order, people, c.get("name").getAsString(), c.get("email").getAsString(),
                    c.get("mobile_number").getAsString()));
            return o;
        });
        b.routes.put("GET flight/list", r -> {
            Backend.Reseller me = b.me(r);
            if (me == null) return Backend.fail("Perangkat belum terdaftar");
            JsonArray out = new JsonArray();
            for (int i = f.bookings.size() - 1; i >= 0; i--) if (f.bookings.get(i).get("idowner").getAsString().equals(me.id)) out.add(f.bookings.get(i));
            JsonObject o = Backend.ok(out.size() + " pesanan");
            o.add("data", out);
            return o;
        });
        b.routes.put("GET flight/etikets", r -> {
            Backend.Reseller me = b.me(r);
            JsonObject k = f.booking(r.q("order_id"));
            if (me == null || k == null || !k.get("idowner").getAsString().equals(me.id)) return Backend.fail("Pesanan tidak ditemukan");
            if (!k.get("status").getAsString().equals("1")) return Backend.fail("E-tiket belum terbit, selesaikan pembayaran");
            JsonObject ticket = new JsonObject();
            ticket.addProperty("ticket_number", k.get("ref_number").getAsString());
            ticket.addProperty("ticket_pdf", Base64.getEncoder().encodeToString(pdf(f.ticketLines(k))));
            JsonArray tickets = new JsonArray();
            tickets.add(ticket);
            JsonObject o = Backend.ok("E-tiket " + k.get("order_id").getAsString());
            o.add("tickets", tickets);
            return o;
        });
        b.billers.put("PSWT", new Backend.Biller() {
            @Override
            public JsonObject bill(String idpel) {
                JsonObject k = f.booking(idpel);
                if (k == null || k.get("status").getAsString().equals("1")) return null;
                JsonObject leg = k.getAsJsonArray("flight").get(0).getAsJsonObject();
                JsonObject bill = new JsonObject();
                bill.addProperty("idpel", idpel);
                bill.addProperty("nama", k.get("contacPersonName").getAsString());
                bill.addProperty("periode", leg.get("flight_num").getAsString() + " " + leg.get("depart_port").getAsString() + "-"
                        + leg.get("arrive_port").getAsString() + " " + leg.get("depart_datetime").getAsString());
                bill.addProperty("tagihan", k.get("total_fare").getAsDouble());
                bill.addProperty("admin", 0);
                return bill;
            }

            @Override
            public void paid(String idpel, Backend.Reseller by) {
                // Paying only marks the booking as issued, and no airline is contacted. Once the
                // status is 1, bill returns null for that booking, and flight/etikets starts
                // serving the e-ticket.
                f.booking(idpel).addProperty("status", "1");
            }
        });
    }

    JsonObject booking(String orderId) {
        for (JsonObject k : bookings) if (k.get("order_id").getAsString().equals(orderId)) return k;
        return null;
    }

    JsonObject airport(String code) {
        JsonObject a = Backend.find(b.data.getAsJsonArray("flight_airports"), "code", code).deepCopy();
        a.remove("lon");
        a.remove("tz");
        return a;
    }

    /** The airline's flights on the route and day of a search (origin, destination, datestring, kelas, counts). */
    JsonArray schedule(String code, JsonObject search) {
        JsonArray out = new JsonArray();
        JsonObject airline = Backend.find(b.data.getAsJsonArray("flight_airlines"), "code", code);
        String from = search.getAsJsonObject("origin").get("code").getAsString();
        String to = search.getAsJsonObject("destination").get("code").getAsString();
        String served = airline == null ? "" : airline.get("bandara").getAsString(), hub = airline == null ? "" : airline.get("hub").getAsString();
        boolean bisnis = "BISNIS".equals(search.has("kelas") ? search.get("kelas").getAsString() : "");
        if (!served.contains(from) || !served.contains(to) || (bisnis && !airline.get("bisnis").getAsBoolean())) return out;
        String day = search.get("datestring").getAsString();
        // Flight numbers, times and fares are made up from a hash of airline, route and day, not
        // read from a live airline inventory. The same search against the same data therefore
        // gives the same flights.
        int seed = Math.abs((code + from + to + day).hashCode());
        LocalDateTime start = LocalDate.parse(day).atTime(5 + seed % 5, seed / 7 % 12 * 5);
        List<String[]> trips = new ArrayList<>();
        trips.add(new String[]{from, to});
        trips.add(new String[]{from, to});
        if (!hub.equals(from) && !hub.equals(to)) trips.add(new String[]{from, hub, to});
        for (int k = 0; k < trips.size(); k++) {
            JsonArray legs = new JsonArray();
            LocalDateTime depart = start.plusHours(k * 5L);
            double degrees = 0;
            List<String> nums = new ArrayList<>();
            for (int i = 0; i + 1 < trips.get(k).length; i++) {
                JsonObject a = place(trips.get(k)[i]), z = place(trips.get(k)[i + 1]);
                JsonArray prefix = airline.getAsJsonArray("prefix");
                String num = prefix.get(k % prefix.size()).getAsString() + " " + (100 + (seed / (k + 3) + i * 7) % 800);
                nums.add(num);
                double deg = Math.abs(a.get("lon").getAsDouble() - z.get("lon").getAsDouble());
                degrees += deg;
                int minutes = 40 + (int) Math.round(deg * 9);
                LocalDateTime arrive = depart.plusMinutes(minutes).plusHours(z.get("tz").getAsInt() - a.get("tz").getAsInt());
                JsonObject leg = new JsonObject();
                leg.addProperty("id", code + "-" + num + "-" + day);
                leg.addProperty("flight_num", num);
                leg.addProperty("depart_datetime", depart.format(TIME));
                leg.addProperty("depart_time", depart.format(TIME).substring(11));
                leg.addProperty("depart_port", a.get("code").getAsString());
                leg.addProperty("depart_city", a.get("city").getAsString());
                leg.addProperty("depart_timezone", "GMT+" + a.get("tz").getAsInt());
                leg.addProperty("arrive_datetime", arrive.format(TIME));
                leg.addProperty("arrive_time", arrive.format(TIME).substring(11));
                leg.addProperty("arrive_port", z.get("code").getAsString());
                leg.addProperty("arrive_city", z.get("city").getAsString());
                leg.addProperty("arrive_timezone", "GMT+" + z.get("tz").getAsInt());
                leg.addProperty("flight_duration", duration(minutes));
                legs.add(leg);
                depart = arrive.plusMinutes(60);
            }
            // a fare per adult from the airline's base and the distance; a transit is 20 % cheaper, business 3 times
            double basic = Math.round((airline.get("fare").getAsDouble() + degrees * 10000) * (legs.size() > 1 ? 0.8 : 1)
                    * (bisnis ? 3 : 1) / 1000) * 1000;
            JsonObject price = new JsonObject();
            price.add("adult", fare(basic, 5000));
            price.add("child", fare(Math.round(basic * 0.75), 5000));
            price.add("infant", fare(Math.round(basic * 0.1), 0));
            int adult = count(search, "adult"), child = count(search, "child"), infant = count(search, "infant");
            JsonObject first = legs.get(0).getAsJsonObject(), last = legs.get(legs.size() - 1).getAsJsonObject();
            JsonObject f = new JsonObject();
            f.addProperty("id", code + "-" + String.join("-", nums).replace(" ", "") + "-" + day);
            f.addProperty("airline", code);
            f.addProperty("kelas", bisnis ? "BISNIS" : "EKONOMI");
            f.addProperty("icon", "");
            f.add("flight", legs);
            f.addProperty("time_origin", first.get("depart_time").getAsString());
            f.addProperty("time_destination", last.get("arrive_time").getAsString());
            f.addProperty("flight_code", String.join(", ", nums));
            f.addProperty("duration", first.get("flight_duration").getAsString());
            f.addProperty("transit", legs.size() > 1 ? (legs.size() - 1) + " Transit" : "Langsung");
            f.addProperty("basic", String.valueOf((long) basic));
            f.addProperty("adm", 0);
            f.addProperty("fuel", 0);
            f.addProperty("tax", basic / 10 * (adult + child));
            f.addProperty("iwjr", 5000 * (adult + child));
            f.add("price", price);
            f.addProperty("total", total(price, adult, child, infant));
            f.addProperty("adult_request", adult);
            f.addProperty("child_request", child);
            f.addProperty("infant_request", infant);
            out.add(f);
        }
        return out;
    }

    private JsonObject place(String code) {
        return Backend.find(b.data.getAsJsonArray("flight_airports"), "code", code);
    }

    private static int count(JsonObject search, String key) {
        return search.has(key) ? search.get(key).getAsInt() : 0;
    }

    private static String duration(int minutes) {
        return String.format("%dj %02dm", minutes / 60, minutes % 60);
    }

    private static JsonObject fare(double basic, double iwjr) {
        JsonObject p = new JsonObject();
        p.addProperty("basic", basic);
        p.addProperty("tax", basic / 10);
        p.addProperty("fuel", 0);
        p.addProperty("adm", 0);
        p.addProperty("iwjr", iwjr);
        p.addProperty("total", basic + basic / 10 + iwjr);
        return p;
    }

    private static double total(JsonObject price, int adult, int child, int infant) {
        return price.getAsJsonObject("adult").get("total").getAsDouble() * adult
                + price.getAsJsonObject("child").get("total").getAsDouble() * child
                + price.getAsJsonObject("infant").get("total").getAsDouble() * infant;
    }

    /** Records a booking of a schedule for the passengers (split by jenis_usia), awaiting payment. */
    JsonObject book(String owner, JsonObject result, JsonObject order, JsonArray people, String name, String email, String phone) {
        JsonObject travellers = new JsonObject();
        String[] groups = {"adult", "child", "infant"};
        int[] counts = new int[3];
        for (String g : groups) travellers.add(g, new JsonArray());
        for (JsonElement e : people) {
            int age = e.getAsJsonObject().get("jenis_usia").getAsInt();
            travellers.getAsJsonArray(groups[age]).add(e);
            counts[age]++;
        }
        JsonObject k = new JsonObject();
        int id = b.nextId++;
        k.addProperty("id", id);
        k.addProperty("idowner", owner);
        k.addProperty("order_id", "FL" + id);
        k.add("airline", result.get("airline"));
        StringBuilder pnr = new StringBuilder();
        // The booking code is six letters taken from a hash of the schedule id and the booking id,
        // not one issued by an airline's reservation system.
        for (int i = 0, h = Math.abs((result.get("id").getAsString() + id).hashCode()); i < 6; i++, h /= 26) pnr.append((char) ('A' + h % 26));
        k.addProperty("ref_number", pnr.toString());
        k.addProperty("contacPersonName", name);
        k.addProperty("contacEmail", email);
        k.addProperty("contacPhone", phone);
        k.addProperty("total_fare", total(result.getAsJsonObject("price"), counts[0], counts[1], counts[2]));
        k.addProperty("status", "0");
        k.addProperty("datetime_of_booking", LocalDateTime.now().format(TIME));
        k.addProperty("datetime_pay_by", LocalDateTime.now().plusHours(3).format(TIME));
        k.add("travellers", travellers);
        k.add("price_detail", result.get("price"));
        k.add("flight", result.get("flight"));
        JsonObject searched = order.deepCopy();
        searched.remove("date");
        k.add("order_flight", searched);
        bookings.add(k);
        return k;
    }

    List<String> ticketLines(JsonObject k) {
        List<String> lines = new ArrayList<>();
        lines.add("E-TIKET PESAWAT - KODE BOOKING " + k.get("ref_number").getAsString());
        lines.add("Order ID " + k.get("order_id").getAsString());
        for (JsonElement e : k.getAsJsonArray("flight")) {
            JsonObject leg = e.getAsJsonObject();
            lines.add(leg.get("flight_num").getAsString() + "  " + leg.get("depart_port").getAsString() + " "
                    + leg.get("depart_datetime").getAsString() + "  ->  " + leg.get("arrive_port").getAsString() + " "
                    + leg.get("arrive_datetime").getAsString());
        }
        for (String g : new String[]{"adult", "child", "infant"}) {
            for (JsonElement e : k.getAsJsonObject("travellers").getAsJsonArray(g)) {
                JsonObject p = e.getAsJsonObject();
                lines.add(p.get("title").getAsString() + " " + p.get("first_name").getAsString() + " " + p.get("last_name").getAsString());
            }
        }
        return lines;
    }

    /** A one-page PDF (PDF 1.4, Helvetica) showing the lines. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 800 Td 18 TL");
        for (String l : lines) text.append(" (").append(l.replaceAll("([()\\\\])", "\\\\$1")).append(") '");
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) out.append(String.format("%010d 00000 n \n", o));
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
