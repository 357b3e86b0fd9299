/*
 * Runs the screen for buying a data package. The user opens a product picker (FragmentPaketData)
 * over the layout, then types a destination number or fills it from a contact. Pressing the
 * process button opens a confirmation dialog that takes a PIN, and confirming sends the request
 * through Appfunction.ApiCALL. The JSON reply is shown in an info or warning dialog. The picker
 * callback writes mproductDataPackage and onClick reads it. fragmentManager is set only by
 * showDialogProduk, so dismissFragment can act only after a picker has been shown.
 */
package irs.mobile.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;

import dmax.dialog.SpotsDialog;

import irs.mobile.app.fragment.FragmentPaketData;
import irs.mobile.app.model.ProductDataPackage;
import irs.mobile.app.utils.AsyncTaskCompleted;
import irs.mobile.app.utils.CallbackDialog;
import irs.mobile.app.utils.DialogUtils;
import irs.mobile.app.utils.Tools;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the process button uses this class as its click listener; the contact button gets its own
 * anonymous listener in initcomponent.
 */
public class PaketData extends AppCompatActivity implements View.OnClickListener {
    Button buttonproses, btnkontak;
    TextView textViewpaketdata;
    /**
     * Created empty in onCreate, so product_name stays null until the picker sends a result;
     * onClick uses that null to refuse to proceed.
     */
    private ProductDataPackage mproductDataPackage;
    /**
     * Stays null until the first showDialogProduk call, and dismissFragment returns false while it
     * is null.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    /**
     * When onActivityResult receives this request code, it launches the contact picker again.
     */
    private static final int MY_PERMISSIONS_REQUEST_CONTAK = 120;
    /**
     * Request code for the contacts ACTION_PICK; onActivityResult matches on it to read the picked
     * contact.
     */
    private static final int RESULT_PICK_CONTACT = 1001;
    TextInputEditText txtnomortujuan;
    /**
     * Holds the most recent result dialog and is replaced on each server reply.
     */
    Dialog dialog_info = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paket_data);
        // Created before initcomponent so that onClick always has an object to read, even before
        // any product is picked.
        mproductDataPackage = new ProductDataPackage();
        initToolbar();
        initcomponent();
        Tools.systemBarLolipop(this);
    }

    /**
     * Only the product field tv_paketdata reacts, and it opens the picker with request code 1000,
     * the one sendResult accepts.
     */
    public void onFieldClicked(View v) {
        if(v.getId() == R.id.tv_paketdata)
        {
            showDialogProduk(1000);
        }
    }

    /**
     * Adds the picker over android.R.id.content and puts it on the back stack, so both Back and
     * dismissFragment remove it. commit only schedules the transaction, so the callbacks below are
     * set before the fragment is attached.
     */
    private void showDialogProduk(int request_code) {
        fragmentManager = getSupportFragmentManager();
        FragmentPaketData dialogFragment = new FragmentPaketData();
        dialogFragment.setRequestCode(request_code);
        dialogFragment.isPaketdata = true;
        transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
        transaction.add(android.R.id.content, dialogFragment).addToBackStack(null).commit();

        dialogFragment.setOnCallbackResult(new FragmentPaketData.CallbackResult() {
            @Override
            public void sendResult(int requestCode, ProductDataPackage productDataPackage) {
                // Results with any other request code are ignored. An accepted package replaces
                // the current one and its name fills the field, which clears the null check in
                // onClick.
                if (requestCode == 1000)
                {
                    mproductDataPackage = productDataPackage;
                    textViewpaketdata.setText(productDataPackage.product_name);
                }
            }
        });

        // When the picker asks to close, its back-stack entry is popped through dismissFragment.
        dialogFragment.setOnCallbackDismiss(new FragmentPaketData.CallbackDismiss() {
            @Override
            public void dismiss() {
                dismissFragment();
            }
        });
    }
    /**
     * Returns whether a fragment was found and dismissed. Dismissing pops the back-stack entry
     * from showDialogProduk, which removes the picker from the manager.
     */
    private boolean dismissFragment() {
        // Without a manager no picker has been shown, so there is nothing to pop.
        if (fragmentManager == null) return false;
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null && fragments.size() != 0) {
            // Pops the entry added by showDialogProduk. This assumes the picker is the only
            // fragment attached to this activity.
            fragmentManager.popBackStack();
            return true;
        } else {
            return false;
        }
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Paket Data");
        // The up arrow enabled here arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initcomponent() {
        buttonproses = (Button) findViewById(R.id.btnproses);
        buttonproses.setOnClickListener(this);

        btnkontak = (Button) findViewById(R.id.btnkontak);
        // The chosen contact comes back to onActivityResult under RESULT_PICK_CONTACT.
        btnkontak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, RESULT_PICK_CONTACT);
            }
        });

        txtnomortujuan = (TextInputEditText)findViewById(R.id.txttujuan);

        textViewpaketdata = (TextView) findViewById(R.id.tv_paketdata);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow behaves like Back, so an open picker on the back stack is popped first;
        // otherwise the activity finishes.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        switch (reqCode) {
            case RESULT_PICK_CONTACT:
                if (resultCode == RESULT_OK) {
                    // The lookup has two steps: the contact row gives _ID and HAS_PHONE_NUMBER,
                    // then the Phone table is queried for rows whose CONTACT_ID equals that id.
                    Uri contactData = data.getData();
                    Cursor c = this.getContentResolver().query(contactData, null, null, null, null);
                    // If the picked contact row cannot be found, nothing is filled in. Both
                    // cursors are closed after use.
                    if (c.moveToFirst()) {
                        String id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
                        String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        // HAS_PHONE_NUMBER is read as text, so "1" parses to 1 and only then are
                        // phone rows queried.
                        if (Integer.valueOf(hasPhone) == 1) {
                            Cursor phones = this.getContentResolver().query
                                    (ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                            // Each phone row overwrites the field, so a contact with two numbers
                            // ends up showing the last row returned.
                            while (phones.moveToNext()) {
                                String number = phones.getString
                                        (phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                // Example: "+6281234-5678" becomes "081234-5678" and then
                                // "0812345678". Only "+62" and dashes change; spaces are kept.
                                number = number.replace("+62","0");
                                number = number.replace("-","");
                                txtnomortujuan.setText(number);
                            }
                            phones.close();
                        }
                    }
                    c.close();
                }
                break;
            // Relaunches the same contacts ACTION_PICK used by the contact button.
            case MY_PERMISSIONS_REQUEST_CONTAK:
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, RESULT_PICK_CONTACT);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int viewid = v.getId();
        // Only btnproses is handled; clicks on any other id fall through the switch and do
        // nothing.
        switch (Integer.valueOf(viewid)) {
            case R.id.btnproses:
                // Returns with no message when no product is picked or the destination is under 10
                // characters. For example, "08123" (5) stops here and "0812345678" (10) passes.
                if(mproductDataPackage.product_name == null || txtnomortujuan.getText().length() < 10)
                {
                    return;
                }
                LayoutInflater inflater = LayoutInflater.from(this);
                // The PIN field lives in this inflated view, which is used as the dialog body; its
                // text is read only when Yes is pressed.
                View subView = inflater.inflate(R.layout.layoutpin, null);
                final EditText userInputDialogEditText = (EditText) subView.findViewById(R.id.txtpindialog);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View customTitleView = inflater.inflate(R.layout.titledialog, null);

                builder.setCustomTitle(customTitleView);
                // Both labels are 10 characters before the colon, so with the monospace typeface
                // set after show the colons line up.
                String produk = "Produk    : " +mproductDataPackage.product_name+"\n";
                String nomer = "Tujuan    : " +txtnomortujuan.getText().toString()+"\n";
                builder.setTitle("Konfirmasi")
                        .setMessage("\n"+produk+nomer+"Yakin Pembelian anda sudah benar?")
                        .setIcon(R.drawable.ic_info_black_24dp).setView(subView)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Not cancelable, so it stays up until onTaskComplete dismisses
                                // it.
                                final android.app.AlertDialog alertDialog = new SpotsDialog.Builder().setContext(PaketData.this)
                                        .setCancelable(false)
                                        .build();
                                alertDialog.setMessage("Mohon tunggu...");
                                alertDialog.show();
                                // Gets the signed-in Firebase user's uid as a constructor
                                // argument, and the same uid is sent again in the query string
                                // below.
                                new Appfunction.ApiCALL(PaketData.this,"isipulsavtri",FirebaseAuth.getInstance().getCurrentUser().getUid(), new AsyncTaskCompleted() {
                                    @Override
                                    public void onTaskComplete(String result) {
                                        // The wait dialog is dismissed first so that it closes
                                        // whether or not the JSON parses. A parse failure is
                                        // printed and reported to the user with a short message.
                                        alertDialog.dismiss();
                                        try {
                                            JSONObject responreg = new JSONObject(result);
                                            // msg is read before rc, so a reply missing either key
                                            // goes to the JSONException branch and its toast.
                                            String msg = responreg.getString("msg");
                                            // Only rc "0" gives the info dialog; any other rc
                                            // value shows the warning dialog with the same msg.
                                            if(responreg.getString("rc").equals("0")) {
                                                dialog_info = new DialogUtils(PaketData.this, PaketData.this).buildDialogInfo("Informasi", msg, "OK", R.drawable.img_about, new CallbackDialog() {
                                                    @Override
                                                    public void onPositiveClick(Dialog dialog) {
                                                        // OK clears only the destination number; the chosen
                                                        // product stays selected for the next purchase.
                                                        txtnomortujuan.setText("");
                                                        dialog.dismiss();
                                                    }

                                                    @Override
                                                    public void onNegativeClick(Dialog dialog) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                // The window animation and transparent background
                                                // are set before show so they apply when the dialog
                                                // appears.
                                                dialog_info.getWindow().setWindowAnimations(R.style.dialog_animation);
                                                dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                dialog_info.show();
                                            }
                                            else
                                            {
                                                dialog_info = new DialogUtils(PaketData.this, PaketData.this).buildDialogWarning("Informasi", msg, "OK", null, R.drawable.img_about, new CallbackDialog() {
                                                    @Override
                                                    public void onPositiveClick(Dialog dialog) {
                                                        txtnomortujuan.setText("");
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

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            Toast.makeText(PaketData.this, "Respon server tidak valid, status pembelian tidak diketahui", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }).execute("uuid="+ FirebaseAuth.getInstance().getCurrentUser().getUid() + "&msisdntujuan="
                                        + txtnomortujuan.getText().toString() + "&nominal=" + mproductDataPackage.product_id+ "&pin="
                                        + userInputDialogEditText.getText().toString());
                            }
                        }).setNegativeButton("No", null);
                // The dialog is created before getWindow is called, because the builder has no
                // window to style.
                AlertDialog alert = builder.create();
                alert.getWindow().setWindowAnimations(R.style.dialog_animation);
                alert.show();

                // The message view is looked up after show, since the dialog's content views exist
                // only once it has been shown.
                TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                messageText.setTypeface(Typeface.MONOSPACE);
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_up_linear);
                // Plays the slide_up_linear animation on the PIN view after the dialog appears.
                subView.startAnimation(anim);
                break;
        }
    }
}
