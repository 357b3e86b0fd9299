/*
 * Shows a flight booking passed in through an Intent and takes payment for it in two server
 * requests. onCreate reads the FlightBooking extra, creates the IRS helper and fixes
 * idtrx_payment, then initComponent fills the views from booking.flight, booking.travellers and
 * booking.price_detail. Tapping the pay button runs bayar, which sends a request with jenistrx "5"
 * for the booking's order_id. On success, payment shows the returned message in a PIN dialog, and
 * confirming it sends a second request with jenistrx "6" under idtrx_payment. Only a successful
 * second request moves on to FlightBookResult.
 */
package irs.mobile.app.flight;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.balysv.materialripple.MaterialRippleLayout;

import irs.mobile.app.Appfunction;
import irs.mobile.app.R;
import irs.mobile.app.connection.callbacks.CallbackTrxpulsaPPOB;
import irs.mobile.app.flight.model.Flight;
import irs.mobile.app.flight.model.FlightBooking;
import irs.mobile.app.flight.model.Pessager;
import irs.mobile.app.model.TransactionPulsaPPOB;
import irs.mobile.app.utils.IRS;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * The booking, the IRS helper and idtrx_payment are shared by the click handler, the dialog and
 * the callbacks. The view fields are null until ButterKnife.bind runs in onCreate.
 */
public class PaymentBooking  extends AppCompatActivity {

