/*
 * Loads the user's reward list once when the view is created and lets the user redeem a reward by
 * tapping it. Loading shows an animated indicator, and both a reply and a failure hide it again
 * before the list or the empty view appears. A tap opens a Yes/No confirmation, and Yes sends a
 * redeem request behind a non-cancelable progress dialog. The reply then opens either an info
 * dialog or a warning dialog, built through DialogUtils, whose reference is kept in dialog_info.
 */
package irs.mobile.app.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.wang.avi.AVLoadingIndicatorView;

import dmax.dialog.SpotsDialog;

import irs.mobile.app.R;
import irs.mobile.app.adapter.AdapterReward;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallBackGeneral;
import irs.mobile.app.connection.callbacks.CallbackReward;
import irs.mobile.app.model.RedeemReward;
import irs.mobile.app.model.Reward;
import irs.mobile.app.utils.CallbackDialog;
import irs.mobile.app.utils.DialogUtils;
import irs.mobile.app.utils.SharePref;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_RewardList extends Fragment {
    private View Fview;
    private RecyclerView recyclerView;
    public AdapterReward adapter;
    public View parent_view;
    AVLoadingIndicatorView avLoadingIndicatorView;
    /**
     * Holds whichever result dialog was opened last.
     */
    Dialog dialog_info = null;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Fview = inflater.inflate(R.layout.fragment_listreward, container, false);
        iniComponent();
        return Fview;
    }

    /**
     * The indicator is made visible before show() so the animation can be seen.
     */
    private void startAnim(){
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        avLoadingIndicatorView.show();
    }

    /**
     * Also reveals the list, so rows inserted after the reply can be seen.
     */
    private void stopAnim(){
        avLoadingIndicatorView.hide();
        avLoadingIndicatorView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }


    private void redeemReward(final  Reward reward){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Set the alert dialog title
        builder.setTitle("Tukar Poin");
        // Display a message on alert dialog
        builder.setMessage("Yakin akan Tukar poin?");
        builder.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {

                // setCancelable(false) keeps the user from closing the wait dialog, so it stays up
                // until one of the callbacks below dismisses it.
                final android.app.AlertDialog  progressDialog = new SpotsDialog.Builder().setContext(getActivity()).setCancelable(false).build();
                progressDialog.setMessage("Mohon tunggu...");
                progressDialog.show();

                // The redeem request carries only the reward's id and is not tied to any field of
                // this fragment.
                Call<CallBackGeneral> call = RestAdapter.createAPI().RedeemReward(new RedeemReward(reward.idreward));
                call.enqueue(new Callback<CallBackGeneral>() {
                    @Override
                    public void onResponse(Call<CallBackGeneral> call, Response<CallBackGeneral> response) {
                        progressDialog.dismiss();
                        CallBackGeneral resp = response.body();
                        if (resp != null && resp.success) {
                           infosukses(resp.msg);
                        } else {
                            // A missing body, as Retrofit returns for an error status, falls back
                            // to the generic failure text instead of a server message.
                            infoGagal(resp != null ? resp.msg : getString(R.string.failed_text));
                        }

                    }

                    @Override
                    public void onFailure(Call<CallBackGeneral> call, Throwable t) {
                        // A network failure closes the progress dialog and shows a generic
                        // failure message to the user.
                        progressDialog.dismiss();
                        infoGagal(getString(R.string.failed_text));
                    }

                });
            }
        });


// Display a negative button on alert dialog
        builder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closes the confirmation without sending anything.
                dialog.cancel();
            }
        });

        builder.show();
    }




    private void iniComponent() {

        avLoadingIndicatorView=(AVLoadingIndicatorView)Fview.findViewById(R.id.loadingav);
        // Looked up inside the fragment's own layout, not the activity's.
        parent_view = Fview.findViewById(android.R.id.content);
        recyclerView = (RecyclerView) Fview.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new AdapterReward(getActivity(), recyclerView, new ArrayList<Reward>());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new AdapterReward.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Reward obj, int pos) {
                redeemReward(obj);

            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        // Loading starts as soon as the views are wired, so the adapter and indicator must already
        // be set up at this point.
        startLoadMoreAdapter();
    }

    /**
     * Clears the list before each load so its rows are never appended to old ones, and sends the
     * server id from SharePref with the signed-in Firebase user's uid, which must exist.
     */
    private void startLoadMoreAdapter(){
        adapter.resetListData();
        startAnim();

        Call<CallbackReward> call = RestAdapter.createAPI().getReward(SharePref.getInstance().getServer_id(), FirebaseAuth.getInstance().getCurrentUser().getUid());
        call.enqueue(new Callback<CallbackReward>() {
            @Override
            public void onResponse(Call<CallbackReward> call, Response<CallbackReward> response) {
                stopAnim();
                CallbackReward resp = response.body();
                if (resp != null && resp.success) {
                    // On a successful reply the empty view is not touched.
                    adapter.insertData(resp.data);
                } else {
                    showNoItemView();
                }

            }

            @Override
            public void onFailure(Call<CallbackReward> call, Throwable t) {
                stopAnim();
                showNoItemView();
            }

        });
    }

    /**
     * Shows the empty view only when the adapter holds no rows; because the list was reset before
     * loading, a failed first load always leaves it visible.
     */
    private void showNoItemView() {
        View lyt_no_item = (View) Fview.findViewById(R.id.lyt_no_item);
        if (adapter.getItemCount() == 0) {
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            lyt_no_item.setVisibility(View.GONE);
        }
    }

    /**
     * Each dialog is stored in dialog_info and its callbacks dismiss their own dialog. Opening a
     * second dialog overwrites the reference to the first.
     */
    private void infosukses(String pesan) {

        dialog_info = new DialogUtils(getActivity(), getActivity()).buildDialogInfo("Informasi", pesan, "OK", R.drawable.img_about, new CallbackDialog() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                dialog.dismiss();
            }
            @Override
            public void onNegativeClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog_info.getWindow().setWindowAnimations(R.style.dialog_animation);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.show();
    }


    private void infoGagal(String pesan){
        // Uses the warning layout with no second button label, and both callbacks just close the
        // dialog.
        dialog_info= new DialogUtils(getActivity(), getActivity()).buildDialogWarning("Informasi", pesan, "OK", null, R.drawable.img_about, new CallbackDialog() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick(Dialog dialog) {
                dialog.dismiss();
            }

        });
        dialog_info.getWindow().setWindowAnimations(R.style.dialog_animation);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.show();

    }



}
