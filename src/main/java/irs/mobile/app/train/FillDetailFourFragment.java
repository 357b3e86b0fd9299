/*
 * Shows a summary of a train booking and pays for it with two server transactions. On view
 * creation it reads the booking held by the BaseApp singleton, binds the views and fills them.
 * Each passenger row can open seat selection, and the returned passenger replaces that row. The
 * pay button first sends a transaction carrying the booking's order id with no PIN. A success
 * reply opens a confirmation dialog that collects the PIN and sends a second transaction, and on
 * success the host activity is asked to switch to fragment 4.
 */
package irs.mobile.app.train;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.balysv.materialripple.MaterialRippleLayout;

import irs.mobile.app.Appfunction;
import irs.mobile.app.BaseApp;
import irs.mobile.app.R;
import irs.mobile.app.connection.callbacks.CallbackTrxpulsaPPOB;
import irs.mobile.app.model.TransactionPulsaPPOB;
import irs.mobile.app.train.model.Paxes;
import irs.mobile.app.utils.IRS;
import irs.mobile.app.utils.Tools;

public class FillDetailFourFragment extends Fragment {

    /**
     * Set by findViewById in initcomponennt rather than by binding; it refers to the same view as
     * searchBtn.
     */
    Button search_btn;
    @BindView(R.id.txt_order_id)
    TextView txtOrderId;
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
    @BindView(R.id.txt_jml_dewasa)
    TextView txtJmlDewasa;
    @BindView(R.id.txt_jml_infant)
    TextView txtJmlInfant;
    @BindView(R.id.txt_harga_dewasa)
    TextView txtHargaDewasa;
    @BindView(R.id.txt_harga_bayi)
    TextView txtHargaBayi;
    @BindView(R.id.txt_totalharga)
    TextView txtTotalharga;
    @BindView(R.id.search_btn)
    Button searchBtn;
    @BindView(R.id.txt_diskon)
    TextView txtDiskon;
    private View view;
    @BindView(R.id.txt_admin)
    TextView txtAdmin;
    /**
     * The same object BaseApp holds, so passenger edits made here change that shared booking
     * directly.
     */
    private BookingResponse bookingResponse;

