/*
 * Shows a searchable list of cities for one province as a dialog and hands the picked city back to
 * its host. Once the view is built, a loader is shown and getdata is posted to run 500 ms later.
 * The Retrofit response fills the adapter, and the search box filters its rows. A failure raises
 * an indefinite snackbar whose action repeats the request. The host should set the province id,
 * request code and both callbacks before they are read: the province id when the request is built,
 * the rest when a row or the navigation button is tapped.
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
import irs.mobile.app.adapter.AdapterCity;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackCity;
import irs.mobile.app.model.City;
import irs.mobile.app.utils.NetworkCheck;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_city extends DialogFragment {

    private View parent_view;
    private View root_view;
    private RecyclerView recyclerView;
    private AdapterCity mAdapter;
    AVLoadingIndicatorView avLoadingIndicatorView;
    private List<City> provinceList = new ArrayList<>();
    Boolean isPDAM = false;

    private String url;
    private String id_operator;
    private int request_code = 0;
    private String province_id;

    /**
     * Holds the most recent request so onDestroyView can cancel it; each getdata call, including a
     * retry, replaces it.
     */
    private Call<CallbackCity> callbackCall = null;

    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * fragment; it is used only for the delayed first fetch.
     */
    private final Handler handler = new Handler();

    /**
     * Only the latest snackbar is kept; it is anchored to the activity's content view, so it would
     * stay on screen after this view is gone unless dismissed.
     */
    private Snackbar failed_snackbar = null;

    private void startAnim(){
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        avLoadingIndicatorView.show();
    }

    /**
     * Also reveals the list that initComponent hid while loading; this runs before the result is
     * displayed, so an empty result hides the list again in showNoItemView.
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
     * Passed back unchanged in sendResult so a host with several pickers can tell which one
     * answered; stays 0 if never set.
     */
    public void setRequestCode(int requestCode) {
        this.request_code = requestCode;
    }

    /**
     * Read when getdata builds the request, so it must be set before the delayed fetch fires about
     * 500 ms after the view is created.
     */
    public void setProvinceid(String s) {
       province_id = s;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.fragment_province, container, false);
        // The activity's content view, not this dialog's view, serves as the snackbar anchor.
        parent_view = getActivity().findViewById(android.R.id.content);

        initToolbar();
        initComponent();

        return root_view;
    }

    @Override
    public void onDestroyView() {
        // Passing null removes every pending runnable, so a fetch still waiting out its 500 ms
        // delay never runs against a destroyed view.
        handler.removeCallbacksAndMessages(null);
        // Cancelling makes Retrofit report onFailure with isCanceled true, which that callback
        // ignores.
        if (callbackCall != null) callbackCall.cancel();
        if (failed_snackbar != null) failed_snackbar.dismiss();
        super.onDestroyView();
    }


    private void initToolbar() {
        // The casts below throw ClassCastException unless the host activity is an
        // AppCompatActivity.
        Toolbar toolbar = (Toolbar) root_view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });

        // Color.parseColor throws on a malformed color string; the exception is caught, so the
        // toolbar and system bar keep their layout colors.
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
        mAdapter = new AdapterCity(getContext(), new ArrayList<City>());
        mAdapter.setOnItemClickListener(new AdapterCity.OnItemClickListener() {
            @Override
            public void onItemClick(View view, City obj, int pos) {
                // The result is delivered before the dismiss callback fires, so the host already
                // has the city when it closes the dialog.
                sendDataResult(obj);
                dismissDialog();
            }
        });

        recyclerView = (RecyclerView) root_view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.removeItemDecoration(new DividerItemDecoration(getContext(), 0));
        recyclerView.setHasFixedSize(true);
        // The loader shows and the list stays hidden until the first response arrives.
        startAnim();
        recyclerView.setVisibility(View.GONE);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filters on every change using the raw text, while the clear icon depends on the
                // trimmed text: typing two spaces filters on those spaces but keeps the icon
                // invisible.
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
                // Setting empty text fires onTextChanged, which resets the filter and hides the
                // icon.
                et_search.setText("");
            }
        });

        recyclerView.setAdapter(mAdapter);

        // on first time list is empty
        requestAction();
    }

    private void getdata() {

        // Expects a signed-in Firebase user, because that user's uid is sent with every city
        // request.
        FirebaseUser currentuser= FirebaseAuth.getInstance().getCurrentUser();
        String uid=currentuser.getUid();

        callbackCall = RestAdapter.createAPI().getCity(uid,province_id);
        callbackCall.enqueue(new Callback<CallbackCity>() {
            @Override
            public void onResponse(Call<CallbackCity> call, Response<CallbackCity> response) {
                stopAnim();
                CallbackCity resp = response.body();
                // A missing body, as with an HTTP error status, or success false is handled the
                // same way and shows the retry snackbar.
                if (resp != null && resp.success) {
                    displayApiResult(resp.data);
                } else {
                    onFailRequest(1);
                }
            }

            @Override
            public void onFailure(Call<CallbackCity> call, Throwable t) {
                // A cancelled call is not reported as a failure and leaves the views untouched.
                if (call.isCanceled()) return;
                onFailRequest(1);

                stopAnim();
            }
        });
    }

    /**
     * Replaces the adapter content, then reapplies the current search text, so text typed during
     * loading still narrows the new list.
     */
    private void displayApiResult(List<City> provinces) {
        mAdapter.resetListData();
        mAdapter.insertData(provinces);
        mAdapter.getFilter().filter(((EditText) root_view.findViewById(R.id.et_search)).getText().toString());
        // An empty list swaps in the no-item layout; a non-empty one leaves the list that stopAnim
        // made visible.
        if (provinces.size() == 0) showNoItemView(true);
    }


    private void requestAction() {
        // The fetch runs 500 ms later through the handler, so setters called soon after the view
        // is created still take effect.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getdata();
            }
        }, 500);
    }


    private void onFailRequest(int nextAction) {
        // A connected device gets the general failure text, and an offline one gets the
        // no-internet text.
        if (NetworkCheck.isConnect(getActivity())) {
            showFailedView(getString(R.string.failed_text));
        } else {
            showFailedView(getString(R.string.no_internet_text));
        }
    }

    private void showFailedView(String message) {
        // LENGTH_INDEFINITE keeps it visible until its action is tapped or onDestroyView dismisses
        // it.
        failed_snackbar = Snackbar.make(parent_view, message, Snackbar.LENGTH_INDEFINITE);
        failed_snackbar.setAction(R.string.TRY_AGAIN, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries at once, without the handler delay, and replaces callbackCall with the
                // new request.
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

    private void sendDataResult(City source) {
        // With no result callback set, the selection is dropped.
        if (callbackResult != null) callbackResult.sendResult(request_code, source);
    }

    private void dismissDialog() {
        // Closing is left to the host: this fragment never dismisses itself, so without this
        // callback neither the navigation button nor a row tap closes it.
        if (callbackDismiss != null) callbackDismiss.dismiss();
    }

    public CallbackResult callbackResult;

    public interface CallbackResult {
        void sendResult(int requestCode, City source);
    }

    public CallbackDismiss callbackDismiss;

    public interface CallbackDismiss {
        void dismiss();
    }

}
