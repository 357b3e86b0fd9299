/*
 * Collects a top-up amount for the account balance, either typed in or picked from four preset
 * cards, and passes it on to the payment-method screen. onCreate builds the toolbar from the
 * colour and server name kept in SharePref, then wires up the preset cards and the next button.
 * Each preset writes its amount into the same text field that the next button reads, so that field
 * is the only state they share. The next button parses the text and moves on only when it is a
 * whole number of at least 50000.
 */
package irs.mobile.app.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputEditText;

import irs.mobile.app.ActivityPaymentMethod;
import irs.mobile.app.R;
import irs.mobile.app.customfonts.MyTextView_Roboto_Medium;
import irs.mobile.app.utils.CallbackDialog;
import irs.mobile.app.utils.DialogUtils;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

/**
 * The activity handles the next button itself through onClick, while each of the four preset
 * labels gets its own anonymous listener.
 */
public class TopupSerpulSingle extends AppCompatActivity  implements View.OnClickListener {

    TextInputEditText editTextNominal;
    RadioGroup radioGroupcarabayar;
    Button buttonreqtiket;
    /**
     * Holds the most recent dialog built by showInfo or showErrorDialog, and each call replaces
     * it.
     */
    Dialog dialog_info = null;
    /**
     * Preset labels inside the four cards: the selected one gets white text on a primary-coloured
     * card, and the others get black text on white.
     */
    MyTextView_Roboto_Medium btn100,btn200,btn300,btn500;
    CardView card100,card200,card300,card500,ViewNominal,ViewPaymentMethod;

