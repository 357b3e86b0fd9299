/*
 * Shows the booking review for a train trip: the route and times, booking code, total price and
 * the list of passengers. Its data comes from the BaseApp singleton, not from fragment arguments,
 * so bookingResponse and trainBook must be set there before the view is created. onCreateView
 * inflates and binds the layout and then fills it. onDestroyView releases the bindings.
 */
package irs.mobile.app.train;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import irs.mobile.app.BaseApp;
import irs.mobile.app.R;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class FillDetailFiveFragment extends Fragment {

    @BindView(R.id.txt_train)
    TextView txtTrain;
    @BindView(R.id.txt_depart_date)
    TextView txtDepartDate;
    @BindView(R.id.txt_code_origin)
    TextView txtCodeOrigin;
    @BindView(R.id.txt_depart_city)
    TextView txtDepartCity;
    @BindView(R.id.txt_depart_time)
    TextView txtDepartTime;
    @BindView(R.id.txt_lamaperjalanan)
    TextView txtLamaperjalanan;
    @BindView(R.id.txt_code_destination)
    TextView txtCodeDestination;
    @BindView(R.id.txt_arrive_city)
    TextView txtArriveCity;
    @BindView(R.id.txt_arrive_time)
    TextView txtArriveTime;
    @BindView(R.id.tv_booking_code)
    TextView tvBookingCode;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.txt_totalharga)
    TextView txtTotalharga;
    @BindView(R.id.lay_btnShare)
    LinearLayout layBtnShare;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, once per created
     * view.
     */
    Unbinder unbinder;
    private AdapterTrainPassangerReview mAdapter;
    private List<Passenger> passengerList = new ArrayList<>();
    private BookingResponse bookingResponse;
    private View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_fill_detail_five, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Read each time the view is created, so a booking replaced in BaseApp shows up when the
        // view is rebuilt. If it is null, initcomponent throws on its first field access.
        bookingResponse = BaseApp.getInstance().bookingResponse;
        initcomponent();
        return view;
    }

    private void initcomponent() {
        // For example, trainname "Argo" with noka "7" shows "Argo (7)".
        txtTrain.setText(String.format("%s (%s)", bookingResponse.trainname,bookingResponse.noka));
        txtDepartDate.setText(bookingResponse.departdatetime);
        txtCodeOrigin.setText(bookingResponse.org);
        txtCodeDestination.setText(bookingResponse.des);
        txtDepartCity.setText(bookingResponse.stasiunoriginname);
        txtArriveCity.setText(bookingResponse.stasiundestname);
        // The departure time view shows the same departdatetime string as the date view.
        txtDepartTime.setText(bookingResponse.departdatetime);
        txtArriveTime.setText(bookingResponse.arrivaldatetime);

        tvBookingCode.setText(bookingResponse.bookingcode);
        txtTotalharga.setText(Tools.getFormattedPrice(bookingResponse.totalamount, getActivity()));

        // The list shows the booking's passengers: the adults, then the infants.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Copying into a new list keeps addAll from changing BaseApp's shared passengerDewasa
        // list. For example, 2 adults and 1 infant give 3 rows, with the infant at position 2.
        passengerList = new ArrayList<>(BaseApp.getInstance().trainBook.passengerDewasa);
        passengerList.addAll(BaseApp.getInstance().trainBook.passengerInfant);
        mAdapter = new AdapterTrainPassangerReview(getActivity(), passengerList);
        recyclerView.setAdapter(mAdapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields so they don't hold on to the destroyed view hierarchy;
        // onCreateView binds a fresh set if the view is created again.
        unbinder.unbind();
    }
}
