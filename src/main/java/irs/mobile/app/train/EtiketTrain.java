/*
 * Shows a booked train ticket and lets the user download its e-ticket as a PDF. navigate puts a
 * BookingResponse in the Intent, onCreate reads it back, and initcomponent fills the header, price
 * and passenger list from it. The download menu item calls downlodEtiket, which requests the
 * ticket for the booking's order_id as base64 text. The text is written into the public Downloads
 * folder by getFileFromBase64AndSaveInSDCard and getReportPathX, and the result is opened in a PDF
 * viewer. The two static helpers report failure through a status holder rather than throwing
 * IOException.
 */
package irs.mobile.app.train;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.R;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackTrainEtiket;
import irs.mobile.app.train.model.Paxes;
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

public class EtiketTrain extends AppCompatActivity {
    /**
     * Extra key shared by navigate, which writes the booking, and onCreate, which reads it; both
     * must use the same key.
     */
    private static final String EXTRA_OBJECT = "key.EXTRA_OBJECT";
    /**
     * Assigned once in onCreate; initcomponent and downlodEtiket read it without a null check.
     */
    BookingResponse bookingResponse;
    private AdapterTrainPassangerEticket mAdapter;
    private List<Passenger> passengerList = new ArrayList<>();
    private AdapterTrainPaxes adapterTrainPaxes;

