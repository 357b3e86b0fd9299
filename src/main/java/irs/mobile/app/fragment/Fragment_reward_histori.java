/*
 * Loads the signed-in user's reward history once when its view is created and shows it in a list.
 * A spinner shows while waiting, and an empty layout or a retry snackbar follows a poor answer.
 * iniComponent wires the list and calls startLoadMoreAdapter, which resets the adapter, starts the
 * spinner and sends one request keyed by server id and user uid. The snackbar's retry calls
 * startLoadMoreAdapter again, so each retry reloads from scratch.
 */
package irs.mobile.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.R;
import irs.mobile.app.adapter.AdapterRewardHistori;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackRewardHistori;
import irs.mobile.app.utils.SharePref;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_reward_histori extends Fragment {

    private View Fview;
    private RecyclerView recyclerView;
    private AdapterRewardHistori adapter;
    AVLoadingIndicatorView avLoadingIndicatorView;
    /**
     * The activity's content view, used as the anchor for the failure snackbar.
     */
    public View parent_view;
    private Snackbar failed_snackbar = null;

    public Fragment_reward_histori() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Fview = inflater.inflate(R.layout.fragment_reward_histori, container, false);
        iniComponent();
        return Fview;
    }

    private void startAnim() {
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        avLoadingIndicatorView.show();
    }

    private void stopAnim() {
        avLoadingIndicatorView.hide();
        avLoadingIndicatorView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void iniComponent() {
        avLoadingIndicatorView = Fview.findViewById(R.id.loadingav);
        parent_view = getActivity().findViewById(android.R.id.content);

        recyclerView = Fview.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AdapterRewardHistori(getActivity(), recyclerView, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        // With nested scrolling off, the list does not pass its scrolls to an enclosing scroll
        // parent.
        recyclerView.setNestedScrollingEnabled(false);

        startLoadMoreAdapter();
    }


    private void startLoadMoreAdapter() {
        adapter.resetListData();
        startAnim();
        // Needs a signed-in Firebase user, since the uid is a request parameter.
        Call<CallbackRewardHistori> callbackCall  = RestAdapter.createAPI().getRewardHistori(SharePref.getInstance().getServer_id(),FirebaseAuth.getInstance().getCurrentUser().getUid());
        callbackCall.enqueue(new Callback<CallbackRewardHistori>() {

            @Override
            public void onResponse(Call<CallbackRewardHistori> call, Response<CallbackRewardHistori> response) {
                stopAnim();
                CallbackRewardHistori resp = response.body();
                // Rows are inserted only for a successful answer with at least one item; an empty
                // or unsuccessful answer leads to showNoItemView.
                if (resp != null && resp.success && resp.data.size() > 0) {
                    adapter.insertData(resp.data);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    showNoItemView();
                }
            }

            @Override
            public void onFailure(Call<CallbackRewardHistori> call, Throwable t) {
                stopAnim();
                // The snackbar shows the throwable's own message, and its retry reloads
                // everything.
                showFailedView( t.getMessage());
            }

        });
    }

    private void showNoItemView() {
        View lyt_no_item = (View) Fview.findViewById(R.id.lyt_no_item);
        // Visibility follows the adapter's current count, so the empty layout shows only when the
        // adapter holds no rows.
        if (adapter.getItemCount() == 0 ) {
            lyt_no_item.setVisibility(View.VISIBLE);

        } else {
            lyt_no_item.setVisibility(View.GONE);
        }
    }

    private void showFailedView(String message) {
        failed_snackbar = Snackbar.make(parent_view,message, Snackbar.LENGTH_INDEFINITE);
        failed_snackbar.setAction(R.string.TRY_AGAIN, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startLoadMoreAdapter();
            }
        });
        failed_snackbar.show();
    }

}
