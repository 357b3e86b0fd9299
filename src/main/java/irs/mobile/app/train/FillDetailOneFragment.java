/*
 * Runs the first booking step, which collects contact details and starts passenger entry. On view
 * creation it shows the chosen schedule and stations from the shared trainBook in BaseApp. It
 * prefills the contact from a saved contact, or else from the signed-in Firebase user. It then
 * builds one placeholder row per adult and per infant. Tapping a row opens the passenger editor
 * with request code 1010, and the returned passenger replaces that row and is added to trainBook's
 * adult or infant list. The continue button stores the contact in preferences and on trainBook,
 * then asks the host activity to switch to fragment 1.
 */
package irs.mobile.app.train;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.BaseApp;
import irs.mobile.app.R;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class FillDetailOneFragment extends Fragment implements View.OnClickListener {

    private View view;
    Button search_btn;

    @BindView(R.id.layout_passanger)
    LinearLayout layoutPassanger;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.txt_kelas)
    TextView txtKelas;
    @BindView(R.id.txt_code_origin)
    TextView txtCodeOrigin;
    @BindView(R.id.txt_code_destination)
    TextView txtCodeDestination;
    @BindView(R.id.txt_kontak_name)
    EditText txtKontakName;
    @BindView(R.id.txt_kontak_email)
    EditText txtKontakEmail;
    @BindView(R.id.txt_kontak_phone)
    EditText txtKontakPhone;
    LinearLayout linearLayout;
    Unbinder unbinder;
    @BindView(R.id.txt_origin)
    TextView txtOrigin;
    @BindView(R.id.txt_destination)
    TextView txtDestination;
    @BindView(R.id.txt_depart_time)
    TextView txtDepartTime;
    @BindView(R.id.txt_arrive_time)
    TextView txtArriveTime;
    @BindView(R.id.search_btn)
    Button searchBtn;
    /**
     * Found by findViewById on the same id as the bound recyclerview field; this reference is the
     * one the list setup uses.
     */
    RecyclerView recyclerViewPassanger;
    /**
     * Holds both adult and infant rows; as an instance field it outlives view recreation, which
     * isiTempPenumpang relies on to keep entered passengers.
     */
    private List<Passenger> passenger_adults = new ArrayList<>();

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private AdapterTrainPassanger adapterTrainPassanger;

    /**
     * Replaces the row at pos and then rebuilds trainBook's two lists from scratch, so they always
     * mirror the finished rows; e.g. two finished adults and one unfinished infant give two adults
     * and zero infants.
     */
    public void updatePassangerData(int pos, Passenger object) {
        passenger_adults.remove(pos);adapterTrainPassanger.notifyItemRemoved(pos);
        passenger_adults.add(pos,object);adapterTrainPassanger.notifyItemInserted(pos);
        BaseApp.getInstance().trainBook.passengerDewasa.clear();
        BaseApp.getInstance().trainBook.passengerInfant.clear();
        for (Passenger p : passenger_adults) {
            if (p.done) (p.is_infant ? BaseApp.getInstance().trainBook.passengerInfant : BaseApp.getInstance().trainBook.passengerDewasa).add(p);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted when the result is OK, and data is expected to be present.
        if ((resultCode == Activity.RESULT_OK)) {
            int pos = data.getIntExtra("position", 0);
            Passenger object = (Passenger) data.getSerializableExtra("passanger");
            // The two branches differ only in which trainBook list receives the passenger; both
            // then replace the row at pos, with a default of 0 when the extra is missing.
            if (object.is_infant){
                BaseApp.getInstance().trainBook.passengerInfant.add(object);
                passenger_adults.remove(pos);adapterTrainPassanger.notifyItemRemoved(pos);
                passenger_adults.add(pos,object);adapterTrainPassanger.notifyItemInserted(pos);
            }else{
                BaseApp.getInstance().trainBook.passengerDewasa.add(object);
                passenger_adults.remove(pos);adapterTrainPassanger.notifyItemRemoved(pos);
                passenger_adults.add(pos,object);adapterTrainPassanger.notifyItemInserted(pos);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fill_detail_one, container, false);
        unbinder = ButterKnife.bind(this,view);

        ((TextView) view.findViewById(R.id.title)).setText(BaseApp.getInstance().trainBook.trainSchedule.trainname + "(" + BaseApp.getInstance().trainBook.trainSchedule.noka + ")");
        TextView txt_kelas = (TextView) view.findViewById(R.id.txt_kelas);
        TextView txt_code_origin = (TextView) view.findViewById(R.id.txt_code_origin);
        TextView txt_code_destination = (TextView) view.findViewById(R.id.txt_code_destination);
        // A saved contact takes precedence over the account details.
        if (SharePref.getInstance().getKontakTrain()!=null){
            txtKontakName.setText(SharePref.getInstance().getKontakTrain().name);
            txtKontakEmail.setText(SharePref.getInstance().getKontakTrain().email);
            txtKontakPhone.setText(SharePref.getInstance().getKontakTrain().phone);
        }else{
            // getCurrentUser returns null when no one is signed in; the catch absorbs the
            // resulting exception and leaves the fields blank. The phone is never prefilled in
            // this branch.
            try {
                txtKontakName.setText(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
                txtKontakEmail.setText(FirebaseAuth.getInstance().getCurrentUser().getEmail());
            } catch (Exception ex){
                ex.printStackTrace();
            }
        }

        txt_kelas.setText(String.format("%s (%s)", BaseApp.getInstance().trainBook.trainSchedule.wagonclasscode, BaseApp.getInstance().trainBook.trainSchedule.subclass));
        txt_code_origin.setText(BaseApp.getInstance().trainBook.searchModel.origin.code);
        txt_code_destination.setText(BaseApp.getInstance().trainBook.searchModel.destination.code);
        recyclerViewPassanger = (RecyclerView) view.findViewById(R.id.recyclerview);

        ((TextView) view.findViewById(R.id.txt_origin)).setText(Tools.getFormattedStation(BaseApp.getInstance().trainBook.searchModel.origin));
        ((TextView) view.findViewById(R.id.txt_destination)).setText(Tools.getFormattedStation(BaseApp.getInstance().trainBook.searchModel.destination));
        ((TextView) view.findViewById(R.id.txt_depart_time)).setText(BaseApp.getInstance().trainBook.trainSchedule.departdatetime);
        ((TextView) view.findViewById(R.id.txt_arrive_time)).setText(BaseApp.getInstance().trainBook.trainSchedule.arrivaldatetime);

        search_btn = (Button) view.findViewById(R.id.search_btn);
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whatever is in the three fields is saved for next time and attached to the
                // booking before the host, which must be an ActivityFillDetail, switches fragment.
                KontakModel kontak = new KontakModel(txtKontakName.getText().toString(),txtKontakEmail.getText().toString(),txtKontakPhone.getText().toString());
                SharePref.getInstance().setKontakTrain(kontak);
                BaseApp.getInstance().trainBook.kontak = kontak;
                ((ActivityFillDetail)getActivity()).changeFragment(1);
            }
        });
        // Runs after recyclerViewPassanger is looked up, since the setup uses it.
        isiTempPenumpang();

        return view;
    }

    private void isiTempPenumpang() {
        recyclerViewPassanger.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewPassanger.setNestedScrollingEnabled(false);
        recyclerViewPassanger.setItemAnimator(new DefaultItemAnimator());
        recyclerViewPassanger.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        // Placeholders are built only when the list is empty, so rows already entered survive the
        // view being recreated.
        if (passenger_adults.isEmpty()) {
        // Adults come first and infants after, so rows 0 to adult minus 1 are adults; with 2
        // adults and 1 infant the rows are "Penumpang dewasa 1", "Penumpang dewasa 2", "Penumpang
        // bayi 1".
        for (int i = 0; i< BaseApp.getInstance().trainBook.searchModel.adult;i++){
            Passenger model = new Passenger();
            model.name = String.format("Penumpang dewasa %d",i+1);
            model.no_ktp = "";
            model.date_of_birth = "";
            model.nohp = "";
            model.is_infant = false;
            model.done = false;
            passenger_adults.add(model);
        }

        for (int i = 0; i< BaseApp.getInstance().trainBook.searchModel.infant;i++){
            Passenger model = new Passenger();
            model.name = String.format("Penumpang bayi %d",i+1);
            model.no_ktp = "";
            // Infant rows fill infant_date_of_birth instead of date_of_birth.
            model.infant_date_of_birth = "";
            model.nohp = "";
            model.is_infant = true;
            model.done = false;
            passenger_adults.add(model);
        }

        }

        // The adapter is given the list itself, so the replacements in updatePassangerData and
        // onActivityResult are what it shows.
        adapterTrainPassanger= new AdapterTrainPassanger(getActivity(),passenger_adults);
        adapterTrainPassanger.setOnItemClickListener(new AdapterTrainPassanger.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Passenger obj, int pos) {
                // Request code 1010 marks the passenger editor's result, though onActivityResult
                // here does not check it.
                ActivityPassanger.navigateResult(getActivity(),obj,pos,1010);
            }
        });
        recyclerViewPassanger.setAdapter(adapterTrainPassanger);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_btn:
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view references, which are null afterwards.
        unbinder.unbind();
    }
}
