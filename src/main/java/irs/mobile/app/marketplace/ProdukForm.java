package irs.mobile.app.marketplace;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import dmax.dialog.SpotsDialog;
import irs.mobile.app.R;
import irs.mobile.app.connection.callbacks.CallBackGeneral;
import irs.mobile.app.marketplace.model.ProductAddRequest;
import irs.mobile.app.utils.IRS;
import irs.mobile.app.utils.Tools;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The product form shared by the add (TambahProdukSecond) and edit (ActivityEditProdukSeller)
 * screens: the dialogs that fill a ProductAddRequest and the texts that show it.
 */
class ProdukForm {

    interface OnFields {
        void onFields(String[] values);
    }

    private ProdukForm() {
    }

    /** Sends the product, then shows the server's answer; on success its OK closes the form with RESULT_OK. */
    static void save(Activity act, IRS irs, Call<CallBackGeneral> save) {
        AlertDialog dialog = new SpotsDialog.Builder().setContext(act).setCancelable(false).build();
        dialog.setMessage("Menyimpan produk...");
        dialog.show();
        save.enqueue(new Callback<CallBackGeneral>() {
            @Override
            public void onResponse(Call<CallBackGeneral> call, Response<CallBackGeneral> response) {
                dialog.dismiss();
                CallBackGeneral resp = response.body();
                if (resp != null && Boolean.TRUE.equals(resp.success)) {
                    irs.infosuksesResult(resp.msg);
                } else {
                    irs.infoGagal(resp == null ? act.getString(R.string.failed_text) : resp.msg);
                }
            }

            @Override
            public void onFailure(Call<CallBackGeneral> call, Throwable t) {
                dialog.dismiss();
                irs.infoGagal(t.getMessage());
            }
        });
    }

    /** A dialog with one text field per label; OK hands back the typed values. */
    static void askFields(Activity act, String title, String[] labels, String[] values, int[] inputTypes, OnFields cb) {
        int pad = (int) (16 * act.getResources().getDisplayMetrics().density);
        LinearLayout form = new LinearLayout(act);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(pad, pad / 2, pad, 0);
        final EditText[] fields = new EditText[labels.length];
        for (int i = 0; i < labels.length; i++) {
            TextInputLayout til = new TextInputLayout(act);
            TextInputEditText et = new TextInputEditText(til.getContext());
            et.setInputType(inputTypes[i]);
            if ((inputTypes[i] & InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0) {
                et.setMinLines(3);
            }
            et.setText(values[i]);
            til.setHint(labels[i]);
            til.addView(et);
            form.addView(til);
            fields[i] = et;
        }
        new AlertDialog.Builder(act)
                .setTitle(title)
                .setView(form)
                .setPositiveButton("OK", (dialog, which) -> {
                    String[] result = new String[fields.length];
                    for (int i = 0; i < fields.length; i++) {
                        result[i] = fields[i].getText().toString().trim();
                    }
                    cb.onFields(result);
                })
                .setNegativeButton("Batal", null)
                .show();
    }

    static void editDeskripsi(Activity act, ProductAddRequest req, Runnable onDone) {
        askFields(act, "Deskripsi Produk", new String[]{"Deskripsi"}, new String[]{req.description},
                new int[]{InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES},
                v -> {
                    req.description = v[0];
                    onDone.run();
                });
    }

    /** Price, minimum order and stock. */
    static void editHarga(Activity act, ProductAddRequest req, Runnable onDone) {
        askFields(act, "Harga Produk", new String[]{"Harga (Rp)", "Minimal pemesanan", "Stok"},
                new String[]{req.price == null || req.price == 0 ? "" : String.valueOf(req.price.longValue()),
                        String.valueOf(req.min_order), String.valueOf(req.stock)},
                new int[]{InputType.TYPE_CLASS_NUMBER, InputType.TYPE_CLASS_NUMBER, InputType.TYPE_CLASS_NUMBER},
                v -> {
                    req.price = parseDouble(v[0]);
                    req.min_order = Math.max(1, parseInt(v[1]));
                    req.stock = parseInt(v[2]);
                    onDone.run();
                });
    }

    /** Weight in grams (weight_unit 0). */
    static void editBerat(Activity act, ProductAddRequest req, Runnable onDone) {
        askFields(act, "Berat Produk", new String[]{"Berat (gram)"},
                new String[]{req.weight == 0 ? "" : String.valueOf(req.weight_unit == 1 ? req.weight * 1000 : req.weight)},
                new int[]{InputType.TYPE_CLASS_NUMBER},
                v -> {
                    req.weight = parseInt(v[0]);
                    req.weight_unit = 0;
                    onDone.run();
                });
    }

    /** The shop's showcase number the product is listed under; 0 means none. */
    static void editEtalase(Activity act, ProductAddRequest req, Runnable onDone) {
        askFields(act, "Etalase", new String[]{"Nomor etalase (0 = tanpa etalase)"},
                new String[]{String.valueOf(req.etalase_id)},
                new int[]{InputType.TYPE_CLASS_NUMBER},
                v -> {
                    req.etalase_id = parseInt(v[0]);
                    onDone.run();
                });
    }

    /** Pictures are referred to by their address (the image endpoints take a name, not a file). */
    static void askImageUrl(Activity act, String title, String current, OnFields cb) {
        askFields(act, title, new String[]{"Alamat gambar (URL)"}, new String[]{current == null ? "" : current},
                new int[]{InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI}, v -> {
                    if (!v[0].isEmpty()) cb.onFields(v);
                });
    }

    static void display(Context ctx, ProductAddRequest req, TextView txtCategoryName, TextView txtNama, TextView txtDeskripsi,
                        TextView txtHarga, TextView txtBerat, TextView txtEtalase) {
        txtCategoryName.setText(req.category_name == null || req.category_name.isEmpty() ? "Pilih kategori" : req.category_name);
        txtNama.setText(req.product_name);
        txtDeskripsi.setText(req.description == null || req.description.isEmpty() ? "Belum diisi" : req.description);
        if (req.price == null || req.price == 0) {
            txtHarga.setText("Belum diisi");
        } else {
            txtHarga.setText(String.format("Rp %s · min. %d · stok %d", Tools.getFormattedPrice(req.price, ctx), req.min_order, req.stock));
        }
        txtBerat.setText(req.weight == 0 ? "Belum diisi" : String.format("%d %s", req.weight, req.weight_unit == 1 ? "kg" : "gram"));
        txtEtalase.setText(req.etalase_id == 0 ? "Tanpa etalase" : "Etalase " + req.etalase_id);
    }

    /** The first missing required value, or null when the product can be saved. */
    static String validate(ProductAddRequest req) {
        if (req.category_id == 0) return "Kategori belum dipilih";
        if (req.product_name == null || req.product_name.trim().isEmpty()) return "Nama produk belum diisi";
        if (req.price == null || req.price <= 0) return "Harga belum diisi";
        if (req.weight <= 0) return "Berat belum diisi";
        return null;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double parseDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0d;
        }
    }
}