    @BindView(R.id.tv_origin_toolbar)
    TextView tvOriginToolbar;
    @BindView(R.id.tv_destination_toolbar)
    TextView tvDestinationToolbar;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.txt_train)
    TextView txtTrain;
    @BindView(R.id.txt_depart_date)
    TextView txtDepartDate;
    @BindView(R.id.txt_code_origin)
    TextView txtCodeOrigin;
    @BindView(R.id.txt_depart_city)
    TextView txtDepartCity;
    @BindView(R.id.txt_depart_time)
    TextView txtDepartTime;
    @BindView(R.id.txt_code_destination)
    TextView txtCodeDestination;
    @BindView(R.id.txt_arrive_city)
    TextView txtArriveCity;
    @BindView(R.id.txt_arrive_time)
    TextView txtArriveTime;
    @BindView(R.id.tv_booking_code)
    TextView tvBookingCode;
    @BindView(R.id.txt_totalharga)
    TextView txtTotalharga;
    @BindView(R.id.lay_btnShare)
    LinearLayout layBtnShare;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.txt_lamaperjalanan)
    TextView txtLamaperjalanan;


    /**
     * Starting the screen any other way leaves bookingResponse null, because onCreate only looks
     * under EXTRA_OBJECT.
     */
    public static void navigate(Activity activity, BookingResponse bookingResponse) {
        Intent intent = new Intent(activity, EtiketTrain.class);
        intent.putExtra(EXTRA_OBJECT, bookingResponse);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_etiket_train);
        // Must follow setContentView, since binding looks the ids up in the window's views and
        // throws if any is missing.
        ButterKnife.bind(this);
        // The cast yields null when the extra is absent, and initcomponent then fails on its first
        // field access; initcomponent therefore has to run after this assignment.
        bookingResponse = (BookingResponse) getIntent().getSerializableExtra(EXTRA_OBJECT);
        initToolbar();
        initcomponent();
    }

    private void initToolbar() {
        // This local refers to the same view as the bound toolbar field.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Color.parseColor throws IllegalArgumentException if the stored primary colour string is
        // not a colour it can parse, such as "#RRGGBB".
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download, menu);
        Tools.changeMenuIconColor( menu, getResources().getColor(R.color.white));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home behaves like the back button; both branches still pass the item on to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }else if (id == R.id.download) {
            downlodEtiket();
        }

        return super.onOptionsItemSelected(item);
    }

    private void initcomponent() {

        // For example, order_id 123 gives "Booking ID 123", and trainname "Argo" with noka "7"
        // gives "Argo (7)" on the next lines.
        tvOriginToolbar.setText(String.format("E-Tiket: %s", bookingResponse.stasiunoriginname));
        tvDestinationToolbar.setText(bookingResponse.stasiundestname);
        tvOrderId.setText(String.format("Booking ID %s", bookingResponse.order_id));
        txtTrain.setText(String.format("%s (%s)", bookingResponse.trainname, bookingResponse.noka));
        txtDepartDate.setText(bookingResponse.departdatetime);
        txtDepartCity.setText(bookingResponse.stasiunoriginname);
        txtArriveCity.setText(bookingResponse.stasiundestname);
        txtCodeOrigin.setText(bookingResponse.org);
        txtCodeDestination.setText(bookingResponse.des);
        // The departure time view shows the same departdatetime string as the date view above.
        txtDepartTime.setText(bookingResponse.departdatetime);
        txtArriveTime.setText(bookingResponse.arrivaldatetime);
        tvBookingCode.setText(bookingResponse.bookingcode);
        txtTotalharga.setText(Tools.getFormattedPrice(bookingResponse.totalamount, this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Rows come from bookingResponse.paxes, the passenger list carried in the booking itself.
        adapterTrainPaxes = new AdapterTrainPaxes(this, bookingResponse.paxes);
        adapterTrainPaxes.setOnItemClickListener(new AdapterTrainPaxes.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Paxes obj, int pos) {

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapterTrainPaxes);

    }


    public void downlodEtiket() {

        // The request is keyed by the server id from SharePref, the signed-in Firebase user's uid
        // and the booking's order_id; getCurrentUser returns null when nobody is signed in, so
        // this line then throws.
        Call<CallbackTrainEtiket> callTrainEtiketDownload = RestAdapter.createAPI().getKAITiket(SharePref.getInstance().getServer_id(), FirebaseAuth.getInstance().getCurrentUser().getUid(), bookingResponse.order_id);

        // enqueue returns at once, and the callbacks run later on the main thread, which is why
        // they may call startActivity.
        callTrainEtiketDownload.enqueue(new Callback<CallbackTrainEtiket>() {
            @Override
            public void onResponse(Call<CallbackTrainEtiket> call, Response<CallbackTrainEtiket> response) {
                // Retrofit gives a null body for a non-2xx response, which ends in the "NULL" log
                // below.
                CallbackTrainEtiket etiketX = response.body();
                if (etiketX != null) {
                    if (etiketX.success) {

                        // The name is "tiketKAI_" plus the current time as formatted by Tools,
                        // plus ".pdf". Two downloads that format to the same string write the same
                        // file, and the second overwrites the first.
                        GetFilePathAndStatus filePathX = getFileFromBase64AndSaveInSDCard(etiketX.tiket, "tiketKAI_" + Tools.getFormattedSimpleDateTrain(new Date()), "pdf");

                        Log.v("IRSTIKET",filePathX.filePath);
                        if(filePathX.filStatus){

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri apkURI = null;

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // From Android N on, the file is shared through the FileProvider and every viewer gets access
                                apkURI = FileProvider.getUriForFile(
                                        EtiketTrain.this,
                                        getPackageName() + ".provider",
                                        new File(filePathX.filePath));

                                // Each activity that resolves this intent gets read and write
                                // access to the URI.
                                List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                for (ResolveInfo resolveInfo : resInfoList) {
                                    String packageName = resolveInfo.activityInfo.packageName;
                                    grantUriPermission(packageName, apkURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                }
                            } else {
                                apkURI = Uri.fromFile(new File(filePathX.filePath));
                            }

                            // Setting the PDF MIME type means only viewers that accept PDFs match
                            // the intent.
                            intent.setDataAndType(apkURI, "application/pdf");

                            // setFlags replaces every earlier flag, so it has to come before the
                            // addFlags calls. NO_HISTORY keeps the viewer off the back stack once
                            // the user leaves it. If no activity handles the intent, startActivity
                            // throws ActivityNotFoundException.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            startActivity(intent);

                        }


                    } else {
                        // The server reported failure; this is only logged, and the screen shows
                        // nothing to the user.
                        Log.v("IRSTIKET", "tiket false");

                    }
                } else {
                    Log.v("IRSTIKET", "NULL");

                }

            }

            @Override
            public void onFailure(Call<CallbackTrainEtiket> call, Throwable t) {

                // String.valueOf turns a null message into "null", so Log.v always gets a string.
                Log.v("IRSTIKET", String.valueOf(t.getMessage()));


            }
        });


    }

    /**
     * Result of a save attempt. filStatus is true only after the bytes were written and the stream
     * closed. filePath is the full target path, and file is the Downloads directory, not the PDF
     * itself.
     */
    public static class GetFilePathAndStatus {
        public boolean filStatus;
        public String filePath;
        public File file;

    }

    /**
     * filePath is the complete file path, and file is its parent directory.
     */
    public static class ReportPath {
        public String filePath;
        public File file;

    }

    /**
     * Only IOException is caught. An IllegalArgumentException from Base64.decode on malformed text
     * reaches the caller.
     */
    public static GetFilePathAndStatus getFileFromBase64AndSaveInSDCard(String fileAsBase64, String fileName, String extFile) {

        GetFilePathAndStatus getFilePathAndStatus=new GetFilePathAndStatus();
        // A default holder is created so the failure branch can read its fields even if
        // getReportPathX never ran.
        ReportPath reportDownloadPath=new ReportPath();

        try {
            byte[] fileAsBytes = Base64.decode(fileAsBase64, Base64.DEFAULT);
            reportDownloadPath = getReportPathX(fileName, extFile);

            FileOutputStream os;
            // The false flag truncates any existing file with the same name instead of appending
            // to it.
            os = new FileOutputStream(reportDownloadPath.filePath, false);
            try {
                os.write(fileAsBytes);
                os.flush();
            } finally {
                // close runs whether or not write or flush throws.
                os.close();
            }

            getFilePathAndStatus.filStatus=true;
            getFilePathAndStatus.filePath=reportDownloadPath.filePath;
            getFilePathAndStatus.file=reportDownloadPath.file;
            // Success returns here, so the code after the catch runs only on IOException.
            return getFilePathAndStatus;

        } catch (IOException e) {
            e.printStackTrace();

        }

        // IOException can only come from opening, writing or closing the stream, all after
        // getReportPathX, so filePath here is the intended target even though nothing usable was
        // written.
        getFilePathAndStatus.filStatus=false;
        getFilePathAndStatus.filePath=reportDownloadPath.filePath;
        getFilePathAndStatus.file=reportDownloadPath.file;

        return getFilePathAndStatus;
    }


    /**
     * Builds the target path without creating the file. For example, ("tiketKAI_a", "pdf") gives
     * "<Downloads>/tiketKAI_a.pdf".
     */
    public static ReportPath getReportPathX(String fileName, String fileExt) {
        ReportPath path=new ReportPath();
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "");
        if (!file.exists()) {
            // mkdirs's result is ignored. If the directory still doesn't exist, opening the stream
            // later throws FileNotFoundException, which the caller catches as an IOException.
            file.mkdirs();
        }


        String reporDownlodtPath = file.getAbsolutePath() + "/" + fileName + "." + fileExt;
        path.filePath=reporDownlodtPath;
        // The directory is stored, not the file; GetFilePathAndStatus.file inherits that.
        path.file=file;

        return path;
    }


}