    /**
     * Starts this screen with no extras, because everything it needs comes from SharePref and from
     * user input.
     */
    public static void navigate(Activity activity) {
        Intent i = new Intent(activity,TopupSerpulSingle.class);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topup_serpul_single);
        // Both setup steps run after setContentView because they look up views in that layout.
        initToolbar();
        initcomponent();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title appends the stored server name, so a name of X gives "Saldo X".
        getSupportActionBar().setTitle("Saldo "+ SharePref.getInstance().getServer_name());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Color.parseColor throws IllegalArgumentException if the stored string is not a colour
        // form it accepts, such as #RRGGBB.
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this,SharePref.getInstance().getColorPrimary());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        // Menu icons are tinted with the colorPrimary resource, not with the colour from SharePref
        // that the toolbar uses.
        Tools.changeMenuIconColor(menu, getResources().getColor(R.color.colorPrimary));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow arrives as android.R.id.home and is treated as back; other items,
        // including those from menu_done, go to the default handling.
        if(menuItem.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void initcomponent(){
        editTextNominal = (TextInputEditText) findViewById(R.id.txtnominal);
        radioGroupcarabayar = (RadioGroup) findViewById(R.id.radiogrupcarabayar);

        buttonreqtiket = (Button)findViewById(R.id.btnnext_tiket);
        // The activity is the listener, so a click lands in onClick below, which dispatches on the
        // view id.
        buttonreqtiket.setOnClickListener(this);

        btn100 = (MyTextView_Roboto_Medium)findViewById(R.id.btn100rb);
        btn200 = (MyTextView_Roboto_Medium)findViewById(R.id.btn200rb);
        btn300 = (MyTextView_Roboto_Medium)findViewById(R.id.btn300rb);
        btn500 = (MyTextView_Roboto_Medium)findViewById(R.id.btn500rb);

        card100 = (CardView)findViewById(R.id.card100rb);
        card200 = (CardView)findViewById(R.id.card200rb);
        card300 = (CardView)findViewById(R.id.card300rb);
        card500 = (CardView)findViewById(R.id.card500rb);

        // Each preset does the same steps: it clears all card backgrounds, writes its amount into
        // editTextNominal, then colours its own card and label as selected and the others as not.
        // Writing into the field is what makes the choice count, because the next button only
        // reads the field.
        btn100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setcolorwhiteCard();
                // The amount is written as plain digits so Integer.valueOf in onClick can parse
                // it; 100000 clears the 50000 minimum.
                editTextNominal.setText("100000");
                card100.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
                btn100.setTextColor(getResources().getColor(R.color.white));
                btn200.setTextColor(getResources().getColor(R.color.black));
                btn300.setTextColor(getResources().getColor(R.color.black));
                btn500.setTextColor(getResources().getColor(R.color.black));
                card200.setCardBackgroundColor(getResources().getColor(R.color.white));
                card300.setCardBackgroundColor(getResources().getColor(R.color.white));
                card500.setCardBackgroundColor(getResources().getColor(R.color.white));

            }
        });
        btn200.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setcolorwhiteCard();
                editTextNominal.setText("200000");
                btn100.setTextColor(getResources().getColor(R.color.black));
                btn200.setTextColor(getResources().getColor(R.color.white));
                btn300.setTextColor(getResources().getColor(R.color.black));
                btn500.setTextColor(getResources().getColor(R.color.black));
                card100.setCardBackgroundColor(getResources().getColor(R.color.white));
                card200.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
                card300.setCardBackgroundColor(getResources().getColor(R.color.white));
                card500.setCardBackgroundColor(getResources().getColor(R.color.white));
            }
        });
        btn300.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setcolorwhiteCard();
                editTextNominal.setText("300000");
                btn100.setTextColor(getResources().getColor(R.color.black));
                btn200.setTextColor(getResources().getColor(R.color.black));
                btn300.setTextColor(getResources().getColor(R.color.white));
                btn500.setTextColor(getResources().getColor(R.color.black));
                card100.setCardBackgroundColor(getResources().getColor(R.color.white));
                card200.setCardBackgroundColor(getResources().getColor(R.color.white));
                card300.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
                card500.setCardBackgroundColor(getResources().getColor(R.color.white));
            }
        });
        btn500.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setcolorwhiteCard();
                editTextNominal.setText("500000");
                btn100.setTextColor(getResources().getColor(R.color.black));
                btn200.setTextColor(getResources().getColor(R.color.black));
                btn300.setTextColor(getResources().getColor(R.color.black));
                btn500.setTextColor(getResources().getColor(R.color.white));
                card100.setCardBackgroundColor(getResources().getColor(R.color.white));
                card200.setCardBackgroundColor(getResources().getColor(R.color.white));
                card300.setCardBackgroundColor(getResources().getColor(R.color.white));
                card500.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
        });
    }

    /**
     * Resets all four cards to white; the preset handlers call this first and then colour the
     * chosen card, so only one card stays highlighted.
     */
    public void setcolorwhiteCard(){
        card100.setCardBackgroundColor(getResources().getColor(R.color.white));
        card200.setCardBackgroundColor(getResources().getColor(R.color.white));
        card300.setCardBackgroundColor(getResources().getColor(R.color.white));
        card500.setCardBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Builds an info dialog whose positive and negative actions both just dismiss it, then sets
     * the animation style and a transparent window background before showing it.
     */
    private void showInfo(String message){
        dialog_info = new DialogUtils(this,this).buildDialogInfo("Informasi",message ,
                "OK", R.drawable.img_about, new CallbackDialog() {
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
        // With a transparent window background, only the dialog layout's own drawing shows, not
        // the default window frame.
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.show();
    }

    /**
     * Follows the same flow as showInfo but uses buildDialogWarning and passes null for the second
     * button label.
     */
    private void showErrorDialog(String message){

        dialog_info = new DialogUtils(this,this).buildDialogWarning("Informasi",message ,
                "OK",null, R.drawable.img_about, new CallbackDialog() {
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

    @Override
    public void onClick(View view) {

        // Only the next button is handled; any other view id matches no case and nothing happens.
        switch (view.getId()) {
            case R.id.btnnext_tiket:

                // An empty field does nothing at all and shows no message.
                if (!editTextNominal.getText().toString().isEmpty()){
                    int nominal;
                    try {
                        // Integer.valueOf rejects anything that is not a plain integer, with an
                        // optional sign, inside int range. For example, "50.000", "abc" or
                        // "3000000000" all go to the catch.
                        nominal = Integer.valueOf(editTextNominal.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(this,"Nominal tidak valid",Toast.LENGTH_SHORT).show();
                        // This break leaves the switch, so an amount that failed to parse never
                        // reaches the minimum check.
                        break;
                    }
                    // For example, "75000" parses to 75000 and moves on, while "49999" or
                    // "-100000" shows the minimum-amount toast instead.
                    if (nominal >= 50000){

                        // The raw text is passed, not the parsed int, so an input such as "075000"
                        // reaches the next screen with its leading zero.
                        ActivityPaymentMethod.navigate(this,editTextNominal.getText().toString());

                    } else {
                        Toast.makeText(this,"Topup Minimal Rp. 50.000",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
}
