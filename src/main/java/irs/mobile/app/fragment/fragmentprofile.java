/*
 * Settings screen built from R.xml.setting_screen. It attaches click handlers for logout,
 * server-id change, referral, shop, PIN change and terms, and disables the notification preference
 * when storage permission is missing. Each handler either opens another activity or shows a
 * dialog. The PIN change checks that the two new-PIN fields match before calling IRS.GantiPIN,
 * then reports the result through ShowDialogInfo or ShowdialogError, both of which write
 * dialog_info. initcomponent depends on the preferences already being loaded, because it looks
 * each one up by key.
 */
package irs.mobile.app.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import irs.mobile.app.Activity.ActivityServercode;
import irs.mobile.app.Activity.MainHome;
import irs.mobile.app.Activity.MyReferral;
import irs.mobile.app.BaseApp;
import irs.mobile.app.R;
import irs.mobile.app.connection.callbacks.CallBackGeneral;
import irs.mobile.app.marketplace.ActivityTokoSaya;
import irs.mobile.app.model.GantiPINRequest;
import irs.mobile.app.utils.CallbackDialog;
import irs.mobile.app.utils.DialogUtils;
import irs.mobile.app.utils.IRS;
import irs.mobile.app.utils.PermissionUtil;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

public class fragmentprofile extends PreferenceFragment {
    Preference preferencelogout;
    /**
     * Refers to the dialog shown most recently; each Show call replaces it.
     */
    Dialog dialog_info = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initcomponent and the findPreference calls below; otherwise the lookups
        // return null and setting listeners throws NullPointerException.
        addPreferencesFromResource(R.xml.setting_screen);

        initcomponent();


        Preference notif = findPreference(getString(R.string.pref_title_notif));

