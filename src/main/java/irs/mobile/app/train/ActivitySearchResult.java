/*
 * Loads train schedules for the search passed in by the calling screen and lists them, lets the
 * user change the travel date, and opens a booking summary for a chosen train. getSchedule is the
 * single fetch path: it clears the list, cancels any earlier request and enqueues a Retrofit call,
 * and both callbacks drop results from calls that are no longer current. Date changes arrive from
 * DateSelectActivity through onActivityResult or from the calendar popup through onDayClick, and
 * both update searchModel before fetching again. Selecting a row opens a bottom popup whose button
 * stores the schedule in trainBook and starts ActivityFillDetail; the popups all share the one
 * slideDialog field.
 */
package irs.mobile.app.train;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.BaseApp;
import irs.mobile.app.R;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.train.api.CallbackTrain.Callback_KAI_Search;
import irs.mobile.app.train.model.TrainSchedule;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements RobotoCalendarListener so that taps in the calendar popup built in the date_linear
 * handler come back to onDayClick.
 */
public class ActivitySearchResult extends AppCompatActivity implements RobotoCalendarView.RobotoCalendarListener{

    /**
     * Same key for the incoming TrainSearchModel and the TrainBook sent to ActivityFillDetail, so
     * the receiving screen has to read this exact key.
     */
    private static final String EXTRA_OBJECT = "key.EXTRA_OBJECT";
    /**
     * Created in onCreate and holding the same searchModel reference, so later date changes made
     * to searchModel are also seen through trainBook; trainSchedule is set only when the user
     * confirms a train.
     */
    private TrainBook trainBook;
    private TrainSearchModel searchModel;
    private RecyclerView recyclerView;
    private AdapterSearchResult adapterSearchResult;
    /**
     * Most recent schedule request; the callbacks compare their call with it to ignore responses
     * from superseded searches.
     */
    private Call<Callback_KAI_Search> scheduleCall;
    TextView jmlschedule;
    AVLoadingIndicatorView indicatorView;
    /**
     * One field shared by every popup; each new popup overwrites it, so dismiss handlers and
     * onDayClick act on whichever dialog was created last.
     */
    Dialog slideDialog;

    /**
     * Request code that onActivityResult checks to recognise a reply from DateSelectActivity.
     */
    private static final int ReqCodeDate = 5050;

    LinearLayout filter_linear,date_linear;
    ImageView cancel;
    LinearLayout sort_linear;

    // activity transition
    public static void navigate(Activity activity, TrainSearchModel obj) {
        // The extra is read back with getSerializableExtra, so the passed model has to be
        // Serializable.
        Intent i = new Intent(activity, ActivitySearchResult.class);
        i.putExtra(EXTRA_OBJECT, obj);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        // If the extra is missing this is null, and initcomponent then fails on
        // searchModel.origin.
        searchModel = (TrainSearchModel) getIntent().getSerializableExtra(EXTRA_OBJECT);
        // Resets the app-wide seat-selection passenger index so a new search starts from the first
        // passenger.
        BaseApp.getInstance().penumpang_index_select_seat=0;
        initToolbar();
        // initcomponent ends by calling getSchedule, which needs searchModel already set;
        // trainBook is built afterwards, which works because it is only used inside a click
        // handler.
        initcomponent();
        trainBook = new TrainBook();
        trainBook.searchModel = searchModel;
        BaseApp.getInstance().saveCustomLogEvent("SEARCH_TRAIN","","");
        Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        // The adapter is created in onCreate, which always runs before onResume, so it is non-null
        // here; the refresh redraws rows when coming back from later booking screens.
        adapterSearchResult.notifyDataSetChanged();
        super.onResume();
    }

