/*
 * Shows the signed-in user's account screen: the FirebaseAuth display name and photo, a version
 * and device-id line, and reseller details (id, name, balance, commission, points, downline count)
 * fetched from the server by getMe. The layout is inflated and bound with ButterKnife in
 * onCreateView and released in onDestroyView, so the bound fields are usable only between those
 * two calls. getMe runs on creation and again on every onResume. Its response also writes the
 * marketplace flag into BaseApp, which onResume and tokosaya read to decide whether the shop row
 * appears and opens. Click handlers open other screens, confirm sign-out, and build dialogs for
 * changing the PIN and exchanging commission, with server results reported through ShowDialogInfo,
 * ShowdialogError or IRS's own messages.
 */
package irs.mobile.app.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.balysv.materialripple.MaterialRippleLayout;
import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.makeramen.roundedimageview.RoundedImageView;

import irs.mobile.app.Activity.ActivityServercode;
import irs.mobile.app.Activity.MainHome;
import irs.mobile.app.Activity.MyReferral;
import irs.mobile.app.Activity.Settings;
import irs.mobile.app.BaseApp;
import irs.mobile.app.R;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallBackGeneral;
import irs.mobile.app.connection.callbacks.CallBackProfile;
import irs.mobile.app.marketplace.ActivityTokoSaya;
import irs.mobile.app.model.GantiPINRequest;
import irs.mobile.app.utils.CallbackDialog;
import irs.mobile.app.utils.DialogUtils;
import irs.mobile.app.utils.IRS;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;
import irs.mobile.app.webview;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class fragment_akun extends Fragment {

    private View parent_view;
    @BindView(R.id.privacy)
    TextView privacy;
    private View Fview;
    /**
     * Holds the latest profile request; each getMe call replaces it with a newly enqueued call.
     */
    private Call<CallBackProfile> mcallBackProfile;
    @BindView(R.id.imageprofile)
    RoundedImageView imageprofile;
    @BindView(R.id.serial)
    TextView serial;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.txtnamalogin)
    TextView txtnamalogin;
    @BindView(R.id.syaratketentuan)
    TextView syaratketentuan;
    @BindView(R.id.prof)
    LinearLayout prof;
    @BindView(R.id.profb)
    LinearLayout profb;
    @BindView(R.id.viewid)
    LinearLayout viewid;
    @BindView(R.id.panelA)
    LinearLayout panelA;

    @BindView(R.id.lyt_tokosaya)
    MaterialRippleLayout lytTokosaya;
    @BindView(R.id.lyt_gantipin)
    MaterialRippleLayout lytGantipin;
    @BindView(R.id.lyt_referal)
    MaterialRippleLayout lytReferal;
    @BindView(R.id.lyt_serverid)
    MaterialRippleLayout lytServerid;
    @BindView(R.id.lyt_logout)
    MaterialRippleLayout lytLogout;

    @BindView(R.id.txtnamatoko)
    TextView txtnamatoko;
    @BindView(R.id.txt_saldo)
    TextView txtSaldo;
    @BindView(R.id.txt_komisi)
    TextView txtKomisi;
    @BindView(R.id.txt_poin)
    TextView txtPoin;
    @BindView(R.id.txt_jml_downline)
    TextView txtJmlDownline;

    private int post_total = 0;
    private int failed_page = 0;
    /**
     * Holds whichever message dialog was built last; both message dialogs' callbacks dismiss
     * through this field rather than their own parameter, so they always act on the most recent
     * one.
     */
    Dialog dialog_info = null;
    /**
     * Set from the profile response's idreseller, and null until a successful getMe response
     * arrives.
     */
    String idrs;

    @BindView(R.id.lyt_build)
    MaterialRippleLayout lytBuild;
    @BindView(R.id.lyt_syaratketentuan)
    MaterialRippleLayout lytSyaratketentuan;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        Fview = inflater.inflate(R.layout.fragment_akun, container, false);
        parent_view = Fview.findViewById(android.R.id.content);
        // Binding must come before iniComponnent and getMe, because both write to bound views.
        unbinder = ButterKnife.bind(this, Fview);
        // Without this the host never calls onCreateOptionsMenu, which is also where the toolbar
        // gets installed.
        setHasOptionsMenu(true);
        iniComponnent();
        // The profile request needs the Firebase uid, so it is sent only when a user is signed in.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) getMe();
        return Fview;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The toolbar is made the support action bar before the menu is inflated, so the menu
        // items land on this fragment's toolbar.
        if (toolbar.getMenu() != menu) {
            initToolbar();
        }
        // Clearing first drops items added by the activity or earlier fragments, leaving only the
        // profile menu.
        menu.clear();
        inflater.inflate(R.menu.profile, menu);
        // Icons are tinted white to contrast with the toolbar background, which is taken from the
        // stored primary colour.
        Tools.changeMenuIconColor(menu, getResources().getColor(R.color.white));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_setting) Settings.navigate(getActivity());
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.lyt_syaratketentuan)
    void privacypolicy() {
        // Opens the in-app webview screen, passing the page address and the screen title as the
        // EXTRA_URL and EXTRA_TITLE extras.
        Intent completeintent = new Intent(getActivity(), webview.class);
        completeintent.putExtra("EXTRA_URL", "https://app.example/privacy_policy.html");
        completeintent.putExtra("EXTRA_TITLE", "Kebijakan Privacy");
        startActivity(completeintent);
    }

    @OnClick(R.id.lyt_tokosaya)
    void tokosaya() {
        // The flag is the value getMe last stored from the server; any value other than 1 shows a
        // toast instead of opening the shop screen.
        if (BaseApp.getInstance().is_marketplace == 1) {
            ActivityTokoSaya.navigate(getActivity());
        } else {
            Toast.makeText(getActivity(), "Fitur belum tersedia", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.lyt_referal)
    void shareReferral() {
        MyReferral.navigate(getActivity());
    }

    @OnClick(R.id.lyt_serverid)
    void gantiserverID() {
        // Opens the server-code screen with an empty string as its second argument.
        ActivityServercode.navigate(getActivity(), "");
    }


    @OnClick(R.id.lyt_logout)
    void lyt_logout() {
        // Sign-out runs only after the user confirms; the negative button has a null listener, so
        // it just closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle("Logout")
                .setMessage("Yakin akan logout applikasi ?")
                .setIcon(R.drawable.ic_info_black_24dp)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // signOut is asynchronous, and the listener does not check the task
                        // result, so control passes to MainHome.SignIn whether or not sign-out
                        // succeeded; the cast throws ClassCastException if the host is not
                        // MainHome.
                        AuthUI.getInstance().signOut(getActivity()).addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                ((MainHome) getActivity()).SignIn();
                            }
                        });

                    }
                }).setNegativeButton("No", null).show();
    }

    @OnClick(R.id.lyt_gantipin)
    void gantipin() {
        // The dialog body is inflated with a null root, so the dialog supplies its layout
        // parameters.
        LayoutInflater inflat = LayoutInflater.from(getActivity());
        final View v = inflat.inflate(R.layout.layout_ganti_pin, null);
        final TextInputLayout tltxtpinbaru1 = (TextInputLayout) v.findViewById(R.id.tlpinbaru);
        final TextInputLayout tltxtpinbaru2 = (TextInputLayout) v.findViewById(R.id.tlpinbaru2);
        final TextInputEditText txtpinlama = (TextInputEditText) v.findViewById(R.id.txt_pin_lama);
        final TextInputEditText txtpinbaru1 = (TextInputEditText) v.findViewById(R.id.txtpin_baru);
        final TextInputEditText txtpinbaru2 = (TextInputEditText) v.findViewById(R.id.txtpin_baru2);
        // Focusing either new-PIN field clears the mismatch errors on both fields, so an earlier
        // mismatch marking disappears once the user starts correcting.
        txtpinbaru1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tltxtpinbaru1.setError("");
                    tltxtpinbaru2.setError("");
                }
            }
        });

        txtpinbaru2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tltxtpinbaru1.setError("");
                    tltxtpinbaru2.setError("");
                }
            }
        });

        // This builder uses a custom title view whose header takes the SharePref primary colour;
        // Color.parseColor throws IllegalArgumentException if that string is not a valid colour.
        androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        View customTitle = inflat.inflate(R.layout.titledialog, null);
        LinearLayout linearLayout = (LinearLayout) customTitle.findViewById(R.id.header);
        linearLayout.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        alert.setCustomTitle(customTitle);
        alert.setTitle("GANTI PIN Transaksi").setIcon(R.drawable.ic_info_black_24dp);
        alert.setView(v).setPositiveButton("Ganti", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String pinlama = txtpinlama.getText().toString();
                String pinbaru = txtpinbaru1.getText().toString();
                String pingbaru2 = txtpinbaru2.getText().toString();

                // Only the match between the two new-PIN entries is checked locally; the old PIN
                // and the PIN format are left to the server. For example, "1234" and "1243" never
                // reach the server, and both fields are marked instead.
                if (pinbaru.equals(pingbaru2)) {
                    // The request carries all three values, including the confirmation, even
                    // though they already match.
                    GantiPINRequest gantiPINRequest = new GantiPINRequest();
                    gantiPINRequest.pinlama = pinlama;
                    gantiPINRequest.pinbaru = pinbaru;
                    gantiPINRequest.pinconf = pingbaru2;
                    new IRS(getActivity(), getActivity()).GantiPIN(gantiPINRequest,
                            new IRS.Trx_GenereteResponse() {
                                @Override
                                public void onTaskComplete(CallBackGeneral result) {
                                    // The server's msg is shown either way; success decides
                                    // whether it appears as information or as an error.
                                    if (result.success) {
                                        ShowDialogInfo(result.msg);
                                    } else {
                                        ShowdialogError(result.msg);
                                    }
                                }
                            }, new IRS.Trx_onFailure() {
                                @Override
                                public void onTaskComplete(Throwable t) {
                                    ShowdialogError("PIN gagal diganti, silakan coba lagi");
                                }
                            });
                } else {
                    // Both new-PIN layouts are marked, and a separate error dialog also reports
                    // the mismatch.
                    tltxtpinbaru1.setError("Pin tidak sama");
                    tltxtpinbaru2.setError("Pin tidak sama");
                    ShowdialogError("PIN baru dan PIN konfirmasi tidak sama");
                }

            }
        }).setNegativeButton("Batal", null).show();
    }

    /**
     * Fills the name and photo from the current Firebase user. getPhotoUrl can return null, in
     * which case toString throws and the catch skips only the image, leaving the name already set.
     */
    private void iniComponnent() {
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            try {
                txtnamalogin.setText(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
                // request a larger size of the profile photo
                String urlphoto = FirebaseAuth.getInstance().getCurrentUser().getPhotoUrl().toString().replace("s96-c", "s300-c");
                Tools.displayImageOriginal(getActivity(), imageprofile, urlphoto);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Filled even when no user is signed in, in the form "version ( deviceid )", e.g. "1.2 (
        // abc123 )".
        serial.setText(String.format("%s ( %s )", Tools.getVersionName(getActivity()), Tools.getDeviceID(getActivity())));

    }


    @Override
    public void onResume() {

        // Resume repeats the toolbar setup and the name and photo fill, so they are restored after
        // returning from another screen or from sign-in.
        super.onResume();
        setHasOptionsMenu(true);
        initToolbar();

        // The shop row is first set from the stored flag; the fresh getMe response may change it
        // again moments later.
        if (BaseApp.getInstance().is_marketplace == 1) {
            lytTokosaya.setVisibility(View.VISIBLE);
        } else {
            lytTokosaya.setVisibility(View.GONE);
        }

        // Refreshing on every resume means balance, commission and points reflect changes made on
        // other screens.
        getMe();
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            try {
                txtnamalogin.setText(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
                // request a larger size of the profile photo
                String urlphoto = FirebaseAuth.getInstance().getCurrentUser().getPhotoUrl().toString().replace("s96-c", "s300-c");
                Tools.displayImageOriginal(getActivity(), imageprofile, urlphoto);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void initToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Akun Saya");
        }
        // The toolbar and the system bar both take their colour from the same stored
        // primary-colour string.
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(getActivity(), SharePref.getInstance().getColorPrimary());
    }


    private void getMe() {
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            // The request is keyed by the stored server id and the Firebase uid; enqueue runs it
            // asynchronously, and Retrofit on Android delivers the callbacks on the main thread.
            mcallBackProfile = RestAdapter.createAPI().getMe(SharePref.getInstance().getServer_id(),
                    FirebaseAuth.getInstance().getCurrentUser().getUid());
            mcallBackProfile.enqueue(new Callback<CallBackProfile>() {
                @Override
                public void onResponse(Call<CallBackProfile> call, Response<CallBackProfile> response) {
                    // body() is null for non-2xx responses; both a null body and success false
                    // leave every view unchanged.
                    CallBackProfile resp = response.body();
                    if (resp != null && resp.success) {
                        try {
                            // Storing the flag globally lets tokosaya and the next onResume agree
                            // with the server's latest answer.
                            BaseApp.getInstance().is_marketplace = resp.marketplace;
                            if (resp.marketplace == 1) {
                                lytTokosaya.setVisibility(View.VISIBLE);
                            } else {
                                lytTokosaya.setVisibility(View.GONE);
                            }

                            // Any exception inside this block, such as a null data object or views
                            // unbound after onDestroyView, stops the remaining lines, while lines
                            // already run keep their effect.
                            idrs = resp.data.idreseller;
                            txtnamatoko.setText(String.format("%s %s", resp.data.idreseller, resp.data.nama));
                            txtSaldo.setText(String.format("Saldo: %s", Tools.getFormattedPrice(resp.data.saldo, getContext())));
                            txtKomisi.setText(String.format("Komisi: %s", Tools.getFormattedPrice(resp.data.komisi, getContext())));
                            txtPoin.setText(String.format("Poin: %s", Tools.getFormattedPrice(resp.data.poin, getContext())));
                            // Balance, commission and points go through Tools.getFormattedPrice,
                            // while the downline count is printed as a plain number.
                            txtJmlDownline.setText(String.format("Agen: %d", resp.data.jmldownline));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                }

                @Override
                public void onFailure(Call<CallBackProfile> call, Throwable t) {
                    // A failed request is only logged, and the screen keeps its previous values.
                    Log.v("Error Getme", String.valueOf(t.getMessage()));
                }
            });


        }

    }


    @OnClick(R.id.btnTukarKomisi)
    void tukarkomisi() {
        LayoutInflater.from(getContext());
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
        // Cancelable, so back or an outside tap closes the dialog without any exchange.
        builder.setTitle("Konfirmasi")
                .setCancelable(true)
                .setMessage("Yakin akan tukar Komisi?")
                .setIcon(R.drawable.shoppingbagblack)
                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The confirmation is closed before the request starts, so it does not
                        // stay on screen behind the result.
                        dialog.dismiss();
                        final IRS irs = new IRS(getContext(), getActivity());
                        // On success the IRS message is shown and getMe reloads the profile, so
                        // the commission and balance lines show the new values. The failure
                        // callback is passed as null.
                        irs.tukarKomisi(new IRS.Trx_GenereteResponse() {
                                            @Override
                                            public void onTaskComplete(CallBackGeneral result) {
                                                if (result.success) {
                                                    irs.infosuksesNofinish(result.msg);
                                                    getMe();
                                                } else {
                                                    irs.infoGagal(result.msg);
                                                }
                                            }
                                        }, null
                        );

                    }
                })
                .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
        // The dialog is created rather than shown straight from the builder, so its window
        // animation can be set first; getWindow is null-checked before use.
        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
        }
        dialog.show();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, so a callback that arrives later and writes to
        // them throws. getMe's handler catches this.
        unbinder.unbind();
    }

    /**
     * Builds a warning dialog through DialogUtils with a single OK button. Both callbacks dismiss
     * through dialog_info, and the transparent window background lets the layout's own shape show.
     */
    public void ShowdialogError(String message) {
        dialog_info = new DialogUtils(getActivity(), getActivity()).buildDialogWarning("Error", message, "OK",
                null, R.drawable.img_about, new CallbackDialog() {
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

    /**
     * Same as ShowdialogError, but built with buildDialogInfo and without a negative-button label.
     * It overwrites dialog_info, which holds only the newest dialog; each button dismisses its own.
     */
    public void ShowDialogInfo(String message) {
        dialog_info = new DialogUtils(getActivity(), getActivity()).buildDialogInfo("Informasi", message, "OK",
                R.drawable.img_about, new CallbackDialog() {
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
