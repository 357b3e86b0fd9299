/*
 * Loads the signed-in user's physical voucher codes from the server and lists them; tapping a row
 * copies its nogosok value to the clipboard. initcomponent binds the views, wires pull-to-refresh
 * to getdata and starts the first load. getdata shows the loading indicator and sends a request
 * keyed by server id and Firebase uid. A successful reply goes to displayApiResult; anything else
 * shows a snackbar through onFailRequest. With no signed-in user no request is sent and the
 * snackbar appears at once.
 */
package irs.mobile.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.R;
import irs.mobile.app.adapter.AdapterVoucherCodeFisik;
import irs.mobile.app.connection.API;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackVoucherCodeFisik;
import irs.mobile.app.model.VoucherCodeFisik;
import irs.mobile.app.utils.NetworkCheck;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentVoucherCodeFisik extends Fragment {

    private RecyclerView recyclerView;
    AdapterVoucherCodeFisik mAdapter;
    private View parent_view;
    private SwipeRefreshLayout swipeContainer;
    private View Fview;
    private TextView tvEmptyView;
    AVLoadingIndicatorView avLoadingIndicatorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Fview= inflater.inflate(R.layout.fragment_voucher_code_fisik, container, false);
        parent_view = Fview.findViewById(R.id.parent_view);
        initcomponent();
        return Fview;

    }

    private void initcomponent(){
        avLoadingIndicatorView=(AVLoadingIndicatorView)Fview.findViewById(R.id.loadingav);
        tvEmptyView=(TextView)Fview.findViewById(R.id.empty_view);
        recyclerView = (RecyclerView) Fview.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeContainer =(SwipeRefreshLayout)Fview.findViewById(R.id.swip_refresh);
        // A pull gesture reruns the whole load; stopAnim later ends the refresh spinner.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getdata();
            }
        });
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(R.color.colorPrimary);
        stopAnim();
        getdata();
        // Retrofit delivers the reply later on the main thread, so the stopAnim in the callback
        // runs after this startAnim.
        startAnim();
    }


    private void getdata(){
        startAnim();
        API api =RestAdapter.createAPI();
        // The request is sent only when Firebase has a current user.
        if(FirebaseAuth.getInstance().getCurrentUser()!=null)
            api.getVoucherCodeFisik(SharePref.getInstance().getServer_id(),FirebaseAuth.getInstance().getCurrentUser().getUid()).enqueue(new Callback<CallbackVoucherCodeFisik>() {
            @Override
            public void onResponse(Call<CallbackVoucherCodeFisik> call, Response<CallbackVoucherCodeFisik> response) {
                CallbackVoucherCodeFisik resp = response.body();
                stopAnim();
                // Both a null body and success false are shown as the same failure snackbar.
                if (resp != null) {
                    if (resp.success) {
                        displayApiResult(resp.data);
                    } else {
                        onFailRequest();
                    }
                } else {
                    onFailRequest();
                }

            }

            @Override
            public void onFailure(Call<CallbackVoucherCodeFisik> call, Throwable t) {
                stopAnim();
                onFailRequest();
            }

        });
        else onFailRequest();
    }

    /**
     * Builds a new adapter on each load, so a refresh replaces the whole list.
     */
    private void displayApiResult(final List<VoucherCodeFisik> resp) {
        mAdapter = new AdapterVoucherCodeFisik(getActivity(),resp);
        // on item list clicked
        mAdapter.setOnItemClickListener(new AdapterVoucherCodeFisik.OnItemClickListener() {
            @Override
            public void onItemClick(View view, VoucherCodeFisik obj, int pos) {
            // Copies the row's nogosok value to the clipboard through Tools.
            Tools.copyToClipboard(getContext(),obj.nogosok);
            }
        });
        recyclerView.setAdapter(mAdapter);
        // check data is empty
        if (resp.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }

        // The no-item layout depends on the adapter's item count, so it shows exactly when the
        // list is empty.
        showNoItemView();

    }

    private void showNoItemView() {
        View lyt_no_item = (View) Fview.findViewById(R.id.lyt_no_item);
        if (mAdapter.getItemCount() == 0) {
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            lyt_no_item.setVisibility(View.GONE);
        }
    }
    private void onFailRequest() {
        // Returns early when the fragment is detached, because getString needs an attached
        // fragment and the reply may arrive after leaving.
        if (!isAdded()) return;
        if (NetworkCheck.isConnect(getActivity())) {
            showFailedView(getString(R.string.failed_text));
        } else {
            showFailedView(getString(R.string.no_internet_text));
        }
    }


    private void startAnim(){
            recyclerView.setVisibility(View.GONE);
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
            avLoadingIndicatorView.show();
    }

    private void stopAnim(){
            // Also stops the pull-to-refresh spinner, so the first load and every pull-to-refresh
            // load end here.
            swipeContainer.setRefreshing(false);
            recyclerView.setVisibility(View.VISIBLE);
            avLoadingIndicatorView.hide();
            avLoadingIndicatorView.setVisibility(View.GONE);
    }


    private void showFailedView(String message) {
        // Indefinite, so the message stays until it is dismissed.
        Snackbar snackbar = Snackbar.make(parent_view, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.TRY_AGAIN, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        snackbar.show();
    }

}
