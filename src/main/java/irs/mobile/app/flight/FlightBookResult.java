/*
 * Shows one flight booking as an e-ticket screen and lets the user download its PDF. navigate puts
 * the booking into the intent, onCreate reads it back, and then initToolbar and initComponent fill
 * the header, the first flight leg and the traveller list from it. The download menu item calls
 * downlodEtiket, which fetches the ticket over Retrofit. It writes the Base64 PDF into the public
 * Downloads directory through getFileFromBase64AndSaveInSDCard and getReportPathX, then opens it
 * in a viewer app. The static helpers at the end open PDF viewers or check for one, and use no
 * activity state.
 */
package irs.mobile.app.flight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.R;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackEtiket;
import irs.mobile.app.flight.model.Flight;
import irs.mobile.app.flight.model.FlightBooking;
import irs.mobile.app.flight.model.Pessager;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FlightBookResult extends AppCompatActivity {

    /**
     * Intent key for the serialized FlightBooking. navigate writes it and onCreate reads it, so
     * the booking type must be Serializable.
     */
    public static final String EXTRA_OBJECT = "extra.data.FLIGHT_BOOKING";
    /**
     * Key for an optional Flight extra. navigate does not set it, so a caller that wants it filled
     * must put it itself.
     */
    public static final String EXTRA_OBJECT_flight = "extra.data.FLIGHT_BOOKING.flight";
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Set once in onCreate. initComponent and downlodEtiket read it without null checks, so the
     * screen needs EXTRA_OBJECT to be present.
     */
    private FlightBooking booking;
    private Flight flight;
    private AdapterPassanger adapterPassanger;
    /**
     * Backing list that AdapterPassanger is given directly. initComponent appends the travellers
     * to it before the adapter is attached.
     */
    private List<Pessager> pessagerList = new ArrayList<>();

    /**
     * Starts this screen for a booking. Only EXTRA_OBJECT is put, so on this path the flight field
     * stays null.
     */
    public static void navigate(Activity activity, FlightBooking data) {
        Intent intent = new Intent(activity, FlightBookResult.class);
        intent.putExtra(EXTRA_OBJECT, data);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_book_result);
        ButterKnife.bind(this);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        booking =(FlightBooking) getIntent().getSerializableExtra(EXTRA_OBJECT);
        flight = (Flight) getIntent().getSerializableExtra(EXTRA_OBJECT_flight);


        // Both init methods need the content view set and the ButterKnife fields bound, so they
        // run after the calls above, with the toolbar first.
        initToolbar();
        initComponent();
    }

    private void initComponent() {
        ((TextView) findViewById(R.id.tv_origin_toolbar)).setText(String.format("E-Ticket: %s", booking.flight.get(0).depart_city));
        ((TextView) findViewById(R.id.tv_destination_toolbar)).setText(booking.flight.get(0).arrive_city);
        ((TextView) findViewById(R.id.tv_order_id)).setText(String.format("Booking ID %s", booking.order_id));

        ImageView logoPes = (ImageView) findViewById(R.id.icon);
        String code = "";
        // Maps the three-letter airline code to a display name and logo. For example, "GAR" with
        // flight_num "402" later shows "Garuda 402". There is no default branch, so an unknown
        // code leaves the name empty (shown as " 402") and keeps the layout's icon. A null code
        // throws NullPointerException.
        switch (booking.airline) {
            case "AIR":
                code = "Air Asia";
                logoPes.setImageResource(R.drawable.logo_airline_airasia);
                break;
            case "GAR":
                code = "Garuda";
                logoPes.setImageResource(R.drawable.logo_airline_garuda);
                break;
            case "LIO":
                code = "Lion";
                logoPes.setImageResource(R.drawable.logo_airline_lion);
                break;
            case "CIT":
                code = "Citilink";
                logoPes.setImageResource(R.drawable.logo_airline_citilink);
                break;
            case "SRI":
                code = "Sriwijaya";
                logoPes.setImageResource(R.drawable.logo_airline_sriw);
                break;
            case "NAM":
                code = "NamAir";
                logoPes.setImageResource(R.drawable.logo_airline_nam);
                break;
            case "BAT":
                code = "Batik Air";
                logoPes.setImageResource(R.drawable.logo_airline_batik);
                break;
        }
        ((TextView) findViewById(R.id.tv_airline_code)).setText(String.format("%s %s", code, booking.flight.get(0).flight_num));
        ((TextView) findViewById(R.id.tv_time_origin)).setText(booking.flight.get(0).depart_time);
        ((TextView) findViewById(R.id.tv_date_origin)).setText( Tools.getShortFormattedDate(Tools.getShortFormattedDate_fromString(booking.flight.get(0).depart_datetime +":00")));
        ((TextView) findViewById(R.id.tv_time_destination)).setText(booking.flight.get(0).arrive_time);
        ((TextView) findViewById(R.id.tv_date_destination)).setText(Tools.getShortFormattedDate(Tools.getShortFormattedDate_fromString(booking.flight.get(0).arrive_datetime +":00")));
        ((TextView) findViewById(R.id.tv_origin_city)).setText(booking.flight.get(0).depart_city);
        ((TextView) findViewById(R.id.tv_origin_airport)).setText(booking.flight.get(0).depart_port);
        ((TextView) findViewById(R.id.tv_destination_city)).setText(booking.flight.get(0).arrive_city);
        ((TextView) findViewById(R.id.tv_destination_airport)).setText(booking.flight.get(0).arrive_port);
        ((TextView) findViewById(R.id.tv_duration)).setText(booking.flight.get(0).flight_duration);
        ((TextView) findViewById(R.id.tv_booking_code)).setText(booking.ref_number);
        // The reference number is still written into the hidden view, so making it VISIBLE again
        // shows ref_number with no other change.
        findViewById(R.id.tv_booking_code).setVisibility(View.GONE);

        // Every traveller is listed: the children and the infants as rows after the adults. They
        // go into this screen's own list, as a recreated screen gets the same booking object.
        pessagerList.addAll(booking.travellers.adult);
        pessagerList.addAll(booking.travellers.child);
        pessagerList.addAll(booking.travellers.infant);
        // The list is filled before setAdapter, so the first layout pass already has every
        // traveller row.
        adapterPassanger = new AdapterPassanger(this, pessagerList);
        recyclerview.setAdapter(adapterPassanger);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Turned off so that, inside a scrolling parent, the list moves with the parent instead of
        // scrolling on its own.
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    /**
     * Uses the layout's Toolbar as the action bar, with no title and an up arrow. It then colours
     * the toolbar and the system bars with the primary colour stored in SharePref.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Color.parseColor throws IllegalArgumentException when the stored string is not in a form
        // it accepts, such as "#RRGGBB".
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_download, menu);
        // Recolours the inflated menu icons white to match the coloured toolbar.
        Tools.changeMenuIconColor(menu, getResources().getColor(R.color.white));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The up arrow is routed through onBackPressed. Both branches still fall through to super,
        // and its result is what gets returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }else if (id == R.id.download){
            // This only starts the asynchronous request; the outcome is handled later in the
            // Retrofit callback.
            downlodEtiket();


        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Requests the e-ticket for this booking's order_id, sending the stored server id and the
     * signed-in Firebase user's uid. getCurrentUser() returns null when nobody is signed in, and
     * the chained getUid() then throws. Only the first ticket in the response is saved and opened.
     * Failures and unsuccessful responses are only logged, and the user sees nothing.
     */
    public void downlodEtiket(){
        Call<CallbackEtiket> call  = RestAdapter.createAPI().getEtikets
                (
                        SharePref.getInstance().getServer_id(),
                        FirebaseAuth.getInstance().getCurrentUser().getUid(),
                        booking.order_id
                );
        // On Android, Retrofit delivers these callbacks on the main thread, so onResponse may
        // start an activity directly.
        call.enqueue(new Callback<CallbackEtiket>() {
            @Override
            public void onResponse(Call<CallbackEtiket> call, Response<CallbackEtiket> response) {
                // body() is null for a non-2xx response or an empty body; that case only logs
                // "NULL".
                CallbackEtiket resp = response.body();
                if (resp != null){
                    if (resp.success){
                        GetFilePathAndStatus filStatus = null;
                        // A ticket with an empty number is saved under "tiket_" plus the current
                        // date formatted by Tools; otherwise the ticket number is the name, so
                        // "123" becomes Downloads/123.pdf. An empty tickets list throws
                        // IndexOutOfBoundsException here. Downloading the same number again
                        // overwrites the earlier file.
                        if (resp.tickets.get(0).ticket_number.isEmpty()){
                            filStatus = getFileFromBase64AndSaveInSDCard(resp.tickets.get(0).ticket_pdf,"tiket_" +Tools.getFormattedDateFlight(new Date()),"pdf");
                        }else{
                            filStatus = getFileFromBase64AndSaveInSDCard(resp.tickets.get(0).ticket_pdf,resp.tickets.get(0).ticket_number,"pdf");
                        }

                        Log.v("IRSTIKET",filStatus.filePath);
                        // Nothing is opened when writing failed, for example for a ticket number
                        // containing a path separator.
                        if(filStatus.filStatus) {
                            Intent target = new Intent(Intent.ACTION_VIEW);
                            Uri apkURI = null;
                            // From API 24, a content URI from the FileProvider registered as
                            // "<package>.provider" is used. Each activity returned by
                            // queryIntentActivities for target gets read and write access to it.
                            // Older versions pass a plain file URI.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                apkURI = FileProvider.getUriForFile(FlightBookResult.this,
                                        FlightBookResult.this
                                                .getPackageName() + ".provider", new File(filStatus.filePath));
                                List<ResolveInfo> resInfoList = FlightBookResult.this.getPackageManager()
                                        .queryIntentActivities(target, PackageManager.MATCH_DEFAULT_ONLY);
                                for (ResolveInfo resolveInfo : resInfoList) {
                                    String packageName = resolveInfo.activityInfo.packageName;
                                    FlightBookResult.this.grantUriPermission(packageName, apkURI,
                                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                }
                            } else {
                                apkURI = Uri.fromFile(new File(filStatus.filePath));
                            }
                            target.setDataAndType(apkURI, PDF_MIME_TYPE);
                            // setFlags comes first because it replaces all flags, and the addFlags
                            // calls then add to it. NEW_TASK starts the viewer in its own task.
                            // The read grant lets it open a content URI, and NO_HISTORY drops it
                            // from the back stack once the user leaves it.
                            target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            target.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            // Throws ActivityNotFoundException when no installed app handles
                            // application/pdf.
                            startActivity(target);
                        }

                    }else{
                        Log.v("IRSTIKET","tiket false");
                    }
                }else{
                    Log.v("IRSTIKET","NULL");
                }
            }

            @Override
            public void onFailure(Call<CallbackEtiket> call, Throwable t) {
                // String.valueOf turns a Throwable without a message into the text "null" for the
                // log call.
                Log.v("IRSTIKET",String.valueOf(t.getMessage()));
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Decodes Base64 data and saves it as a file in the public Downloads directory.
     *
     * @param base64Data      encoded data in Base 64 format in String
     * @param fileName      name to set to the file.
     * @param ext      extension of the file.
     * @return status of the operation.
     */
    public static GetFilePathAndStatus getFileFromBase64AndSaveInSDCard(String base64Data, String fileName,String ext) {
        GetFilePathAndStatus getFilePathAndStatus = new GetFilePathAndStatus();

        ReportPath reportPath = new ReportPath();
        try {
            // Flag 0 is Base64.DEFAULT. Malformed input raises IllegalArgumentException, which
            // propagates to the caller because only IOException is caught below.
            byte[] pdfAsBytes = Base64.decode(base64Data, 0);

            reportPath = getReportPathX(fileName,ext);
            // Canonical paths resolve ".", ".." and links. A name such as "../x" or "a/b"
            // therefore gives a parent other than Downloads, is rejected with IOException, and is
            // reported as filStatus false.
            File targetFile = new File(reportPath.filePath).getCanonicalFile();
            File baseDir = reportPath.file.getCanonicalFile();
            if (!baseDir.equals(targetFile.getParentFile())) {
                throw new IOException("Invalid file name: " + fileName);
            }
            FileOutputStream os;
            // append is false, so an existing file with the same name is truncated and replaced.
            os = new FileOutputStream(reportPath.filePath, false);
            try {
                os.write(pdfAsBytes);

                os.flush();
            } finally {
                os.close();
            }
            getFilePathAndStatus.filStatus = true;
            getFilePathAndStatus.filePath = reportPath.filePath;
            // file holds the Downloads directory, not the written file; filePath is the full path
            // of the file.
            getFilePathAndStatus.file = reportPath.file;
            return getFilePathAndStatus;

        } catch (IOException e) {
            e.printStackTrace();
            // Every IOException here comes after getReportPathX has run, so the caller still gets
            // the intended path, for example for the log line in downlodEtiket.
            getFilePathAndStatus.filStatus = false;
            getFilePathAndStatus.filePath = reportPath.filePath;
            getFilePathAndStatus.file = reportPath.file;
            return getFilePathAndStatus;
        }
    }


    /**
     * Builds the path filename.extension inside the public Downloads directory and creates that
     * directory if it is missing, but does not create the file. For example, ("123", "pdf") gives
     * <Downloads>/123.pdf. The name is joined as given; getFileFromBase64AndSaveInSDCard is the
     * one that rejects separators.
     */
    public static ReportPath getReportPathX(String filename,String extension) {
        // Get the public Downloads directory.
        ReportPath reportPath = new ReportPath();

        File mediaStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // The result of mkdirs is not checked. If it fails, the later FileOutputStream raises
            // the IOException instead.
            mediaStorageDir.mkdirs();
        }
        // Create a media file name
        String mediaFile;
        mediaFile = mediaStorageDir.getAbsolutePath() + "/" + filename + "."+extension;



        reportPath.file = mediaStorageDir;
        reportPath.filePath = mediaFile;
        return reportPath;
    }


    /**
     * Returned by getFileFromBase64AndSaveInSDCard. filStatus tells whether the bytes were
     * written, filePath is the target file's path, and file is the directory that holds it.
     */
    public static class GetFilePathAndStatus{
        public File file;
        public String filePath;
        public boolean filStatus;

    }

    /**
     * Output of getReportPathX: the Downloads directory and the full target path inside it.
     */
    public static class ReportPath{
        public File file;
        public String filePath;

    }

    /**
     * MIME types and the Google Drive viewer prefix used to open PDF documents.
     */
    private static final String HTML_MIME_TYPE = "text/html";
    /**
     * Data type for each intent here that views a PDF file: the download viewer, openPDF and
     * isPDFSupported.
     */
    private static final String PDF_MIME_TYPE = "application/pdf";
    /**
     * openPDFThroughGoogleDrive appends the document address to this prefix.
     */
    private static final String GOOGLE_DRIVE_PDF_READER_PREFIX = "http://drive.google.com/viewer?url=";

    /**
     * Tag for LOG.
     */
    private static final String TAG = "PDFTools";

    /**
     * Opens a document through the Google Drive viewer.
     *
     * @param context android context.
     * @param documentUrl url of the document.
     */
    public static void openPDFThroughGoogleDrive(Context context, String documentUrl){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The document URL is appended as given, without URL encoding. The intent is typed as HTML
        // because it opens a web page rather than a file.
        intent.setDataAndType(Uri.parse(GOOGLE_DRIVE_PDF_READER_PREFIX+documentUrl), HTML_MIME_TYPE);
        context.startActivity(intent);
    }

    /**
     *
     *
     * <P>You can create an {@link Uri} suitable for this method,
     * with the {@link Uri#fromFile(File)}.
     * @param fileWithinMnt uri of the file.
     * @param context android context.
     */
    public static final void openPDF(Context context, Uri fileWithinMnt) {
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        pdfIntent.setDataAndType(fileWithinMnt, PDF_MIME_TYPE);
        pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(pdfIntent);
    }

    /**
     *
     * <P>Determine if a pdf file can be shown in this device.
     * This is done looking for pdf readers.</P>
     *
     * @param context android context.
     * @return {@code true} if this device can handle pdfs,otherwise {@code false}.
     */
    public static boolean isPDFSupported(Context context){
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        // test.pdf need not exist, because intent resolution matches only the action, URI scheme
        // and MIME type.
        pdfIntent.setDataAndType(Uri.fromFile(new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "test.pdf")), PDF_MIME_TYPE);
        int list = context.getPackageManager().queryIntentActivities(pdfIntent, PackageManager.MATCH_DEFAULT_ONLY).size();
        // true when at least one activity can view the PDF intent.
        return  list > 0;
    }




}
