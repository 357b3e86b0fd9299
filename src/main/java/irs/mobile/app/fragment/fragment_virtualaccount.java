/*
 * Loads the user's virtual account list from the server and shows it in a RecyclerView.
 * initcomponent, run from onCreateView, sets up the list and the loading indicator and shows the
 * spinner through startAnim. It then enqueues a getVA call keyed by the stored server id and the
 * signed-in Firebase user's uid. Both callbacks first restore the list with stopAnim, then either
 * attach a VAadapter or show the empty text.
 */
package irs.mobile.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.R;
import irs.mobile.app.adapter.VAadapter;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackVA;
import irs.mobile.app.utils.SharePref;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class fragment_virtualaccount extends Fragment {


    AVLoadingIndicatorView avLoadingIndicatorView;
    private View rootView;


    private RecyclerView recyclerView;
    private TextView tvEmptyView;


    VAadapter vAadapter;

    /**
     * Hides both the list and the empty text, so only the spinner is visible while loading.
     */
    private void startAnim() {
        tvEmptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        avLoadingIndicatorView.show();
    }

    /**
     * Leaves tvEmptyView alone; each callback decides whether to show it.
     */
    private void stopAnim() {
        recyclerView.setVisibility(View.VISIBLE);
        avLoadingIndicatorView.hide();
        avLoadingIndicatorView.setVisibility(View.GONE);

    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_fragment_va, container, false);
        initcomponent();
        return rootView;
    }
    private void initcomponent() {

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rvva);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setHasFixedSize(true);
        tvEmptyView = (TextView) rootView.findViewById(R.id.tvEmptyView);

        avLoadingIndicatorView = (AVLoadingIndicatorView) rootView.findViewById(R.id.loading);


        startAnim();


        // getCurrentUser is dereferenced directly, so a signed-in user is a precondition for this
        // screen.
        Call<CallbackVA> callbackCall = RestAdapter.createAPI().getVA(SharePref.getInstance().getServer_id(), FirebaseAuth.getInstance().getCurrentUser().getUid());
        callbackCall.enqueue(new Callback<CallbackVA>() {
            @Override
            public void onResponse(Call<CallbackVA> call, Response<CallbackVA> response) {
                stopAnim();
                CallbackVA resp = response.body();
                // Retrofit gives a null body for non-2xx responses; that case and success false
                // both end with the empty text shown.
                if (resp != null && resp.success) {
                    vAadapter = new VAadapter(getActivity(), resp.data);
                    recyclerView.setAdapter(vAadapter);
                    // An empty list still gets an adapter, and the empty text is shown alongside
                    // it.
                    if (vAadapter.getItemCount() == 0) {
                        tvEmptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvEmptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<CallbackVA> call, Throwable t) {
                stopAnim();
                // Network failures show the same empty text as an empty result, with no error
                // detail.
                tvEmptyView.setVisibility(View.VISIBLE);
            }
        });


    }


}
