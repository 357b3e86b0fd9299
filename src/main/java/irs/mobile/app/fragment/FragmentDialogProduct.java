/*
 * A dialog fragment that shows a searchable list of one operator's products fetched from the API.
 * onCreateView inflates the layout, wires the toolbar and search box, and starts the loading
 * indicator with the list hidden; getdataproduk must then be called separately to fetch, after a
 * one-second wait on a background thread, either the PDAM list or the per-operator list depending
 * on isPDAM. A successful response is shown through a new adapter, and tapping an item hands it to
 * callbackResult with request_code, then asks callbackDismiss to close the dialog. Either callback
 * is skipped when unset.
 */
package irs.mobile.app.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.R;
import irs.mobile.app.adapter.AdapterFragmentDialogProduct;
import irs.mobile.app.connection.API;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackProdukMulti;
import irs.mobile.app.model.Mod_Produk_Multi;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentDialogProduct extends DialogFragment {
    AVLoadingIndicatorView avLoadingIndicatorView;
    private AdapterFragmentDialogProduct mAdapter;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private View root_view;

    /**
     * Sent as the third argument of both product requests; it is still null at request time unless
     * setIdoperator was called first.
     */
    private String id_operator;

    /**
     * Stores the listener that receives the picked product; without it, an item tap only triggers
     * the dismiss callback.
     */
    public void setOnCallbackResult(CallbackResult callbackResult) {
        this.callbackResult = callbackResult;
    }

    /**
     * Stores the listener that closes the dialog; while unset, dismissDialog does nothing, so the
     * back arrow and item taps leave the dialog open.
     */
    public void setOnCallbackDismiss(CallbackDismiss callbackDismiss) {
        this.callbackDismiss = callbackDismiss;
    }

    public void setIdoperator(String id_operator) {
        this.id_operator = id_operator;
    }

    public CallbackResult callbackResult;
    public CallbackDismiss callbackDismiss;

    /**
     * Chooses the endpoint in getdataproduk; the default false selects the per-operator product
     * list.
     */
    Boolean isPDAM = false;

    public void setIsPDAM(Boolean pdam) {
        this.isPDAM = pdam;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        root_view = inflater.inflate(R.layout.fragment_dialog_product, container, false);

        // Both init steps look up views in root_view, so they must run after inflation.
        initToolbar();
        initComponent();
        return root_view;
    }

    private void initToolbar() {
        Toolbar toolbar = root_view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation arrow closes through the dismiss callback rather than by dismissing the
        // fragment itself.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        // Toolbar and system bar both take the primary color string stored in SharePref.
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(getActivity(), SharePref.getInstance().getColorPrimary());
    }

    /**
     * Replaces the whole adapter and reapplies any search text typed before the result arrives
     * to the new list.
     */
    private void displayApiResult(final List<Mod_Produk_Multi> items) {
        recyclerView.setVisibility(View.VISIBLE);
        // The new adapter replaces the unattached placeholder from initComponent; the search
        // watcher reads mAdapter on each keystroke, so from here on it filters the loaded list.
        mAdapter = new AdapterFragmentDialogProduct(getActivity(), items);
        recyclerView.setAdapter(mAdapter);
        // Without this, text typed while loading would not apply to the new list until the next
        // keystroke.
        mAdapter.getFilter().filter(((EditText) root_view.findViewById(R.id.et_search)).getText().toString());
        mAdapter.setOnItemClickListener(new AdapterFragmentDialogProduct.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Mod_Produk_Multi obj, int pos) {
                sendDataResult(obj);
                dismissDialog();
            }
        });
    }

    private String url;

    /**
     * Starts the product fetch, so id_operator and isPDAM should be set beforehand; the signed-in
     * user's uid is read here on the calling thread and sent along with the server id from
     * SharePref.
     */
    public void getdataproduk() {
        if (isPDAM) {
            url = "getpdam";
        } else {
            url = "getprodukbyoperator";
        }
        final String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();

        // The wait happens on a new thread so the caller is not blocked for the second.
        Thread thread = new Thread() {
            @Override
            public void run() {
                // Wait a moment, then request the product list whether or not the wait was interrupted
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    API api = RestAdapter.createAPI();
                    // isPDAM is read again after the wait, so changing it within that second
                    // switches the endpoint used.
                    if (isPDAM) {
                        mCallback = api.getproductPDAM(
                                SharePref.getInstance().getServer_id(),
                                uid,
                                id_operator
                        );
                    } else {
                        mCallback = api.getprodukbyoperator(
                                SharePref.getInstance().getServer_id(),
                                uid,
                                id_operator
                        );
                    }
                    mCallback.enqueue(new Callback<CallbackProdukMulti>() {
                        @Override
                        public void onResponse(Call<CallbackProdukMulti> call, Response<CallbackProdukMulti> response) {
                            // The indicator stops on every response; when the body is null or
                            // success is false, the list simply stays hidden with no message.
                            stopAnim();
                            CallbackProdukMulti resp = response.body();
                            if (resp != null && resp.success) {
                                displayApiResult(resp.data);

                            }
                        }

                        @Override
                        public void onFailure(Call<CallbackProdukMulti> call, Throwable t) {
                            // On failure only the indicator stops, and the list stays hidden.
                            stopAnim();
                        }
                    });
                }
            }
        };
        thread.start();
    }

    /**
     * Holds the request built by the most recent fetch.
     */
    private Call<CallbackProdukMulti> mCallback = null;

    private void initComponent() {
        avLoadingIndicatorView = (AVLoadingIndicatorView) root_view.findViewById(R.id.loadingav);
        // An empty adapter exists from the start so the search watcher has something to filter
        // before results arrive; it is never attached to the RecyclerView.
        mAdapter = new AdapterFragmentDialogProduct(getActivity(), new ArrayList<Mod_Produk_Multi>());
        final ImageView img_clear = (ImageView) root_view.findViewById(R.id.img_clear);
        final EditText et_search = (EditText) root_view.findViewById(R.id.et_search);

        recyclerView = root_view.findViewById(R.id.recyclerView);
        progressBar = root_view.findViewById(R.id.progressBar);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        // Loading is shown as soon as the view is built, and the list stays hidden until
        // displayApiResult reveals it.
        startAnim();
        recyclerView.setVisibility(View.GONE);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The filter gets the raw text, but the clear icon test trims it, so input of only
                // spaces still filters yet keeps the icon hidden.
                if (mAdapter != null) {
                    mAdapter.getFilter().filter(et_search.getText().toString());
                    if (!et_search.getText().toString().trim().equals("")) {
                        img_clear.setVisibility(View.VISIBLE);
                    } else {
                        img_clear.setVisibility(View.INVISIBLE);
                    }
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
                // Setting empty text fires onTextChanged, which resets the filter and hides the
                // icon.
                et_search.setText("");
            }
        });
    }

    /**
     * Echoed back to callbackResult with each picked item; stays 0 unless setRequestCode is
     * called.
     */
    private int request_code = 0;

    public void setRequestCode(int request_code) {
        this.request_code = request_code;
    }

    /**
     * Drops the selection silently when no result listener is set.
     */
    private void sendDataResult(Mod_Produk_Multi mdl) {
        if (callbackResult != null)
            callbackResult.sendResult(request_code, mdl);
    }

    private void dismissDialog() {
        if (callbackDismiss != null) {
            callbackDismiss.dismiss();
        }
    }

    /**
     * Implemented by the host to receive the tapped product together with the request code it set.
     */
    public interface CallbackResult {
        void sendResult(int request_code, Mod_Produk_Multi mdl);
    }

    /**
     * Implemented by the host to close the dialog, since nothing here dismisses the fragment
     * directly.
     */
    public interface CallbackDismiss {
        void dismiss();
    }

    private void startAnim() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        avLoadingIndicatorView.show();
    }

    /**
     * GONE takes the indicator out of the layout instead of only stopping its animation.
     */
    private void stopAnim() {
        avLoadingIndicatorView.hide();
        avLoadingIndicatorView.setVisibility(View.GONE);
    }
}
