package irs.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import irs.mobile.app.Activity.MainHome;
import irs.mobile.app.fragment.FragmentDialogDate;
import irs.mobile.app.train.ActivityFillDetail;
import irs.mobile.app.train.ActivityPassanger;
import irs.mobile.app.train.ActivitySearchResult;
import irs.mobile.app.train.ActivitySearchTrain;
import irs.mobile.app.train.ActivitySelectSeat;
import irs.mobile.app.train.ActivityTrainbookHistory;
import irs.mobile.app.train.DateSelectActivity;
import irs.mobile.app.train.EtiketTrain;
import irs.mobile.app.train.FillDetailFiveFragment;
import irs.mobile.app.train.FillDetailFourFragment;
import irs.mobile.app.train.FillDetailSecondFragment;
import irs.mobile.app.train.FillDetailThreeFragment;
import irs.mobile.app.train.FragmentDialogStation;
import irs.mobile.app.train.PaymentKAI;
import irs.mobile.app.train.TrainSearchModel;

/**
 * Train booking: search form, results and date change, the booking wizard, seat change,
 * booking history, paying and cancelling an unpaid booking, e-ticket. On a phone's
 * screen (360 x 760 dp) the wizard's seat step has room for a carriage under its header and pickers.
 */
@Config(qualifiers = "w360dp-h760dp")
public class TrainJobsTest extends JobTest {

    /** The train search form of reseller R100 (saldo 500.000), opened from the home's travel menu. */
    private ActivitySearchTrain form() {
        MainHome home = home("device-budi");
        tapRow(home.getSupportFragmentManager().findFragmentByTag("1").getView().findViewById(R.id.recyclerView_travel), 1);
        return next(home, ActivitySearchTrain.class);
    }

    private ActivitySearchResult search(ActivitySearchTrain form) {
        click(form.findViewById(R.id.bt_search));
        ActivitySearchResult found = next(form, ActivitySearchResult.class);
        waitFor(() -> found.findViewById(R.id.loadingav).getVisibility() == View.GONE);
        return found;
    }

    private void twoAdults(ActivitySearchTrain form) {
        click(form.findViewById(R.id.tv_passenger));
        click(dialogWith(R.id.img_inc_adult).findViewById(R.id.img_inc_adult));
        click(dialogWith(R.id.img_done).findViewById(R.id.img_done));
    }

