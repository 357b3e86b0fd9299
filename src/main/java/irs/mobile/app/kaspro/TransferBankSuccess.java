/*
 * Shows the result of a bank transfer as a receipt screen and lets the user share it as an image
 * or print it on a paired Bluetooth printer. navigate puts a TransferBankResult in the launch
 * intent, and onCreate binds the views, reads the result back and fills the text views. Sharing
 * snapshots the receipt scroll view into a file and sends it through a chooser. Printing runs as a
 * chain: the confirm dialog builds the receipt text into struk_print, findBT picks a device or
 * starts the enable or picker activity, onActivityResult resumes the chain, and openBT connects,
 * starts a reader thread and sends the text through CetakPrint.
 */
package irs.mobile.app.kaspro;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;

import irs.mobile.app.R;
import irs.mobile.app.kaspro.model.TransferBankResult;
import irs.mobile.app.utils.ListPairedDevicesActivity;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class TransferBankSuccess extends AppCompatActivity
{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.txt_bank)
    TextView txtBank;
    @BindView(R.id.txt_waktu)
    TextView txtWaktu;
    @BindView(R.id.txt_noreff)
    TextView txtNoreff;
    @BindView(R.id.txt_norek)
    TextView txtNorek;
    @BindView(R.id.txt_namarek)
    TextView txtNamarek;
    @BindView(R.id.txt_namapengirim)
    TextView txtNamapengirim;
    @BindView(R.id.txt_nomor_pengirim)
    TextView txtNomorPengirim;
    @BindView(R.id.txt_jumlah)
    TextView txtJumlah;
    @BindView(R.id.txt_biaya)
    TextView txtBiaya;
    @BindView(R.id.txt_total)
    TextView txtTotal;
    @BindView(R.id.view_share)
    ScrollView viewShare;
    @BindView(R.id.print_bankresult)
    Button printBankresult;
    @BindView(R.id.share_bankresult)
    Button shareBankresult;
    /**
     * Key shared by navigate and onCreate, so both sides must use it for the result to arrive.
     */
    private static final String EXTRA_OBJECT = "key.EXTRA_OBJECT";
    TransferBankResult transferBankResult;

    /**
     * onCreate reads the extra back with getSerializableExtra, so the activity expects to be
     * started this way with a non-null result.
     */
    public static void navigate(Activity activity, TransferBankResult obj) {
        Intent intent = new Intent(activity, TransferBankSuccess.class);
        intent.putExtra(EXTRA_OBJECT, obj);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_bank_success);

        // Must follow setContentView, because binding looks up the annotated views in the inflated
        // layout.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        transferBankResult = (TransferBankResult) intent.getSerializableExtra(EXTRA_OBJECT);

        // initcomponent reads transferBankResult, which is why the extra is loaded before these
        // calls.
        initToolbar();
        initcomponent();

    }

    /**
     * The drawing cache is copied with createBitmap before caching is switched off, because
     * switching it off releases the cached bitmap and only the copy survives.
     */
    public static Bitmap getScreenShot(View view)
    {
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Sets imagePath, which shareIt reads next, so it must run before the share intent is built.
     * Write errors are only logged, and the caller still goes on to share the path that was set.
     * Quality 100 is the highest JPEG setting.
     */
    public void saveBitmap(Bitmap bitmap) {
        imagePath = new File(Environment.getExternalStorageDirectory() + "/screenshot.png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imagePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    File imagePath;

    @OnClick(R.id.share_bankresult)
    void shareIt() {
        Bitmap bitmap = getScreenShot(viewShare);
        saveBitmap(bitmap);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        Uri photoURI;
        if (Build.VERSION.SDK_INT >= 24) {
            photoURI = FileProvider.getUriForFile(TransferBankSuccess.this, getPackageName() + ".provider", imagePath);
            // Every app that can receive the share needs access to the file URI
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else photoURI = Uri.fromFile(imagePath);
        share.putExtra(Intent.EXTRA_SUBJECT, "");
        share.putExtra(Intent.EXTRA_TEXT, "Bukti Transfer");
        share.putExtra(Intent.EXTRA_STREAM, photoURI);
        startActivity(Intent.createChooser(share, "Share via"));
    }

    /**
     * Copies each result field into its text view as it is. Only the reference number gets a label
     * prefix, so reff "123" shows as "No Reff: 123".
     */
    private void initcomponent() {
        txtBank.setText(transferBankResult.bank);
        txtWaktu.setText(transferBankResult.waktu);
        txtNoreff.setText(String.format("No Reff: %s", transferBankResult.reff));
        txtNorek.setText(transferBankResult.nomor_rekeking);
        txtNamarek.setText(transferBankResult.nama_rekening);
        txtNamapengirim.setText(transferBankResult.namapengirim);
        txtNomorPengirim.setText(transferBankResult.pengirim);
        txtJumlah.setText(transferBankResult.jumlah);
        txtBiaya.setText(transferBankResult.biaya);
        txtTotal.setText(transferBankResult.total);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Bukti Transaksi");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The stored primary colour must be a string that Color.parseColor accepts, such as
        // "#RRGGBB", or it throws IllegalArgumentException. The same value tints the system bar.
        toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
        Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's up arrow, enabled in initToolbar, arrives as android.R.id.home and is
        // handled like the back key.
        if (itemId == android.R.id.home) {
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

    /**
     * Printer connection state shared by findBT, openBT, CetakPrint, the reader thread and
     * onActivityResult. mmDevice must be set before openBT runs.
     */
    BluetoothAdapter mBluetoothAdapter;
    BluetoothSocket mmSocket;
    BluetoothDevice mmDevice;
    OutputStream mmOutputStream;
    InputStream mmInputStream;
    Thread workerThread;
    byte[] readBuffer;
    int readBufferPosition;
    /**
     * volatile so that a stop set on one thread is seen by the reader loop running on another.
     */
    volatile boolean stopWorker;
    /**
     * Static, so it is shared by all instances of this activity. findBT rebuilds it on every call,
     * and onActivityResult reads the chosen device from it by position.
     */
    private static ArrayAdapter<BluetoothDevice> btDevices;
    /**
     * Request codes that onActivityResult uses to tell the enable-Bluetooth reply apart from the
     * device-picker reply.
     */
    private static final int REQUEST_PAIRED_DEVICE = 2;
    private static final int REQUEST_ENABLE_BT = 1;


    /**
     * Shows a confirmation dialog in which only the positive button starts printing; the negative
     * button just closes it.
     */
    @OnClick(R.id.print_bankresult)
    void printStr() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Konfirmasi").setCancelable(true).setMessage("Cetak Bukti Transfer?").setIcon(R.drawable.ic_send).setPositiveButton("Ya", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int which) {
                dialogInterface.dismiss();
                // The labels are padded with spaces to one width so the colons line up in the
                // printer's fixed-width output.
                String reff = "No Reff      : " + transferBankResult.reff + "\n";
                String tgl = "Tanggal      : " + transferBankResult.waktu + "\n";
                String bank = "BANK         : " + transferBankResult.bank + "\n";
                String norek = "No Rekening  : " + transferBankResult.nomor_rekeking + "\n";
                String namarek = "Nama         : " + transferBankResult.nama_rekening + "\n";
                String pengirim = "Pengirim     : " + transferBankResult.pengirim + "\n";
                String namapengirim = "NamaPengirim : " + transferBankResult.namapengirim + "\n\n";
                String jumlah = "Jumlah       : " + transferBankResult.jumlah + "\n";
                String biaya = "Biaya        : " + transferBankResult.biaya + "\n";
                String total = "Total        : " + transferBankResult.total + "\n\n";
                // Stored in a field rather than passed on, because the print may happen only
                // later, after onActivityResult returns from the enable or picker activity.
                struk_print = "Bukti Transfer Bank\n\n" + reff + tgl + bank + norek + namarek + pengirim + namapengirim + jumlah + biaya + total + "Simpan Struk ini sebagai bukti transfer" + "\n" + "Terimakasih Telah menggunakan E-Wallet" + "\n\n";
                findBT();
            }
        }).setNegativeButton("Biasa aja", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int which) {
                dialogInterface.dismiss();
            }
        });
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setWindowAnimations(R.style.dialog_animation);
        alertDialog.show();
    }

    void findBT() {
        try {
            // Any list from an earlier attempt is dropped, so devices from a previous scan cannot
            // be picked.
            if (btDevices != null) {
                btDevices.clear();
                btDevices = null;
            }
            if (btDevices == null) {
                btDevices = new ArrayAdapter<BluetoothDevice>(getApplicationContext(), android.R.id.text1);
            }
            this.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (this.mBluetoothAdapter == null) {
                Toast.makeText(this, "No bluetooth adapter available", Toast.LENGTH_SHORT).show();
                return;
            }
            // When Bluetooth is off the user is asked to turn it on, and on success
            // onActivityResult calls findBT again.
            if (!this.mBluetoothAdapter.isEnabled()) {
                this.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), REQUEST_ENABLE_BT);
            } else {
                final Set<BluetoothDevice> bondedDevices = this.mBluetoothAdapter.getBondedDevices();
                // Devices are added in bonded-set order, and the scan stops at the first one named
                // "BlueTooth Printerx", which is printed to at once.
                if (bondedDevices.size() > 0) {
                    for (final BluetoothDevice device : bondedDevices) {
                        TransferBankSuccess.btDevices.add(device);
                        Log.v("Printer Device:", String.valueOf(device.getName()));
                        if ("BlueTooth Printerx".equals(device.getName())) {
                            this.mmDevice = device;
                            this.openBT();
                            return;
                        }
                    }
                }
                // Without a printer of that name the user picks one of the paired devices.
                final Intent intent = new Intent();
                intent.setClass(this, ListPairedDevicesActivity.class);
                this.startActivityForResult(intent, REQUEST_PAIRED_DEVICE);
            }
        } catch (Exception cause) {
            cause.printStackTrace();
        }
    }

    /**
     * Runs on a worker thread, where connect blocks until the socket connects or fails. Each print
     * opens a fresh connection, because CetakPrint closes the socket after sending.
     */
    void openBT() throws IOException {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Serial Port Profile UUID
                    final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
                    (mmSocket = mmDevice.createRfcommSocketToServiceRecord(sppUuid)).connect();
                    mmOutputStream = mmSocket.getOutputStream();
                    mmInputStream = mmSocket.getInputStream();
                    // The reader is started before the receipt is written, and it keeps polling
                    // mmInputStream until a read fails or stopWorker is set.
                    beginListenForData();
                    CetakPrint(struk_print);
                } catch (Exception cause) {
                    cause.printStackTrace();
                    if (mmSocket != null) {
                        try {
                            mmSocket.close();
                        } catch (IOException ignored) {
                        }
                        mmSocket = null;
                    }
                    // Any connection or write failure ends here with a toast that asks the user to
                    // restart the printer.
                    Tools.toastOnUiThread(TransferBankSuccess.this, "Gagal Konek ke printer, Restart Printer");
                }
            }
        }).start();
    }

    /**
     * Shows a toast from any thread by handing it to the main thread.
     */

    /**
     * Sends one receipt and then closes the stream and the socket, so a later print needs openBT
     * again. The text is encoded with the platform default charset, and three newlines are
     * appended after it.
     */
    void CetakPrint(final String s) throws IOException {
        try {
            final String string = s + "\n\n\n";
            // ESC ! n selects the printer's print mode
            final byte[] array = {27, 33, this.FONT_TYPE};
            this.mmOutputStream.write(array);
            this.mmOutputStream.write(string.getBytes());
            this.mmOutputStream.flush();
            this.mmOutputStream.close();
            this.mmSocket.close();
            this.mmSocket = null;
            Tools.toastOnUiThread(TransferBankSuccess.this, "Print sent");
        } catch (Exception cause) {
            cause.printStackTrace();
            throw new IOException(cause);
        }
    }

    String struk_print;
    byte FONT_TYPE;

    /**
     * Polls mmInputStream on a worker thread and gathers bytes into readBuffer up to each newline
     * (byte 10), where the position is reset to start the next line. For example, the bytes 'O',
     * 'K', 10 leave the position at 2 just before the newline and at 0 after it.
     */
    void beginListenForData() {
        try {
            // Bound to the main looper, so runnables posted from the worker run on the main
            // thread.
            final Handler handler = new Handler(Looper.getMainLooper());
            this.stopWorker = false;
            this.readBufferPosition = 0;
            this.readBuffer = new byte[1024];
            (this.workerThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!Thread.currentThread().isInterrupted() && !stopWorker) {
                        try {
                            final int available = mmInputStream.available();
                            if (available > 0) {
                                final byte[] array = new byte[available];
                                mmInputStream.read(array);
                                for (int i = 0; i < available; ++i) {
                                    final byte b = array[i];
                                    if (b == 10) {
                                        final int position = readBufferPosition;
                                        final byte[] encodedBytes = new byte[position];
                                        System.arraycopy(readBuffer, 0, encodedBytes, 0, position);
                                        new String(encodedBytes, StandardCharsets.US_ASCII);
                                        readBufferPosition = 0;
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                            }
                                        });
                                    } else {
                                        readBuffer[readBufferPosition++] = b;
                                    }
                                }
                            }
                        } catch (IOException e) {
                            // A read failure ends the loop by setting stopWorker.
                            stopWorker = true;
                        }
                    }
                }
            })).start();
        } catch (Exception cause) {
            cause.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // REQUEST_ENABLE_BT with RESULT_OK (-1) restarts findBT now that Bluetooth is on, while a
        // cancelled request ends the chain.
        if (requestCode != REQUEST_ENABLE_BT) {
            if (requestCode == REQUEST_PAIRED_DEVICE) {
                try {
                    // The INDEX extra is used as a position in btDevices as findBT filled it, and
                    // a missing extra selects position 0.
                    this.mmDevice = TransferBankSuccess.btDevices.getItem(intent.getIntExtra("INDEX", 0));
                    Toast.makeText(this, "Printing " + intent.getStringExtra("DEVICE_NAME"), Toast.LENGTH_SHORT).show();
                    this.openBT();
                } catch (IOException cause) {
                    cause.printStackTrace();
                } catch (Exception cause) {
                    cause.printStackTrace();
                }
            }
        } else if (resultCode == -1) {
            this.findBT();
        }
    }
}
