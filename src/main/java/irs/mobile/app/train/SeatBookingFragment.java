/*
 * Shows one wagon's seat map in a grid and records the seats the user taps in the shared booking
 * held by BaseApp. With one adult passenger, a tap moves the single selection from the old seat to
 * the new one. With more adults, each tap on an unselected seat goes to the next passenger in turn
 * until every adult has a seat. Every change is written to the seat list, pushed to the adapter
 * through remove and insert notifications, and passed to the host activity, which must implement
 * onSeatSelected.
 */
package irs.mobile.app.train;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.BaseApp;
import irs.mobile.app.R;

public class SeatBookingFragment extends Fragment {
    private SeatAdapter seatAdapter;
    /**
     * Grid width: 5 by default, 6 when the wagon name contains "PREMIUM".
     */
    private int COLUMNS = 5;
    private View view;

    GerbongClass gerbongClass;
    private onSeatSelected mListener;

    private TextView txtSeatSelected;
    /**
     * Adapter position of the seat currently chosen in single-passenger mode, or -1 before the
     * first pick.
     */
    private int current_index=-1;

    /**
     * Stores the wagon in the arguments under "gerbong", where onCreateView reads it back.
     */
    public static SeatBookingFragment getInstance(GerbongClass data) {
        SeatBookingFragment seatBookingFragment = new SeatBookingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("gerbong", data);
        seatBookingFragment.setArguments(bundle);
        return seatBookingFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_seat_booking, container, false);


        Bundle args = getArguments();
        if (args != null) {
            gerbongClass = (GerbongClass) args.getSerializable("gerbong");
        }

        // Relies on the arguments set by getInstance to fill gerbongClass.
        if (gerbongClass.gerbong_name.contains("PREMIUM")) {
            COLUMNS = 6;
        }

        // Layout Managers:
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), COLUMNS);

        RecyclerView recyclerView = view.findViewById(R.id.lst_items);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);

        ViewCompat.setNestedScrollingEnabled(recyclerView, false);

        // The adapter shares seat_map, so the list edits in the click handler below are what the
        // grid draws.
        seatAdapter = new SeatAdapter(getActivity() , gerbongClass.seat_map);
        seatAdapter.setOnItemClickListener(new SeatAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, SeatClass obj , int index) {

                SeatClass seatClass;

                // Read before the flag is set, so that multi-passenger mode can skip a seat an
                // earlier passenger already holds.
                boolean alreadySelected = obj.selected == 1;
                obj.selected = 1;
                Log.e("SEAT",obj.toString());

                if (BaseApp.getInstance().trainBook.passengerDewasa.size() == 1) {


                    // -1 means no seat has been chosen yet.
                    if (current_index==-1 || current_index==index){

                        // Removing and reinserting the same object at the same index, each with a
                        // notify, makes the grid rebind that cell with its new background.
                        gerbongClass.seat_map.remove(index);
                        seatAdapter.notifyItemRemoved(index);
                        gerbongClass.seat_map.add(index, obj);
                        seatAdapter.notifyItemInserted(index);

                        current_index = index;
                        selectSeat(obj,0);

                    } else {

                        // Switching seats, e.g. from index 3 to index 8: cell 3 is unmarked and
                        // refreshed, then cell 8 is marked and refreshed, and current_index
                        // becomes 8.
                        seatClass = gerbongClass.seat_map.get(current_index);
                        seatClass.selected = 0;

                        gerbongClass.seat_map.remove(current_index);
                        seatAdapter.notifyItemRemoved(current_index);
                        gerbongClass.seat_map.add(current_index, seatClass);
                        seatAdapter.notifyItemInserted(current_index);

                        gerbongClass.seat_map.remove(index);
                        seatAdapter.notifyItemRemoved(index);
                        gerbongClass.seat_map.add(index, obj);
                        seatAdapter.notifyItemInserted(index);

                        current_index = index;
                        selectSeat(obj,0);


                    }

                    // Stores the chosen position and its label, such as "8B", on the only adult.
                    BaseApp.getInstance().trainBook.passengerDewasa.get(0).seat_index = index;
                    BaseApp.getInstance().trainBook.passengerDewasa.get(0).seat_lable = obj.toString();

                } else {

                    // penumpang_index_select_seat counts adults already seated. With three adults,
                    // taps fill passengers 0, 1 and 2, and the count then reaches 3, so further
                    // taps change no passenger.
                    if (!alreadySelected && BaseApp.getInstance().penumpang_index_select_seat < BaseApp.getInstance().trainBook.passengerDewasa.size()){
                        gerbongClass.seat_map.remove(index);
                        seatAdapter.notifyItemRemoved(index);
                        gerbongClass.seat_map.add(index, obj);
                        seatAdapter.notifyItemInserted(index);

                        current_index = index;
                        selectSeat(obj,BaseApp.getInstance().penumpang_index_select_seat);

                        BaseApp.getInstance().trainBook.passengerDewasa.get(BaseApp.getInstance().penumpang_index_select_seat).seat_lable = obj.toString();
                        BaseApp.getInstance().trainBook.passengerDewasa.get(BaseApp.getInstance().penumpang_index_select_seat).seat_index = index;

                        // The counter lives on BaseApp, so it persists after this fragment is
                        // recreated.
                        BaseApp.getInstance().penumpang_index_select_seat++;
                    }

                }
            }
        });
        recyclerView.setAdapter(seatAdapter);


        return view;
    }

    /**
     * Forwards the seat and the index of the passenger it was given to. Nothing is sent while no
     * host is attached.
     */
    public void selectSeat(SeatClass obj , int index){
        if (mListener!=null)
            mListener.onSelect(obj,index);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast requires the host to implement onSeatSelected; otherwise attaching throws
        // ClassCastException.
        mListener = (onSeatSelected) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that selectSeat does nothing after the fragment leaves its host.
        mListener = null;
    }


    public interface onSeatSelected {
        void onSelect(SeatClass seatClass, int index);
    }

}
