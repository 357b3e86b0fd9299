package irs.mobile.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.auth.FirebaseAuth;
import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.Activity.ActivityServercode;
import irs.mobile.app.Activity.MainHome;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackOnboarding;
import irs.mobile.app.model.OnboardingModel;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * First screen after a server is chosen. With no server stored yet it first asks for the server
 * code (ActivityServercode, for result). On the first launch it then shows the server's
 * onboarding pages (GET onboarding: image, title, description); "Mulai" or "Lewati" opens the home
 * screen. Later launches, or an empty / failed onboarding answer, go straight to the home screen.
 */
public class ActivityInstruction extends AppCompatActivity {

    private static final int REQUEST_SERVER = 1001;

    private ViewPager viewPager;
    private TextView txtPage;
    private Button btnNext;
    private AVLoadingIndicatorView loading;
    private final List<OnboardingModel> pages = new ArrayList<>();
    private boolean awaitingServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction);

        viewPager = findViewById(R.id.pager);
        txtPage = findViewById(R.id.text_page);
        btnNext = findViewById(R.id.btn_next);
        loading = findViewById(R.id.loadingav);
        try {
            btnNext.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
            Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());
        } catch (Exception e) {
            e.printStackTrace();
        }

        findViewById(R.id.btn_skip).setOnClickListener(v -> openHome());
        btnNext.setOnClickListener(v -> {
            int next = viewPager.getCurrentItem() + 1;
            if (next < pages.size()) {
                viewPager.setCurrentItem(next);
            } else {
                openHome();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });

        awaitingServer = savedInstanceState != null && savedInstanceState.getBoolean("awaiting_server");
        if (!awaitingServer) {
            if (SharePref.getInstance().getServer_id().isEmpty()) {
                awaitingServer = true;
                startActivityForResult(new Intent(this, ActivityServercode.class), REQUEST_SERVER);
            } else {
                start();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("awaiting_server", awaitingServer);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SERVER) {
            awaitingServer = false;
            if (resultCode == Activity.RESULT_OK && !SharePref.getInstance().getServer_id().isEmpty()) {
                start();
            } else {
                finish();
            }
        }
    }

    private void start() {
        if (SharePref.getInstance().isFirstLaunch()) {
            requestOnboarding();
        } else {
            openHome();
        }
    }

    private void requestOnboarding() {
        loading.setVisibility(View.VISIBLE);
        String uid = FirebaseAuth.getInstance().getCurrentUser() != null ? FirebaseAuth.getInstance().getCurrentUser().getUid() : "";
        RestAdapter.createAPI().getOboarding(SharePref.getInstance().getServer_id(), uid).enqueue(new Callback<CallbackOnboarding>() {
            @Override
            public void onResponse(Call<CallbackOnboarding> call, Response<CallbackOnboarding> response) {
                loading.setVisibility(View.GONE);
                CallbackOnboarding resp = response.body();
                if (resp != null && resp.success && resp.data != null && !resp.data.isEmpty()) {
                    showPages(resp.data);
                } else {
                    openHome();
                }
            }

            @Override
            public void onFailure(Call<CallbackOnboarding> call, Throwable t) {
                loading.setVisibility(View.GONE);
                openHome();
            }
        });
    }

    private void showPages(List<OnboardingModel> data) {
        pages.clear();
        pages.addAll(data);
        viewPager.setAdapter(new OnboardingAdapter());
        findViewById(R.id.lyt_buttons).setVisibility(View.VISIBLE);
        updateIndicator(0);
    }

    private void updateIndicator(int position) {
        txtPage.setText(String.format(getString(R.string.image_of), position + 1, pages.size()));
        btnNext.setText(position == pages.size() - 1 ? "Mulai" : "Lanjut");
    }

    private void openHome() {
        SharePref.getInstance().setFirstLaunch(false);
        startActivity(new Intent(this, MainHome.class));
        finish();
    }

    private class OnboardingAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            OnboardingModel page = pages.get(position);
            View v = LayoutInflater.from(ActivityInstruction.this).inflate(R.layout.item_onboarding, container, false);
            ((TextView) v.findViewById(R.id.title)).setText(page.title);
            ((TextView) v.findViewById(R.id.description)).setText(page.description);
            Tools.displayImageOriginal(ActivityInstruction.this, (ImageView) v.findViewById(R.id.image), page.image);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
