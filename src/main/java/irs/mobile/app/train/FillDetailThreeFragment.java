/*
 * Review step of the booking flow: fills labels with the train, carriage class, route, times,
 * passenger counts and price from the shared BaseApp trainBook, and lists the adults and then the
 * infants. Pressing Book stamps the signed-in user's id and the app code onto trainBook, sends it
 * to the train booking API, and on success stores the reply in BaseApp and asks ActivityFillDetail
 * to show step 3. Every failing outcome goes to the activity's infoGagal with a message. Views are
 * bound when the view is created and unbound when it is destroyed.
 */
package irs.mobile.app.train;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.firebase.auth.FirebaseAuth;

import dmax.dialog.SpotsDialog;

import irs.mobile.app.BaseApp;
import irs.mobile.app.R;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackTrainBook;
import irs.mobile.app.train.api.API_Train;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FillDetailThreeFragment extends Fragment {
    Button search_btn;
    @BindView(R.id.txt_train)
    TextView txtTrain;
    @BindView(R.id.txt_gerbong_name)
    TextView txtGerbongName;
    @BindView(R.id.txt_origin)
    TextView txtOrigin;
    @BindView(R.id.txt_destination)
    TextView txtDestination;
    @BindView(R.id.txt_depart_time)
    TextView txtDepartTime;
    @BindView(R.id.txt_depart_city)
    TextView txtDepartCity;
    @BindView(R.id.txt_arrive_time)
    TextView txtArriveTime;
    @BindView(R.id.txt_arrive_city)
    TextView txtArriveCity;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.layout_passanger)
    LinearLayout layoutPassanger;
    @BindView(R.id.txt_harga_dewasa)
    TextView txtHargaDewasa;
    @BindView(R.id.txt_harga_bayi)
    TextView txtHargaBayi;
    @BindView(R.id.txt_totalharga)
    TextView txtTotalharga;
    @BindView(R.id.btnBook)
    Button btnBook;
    @BindView(R.id.txt_jml_dewasa)
    TextView txtJmlDewasa;
    @BindView(R.id.txt_jml_infant)
    TextView txtJmlInfant;
    /**
     * Kept so onDestroyView can release the bound views.
     */
    Unbinder unbinder;

    private View view;

    /**
     * Looked up separately from the layout, but it is the same view as the bound recyclerview
     * field, since both use R.id.recyclerview.
     */
    private RecyclerView recyclerView;
    private AdapterTrainPassangerReview mAdapter;
    private List<Passenger> passengerList = new ArrayList<>();

    public FillDetailThreeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fill_detail_three, container, false);
        // Binding has to happen before initcomponnent, because that method writes to the bound
        // text views.
        unbinder = ButterKnife.bind(this, view);
        initcomponnent();
        return view;
    }

    @OnClick(R.id.btnBook)
    void onclickbook() {
        // The dialog cannot be cancelled, so it stays up until one of the two callbacks dismisses
        // it.
        AlertDialog progressDialog = new SpotsDialog.Builder().setContext(getActivity()).setCancelable(false).build();
        progressDialog.setMessage("Proses Booking...");
        progressDialog.show();
        API_Train api_train = RestAdapter.createAPI_Train();
        // Assumes a Firebase user is signed in; these two values are written into the shared
        // trainBook, which is the request body.
        BaseApp.getInstance().trainBook.uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        BaseApp.getInstance().trainBook.app_code = SharePref.getInstance().getServer_id();
        api_train.TrainBooking(BaseApp.getInstance().trainBook).enqueue(new Callback<CallbackTrainBook>() {
            @Override
            public void onResponse(Call<CallbackTrainBook> call, Response<CallbackTrainBook> response) {
                progressDialog.dismiss();
                CallbackTrainBook result = response.body();
                // Only a body with non-null data and success set stores bookingResponse and moves
                // to step 3; a null body shows a fixed message, and a null data or a false success
                // flag shows the server's msg.
                if (result != null) {
                    if (result.data != null ) {
                        if (result.success) {
                            BaseApp.getInstance().bookingResponse = result.data;
                            ((ActivityFillDetail) getActivity()).changeFragment(3);
                        }else {
                            ((ActivityFillDetail) getActivity()).infoGagal(result.msg);
                        }
                    } else {
                        ((ActivityFillDetail) getActivity()).infoGagal(result.msg);
                    }
                } else {
                    ((ActivityFillDetail) getActivity()).infoGagal("Terjadi Kesalahan");
                }
            }

            @Override
            public void onFailure(Call<CallbackTrainBook> call, Throwable t) {
                progressDialog.dismiss();
                ((ActivityFillDetail) getActivity()).infoGagal(t.getMessage());
            }
        });

    }

    private void initcomponnent() {
        // Train name with its number in parentheses; the next label uses the same pattern for
        // wagon class and subclass.
        txtTrain.setText(String.format("%s (%s)",
                BaseApp.getInstance().trainBook.trainSchedule.trainname,
                BaseApp.getInstance().trainBook.trainSchedule.noka));
        txtGerbongName.setText(String.format("%s (%s)",
                BaseApp.getInstance().trainBook.trainSchedule.wagonclasscode,
                BaseApp.getInstance().trainBook.trainSchedule.subclass));
        txtOrigin.setText(BaseApp.getInstance().trainBook.searchModel.origin.code);
        txtDestination.setText(BaseApp.getInstance().trainBook.searchModel.destination.code);
        txtDepartCity.setText(BaseApp.getInstance().trainBook.searchModel.origin.name);
        txtArriveCity.setText(BaseApp.getInstance().trainBook.searchModel.destination.name);
        txtDepartTime.setText(BaseApp.getInstance().trainBook.trainSchedule.departdatetime);
        txtArriveTime.setText(BaseApp.getInstance().trainBook.trainSchedule.arrivaldatetime);
        // Adult cost is count times the schedule's amount, e.g. 2 adults at 150000.0 each give
        // 300000.0.
        Double hargaDewasa = BaseApp.getInstance().trainBook.searchModel.adult * BaseApp.getInstance().trainBook.trainSchedule.amount;
        int infant = BaseApp.getInstance().trainBook.searchModel.infant;
        // The infant price stays 0.0, so the total shown equals the adult cost, e.g. 300000.0 +
        // 0.0 = 300000.0.
        Double hargaBayi = 0.0;

        txtJmlDewasa.setText(String.format("%dx Dewasa", BaseApp.getInstance().trainBook.searchModel.adult));
        // The infant count and infant price rows are visible only when at least one infant was
        // searched for, and are hidden otherwise.
        if (BaseApp.getInstance().trainBook.searchModel.infant > 0) {
            txtJmlInfant.setText(String.format("%dx Bayi", BaseApp.getInstance().trainBook.searchModel.infant));
            txtJmlInfant.setVisibility(View.VISIBLE);
            txtHargaBayi.setVisibility(View.VISIBLE);
        } else {
            txtJmlInfant.setVisibility(View.GONE);
            txtHargaBayi.setVisibility(View.GONE);
        }

        // Tools.getFormattedPrice turns each amount into display text using the activity as
        // context.
        txtHargaDewasa.setText(Tools.getFormattedPrice(hargaDewasa, getActivity()));
        txtHargaBayi.setText(Tools.getFormattedPrice(hargaBayi, getActivity()));
        txtTotalharga.setText(Tools.getFormattedPrice(hargaDewasa + hargaBayi, getActivity()));

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        // Items appear with the default animations and a vertical divider between rows.
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The loops take every adult and infant entered so far; with no adults no adapter is set.
        if (BaseApp.getInstance().trainBook.passengerDewasa.size() > 0) {
            for (int i = 0; i < BaseApp.getInstance().trainBook.passengerDewasa.size(); i++) {
                passengerList.add(BaseApp.getInstance().trainBook.passengerDewasa.get(i));
            }
            for (int i = 0; i < BaseApp.getInstance().trainBook.passengerInfant.size(); i++) {
                passengerList.add(BaseApp.getInstance().trainBook.passengerInfant.get(i));
            }

            //set data and list adapter
            mAdapter = new AdapterTrainPassangerReview(getActivity(), passengerList);
            // Adults are listed first, in the order they were entered, followed by the infants.
            recyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the bound fields are nulled only once the view has been torn down;
        // later use of them would hit null.
        unbinder.unbind();
    }

}