    Unbinder unbinder;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private AdapterTrainPaxes adapterTrainPaxes;
    IRS irsUtil;
    /**
     * Created once per view creation and reused by every PIN confirmation in that view, unlike the
     * pay button, which makes a new id on each tap.
     */
    String idtrx_payment;
    @BindView(R.id.layout_passanger)
    LinearLayout layoutPassanger;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_fill_detail_four, container, false);
        // Must be read before initcomponennt, which dereferences it for every field, so a booking
        // has to be stored in BaseApp before this fragment is shown.
        bookingResponse = BaseApp.getInstance().bookingResponse;
        irsUtil = new IRS(getActivity(),getActivity());
        idtrx_payment = irsUtil.generateIdTrx();
        // Binding must come before initcomponennt, which writes into the bound views.
        unbinder = ButterKnife.bind(this, view);
        initcomponennt();
        return view;
    }

    private void initcomponennt() {
        txtOrderId.setText(String.format("Order ID:%s",bookingResponse.order_id));
        txtTrain.setText(String.format("%s (%s)",bookingResponse.trainname,bookingResponse.noka));
        txtGerbongName.setText(String.format("%s (%s)",bookingResponse.wagonclasscode,bookingResponse.subclass));
        txtOrigin.setText(bookingResponse.org);
        txtDestination.setText(bookingResponse.des);
        txtDepartCity.setText(bookingResponse.stasiunoriginname);
        txtArriveCity.setText(bookingResponse.stasiundestname);
        txtDepartTime.setText(bookingResponse.departdatetime);
        txtArriveTime.setText(bookingResponse.arrivaldatetime);
        // Both counts use %d, so adult and infant must be integer values or String.format throws.
        txtJmlDewasa.setText(String.format("%d Dewasa",bookingResponse.adult));
        txtJmlInfant.setText(String.format("%d Bayi",bookingResponse.infant));
        txtHargaDewasa.setText(Tools.getFormattedPrice(bookingResponse.amount,getActivity()));
        // The infant price is always shown as zero; only the booking's amount is formatted as the
        // adult price.
        txtHargaBayi.setText(Tools.getFormattedPrice(0.0,getActivity()));
        txtDiskon.setText(Tools.getFormattedPrice(bookingResponse.discount,getActivity()));
        txtAdmin.setText(Tools.getFormattedPrice(bookingResponse.admin,getActivity()));
        txtTotalharga.setText(Tools.getFormattedPrice(bookingResponse.totalamount,getActivity()));


        // The adapter is handed the paxes list itself, so the in-place replacements in
        // updatePaxesData and onActivityResult are what it then displays.
        adapterTrainPaxes = new AdapterTrainPaxes(getActivity(),bookingResponse.paxes);
        adapterTrainPaxes.setOnItemClickListener(new AdapterTrainPaxes.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Paxes obj, int pos) {
                // Request code 1011 routes the seat picker's result back to onActivityResult here.
                ActivitySelectSeat.navigate(getActivity(),obj,pos, 1011);
            }
        });

        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is off so the list moves with the surrounding page instead of scrolling
        // on its own.
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setAdapter(adapterTrainPaxes);
        search_btn = view.findViewById(R.id.search_btn);
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh id on every tap, so repeated taps send separate transactions.
                final String idTrx =  irsUtil.generateIdTrx();
                TransactionPulsaPPOB model = new TransactionPulsaPPOB();
                model.jenistrx = "5";
                model.idtrx = idTrx;
                model.tujuan = bookingResponse.order_id;
                model.kodeproduk = "KAI";
                model.pin = "*";
                // The hash covers id, order id, PIN and product code concatenated in that order,
                // with the literal asterisk as PIN; for example id "A1" and order "B2" hash
                // "A1B2*KAI".
                model.hash = Appfunction.md5(idTrx+bookingResponse.order_id+"*"+"KAI");
                irsUtil.SendTransaction(model, new IRS.Trx_OnSukses() {
                    @Override
                    public void onTaskComplete(CallbackTrxpulsaPPOB result) {
                        // Only a success reply leads to the PIN dialog, passing the server's
                        // message along; a failure reply shows that message instead.
                        if (result.success){
                            payment(result.msg);
                        }else{
                            irsUtil.infoGagal(result.msg);
                        }
                    }
                }, new IRS.Trx_onFailure() {
                    @Override
                    public void onTaskComplete(Throwable t) {
                        // Network or call errors are reported through the same failure display as
                        // a refused transaction.
                        irsUtil.infoGagal(t.getMessage());
                    }

                });
            }
        });
    }

    /**
     * Replaces the entry at pos by removing then inserting, so the list size stays the same and
     * the adapter animates both steps; pos must lie between 0 and size minus 1 or the list throws.
     */
    public void updatePaxesData(int pos, Paxes object) {
        bookingResponse.paxes.remove(pos);adapterTrainPaxes.notifyItemRemoved(pos);
        bookingResponse.paxes.add(pos,object);adapterTrainPaxes.notifyItemInserted(pos);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the seat picker request changes anything; a cancelled picker
        // leaves the row as it was.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 1011)) {
            // A missing position extra falls back to 0, so the first passenger would be replaced.
            int pos = data.getIntExtra("position", 0);
            Paxes object = (Paxes) data.getSerializableExtra("paxes");
            bookingResponse.paxes.remove(pos);adapterTrainPaxes.notifyItemRemoved(pos);
            bookingResponse.paxes.add(pos,object);adapterTrainPaxes.notifyItemInserted(pos);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view references; the bound fields are null afterwards.
        unbinder.unbind();
    }

    /**
     * Shows the server message under a fixed question together with a PIN field, and on "Ya" sends
     * the payment transaction using idtrx_payment.
     */
    private void payment(String keterangan){

        LayoutInflater li = LayoutInflater.from(getActivity());
        final View dialogForm_input_simple = li.inflate(
                R.layout.layoutpintrx, null);
        final EditText userInputDialogEditText = (EditText) dialogForm_input_simple
                .findViewById(R.id.txtpindialog);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        final View dview = li.inflate(R.layout.titledialog, null);
        alertDialogBuilder.setCustomTitle(dview);
        String message = "Yakin akan bayar?\n"+keterangan;
        alertDialogBuilder
                .setTitle("Konfirmasi")
                .setMessage(""+message)
                .setIcon(R.drawable.ic_info_black_24dp)
                .setView(dialogForm_input_simple)
                .setPositiveButton("Ya",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                // The PIN is read only when "Ya" is pressed, and an empty entry is
                                // sent unchanged.
                                String pin = userInputDialogEditText.getText().toString();
                                TransactionPulsaPPOB model = new TransactionPulsaPPOB();
                                model.jenistrx = "6";
                                model.idtrx = idtrx_payment;
                                model.tujuan = bookingResponse.order_id;
                                model.kodeproduk = "KAI";
                                model.pin = pin;
                                // Same hash layout as the first transaction, but with the entered
                                // PIN in place of the asterisk.
                                model.hash = Appfunction.md5(idtrx_payment+bookingResponse.order_id+pin+"KAI");

                                irsUtil.SendTransaction(model, new IRS.Trx_OnSukses() {
                                    @Override
                                    public void onTaskComplete(CallbackTrxpulsaPPOB result) {
                                        // Requires the host to be an ActivityFillDetail; any other
                                        // activity would raise a ClassCastException here.
                                        if (result.success){
                                            ((ActivityFillDetail)getActivity()).changeFragment(4);
                                        }else{
                                            irsUtil.infoGagal(result.msg);
                                        }
                                    }
                                }, new IRS.Trx_onFailure() {
                                    @Override
                                    public void onTaskComplete(Throwable t) {
                                        irsUtil.infoGagal(t.getMessage());
                                    }
                                });
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {

                            // Pressing "No" sends nothing; the dialog only closes, as AlertDialog
                            // does after any button click.
                            @Override
                            public void onClick(DialogInterface dialog, int id) {



                            }
                        });

        final AlertDialog dialog = alertDialogBuilder.create();
        // The window animation is set before show() so it applies when the dialog appears.
        dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
        dialog.show();
        // The dialog's message view exists only after show(), which is why the monospace font is
        // applied afterwards.
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        textView.setTypeface(Typeface.MONOSPACE);
        Animation animSlideUp = AnimationUtils.loadAnimation(getActivity(),R.anim.slide_up_linear);

        // Only the PIN form slides up, not the whole dialog.
        dialogForm_input_simple.startAnimation(animSlideUp);


        ((MaterialRippleLayout) dview.findViewById(R.id.ripclose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close control in the custom title dismisses the dialog without sending any
                // transaction.
                dialog.dismiss();
            }
        });


    }
}
