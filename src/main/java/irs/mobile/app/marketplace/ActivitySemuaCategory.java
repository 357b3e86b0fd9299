/*
 * Loads the marketplace category list from the server and shows it as a three-column grid; tapping
 * a category opens ActivityCategoryDetails for it. onCreate binds the views, sets up the toolbar
 * and then starts the request. Until a response or a failure arrives, setloading shows the loading
 * panel in place of the grid. Both the back key and the toolbar's up arrow close the activity
 * through onBackPressed.
 */
package irs.mobile.app.marketplace;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.ActivityCategoryDetails;
import irs.mobile.app.R;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.marketplace.adapter.AdapterCategoryPasar;
import irs.mobile.app.marketplace.api.Callback.CallbackCategoryList;
import irs.mobile.app.marketplace.model.Category;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitySemuaCategory extends AppCompatActivity {

    @BindView(R.id.toolbartext)
    TextView toolbartext;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.loadingav)
    AVLoadingIndicatorView loadingav;
    @BindView(R.id.lay_loading)
    LinearLayout layLoading;
    /**
     * Stays null until a successful response arrives, and is replaced each time one does.
     */
    AdapterCategoryPasar adapterCategoryPasar;

    /**
     * Starts the screen with no extras, because it needs no input from the caller.
     */
    public static void navigate(Activity activity) {
        Intent i = new Intent(activity, ActivitySemuaCategory.class);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_semua_category);
        // Binding must follow setContentView so the views exist. It must also precede initToolbar,
        // which writes to toolbartext.
        ButterKnife.bind(this);
        initToolbar();
        popupateCategory();

    }

    private void initToolbar() {
        // This looks the toolbar up again instead of using the bound field, and gets the same
        // view.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is cleared so that only toolbartext shows the heading.
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbartext.setText(R.string.semua_kategori_barang);
        Tools.systemBarLolipop(this);
    }

    /**
     * Exactly one of the loading panel and the grid is visible at a time.
     */
    private void setloading(Boolean isloading) {
        if (isloading) {
            layLoading.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            layLoading.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void popupateCategory() {
        setloading(true);
        // With no signed-in user no request is made, so the loading panel set just above stays
        // shown.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            // The request is keyed by the server id kept in SharePref and by the signed-in user's
            // uid.
            Call<CallbackCategoryList> callbackCall = RestAdapter.createAPI_Marketplace().getCategory(SharePref.getInstance().getServer_id(), FirebaseAuth.getInstance().getCurrentUser().getUid());
            callbackCall.enqueue(new Callback<CallbackCategoryList>() {
                @Override
                public void onResponse(Call<CallbackCategoryList> call, Response<CallbackCategoryList> response) {
                    CallbackCategoryList resp = response.body();
                    // Loading is turned off before the body is checked. A null body or success
                    // false therefore leaves an empty grid visible.
                    setloading(false);
                    if (resp != null && resp.success) {
                        adapterCategoryPasar = new AdapterCategoryPasar(ActivitySemuaCategory.this, resp.data);
                        adapterCategoryPasar.setOnItemClickListener(new AdapterCategoryPasar.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, Category obj, int index) {
                                ActivityCategoryDetails.navigate(ActivitySemuaCategory.this, obj);
                            }
                        });
                        // Vertical grid with 3 columns: for example, 7 categories fill rows of 3,
                        // 3 and 1.
                        recyclerView.setLayoutManager(new GridLayoutManager(ActivitySemuaCategory.this, 3, GridLayoutManager.VERTICAL, false));
                        recyclerView.setAdapter(adapterCategoryPasar);
                    }
                }

                @Override
                public void onFailure(Call<CallbackCategoryList> call, Throwable t) {
                    setloading(false);
                    // String.valueOf turns a null message into the text "null" instead of passing
                    // null to the log.
                    Log.v("category error", String.valueOf(t.getMessage()));
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called after the default back handling so that the activity closes even when
        // it is reached from the toolbar's up arrow.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is routed through onBackPressed so that both ways out behave the same.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
