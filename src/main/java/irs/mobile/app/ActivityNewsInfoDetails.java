package irs.mobile.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.Activity.MainHome;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackNewsInfoDetails;
import irs.mobile.app.model.NewsInfo;
import irs.mobile.app.utils.NetworkCheck;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One news / promo item: GET getnewsdetails?id= and shows its image, title, date and content
 * (HTML). Opened from a notification with nothing else in its task, back opens the home screen.
 */
public class ActivityNewsInfoDetails extends AppCompatActivity {

    private static final String EXTRA_OBJECT_ID = "key.EXTRA_OBJECT_ID";
    private static final String EXTRA_FROM_NOTIF = "key.EXTRA_FROM_NOTIF";

    private Long news_id;
    private boolean from_notif;
    private View parent_view;
    private AVLoadingIndicatorView loading;
    private Call<CallbackNewsInfoDetails> callbackCall;

    public static void navigate(Activity activity, Long id, Boolean from_notif) {
        Intent i = new Intent(activity, ActivityNewsInfoDetails.class);
        i.putExtra(EXTRA_OBJECT_ID, id);
        i.putExtra(EXTRA_FROM_NOTIF, from_notif != null && from_notif);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_info_details);
        parent_view = findViewById(android.R.id.content);
        news_id = (Long) getIntent().getSerializableExtra(EXTRA_OBJECT_ID);
        from_notif = getIntent().getBooleanExtra(EXTRA_FROM_NOTIF, false);
        loading = findViewById(R.id.loadingav);

        initToolbar();
        requestNewsDetails();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Info");
        }
        try {
            toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
            Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestNewsDetails() {
        if (news_id == null || FirebaseAuth.getInstance().getCurrentUser() == null) {
            showFailed(getString(R.string.failed_text));
            return;
        }
        loading.setVisibility(View.VISIBLE);
        findViewById(R.id.lyt_content).setVisibility(View.GONE);
        callbackCall = RestAdapter.createAPI().getNewsDetails(SharePref.getInstance().getServer_id(),
                FirebaseAuth.getInstance().getCurrentUser().getUid(), news_id);
        callbackCall.enqueue(new Callback<CallbackNewsInfoDetails>() {
            @Override
            public void onResponse(Call<CallbackNewsInfoDetails> call, Response<CallbackNewsInfoDetails> response) {
                loading.setVisibility(View.GONE);
                CallbackNewsInfoDetails resp = response.body();
                if (resp != null && resp.status != null && resp.status && resp.news_info != null) {
                    displayData(resp.news_info);
                } else {
                    showFailed(getString(R.string.failed_text));
                }
            }

            @Override
            public void onFailure(Call<CallbackNewsInfoDetails> call, Throwable t) {
                loading.setVisibility(View.GONE);
                if (!call.isCanceled()) {
                    showFailed(getString(NetworkCheck.isConnect(ActivityNewsInfoDetails.this)
                            ? R.string.failed_text : R.string.no_internet_text));
                }
            }
        });
    }

    private void displayData(NewsInfo n) {
        findViewById(R.id.lyt_content).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title)).setText(n.title);
        TextView date = findViewById(R.id.date);
        Long time = n.last_update != null ? n.last_update : n.created_at;
        if (time != null) {
            date.setText(new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(time)));
        }
        ((TextView) findViewById(R.id.content)).setText(Html.fromHtml(n.content == null ? "" : n.content));
        ImageView image = findViewById(R.id.image);
        if (n.image != null && !n.image.isEmpty()) {
            Tools.displayImageOriginal(this, image, n.image);
        } else {
            image.setVisibility(View.GONE);
        }
    }

    private void showFailed(String message) {
        Snackbar.make(parent_view, message, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.TRY_AGAIN, v -> requestNewsDetails())
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (from_notif && isTaskRoot()) {
            startActivity(new Intent(this, MainHome.class));
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (callbackCall != null && callbackCall.isExecuted()) {
            callbackCall.cancel();
        }
        super.onDestroy();
    }
}
