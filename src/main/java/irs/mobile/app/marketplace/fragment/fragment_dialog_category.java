/*
 * Shows marketplace categories in a dialog with a search box that filters them, and reports the
 * chosen one to whoever opened it. onCreateView inflates the layout, then initToolbar and
 * initComponent wire it up. initComponent starts a spinner and asks the server for categories,
 * using the stored server id and the current Firebase user's uid. A non-empty reply fills the list
 * and applies the current search text; an empty reply or a failure shows a "No Data" panel.
 * Tapping a category calls CallbackResult with request_code and then CallbackDismiss; the fragment
 * never dismisses itself, so the host must close it in that callback.
 */
package irs.mobile.app.marketplace.fragment;

import android.app.Dialog;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.R;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.marketplace.adapter.AdapterCategoryMarketPlace;
import irs.mobile.app.marketplace.api.Callback.CallbackCategoryList;
import irs.mobile.app.marketplace.model.Category;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class fragment_dialog_category extends DialogFragment {

    /**
     * Set once in onCreateView; every later view lookup goes through it, so initToolbar and
     * initComponent must run after the inflate.
     */
    private View root_view;

    AVLoadingIndicatorView avLoadingIndicatorView;
    RecyclerView recyclerView;

    /**
     * Returned unchanged in sendResult so a host that opens several of these dialogs can tell
     * which one answered; stays 0 if setRequestCode is never called.
     */
    private int request_code = 0;


    private void startAnim() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        avLoadingIndicatorView.show();
    }

    /**
     * This also shows the list, so on an empty reply or a failure showNoItemView(true) must run
     * after this call to hide it again.
     */
    private void stopAnim() {
        avLoadingIndicatorView.hide();
        avLoadingIndicatorView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before the dialog gets its content view, which
        // DialogFragment sets after onCreateDialog returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Call before the user can pick an item; the value is read only when sendDataResult runs.
     */
    public void setRequestCode(int requestCode) {
        this.request_code = requestCode;
    }

    /**
     * If this is never set, picks are dropped without notice.
     */
    public void setOnCallbackResult(CallbackResult callbackResult) {
        this.callbackResult = callbackResult;
    }

    /**
     * If this is never set, neither the toolbar arrow nor a pick closes the dialog.
     */
    public void setOnCallbackDismiss(CallbackDismiss callbackDismiss) {
        this.callbackDismiss = callbackDismiss;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.fragment_category_dialog, container, false);

        initToolbar();
        initComponent();

        return root_view;

    }


    private void initToolbar() {
        Toolbar toolbar = (Toolbar) root_view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Installs the toolbar as the host activity's action bar, not the dialog's, so the host
        // must be an AppCompatActivity.
        Tools.systemBarLolipop(getActivity());

        // The up arrow only asks the host to close the dialog through CallbackDismiss.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }


    /**
     * Null until a reply with at least one category arrives; the search watcher checks for null,
     * so typing before then does not touch the list.
     */
    AdapterCategoryMarketPlace mAdapter;

    private void initComponent() {
        avLoadingIndicatorView = root_view.findViewById(R.id.loadingav);

        ImageView img_clear     = root_view.findViewById(R.id.img_clear);
        EditText et_search      = root_view.findViewById(R.id.et_search);

        //SET LIST CATEGORY
        recyclerView = (RecyclerView) root_view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);

        // The spinner is stopped both when a response arrives and when the request fails.
        startAnim();
        // The request is keyed by the server id saved in SharePref and the signed-in Firebase uid.
        Call<CallbackCategoryList> call = RestAdapter.createAPI_Marketplace().getCategory(SharePref.getInstance().getServer_id(),FirebaseAuth.getInstance().getCurrentUser().getUid());
        call.enqueue(new Callback<CallbackCategoryList>()  {
            @Override
            public void onResponse(Call<CallbackCategoryList> call, Response<CallbackCategoryList> response) {
                CallbackCategoryList resp = response.body();
                // The spinner stops before the body is checked, so it never keeps spinning on an
                // empty reply.
                stopAnim();
                // Retrofit returns a null body for a non-2xx reply, so an error status and an
                // empty list both end in the no-item view.
                if (resp != null && resp.data.size()>0){
                    mAdapter = new AdapterCategoryMarketPlace(getActivity(), resp.data);
                    recyclerView.setAdapter(mAdapter);
                    // Applies any text typed while loading, since the watcher skipped it; for
                    // example, "ba" typed early narrows the list as soon as it appears.
                    mAdapter.getFilter().filter(((EditText) root_view.findViewById(R.id.et_search)).getText().toString());

                    mAdapter.setOnItemClickListener(new AdapterCategoryMarketPlace.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, Category obj, int pos) {
                            // The result is sent before the dismiss request, so the host already
                            // has the category when it closes the dialog.
                            sendDataResult(obj);
                            dismissDialog();
                        }
                    });

                }else{
                    showNoItemView(true);
                }
            }

            @Override
            public void onFailure(Call<CallbackCategoryList> call, Throwable t) {
                stopAnim();
                showNoItemView(true);
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is also updated only after the adapter exists, so it stays hidden
                // for text typed during loading.
                if (mAdapter != null && mAdapter.getFilter() != null) {
                    mAdapter.getFilter().filter(et_search.getText().toString());
                    // Whitespace-only text such as "  " keeps the icon hidden, but the filter
                    // still gets the untrimmed string.
                    if (!et_search.getText().toString().trim().equals("")){
                        img_clear.setVisibility(View.VISIBLE);
                    }else{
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
                // Setting empty text fires onTextChanged, which resets the filter and hides the
                // clear icon.
                et_search.setText("");
            }
        });
    }



    public CallbackResult callbackResult;
    public interface CallbackResult {
        void sendResult(int requestCode, Category data);
    }
    /**
     * Does nothing when no listener is set.
     */
    private void sendDataResult(Category data) {
        if (this.callbackResult != null) this.callbackResult.sendResult(request_code, data);
    }


    public CallbackDismiss callbackDismiss;
    public interface CallbackDismiss {
        void dismiss();
    }
    /**
     * Does nothing when no listener is set.
     */
    private void dismissDialog() {
        if (this.callbackDismiss != null) this.callbackDismiss.dismiss();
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
}
