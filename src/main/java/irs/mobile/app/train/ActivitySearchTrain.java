/*
 * Builds a train search form around one TrainSearchModel, pre-filled with a default route and a
 * departure date pushed two days ahead, and lets the user edit origin, destination, date and
 * passenger counts before searching. Taps on the form fields arrive through onFieldClicked. It
 * opens a station or date picker as a fragment laid over android.R.id.content with a back-stack
 * entry, or a bottom-sheet dialog for passengers. Each picker writes its result into
 * trainSearchModel through a callback and refreshes the matching TextView, so the model and the
 * labels stay in step. The search button copies the station codes into asal and tujuan and passes
 * the whole model to ActivitySearchResult.
 */
package irs.mobile.app.train;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.BaseApp;
import irs.mobile.app.R;
import irs.mobile.app.fragment.FragmentDialogDate;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ActivitySearchTrain extends AppCompatActivity {

    // Bottom Sheet
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Wraps the bottom sheet inside the layout; showBottomSheetPassenger collapses it before it
     * opens the separate passenger dialog.
     */
    private BottomSheetBehavior mBehavior;

    // Dialog Fragment
    private FragmentManager fragmentManager;
    /**
     * Reassigned each time a picker opens; dismissFragment needs fragmentManager to have been set
     * by a picker first and returns false while it is still null.
     */
    private FragmentTransaction transaction;

    // View
    private ImageView swipe;
    /**
     * The labels show the current trainSearchModel values and are rewritten whenever a picker
     * callback changes the model.
     */
    private TextView tv_origin, tv_destination, tv_date, tv_passenger, tv_seat;
    private View bottom_sheet;

    // Model
    private TrainSearchModel trainSearchModel;


    /**
     * The Intent carries no extras, so the search state is always built fresh in onCreate.
     */
    public static void navigate(Activity activity, String btd_code) {
        Intent i = new Intent(activity, ActivitySearchTrain.class);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_train);

        // Replaces the shared gerbongClassList on the app singleton each time this screen is
        // created, so lists from an earlier search do not carry over.
        BaseApp.getInstance().gerbongClassList = new ArrayList<>();

        // Stamps the shared trainBook with the server id and the Firebase user's uid; the screen
        // expects a signed-in user, because getUid is called straight on getCurrentUser.
        BaseApp.getInstance().trainBook.app_code = SharePref.getInstance().getServer_id();
        BaseApp.getInstance().trainBook.uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        trainSearchModel = new TrainSearchModel();

        // Calendar.add rolls over month ends, so day 30 of a 31-day month plus 2 becomes day 1 of
        // the next month; the shift starts from whatever date the new model holds.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(trainSearchModel.date);
        calendar.add(Calendar.DATE, 2);
        trainSearchModel.date = calendar.getTime();
        // tanggal is the formatted string form of date; every place that changes date also
        // reformats tanggal so the two never disagree.
        trainSearchModel.tanggal = Tools.getFormattedSimpleDateTrain(trainSearchModel.date);

        // Each station carries a code, which is later sent as asal or tujuan, and a name used for
        // display.
        ModelStation stationOrigin = new ModelStation();
        stationOrigin.code = "GMR";
        stationOrigin.name = "GAMBIR";

        ModelStation stationDest = new ModelStation();
        stationDest.code = "BD";
        stationDest.name = "BANDUNG";

        // Default route: Gambir -> Bandung, two days from today
        trainSearchModel.origin = stationOrigin;
        trainSearchModel.destination = stationDest;

        initToolbar();
        initComponent();
    }

    /**
     * tv_passenger is not filled here, so it keeps its layout text until the passenger sheet is
     * confirmed.
     */
    private void initComponent() {
        tv_origin = (TextView) findViewById(R.id.tv_origin);
        tv_destination = (TextView) findViewById(R.id.tv_destination);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_passenger = (TextView) findViewById(R.id.tv_passenger);
        swipe = (ImageView) findViewById(R.id.swipe);

        // Set text
        tv_origin.setText(Tools.getFormattedStation(trainSearchModel.origin));
        tv_destination.setText(Tools.getFormattedStation(trainSearchModel.destination));
        tv_date.setText(Tools.getFormattedDateIndonesia(trainSearchModel.date));

        // Bottom Sheet
        bottom_sheet = findViewById(R.id.bottom_sheet);
        // BottomSheetBehavior.from throws IllegalArgumentException unless bottom_sheet is a child
        // of a CoordinatorLayout with a bottom-sheet behavior.
        mBehavior = BottomSheetBehavior.from(bottom_sheet);


        // Search button
        View btSearch = findViewById(R.id.bt_search);
        // asal and tujuan are read at click time, so any station picked since onCreate is what
        // gets searched.
        btSearch.setOnClickListener(v -> {

            trainSearchModel.asal = trainSearchModel.origin.code;
            trainSearchModel.tujuan = trainSearchModel.destination.code;

            ActivitySearchResult.navigate(this, trainSearchModel);
        });
    }

    /**
     * Request code 0 tags results from this picker, and only code 0 is accepted in the callback
     * below.
     */
    private void showDialogDepartureDate() {
        fragmentManager = getSupportFragmentManager();
        FragmentDialogDate fragobj = new FragmentDialogDate();
        fragobj.setTitle("Tanggal Keberangkatan");
        fragobj.setRequestCode(0);
        fragobj.setDate(trainSearchModel.date);
        transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
        // The back-stack entry means a Back press pops this overlay first; onBackPressed depends
        // on that.
        transaction.add(android.R.id.content, fragobj).addToBackStack(null).commit();
        // commit only schedules the transaction on the main thread, so both callbacks are set
        // before the fragment can call them.
        fragobj.setOnCallbackResult(new FragmentDialogDate.CallbackResult() {
            @Override
            public void sendResult(int requestCode, Date date) {
                if (requestCode == 0) {
                    trainSearchModel.date = date;
                    trainSearchModel.tanggal = Tools.getFormattedSimpleDateTrain(date);
                    tv_date.setText(Tools.getFormattedDateIndonesia(trainSearchModel.date));
                }
            }
        });
        fragobj.setOnCallbackDismiss(new FragmentDialogDate.CallbackDismiss() {
            @Override
            public void dismiss() {
                dismissFragment();
            }
        });
    }


    /**
     * Counts are edited on a separate inflated view and reach the model only through the done
     * button; close, Back or a tap outside throws the edits away.
     */
    private void showBottomSheetPassenger() {
        if (mBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        // Inflated with a null parent because the BottomSheetDialog supplies the container when
        // setContentView is called.
        View view = getLayoutInflater().inflate(R.layout.bottomsheet_pessager_train, null);

        TextView tv_adult = (TextView) view.findViewById(R.id.tv_adult);
        TextView tv_infant = (TextView) view.findViewById(R.id.tv_infant);
        tv_adult.setText("" + trainSearchModel.adult);
        tv_infant.setText("" + trainSearchModel.infant);
        // Lowering adults also pulls infants down so infants never exceed adults: 3 adults and 3
        // infants become 2 and 2.
        view.findViewById(R.id.img_dec_adult).setOnClickListener(v -> {
            Tools.decrementPassenger(tv_adult, true);
            int valAdult = Integer.parseInt(tv_adult.getText().toString());
            if (Integer.parseInt(tv_infant.getText().toString()) > valAdult) {
                tv_infant.setText("" + valAdult);
            }
        });
        // With 5 adults a tap does nothing, so the count stays at 5 or below.
        view.findViewById(R.id.img_inc_adult).setOnClickListener(v -> {
            int val = Integer.parseInt(tv_adult.getText().toString());
            if (val < 5) {//kereta dewasa max 5
                Tools.incrementPassenger(tv_adult);
            }
        });
        view.findViewById(R.id.img_dec_infant).setOnClickListener(v -> Tools.decrementPassenger(tv_infant, false));
        // Infants rise only while below adults: with 2 adults the count goes 0, 1, 2 and then
        // stops.
        view.findViewById(R.id.img_inc_infant).setOnClickListener(v -> {
            int val = Integer.parseInt(tv_infant.getText().toString());
            int valAdult = Integer.parseInt(tv_adult.getText().toString());
            if (val < valAdult) {//infant tdk boleh lebih dr dewasa
                Tools.incrementPassenger(tv_infant);
            }
        });

        view.findViewById(R.id.img_close).setOnClickListener(v -> mBottomSheetDialog.dismiss());

        // This is the only path that copies the edited counts into the model and refreshes
        // tv_passenger.
        view.findViewById(R.id.img_done).setOnClickListener(v -> {
            trainSearchModel.adult = Integer.parseInt(tv_adult.getText().toString());
            trainSearchModel.infant = Integer.parseInt(tv_infant.getText().toString());
            tv_passenger.setText(Tools.getFormattedPassenger(trainSearchModel));
            mBottomSheetDialog.dismiss();
        });

        // A new dialog is built on every open, so the sheet always starts from the model's saved
        // counts.
        mBottomSheetDialog = new BottomSheetDialog(this);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        mBottomSheetDialog.show();
        // Any dismissal (close, done, Back or a tap outside) clears the reference; both happen on
        // the main thread, so the listener is set before any dismissal can run.
        mBottomSheetDialog.setOnDismissListener(dialog -> mBottomSheetDialog = null);
    }

    /**
     * Color.parseColor throws IllegalArgumentException if the stored primary colour string is not
     * in a format it accepts.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle("Tiket Kereta API");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_flight_home, menu);
        Tools.changeMenuIconColor(menu, getResources().getColor(R.color.white));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home acts as Back and the history item opens booking history; both cases still return
        // through super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_histori) {
            ActivityTrainbookHistory.navigate(this);
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // Checked before super pops the back stack: with any fragment present, Back only closes
        // that overlay, and with none the activity finishes.
        boolean pickerShown = !getSupportFragmentManager().getFragments().isEmpty();
        super.onBackPressed();
        if (!pickerShown) {
            finish();
        }

    }

    /**
     * Request codes 1000 and 2000 tell the one station picker whether it is filling origin or
     * destination.
     */
    public void onFieldClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_date:
                showDialogDepartureDate();
                break;
            case R.id.tv_passenger:
                showBottomSheetPassenger();
                break;
            case R.id.tv_origin:
                showDialogStation(1000);
                break;
            case R.id.tv_destination:
                showDialogStation(2000);
                break;
        }
    }

    /**
     * pi is handed back unchanged as requestCode in sendResult, which routes the chosen station.
     */
    private void showDialogStation(int pi) {
        fragmentManager = getSupportFragmentManager();
        FragmentDialogStation fragobj = new FragmentDialogStation();
        fragobj.setRequestCode(pi);
        transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
        transaction.add(android.R.id.content, fragobj).addToBackStack(null).commit();
        fragobj.setOnCallbackResult(new FragmentDialogStation.CallbackResult() {
            @Override
            public void sendResult(int requestCode, ModelStation station) {
                // 1000 sets origin and 2000 sets destination; any other code changes nothing.
                if (requestCode == 1000) {
                    trainSearchModel.origin = station;
                    tv_origin.setText(Tools.getFormattedStation(trainSearchModel.origin));
                } else if (requestCode == 2000) {
                    trainSearchModel.destination = station;
                    tv_destination.setText(Tools.getFormattedStation(trainSearchModel.destination));
                }
            }
        });
        fragobj.setOnCallbackDismiss(new FragmentDialogStation.CallbackDismiss() {
            @Override
            public void dismiss() {
                dismissFragment();
            }
        });
    }

    /**
     * Detaches the first fragment in the manager's list and returns true; returns false when no
     * picker has opened yet or the list is empty.
     */
    private boolean dismissFragment() {
        if (fragmentManager == null) return false;
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null || fragments.size() == 0) return false;
        transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
        Fragment f = fragments.get(0);
        transaction.detach(f).commit();
        return true;
    }
}
