/*
 * Lets the user enter a server code, checks it with the backend and saves the returned server
 * settings into SharePref before finishing. The code can be typed and confirmed with the button,
 * or filled in automatically: while the activity is resumed, a local broadcast makes it read a
 * stored referrer string, pull the sid value out of it and run the same check. A Firebase dynamic
 * link in the launching intent marks the session as a deep link and stores its reff parameter.
 * Both paths end in CekServer, whose success branch depends on that deep-link flag.
 */
package irs.mobile.app.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import dmax.dialog.SpotsDialog;

import irs.mobile.app.ActivityInstruction;
import irs.mobile.app.Appfunction;
import irs.mobile.app.R;
import irs.mobile.app.connection.API;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackServerID;
import irs.mobile.app.utils.CallbackDialog;
import irs.mobile.app.utils.DialogUtils;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityServercode extends AppCompatActivity implements View.OnClickListener {
    EditText txt_server_code;
    Button btn_next;
    private View parent_view;
    Dialog dialog_info = null;
    /**
     * Set only by the dynamic-link success listener; CekServer reads it to decide between opening
     * ActivityInstruction and just finishing.
     */
    private boolean is_deeplink = false;

    public static void navigate(Activity activity, String labellink) {
        Intent i = new Intent(activity, ActivityServercode.class);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servercode);
        parent_view = findViewById(android.R.id.content);

        // On Lollipop and later the window is told to draw its own system bar background, then the
        // status bar is colored white with light system bar styling.
        if (Tools.isLolipopOrHigher()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Tools.setSystemBarLight(this);
                getWindow().setStatusBarColor(getResources().getColor(R.color.white));
            }
        }
        // Views must be bound before handleDeepLink or the broadcast receiver can use
        // txt_server_code.
        initcomponent();
        Intent intent = getIntent();
        if (intent != null) {
            handleDeepLink(intent);
        }
    }

    /**
     * Resolves the intent asynchronously through Firebase Dynamic Links. Both listeners are tied
     * to this activity, so they are dropped once it stops. A null result or a link without a URI
     * leaves is_deeplink false and does nothing.
     */
    private void handleDeepLink(Intent intent) {
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent)
                .addOnSuccessListener(
                        this,
                        new OnSuccessListener<PendingDynamicLinkData>() {
                            @Override
                            public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                                Uri deepLink = null;
                                if (pendingDynamicLinkData != null) {
                                    deepLink = pendingDynamicLinkData.getLink();
                                }
                                if (deepLink != null) {
                                    // Set before MainHome starts so that a later successful
                                    // CekServer in this instance takes the deep-link branch.
                                    is_deeplink = true;
                                    String sids = deepLink.getQueryParameter("sid");
                                    String reff = deepLink.getQueryParameter("reff");
                                    // The reff query parameter is stored as the upline for
                                    // registration; getQueryParameter returns null when it is
                                    // absent, and that null is passed on as is.
                                    SharePref.getInstance().setUplineRegister(reff);
                                    Intent intent = new Intent(ActivityServercode.this, MainHome.class);
                                    startActivity(intent);
                                }

                            }
                        })
                .addOnFailureListener(
                        this,
                        new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                            }
                        });
    }

    @Override
    protected void onPause() {
        // Unregistering here pairs with the registration in onResume, so the receiver only fires
        // while this screen is in the foreground.
        LocalBroadcastManager.getInstance(ActivityServercode.this).unregisterReceiver(mUpdateReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Listens on the local ACTION_UPDATE_DATA broadcast, which signals that fresh referrer
        // data may have been stored.
        LocalBroadcastManager.getInstance(ActivityServercode.this).registerReceiver(mUpdateReceiver,
                new IntentFilter("ACTION_UPDATE_DATA"));
        super.onResume();
    }

    /**
     * Reads the stored referrer and, if it mentions sid, copies the sid value into the input field
     * and starts the server check without a button press.
     */
    private final BroadcastReceiver mUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String result = ActivityServercode.getReferer(ActivityServercode.this);
            // The fallback text from getReferer has no "sid" in it, so a missing preference makes
            // this receiver do nothing.
            if (result != null && result.contains("sid")) {
                String sid = "";
                // Example: "sid=ABC&reff=X" splits on '&' and the "sid=" pair gives "ABC"; "sid=ABC"
                // alone gives "ABC" directly. Nothing happens when the sid pair is missing or empty.
                if (result.contains("&")) {
                    String[] code = result.split("&");
                    for (String pair : code) {
                        if (pair.startsWith("sid=")) {
                            sid = pair.substring(4);
                            break;
                        }
                    }
                } else if (result.startsWith("sid=")) {
                    sid = result.substring(4);
                }
                if (!sid.isEmpty()) {
                    txt_server_code.setText(sid);
                    CekServer();
                }
            }
        }
    };


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    private void initcomponent() {
        btn_next = findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        txt_server_code = findViewById(R.id.txt_server_code);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next){
            CekServer();
        }
    }


    /**
     * Validates the code in txt_server_code with getServerID while a non-cancelable progress
     * dialog blocks the screen. On success every returned server field is saved and the activity
     * finishes with RESULT_OK. A rejected code shows the server message in a dialog. A transport
     * failure shows a snackbar.
     */
    private void CekServer(){
        final AlertDialog alertDialog = new SpotsDialog.Builder().setContext(ActivityServercode.this).setCancelable(false).build();

        alertDialog.setMessage("Mohon tunggu...");
        alertDialog.show();
        API api = RestAdapter.createAPI();
        String sid = txt_server_code.getText().toString();
        // The request signature is the MD5 of the code joined to a fixed suffix, hashed with MD5 a
        // second time; getServerID sends it with the plain code.
        String hash = Appfunction.md5(sid + "YOUR_API_SALT");
        hash = Appfunction.md5(hash);
        Call<CallbackServerID> callbackCall = api.getServerID(sid,hash);

        callbackCall.enqueue(new Callback<CallbackServerID>() {
            @Override
            public void onResponse(Call<CallbackServerID> call, Response<CallbackServerID> response) {
                try {
                    // Dismissal is wrapped so an exception while closing the dialog is only
                    // printed and the response is still handled.
                    alertDialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }

                CallbackServerID resp = response.body();
                // Success needs both a parsed body and its success flag; the saved values replace
                // any server settings stored before.
                if (resp != null && resp.success) {
                    Intent returnIntent = new Intent();
                    // The caller gets the whole server data object under the "result" extra, as
                    // well as the copies saved in SharePref.
                    returnIntent.putExtra("result", resp.data);
                    SharePref.getInstance().setServerData(resp.data);
                    SharePref.getInstance().setServer_id(resp.data.app_code);
                    SharePref.getInstance().setServer_name(resp.data.appname);
                    SharePref.getInstance().setLogoServer(resp.data.logo);
                    SharePref.getInstance().setZopim_key(resp.data.zopim_key);
                    SharePref.getInstance().setColorprimary(resp.data.primary_color);
                    SharePref.getInstance().setColorprimaryDark(resp.data.primary_color_dark);
                    SharePref.getInstance().setRegOnline(resp.data.regonline);
                    setResult(Activity.RESULT_OK, returnIntent);
                    // A deep-link launch has no calling screen waiting for the result, so
                    // ActivityInstruction is opened before finishing; otherwise finish returns the
                    // result to the starting activity.
                    if(is_deeplink){
                        Intent mainIntent = new Intent(ActivityServercode.this, ActivityInstruction.class);
                        ActivityServercode.this.startActivity(mainIntent);
                        ActivityServercode.this.finish();
                    } else {
                        finish();
                    }

                } else if (resp != null) {
                    // A body with success false carries the server message shown here; a null body
                    // shows the HTTP status in a snackbar.
                    infoGagal(resp.msg);
                } else {
                    showFailedView("HTTP " + response.code() + " " + response.message());
                }

            }


            @Override
            public void onFailure(Call<CallbackServerID> call, Throwable t) {
                // Network or conversion errors reach this callback; the throwable message becomes
                // the snackbar text.
                alertDialog.dismiss();
                showFailedView(t.getMessage());
            }

        });

    }

    /**
     * The indefinite snackbar stays on screen until the user taps its TRY_AGAIN action, which
     * dismisses it.
     */
    private void showFailedView(String reason) {
        Snackbar snackbar = Snackbar.make(parent_view, reason, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.TRY_AGAIN, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        snackbar.show();
    }

    /**
     * Both buttons close the warning through the dialog_info field, which is assigned before the
     * dialog is shown and so is set when a callback fires.
     */
    private void infoGagal(String tSubject) {
        CallbackDialog call = new CallbackDialog() {
            @Override
            public void onPositiveClick(Dialog dialog) {dialog.dismiss();}

            @Override
            public void onNegativeClick(Dialog dialog) {dialog.dismiss();}
        };

        dialog_info = new DialogUtils(this,this).buildDialogWarning("Informasi",tSubject ,"OK",null, R.drawable.img_about,call);
        dialog_info.getWindow().setWindowAnimations(R.style.dialog_animation);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.show();
    }

    /**
     * Reads REFERRER_DATA from the app's default shared preferences and returns null only if that
     * key holds a null value.
     */
    public static String getReferer(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        if (sharedPreferences.contains("REFERRER_DATA")) {
            return sharedPreferences.getString("REFERRER_DATA", null);
        } else {
            // This message contains no "sid", so mUpdateReceiver ignores it.
            return "Didn't got any referrer follow instructions :)";
        }
    }
}