    /**
     * Clears the current results, shows the loading indicator and queries the train API with the
     * current searchModel; the result count, list and empty view are updated in the callbacks on
     * the main thread.
     */
    private void getSchedule() {
        findViewById(R.id.lyt_no_item).setVisibility(View.GONE);
        indicatorView.setVisibility(View.VISIBLE);
        // Old rows are cleared before the request so results for a previous date are never shown
        // under the new header.
        adapterSearchResult.resetData();
        String title = Tools.getFormattedDateIndonesia(searchModel.date) + " - " + Tools.getFormattedPassenger(searchModel);
        ((TextView) findViewById(R.id.tv_details)).setText(title);
        jmlschedule.setText("");
        // Cancelling an in-flight call usually ends it in onFailure, and the identity check there
        // makes that callback a no-op.
        if (scheduleCall != null) scheduleCall.cancel();
        Call<Callback_KAI_Search> call = RestAdapter.createAPI_Train().getSearchTrain(searchModel);
        scheduleCall = call;
        call.enqueue(new Callback<Callback_KAI_Search>() {
            @Override
            public void onResponse(Call<Callback_KAI_Search> call, Response<Callback_KAI_Search> response) {
                // Without this check, a slower response from an older date could replace the newer
                // list or hide the spinner too early.
                if (call != scheduleCall) return;
                Callback_KAI_Search resp = response.body();
                indicatorView.setVisibility(View.GONE);
                // A null body or success false leaves the list empty from resetData, so
                // showNoItemViewNew then shows the empty layout; with 3 schedules the counter
                // reads 3 and 3 rows are inserted.
                if (resp != null && resp.success) {
                    jmlschedule.setText(String.format("%d Jadwal Tersedia",resp.data.size()));
                    adapterSearchResult.insertData(resp.data);
                }
                showNoItemViewNew();
            }

            @Override
            public void onFailure(Call<Callback_KAI_Search> call, Throwable t) {
                // Same stale-call guard as onResponse; any failure of the current call ends with
                // the empty view, since the list was reset.
                if (call != scheduleCall) return;
                indicatorView.setVisibility(View.GONE);
                showNoItemViewNew();
            }
        });
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(null);
            // The up arrow is handled in onOptionsItemSelected through the android.R.id.home
            // branch.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Color.parseColor throws IllegalArgumentException if the stored colour string is not a
        // format it accepts, such as "#RRGGBB".
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());
    }

    private void initcomponent() {
        // The adapter starts empty and only gets rows through insertData in getSchedule's
        // response.
        adapterSearchResult = new AdapterSearchResult(this, new ArrayList<>(), searchModel);
        adapterSearchResult.setOnItemClickListener(new AdapterSearchResult.OnItemClickListener() {
            @Override
            public void onItemClick(View view, TrainSchedule obj, int pos) {
               selectSchedule(obj);
            }
        });
        findViewById(R.id.tv_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen date comes back in onActivityResult under the "date" extra.
                startActivityForResult(new Intent(ActivitySearchResult.this, DateSelectActivity.class), ReqCodeDate);
            }
        });
        jmlschedule=findViewById(R.id.txt_jumlah_schedule);
        indicatorView = findViewById(R.id.loadingav);
        // set data and list adapter
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapterSearchResult);
        TextView txt_origin = findViewById(R.id.txt_origin);
        TextView txt_destination = findViewById(R.id.txt_destination);
        ((TextView) findViewById(R.id.tv_origin)).setText(searchModel.origin.name);
        ((TextView) findViewById(R.id.tv_destination)).setText(searchModel.destination.name);
        // Must stay after jmlschedule, indicatorView and the recycler setup, because getSchedule
        // and its callbacks use all three.
        getSchedule();

        filter_linear = findViewById(R.id.filter_linear);
        filter_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Filter popup anchored to the bottom of the screen at 80% of its height.
                slideDialog = new Dialog(ActivitySearchResult.this, R.style.CustomDialogAnimation);

                slideDialog.setContentView(R.layout.filter_popup);
                slideDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                slideDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
                // The animation is set on the window's attributes before they are copied into
                // wmlp, so the copy keeps it when setAttributes applies wmlp.
                slideDialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;
                wmlp.copyFrom(slideDialog.getWindow().getAttributes());
                DisplayMetrics displayMetrics = ActivitySearchResult.this.getResources().getDisplayMetrics();
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;
                wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                // With a screen 2000 px high, the popup is 1600 px high.
                wmlp.height = (int) (height * 0.8);
                wmlp.gravity = Gravity.BOTTOM;

                cancel = (ImageView) slideDialog.findViewById(R.id.cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        slideDialog.dismiss();
                    }
                });

                slideDialog.getWindow().setAttributes(wmlp);
                slideDialog.setCancelable(true);
                slideDialog.setCanceledOnTouchOutside(true);
                slideDialog.show();
            }
        });

        sort_linear = findViewById(R.id.sort_linear);
        sort_linear.setOnClickListener(view -> {
            // Sort popup, same bottom-sheet setup as the filter popup, but its height wraps its
            // content.
            slideDialog = new Dialog(this, R.style.CustomDialogAnimation);

            slideDialog.setContentView(R.layout.sort_by_popup);
            slideDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            slideDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
            slideDialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;
            wmlp.copyFrom(slideDialog.getWindow().getAttributes());
            DisplayMetrics displayMetrics = ActivitySearchResult.this.getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wmlp.gravity = Gravity.BOTTOM;

            cancel = (ImageView) slideDialog.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    slideDialog.dismiss();
                }
            });


            slideDialog.getWindow().setAttributes(wmlp);
            slideDialog.setCancelable(true);
            slideDialog.setCanceledOnTouchOutside(true);
            slideDialog.show();
        });

        date_linear = findViewById(R.id.date_linear);
        date_linear.setOnClickListener(view -> {

            slideDialog = new Dialog(this, R.style.CustomDialogAnimation);

            slideDialog.setContentView(R.layout.popupdate);
            slideDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            slideDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
            slideDialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;
            wmlp.copyFrom(slideDialog.getWindow().getAttributes());
            DisplayMetrics displayMetrics = ActivitySearchResult.this.getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Date popup takes 70% of the screen height, for example 1400 px on a 2000 px screen.
            wmlp.height = (int) (height * 0.7);
            wmlp.gravity = Gravity.BOTTOM;

            RobotoCalendarView calendarView =  slideDialog.findViewById(R.id.robotoCalendarPicker);
            // Day taps in this calendar reach onDayClick, which dismisses this popup and searches
            // again.
            calendarView.setRobotoCalendarListener(this);
            calendarView.setShortWeekDays(false);
            calendarView.showDateTitle(true);
            // The calendar opens on today, not on the date already in searchModel.
            calendarView.setDate(new Date());

            ((ImageView) slideDialog.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    slideDialog.dismiss();
                }
            });


            slideDialog.getWindow().setAttributes(wmlp);
            slideDialog.setCancelable(true);
            slideDialog.setCanceledOnTouchOutside(true);
            slideDialog.show();
        });
    }

    /**
     * Shows either the list or the empty layout based on the adapter's item count; a missing
     * adapter is treated like an empty one.
     */
    private void showNoItemViewNew() {
        View lyt_no_item = findViewById(R.id.lyt_no_item);
        ((TextView) findViewById(R.id.no_item_message)).setText("Rute tidak tersedia");
        if(adapterSearchResult!=null){
            if (adapterSearchResult.getItemCount() == 0) {
                lyt_no_item.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                lyt_no_item.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }else{
            lyt_no_item.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Replies with other request codes or a non-OK result are ignored, so cancelling the date
        // picker keeps the current search.
        if (resultCode == RESULT_OK && requestCode == ReqCodeDate) {
            final Date result = (Date) data.getSerializableExtra("date");
            if(result!=null){
                searchModel.date=result;
                // date and tanggal are updated together because getSchedule sends the whole
                // searchModel, and the header text is built from date.
                searchModel.tanggal=Tools.getFormattedSimpleDateTrain(result);
                Log.v("IRS_DATE",result.toString());
                getSchedule();
            }
        }
    }

    /**
     * Opens a bottom popup at 55% of screen height summarising the chosen train and its price for
     * the adult count in the search.
     */
    private void selectSchedule(TrainSchedule obj) {
        slideDialog = new Dialog(this, R.style.CustomDialogAnimation);
        slideDialog.setContentView(R.layout.hidden_info_popup_train);
        slideDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        slideDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        slideDialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;
        wmlp.copyFrom(slideDialog.getWindow().getAttributes());
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = (int) (height * 0.55);
        wmlp.gravity = Gravity.BOTTOM;
        ((ImageView) slideDialog.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slideDialog.dismiss();
            }
        });
        TextView price = slideDialog.findViewById(R.id.txttotalprice);
        // The pattern groups digits with commas, which are then swapped for dots: an amount of
        // 150000 becomes "150,000" and is shown as "Rp 150.000".
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        String pricep = "Rp "+ formatter.format(obj.amount);
        price.setText(pricep.replaceAll(",","."));
        ((TextView) slideDialog.findViewById(R.id.txt_origin)).setText(Tools.getFormattedStation(searchModel.origin));
        ((TextView) slideDialog.findViewById(R.id.txt_destination)).setText(Tools.getFormattedStation(searchModel.destination));
        ((TextView) slideDialog.findViewById(R.id.txt_depart_time)).setText(obj.departdatetime);
        ((TextView) slideDialog.findViewById(R.id.txt_arrive_time)).setText(obj.arrivaldatetime);
        ((TextView) slideDialog.findViewById(R.id.title)).setText(obj.trainname + " (" + obj.noka + ")");
        ((TextView) slideDialog.findViewById(R.id.txt_kelas)).setText(String.format("%s (%s)", obj.wagonclasscode, obj.subclass));
        TextView priceOne =  slideDialog.findViewById(R.id.price_item);
        // Line price is the per-ticket amount times the adult count; amount 150000 and 2 adults
        // gives "300.000", and price_total below shows the same value.
        priceOne.setText(formatter.format(obj.amount*searchModel.adult).replaceAll(",","."));
        ((TextView) slideDialog.findViewById(R.id.info_jumlah)).setText(searchModel.adult + "x Dewasa");
        TextView pricesat = slideDialog.findViewById(R.id.price_total);
        pricesat.setText(formatter.format(obj.amount*searchModel.adult).replaceAll(",","."));
        ((Button) slideDialog.findViewById(R.id.btnSelectTrain)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // putExtra needs trainBook to be Serializable or Parcelable; the whole TrainBook,
                // with its searchModel, goes to ActivityFillDetail under EXTRA_OBJECT.
                trainBook.trainSchedule = obj;
                Intent intent = new Intent(ActivitySearchResult.this, ActivityFillDetail.class);
                intent.putExtra(EXTRA_OBJECT, trainBook);
                startActivity(intent);
                slideDialog.dismiss();
            }
        });
        slideDialog.getWindow().setAttributes(wmlp);
        slideDialog.setCancelable(true);
        slideDialog.setCanceledOnTouchOutside(true);
        slideDialog.show();
    }

    @Override
    public void onDayClick(Date date) {
        searchModel.date=date;
        searchModel.tanggal=Tools.getFormattedSimpleDateTrain(date);
        slideDialog.dismiss();
        getSchedule();
    }

    @Override
    public void onDayLongClick(Date date) {

    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void onLeftButtonClick() {

    }
}
