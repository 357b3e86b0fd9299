/*
 * Lets the user pick or type a top-up amount and passes it on to ActivityPaymentMethod. Four
 * preset TextViews each write a fixed amount into the input field, highlight their own card in the
 * primary colour from SharePref, and make the other three cards white with black text. The next
 * button reads the field and navigates only when the amount parses and is at least 50000. Two
 * helpers build info and warning dialogs through DialogUtils and share dialog_info.
 */
package irs.mobile.app.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.wang.avi.AVLoadingIndicatorView;

import irs.mobile.app.ActivityPaymentMethod;
import irs.mobile.app.R;
import irs.mobile.app.utils.CallbackDialog;
import irs.mobile.app.utils.DialogUtils;
import irs.mobile.app.utils.SharePref;

/**
 * The fragment's own onClick handles only the next button; each preset has its own listener.
 */
public class fragment_tiketdeposit extends Fragment implements View.OnClickListener {

    private View Fview;

    private TextInputEditText editTextNominal;
    private Button buttonreqtiket;
    private TextView btn100, btn200, btn300, btn500;
    private CardView card100, card200, card300, card500;
    AVLoadingIndicatorView avLoadingIndicatorView;

    /**
     * Both dialog helpers store their newest dialog here.
     */
    private Dialog dialog_info = null;

    public fragment_tiketdeposit() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Fview = inflater.inflate(R.layout.fragment_tiketdeposit, container, false);
        // Must run after inflation because every lookup goes through Fview.
        initcomponent();
        return Fview;
    }

    /**
     * Finds the input, button, four preset labels and four cards, then attaches a click listener
     * to each.
     */
    public void initcomponent() {
        editTextNominal = Fview.findViewById(R.id.txtnominal);
        buttonreqtiket = Fview.findViewById(R.id.btnnext_tiket);
        buttonreqtiket.setOnClickListener(this);

        btn100 = (TextView) Fview.findViewById(R.id.btn100rb);
        btn200 = (TextView) Fview.findViewById(R.id.btn200rb);
        btn300 = (TextView) Fview.findViewById(R.id.btn300rb);
        btn500 = (TextView) Fview.findViewById(R.id.btn500rb);

        card100 = (CardView) Fview.findViewById(R.id.card100rb);
        card200 = (CardView) Fview.findViewById(R.id.card200rb);
        card300 = (CardView) Fview.findViewById(R.id.card300rb);
        card500 = (CardView) Fview.findViewById(R.id.card500rb);

        // setcolorwhiteCard already whitens every card, so the card colour that matters here is
        // the primary colour on card100; all four text colours are set explicitly. The amount is
        // written as plain digits, which onClick's Integer.valueOf can parse.
        btn100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcolorwhiteCard();
                editTextNominal.setText("100000");
                card100.setCardBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
                btn100.setTextColor(getResources().getColor(R.color.white));
                btn200.setTextColor(getResources().getColor(R.color.black));
                btn300.setTextColor(getResources().getColor(R.color.black));
                btn500.setTextColor(getResources().getColor(R.color.black));
                card200.setCardBackgroundColor(getResources().getColor(R.color.white));
                card300.setCardBackgroundColor(getResources().getColor(R.color.white));
                card500.setCardBackgroundColor(getResources().getColor(R.color.white));
            }
        });

        // Same highlighting as the 100000 preset, applied to card200 and btn200 with 200000.
        btn200.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcolorwhiteCard();
                editTextNominal.setText("200000");
                btn100.setTextColor(getResources().getColor(R.color.black));
                btn200.setTextColor(getResources().getColor(R.color.white));
                btn300.setTextColor(getResources().getColor(R.color.black));
                btn500.setTextColor(getResources().getColor(R.color.black));
                card100.setCardBackgroundColor(getResources().getColor(R.color.white));
                card200.setCardBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
                card300.setCardBackgroundColor(getResources().getColor(R.color.white));
                card500.setCardBackgroundColor(getResources().getColor(R.color.white));
            }
        });

        // Same pattern for the third preset, writing 300000.
        btn300.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcolorwhiteCard();
                editTextNominal.setText("300000");
                btn100.setTextColor(getResources().getColor(R.color.black));
                btn200.setTextColor(getResources().getColor(R.color.black));
                btn300.setTextColor(getResources().getColor(R.color.white));
                btn500.setTextColor(getResources().getColor(R.color.black));
                card100.setCardBackgroundColor(getResources().getColor(R.color.white));
                card200.setCardBackgroundColor(getResources().getColor(R.color.white));
                card300.setCardBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
                card500.setCardBackgroundColor(getResources().getColor(R.color.white));
            }
        });

        // Same pattern for the fourth preset, writing 500000.
        btn500.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcolorwhiteCard();
                editTextNominal.setText("500000");
                btn100.setTextColor(getResources().getColor(R.color.black));
                btn200.setTextColor(getResources().getColor(R.color.black));
                btn300.setTextColor(getResources().getColor(R.color.black));
                btn500.setTextColor(getResources().getColor(R.color.white));
                card100.setCardBackgroundColor(getResources().getColor(R.color.white));
                card200.setCardBackgroundColor(getResources().getColor(R.color.white));
                card300.setCardBackgroundColor(getResources().getColor(R.color.white));
                card500.setCardBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
            }
        });
    }

    /**
     * Resets all four cards to white; text colours are left unchanged.
     */
    public void setcolorwhiteCard() {
        card100.setCardBackgroundColor(getResources().getColor(R.color.white));
        card200.setCardBackgroundColor(getResources().getColor(R.color.white));
        card300.setCardBackgroundColor(getResources().getColor(R.color.white));
        card500.setCardBackgroundColor(getResources().getColor(R.color.white));
    }

    private void showInfo(String message) {
        // have an object of builder class
        DialogUtils builder = new DialogUtils(getActivity(), getActivity());
        // Both buttons only dismiss their own dialog; dialog_info holds the newest dialog, so
        // building another one replaces the reference.
        dialog_info = builder.buildDialogInfo("Informasi", message, "OK", R.drawable.img_about, new CallbackDialog() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        // Animation and transparent background are set on the window before show, so the dialog's
        // own layout supplies its visible shape.
        dialog_info.getWindow().setWindowAnimations(R.style.dialog_animation);
        dialog_info.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_info.show();
    }

    private void showErrorDialog(String message) {
        // have an object of builder class
        DialogUtils builder = new DialogUtils(getActivity(), getActivity());
        // Warning variant of showInfo that passes null as the fourth argument; it replaces
        // dialog_info the same way.
        dialog_info = builder.buildDialogWarning("Informasi", message, "OK", null, R.drawable.img_about, new CallbackDialog() {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnnext_tiket:
                if (!editTextNominal.getText().toString().isEmpty()) {
                    int nominal;
                    try {
                        // Integer.valueOf throws NumberFormatException for non-digit text or
                        // values above 2147483647, which the catch turns into a toast.
                        nominal = Integer.valueOf(editTextNominal.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(getActivity(), "Nominal tidak valid", Toast.LENGTH_SHORT).show();
                        // Leaves the switch so no navigation happens after a parse failure.
                        break;
                    }
                    if(nominal >= 50000) {
                        ActivityPaymentMethod.navigate(getActivity(), editTextNominal.getText().toString());
                    } else {
                        Toast.makeText(getActivity(), "Topup Minimal Rp. 50.000", Toast.LENGTH_SHORT).show();
                    }
                }
            break;
        }
    }
}
