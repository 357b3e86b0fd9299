/*
 * Fetches the bank list for the stored server id and the signed-in Firebase user, shows it in a
 * searchable RecyclerView, and returns the tapped bank to the caller. onCreateView inflates the
 * layout, sets up the toolbar, then starts the request in initComponent with a loading spinner
 * visible. When the response arrives, a populated adapter replaces the empty one, takes the
 * current search text as its filter, and routes taps to sendDataResult followed by dismissDialog.
 * A null or empty result, or a failed request, shows the "No Data" view instead. The caller sets
 * the request code and both callbacks before showing the dialog, and the fragment never dismisses
 * itself: closing is left to CallbackDismiss.
 */
package irs.mobile.app.kaspro.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.R;
import irs.mobile.app.connection.API;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackBanks;
import irs.mobile.app.kaspro.adapter.BanksListAdapter;
import irs.mobile.app.kaspro.model.Banks;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Dialog_Banks extends DialogFragment {

    /**
     * Returned unchanged with every selected bank so one caller can tell several pickers apart;
     * stays 0 if setRequestCode is never called.
     */
    private int request_code = 0;
    /**
     * The first adapter holds an empty list and is not set on the RecyclerView; the response
     * handler replaces it with the populated one.
     */
    BanksListAdapter mAdapter;

    AVLoadingIndicatorView avLoadingIndicatorView;
    RecyclerView recyclerView;

    private void startAnim(){
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        avLoadingIndicatorView.show();
    }

    /**
     * Also makes the list visible; showNoItemView may hide it again immediately afterwards.
     */
    private void stopAnim(){
        avLoadingIndicatorView.hide();
        avLoadingIndicatorView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The layout brings its own toolbar, so the dialog's default title bar is removed.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    public void setRequestCode(int code) {
        this.request_code = code;
    }

    public void setOnCallbackResult(CallbackResult callback) {
        callbackResult = callback;
    }
    public void setOnCallbackDismiss(CallbackDismiss callback) {
        callbackDismiss = callback;
    }

    private View root_view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.fragment_banks_dialog, container, false);

        initToolbar();
        initComponent();

        return root_view;
    }

    private void initToolbar() {
        // The toolbar becomes the host's support action bar, so the host activity must be an
        // AppCompatActivity or these casts throw ClassCastException.
        Toolbar toolbar = (Toolbar) root_view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow only asks the owner to close the dialog; if no CallbackDismiss is
                // set, the tap does nothing.
                dismissDialog();
            }
        });

        // The stored primary colour must be a string Color.parseColor accepts, such as "#RRGGBB",
        // or this throws IllegalArgumentException.
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(getActivity(), SharePref.getInstance().getColorPrimary());

    }

    private void initComponent(){
        avLoadingIndicatorView = (AVLoadingIndicatorView)root_view.findViewById(R.id.loadingav);
        final ImageView img_clear = (ImageView)root_view.findViewById(R.id.img_clear);

        final EditText et_search = (EditText)root_view.findViewById(R.id.et_search);

        recyclerView   = (RecyclerView) root_view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);

        // Gives the search watcher a non-null adapter to filter while the request is still
        // pending.
        mAdapter = new BanksListAdapter(getActivity(), new ArrayList<Banks>());

        startAnim();
        API api = RestAdapter.createAPI();
        // Requires a signed-in user, because getCurrentUser() returns null otherwise and getUid()
        // would throw.
        Call<CallbackBanks> callbackCall = api.getBanks(SharePref.getInstance().getServer_id(),
                FirebaseAuth.getInstance().getCurrentUser().getUid());
        callbackCall.enqueue(new Callback<CallbackBanks>() {
            @Override
            public void onResponse(Call<CallbackBanks> call, Response<CallbackBanks> response) {
                CallbackBanks resp = response.body();

                // Runs before the body is checked, so the spinner stops for every HTTP response,
                // including error codes where body() is null.
                stopAnim();

                if (resp != null && resp.data.size()>0) {
                    mAdapter = new BanksListAdapter(getActivity(), resp.data);
                    recyclerView.setAdapter(mAdapter);
                    // Re-applies any text typed during loading, since those keystrokes only
                    // filtered the empty placeholder adapter.
                    mAdapter.getFilter().filter(((EditText) root_view.findViewById(R.id.et_search)).getText().toString());
                    mAdapter.setOnItemClickListener(new BanksListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, Banks obj, int pos) {
                            // The result is delivered before the close request, so the caller
                            // already holds the bank when it dismisses the dialog.
                            sendDataResult(obj);
                            dismissDialog();
                        }
                    });
                }else{
                    showNoItemView(true);
                }
            }

            @Override
            public void onFailure(Call<CallbackBanks> call, Throwable t) {
                stopAnim();
                showNoItemView(true);
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mAdapter != null) {
                    // Each change re-filters on the full untrimmed text. The clear icon appears
                    // only when the trimmed text is non-empty, so "  " filters by two spaces but
                    // keeps the icon hidden.
                    mAdapter.getFilter().filter(et_search.getText().toString());
                    if (!et_search.getText().toString().trim().equals("")) {
                        img_clear.setVisibility(View.VISIBLE);
                    } else {
                        img_clear.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        img_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text triggers onTextChanged, which resets the filter and hides
                // this icon.
                et_search.setText("");
            }
        });
    }

    // Activity
    public CallbackResult callbackResult;

    private void sendDataResult(Banks obj) {
        // With no callback registered, the selection is dropped silently.
        if (callbackResult != null) {
            callbackResult.sendResult(request_code, obj);
        }
    }

    public interface CallbackResult {
        public void sendResult(int code, Banks obj);
    }

    // Dismiss
    public CallbackDismiss callbackDismiss;

    private void dismissDialog() {
        if (callbackDismiss != null) {
            callbackDismiss.dismiss();
        }
    }

    public interface CallbackDismiss {
        public void dismiss();
    }

    /**
     * The message is always set to "No Data"; passing false restores the list instead.
     */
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

}
