/*
 * Lets the user buy a top-up product for a phone number. The user picks a product from a
 * FragmentPaketData sheet laid over the content, types or picks a destination number, and confirms
 * with a PIN. The purchase is then sent through Appfunction.ApiCALL. mproductDataPackage is the
 * shared state: the sheet's callback replaces it for request code 1000, and the process button
 * reads it. The JSON reply is shown in an info or warning dialog, depending on its rc field. A
 * picked contact comes back through onActivityResult, which normalises the number into the
 * destination field.
 */
package irs.mobile.app;

import android.app.Activity;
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
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.balysv.materialripple.MaterialRippleLayout;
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

public class isipulsavtri extends AppCompatActivity implements View.OnClickListener{
    Button buttonproses;
    Button btnkontak;
    TextInputEditText txtnomortujuan;


    /**
     * Request code for the contact picker; onActivityResult reads a picked contact only under this
     * code.
     */
    private static final int RESULT_PICK_CONTACT = 1001;
    /**
     * Request code which, when it comes back to onActivityResult, simply launches the contact
     * picker.
     */
    private static final int MY_PERMISSIONS_REQUEST_CONTAK = 120;
    TextView textViewpaketdata;
    private ProductDataPackage mproductDataPackage;
    /**
     * Kept as fields so dismissFragment uses the same manager that showDialogProduk added the
     * sheet to; it is null until the sheet is first opened.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    /**
     * Holds the most recent result dialog built from a server reply; each purchase replaces it.
     */
    Dialog dialog_info=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_isipulsavtri);
        // Starts with no chosen product; onClick checks its product_name before allowing a
        // purchase.
        mproductDataPackage = new ProductDataPackage();
        initToolbar();
        initcomponent();
        Tools.systemBarLolipop(isipulsavtri.this);
    }

    /**
     * Only the tv_pulsa view opens the product sheet, always with request code 1000, the one the
     * sheet callback accepts.
     */
    public void onFieldClicked(View v) {
        if (v.getId() == R.id.tv_pulsa) {
            showDialogProduk(1000);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initcomponent(){
        buttonproses = findViewById(R.id.btnproses);
        buttonproses.setOnClickListener(this);
        btnkontak = findViewById(R.id.btnkontak);
        btnkontak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Picks a whole contact rather than a phone row; onActivityResult then looks up
                // the phone numbers for that contact's id.
                Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(contactPickerIntent , RESULT_PICK_CONTACT);


            }
        });
        txtnomortujuan = findViewById(R.id.txttujuan);
        textViewpaketdata = findViewById(R.id.tv_pulsa);
    }



    /**
     * Adds a new FragmentPaketData over the activity's root content view, with custom in and out
     * animations, and with isPaketdata set to false. The result callback stores the chosen product
     * and shows its name only when the returned code is 1000. The dismiss callback removes the
     * sheet through dismissFragment.
     */
    private void showDialogProduk(final int requestCode) {
        fragmentManager = getSupportFragmentManager();
        final FragmentPaketData newFragment = new FragmentPaketData();
        newFragment.setRequestCode(requestCode);
        newFragment.isPaketdata = false;
        //get FragmentTransaction from fragment manager
        transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);

        newFragment.setOnCallbackResult(new FragmentPaketData.CallbackResult() {
            @Override
            public void sendResult(int requestCode, ProductDataPackage obj) {
                if (requestCode == 1000) {
                    mproductDataPackage = obj;
                    textViewpaketdata.setText(obj.product_name);
                }
            }
        });
        newFragment.setOnCallbackDismiss(new FragmentPaketData.CallbackDismiss() {
            @Override
            public void dismiss() {
                dismissFragment();
            }
        });
        // commit schedules the add, so the sheet appears after the current work on the main thread
        // finishes.
        transaction.add(android.R.id.content, newFragment).commit();

    }

    /**
     * Detaches the first fragment the manager lists, using the same animations as the add. Returns
     * false when no sheet was ever opened (manager null) or the list is empty, and true once the
     * detach is committed.
     */
    private boolean dismissFragment() {
        if (fragmentManager == null)
            return false;
        List<Fragment> fragmentList = fragmentManager.getFragments();

        if (fragmentList == null || fragmentList.size() == 0)
            return false;

        transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_dialog_in, R.anim.anim_dialog_out);
        transaction.detach(fragmentList.get(0)).commit();
        return true;
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Isi Pulsa Regular");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; only btnproses is handled, and other ids do
        // nothing.
        int buttonPressed = Integer.valueOf(view.getId());

        switch (buttonPressed) {

            case R.id.btnproses:

                // With no chosen product, the click is ignored silently.
                if (mproductDataPackage.product_name == null)
                    return;

                // Entries shorter than 10 characters are ignored silently; for example, a 9-digit
                // number shows nothing, while 10 or more characters proceed.
                if (txtnomortujuan.getText().length() < 10)
                    return;

                LayoutInflater inflater = LayoutInflater.from(isipulsavtri.this);
                // PIN entry layout placed inside the confirmation dialog; its text is read only
                // when Yes is pressed.
                View subView = inflater.inflate(R.layout.layoutpin, null);

                final EditText userInputDialogEditText = (EditText) subView.findViewById(R.id.txtpindialog);

                AlertDialog.Builder builder = new AlertDialog.Builder(isipulsavtri.this);

                LayoutInflater inflaternew = LayoutInflater.from(isipulsavtri.this);
                // Custom title view that holds the close ripple wired up further down to dismiss
                // the dialog.
                View  customTitleView = inflaternew.inflate(R.layout.titledialog, null);

                builder.setCustomTitle(customTitleView);

                // Labels are padded with spaces to the same width, and the message view is
                // switched to monospace after show so the values line up.
                String pesanpertanyaan = "";
                pesanpertanyaan += "Produk    : " + mproductDataPackage.product_name + "\n";
                pesanpertanyaan += "Tujuan    : " + txtnomortujuan.getText().toString() + "\n";

                builder.setTitle("Konfirmasi")
                        .setMessage("\n"+pesanpertanyaan+"Yakin Pembelian anda sudah benar?")
                        .setIcon(R.drawable.ic_info_black_24dp)
                        .setView(subView)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Progress dialog the user cannot cancel; it is dismissed as soon
                                // as the reply arrives, before parsing, so a reply that fails to
                                // parse does not leave it open.
                                android.app.AlertDialog alertDialog = new SpotsDialog.Builder()
                                        .setContext(isipulsavtri.this)
                                        .setCancelable(false).build();

                                alertDialog.setMessage("Mohon tunggu...");
                                alertDialog.show();

                                // Requires a signed-in Firebase user; the uid goes both to ApiCALL
                                // and into the uuid field of the request string.
                                new Appfunction.ApiCALL(isipulsavtri.this,"isipulsavtri", FirebaseAuth.getInstance().getCurrentUser().getUid(), new AsyncTaskCompleted() {
                                    @Override
                                    public void onTaskComplete(String result) {

                                        alertDialog.dismiss();
                                        try {
                                            JSONObject jo = new JSONObject(result);
                                            // The reply must hold msg and rc fields; if either is
                                            // missing, JSONException is raised and only printed,
                                            // so no dialog appears.
                                            String msg = jo.getString("msg");

                                            String rspcode = jo.getString("rc");

                                            // rc "0" counts as success and shows an info dialog;
                                            // any other code shows a warning with the same msg.
                                            if (rspcode.equals("0")) {
                                                dialog_info=new DialogUtils(isipulsavtri.this,isipulsavtri.this).buildDialogInfo("Informasi", msg, "OK",
                                                        R.drawable.img_about, new CallbackDialog() {
                                                            @Override
                                                            public void onPositiveClick(Dialog dialog) {
                                                                // After a success acknowledged with OK, the
                                                                // destination number is cleared and the chosen
                                                                // product is kept for the next purchase.
                                                                txtnomortujuan.setText("");
                                                                dialog.dismiss();
                                                            }
                                                            @Override
                                                            public void onNegativeClick(Dialog dialog) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                // A transparent window background lets the dialog
                                                // layout's own shape show instead of the default
                                                // frame.
                                                dialog_info.getWindow().setWindowAnimations(R.style.dialog_animation);
                                                dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                dialog_info.show();
                                            }
                                            else {
                                                dialog_info=new DialogUtils(isipulsavtri.this,isipulsavtri.this).buildDialogWarning("Informasi", msg, "OK",null,
                                                        R.drawable.img_about, new CallbackDialog() {
                                                            @Override
                                                            public void onPositiveClick(Dialog dialog) {
                                                                // The number is cleared on OK after a failure as
                                                                // well.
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
                                        }

                                    }
                                }).execute("uuid="+FirebaseAuth.getInstance().getCurrentUser().getUid()+
                                                "&msisdntujuan="+txtnomortujuan.getText().toString()+
                                        "&nominal="+mproductDataPackage.product_id+
                                        "&pin="+userInputDialogEditText.getText().toString()
                                );
                            }
                        })
                        .setNegativeButton("No", null);

                final  AlertDialog  alertDialog = builder.create();
                alertDialog.getWindow().setWindowAnimations(R.style.dialog_animation);
                alertDialog.show();
                // The message view is looked up only after show(), because the dialog creates its
                // content views when it is shown.
                TextView messageText = alertDialog.findViewById(android.R.id.message);
                messageText.setTypeface(Typeface.MONOSPACE);

                // Slides the PIN field in as the dialog opens.
                subView.startAnimation(AnimationUtils.loadAnimation(isipulsavtri.this, R.anim.slide_up_linear));
                MaterialRippleLayout ripClose = customTitleView.findViewById(R.id.ripclose);
                ripClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });





                break;

        }

    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        switch (reqCode) {
            // This code just opens the contact picker, whatever the result code is.
            case MY_PERMISSIONS_REQUEST_CONTAK:
                Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(contactPickerIntent , RESULT_PICK_CONTACT);
                break;
            case (RESULT_PICK_CONTACT) :
                // A cancelled pick, where the result is not OK, changes nothing.
                if (resultCode == Activity.RESULT_OK) {

                    Uri contactData = data.getData();
                    Cursor c =  getContentResolver().query(contactData, null, null, null, null);
                    // Only the first row of the contact query is read; an empty result leaves the
                    // field untouched.
                    if (c.moveToFirst()) {
                        String id =c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
                        String hasNumber =c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                        String num = "";
                        // HAS_PHONE_NUMBER is read as a string and parsed, and only the value 1
                        // triggers the phone lookup.
                        if (Integer.valueOf(hasNumber) == 1) {
                            // Phone rows are filtered by a selection string that sets CONTACT_ID
                            // equal to the picked contact's id.
                            Cursor numbers = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                            while (numbers.moveToNext()) {
                                // data1 is the phone number column. Each number is normalised:
                                // "+62" becomes "0" and dashes are removed, while spaces are kept,
                                // so "+6281-23" becomes "08123". The field is set for every row,
                                // so when a contact has several numbers the last one wins.
                                num = numbers.getString(numbers.getColumnIndex("data1"));
                                num = num.replace("+62", "0");
                                num=num.replace("-","");
                                txtnomortujuan.setText(num);
                            }
                            numbers.close();
                        }
                    }
                    // The outer cursor is closed whether or not it had a row; the phone cursor is
                    // closed after its loop.
                    c.close();

                }
                break;
        }

    }

}
