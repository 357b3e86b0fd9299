/*
 * Runs a five-step booking form in which each step is a fragment swapped into one container under
 * a step bar. onCreate reads the train booking from the launching intent, puts it on the BaseApp
 * instance and shows the first step's fragment. changeFragment takes a step number, repaints the
 * bar through setcompletedStates and loads that step's fragment. Results from launched screens
 * (request codes 1010 and 1011) and seat picks from SeatBookingFragment are passed to the
 * fragments the manager holds, each cast to the step type that expects them. infoGagal shows a
 * one-button warning dialog over the activity.
 */
package irs.mobile.app.train;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import irs.mobile.app.BaseApp;
import irs.mobile.app.R;
import irs.mobile.app.train.model.Paxes;
import irs.mobile.app.utils.CallbackDialog;
import irs.mobile.app.utils.DialogUtils;
import irs.mobile.app.utils.Tools;

import java.util.List;

public class ActivityFillDetail extends AppCompatActivity implements SeatBookingFragment.onSeatSelected {
    // extra intent
    private static final String EXTRA_OBJECT = "key.EXTRA_OBJECT";
    Fragment fragment;
    CardView cardView;
    TextView one, two, three, four, five, txt1, txt2, txt3, txt4, txt5;
    ImageView first_tick, second_tick, third_tick, fourth_tick, fifth_tick;
    LinearLayout line1, line2, line3, line4, line5, linear;
    FrameLayout frameLayout;
    TextView title;

    private DetailPageAdapter detailPageAdapter;
    private ViewPager viewPager;

    Dialog dialog_info = null;
    // activity transition
    public static void navigate(Activity activity, TrainBook trainModel) {
        // Only the TrainBook is passed; no request code is used, so this activity returns no
        // result to the caller.
        Intent i = new Intent(activity, ActivityFillDetail.class);
        i.putExtra(EXTRA_OBJECT, trainModel);
        activity.startActivity(i);
    }