    /** Picks the station whose row shows the name in the station picker opened by the field. */
    private void station(ActivitySearchTrain form, int field, String name) {
        click(form.findViewById(field));
        Fragment[] picker = new Fragment[1];
        waitFor(() -> (picker[0] = form.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentDialogStation && !f.isDetached() && f.getView() != null).findFirst().orElse(null)) != null);
        RecyclerView list = picker[0].getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        type(picker[0].getView(), R.id.et_search, name);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        tapRow(list, 0);
    }

    /** One text view of every row, top to bottom. */
    private List<String> column(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            int at = i;
            list.scrollToPosition(at);
            waitFor(() -> list.findViewHolderForAdapterPosition(at) != null);
            out.add(text(list.findViewHolderForAdapterPosition(at).itemView, id));
        }
        return out;
    }

    /** Taps the first free seats (those that listen for taps) of a seat grid, top to bottom; gives their labels. */
    private List<String> tapFreeSeats(RecyclerView grid, int count) {
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        List<String> out = new ArrayList<>();
        for (int i = 0; out.size() < count; i++) {
            int at = i;
            grid.scrollToPosition(at);
            waitFor(() -> grid.findViewHolderForAdapterPosition(at) != null);
            View seat = grid.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.title);
            if (!seat.hasOnClickListeners()) continue;
            out.add(String.valueOf(((TextView) seat).getText()));
            click(seat);
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T step(ActivityFillDetail fill, Class<T> kind) {
        waitFor(() -> kind.isInstance(fill.getSupportFragmentManager().findFragmentById(R.id.framlayout))
                && fill.getSupportFragmentManager().findFragmentById(R.id.framlayout).getView() != null);
        return (T) fill.getSupportFragmentManager().findFragmentById(R.id.framlayout);
    }

    /** Opens the booking wizard of a result row through its fare sheet. */
    private ActivityFillDetail choose(ActivitySearchResult found, int row) {
        tapRow(found.findViewById(R.id.recyclerview), row);
        click(dialogWith(R.id.btnSelectTrain).findViewById(R.id.btnSelectTrain));
        return next(found, ActivityFillDetail.class);
    }

    /** Fills a passenger row of step 1 in ActivityPassanger and hands the passenger back as Android does. */
    private void passenger(ActivityFillDetail fill, int row, String name, String ktp) {
        RecyclerView rows = fill.findViewById(R.id.recyclerview);
        tapRow(rows, row);
        ShadowActivity.IntentForResult asked = startedForResult(fill);
        ActivityPassanger add = Robolectric.buildActivity(ActivityPassanger.class, asked.intent).setup().get();
        type(add.getWindow().getDecorView(), R.id.txt_nama, name);
        type(add.getWindow().getDecorView(), R.id.txt_ktp, ktp);
        click(add.findViewById(R.id.btn_next));
        shadowOf(fill).receiveResult(asked.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitFor(() -> rows.findViewHolderForAdapterPosition(row) != null
                && text(rows.findViewHolderForAdapterPosition(row).itemView, R.id.txt_name).equals(name));
    }

    /** The seat grid of the first carriage on the wizard's seat step. */
    private RecyclerView seatGrid(ActivityFillDetail fill) {
        FillDetailSecondFragment seats = step(fill, FillDetailSecondFragment.class);
        waitFor(() -> !seats.getChildFragmentManager().getFragments().isEmpty()
                && seats.getChildFragmentManager().getFragments().get(0).getView() != null);
        return seats.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.lst_items);
    }

    /** The wizard of the first train Gambir - Bandung with its two adults entered on step 1. */
    private ActivityFillDetail twoPassengers() {
        ActivitySearchTrain form = form();
        twoAdults(form);
        ActivityFillDetail fill = choose(search(form), 0);
        passenger(fill, 0, "BUDI SANTOSO", "3273010101800001");
        passenger(fill, 1, "SITI AMINAH", "3273010101850002");
        return fill;
    }

    /** Two adults on the first train Gambir - Bandung, through the seat step (seats picked when asked) to the booked step 4. */
    private ActivityFillDetail bookTwo(List<String> picked) {
        ActivityFillDetail fill = twoPassengers();
        click(fill.findViewById(R.id.search_btn));
        RecyclerView grid = seatGrid(fill);
        if (picked != null) picked.addAll(tapFreeSeats(grid, 2));
        click(step(fill, FillDetailSecondFragment.class).getView().findViewById(R.id.search_btn));
        click(step(fill, FillDetailThreeFragment.class).getView().findViewById(R.id.btnBook));
        step(fill, FillDetailFourFragment.class);
        return fill;
    }

    private void pin(String pin) {
        ((TextView) dialogWith(R.id.txtpindialog).findViewById(R.id.txtpindialog)).setText(pin);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    private ActivityTrainbookHistory history(ActivitySearchTrain form) {
        shadowOf(form).clickMenuItem(R.id.action_histori);
        ActivityTrainbookHistory list = next(form, ActivityTrainbookHistory.class);
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter() != null);
        return list;
    }

    private PaymentKAI unpaid(ActivityTrainbookHistory list) {
        tapRow(list.findViewById(R.id.recyclerview), 0);
        PaymentKAI pay = next(list, PaymentKAI.class);
        waitFor(() -> ((RecyclerView) pay.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 2);
        return pay;
    }

    /** The file provider keeps the storage roots it found for the process; here each test is a new process with new storage. */
    @Before
    @After
    public void forgetFileRoots() {
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** The travel menu's second tile opens the train form with its default trip. */
    @Test
    public void opensTrainSearchForm() {
        View root = form().getWindow().getDecorView();
        assertEquals("GAMBIR (GMR)", text(root, R.id.tv_origin));
        assertEquals("BANDUNG (BD)", text(root, R.id.tv_destination));
        assertEquals("1 Dewasa", text(root, R.id.tv_passenger));
    }

    /** Origin and destination are found by name in the server's stations. */
    @Test
    public void choosesStations() {
        ActivitySearchTrain form = form();
        station(form, R.id.tv_origin, "SENEN");
        station(form, R.id.tv_destination, "KIARA");
        assertEquals("PASAR SENEN (PSE)", text(form.getWindow().getDecorView(), R.id.tv_origin));
        assertEquals("KIARACONDONG (KAC)", text(form.getWindow().getDecorView(), R.id.tv_destination));
        RecyclerView list = search(form).findViewById(R.id.recyclerview);
        assertEquals(List.of("SERAYU (134)"), column(list, R.id.title));
    }

    /** A day picked on the form's calendar is the day searched. */
    @Test
    public void choosesDate() {
        ActivitySearchTrain form = form();
        click(form.findViewById(R.id.tv_date));
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        waitFor(() -> form.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FragmentDialogDate && f.getView() != null));
        Fragment picker = form.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FragmentDialogDate).findFirst().get();
        CalendarView calendar = picker.getView().findViewById(R.id.calendar);
        CalendarView.OnDateChangeListener tap = ReflectionHelpers.getField(ReflectionHelpers.getField(calendar, "mDelegate"), "mOnDateChangeListener");
        tap.onSelectedDayChange(calendar, tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        ActivitySearchResult found = search(form);
        assertEquals(tomorrow.toString(), ((TrainSearchModel) found.getIntent().getSerializableExtra("key.EXTRA_OBJECT")).tanggal);
        assertTrue(column(found.findViewById(R.id.recyclerview), R.id.txt_depart_time).get(0).startsWith(tomorrow.toString()));
    }

    /** Adults and infants are counted in the sheet; there are never more infants than adults. */
    @Test
    public void setsPassengers() {
        ActivitySearchTrain form = form();
        click(form.findViewById(R.id.tv_passenger));
        View sheet = dialogWith(R.id.img_inc_infant).findViewById(R.id.img_inc_infant).getRootView();
        click(sheet.findViewById(R.id.img_inc_infant));
        click(sheet.findViewById(R.id.img_inc_infant));
        assertEquals("1", text(sheet, R.id.tv_infant));
        click(sheet.findViewById(R.id.img_inc_adult));
        click(sheet.findViewById(R.id.img_inc_infant));
        click(sheet.findViewById(R.id.img_dec_adult));
        assertEquals("1", text(sheet, R.id.tv_infant));
        click(sheet.findViewById(R.id.img_inc_adult));
        click(sheet.findViewById(R.id.img_inc_infant));
        click(sheet.findViewById(R.id.img_done));
        assertEquals("2 Dewasa, 2 Bayi", text(form.getWindow().getDecorView(), R.id.tv_passenger));
    }

    /** Gambir - Bandung finds the day's three trains with their fares and free seats. */
    @Test
    public void searchesTrains() {
        ActivitySearchResult found = search(form());
        assertEquals("3 Jadwal Tersedia", text(found.getWindow().getDecorView(), R.id.txt_jumlah_schedule));
        RecyclerView list = found.findViewById(R.id.recyclerview);
        assertEquals(List.of("ARGO PARAHYANGAN (20)", "ARGO PARAHYANGAN (22)", "ARGO PARAHYANGAN (26)"), column(list, R.id.title));
        assertEquals(List.of("Rp 175.000", "Rp 90.000", "Rp 175.000"), column(list, R.id.txt_price));
        assertEquals("EKS (A)", column(list, R.id.kelas).get(0));
        assertEquals("60", column(list, R.id.seats).get(0)); // two carriages of 40 seats, less those other travellers hold
    }

    /** A day picked on the result list's calendar searches again for that day. */
    @Test
    public void changesDate() {
        ActivitySearchResult found = search(form());
        LocalDate searched = LocalDate.now().plusDays(2);
        LocalDate day = searched.plusDays(1).getMonth() == searched.getMonth() ? searched.plusDays(1) : searched.minusDays(1);
        click(found.findViewById(R.id.date_linear));
        click(dayView(dialogWith(R.id.robotoCalendarPicker).findViewById(R.id.robotoCalendarPicker), String.valueOf(day.getDayOfMonth())));
        waitFor(() -> found.findViewById(R.id.loadingav).getVisibility() == View.GONE);
        assertTrue(column(found.findViewById(R.id.recyclerview), R.id.txt_depart_time).get(0).startsWith(day.toString()));
    }

    /** The date header opens the date screen, whose day is searched. */
    @Test
    public void changesDateOnDateScreen() {
        ActivitySearchResult found = search(form());
        click(found.findViewById(R.id.tv_details));
        ShadowActivity.IntentForResult asked = startedForResult(found);
        DateSelectActivity dates = Robolectric.buildActivity(DateSelectActivity.class, asked.intent).setup().get();
        LocalDate searched = LocalDate.now().plusDays(2);
        LocalDate day = searched.plusDays(1).getMonth() == searched.getMonth() ? searched.plusDays(1) : searched.minusDays(1);
        click(dayView(dates.findViewById(R.id.robotoCalendarPicker), String.valueOf(day.getDayOfMonth())));
        shadowOf(found).receiveResult(asked.intent, shadowOf(dates).getResultCode(), shadowOf(dates).getResultIntent());
        waitFor(() -> found.findViewById(R.id.loadingav).getVisibility() == View.GONE);
        assertTrue(column(found.findViewById(R.id.recyclerview), R.id.txt_depart_time).get(0).startsWith(day.toString()));
    }

    /** The day of the month in a calendar view (the day's view that listens for taps). */
    private static View dayView(View v, String day) {
        if (v instanceof TextView && v.hasOnClickListeners() && day.equals(String.valueOf(((TextView) v).getText()))) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = dayView(((ViewGroup) v).getChildAt(i), day);
            if (found != null) return found;
        }
        return null;
    }

    /** A train's fare sheet shows the fare for every adult and opens the booking wizard on that train. */
    @Test
    public void choosesTrain() {
        ActivitySearchTrain form = form();
        twoAdults(form);
        ActivitySearchResult found = search(form);
        tapRow(found.findViewById(R.id.recyclerview), 1);
        View sheet = dialogWith(R.id.btnSelectTrain).findViewById(R.id.btnSelectTrain).getRootView();
        assertEquals("180.000", text(sheet, R.id.price_total));
        assertEquals("2x Dewasa", text(sheet, R.id.info_jumlah));
        click(sheet.findViewById(R.id.btnSelectTrain));
        ActivityFillDetail fill = next(found, ActivityFillDetail.class);
        assertEquals("ARGO PARAHYANGAN(22)", text(fill.getWindow().getDecorView(), R.id.title));
    }

    /** Each passenger row is entered once, even when edited again, in row order. */
    @Test
    public void entersPassengers() {
        ActivitySearchTrain form = form();
        twoAdults(form);
        ActivityFillDetail fill = choose(search(form), 0);
        passenger(fill, 1, "SITI AMINAH", "3273010101850002");
        passenger(fill, 0, "BUDI", "3273010101800001");
        passenger(fill, 0, "BUDI SANTOSO", "3273010101800001");
        click(fill.findViewById(R.id.search_btn));
        seatGrid(fill);
        click(step(fill, FillDetailSecondFragment.class).getView().findViewById(R.id.search_btn));
        RecyclerView review = step(fill, FillDetailThreeFragment.class).getView().findViewById(R.id.recyclerview);
        assertEquals(List.of("BUDI SANTOSO", "SITI AMINAH"), column(review, R.id.txt_nama));
    }

    /** A seat goes to the next adult without one, and the list names that adult whoever is chosen in it. */
    @Test
    public void seatListNamesSeatedAdult() {
        ActivityFillDetail fill = twoPassengers();
        click(fill.findViewById(R.id.search_btn));
        RecyclerView grid = seatGrid(fill);
        android.widget.Spinner who = step(fill, FillDetailSecondFragment.class).getView().findViewById(R.id.spinnerPenumpang);
        who.setSelection(1);
        tapFreeSeats(grid, 1);
        assertTrue(String.valueOf(who.getItemAtPosition(0)).startsWith("BUDI SANTO "));
    }

    /** When the seat map can't be had, the seat step says so. */
    @Test
    public void seatMapUnreachableIsShown() {
        ActivityFillDetail fill = twoPassengers();
        backend.stop();
        click(fill.findViewById(R.id.search_btn));
        step(fill, FillDetailSecondFragment.class);
        waitFor(() -> "Gagal memuat data, silakan coba lagi".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Seats picked on the seat step are the booked passengers' seats. */
    @Test
    public void booksPickedSeats() {
        List<String> picked = new ArrayList<>();
        ActivityFillDetail fill = bookTwo(picked);
        View four = step(fill, FillDetailFourFragment.class).getView();
        assertTrue(text(four, R.id.txt_order_id).matches("Order ID:KAI\\d+"));
        assertEquals("350.000", text(four, R.id.txt_totalharga));
        assertEquals(picked, column(four.findViewById(R.id.recyclerview), R.id.txt_kursi));
    }

    /** With one adult a second pick moves the seat, the first one included: one seat shows chosen and is booked. */
    @Test
    public void secondPickMovesSeat() {
        ActivityFillDetail fill = choose(search(form()), 0);
        passenger(fill, 0, "BUDI SANTOSO", "3273010101800001");
        click(fill.findViewById(R.id.search_btn));
        RecyclerView grid = seatGrid(fill);
        List<String> picks = tapFreeSeats(grid, 2);
        String second = picks.get(1);
        assertEquals("1A", picks.get(0));
        List<String> green = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            int at = i;
            grid.scrollToPosition(at);
            waitFor(() -> grid.findViewHolderForAdapterPosition(at) != null);
            View seat = grid.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.title);
            if (shadowOf(seat.getBackground()).getCreatedFromResId() == R.drawable.shape_rectange_green) green.add(String.valueOf(((TextView) seat).getText()));
        }
        assertEquals(List.of(second), green);
        click(step(fill, FillDetailSecondFragment.class).getView().findViewById(R.id.search_btn));
        click(step(fill, FillDetailThreeFragment.class).getView().findViewById(R.id.btnBook));
        assertEquals(List.of(second), column(step(fill, FillDetailFourFragment.class).getView().findViewById(R.id.recyclerview), R.id.txt_kursi));
    }

    /** A booking with a passenger not entered is refused. */
    @Test
    public void bookingNeedsEveryPassenger() {
        ActivitySearchTrain form = form();
        twoAdults(form);
        ActivityFillDetail fill = choose(search(form), 0);
        passenger(fill, 0, "BUDI SANTOSO", "3273010101800001");
        click(fill.findViewById(R.id.search_btn));
        seatGrid(fill);
        click(step(fill, FillDetailSecondFragment.class).getView().findViewById(R.id.search_btn));
        click(step(fill, FillDetailThreeFragment.class).getView().findViewById(R.id.btnBook));
        dialogSaying("Data penumpang belum lengkap");
    }

    /** The booking is paid with the PIN; the summary shows the booking code and the two passengers. */
    @Test
    public void paysBooking() {
        ActivityFillDetail fill = bookTwo(null);
        click(step(fill, FillDetailFourFragment.class).getView().findViewById(R.id.search_btn));
        dialogSaying("TOTAL : Rp 350.000");
        pin("123456");
        View five = step(fill, FillDetailFiveFragment.class).getView();
        assertEquals(6, text(five, R.id.tv_booking_code).length());
        assertEquals(2, ((RecyclerView) five.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    /** A passenger's seat is changed to a free one on the seat map; without a pick nothing is sent. */
    @Test
    public void changesSeat() {
        ActivityFillDetail fill = bookTwo(null);
        RecyclerView paxes = step(fill, FillDetailFourFragment.class).getView().findViewById(R.id.recyclerview);
        tapRow(paxes, 1);
        ShadowActivity.IntentForResult asked = startedForResult(fill);
        ActivitySelectSeat select = Robolectric.buildActivity(ActivitySelectSeat.class, asked.intent).setup().get();
        click(select.findViewById(R.id.btn_select_seat));
        assertEquals("Pilih kursi terlebih dahulu", ShadowToast.getTextOfLatestToast());
        waitFor(() -> !select.getSupportFragmentManager().getFragments().isEmpty()
                && select.getSupportFragmentManager().getFragments().get(0).getView() != null);
        RecyclerView grid = select.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lst_items);
        String seat = tapFreeSeats(grid, 1).get(0);
        click(select.findViewById(R.id.btn_select_seat));
        waitFor(() -> shadowOf(select).getResultIntent() != null);
        shadowOf(fill).receiveResult(asked.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        waitFor(() -> column(paxes, R.id.txt_kursi).get(1).equals(seat));
    }

    /** The history lists the bookings, newest first, with their trip and whether the e-ticket is issued. */
    @Test
    public void listsBookings() {
        RecyclerView rows = history(form()).findViewById(R.id.recyclerview);
        assertEquals(List.of("Menunggu Pembayaran", "E-TICKET Telah Terbit"), column(rows, R.id.txt_status));
        assertEquals(List.of("SEMARANG TAWANG (SMT)", "YOGYAKARTA (YK)"), column(rows, R.id.tv_destination));
    }

    /** An unpaid booking from the history is paid after a pay confirmation; its e-ticket opens. */
    @Test
    public void paysUnpaidBooking() {
        PaymentKAI pay = unpaid(history(form()));
        assertEquals("SEMARANG TAWANG", text(pay.getWindow().getDecorView(), R.id.txt_arrive_city));
        click(pay.findViewById(R.id.btnpay));
        dialogSaying("Yakin akan bayar booking ini?");
        press(DialogInterface.BUTTON_POSITIVE);
        pin("123456");
        next(pay, EtiketTrain.class);
    }

    /** A booking paid meanwhile, from a second screen of it, can't be cancelled from the first. */
    @Test
    public void paidBookingIsNotCancelled() {
        ActivitySearchTrain form = form();
        ActivityTrainbookHistory list = history(form);
        PaymentKAI first = unpaid(list), second = unpaid(list);
        click(second.findViewById(R.id.btnpay));
        press(DialogInterface.BUTTON_POSITIVE);
        pin("123456");
        next(second, EtiketTrain.class);
        click(first.findViewById(R.id.btncancel));
        press(DialogInterface.BUTTON_POSITIVE);
        dialogSaying("sudah dibayar, tidak dapat dibatalkan");
    }

    /** Cancelling an unpaid booking takes it off the history. */
    @Test
    public void cancelledBookingLeavesHistory() {
        ActivitySearchTrain form = form();
        PaymentKAI pay = unpaid(history(form));
        String code = text(pay.getWindow().getDecorView(), R.id.tv_order_id);
        click(pay.findViewById(R.id.btncancel));
        dialogSaying("Yakin akan batalkan booking ini?");
        press(DialogInterface.BUTTON_POSITIVE);
        dialogSaying("sudah dibatalkan");
        RecyclerView rows = history(form).findViewById(R.id.recyclerview);
        assertEquals(List.of("E-TICKET Telah Terbit"), column(rows, R.id.txt_status));
    }

    /** The issued e-ticket shows the trip and downloads its PDF, which the device's PDF viewer opens. */
    @Test
    public void downloadsETicket() throws Exception {
        ActivityTrainbookHistory list = history(form());
        tapRow(list.findViewById(R.id.recyclerview), 1);
        EtiketTrain ticket = next(list, EtiketTrain.class);
        View root = ticket.getWindow().getDecorView();
        assertEquals("E-Tiket: GAMBIR", text(root, R.id.tv_origin_toolbar));
        assertEquals("YOGYAKARTA", text(root, R.id.tv_destination_toolbar));
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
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
        java.io.File saved = new java.io.File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), open.getData().getLastPathSegment());
        String file = new String(java.nio.file.Files.readAllBytes(saved.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(file.startsWith("%PDF-"));
        assertTrue(file.contains("KODE BOOKING " + text(root, R.id.tv_booking_code)));
    }
}