    @BindView(R.id.icon)
    ImageView icon;
    private Flight flight;
    private List<Pessager> pessagerList = new ArrayList<>();
    private AdapterPassanger adapterPassanger;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.txt_kelas)
    TextView txtKelas;
    @BindView(R.id.txt_code_origin)
    TextView txtCodeOrigin;
    @BindView(R.id.txt_code_destination)
    TextView txtCodeDestination;
    @BindView(R.id.txt_depart_time)
    TextView txtDepartTime;
    @BindView(R.id.txt_origin)
    TextView txtOrigin;
    @BindView(R.id.txtwaktuperjalanan)
    TextView txtwaktuperjalanan;
    @BindView(R.id.txttransit)
    TextView txttransit;
    @BindView(R.id.txt_arrive_time)
    TextView txtArriveTime;
    @BindView(R.id.txt_destination)
    TextView txtDestination;
    @BindView(R.id.layout_pergi)
    LinearLayout layoutPergi;
    @BindView(R.id.title_pulang)
    TextView titlePulang;
    @BindView(R.id.txt_kelas_pulang)
    TextView txtKelasPulang;
    @BindView(R.id.txt_code_origin_pulang)
    TextView txtCodeOriginPulang;
    @BindView(R.id.txt_code_destination_pulang)
    TextView txtCodeDestinationPulang;
    @BindView(R.id.icon_pulang)
    ImageView iconPulang;
    @BindView(R.id.txt_depart_time_pulang)
    TextView txtDepartTimePulang;
    @BindView(R.id.txt_origin_pulang)
    TextView txtOriginPulang;
    @BindView(R.id.txtwaktuperjalanan_pulang)
    TextView txtwaktuperjalananPulang;
    @BindView(R.id.txttransit_pulang)
    TextView txttransitPulang;
    @BindView(R.id.txt_arrive_time_pulang)
    TextView txtArriveTimePulang;
    @BindView(R.id.txt_destination_pulang)
    TextView txtDestinationPulang;
    @BindView(R.id.layout_pulang)
    LinearLayout layoutPulang;
    @BindView(R.id.txt_harga_dewasa)
    TextView txtHargaDewasa;
    @BindView(R.id.lay_dewasa)
    LinearLayout layDewasa;
    @BindView(R.id.txt_harga_anak)
    TextView txtHargaAnak;
    @BindView(R.id.lay_anak)
    LinearLayout layAnak;
    @BindView(R.id.txt_harga_infant)
    TextView txtHargaInfant;
    @BindView(R.id.lay_infant)
    LinearLayout layInfant;
    @BindView(R.id.txt_harga_total)
    TextView txtHargaTotal;
    @BindView(R.id.lay_total)
    LinearLayout layTotal;
    @BindView(R.id.btnbayar)
    Button btnbayar;

    /**
     * Bound to btnbayar. It asks irs.generateIdTrx for a new id on every tap. The hash is the MD5
     * of idtrx, order_id, the pin value "*" and the product code, joined in that order. Keep it in
     * step with the fields set above.
     */
    @OnClick(R.id.btnbayar)
    void bayar(){
        String idtrx = irs.generateIdTrx();
        TransactionPulsaPPOB ppob = new TransactionPulsaPPOB();
        ppob.jenistrx = "5";
        ppob.idtrx = idtrx;
        ppob.tujuan = booking.order_id;
        ppob.kodeproduk = "PSWT";
        ppob.pin = "*";
        ppob.hash = Appfunction.md5(idtrx + booking.order_id +"*"+ "PSWT");

        // A successful response passes its message on to payment. A failed response or a thrown
        // error goes to irs.infoGagal, and no dialog opens.
        irs.SendTransaction(ppob,new IRS.Trx_OnSukses() {
            @Override
            public void onTaskComplete(CallbackTrxpulsaPPOB ppob) {
                if (ppob.success){
                    payment(ppob.msg);
                }else {
                    irs.infoGagal(ppob.msg);
                }
            }
        },new IRS.Trx_onFailure() {
            @Override
            public void onTaskComplete(Throwable throwable) {
                irs.infoGagal(throwable.getMessage());
            }
        });
    }
    /**
     * Builds the confirmation dialog from the first request's message plus a PIN field. The custom
     * title view replaces the plain title, and its header takes the primary colour from SharePref.
     * The PIN is not checked here, so an empty field is sent as an empty string.
     */
    private void payment(String msg) {
        LayoutInflater factory = LayoutInflater.from(this);
        final View pin = factory.inflate(R.layout.layoutpintrx, null);
        final EditText userInputDialogEditText = (EditText) pin.findViewById(R.id.txtpindialog);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = factory.inflate(R.layout.titledialog,null);

        LinearLayout head = (LinearLayout)view.findViewById(R.id.header);
        head.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));

        builder.setCustomTitle(view);
        // The question comes first, followed by the server message on a new line.
        String msgs = "Yakin akan bayar?\n"+msg;
        builder.setTitle("Konfirmasi")
                .setMessage(""+msgs)
                .setIcon(R.drawable.ic_info_black_24dp)
                .setView(pin)


                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The field is read only when Ya is pressed, so the current text is what
                        // gets sent.
                        String e = userInputDialogEditText.getText().toString();
                        TransactionPulsaPPOB ppob = new TransactionPulsaPPOB();
                        ppob.jenistrx = "6";
                        // This is idtrx_payment, set once in onCreate, not a fresh id. Pressing Ya
                        // again after a failure reuses it. The hash keeps bayar's order, with the
                        // typed PIN in place of "*".
                        ppob.idtrx = idtrx_payment;
                        ppob.tujuan = booking.order_id;
                        ppob.kodeproduk = "PSWT";
                        ppob.pin = e;
                        ppob.hash = Appfunction.md5(idtrx_payment + booking.order_id +e+ "PSWT");

                        irs.SendTransaction(ppob,new IRS.Trx_OnSukses() {
                            @Override
                            public void onTaskComplete(CallbackTrxpulsaPPOB ppob) {
                                if (ppob.success){
                                    // Only this branch leaves the screen. The activity finishes
                                    // after handing the booking on, so Back does not return to the
                                    // payment step.
                                    FlightBookResult.navigate(PaymentBooking.this,booking);
                                    finish();
                                    
                                }else {
                                    irs.infoGagal(ppob.msg);
                                }
                            }
                        },new IRS.Trx_onFailure() {
                            @Override
                            public void onTaskComplete(Throwable throwable) {
                                irs.infoGagal(throwable.getMessage());
                            }
                        });
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    // The listener is empty. The button still closes the dialog by default, and
                    // nothing is sent.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
        dialog.show();

        // The message view exists only after show() has built the dialog's content, so this lookup
        // must follow show().
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        textView.setTypeface(Typeface.MONOSPACE);
        pin.startAnimation(AnimationUtils.loadAnimation(this,R.anim.slide_up_linear));

        // The close ripple sits inside the custom title view and dismisses the dialog like No
        // does.
        MaterialRippleLayout rip = (MaterialRippleLayout)view.findViewById(R.id.ripclose);
        rip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;

    public static final String EXTRA_OBJECT = "extra.data.FLIGHT_BOOKING";
    public static final String EXTRA_OBJECT_flight = "extra.data.FLIGHT_BOOKING.flight";

    private FlightBooking booking;
    @BindView(R.id.txtdewasa)
    TextView txtdewasa;
    @BindView(R.id.txtanak)
    TextView txtanak;
    @BindView(R.id.txtinfant)
    TextView txtinfant;
    @BindView(R.id.tv_booking_code)
    TextView tvBookingCode;
    IRS irs;
    /**
     * Transaction id for the PIN-confirmed request. It is set once per activity instance and
     * shared by every press of Ya.
     */
    String idtrx_payment;
    /**
     * Puts the booking under EXTRA_OBJECT and finishes the calling activity, so Back from here
     * skips it.
     */
    public static void navigate(Activity activity, FlightBooking booking) {
        Intent i = new Intent(activity, PaymentBooking.class);
        i.putExtra(EXTRA_OBJECT, booking);
        activity.startActivity(i);
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_booking);

        // Binding must come before initComponent, which writes to the bound fields.
        ButterKnife.bind(this);
        irs = new IRS(this, this);
        idtrx_payment = irs.generateIdTrx();
        booking = (FlightBooking) getIntent().getSerializableExtra(EXTRA_OBJECT);
        flight = (Flight) getIntent().getSerializableExtra(EXTRA_OBJECT_flight);

        initToolbar();
        initComponent();
    }

    /**
     * The title is cleared because the route goes into tv_origin_toolbar and
     * tv_destination_toolbar. The SharePref colour string must be parseable by Color.parseColor,
     * or it throws IllegalArgumentException.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());
    }

    /**
     * Fills only the outbound views. booking.flight must not be empty. The first segment gives
     * departure port, city, time and flight number, and the last segment gives arrival port, city
     * and time. For segments A-B and B-C, the screen shows A to C with "1 Transit".
     */
    private void initComponent() {
        ((TextView) findViewById(R.id.tv_origin_toolbar)).setText(String.format("%s", booking.flight.get(0).depart_city));
        ((TextView) findViewById(R.id.tv_destination_toolbar)).setText(booking.flight.get(0).arrive_city);
        ((TextView) findViewById(R.id.tv_order_id)).setText(String.format("Booking ID %s", booking.order_id));

        txtCodeOrigin.setText(booking.flight.get(0).depart_port);
        txtCodeDestination.setText(booking.flight.get(booking.flight.size()-1).arrive_port);
        tvBookingCode.setText(booking.ref_number);
        String namalaskapai = booking.airline;
        // Maps the airline code to a logo and a display name. An unknown code leaves the icon
        // unchanged and shows the raw code. A null code throws NullPointerException at this
        // switch.
        switch (namalaskapai) {
            case "AIR":
                icon.setImageResource(R.drawable.logo_airline_airasia);
                namalaskapai = "Air Asia";
                break;
            case "GAR":
                icon.setImageResource(R.drawable.logo_airline_garuda);
                namalaskapai = "Garuda";
                break;
            case "LIO":
                icon.setImageResource(R.drawable.logo_airline_lion);
                namalaskapai = "Lion";
                break;
            case "CIT":
                icon.setImageResource(R.drawable.logo_airline_citilink);
                namalaskapai = "Citylink";
                break;
            case "SRI":
                icon.setImageResource(R.drawable.logo_airline_sriw);
                namalaskapai = "Sriwijaya";
                break;
            case "NAM":
                icon.setImageResource(R.drawable.logo_airline_nam);
                namalaskapai = "NamAir";
                break;
            case "BAT":
                icon.setImageResource(R.drawable.logo_airline_batik);
                namalaskapai = "Batik Air";
                break;
        }

        title.setText(String.format("%s-%s", namalaskapai, booking.flight.get(0).flight_num));

        txtDepartTime.setText(booking.flight.get(0).depart_time);
        txtArriveTime.setText(booking.flight.get(booking.flight.size() - 1).arrive_time);
        txtOrigin.setText(booking.flight.get(0).depart_city);
        txtDestination.setText(booking.flight.get(booking.flight.size() - 1).arrive_city);
        // The count is segments minus one, so three segments show "2 Transit" and one segment
        // shows "Langsung".
        if (booking.flight.size() > 1) {
            txttransit.setText(String.format("%d Transit", booking.flight.size() - 1));
        } else {
            txttransit.setText("Langsung");
        }
        String kelas;
        // With several segments, only the first and last durations are joined with a space.
        // Durations d1, d2, d3 show as "d1 d3".
        if (booking.flight.size() > 1) {
            kelas = booking.flight.get(0).flight_duration + " " + booking.flight.get(booking.flight.size() - 1).flight_duration;
        } else {
            kelas = booking.flight.get(0).flight_duration;
        }
        txtwaktuperjalanan.setText(kelas);
        txtdewasa.setText(String.format("Dewasa (%d Orang)",booking.travellers.adult.size()));
        txtanak.setText(String.format("Anak (%d Orang)",booking.travellers.child.size()));
        txtinfant.setText(String.format("Infant (%d Orang)",booking.travellers.infant.size()));
        // Each row is the per-person total times the head count, so 500000 with 2 adults shows
        // 1000000 formatted. Child and infant rows are set only when their count is above zero.
        // The grand total comes from total_fare, not from these rows.
        txtHargaDewasa.setText(Tools.getFormattedPrice(booking.price_detail.adult.total*booking.travellers.adult.size(),this));
        if (booking.travellers.child.size()>0){
            txtHargaAnak.setText(Tools.getFormattedPrice(booking.price_detail.child.total*booking.travellers.child.size(),this));
        }
        if (booking.travellers.infant.size()>0){
            txtHargaInfant.setText(Tools.getFormattedPrice(booking.price_detail.infant.total*booking.travellers.infant.size(),this));
        }
        txtHargaTotal.setText(Tools.getFormattedPrice(booking.total_fare,this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through onBackPressed, and any other item shows its title as a toast. The
        // superclass result is returned either way.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
