/*
 * Drives the flight screens end to end under Robolectric, from the home's travel menu to the
 * e-ticket PDF, and checks what each screen shows. The helpers chain one activity to the next in a
 * fixed order. form opens SearchFlight, search waits for ActivitySearchFlightResult to finish
 * loading, choose opens IsiPenumpang for an airline, and passenger fills AddPessanger and feeds
 * its result back to IsiPenumpang. bookings opens ListBooking from the search form's menu. column
 * reads a text field from each row by scrolling each row into view, so every assertion on a list
 * sees all of its rows, not only the bound ones.
 */
package irs.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import irs.mobile.app.Activity.MainHome;
import irs.mobile.app.flight.ActivitySearchFlightResult;
import irs.mobile.app.flight.AddPessanger;
import irs.mobile.app.flight.FlightBookResult;
import irs.mobile.app.flight.IsiPenumpang;
import irs.mobile.app.flight.ListBooking;
import irs.mobile.app.flight.PaymentBooking;
import irs.mobile.app.flight.SearchFlight;
import irs.mobile.app.flight.model.Flight;
import irs.mobile.app.fragment.FragmentDialogDate;

/** Flight booking: search form, results with sort, filter and date change, passengers and booking, payment, e-ticket, booking list. */
public class FlightJobsTest extends JobTest {

    /** The flight search form of reseller R100 (saldo 500.000), opened from the home's travel menu. */
    private SearchFlight form() {
        MainHome home = home("device-budi");
        // The home's fragment under tag "1" holds the travel recycler, and row 0 is the tile that
        // leads to SearchFlight.
        tapRow(home.getSupportFragmentManager().findFragmentByTag("1").getView().findViewById(R.id.recyclerView_travel), 0);
        return next(home, SearchFlight.class);
    }

    /**
     * The results load asynchronously, so callers may read rows only after the progress bar has
     * gone; reading earlier could see an empty or partial adapter.
     */
    private ActivitySearchFlightResult search(SearchFlight form) {
        click(form.findViewById(R.id.bt_search));
        ActivitySearchFlightResult found = next(form, ActivitySearchFlightResult.class);
        waitFor(() -> found.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        return found;
    }

    /**
     * The list's adapter is waited for because it is null until the bookings arrive, and column
     * would fail on a null adapter.
     */
    private ListBooking bookings(SearchFlight form) {
        shadowOf(form).clickMenuItem(R.id.action_histori);
        ListBooking list = next(form, ListBooking.class);
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter() != null);
        return list;
    }

