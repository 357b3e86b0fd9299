/*
 * Shows a full-screen picker that loads the signed-in user's provinces from the REST API and lets
 * the user narrow them with a search box. It hands the tapped province back to whoever set the
 * listeners. onCreateView inflates the layout, then initToolbar and initComponent wire the views.
 * initComponent ends by calling getdata, whose answer either fills the adapter through
 * displayApiResult or raises a retry snackbar. Both the choice and the closing go out through
 * CallbackResult and CallbackDismiss, so the host must set these before the user taps anything, or
 * taps do nothing.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.R;
import irs.mobile.app.adapter.AdapterProvince;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackProvince;
import irs.mobile.app.model.Province;
import irs.mobile.app.utils.NetworkCheck;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_province extends DialogFragment {

    /**
     * root_view is this fragment's inflated layout; parent_view is the activity's content view,
     * used as the anchor for snackbars so they show over the whole screen.
     */
    private View root_view, parent_view;

    private RecyclerView recyclerView;
    AVLoadingIndicatorView avLoadingIndicatorView;

    private List<Province> provinceList = new ArrayList<>();

    private AdapterProvince mAdapter;

    Boolean isPDAM = false;

    /**
     * Both listeners are optional and checked for null before use; with none set, a tapped item
     * neither reports nor closes the picker.
     */
    public CallbackResult callbackResult;
    public CallbackDismiss callbackDismiss;

    private String id_operator;
    private String url;
    /**
     * Echoed unchanged in every sendResult call, so one listener can tell several pickers apart;
     * stays 0 unless setRequestCode is called.
     */
    private int request_code = 0;

    /**
     * The in-flight province request, kept so onDestroyView can cancel it; each retry replaces it
     * with a new call.
     */
    private Call<CallbackProvince> callbackCall = null;
    private Snackbar failed_snackbar = null;

    public Fragment_province() {
        // Required empty public constructor
    }

    private void startAnim(){
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        avLoadingIndicatorView.show();
    }

    /**
     * Also reveals the list, which initComponent hides while the first load runs.
     */
    private void stopAnim() {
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

    public interface CallbackResult {
        void sendResult(int request_code, Province province);
    }

    public void setRequestCode(int request_code) {
        this.request_code = request_code;
    }

    public interface CallbackDismiss {
        void dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.fragment_province, container, false);
        // Looked up from the host activity, so the snackbar anchor is the activity's content view
        // rather than this fragment's own layout.
        parent_view = getActivity().findViewById(android.R.id.content);
        initToolbar();
        initComponent();

        return root_view;
    }

    @Override
    public void onDestroyView() {
        // Cancelling makes Retrofit report the call through onFailure as cancelled, which
        // getdata's callback checks so no snackbar appears for a closing screen.
        if (callbackCall != null && !callbackCall.isCanceled()) {
            callbackCall.cancel();
        }
        super.onDestroyView();
    }

    private void initToolbar() {
        // This toolbar becomes the host activity's action bar, so the host must be an
        // AppCompatActivity; its back arrow closes the picker through dismissDialog.
        Toolbar toolbar = (Toolbar) root_view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });

        // Any failure while applying the stored primary colour, such as a string Color.parseColor
        // rejects, is only logged and leaves the default colours in place.
        try {
            toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
            Tools.setSystemBarColor(getActivity(), SharePref.getInstance().getColorPrimary());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initComponent() {
        avLoadingIndicatorView = (AVLoadingIndicatorView) root_view.findViewById(R.id.loadingav);

        ImageView img_clear = root_view.findViewById(R.id.img_clear);
        EditText et_search = root_view.findViewById(R.id.et_search);

        mAdapter = new AdapterProvince(getContext(), new ArrayList<Province>());

        mAdapter.setOnItemClickListener(new AdapterProvince.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Province obj, int position) {
                // The result is sent before the dismiss request, so the listener sees the choice
                // while the picker is still open.
                sendDataResult(obj);
                dismissDialog();
            }
        });

        recyclerView = (RecyclerView) root_view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.removeItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL));
        recyclerView.setHasFixedSize(true);

        // Spinner on and list hidden until the first answer arrives; stopAnim reverses both.
        startAnim();
        recyclerView.setVisibility(View.GONE);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on the whole current text at each change; Android filters run off the
                // main thread and publish later, so the list can lag typing briefly.
                mAdapter.getFilter().filter(et_search.getText().toString());

                // The clear icon shows only for non-blank text, so a query of spaces still filters
                // but hides the icon.
                if (!et_search.getText().toString().trim().equals("")) {
                    img_clear.setVisibility(View.VISIBLE);
                } else {
                    img_clear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        img_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the field fires onTextChanged, which clears the filter and hides this
                // icon.
                et_search.setText("");
            }
        });

        recyclerView.setAdapter(mAdapter);

        getdata();
    }

    private void getdata() {
        // Needs a signed-in Firebase user, because the request is keyed by that user's uid.
        callbackCall = RestAdapter.createAPI().getProvince(FirebaseAuth.getInstance().getCurrentUser().getUid());

        callbackCall.enqueue(new Callback<CallbackProvince>() {
            @Override
            public void onResponse(Call<CallbackProvince> call, Response<CallbackProvince> response) {
                // The spinner stops on any answer, including an unsuccessful body, which
                // onFailRequest turns into a retry snackbar.
                stopAnim();
                CallbackProvince resp = response.body();
                if (resp != null && resp.success) {
                    displayApiResult(resp.data);
                } else {
                    onFailRequest(1);
                }
            }

            @Override
            public void onFailure(Call<CallbackProvince> call, Throwable t) {
                // A cancelled call comes from onDestroyView, so it gets no snackbar.
                if (!call.isCanceled()){
                    onFailRequest(1);
                }
                stopAnim();
            }
        });
    }

    private void displayApiResult(final List<Province> p) {
        mAdapter.resetListData();
        mAdapter.insertData(p);
        // Reapplies whatever is already typed in the search box, so a query entered while loading
        // still narrows the new rows.
        mAdapter.getFilter().filter(((EditText) root_view.findViewById(R.id.et_search)).getText().toString());

        // An empty list hides the recycler and shows the no-item layout; a non-empty one leaves
        // visibility as stopAnim set it.
        if (p.size() == 0) showNoItemView(true);
    }

    private void  onFailRequest(int page_no){
        // The message depends on connectivity at the moment of failure: a generic failure text
        // when connected, a no-internet text otherwise.
        if (NetworkCheck.isConnect(getActivity())){
            showFailedView(getString(R.string.failed_text));
        } else {
            showFailedView(getString(R.string.no_internet_text));
        }
    }

    private void showFailedView(String message) {
        // Indefinite, so it stays until the user acts or another snackbar replaces it; TRY AGAIN
        // reruns getdata.
        failed_snackbar = Snackbar.make(parent_view, message, Snackbar.LENGTH_INDEFINITE);
        failed_snackbar.setAction(R.string.TRY_AGAIN, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getdata();
                recyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
            }
        });
        failed_snackbar.show();
    }

    private void showNoItemView(boolean show) {
        View lyt_no_item = (View) root_view.findViewById(R.id.lyt_no_item);
        ((TextView) root_view.findViewById(R.id.no_item_message)).setText("no_post");
        if (show) {
            recyclerView.setVisibility(View.GONE);
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_no_item.setVisibility(View.GONE);
        }
    }

    /**
     * Drops the choice without notice when no result listener was set.
     */
    private void sendDataResult(Province strings) {
        if (callbackResult != null) {
            callbackResult.sendResult(request_code, strings);
        }
    }

    /**
     * Only notifies the host; the fragment never closes itself, so the host's dismiss callback
     * decides how the picker goes away.
     */
    private void dismissDialog() {
        if (callbackDismiss != null) {
            callbackDismiss.dismiss();
        }
    }
}
