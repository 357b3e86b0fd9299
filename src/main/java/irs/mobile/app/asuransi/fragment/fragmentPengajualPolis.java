/*
 * Runs an insurance policy application screen: the user picks an insurance type from a
 * server-fetched bottom-sheet list, fills in personal data with a self-formatting birth date, and
 * chooses province, city and district through picker fragments stacked over the activity content.
 * lanjut validates the form, copies it into polistRequest and calls irs.createPolis; on success it
 * shows a confirmation panel holding the returned policy number. bayar then sends a first
 * transaction for that policy, and on success payment asks for a PIN and sends a second one. The
 * steps share jenisAsuransi, nomor_polis and idtrx_payment, so the type must be chosen before
 * lanjut, and lanjut must succeed before bayar.
 */
package irs.mobile.app.asuransi.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.Appfunction;
import irs.mobile.app.BaseApp;
import irs.mobile.app.R;
import irs.mobile.app.asuransi.AdapterListAsuransi;
import irs.mobile.app.asuransi.Callback.CallbackCreatePolis;
import irs.mobile.app.asuransi.Callback.CallbackListAsuransi;
import irs.mobile.app.asuransi.model.CreatePolistRequest;
import irs.mobile.app.asuransi.model.JenisAsuransi;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackTrxpulsaPPOB;
import irs.mobile.app.fragment.Fragment_city;
import irs.mobile.app.fragment.Fragment_kecamatan;
import irs.mobile.app.fragment.Fragment_province;
import irs.mobile.app.model.City;
import irs.mobile.app.model.District;
import irs.mobile.app.model.Province;
import irs.mobile.app.model.TransactionPulsaPPOB;
import irs.mobile.app.utils.IRS;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class fragmentPengajualPolis extends Fragment {
    /**
     * Fview is the inflated root returned to the framework; parent_view is the activity's content
     * view, looked up once in onCreateView.
     */
    private View Fview, parent_view;
    AdapterListAsuransi mAdapterlistAsuransi;
    /**
     * One request object created in initcomponent and overwritten field by field on each lanjut,
     * so a retry after failure reuses it.
     */
    CreatePolistRequest polistRequest;
    Integer mState;
    @BindView(R.id.btnlanjut)
    Button btnlanjut;
    @BindView(R.id.btnbayar)
    Button btnbayar;

    @BindView(R.id.btnkembali)
    Button btnkembali;
    @BindView(R.id.txt_jenis_asuransi)
    EditText txtJenisAsuransi;
    @BindView(R.id.txt_premi)
    TextView txtPremi;
    @BindView(R.id.txt_syarat)
    TextView txtSyarat;
    @BindView(R.id.txt_nama_polis)
    EditText txtNamaPolis;
    @BindView(R.id.txt_ktp)
    EditText txtKtp;
    Unbinder unbinder;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private Province fprovince;
    private City fcity;
    private District fdistrict;
    /**
     * Set only by a tap in the insurance list; lanjut returns early while it is null, and bayar
     * and payment read its kode.
     */
    JenisAsuransi jenisAsuransi;

    private BottomSheetBehavior mBehavior;
    private BottomSheetDialog mBottomSheetDialog;

    @BindView(R.id.bottom_sheet)
    FrameLayout bottomSheet;
    @BindView(R.id.txt_tanggal_lahir)
    EditText txtTanggalLahir;
    @BindView(R.id.txt_alamat)
    EditText txtAlamat;
    @BindView(R.id.txt_email)
    EditText txtEmail;
    @BindView(R.id.txt_nohp)
    EditText txtNohp;
    @BindView(R.id.txt_provinsi)
    EditText txtProvinsi;
    @BindView(R.id.txt_kota)
    EditText txtKota;
    @BindView(R.id.txt_kecamatan)
    EditText txtKecamatan;
    @BindView(R.id.txt_konfm_noktp)
    TextView txtKonfmNoktp;
    @BindView(R.id.txt_konfm_namaasuransi)
    TextView txtKonfmNamaasuransi;
    @BindView(R.id.txt_konfm_email)
    TextView txtKonfmEmail;
    @BindView(R.id.txt_konfm_nohp)
    TextView txtKonfmNohp;
    @BindView(R.id.txt_konfm_nama_polis)
    TextView txtKonfmNamaPolis;
    @BindView(R.id.txt_konfm_tgllhr)
    TextView txtKonfmTgllhr;
    @BindView(R.id.txt_konfm_harga_premi)
    TextView txtKonfmHargaPremi;
    @BindView(R.id.scrol_form)
    ScrollView scrolForm;
    @BindView(R.id.lay_form)
    LinearLayout layForm;
    @BindView(R.id.lay_konfm)
    LinearLayout layKonfm;
    @BindView(R.id.txt_konfm_nopolis)
    TextView txtKonfmNopolis;
    @BindView(R.id.txt_nama_rekening)
    EditText txtNamaRekening;
    @BindView(R.id.view_nama_rekening)
    LinearLayout viewNamaRekening;
    @BindView(R.id.loading_av)
    AVLoadingIndicatorView loadingAv;
    @BindView(R.id.lay_loading)
    RelativeLayout layLoading;

    /**
     * Policy number returned by a successful createPolis; it becomes the tujuan of both the bayar
     * and payment transactions.
     */
    String nomor_polis;

    Dialog dialog_info = null;
    IRS irs;
    /**
     * Generated in bayar and reused by the PIN-confirmed payment call, so both belong to one
     * payment id while bayar's own request gets a separate id.
     */
    String idtrx_payment;

    /**
     * Shows or hides the overlay that covers the form while createPolis is running.
     */
    private void setLoading(boolean show) {
        if (show) {
            layLoading.setVisibility(View.VISIBLE);
        } else {
            layLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Fview = inflater.inflate(R.layout.fragment_pengajual_polis, container, false);
        // Binding must come before initcomponent, because initcomponent attaches listeners to
        // bound views such as txtTanggalLahir and bottomSheet.
        parent_view = getActivity().findViewById(android.R.id.content);
        mState=0;
        unbinder = ButterKnife.bind(this, Fview);
        initcomponent();
        // irs is created after initcomponent, which is fine because it is only used later from
        // click handlers and callbacks.
        irs = new IRS(getActivity(), getActivity());
        return Fview;
    }

    private void initcomponent() {
        // The list adapter starts empty; showBottomSheetAsuransi clears and refills it each time
        // the sheet is opened.
        polistRequest = new CreatePolistRequest();

        mAdapterlistAsuransi = new AdapterListAsuransi(getActivity(), new ArrayList<JenisAsuransi>());
        mAdapterlistAsuransi.setOnItemClickListener(new AdapterListAsuransi.OnItemClickListener() {
            // Choosing an item stores the type, shows its name and formatted premium, and closes
            // the sheet dialog opened by showBottomSheetAsuransi.
            public void onItemClick(View view, JenisAsuransi obj, int position) {
                jenisAsuransi=obj;
                txtJenisAsuransi.setText(obj.nama_asuransi);
                txtPremi.setText(Tools.getFormattedPrice(jenisAsuransi.premi,getActivity()));
                mBottomSheetDialog.dismiss();
            }
        });

        // Behavior for the bottom_sheet view in the layout, used only to collapse it before the
        // selection dialog opens.
        mBehavior = BottomSheetBehavior.from(bottomSheet);

        // Keeps the birth date field in the form DD/MM/YYYY as the user types, filling untyped
        // positions from the ddmmyyyy template and placing the cursor after the last digit.
        txtTanggalLahir.addTextChangedListener(new TextWatcher() {
            private String current = "";
            private String ddmmyyyy = "DDMMYYYY";
            private Calendar cal = Calendar.getInstance();

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText below fires this listener again; comparing with current stops that
                // second pass, so the method does not recurse.
                if (!s.toString().equals(current)) {
                    // Strips every non-digit, dots included, leaving only typed digits; cleanC
                    // does the same for the previous text.
                    String clean = s.toString().replaceAll("[^\\d.]|\\.", "");
                    String cleanC = current.replaceAll("[^\\d.]|\\.", "");

                    int cl = clean.length();
                    int sel = cl;
                    // Each slash before the cursor shifts it right by one: 1 digit gives cursor 1,
                    // 3 or 4 digits give cl+1 or cl+2, and 8 digits give 10.
                    for (int i = 2; i <= cl && i < 6; i += 2) {
                        sel++;
                    }
                    //Fix for pressing delete next to a forward slash
                    if (clean.equals(cleanC)) sel--;

                    // Fewer than 8 digits are padded with the rest of the template: "1" becomes
                    // "1DMMYYYY" and then "1D/MM/YYYY" with the cursor at 1.
                    if (clean.length() < 8) {
                        clean = clean + ddmmyyyy.substring(clean.length());
                    } else {
                        //This part makes sure that when we finish entering numbers
                        //the date is correct, fixing it otherwise
                        int day = Integer.parseInt(clean.substring(0, 2));
                        // Each slice is exactly two or four digits because clean has at least 8
                        // digits here; any digits after the eighth are dropped by the substrings.
                        int mon = Integer.parseInt(clean.substring(2, 4));
                        int year = Integer.parseInt(clean.substring(4, 8));

                        // Month is clamped to 1..12 and year to 1900..2100, then the day to the
                        // month's actual length; "15131850" becomes day 15, month 12, year 1900,
                        // giving "15/12/1900".
                        if (mon < 1) mon = 1;
                        else if (mon > 12) mon = 12;
                        cal.set(Calendar.MONTH, mon - 1);
                        if (year < 1900) year = 1900;
                        else if (year > 2100) year = 2100;
                        cal.set(Calendar.YEAR, year);
                        // ^ first set year for the line below to work correctly
                        //with leap years - otherwise, date e.g. 29/02/2012
                        //would be automatically corrected to 28/02/2012

                        day = (day > cal.getActualMaximum(Calendar.DATE)) ? cal.getActualMaximum(Calendar.DATE) : day;
                        // Writes the corrected parts back as digits so the slash formatting below
                        // works the same for complete and partial input.
                        clean = String.format("%02d%02d%02d", day, mon, year);
                    }

                    clean = String.format("%s/%s/%s", clean.substring(0, 2),
                            clean.substring(2, 4),
                            clean.substring(4, 8));

                    // The decrement above can make sel negative when nothing was typed, so it is
                    // floored at 0 and capped at the text length.
                    sel = sel < 0 ? 0 : sel;
                    current = clean;
                    txtTanggalLahir.setText(current);
                    txtTanggalLahir.setSelection(sel < current.length() ? sel : current.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @OnClick(R.id.btnkembali)
    void kembali() {
        // Returns from the confirmation panel to the form without clearing any input.
        scrolForm.setVisibility(View.VISIBLE);
        layKonfm.setVisibility(View.GONE);
    }

    /**
     * Returns false on the first empty required field; the birth date passes only when it is fully
     * digits as dd/dd/dddd, so any leftover template letters fail.
     */
    private boolean validasi() {
        if (txtNamaPolis.getText().toString().isEmpty()) return false;
        if (!txtTanggalLahir.getText().toString().matches("\\d{2}/\\d{2}/\\d{4}")) return false;
        if (txtNohp.getText().toString().isEmpty()) return false;
        if (txtEmail.getText().toString().isEmpty()) return false;
        if (txtAlamat.getText().toString().isEmpty()) return false;
        if (txtProvinsi.getText().toString().isEmpty()) return false;
        if (txtKota.getText().toString().isEmpty()) return false;
        if (txtKecamatan.getText().toString().isEmpty()) return false;
        return true;
    }

    @OnClick(R.id.btnlanjut)
    void lanjut() {
        // With no insurance type chosen the button does nothing, not even a toast.
        if (jenisAsuransi==null) return;
        if (!validasi()) {
            Toast.makeText(getActivity(), "Inputan belum lengkap", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both panels are hidden while loading; the callbacks show either the confirmation panel
        // or the form again.
        scrolForm.setVisibility(View.GONE);
        layKonfm.setVisibility(View.GONE);
        setLoading(true);
        polistRequest.nama=txtNamaPolis.getText().toString();
        polistRequest.noktp=txtKtp.getText().toString();

        String tgl=txtTanggalLahir.getText().toString();
        // The date is known to be dd/dd/dddd after validasi, so the three split parts always
        // exist.
        String tg=tgl.split("/")[0];
        String bln=tgl.split("/")[1];
        String thn=tgl.split("/")[2];

        // The request wants year first: "05/07/1990" is sent as "1990/07/05", and that reordered
        // form is what the confirmation panel shows.
        polistRequest.tanggal_lahir=thn+"/"+ bln+"/"+tg;

        polistRequest.alamat=txtAlamat.getText().toString();
        polistRequest.email=txtEmail.getText().toString();
        polistRequest.nohp=txtNohp.getText().toString();

        // The type id goes into the request, while the displayed name is read back from the text
        // field for logging and confirmation.
        polistRequest.id_asuransi=jenisAsuransi.id;
        polistRequest.provinsi=txtProvinsi.getText().toString();
        polistRequest.kota=txtKota.getText().toString();
        polistRequest.kecamatan=txtKecamatan.getText().toString();
        irs.createPolis(polistRequest, new IRS.Trx_OnCreatePolis() {
            @Override
            public void onTaskComplete(CallbackCreatePolis result) {
                setLoading(false);
                // On success the policy number is saved for bayar and the confirmation panel is
                // filled from the request fields and the chosen type.
                if (result.success) {
                    BaseApp.getInstance().saveCustomLogEvent("INSURANCE_CREATE", "JENIS", txtJenisAsuransi.getText().toString());
                    nomor_polis=result.no_polis;
                    layKonfm.setVisibility(View.VISIBLE);
                    txtKonfmNopolis.setText(result.no_polis);
                    txtKonfmEmail.setText(polistRequest.email);
                    txtKonfmNamaasuransi.setText(txtJenisAsuransi.getText().toString());
                    txtKonfmNohp.setText(polistRequest.nohp);
                    txtKonfmNoktp.setText(polistRequest.noktp);
                    txtKonfmNamaPolis.setText(polistRequest.nama);
                    txtKonfmTgllhr.setText(polistRequest.tanggal_lahir);
                    txtKonfmHargaPremi.setText(Tools.getFormattedPrice(jenisAsuransi.premi,getActivity()));
                } else {
                    // A server-side refusal and a transport failure are handled the same way: the
                    // message goes to infoGagal and the form is shown again for correction.
                    irs.infoGagal(result.msg);
                    scrolForm.setVisibility(View.VISIBLE);
                    layKonfm.setVisibility(View.GONE);
                }
            }
        }, new IRS.Trx_onFailure() {
            @Override
            public void onTaskComplete(Throwable e) {
                setLoading(false);
                irs.infoGagal(e.getMessage());
                scrolForm.setVisibility(View.VISIBLE);
                layKonfm.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends the first transaction of type "5" for the created policy; payment is opened only when
     * it succeeds, with the server message passed on for the dialog.
     */
    @OnClick(R.id.btnbayar)
    void bayar() {
        // Two ids are drawn: idtrx for this request, and idtrx_payment kept in the field for the
        // later PIN-confirmed call.
        idtrx_payment = irs.generateIdTrx();
        String idtrx = irs.generateIdTrx();
        TransactionPulsaPPOB ppob = new TransactionPulsaPPOB();
        ppob.jenistrx = "5";
        ppob.idtrx = idtrx;
        ppob.tujuan = nomor_polis;
        ppob.kodeproduk = jenisAsuransi.kode;
        ppob.pin = "*";
        // The hash is the MD5 of policy number, "*" and product code, matching the fixed pin value
        // set above.
        ppob.hash = Appfunction.md5(nomor_polis + "*" + jenisAsuransi.kode);
        irs.SendTransaction(ppob, new IRS.Trx_OnSukses() {
            @Override
            public void onTaskComplete(CallbackTrxpulsaPPOB result) {
                if (result.success) {
                    payment(result.msg);
                } else {
                    irs.infoGagal(result.msg);
                }
            }
        }, new IRS.Trx_onFailure() {
            @Override
            public void onTaskComplete(Throwable e) {
                irs.infoGagal(e.getMessage());
            }
        });
    }

    /**
     * Builds a confirmation dialog that shows msg under a fixed question and holds a PIN entry box
     * taken from layoutpintrx.
     */
    private void payment(String msg) {
        LayoutInflater factory = LayoutInflater.from(getActivity());
        final View textEntryView = factory.inflate(R.layout.layoutpintrx, null);
        final EditText userInputDialogEditText = (EditText) textEntryView.findViewById(R.id.txtpindialog);
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        View dvMainView = factory.inflate(R.layout.titledialog, null);
        alert.setCustomTitle(dvMainView);
        String cusMstg = "Yakin akan bayar?";
        String pesan = cusMstg + "\n" + msg;

        alert.setTitle("Konfirmasi")
                .setMessage("" + pesan)
                .setIcon(R.drawable.ic_info_black_24dp)
                .setView(textEntryView)
                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                    // On "Ya" the entered PIN is sent in a type "6" transaction with the id
                    // prepared in bayar; its hash covers idtrx_payment, policy number, PIN and
                    // product code, in that order.
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String userInputValue = userInputDialogEditText.getText().toString();
                        TransactionPulsaPPOB ppob = new TransactionPulsaPPOB();
                        ppob.jenistrx = "6";
                        ppob.idtrx = idtrx_payment;
                        ppob.tujuan = nomor_polis;
                        ppob.kodeproduk = jenisAsuransi.kode;
                        ppob.pin = userInputValue;
                        ppob.hash = Appfunction.md5(idtrx_payment + nomor_polis + userInputValue + jenisAsuransi.kode);
                        irs.SendTransaction(ppob, new IRS.Trx_OnSukses() {
                            @Override
                            public void onTaskComplete(CallbackTrxpulsaPPOB result) {
                                // A successful purchase is only logged as an event; no further
                                // screen change happens here.
                                if (result.success) {
                                    BaseApp.getInstance().saveCustomLogEvent("INSURANCE_PURCHASE", "JENIS", txtJenisAsuransi.getText().toString());

                                } else {
                                    irs.infoGagal(result.msg);
                                }
                            }
                        }, new IRS.Trx_onFailure() {
                            @Override
                            public void onTaskComplete(Throwable e) {
                                irs.infoGagal(e.getMessage());
                            }
                        });
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    // "No" needs no action, since the dialog closes itself after a button press.
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        final AlertDialog dialog = alert.create();
        dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
        dialog.show();
        // The message view exists only after show(), so the monospace font has to be set after
        // that call.
        TextView yourTextView = (TextView) dialog.findViewById(android.R.id.message);
        yourTextView.setTypeface(Typeface.MONOSPACE);
        textEntryView.startAnimation(AnimationUtils.loadAnimation(getActivity(), (R.anim.slide_up_linear)));

        // The custom title carries its own close control, which dismisses the dialog without
        // sending anything.
        MaterialRippleLayout ripclose = (MaterialRippleLayout) dvMainView.findViewById(R.id.ripclose);
        ripclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens a new bottom-sheet dialog listing insurance types; the list is requested at the same
     * time and filled in when the response arrives, so the sheet can appear empty at first.
     */
    @OnClick(R.id.lay_pil_Asuransi)
    void showBottomSheetAsuransi() {
        // Collapses the sheet embedded in the layout so it does not stay open behind the dialog.
        if (mBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        View view = getLayoutInflater().inflate(R.layout.bottomsheet_select_asuransi, null);
        // Clears items from the last opening, so each response fills the list once instead of
        // adding duplicates.
        mAdapterlistAsuransi.resetdata();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(mAdapterlistAsuransi);

        // The list is requested for the stored server id and the signed-in Firebase user's uid; a
        // null body or success false leaves the list empty with no message.
        Call<CallbackListAsuransi> call = RestAdapter.createAPI_Incurance().getListIncurance(SharePref.getInstance().getServer_id(), FirebaseAuth.getInstance().getCurrentUser().getUid());
        call.enqueue(new Callback<CallbackListAsuransi>() {
            @Override
            public void onResponse(Call<CallbackListAsuransi> call, Response<CallbackListAsuransi> response) {
                CallbackListAsuransi asuransi = response.body();
                if (asuransi != null && asuransi.success) {
                    mAdapterlistAsuransi.addData(asuransi.data);
                }
            }

            @Override
            public void onFailure(Call<CallbackListAsuransi> call, Throwable t) {
                irs.infoGagal(t.getMessage());
            }
        });

        (view.findViewById(R.id.img_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });

        (view.findViewById(R.id.img_done)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });

        // A fresh dialog is made on every opening; the item listener set in initcomponent
        // dismisses whichever one the field holds.
        mBottomSheetDialog = new BottomSheetDialog(getActivity());
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        mBottomSheetDialog.show();
        // Clearing the field on dismiss drops the closed dialog, so the next opening starts from a
        // new one.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mBottomSheetDialog = null;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView once the view is gone.
        unbinder.unbind();
    }

    /**
     * Adds the province picker over the activity content on the back stack; its result callback
     * and dismiss callback are set right after commit.
     */
    @OnClick(R.id.txt_provinsi)
    void showDialogProvince() {
        fragmentManager = getActivity().getSupportFragmentManager();
        Fragment_province _fragment = new Fragment_province();
        _fragment.setRequestCode(1000);
        transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
        transaction.add(android.R.id.content, _fragment).addToBackStack(null).commit();

        _fragment.setOnCallbackResult(new Fragment_province.CallbackResult() {
            @Override
            public void sendResult(int requestCode, Province _obj) {
                // A new province makes the old city and district invalid, so both are cleared and
                // must be picked again.
                if (requestCode == 1000) {
                    fprovince = _obj;
                    txtProvinsi.setText(_obj.province);
                    fcity = null;
                    fdistrict = null;
                    txtKota.setText("");
                    txtKecamatan.setText("");
                }
            }
        });

        _fragment.setOnCallbackDismiss(new Fragment_province.CallbackDismiss() {
            @Override
            public void dismiss() {
                dismissFragment();
            }
        });
    }

    /**
     * Pops the top back-stack entry, which removes the picker fragment added last; returns false
     * with no change when no picker was ever opened or the manager holds no fragments.
     */
    private boolean dismissFragment() {
        if (fragmentManager == null) return false;
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (fragmentList == null || fragmentList.size() == 0) return false;
        Log.e("IRS", String.valueOf(fragmentList.size()));
        fragmentManager.popBackStack();
        return true;
    }

    @OnClick(R.id.txt_kota)
    void showDialogCity() {
        // City can only be chosen after a province, since its list is loaded by province_id.
        if (fprovince == null) return;
        fragmentManager = getActivity().getSupportFragmentManager();
        Fragment_city _fragment = new Fragment_city();
        _fragment.setRequestCode(1000);
        _fragment.setProvinceid(fprovince.province_id);
        transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
        transaction.add(android.R.id.content, _fragment).addToBackStack(null).commit();

        _fragment.setOnCallbackResult(new Fragment_city.CallbackResult() {
            @Override
            public void sendResult(int requestCode, City _obj) {
                if (requestCode == 1000) {
                    fcity = _obj;
                    txtKota.setText(_obj.city_name);
                    // A new city clears the district, which depends on it.
                    fdistrict = null;
                    txtKecamatan.setText("");
                }
            }
        });

        _fragment.setOnCallbackDismiss(new Fragment_city.CallbackDismiss() {
            @Override
            public void dismiss() {
                dismissFragment();
            }
        });
    }

    @OnClick(R.id.txt_kecamatan)
    void showDialogKecamatan() {
        // District can only be chosen after a city; the city's id is passed through setProvinceid.
        if (fcity == null) return;
        fragmentManager = getActivity().getSupportFragmentManager();
        Fragment_kecamatan _fragment = new Fragment_kecamatan();
        _fragment.setRequestCode(1000);
        _fragment.setProvinceid(fcity.city_id);
        transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
        transaction.add(android.R.id.content, _fragment).addToBackStack(null).commit();

        _fragment.setOnCallbackResult(new Fragment_kecamatan.CallbackResult() {
            @Override
            public void sendResult(int requestCode, District _obj) {
                if (requestCode == 1000) {
                    // Only the district name is kept in the text field, which is what validasi and
                    // lanjut read.
                    txtKecamatan.setText(_obj.subdistrict_name);
                }
            }
        });
        _fragment.setOnCallbackDismiss(new Fragment_kecamatan.CallbackDismiss() {
            @Override
            public void dismiss() {
                dismissFragment();
            }
        });

    }

}
