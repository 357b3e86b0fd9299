/*
 * Shows the flights found for one search: it reads a Flight from its starting Intent, asks the
 * schedule API once per airline code and fills a RecyclerView as the answers arrive.
 * getScheduleData cancels the calls of any earlier search, empties the list and restarts a
 * progress bar that each finished request moves on by 20. A Handler checks the bar every 500 ms
 * and, once it reaches 100, decides between the list and the empty layout. Three bottom popups
 * share the slideDialog field. The filter popup writes a transit choice into the FilterFlight the
 * adapter holds, the sort popup passes the chosen label to the adapter, and the date popup changes
 * flight.date and runs the search again.
 */
package irs.mobile.app.flight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.BaseApp;
import irs.mobile.app.R;
import irs.mobile.app.connection.API;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackFlightSearch;
import irs.mobile.app.flight.model.FilterFlight;
import irs.mobile.app.flight.model.Flight;
import irs.mobile.app.train.RobotoCalendarView;
import irs.mobile.app.utils.NetworkCheck;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also listens to the calendar in the date popup; of its four callbacks only onDayClick does
 * anything.
 */
public class ActivitySearchFlightResult extends AppCompatActivity implements RobotoCalendarView.RobotoCalendarListener {
    /**
     * Key under which navigate stores the Flight and onCreate reads it back.
     */
    public static final String EXTRA_OBJECT = "extra.data.FLIGHT";
    @BindView(R.id.sort_linear)
    LinearLayout sortLinear;
    @BindView(R.id.filter_linear)
    LinearLayout filterLinear;
    @BindView(R.id.date_linear)
    LinearLayout dateLinear;
    /**
     * Used only as the anchor view for the snackbar in showFailedView.
     */
    private View parent_view;
    /**
     * Holds the rows of the current search: getScheduleData empties it and each successful airline
     * response adds to it.
     */
    private FlightResultListAdapter mAdapter;
    private Flight flight;
    private Snackbar failed_snackbar = null;
    private RecyclerView recyclerView;
    private ProgressBar progress_bar;
    /**
     * The same instance is handed to the adapter in initComponent, so the transit labels in the
     * filter popup write into what the adapter's filter reads.
     */
    FilterFlight filterFlight = new FilterFlight();
    AVLoadingIndicatorView avLoadingIndicatorView;
    /**
     * Refers to whichever popup was opened last; the cancel buttons and onDayClick dismiss what
     * this field holds when they run.
     */
    Dialog slideDialog;
    /**
     * Labels of the filter popup, looked up again each time it opens: txt1 to txt4 and txt5 to
     * txt7 form two highlight groups, and txt8 and txt9 choose the transit filter.
     */
    TextView txt1, txt2, txt3, txt4, txt5, txt6, txt7, txt8, txt9;
    ImageView cancel;
    // The search calls still running; a new search cancels them first.
    private final List<Call<CallbackFlightSearch>> calls = new ArrayList<>();

    /**
     * Entry point for a search; onCreate casts the extra back with getSerializableExtra, so the
     * Flight must travel as a Serializable.
     */
    public static void navigate(Activity activity, Flight flight) {
        Intent i = new Intent(activity, ActivitySearchFlightResult.class);
        i.putExtra(EXTRA_OBJECT, flight);
        activity.startActivity(i);
    }

    /**
     * Hides the list and shows the loading indicator; stopAnim reverses both steps.
     */
    private void startAnim() {
        recyclerView.setVisibility(View.GONE);
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        avLoadingIndicatorView.show();

    }

    /**
     * Every airline callback calls this, so the list becomes visible with the first answer rather
     * than the last.
     */
    private void stopAnim() {
        avLoadingIndicatorView.hide();
        avLoadingIndicatorView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_flight_result);
        ButterKnife.bind(this);

        parent_view = findViewById(R.id.parent_view);

