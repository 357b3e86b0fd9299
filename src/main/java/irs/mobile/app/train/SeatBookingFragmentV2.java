/*
 * Shows one wagon's SeatMap list in a five-column grid with the wagon name above it, and keeps
 * exactly one seat selected. A tap marks the tapped seat, unmarks the previous one if it differs,
 * and refreshes both cells through remove and insert notifications. Each tap is then passed to the
 * host activity, which must implement onSeatSelected. The fragment must be created through
 * getInstance so that the wagon arrives in its arguments.
 */
package irs.mobile.app.train;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.R;
import irs.mobile.app.train.model.Gerbongs;
import irs.mobile.app.train.model.SeatMap;

public class SeatBookingFragmentV2 extends Fragment {

    private View view;
    /**
     * Wagon read from the arguments; its seatmap list is shared with the adapter.
     */
    Gerbongs gerbongs;

    private int COLUMNS = 5;
    /**
     * Adapter position of the selected seat, -1 before any pick.
     */
    private int current_index=-1;

    private onSeatSelected mListener;
    SeatAdapterV2 seatAdapterV2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_seat_booking, container, false);

        Bundle args = getArguments();
        if (args != null) {
            gerbongs = (Gerbongs) args.getSerializable("gerbong");
        }

        TextView txt_gerbong_name = view.findViewById(R.id.txt_gerbong_name);
        txt_gerbong_name.setText(gerbongs.gerbong);

        // Layout Managers:
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5);

        RecyclerView recyclerView = view.findViewById(R.id.lst_items);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);

        ViewCompat.setNestedScrollingEnabled(recyclerView, false);

        // The adapter is given seatmap itself, so the edits in the handler below drive what it
        // draws.
        seatAdapterV2 = new SeatAdapterV2(getActivity() , gerbongs.seatmap);
        recyclerView.setAdapter(seatAdapterV2);
        seatAdapterV2.setOnItemClickListener(new SeatAdapterV2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, SeatMap obj , int index) {

                SeatMap seatClass;

                obj.selected = 1;

                // -1 means no previous pick.
                if (current_index==-1 || current_index==index){

                    // Reinserting the same object at its own index makes the grid rebind that cell
                    // in green.
                    gerbongs.seatmap.remove(index);
                    seatAdapterV2.notifyItemRemoved(index);
                    gerbongs.seatmap.add(index, obj);
                    seatAdapterV2.notifyItemInserted(index);

                    current_index = index;

                } else {

                    // e.g. moving from index 2 to index 9: seat 2 is unmarked and refreshed, then
                    // seat 9 is marked and refreshed, and current_index becomes 9.
                    seatClass = gerbongs.seatmap.get(current_index);
                    seatClass.selected = 0;

                    gerbongs.seatmap.remove(current_index);
                    seatAdapterV2.notifyItemRemoved(current_index);
                    gerbongs.seatmap.add(current_index, seatClass);
                    seatAdapterV2.notifyItemInserted(current_index);

                    gerbongs.seatmap.remove(index);
                    seatAdapterV2.notifyItemRemoved(index);
                    gerbongs.seatmap.add(index, obj);
                    seatAdapterV2.notifyItemInserted(index);

                    current_index = index;
                }

                // Sent for every tap, including a repeat tap on the seat already chosen.
                selectSeat(obj);
            }
        });

        return view;
    }

    /**
     * Puts the wagon in the arguments under "gerbong" for onCreateView.
     */
    public static SeatBookingFragmentV2 getInstance(Gerbongs data) {
        SeatBookingFragmentV2 seatBookingFragment = new SeatBookingFragmentV2();
        Bundle bundle = new Bundle();
        bundle.putSerializable("gerbong", data);
        seatBookingFragment.setArguments(bundle);
        return seatBookingFragment;
    }

    public void selectSeat(SeatMap obj){
        if (mListener!=null)
            mListener.onSelect(obj);
    }

    public interface onSeatSelected {
        void onSelect(SeatMap seatClass);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement this interface; otherwise the cast throws ClassCastException
        // when the fragment attaches.
        mListener = (SeatBookingFragmentV2.onSeatSelected) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

}