    /** One text view of every row, top to bottom. */
    private List<String> column(RecyclerView list, int id) {
        // A RecyclerView binds holders only near the visible area, so each position is scrolled to
        // and its holder awaited before its text is read; for the 15 search rows this gives 15
        // strings in adapter order.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A copy of i is needed because the lambda passed to waitFor can capture only
            // effectively final locals.
            int at = i;
            list.scrollToPosition(at);
            waitFor(() -> list.findViewHolderForAdapterPosition(at) != null);
            out.add(text(list.findViewHolderForAdapterPosition(at).itemView, id));
        }
        return out;
    }

    private static long rupiah(String text) {
        // Every non-digit is removed before parsing, so "Rp 417.000" becomes "417000" and then
        // 417000; a text without digits leaves an empty string, which parseLong rejects.
        return Long.parseLong(text.replaceAll("[^0-9]", ""));
    }

    /** Chooses the item holding the label in the showing item list dialog (airports, cabin class). */
    private void pick(String label) {
        // The lambda cannot assign locals, so the matching ListView and its index are kept in this
        // two-slot array.
        Object[] found = new Object[2];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Only AppCompat AlertDialogs are searched for a list; any other dialog gives null
                // and is skipped by the loop condition.
                ListView lv = d instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) d).getListView() : null;
                // Dialogs that were shown and later dismissed stay in ShadowDialog's record, so
                // isShowing keeps the search to the open one.
                for (int i = 0; d.isShowing() && lv != null && i < lv.getAdapter().getCount(); i++) {
                    // The match uses contains rather than equals, and a later match overwrites an
                    // earlier one, so the last item holding the label is chosen.
                    if (String.valueOf(lv.getAdapter().getItem(i)).contains(label)) System.arraycopy(new Object[]{lv, i}, 0, found, 0, 2);
                }
            }
            return found[0] != null;
        });
        ((ListView) found[0]).performItemClick(null, (int) found[1], (int) found[1]);
        // Work posted by the item click runs on the main looper, so it is idled before the caller
        // reads the chosen value.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The day of the month in a calendar view (the day's view that listens for taps). */
    private static View dayView(View v, String day) {
        // Only clickable TextViews whose text equals the day count, so "1" never matches "11", and
        // labels without a tap listener are passed over.
        if (v instanceof TextView && v.hasOnClickListeners() && day.equals(String.valueOf(((TextView) v).getText()))) return v;
        // The search is depth first, returns the first match, and returns null when no view holds
        // that day.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = dayView(((ViewGroup) v).getChildAt(i), day);
            if (found != null) return found;
        }
        return null;
    }

    /** Fills a passenger row of the booking form in AddPessanger and hands the passenger back as Android does. */
    private void passenger(IsiPenumpang isi, int row, String first, String last, Consumer<AddPessanger> more) {
        tapRow(isi.findViewById(R.id.recyclerview), row);
        // Tapping a passenger row starts AddPessanger for a result, and the recorded intent is
        // both its input here and the key for receiveResult below.
        ShadowActivity.IntentForResult asked = startedForResult(isi);
        // Robolectric does not start the next activity itself, so the activity is built from the
        // recorded intent.
        AddPessanger add = Robolectric.buildActivity(AddPessanger.class, asked.intent).setup().get();
        // lay_utama becomes visible once the form is ready for input, so typing starts only after
        // that.
        waitFor(() -> add.findViewById(R.id.lay_utama).getVisibility() == View.VISIBLE);
        type(add.getWindow().getDecorView(), R.id.txt_firstname, first);
        type(add.getWindow().getDecorView(), R.id.txt_lastname, last);
        // The caller's checks and extra fields, such as the birth date for Air Asia, must run
        // before btn_next sends the passenger back.
        more.accept(add);
        click(add.findViewById(R.id.btn_next));
        // The result code and intent set by AddPessanger are delivered to IsiPenumpang as Android
        // does when the started activity finishes.
        shadowOf(isi).receiveResult(asked.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        RecyclerView list = isi.findViewById(R.id.recyclerview);
        // The row is done once it shows the full name, for example "BUDI SANTOSO" for BUDI and
        // SANTOSO.
        waitFor(() -> list.findViewHolderForAdapterPosition(row) != null
                && text(list.findViewHolderForAdapterPosition(row).itemView, R.id.txt_name).equals(first + " " + last));
    }

    /** Opens the booking form of the first result of an airline (by its name in the row). */
    private IsiPenumpang choose(ActivitySearchFlightResult found, String airline) {
        RecyclerView list = found.findViewById(R.id.recyclerView);
        // The row tapped is the first whose airline text equals the name, found across every row
        // through column.
        tapRow(list, column(list, R.id.airline).indexOf(airline));
        return next(found, IsiPenumpang.class);
    }

    private void morePassengers(SearchFlight form) {
        // One tap on the adult increment in the passenger sheet raises the default of one adult to
        // two, which the tests read as "2 Dewasa".
        click(form.findViewById(R.id.tv_passenger));
        Dialog sheet = dialogWith(R.id.img_inc_adult);
        click(sheet.findViewById(R.id.img_inc_adult));
        click(sheet.findViewById(R.id.img_done));
    }

    /** The travel menu's first tile opens the flight form with its default trip. */
    @Test
    public void opensFlightSearchForm() {
        // Nothing is changed on the form, so these are the values it shows on opening.
        View root = form().getWindow().getDecorView();
        assertEquals("Jakarta (CGK)", text(root, R.id.tv_origin));
        assertEquals("Denpasar (DPS)", text(root, R.id.tv_destination));
        assertEquals("1 Dewasa", text(root, R.id.tv_passenger));
        assertEquals("Ekonomi", text(root, R.id.tv_seat));
    }

    /** Origin and destination are chosen from the server's airports. */
    @Test
    public void choosesAirports() {
        SearchFlight form = form();
        click(form.findViewById(R.id.tv_origin));
        pick("Surabaya (SUB)");
        click(form.findViewById(R.id.tv_destination));
        pick("Makassar (UPG)");
        assertEquals("Surabaya (SUB)", text(form.getWindow().getDecorView(), R.id.tv_origin));
        assertEquals("Makassar (UPG)", text(form.getWindow().getDecorView(), R.id.tv_destination));
    }

    /** Tomorrow, two adults and business class go to the search, which finds only business fares. */
    @Test
    public void setsDatePassengersAndClass() {
        SearchFlight form = form();
        click(form.findViewById(R.id.tv_date));
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        waitFor(() -> !form.getSupportFragmentManager().getFragments().isEmpty());
        // FragmentDialogDate is expected to be the form's first fragment once any fragment is
        // there.
        Fragment picker = form.getSupportFragmentManager().getFragments().get(0);
        assertTrue(picker instanceof FragmentDialogDate);
        CalendarView calendar = picker.getView().findViewById(R.id.calendar);
        // The listener is read from the CalendarView's delegate and called directly, in place of a
        // tap on a day.
        CalendarView.OnDateChangeListener tap = ReflectionHelpers.getField(ReflectionHelpers.getField(calendar, "mDelegate"), "mOnDateChangeListener");
        // The listener's month counts from zero while LocalDate's counts from one, so March is
        // passed as 2.
        tap.onSelectedDayChange(calendar, tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        morePassengers(form);
        assertEquals("2 Dewasa", text(form.getWindow().getDecorView(), R.id.tv_passenger));
        click(form.findViewById(R.id.tv_seat));
        pick("Bisnis");
        ActivitySearchFlightResult found = search(form);
        // The search sends its request to the result screen as the Flight extra, so the chosen
        // date, adults and class are checked there.
        Flight asked = (Flight) found.getIntent().getSerializableExtra(ActivitySearchFlightResult.EXTRA_OBJECT);
        // LocalDate.toString gives ISO yyyy-MM-dd, the form datestring is expected to hold.
        assertEquals(tomorrow.toString(), asked.datestring);
        assertEquals(2, asked.adult);
        assertTrue(text(found.getWindow().getDecorView(), R.id.tv_details).endsWith("2 Dewasa - BISNIS"));
        RecyclerView list = found.findViewById(R.id.recyclerView);
        assertEquals(List.of("BISNIS", "BISNIS", "BISNIS"), column(list, R.id.kelas));
        assertEquals(List.of("Garuda", "Garuda", "Garuda"), column(list, R.id.airline));
    }

    /** Every airline is asked; the rows come together, cheapest first. */
    @Test
    public void searchesAllAirlines() {
        RecyclerView list = search(form()).findViewById(R.id.recyclerView);
        // Fifteen rows in all, across the five airlines checked below.
        assertEquals(15, list.getAdapter().getItemCount());
        List<String> names = column(list, R.id.airline);
        for (String a : new String[]{"Air Asia", "Garuda", "Lion", "CitiLink", "Sriwijaya"}) assertTrue(a, names.contains(a));
        List<String> prices = column(list, R.id.price);
        // Each price must be no larger than the next one, so equal fares may sit in either order.
        for (int i = 1; i < prices.size(); i++) assertTrue(prices.toString(), rupiah(prices.get(i - 1)) <= rupiah(prices.get(i)));
        // The origin code is shown padded with two spaces on each side.
        assertEquals("  CGK  ", column(list, R.id.code_origin).get(0));
    }

    /** The sort sheet orders the rows by departure time. */
    @Test
    public void sortsByDeparture() {
        ActivitySearchFlightResult found = search(form());
        click(found.findViewById(R.id.sort_linear));
        Dialog sheet = dialogWith(R.id.sortradio);
        RadioGroup choices = sheet.findViewById(R.id.sortradio);
        for (int i = 0; i < choices.getChildCount(); i++) {
            // The radio button is found by its label, so a changed order of choices in the sheet
            // does not matter.
            if (text(choices, choices.getChildAt(i).getId()).equals("Waktu berangkat paling awal")) choices.getChildAt(i).performClick();
        }
        click(sheet.findViewById(R.id.btnsort));
        List<String> times = column(found.findViewById(R.id.recyclerView), R.id.time_origin);
        List<String> sorted = new ArrayList<>(times);
        // sort(null) uses the natural String order, so the test passes only if the list already
        // shows the times in that order.
        sorted.sort(null);
        assertEquals(sorted, times);
    }

    /** The transit choices of the filter sheet show only direct flights, then only flights with one transit. */
    @Test
    public void filtersByTransit() {
        ActivitySearchFlightResult found = search(form());
        RecyclerView list = found.findViewById(R.id.recyclerView);
        click(found.findViewById(R.id.filter_linear));
        Dialog sheet = dialogWith(R.id.txt8);
        click(sheet.findViewById(R.id.txt8));
        // The direct-flight choice leaves 10 of the 15 rows.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertTrue(column(list, R.id.txt_transit).stream().allMatch("Langsung"::equals));
        click(sheet.findViewById(R.id.txt9));
        // The one-transit choice leaves the other 5, so the two choices split the full result
        // between them.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertTrue(column(list, R.id.txt_transit).stream().allMatch("1 Transit"::equals));
    }

    /** A day picked on the result list's calendar searches again for that day only. */
    @Test
    public void changesDate() {
        ActivitySearchFlightResult found = search(form());
        LocalDate searched = LocalDate.now().plusDays(2);
        // The day picked must lie in the month the calendar shows, so the day after the searched
        // date is used unless it falls in the next month; if the searched date is the 31st, the
        // 30th is picked instead.
        LocalDate day = searched.plusDays(1).getMonth() == searched.getMonth() ? searched.plusDays(1) : searched.minusDays(1);
        click(found.findViewById(R.id.date_linear));
        // The day cell is found by its number among the clickable views of the calendar in the
        // dialog.
        click(dayView(dialogWith(R.id.robotoCalendarPicker).findViewById(R.id.robotoCalendarPicker), String.valueOf(day.getDayOfMonth())));
        waitFor(() -> found.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        RecyclerView list = found.findViewById(R.id.recyclerView);
        assertEquals(15, list.getAdapter().getItemCount());
        IsiPenumpang isi = choose(found, "Garuda");
        // The new search date must reach the booking form, whose departure text starts with the
        // ISO date.
        assertTrue(text(isi.getWindow().getDecorView(), R.id.txt_depart_time).startsWith(day.toString()));
    }

    /** A passenger is entered with the fields the airline asks for (AirAsia: birth date and nationality). */
    @Test
    public void entersPassenger() {
        IsiPenumpang isi = choose(search(form()), "Air Asia");
        passenger(isi, 0, "BUDI", "SANTOSO", add -> {
            // Air Asia rows ask for birth date and nationality but not gender or loyalty number,
            // and the form shows only the sections asked for.
            assertEquals(View.VISIBLE, add.findViewById(R.id.lay_tgllhr).getVisibility());
            assertEquals(View.VISIBLE, add.findViewById(R.id.lay_negara).getVisibility());
            assertEquals(View.GONE, add.findViewById(R.id.lay_gender).getVisibility());
            assertEquals(View.GONE, add.findViewById(R.id.lay_loyalty).getVisibility());
            click(add.findViewById(R.id.txt_tgl_lhr));
            // The lambda stores the dialog it finds in this array; the assignment inside anyMatch
            // is always non-null, so it never changes the match.
            DatePickerDialog[] picker = new DatePickerDialog[1];
            waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof DatePickerDialog && d.isShowing()
                    && (picker[0] = (DatePickerDialog) d) != null));
            // The month is zero-based here as well, so 2 is March and the field reads
            // "1990-03-05".
            picker[0].updateDate(1990, 2, 5);
            press(DialogInterface.BUTTON_POSITIVE);
            assertEquals("1990-03-05", text(add.getWindow().getDecorView(), R.id.txt_tgl_lhr));
        });
        RecyclerView rows = isi.findViewById(R.id.recyclerview);
        // The title was not entered, so "Mr" is the value the form fills in on its own.
        assertEquals("Mr", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.txt_title));
    }

    /** Two adults on a Wings flight (Lion's, one transit) are booked with the contact; the payment screen shows the booking. */
    @Test
    public void booksForTwoAdults() {
        SearchFlight form = form();
        morePassengers(form);
        IsiPenumpang isi = choose(search(form), "Wings");
        // The total is read before booking so the payment screen's total can be compared with it.
        String total = text(isi.getWindow().getDecorView(), R.id.txt_totalharga);
        passenger(isi, 0, "BUDI", "SANTOSO", add -> { });
        passenger(isi, 1, "SITI", "AMINAH", add -> { });
        type(isi.getWindow().getDecorView(), R.id.txt_kontak_phone, "081234567890");
        click(isi.findViewById(R.id.btnBook));
        View pay = next(isi, PaymentBooking.class).getWindow().getDecorView();
        // The order id is "Booking ID FL" followed only by digits.
        assertTrue(text(pay, R.id.tv_order_id).matches("Booking ID FL\\d+"));
        assertEquals("Dewasa (2 Orang)", text(pay, R.id.txtdewasa));
        assertEquals("1 Transit", text(pay, R.id.txttransit));
        assertEquals(total, text(pay, R.id.txt_harga_total));
        assertEquals(6, text(pay, R.id.tv_booking_code).length());
    }

    /** An unpaid booking from the list is paid with the PIN (a wrong PIN is refused first); the list then shows its e-ticket. */
    @Test
    public void paysBookingWithPin() {
        SearchFlight form = form();
        ListBooking list = bookings(form);
        tapRow(list.findViewById(R.id.recyclerview), 0);
        PaymentBooking pay = next(list, PaymentBooking.class);
        // The first booking in the list is the unpaid one, at 417.000.
        assertEquals(417000, rupiah(text(pay.getWindow().getDecorView(), R.id.txt_harga_total)));
        // The wrong PIN is tried first and the correct one second, so the refusal is seen before
        // the payment goes through.
        for (String pin : new String[]{"111111", "123456"}) {
            click(pay.findViewById(R.id.btnbayar));
            // The confirmation that shows the total comes before the PIN dialog on each try.
            dialogSaying("TOTAL : Rp 417.000");
            Dialog d = dialogWith(R.id.txtpindialog);
            ((TextView) d.findViewById(R.id.txtpindialog)).setText(pin);
            press(DialogInterface.BUTTON_POSITIVE);
            // Only the wrong PIN brings the "PIN salah" message, which is dismissed so the next
            // pass can press pay again.
            if (pin.equals("111111")) {
                dialogSaying("PIN salah");
                press(DialogInterface.BUTTON_POSITIVE);
            }
        }
        // A paid booking leads on to the e-ticket screen.
        next(pay, FlightBookResult.class);
        RecyclerView rows = bookings(form).findViewById(R.id.recyclerview);
        // After payment both bookings of the list show an issued e-ticket.
        assertEquals(List.of("E-TICKET Telah Terbit", "E-TICKET Telah Terbit"), column(rows, R.id.txt_status));
    }

    /** The issued e-ticket shows the trip and every traveller (an adult and a child) and downloads its PDF, which the device's PDF viewer opens. */
    @Test
    public void downloadsETicket() throws Exception {
        SearchFlight form = form();
        ListBooking list = bookings(form);
        // Row 1 is the booking whose e-ticket is already issued.
        tapRow(list.findViewById(R.id.recyclerview), 1);
        FlightBookResult ticket = next(list, FlightBookResult.class);
        View root = ticket.getWindow().getDecorView();
        assertEquals("E-Ticket: Jakarta", text(root, R.id.tv_origin_toolbar));
        assertEquals("Yogyakarta", text(root, R.id.tv_destination_toolbar));
        assertEquals(2, ((RecyclerView) ticket.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        // A turned phone builds the screen again from the same intent, and so the same booking.
        FlightBookResult turned = Robolectric.buildActivity(FlightBookResult.class, ticket.getIntent()).setup().get();
        assertEquals(2, ((RecyclerView) turned.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        // On a phone the public Downloads folder lies in the external storage that the app's file provider shares.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // A PDF viewer is registered with an ACTION_VIEW filter for application/pdf, so the
        // download's view intent has an activity to resolve to.
        ComponentName viewer = new ComponentName("com.example.pdfviewer", "com.example.pdfviewer.View");
        shadowOf(ticket.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter pdf = new IntentFilter(Intent.ACTION_VIEW);
        pdf.addCategory(Intent.CATEGORY_DEFAULT);
        pdf.addDataType("application/pdf");
        shadowOf(ticket.getPackageManager()).addIntentFilterForActivity(viewer, pdf);
        shadowOf(ticket).clickMenuItem(R.id.download);
        Intent open = started(ticket);
        assertEquals(viewer, open.resolveActivity(ticket.getPackageManager()));
        assertEquals("application/pdf", open.getType());
        // The file is handed over through the app's file provider, so the URI carries that
        // provider's authority.
        assertEquals("irs.mobile.app.provider", open.getData().getAuthority());
        String code = text(root, R.id.tv_booking_code);
        java.io.File saved = new java.io.File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), code + ".pdf");
        // The file is named after the booking code with ".pdf", and the URI's last segment matches
        // that name.
        assertEquals(saved.getName(), open.getData().getLastPathSegment());
        // ISO_8859_1 maps each byte to one char, so the binary PDF reads without decoding errors
        // and its text markers can be searched.
        String file = new String(java.nio.file.Files.readAllBytes(saved.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(file.startsWith("%PDF-"));
        assertTrue(file.contains("KODE BOOKING " + code));
    }

    /** The booking list shows each booking's trip and whether its e-ticket is issued. */
    @Test
    public void listsBookings() {
        RecyclerView rows = bookings(form()).findViewById(R.id.recyclerview);
        // The unpaid booking comes before the issued one.
        assertEquals(List.of("Menunggu Pembayaran", "E-TICKET Telah Terbit"), column(rows, R.id.txt_status));
        assertEquals(List.of("Denpasar", "Yogyakarta"), column(rows, R.id.tv_destination));
        assertTrue(column(rows, R.id.tv_airline_airport).get(0).startsWith("Air Asia QZ "));
    }

    /** Booking does nothing, and sends nothing, until every passenger is entered. */
    @Test
    public void bookingNeedsEveryPassenger() {
        SearchFlight form = form();
        morePassengers(form);
        IsiPenumpang isi = choose(search(form), "Lion");
        click(isi.findViewById(R.id.btnBook));
        // Booking with a passenger still missing starts no activity.
        assertNull(shadowOf(isi).peekNextStartedActivity());
        passenger(isi, 0, "BUDI", "SANTOSO", add -> { });
        // The count of dialogs shown so far, so the second press can be shown to open none.
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(isi.findViewById(R.id.btnBook));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNull(shadowOf(isi).peekNextStartedActivity());
    }

    /** The same airport as origin and destination finds no flights. */
    @Test
    public void sameAirportsFindNoFlights() {
        SearchFlight form = form();
        click(form.findViewById(R.id.tv_destination));
        // The default origin is Jakarta (CGK), so picking it as destination makes both ends the
        // same airport.
        pick("Jakarta (CGK)");
        ActivitySearchFlightResult found = search(form);
        // The empty-result layout is shown and the adapter holds no rows.
        assertEquals(View.VISIBLE, found.findViewById(R.id.lyt_no_item).getVisibility());
        assertEquals(0, ((RecyclerView) found.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
