/*
 * Shows the user's flight bookings in a vertical RecyclerView list and opens a booking's result
 * screen when its row is tapped. onCreateView inflates the layout and then builds the list, and
 * the adapter is created from the flightBookings field as it stands at that moment.
 */
package irs.mobile.app.flight;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.R;
import irs.mobile.app.flight.model.FlightBooking;

import java.util.List;

public class FragmentFlightBooking extends Fragment {
	List<FlightBooking> flightBookings;
    private RecyclerView recyclerView;

    private View root_view;

	public FragmentFlightBooking() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.fragment_flight_booking, container, false);
        initComponent();
        return root_view;
    }

    private void initComponent() {
        recyclerView = (RecyclerView) root_view.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells RecyclerView that the list's own size does not depend on its content, so changes
        // to items need not trigger a layout of the whole list.
        recyclerView.setHasFixedSize(true);

        //Adapter
        FlightBookingListAdapter listBookingAdapter = new FlightBookingListAdapter(getActivity(), flightBookings);
        recyclerView.setAdapter(listBookingAdapter);

        // Item click opens the booking result
        listBookingAdapter.setOnItemClickListener(new FlightBookingListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, FlightBooking obj, int pos) {
                // The hosting activity is passed as the context to navigate from, together with
                // the tapped booking.
                FlightBookResult.navigate(getActivity(), obj);
            }
        });

    }

    @Override
    public void onResume(){
        super.onResume();
    }

}