        // On Android M and later, the notification preference is disabled only when storage is not
        // granted; on older versions it is always disabled with the same message. The category
        // title is rendered through Html as the bold group name with the italic permission hint on
        // the next line.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (!PermissionUtil.isStorageGranted(getActivity())) {
                    PreferenceCategory notifCategory = (PreferenceCategory) findPreference(getString(R.string.pref_group_notif));
                    notifCategory.setTitle(Html.fromHtml("<b>" + getString(R.string.pref_group_notif) + "</b><br><i>" + getString(R.string.grant_permission_storage) + "</i>"));
                    notif.setEnabled(false);

                }
        } else {
            PreferenceCategory notifCategory = (PreferenceCategory) findPreference(getString(R.string.pref_group_notif));
            notifCategory.setTitle(Html.fromHtml("<b>" + getString(R.string.pref_group_notif) + "</b><br><i>" + getString(R.string.grant_permission_storage) + "</i>"));
            notif.setEnabled(false);


        }


    }
    /**
     * Warning-style dialog titled "Error"; both buttons only dismiss it.
     */
    public void ShowdialogError(String pesan) {
        dialog_info = new DialogUtils(getActivity(), getActivity()).buildDialogWarning("Error", pesan, "OK", null, R.drawable.img_about, new CallbackDialog() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                dialog.dismiss();


            }

            @Override
            public void onNegativeClick(Dialog dialog) {
                dialog.dismiss();
            }
        });

        Window window = dialog_info.getWindow();
        window.setWindowAnimations(R.style.dialog_animation);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.show();
    }
    /**
     * Info-style counterpart of ShowdialogError, used for successful results.
     */
    public void ShowDialogInfo(String pesan){
        dialog_info = new DialogUtils(getActivity(), getActivity()).buildDialogInfo("Informasi", pesan, "OK", R.drawable.img_about, new CallbackDialog() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                dialog.dismiss();


            }

            @Override
            public void onNegativeClick(Dialog dialog) {
                dialog.dismiss();
            }
        });

        Window window = dialog_info.getWindow();
        window.setWindowAnimations(R.style.dialog_animation);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.show();

    }
    private void initcomponent() {

        // The keys must match those in setting_screen; a missing key gives a null Preference and
        // the listener call throws.
        preferencelogout=(Preference)findPreference("logout");
        preferencelogout.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                new android.app.AlertDialog.Builder(getActivity())
                        .setTitle("Logout")
                        .setMessage("Are you sure ?")
                        .setIcon(R.drawable.ic_info_black_24dp)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Signs out through FirebaseUI. onComplete runs whether or not the
                                // task succeeded, so MainHome is started and this activity is
                                // finished in either case.
                                AuthUI.getInstance()
                                        .signOut(getActivity())
                                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(@NonNull Task<Void> task) {

                                                startActivity(new android.content.Intent(getActivity(), MainHome.class));
                                                getActivity().finish();
                                            }
                                        });

                            }
                        })
                        .setNegativeButton("No", null)
                        .show();
                // Returning true marks the click as handled.
                return  true;
            }
        });


          findPreference("gantiserverid").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
              @Override
              public boolean onPreferenceClick(Preference preference) {
                  // The server-code screen is opened with an empty string argument.
                  ActivityServercode.navigate(getActivity(),"");
                  return true;
              }
          });
        findPreference("myreferral").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                MyReferral.navigate(getActivity());
                return true;
            }
        });
        findPreference("tokosaya").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The shop opens only when is_marketplace equals 1; any other value shows a toast
                // instead.
                if (BaseApp.getInstance().is_marketplace==1){
                ActivityTokoSaya.navigate(getActivity());
                }else{
                    Toast.makeText(getActivity(),"Fitur belum tersedia",Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
        findPreference("gantipin").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                LayoutInflater li = LayoutInflater.from(getActivity());
                View promptsView = li.inflate(R.layout.layout_ganti_pin, null);
                final TextInputLayout tltxtpinbaru1 = (TextInputLayout) promptsView.findViewById(R.id.tlpinbaru);
                final TextInputLayout tltxtpinbaru2 = (TextInputLayout) promptsView.findViewById(R.id.tlpinbaru2);


                final TextInputEditText txtpinlama = (TextInputEditText) promptsView.findViewById(R.id.txt_pin_lama);
                final TextInputEditText txtpinbaru1 = (TextInputEditText) promptsView.findViewById(R.id.txtpin_baru);
                final TextInputEditText txtpinbaru2 = (TextInputEditText) promptsView.findViewById(R.id.txtpin_baru2);
                // Giving focus to either new-PIN field clears the error on both, which removes the
                // mismatch marking left by an earlier attempt.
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
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                // Inflate and set the layout for the dialog
                // Pass null as the parent view because its going in the dialog layout
                View myView = inflater.inflate(R.layout.titledialog, null);
                LinearLayout headerDialog = (LinearLayout) myView.findViewById(R.id.header);
                String ColorPrimary= SharePref.getInstance().getColorPrimary();
                // Uses the same header tinting as elsewhere; an invalid stored color string makes
                // Color.parseColor throw.
                headerDialog.setBackgroundColor(Color.parseColor(ColorPrimary));
                ((AlertDialog.Builder) builder).setCustomTitle(myView);


                builder.setTitle("GANTI PIN Transaksi")

                        .setIcon(R.drawable.ic_info_black_24dp)
                        .setView(promptsView)
                        .setPositiveButton("Ganti", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                String PinLama=txtpinlama.getText().toString();
                                String pinbaru1=txtpinbaru1.getText().toString();
                                String pinbaru2=txtpinbaru2.getText().toString();
                                // This comparison is the only local check; the old PIN and PIN
                                // length are not checked here. For example, "1234" against "1243"
                                // marks both fields, shows the error dialog and sends no request.
                                if (pinbaru1.equals(pinbaru2))
                                {
                                    GantiPINRequest gantiPINRequest=new GantiPINRequest();
                                    gantiPINRequest.pinlama=PinLama;
                                    gantiPINRequest.pinbaru=pinbaru1;
                                    // The confirmation value is sent along with the new PIN, not
                                    // only compared locally.
                                    gantiPINRequest.pinconf=pinbaru2;
                                    IRS irs =new IRS(getActivity(),getActivity());
                                    irs.GantiPIN(gantiPINRequest, new IRS.Trx_GenereteResponse() {
                                        @Override
                                        public void onTaskComplete(CallBackGeneral response) {
                                            // The success flag only chooses the dialog style; the
                                            // response message is shown in both cases.
                                            if (response.success){
                                                ShowDialogInfo(response.msg);
                                            }else{
                                                ShowdialogError(response.msg);
                                            }
                                        }
                                    }, new IRS.Trx_onFailure() {
                                        // Network failures are reported so the user knows the
                                        // PIN change did not go through.
                                        @Override
                                        public void onTaskComplete(Throwable th) {
                                            ShowdialogError("Gagal mengganti PIN, periksa koneksi dan coba lagi");
                                        }
                                    });



                                }else{
                                    tltxtpinbaru1.setError("Pin tidak sama");
                                    tltxtpinbaru2.setError("Pin tidak sama");
                                    ShowdialogError("PIN baru dan PIN konfirmasi tidak sama");

                                }





                            }
                        })
                        .setNegativeButton("Batal", null)
                        .show();
                return true;
            }
        });
      // Returns false, unlike the other listeners, so the click is reported as not handled.
      findPreference(getString(R.string.pref_title_term)).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
          @Override
          public boolean onPreferenceClick(Preference preference) {
                  dialogTerm(getActivity());
              return false;
          }
      });
        // The summary is set to "versionName ( deviceId )" using the Tools helpers.
        findPreference(getString(R.string.pref_title_build)).setSummary(Tools.getVersionName(getActivity()) + " ( "+  Tools.getDeviceID(getActivity()) + " )");

    }
    /**
     * Plain framework dialog showing the terms text; OK only dismisses it.
     */
    public void dialogTerm(Activity act) {
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setTitle(act.getString(R.string.pref_title_term));
        builder.setMessage(act.getString(R.string.content_term));
        builder.setPositiveButton(R.string.OK, null);
        builder.show();
    }
    public void showReferral(){

    }
}