    /**
     * Set when the instance is built, so it refers to this activity before onCreate runs;
     * setcompletedStates uses it for every colour and drawable lookup.
     */
    private Context context = ActivityFillDetail.this;
    int CURRENTPAGE=0;
    /**
     * The booking read in onCreate; the same reference is also put on BaseApp.
     */
    private TrainBook trainBook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_detail);
        // Reset on every creation so seat selection starts again at index 0 for a new booking.
        BaseApp.getInstance().penumpang_index_select_seat = 0; //set sesuai index penumpang

        // Cast from the serialized extra; if the extra is missing this yields null and that null
        // is put on BaseApp too.
        trainBook  = (TrainBook) getIntent().getSerializableExtra(EXTRA_OBJECT);
        // Puts the booking on the BaseApp instance so code without access to this activity's
        // fields can reach the same booking object.
        BaseApp.getInstance().trainBook = trainBook;

        initToolbar();
        // Must follow initToolbar only for layout order; initcomponent also loads the first step,
        // so the fragment container must exist in activity_fill_detail.
        initcomponent();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        TextView toolbar_text = findViewById(R.id.toolbartext);
        toolbar_text.setText("Rincian Pesanan");

        Tools.systemBarLolipop(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish follows super.onBackPressed so this screen closes even when the default handling
        // would only pop back stack entries; loadFragment adds none.
        finish();
    }

    private void initcomponent() {
        cardView = findViewById(R.id.cardview);
        one = findViewById(R.id.one);
        two = findViewById(R.id.two);
        three = findViewById(R.id.three);
        four = findViewById(R.id.four);
        five = findViewById(R.id.five);

        txt1 = findViewById(R.id.txt1);
        txt2 = findViewById(R.id.txt2);
        txt3 = findViewById(R.id.txt3);
        txt4 = findViewById(R.id.txt4);
        txt5 = findViewById(R.id.txt5);

        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
        line4 = findViewById(R.id.line4);
        linear = findViewById(R.id.linear);

        first_tick = findViewById(R.id.first_tick);
        second_tick = findViewById(R.id.second_tick);
        third_tick = findViewById(R.id.third_tick);
        fourth_tick = findViewById(R.id.fourth_tick);
        fifth_tick = findViewById(R.id.fifth_tick);
        // The first step is loaded without a call to setcompletedStates, so the step bar keeps the
        // look defined in the layout until changeFragment repaints it.
        frameLayout = findViewById(R.id.framlayout);
        //initial fragment
        loadFragment(new FillDetailOneFragment());
    }

    /**
     * Paints the step bar for step i (0 to 4): circles up to and including i get the filled
     * drawable and their labels the accent colour; the current circle's number turns white,
     * earlier numbers turn accent and later ones grey; a tick shows on each step before i; and
     * connector k is filled when k is at most i. Any other value of i changes nothing.
     */
    private void setcompletedStates(int i) {
        if (i == 0) {
            one.setTextColor(ContextCompat.getColor(context, R.color.white));
            two.setTextColor(ContextCompat.getColor(context, R.color.txt_gray_color));
            three.setTextColor(ContextCompat.getColor(context, R.color.txt_gray_color));
            four.setTextColor(ContextCompat.getColor(context, R.color.txt_gray_color));
            five.setTextColor(ContextCompat.getColor(context, R.color.txt_gray_color));
            first_tick.setVisibility(View.GONE);
            second_tick.setVisibility(View.GONE);
            third_tick.setVisibility(View.GONE);
            fourth_tick.setVisibility(View.GONE);
            fifth_tick.setVisibility(View.GONE);
            // Connectors use two literal colours: this one for unfilled and the other hex value in
            // the later branches for filled.
            line1.setBackgroundColor(Color.parseColor("#ededed"));
            line2.setBackgroundColor(Color.parseColor("#ededed"));
            line3.setBackgroundColor(Color.parseColor("#ededed"));
            line4.setBackgroundColor(Color.parseColor("#ededed"));
            one.setBackground(ContextCompat.getDrawable(context, R.drawable.blue_circle));
            two.setBackground(ContextCompat.getDrawable(context, R.drawable.dark_circle));
            three.setBackground(ContextCompat.getDrawable(context, R.drawable.dark_circle));
            four.setBackground(ContextCompat.getDrawable(context, R.drawable.dark_circle));
            five.setBackground(ContextCompat.getDrawable(context, R.drawable.dark_circle));
            txt1.setTextColor(ContextCompat.getColor(context, R.color.blue_color));
            txt2.setTextColor(ContextCompat.getColor(context, R.color.txt_gray_color));
            txt3.setTextColor(ContextCompat.getColor(context, R.color.txt_gray_color));
            txt4.setTextColor(ContextCompat.getColor(context, R.color.txt_gray_color));
            txt5.setTextColor(ContextCompat.getColor(context, R.color.txt_gray_color));
        }
        if (i == 1) {
            one.setTextColor(ContextCompat.getColor(context, R.color.blue_color));
            two.setTextColor(ContextCompat.getColor(context, R.color.white));
            three.setTextColor(ContextCompat.getColor(context, R.color.txt_gray_color));
            four.setTextColor(ContextCompat.getColor(context, R.color.txt_gray_color));
            five.setTextColor(ContextCompat.getColor(context, R.color.txt_gray_color));
            first_tick.setVisibility(View.VISIBLE);
            second_tick.setVisibility(View.GONE);
            third_tick.setVisibility(View.GONE);
            fourth_tick.setVisibility(View.GONE);
            fifth_tick.setVisibility(View.GONE);
            line1.setBackgroundColor(Color.parseColor("#126ddc"));
            line2.setBackgroundColor(Color.parseColor("#ededed"));
            line3.setBackgroundColor(Color.parseColor("#ededed"));
            line4.setBackgroundColor(Color.parseColor("#ededed"));
            one.setBackground(ContextCompat.getDrawable(context, R.drawable.blue_circle));
            two.setBackground(ContextCompat.getDrawable(context, R.drawable.blue_circle));
            three.setBackground(ContextCompat.getDrawable(context, R.drawable.dark_circle));
            four.setBackground(ContextCompat.getDrawable(context, R.drawable.dark_circle));
            five.setBackground(ContextCompat.getDrawable(context, R.drawable.dark_circle));
            txt1.setTextColor(ContextCompat.getColor(context, R.color.blue_color));
            txt2.setTextColor(ContextCompat.getColor(context, R.color.blue_color));
            txt3.setTextColor(ContextCompat.getColor(context, R.color.txt_gray_color));
            txt4.setTextColor(ContextCompat.getColor(context, R.color.txt_gray_color));
            txt5.setTextColor(ContextCompat.getColor(context, R.color.txt_gray_color));
        }
        // Example: for i = 2, circles one to three are filled, three shows white text, ticks one
        // and two are visible, line1 and line2 are filled, and line3 and line4 stay unfilled.
        if (i == 2) {
            one.setTextColor(ContextCompat.getColor(context, R.color.blue_color));
            two.setTextColor(ContextCompat.getColor(context, R.color.blue_color));
            three.setTextColor(ContextCompat.getColor(context, R.color.white));
            four.setTextColor(ContextCompat.getColor(context, R.color.txt_gray_color));
            five.setTextColor(ContextCompat.getColor(context, R.color.txt_gray_color));
            first_tick.setVisibility(View.VISIBLE);
            second_tick.setVisibility(View.VISIBLE);
            third_tick.setVisibility(View.GONE);
            fourth_tick.setVisibility(View.GONE);
            fifth_tick.setVisibility(View.GONE);
            line1.setBackgroundColor(Color.parseColor("#126ddc"));
            line2.setBackgroundColor(Color.parseColor("#126ddc"));
            line3.setBackgroundColor(Color.parseColor("#ededed"));
            line4.setBackgroundColor(Color.parseColor("#ededed"));
            one.setBackground(ContextCompat.getDrawable(context, R.drawable.blue_circle));
            two.setBackground(ContextCompat.getDrawable(context, R.drawable.blue_circle));
            three.setBackground(ContextCompat.getDrawable(context, R.drawable.blue_circle));
            four.setBackground(ContextCompat.getDrawable(context, R.drawable.dark_circle));
            five.setBackground(ContextCompat.getDrawable(context, R.drawable.dark_circle));
            txt1.setTextColor(ContextCompat.getColor(context, R.color.blue_color));
            txt2.setTextColor(ContextCompat.getColor(context, R.color.blue_color));
            txt3.setTextColor(ContextCompat.getColor(context, R.color.blue_color));
            txt4.setTextColor(ContextCompat.getColor(context, R.color.txt_gray_color));
            txt5.setTextColor(ContextCompat.getColor(context, R.color.txt_gray_color));
        }
        if (i == 3) {
            one.setTextColor(ContextCompat.getColor(context, R.color.blue_color));
            two.setTextColor(ContextCompat.getColor(context, R.color.blue_color));
            three.setTextColor(ContextCompat.getColor(context, R.color.blue_color));
            four.setTextColor(ContextCompat.getColor(context, R.color.white));
            five.setTextColor(ContextCompat.getColor(context, R.color.txt_gray_color));
            first_tick.setVisibility(View.VISIBLE);
            second_tick.setVisibility(View.VISIBLE);
            third_tick.setVisibility(View.VISIBLE);
            fourth_tick.setVisibility(View.GONE);
            fifth_tick.setVisibility(View.GONE);
            line1.setBackgroundColor(Color.parseColor("#126ddc"));
            line2.setBackgroundColor(Color.parseColor("#126ddc"));
            line3.setBackgroundColor(Color.parseColor("#126ddc"));
            line4.setBackgroundColor(Color.parseColor("#ededed"));
            one.setBackground(ContextCompat.getDrawable(context, R.drawable.blue_circle));
            two.setBackground(ContextCompat.getDrawable(context, R.drawable.blue_circle));
            three.setBackground(ContextCompat.getDrawable(context, R.drawable.blue_circle));
            four.setBackground(ContextCompat.getDrawable(context, R.drawable.blue_circle));
            five.setBackground(ContextCompat.getDrawable(context, R.drawable.dark_circle));

            txt1.setTextColor(ContextCompat.getColor(context, R.color.blue_color));
            txt2.setTextColor(ContextCompat.getColor(context, R.color.blue_color));
            txt3.setTextColor(ContextCompat.getColor(context, R.color.blue_color));
            txt4.setTextColor(ContextCompat.getColor(context, R.color.blue_color));
            txt5.setTextColor(ContextCompat.getColor(context, R.color.txt_gray_color));
        }

        if (i == 4) {
            one.setTextColor(ContextCompat.getColor(context, R.color.blue_color));
            two.setTextColor(ContextCompat.getColor(context, R.color.blue_color));
            three.setTextColor(ContextCompat.getColor(context, R.color.blue_color));
            four.setTextColor(ContextCompat.getColor(context, R.color.blue_color));
            five.setTextColor(ContextCompat.getColor(context, R.color.white));
            first_tick.setVisibility(View.VISIBLE);
            second_tick.setVisibility(View.VISIBLE);
            third_tick.setVisibility(View.VISIBLE);
            fourth_tick.setVisibility(View.VISIBLE);
            // The fifth tick stays hidden in every branch, including this last step, so the
            // current step is shown by its white number rather than a tick.
            fifth_tick.setVisibility(View.GONE);
            line1.setBackgroundColor(Color.parseColor("#126ddc"));
            line2.setBackgroundColor(Color.parseColor("#126ddc"));
            line3.setBackgroundColor(Color.parseColor("#126ddc"));
            line4.setBackgroundColor(Color.parseColor("#126ddc"));
            one.setBackground(ContextCompat.getDrawable(context, R.drawable.blue_circle));
            two.setBackground(ContextCompat.getDrawable(context, R.drawable.blue_circle));
            three.setBackground(ContextCompat.getDrawable(context, R.drawable.blue_circle));
            four.setBackground(ContextCompat.getDrawable(context, R.drawable.blue_circle));
            five.setBackground(ContextCompat.getDrawable(context, R.drawable.blue_circle));

            txt1.setTextColor(ContextCompat.getColor(context, R.color.blue_color));
            txt2.setTextColor(ContextCompat.getColor(context, R.color.blue_color));
            txt3.setTextColor(ContextCompat.getColor(context, R.color.blue_color));
            txt4.setTextColor(ContextCompat.getColor(context, R.color.blue_color));
            txt5.setTextColor(ContextCompat.getColor(context, R.color.blue_color));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled screen leaves the fragments' data as it
        // was.
        if (resultCode == RESULT_OK) {
            // Request 1010 carries a Passenger under "passanger" and its index under "position",
            // the keys ActivityPassanger sets before finishing.
            if (requestCode==1010){
                // A missing index falls back to 0, which would update the first passenger.
                int position = data.getIntExtra("position", 0);
                Passenger passenger_model = (Passenger) data.getSerializableExtra("passanger");
                // getFragments returns the fragments currently added to the manager; since
                // loadFragment replaces the container's content, this is normally the current
                // step's fragment, and each one is cast to FillDetailOneFragment.
                List<Fragment> allFragments = getSupportFragmentManager().getFragments();
                if (allFragments!=null){
                    for (Fragment fragment : allFragments){
                        ((FillDetailOneFragment)fragment).updatePassangerData(position, passenger_model);
                    }
                }
            }

            // Request 1011 carries a Paxes object under "paxes" with its index under "position",
            // and each held fragment is cast to FillDetailFourFragment.
            if (requestCode==1011){
                int position = data.getIntExtra("position", 0);
                Paxes paxes_model = (Paxes) data.getSerializableExtra("paxes");
                List<Fragment> allFragments = getSupportFragmentManager().getFragments();
                if (allFragments!=null){
                    for (Fragment fragment : allFragments){
                        ((FillDetailFourFragment)fragment).updatePaxesData(position, paxes_model);
                    }
                }
            }
        }
    }

    /**
     * Maps step numbers 1 to 4 to the second through fifth fragments and paints the bar to match;
     * 0 or any other value does nothing, so returning to the first step is not routed through
     * here.
     */
    public void changeFragment(int position) {
        if (position == 1) {
            setcompletedStates(1);
            loadFragment(new FillDetailSecondFragment());
            // The card loses its shadow on step two only; steps three to five set elevation 5.
            cardView.setCardElevation(0);
        } else if (position == 2) {
            setcompletedStates(2);
            loadFragment(new FillDetailThreeFragment());
            cardView.setCardElevation(5);
        } else if (position == 3) {
            setcompletedStates(3);
            loadFragment(new FillDetailFourFragment());
            cardView.setCardElevation(5);
        } else if (position == 4) {
            setcompletedStates(4);
            loadFragment(new FillDetailFiveFragment());
            cardView.setCardElevation(5);
        }
    }

    /**
     * Each call builds a new transaction with no back stack entry, so Back leaves the activity
     * instead of stepping to an earlier fragment.
     */
    private void loadFragment(Fragment fragment) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        // replace removes whatever fragment is in the container before adding the new one, which
        // keeps one step fragment there at a time.
        beginTransaction.replace(R.id.framlayout, fragment);
        // commit schedules the change instead of running it at once, so getFragments can still
        // return the old fragment right after this call.
        beginTransaction.commit();
    }

    /**
     * Callback from SeatBookingFragment: the chosen seat's text form and the target passenger
     * index go to each held fragment, cast to FillDetailSecondFragment.
     */
    @Override
    public void onSelect(SeatClass seatClass, int index_target) {
        // Logs the seat and index at error level on every selection.
        Log.e("SELECT SEAT", seatClass.toString() + " Index:" + index_target);

        List<Fragment> allFragments = getSupportFragmentManager().getFragments();
        if (allFragments!=null){
            for (Fragment fragment : allFragments){
                ((FillDetailSecondFragment)fragment).updateCaptureListPenumpang(seatClass.toString(), index_target);
            }
        }
    }

    /**
     * Shows a warning dialog with the given message. Both buttons dismiss it; the field holds the
     * most recently built dialog.
     */
    public void infoGagal(String pesan) {
        dialog_info = new DialogUtils(this, ActivityFillDetail.this).buildDialogWarning("Informasi", pesan, "OK", null, R.drawable.img_about, new CallbackDialog() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        // getWindow is used without a check, so buildDialogWarning must return a dialog that has a
        // window; the transparent background lets the layout's own drawable show without the
        // default frame.
        dialog_info.getWindow().setWindowAnimations(R.style.dialog_animation);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.show();
    }
}
