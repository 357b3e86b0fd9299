/*
 * Presents the districts returned for the set province id as a searchable dialog list and reports
 * the tapped District to its host. After the view is built, the handler waits 500 ms and then
 * fetches with the signed-in user's uid. The response replaces the adapter data, and the search
 * box filters it. Failures show an indefinite snackbar that retries when tapped. Selecting a row
 * and tapping the toolbar navigation both close the dialog only through the host's dismiss
 * callback.
 */
package irs.mobile.app.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.R;
import irs.mobile.app.adapter.AdapterKecamatan;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.Callbackkecamatan;
import irs.mobile.app.model.District;
import irs.mobile.app.utils.NetworkCheck;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_kecamatan extends DialogFragment {

    private View parent_view;
    private View root_view;
    private RecyclerView recyclerView;
    private AdapterKecamatan mAdapter;
    AVLoadingIndicatorView avLoadingIndicatorView;
    private List<District> districts = new ArrayList<>();
    Boolean isPDAM = false;

    private String url;
    private String id_operator;
    private int request_code = 0;
    private String province_id;

    /**
     * Kept so onDestroyView can cancel the request in flight; a retry overwrites it with the new
     * call.
     */
    private Call<Callbackkecamatan> callbackCall = null;
    /**
     * Bound to the looper of the thread that constructs the fragment; it only delays the first
     * fetch.
     */
    private final Handler handler = new Handler();

    /**
     * Holds the last failure snackbar, which is made on the activity's content view rather than
     * this dialog.
     */
    private Snackbar failed_snackbar = null;

    private void startAnim(){
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        avLoadingIndicatorView.show();
    }

    /**
     * Makes the list visible as the loader goes away; an empty result later hides it again through
     * showNoItemView.
     */
    private void stopAnim(){
        avLoadingIndicatorView.hide();
        avLoadingIndicatorView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    public void setOnCallbackResult(CallbackResult callbackResult) {
        this.callbackResult = callbackResult;
    }

    public void setOnCallbackDismiss(CallbackDismiss callbackDismiss) {
        this.callbackDismiss = callbackDismiss;
    }

    /**
     * Returned with each selection so the host can match it to the request; the default is 0.
     */
    public void setRequestCode(int requestCode) {
        this.request_code = requestCode;
    }

    /**
     * Sent as the second argument of the district request, so it must be set before getdata first
     * runs.
     */
    public void setProvinceid(String s) {
       province_id = s;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.fragment_province, container, false);
        // The snackbar is anchored here, outside the dialog's own layout.
        parent_view = getActivity().findViewById(android.R.id.content);

        initToolbar();
        initComponent();

        return root_view;
    }


    private void initToolbar() {
        // The host must be an AppCompatActivity, because this toolbar becomes its support action
        // bar through an unchecked cast.
        Toolbar toolbar = (Toolbar) root_view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });

        // A malformed color string makes parseColor throw; catching it leaves the default layout
        // colors in place.
        try {
            toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
            Tools.setSystemBarColor(getActivity(), SharePref.getInstance().getColorPrimary());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initComponent() {
        avLoadingIndicatorView = root_view.findViewById(R.id.loadingav);
        ImageView img_clear = root_view.findViewById(R.id.img_clear);
        EditText et_search = (EditText) root_view.findViewById(R.id.et_search);
        //set data and list adapter
        mAdapter = new AdapterKecamatan(getContext(), new ArrayList<District>());
        mAdapter.setOnItemClickListener(new AdapterKecamatan.OnItemClickListener() {
            @Override
            public void onItemClick(View view, District obj, int pos) {
                // The district reaches the host before the dismiss callback runs.
                sendDataResult(obj);
                dismissDialog();
            }
        });

        recyclerView = (RecyclerView) root_view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.removeItemDecoration(new DividerItemDecoration(getContext(), 0));
        recyclerView.setHasFixedSize(true);
        // The loader stays on and the list stays hidden until getdata gets an answer.
        startAnim();
        recyclerView.setVisibility(View.GONE);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each change refilters the adapter with the untrimmed text; the clear icon
                // appears only when the trimmed text is non-empty, so whitespace alone keeps it
                // hidden.
                mAdapter.getFilter().filter(et_search.getText().toString());
                if (!et_search.getText().toString().trim().equals(""))
                    img_clear.setVisibility(View.VISIBLE);
                else {
                    img_clear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        img_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the field goes through onTextChanged, which clears the filter and hides
                // this icon.
                et_search.setText("");
            }
        });

        recyclerView.setAdapter(mAdapter);

        // on first time list is empty
        requestAction();
    }

    private void getdata() {
        // Needs a signed-in Firebase user, because that user's uid goes into the district request.
        FirebaseUser currentuser= FirebaseAuth.getInstance().getCurrentUser();
        String uid=currentuser.getUid();

        callbackCall = RestAdapter.createAPI().getdictrict(uid,province_id);
        callbackCall.enqueue(new Callback<Callbackkecamatan>() {
            @Override
            public void onResponse(Call<Callbackkecamatan> call, Response<Callbackkecamatan> response) {
                // The loader is hidden before the body is checked, so the list becomes visible
                // even when the response then counts as a failure.
                stopAnim();
                Callbackkecamatan resp = response.body();
                // A null body, as for a non-2xx status, or success false leads to the retry
                // snackbar.
                if (resp != null && resp.success) {
                    displayApiResult(resp.data);
                } else {
                    onFailRequest(1);
                }
            }

            @Override
            public void onFailure(Call<Callbackkecamatan> call, Throwable t) {
                // A cancelled call, such as one cancelled in onDestroyView, raises no snackbar;
                // stopAnim below runs in either case.
                if (!call.isCanceled())
                    onFailRequest(1);

                stopAnim();
            }
        });
    }

    /**
     * Clears old rows, inserts the new ones, and reapplies the current search text so a query
     * typed while loading still applies.
     */
    private void displayApiResult(List<District> provinces) {
        mAdapter.resetListData();
        mAdapter.insertData(provinces);
        mAdapter.getFilter().filter(((EditText) root_view.findViewById(R.id.et_search)).getText().toString());
        // Only an empty result switches to the no-item layout; otherwise the list shown by
        // stopAnim stays.
        if (provinces.size() == 0) showNoItemView(true);
    }


    private void requestAction() {
        // Waits 500 ms before fetching; onDestroyView removes this runnable if the view goes
        // first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getdata();
            }
        }, 500);
    }


    private void onFailRequest(int nextAction) {
        // The wording follows connectivity: a connected device gets the general failure text, and
        // an offline one gets the no-internet text.
        if (NetworkCheck.isConnect(getActivity())) {
            showFailedView(getString(R.string.failed_text));
        } else {
            showFailedView(getString(R.string.no_internet_text));
        }
    }

    private void showFailedView(String message) {
        // Indefinite length keeps the message up until its action is tapped.
        failed_snackbar = Snackbar.make(parent_view, message, Snackbar.LENGTH_INDEFINITE);
        failed_snackbar.setAction(R.string.TRY_AGAIN, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refetches right away without the handler delay, and the new call replaces
                // callbackCall.
                getdata();
                recyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
            }
        });
        failed_snackbar.show();
    }

    private void showNoItemView(boolean show) {
        View lyt_no_item = (View) root_view.findViewById(R.id.lyt_no_item);
        ((TextView) root_view.findViewById(R.id.no_item_message)).setText("No Data");
        if (show) {
            recyclerView.setVisibility(View.GONE);
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_no_item.setVisibility(View.GONE);
        }
    }

    private void sendDataResult(District source) {
        // With no result callback set, nothing is sent.
        if (callbackResult != null) callbackResult.sendResult(request_code, source);
    }

    @Override
    public void onDestroyView() {
        // A null token clears all pending posts, including the delayed first fetch.
        handler.removeCallbacksAndMessages(null);
        // Cancelling sends Retrofit's onFailure with isCanceled true, so no snackbar follows.
        if (callbackCall != null) callbackCall.cancel();
        super.onDestroyView();
    }

    private void dismissDialog() {
        // This fragment never dismisses itself; without this callback, rows and the navigation
        // button leave it open.
        if (callbackDismiss != null) callbackDismiss.dismiss();
    }

    public CallbackResult callbackResult;

    public interface CallbackResult {
        void sendResult(int requestCode, District source);
    }

    public CallbackDismiss callbackDismiss;

    public interface CallbackDismiss {
        void dismiss();
    }

}
