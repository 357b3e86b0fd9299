package irs.mobile.app.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import dmax.dialog.SpotsDialog;

import irs.mobile.app.R;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallBackGeneral;
import irs.mobile.app.model.CetakUlangRequest;
import irs.mobile.app.utils.IRS;
import irs.mobile.app.utils.ListPairedDevicesActivity;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reprints a receipt: the user types the destination number of a past transaction and, if wanted,
 * a counter fee ("jasa loket") to add to it; POST cetakulang answers with the receipt text in msg.
 * The receipt can then be shared as text or printed on a paired Bluetooth printer, the same way
 * the other receipt screens print.
 */
public class CetakUlang extends AppCompatActivity {

    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_PAIRED_DEVICE = 2;
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");

    public static void navigate(Activity activity) {
        Intent i = new Intent(activity, CetakUlang.class);
        activity.startActivity(i);
    }

    private EditText txtTujuan, txtJasaloket;
    private TextView txtStruk;
    private View lytStruk;
    private IRS irs;
    private String struk = "";
    /** Bonded devices in the order ListPairedDevicesActivity lists them; its INDEX points here. */
    private final List<BluetoothDevice> btDevices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cetak_ulang);
        initToolbar();
        irs = new IRS(this, this);

        txtTujuan = findViewById(R.id.txt_tujuan);
        txtJasaloket = findViewById(R.id.txt_jasaloket);
        txtStruk = findViewById(R.id.txt_struk);
        lytStruk = findViewById(R.id.lyt_struk);
        Button btnCetak = findViewById(R.id.btn_cetak);
        btnCetak.setOnClickListener(v -> requestStruk());
        findViewById(R.id.btn_share).setOnClickListener(v -> shareStruk());
        findViewById(R.id.btn_print).setOnClickListener(v -> findBT());
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.hist_cetak_title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());
    }

    private void requestStruk() {
        String tujuan = txtTujuan.getText().toString().trim();
        if (tujuan.isEmpty()) {
            txtTujuan.setError(getString(R.string.hist_hint_cetak_tujuan));
            return;
        }
        String jasaloket = txtJasaloket.getText().toString().trim();

        CetakUlangRequest request = new CetakUlangRequest();
        request.tujuan = tujuan;
        request.jasaloket = jasaloket.isEmpty() ? "0" : jasaloket;

        final AlertDialog progressDialog = new SpotsDialog.Builder().setContext(this).setCancelable(false).build();
        progressDialog.setMessage("Mohon tunggu...");
        progressDialog.show();
        RestAdapter.createAPI().cetakUlang(request).enqueue(new Callback<CallBackGeneral>() {
            @Override
            public void onResponse(Call<CallBackGeneral> call, Response<CallBackGeneral> response) {
                progressDialog.dismiss();
                CallBackGeneral resp = response.body();
                if (resp != null && Boolean.TRUE.equals(resp.success)) {
                    struk = resp.msg != null ? resp.msg : "";
                    txtStruk.setText(struk);
                    lytStruk.setVisibility(View.VISIBLE);
                } else {
                    lytStruk.setVisibility(View.GONE);
                    irs.infoGagal(resp != null && resp.msg != null ? resp.msg : getString(R.string.failed_text));
                }
            }

            @Override
            public void onFailure(Call<CallBackGeneral> call, Throwable t) {
                progressDialog.dismiss();
                irs.infoGagal(getString(R.string.failed_text));
            }
        });
    }

    private void shareStruk() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, struk);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * Asks to switch Bluetooth on when it is off, otherwise lets the user choose a paired printer.
     */
    private void findBT() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            Toast.makeText(this, "No bluetooth adapter available", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            if (!bluetoothAdapter.isEnabled()) {
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
                return;
            }
            btDevices.clear();
            btDevices.addAll(bluetoothAdapter.getBondedDevices());
        } catch (SecurityException e) {
            Toast.makeText(this, "Izin Bluetooth belum diberikan", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent i = new Intent(this, ListPairedDevicesActivity.class);
        startActivityForResult(i, REQUEST_PAIRED_DEVICE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == REQUEST_ENABLE_BT) {
            findBT();
        } else if (requestCode == REQUEST_PAIRED_DEVICE && data != null) {
            int pos = data.getIntExtra("INDEX", 0);
            if (pos < 0 || pos >= btDevices.size()) return;
            Toast.makeText(this, "Printing " + data.getStringExtra("DEVICE_NAME"), Toast.LENGTH_SHORT).show();
            print(btDevices.get(pos), struk);
        }
    }

    /**
     * Connects over the serial port profile, sends ESC '!' 0 (normal font) and the receipt with
     * three line feeds so the paper clears the cutter, then closes the socket. The connection
     * blocks, so it runs off the main thread.
     */
    private void print(final BluetoothDevice device, final String text) {
        new Thread(() -> {
            boolean sent = false;
            BluetoothSocket socket = null;
            try {
                socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                socket.connect();
                OutputStream out = socket.getOutputStream();
                out.write(new byte[]{27, 33, 0});
                out.write((text + "\n\n\n").getBytes());
                out.flush();
                sent = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            final boolean ok = sent;
            runOnUiThread(() -> Toast.makeText(CetakUlang.this,
                    ok ? "Print sent" : "Gagal Konek ke printer, Restart Printer", Toast.LENGTH_SHORT).show());
        }).start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