        // The extra must be present: without navigate's Flight the next line fails on null.
        // datestring is derived from date here and again in onDayClick.
        flight = (Flight) getIntent().getSerializableExtra(EXTRA_OBJECT);
        flight.datestring=Tools.getFormattedSimpleDateTrain(flight.date);
        // Logs a custom analytics event each time this screen is created.
        BaseApp.getInstance().saveCustomLogEvent("SEARCH_FLIGHT","","");
        initToolbar();
        initComponent();
    }

    private void initComponent() {
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        progress_bar.setProgress(0);
        avLoadingIndicatorView = findViewById(R.id.loadingav);
        ((TextView) findViewById(R.id.tv_origin)).setText(flight.origin.city);
        ((TextView) findViewById(R.id.tv_destination)).setText(flight.destination.city);
        ((TextView) findViewById(R.id.tv_details)).setText(Tools.getFlightDetails(flight));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        // Starts empty; rows come only from the search responses.
        List<FlightResult> items = new ArrayList<>();
        mAdapter = new FlightResultListAdapter(this, flight,items);
        // Shares filterFlight with the adapter so the filter popup's transit choice reaches the
        // adapter's filter.
        mAdapter.setMFilter(filterFlight);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // A tapped result is passed to IsiPenumpang together with the searched Flight.
        mAdapter.setOnItemClickListener((view, model, pos) -> {
            IsiPenumpang.navigate(ActivitySearchFlightResult.this ,model,flight);
        });

        // Must come last, because its callbacks use recyclerView, the loading indicator,
        // progress_bar and mAdapter, all of which are set above.
        getScheduleData();

    }

    /**
     * Builds a fresh popup on every tap, so earlier highlight choices are not shown again; only
     * the two transit labels change the list.
     */
    @OnClick(R.id.filter_linear)
    void setfilter() {
        slideDialog = new Dialog(this, R.style.CustomDialogAnimation);
        slideDialog.setContentView(R.layout.filter_flight);
        // A transparent background lets the layout's own shape show; the full size set on the next
        // line is replaced by wmlp at the end.
        slideDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        slideDialog.getWindow().setLayout(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT);
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        // Set on the window attributes before copyFrom, so the animation is copied into wmlp and
        // kept when setAttributes runs.
        slideDialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;
        wmlp.copyFrom(slideDialog.getWindow().getAttributes());
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 80% of the screen height, so a 2000 px tall screen gives a 1600 px popup, pinned to the
        // bottom by the gravity below.
        wmlp.height = (int) (.8 * height);
        wmlp.gravity = Gravity.BOTTOM;
        cancel = (ImageView) slideDialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideDialog.dismiss();
            }
        });
        txt1 = (TextView) slideDialog.findViewById(R.id.txt1);
        txt2 = (TextView) slideDialog.findViewById(R.id.txt2);
        txt3 = (TextView) slideDialog.findViewById(R.id.txt3);
        txt4 = (TextView) slideDialog.findViewById(R.id.txt4);
        txt5 = (TextView) slideDialog.findViewById(R.id.txt5);
        txt6 = (TextView) slideDialog.findViewById(R.id.txt6);
        txt7 = (TextView) slideDialog.findViewById(R.id.txt7);
        txt8 = (TextView) slideDialog.findViewById(R.id.txt8);
        txt9 = (TextView) slideDialog.findViewById(R.id.txt9);

        // txt1 to txt4 act as one choice: the tapped label turns #126ddc and semibold, and the
        // other three turn grey #919ca5 and medium.
        txt1.setOnClickListener(v -> {
            txt1.setTextColor(Color.parseColor("#126ddc"));
            txt2.setTextColor(Color.parseColor("#919ca5"));
            txt3.setTextColor(Color.parseColor("#919ca5"));
            txt4.setTextColor(Color.parseColor("#919ca5"));
            Typeface typeface = ResourcesCompat.getFont(this, R.font.sf_pro_display_semibold);
            txt1.setTypeface(typeface);
            Typeface mediumFont = ResourcesCompat.getFont(this, R.font.sf_pro_display_medium);
            txt2.setTypeface(mediumFont);
            txt3.setTypeface(mediumFont);
            txt4.setTypeface(mediumFont);
        });

        txt2.setOnClickListener(v -> {
            txt1.setTextColor(Color.parseColor("#919ca5"));
            txt2.setTextColor(Color.parseColor("#126ddc"));
            txt3.setTextColor(Color.parseColor("#919ca5"));
            txt4.setTextColor(Color.parseColor("#919ca5"));
            Typeface typeface = ResourcesCompat.getFont(this, R.font.sf_pro_display_semibold);
            txt2.setTypeface(typeface);
            Typeface mediumFont = ResourcesCompat.getFont(this, R.font.sf_pro_display_medium);
            txt1.setTypeface(mediumFont);
            txt3.setTypeface(mediumFont);
            txt4.setTypeface(mediumFont);
        });

        txt3.setOnClickListener(v -> {
            txt1.setTextColor(Color.parseColor("#919ca5"));
            txt2.setTextColor(Color.parseColor("#919ca5"));
            txt3.setTextColor(Color.parseColor("#126ddc"));
            txt4.setTextColor(Color.parseColor("#919ca5"));
            Typeface typeface = ResourcesCompat.getFont(this, R.font.sf_pro_display_semibold);
            txt3.setTypeface(typeface);
            Typeface mediumFont = ResourcesCompat.getFont(this, R.font.sf_pro_display_medium);
            txt1.setTypeface(mediumFont);
            txt2.setTypeface(mediumFont);
            txt4.setTypeface(mediumFont);
        });

        txt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt1.setTextColor(Color.parseColor("#919ca5"));
                txt2.setTextColor(Color.parseColor("#919ca5"));
                txt3.setTextColor(Color.parseColor("#919ca5"));
                txt4.setTextColor(Color.parseColor("#126ddc"));
                Typeface typeface = ResourcesCompat.getFont(ActivitySearchFlightResult.this, R.font.sf_pro_display_semibold);
                txt4.setTypeface(typeface);
                Typeface mediumFont = ResourcesCompat.getFont(ActivitySearchFlightResult.this, R.font.sf_pro_display_medium);
                txt1.setTypeface(mediumFont);
                txt2.setTypeface(mediumFont);
                txt3.setTypeface(mediumFont);

            }
        });

        // txt5 to txt7 form a second group that only switches colours; their fonts stay as the
        // layout sets them.
        txt5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt5.setTextColor(Color.parseColor("#126ddc"));
                txt6.setTextColor(Color.parseColor("#919ca5"));
                txt7.setTextColor(Color.parseColor("#919ca5"));
            }
        });

        txt6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt5.setTextColor(Color.parseColor("#919ca5"));
                txt6.setTextColor(Color.parseColor("#126ddc"));
                txt7.setTextColor(Color.parseColor("#919ca5"));
            }
        });

        txt7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt5.setTextColor(Color.parseColor("#919ca5"));
                txt6.setTextColor(Color.parseColor("#919ca5"));
                txt7.setTextColor(Color.parseColor("#126ddc"));
            }
        });


        // The two transit labels exclude each other by colour, and each also refilters the list.
        txt8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt8.setTextColor(Color.parseColor("#126ddc"));
                txt9.setTextColor(Color.parseColor("#919ca5"));
                // Sets the transit choice on filterFlight and filters the list by it.
                filterFlight.transit="langsung";
                mAdapter.getFilter().filter(filterFlight.transit);
            }
        });

        txt9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt9.setTextColor(Color.parseColor("#126ddc"));
                txt8.setTextColor(Color.parseColor("#919ca5"));
                filterFlight.transit="1 transit";
                mAdapter.getFilter().filter(filterFlight.transit);
            }
        });
        // Applied after the listeners and just before show, so the full width, 80% height, bottom
        // gravity and animation all take effect.
        slideDialog.getWindow().setAttributes(wmlp);
        slideDialog.setCancelable(true);
        slideDialog.setCanceledOnTouchOutside(true);
        slideDialog.show();
    }

    /**
     * Opens a bottom popup whose height wraps its content; its button applies the checked radio
     * option.
     */
    @OnClick(R.id.sort_linear)
    void sortFlight() {
        slideDialog = new Dialog(this, R.style.CustomDialogAnimation);
        slideDialog.setContentView(R.layout.sort_by_popup);
        slideDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        slideDialog.getWindow().setLayout(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT);
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        slideDialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;
        wmlp.copyFrom(slideDialog.getWindow().getAttributes());
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        Button sortby = slideDialog.findViewById(R.id.btnsort);
        sortby.setOnClickListener(view -> {
            try {
                RadioGroup radioGroup = (RadioGroup) slideDialog.findViewById(R.id.sortradio);
                // With no option checked this is -1, findViewById then returns null and the sort
                // is skipped.
                int selectedId = radioGroup.getCheckedRadioButtonId();
                AppCompatRadioButton radioButton = (AppCompatRadioButton) slideDialog.findViewById(selectedId);
                // The key the adapter receives is the button's visible text, so renaming a label
                // in the layout changes the key.
                if (radioButton != null)
                    mAdapter.sortby(radioButton.getText().toString());
            } catch (Exception e) {
                // Any error is only printed; the popup still closes on the next line.
                e.printStackTrace();
            }
            slideDialog.dismiss();
        });
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.BOTTOM;
        cancel = (ImageView) slideDialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideDialog.dismiss();
            }
        });
        slideDialog.getWindow().setAttributes(wmlp);
        slideDialog.setCancelable(true);
        slideDialog.setCanceledOnTouchOutside(true);
        slideDialog.show();
    }

    /**
     * Opens the calendar popup at 70% of the screen height, preselected on the current search
     * date; a picked day arrives in onDayClick.
     */
    @OnClick(R.id.date_linear)
    void gantitanggal() {
        slideDialog = new Dialog(this, R.style.CustomDialogAnimation);
        slideDialog.setContentView(R.layout.popupdate);
        slideDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        slideDialog.getWindow().setLayout(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT);
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        slideDialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;
        wmlp.copyFrom(slideDialog.getWindow().getAttributes());
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = (int) (.7 * height);
        wmlp.gravity = Gravity.BOTTOM;
        RobotoCalendarView robotoCalendarView = slideDialog.findViewById(R.id.robotoCalendarPicker);
        // This activity receives the calendar's clicks.
        robotoCalendarView.setRobotoCalendarListener(this);
        robotoCalendarView.setShortWeekDays(false);
        robotoCalendarView.showDateTitle(true);
        robotoCalendarView.setDate(flight.date);
        ((ImageView) slideDialog.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideDialog.dismiss();
            }
        });
        slideDialog.getWindow().setAttributes(wmlp);
        slideDialog.setCancelable(true);
        slideDialog.setCanceledOnTouchOutside(true);
        slideDialog.show();
    }

    /**
     * Runs one search: it cancels the previous calls, empties the list and the bar, then sends
     * five requests, one per airline code, all built from the same Flight.
     */
    private void getScheduleData() {
        // Any of these that then end in onFailure return early once cancelled, so they add nothing
        // to the new bar.
        for (Call<CallbackFlightSearch> call : calls) call.cancel();
        calls.clear();
        // Clears the earlier rows before any new response can add to them.
        mAdapter.resetListData();
        progress_bar.setProgress(0);
        progress_bar.setVisibility(View.VISIBLE);
        // one request per airline; each response adds 20 to the progress
        API api = RestAdapter.createAPI();
        // airline is set just before each call is built and enqueued, because all five share this
        // Flight; after the last request it stays at the final code.
        flight.airline = "AIR";
        track(api.getFlightSchedule(flight)).enqueue(new Callback<CallbackFlightSearch>() {
            @Override
            public void onResponse(Call<CallbackFlightSearch> call, Response<CallbackFlightSearch> response) {
                CallbackFlightSearch resp = response.body();
                // Five callbacks of 20 each make the 100 the poll below waits for; adding or
                // removing a request means changing this step.
                int prog = progress_bar.getProgress() + 20;
                progress_bar.setProgress(prog);
                // Each callback shows the list at once and passes on its own results, so rows are
                // added in the order answers arrive, not in airline order.
                stopAnim();
                if (resp != null) {
                    if (resp.success) {
                        displayResult(resp.data);
                    } else {
                        // no item found
                        showNoItemView();
                    }
                } else {
                    // showNoItemView does nothing; whether the empty layout shows is decided once,
                    // after all five requests have counted, by showNoItemViewNew.
                    showNoItemView();
                }
            }

            @Override
            public void onFailure(Call<CallbackFlightSearch> call, Throwable t) {
                // Cancelled by a newer search: the bar and the views are left alone.
                if (call.isCanceled()) return;
                stopAnim();
                showNoItemView();
                // A failure counts 20 as well, so a failed airline still lets the bar reach 100.
                int prog = progress_bar.getProgress() + 20;
                progress_bar.setProgress(prog);
            }
        });

        // Only the first two requests each get a new API object; the three after this reuse this
        // one.
        api = RestAdapter.createAPI();
        flight.airline = "GAR";
        track(api.getFlightSchedule(flight)).enqueue(new Callback<CallbackFlightSearch>() {
            @Override
            public void onResponse(Call<CallbackFlightSearch> call, Response<CallbackFlightSearch> response) {
                CallbackFlightSearch resp = response.body();
                stopAnim();
                int prog = progress_bar.getProgress() + 20;
                progress_bar.setProgress(prog);
                if (resp != null) {
                    if (resp.success) {
                        displayResult(resp.data);
                    } else {
                        // no item found
                        showNoItemView();
                    }
                } else {
                    showNoItemView();
                }
            }

            @Override
            public void onFailure(Call<CallbackFlightSearch> call, Throwable t) {
                if (call.isCanceled()) return;
                stopAnim();
                showNoItemView();
                int prog = progress_bar.getProgress() + 20;
                progress_bar.setProgress(prog);
            }
        });

        // Same API object as the request before; only the airline code differs.
        flight.airline = "LIO";
        track(api.getFlightSchedule(flight)).enqueue(new Callback<CallbackFlightSearch>() {
            @Override
            public void onResponse(Call<CallbackFlightSearch> call, Response<CallbackFlightSearch> response) {
                CallbackFlightSearch resp = response.body();
                stopAnim();
                int prog = progress_bar.getProgress() + 20;
                progress_bar.setProgress(prog);
                if (resp != null) {
                    if (resp.success) {
                        displayResult(resp.data);
                    } else {
                        // no item found
                        showNoItemView();
                    }
                } else {
                    showNoItemView();
                }
            }

            @Override
            public void onFailure(Call<CallbackFlightSearch> call, Throwable t) {
                if (call.isCanceled()) return;
                stopAnim();
                showNoItemView();
                int prog = progress_bar.getProgress() + 20;
                progress_bar.setProgress(prog);
            }
        });

        flight.airline = "CIT";
        track(api.getFlightSchedule(flight)).enqueue(new Callback<CallbackFlightSearch>() {
            @Override
            public void onResponse(Call<CallbackFlightSearch> call, Response<CallbackFlightSearch> response) {
                CallbackFlightSearch resp = response.body();
                stopAnim();
                int prog = progress_bar.getProgress() + 20;
                progress_bar.setProgress(prog);
                if (resp != null) {
                    if (resp.success) {
                        displayResult(resp.data);
                    } else {
                        // no item found
                        showNoItemView();
                    }
                } else {
                    showNoItemView();
                }
            }

            @Override
            public void onFailure(Call<CallbackFlightSearch> call, Throwable t) {
                if (call.isCanceled()) return;
                stopAnim();
                showNoItemView();
                int prog = progress_bar.getProgress() + 20;
                progress_bar.setProgress(prog);
            }
        });

        flight.airline = "SRI";
        track(api.getFlightSchedule(flight)).enqueue(new Callback<CallbackFlightSearch>() {
            @Override
            public void onResponse(Call<CallbackFlightSearch> call, Response<CallbackFlightSearch> response) {
                CallbackFlightSearch resp = response.body();
                stopAnim();
                int prog = progress_bar.getProgress() + 20;
                progress_bar.setProgress(prog);
                if (resp != null) {
                    if (resp.success) {
                        displayResult(resp.data);
                    } else {
                        // no item found
                        showNoItemView();
                    }
                } else {
                    showNoItemView();
                }
            }

            @Override
            public void onFailure(Call<CallbackFlightSearch> call, Throwable t) {
                if (call.isCanceled()) return;
                stopAnim();
                showNoItemView();
                int prog = progress_bar.getProgress() + 20;
                progress_bar.setProgress(prog);
            }
        });

        // poll until all airline requests have completed
        final Handler mHandler = new Handler();
        // The Handler is bound to the calling thread's looper; the check runs at once, then every
        // 500 ms until all five requests have counted.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The calls of an earlier search are cancelled first, so only this search's
                // callbacks add to the bar.
                if (progress_bar.getProgress() >= 100) {
                    // Only now is the empty layout chosen, from the adapter's final item count.
                    showNoItemViewNew();
                    progress_bar.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                } else
                    mHandler.postDelayed(this, 500);
            }
        });

    }

    /**
     * Records a call so the next getScheduleData can cancel it, and returns the same call so it
     * can be enqueued in one expression.
     */
    private Call<CallbackFlightSearch> track(Call<CallbackFlightSearch> call) {
        calls.add(call);
        return call;
    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void onLeftButtonClick() {

    }

    /**
     * Hands one airline's results to the adapter; called once per successful response.
     */
    private void displayResult(List<FlightResult> results) {
        mAdapter.insertData(results);
    }

    /**
     * Clears the title and enables the Up arrow; the toolbar and system bar take the stored
     * primary colour, which must be a string Color.parseColor accepts, such as #RRGGBB.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow behaves like Back; the super result is still returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Picks the message by connectivity: the failed text when a network is present, the
     * no-internet text otherwise.
     */
    private void onFailRequest() {
        if (NetworkCheck.isConnect(this)) {
            showFailedView(getString(R.string.failed_text));
        } else {
            showFailedView(getString(R.string.no_internet_text));
        }
    }

    private void showFailedView(String message) {
        // LENGTH_INDEFINITE keeps the snackbar on screen until it is dismissed.
        failed_snackbar = Snackbar.make(parent_view, message, Snackbar.LENGTH_INDEFINITE);
        failed_snackbar.setAction(R.string.TRY_AGAIN, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        failed_snackbar.show();
    }

    private void showNoItemView() {

    }

    private void showNoItemViewNew() {

        View lyt_no_item = (View) findViewById(R.id.lyt_no_item);
        // The empty layout shows and the list hides when there is no adapter or it has no items;
        // otherwise the list shows.
        if (mAdapter != null) {
            if (mAdapter.getItemCount() == 0) {
                lyt_no_item.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                lyt_no_item.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

        } else {
            lyt_no_item.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Applies the picked day to the shared Flight, refreshes the header, closes the calendar and
     * starts a new search, which first cancels the calls still running for the old date.
     */
    @Override
    public void onDayClick(Date date) {
        flight.date=date;
        flight.datestring=Tools.getFormattedSimpleDateTrain(flight.date);
        ((TextView) findViewById(R.id.tv_details)).setText(Tools.getFlightDetails(flight));
        // slideDialog holds the calendar popup here, since that popup was the last one opened.
        slideDialog.dismiss();
        getScheduleData();
    }

    @Override
    public void onDayLongClick(Date date) {

    }

}
