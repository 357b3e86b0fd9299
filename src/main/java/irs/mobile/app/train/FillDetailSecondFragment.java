/*
 * Second booking step: lists each adult passenger in one spinner, then requests the train's seat
 * map and, on success, shows one seat page per carriage in a ViewPager linked to a carriage
 * spinner and a dot indicator. The fragment reads and writes the shared
 * BaseApp.getInstance().trainBook and gerbongClassList, and the carriage picked in either control
 * is written back to trainBook. The pager, its adapter and the carriage listeners are only created
 * inside the response callback, so they do not exist until a successful, non-empty seat map has
 * arrived. The search button asks the hosting ActivityFillDetail to move to step 2.
 */
package irs.mobile.app.train;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import irs.mobile.app.BaseApp;
import irs.mobile.app.R;
import irs.mobile.app.connection.API;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackSeatMap;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FillDetailSecondFragment extends Fragment {
    private static final String TAG = "MAP_MAP";
    private View view;
    private FillDetailSecondPagerAdapter fillDetailSecondPagerAdapter;
    private ViewPager viewPager;
    Button search_btn;
    Spinner spinner;
    Spinner spinnerPenumpang;
    /**
     * Backing list for passangerAdapter; index i holds the label for passengerDewasa.get(i).
     */
    List<String> listPenumpang = new ArrayList<>();
    private ArrayAdapter<String> passangerAdapter;

    public FillDetailSecondFragment() {
        // Required empty public constructor
    }

    /**
     * Replaces the spinner entry at position with that adult's name (cut to 10 characters) plus
     * label, then advances the spinner to the next adult if there is one; position must be a
     * valid index in listPenumpang.
     */
    public void updateCaptureListPenumpang(String label, int position) {
        String nama = BaseApp.getInstance().trainBook.passengerDewasa.get(position).name;
        if (nama.length() > 10)
            nama = nama.substring(0, 10);
        String text = nama + " " + label;
        // Removing and then re-adding at the same index keeps the label in its slot, so the
        // spinner order still matches passengerDewasa.
        listPenumpang.remove(position);
        passangerAdapter.notifyDataSetChanged();
        listPenumpang.add(position, text);
        passangerAdapter.notifyDataSetChanged();
        // Example with three adults: position 0 selects 1 and position 1 selects 2, but position 2
        // is the last one, so the selection stays where it is.
        if (BaseApp.getInstance().trainBook.passengerDewasa.size() > 1) {
            if (position < BaseApp.getInstance().trainBook.passengerDewasa.size() - 1) {
                int a = position + 1;
                spinnerPenumpang.setSelection(a);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fill_detail_second, container, false);
        search_btn = view.findViewById(R.id.search_btn);
        // The cast assumes the host activity is ActivityFillDetail; changeFragment(2) moves the
        // flow on to the next step.
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ActivityFillDetail) getActivity()).changeFragment(2);
            }
        });
        spinner = view.findViewById(R.id.spinner);
        spinnerPenumpang = view.findViewById(R.id.spinnerPenumpang);

        // Builds one spinner entry per adult, cutting each name to its first 10 characters, so
        // "ABCDEFGHIJKL" is shown as "ABCDEFGHIJ".
        for (int i = 0; i <= BaseApp.getInstance().trainBook.passengerDewasa.size() - 1; i++) {
            String nama = BaseApp.getInstance().trainBook.passengerDewasa.get(i).name;
            if (nama.length() > 10)
                nama = nama.substring(0, 10);
            listPenumpang.add(nama);
        }

        // The adapter keeps listPenumpang itself rather than a copy, which lets
        // updateCaptureListPenumpang edit the list directly.
        passangerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, R.id.spinner_text, listPenumpang);
        // This flag only covers the adapter's own add/remove calls; direct edits to listPenumpang
        // still need the explicit notifyDataSetChanged calls.
        passangerAdapter.setNotifyOnChange(true);
        spinnerPenumpang.setAdapter(passangerAdapter);

        API api = RestAdapter.createAPI();
        TrainSearchModel searchModel = BaseApp.getInstance().trainBook.searchModel;
        // Writes the chosen schedule's train number into the shared search model, which is the
        // body of the seat-map request.
        searchModel.trainnumber = BaseApp.getInstance().trainBook.trainSchedule.noka;
        api.getSeatMap(searchModel).enqueue(new Callback<CallbackSeatMap>() {
            @Override
            public void onResponse(Call<CallbackSeatMap> call, Response<CallbackSeatMap> response) {
                CallbackSeatMap result = response.body();
                // Only a non-null body with success set and at least one carriage builds the UI;
                // any other reply leaves the spinner and pager empty and shows no message.
                if (result != null && result.success && !result.data.gerbongs.isEmpty()){
                    BaseApp.getInstance().gerbongClassList = result.data.gerbongs;
                    // The first carriage is stored as the default choice before the user picks
                    // one; an empty gerbongs list is skipped by the check above.
                    BaseApp.getInstance().trainBook.kode_gerbong = BaseApp.getInstance().gerbongClassList.get(0).gerbong_name;
                    BaseApp.getInstance().trainBook.no_gerbong = BaseApp.getInstance().gerbongClassList.get(0).gerbong_no;

                    List<String> listGerbong = new ArrayList<>();
                    for (int i = 0; i <= BaseApp.getInstance().gerbongClassList.size() - 1; i++) {
                        // Label is the upper-cased carriage name followed directly by its number,
                        // so name "abc" with number 2 becomes "ABC2"; spinner indices match
                        // gerbongClassList indices.
                        listGerbong.add(BaseApp.getInstance().gerbongClassList.get(i).gerbong_name.toUpperCase() + BaseApp.getInstance().gerbongClassList.get(i).gerbong_no);
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, R.id.spinner_text, listGerbong);
                    spinner.setAdapter(adapter);

                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // The spinner position is also a page index, because both come from
                            // gerbongClassList in the same order.
                            viewPager.setCurrentItem(position, true);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    viewPager = view.findViewById(R.id.viewpager);
                    CircleIndicator mIndicator = view.findViewById(R.id.indicator);
                    fillDetailSecondPagerAdapter = new FillDetailSecondPagerAdapter(getChildFragmentManager());
                    viewPager.setAdapter(fillDetailSecondPagerAdapter);
                    mIndicator.setViewPager(viewPager);
                    // Registering the indicator's observer lets its dots follow any change in the
                    // adapter's page count.
                    final DataSetObserver dataSetObserver = mIndicator.getDataSetObserver();
                    fillDetailSecondPagerAdapter.registerDataSetObserver(dataSetObserver);
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Paging and spinner selection drive each other, and each page change
                            // also records that carriage's name and number in trainBook as the
                            // current choice.
                            spinner.setSelection(position, true);
                            BaseApp.getInstance().trainBook.kode_gerbong = BaseApp.getInstance().gerbongClassList.get(position).gerbong_name;
                            BaseApp.getInstance().trainBook.no_gerbong = BaseApp.getInstance().gerbongClassList.get(position).gerbong_no;
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<CallbackSeatMap> call, Throwable t) {
                Log.v("SEAT_MAP", "seat map request failed", t);
                // The fragment's root view supplies the toast context; no retry is made.
                Toast.makeText(view.getContext(), R.string.failed_text, Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }
}
