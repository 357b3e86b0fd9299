/*
 * Shows a paged, filterable transaction history fetched from a REST API. It also turns a tapped
 * transaction into a receipt that can be repriced, shared or printed on a paired Bluetooth
 * printer. onCreateView reads the search text and date range from the arguments, builds the
 * receipt dialog and its buttons, and starts loading page 1. requestAction delays
 * requestHistoritrx by 500 ms, whose callback feeds displayApiResult or onFailRequest with its
 * retry snackbar. Printing runs findBT, then either the enable request or the device picker, then
 * onActivityResult, then openBT on a worker thread, which connects, starts beginListenForData and
 * sends the current struk through CetakPrint.
 */
package irs.mobile.app.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.Appconfig;
import irs.mobile.app.BaseApp;
import irs.mobile.app.R;
import irs.mobile.app.adapter.AdapterHistoriTransaksi;
import irs.mobile.app.connection.RestAdapter;
import irs.mobile.app.connection.callbacks.CallbackTransaksiHistori;
import irs.mobile.app.histori;
import irs.mobile.app.model.Filterhistorimodel;
import irs.mobile.app.model.Transaksi;
import irs.mobile.app.utils.ListPairedDevicesActivity;
import irs.mobile.app.utils.NetworkCheck;
import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives new filters through onDataReceived, which replaces the search and date state and
 * reloads from page 1.
 */
public class FragmentHistoriTransaksi extends Fragment implements histori.OnAboutDataReceivedListener {

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_PAIRED_DEVICE = 2;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeContainer;
    private View parent_view;
    private View Fview;
    private View viewDialog;
    private AdapterHistoriTransaksi mAdapter;
    /**
     * Total record count reported by the server on the last successful response; load-more
     * compares it with the adapter's item count to decide whether another page exists.
     */
    private int post_total = 0;
    /**
     * Page number of the last failed request, reused by the snackbar's retry action.
     */
    private int failed_page = 0;
    private String mCari;
    private String mtanggal_awal;
    private String mtanggal_akhir;
    /**
     * Most recent in-flight history call, kept so swipe-refresh and new filters can cancel it
     * before starting over.
     */
    private Call<CallbackTransaksiHistori> callbackCall = null;
    private Snackbar failed_snackbar = null;
    TextView textView;
    Dialog dialog;
    BluetoothAdapter mBluetoothAdapter;
    BluetoothSocket mmSocket;
    BluetoothDevice mmDevice;
    OutputStream mmOutputStream;
    InputStream mmInputStream;
    Thread workerThread;
    /**
     * Accumulates bytes received from the printer until a newline arrives; readBufferPosition is
     * the next free slot.
     */
    byte[] readBuffer;
    int readBufferPosition;
    /**
     * Volatile because the listener thread sets it on an IOException and reads it in its loop
     * condition.
     */
    volatile boolean stopWorker;
    /**
     * Receipt text last built by BuildStruk or BuildStrukHarga; openBT prints whatever this holds
     * when the connection succeeds.
     */
    private String struk;
    /**
     * Share text of the tapped transaction, its tujuan and sn joined by a space.
     */
    private String format;

    /**
     * Third byte of the print-mode command in CetakPrint; nothing in this class assigns it, so it
     * keeps the byte default 0 here.
     */
    byte FONT_TYPE;
    /**
     * Static, so it is shared by every instance of this fragment; findBT refills it with bonded
     * devices, and onActivityResult indexes into it with the picker's INDEX.
     */
    private static ArrayAdapter<BluetoothDevice> btDevices;
    private String Struk_Harga;
    /**
     * Transaction of the open receipt dialog, needed later when the price is changed through
     * BuildStrukHarga.
     */
    private Transaksi mtransaksi;

    public FragmentHistoriTransaksi() {
    }

    /**
     * Stores the filter under the keys "cari", "tanggalawal" and "tanggalakhir", which
     * onCreateView reads back and onDataReceived overwrites.
     */
    public static FragmentHistoriTransaksi getInstance(String cari,String tanggal_awal, String tanggal_akhir) {
        FragmentHistoriTransaksi f = new FragmentHistoriTransaksi();
        Bundle args = new Bundle();
        args.putString("tanggalawal", tanggal_awal);
        args.putString("tanggalakhir", tanggal_akhir);
        args.putString("cari",cari);

        f.setArguments(args);
        return f;
    }


        /**
         * The receipt dialog is inflated once per view creation and reused for every tapped item;
         * its three buttons work on the receipt state set by the item click. Missing argument keys
         * fall back to empty strings, so the first request always has non-null filter values.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Fview = inflater.inflate(R.layout.fragment_historisaldo, container, false);

            parent_view = getActivity().findViewById(android.R.id.content);
            viewDialog = inflater.inflate(R.layout.dialog_struk_transaksi, container, false);
            dialog = new Dialog(getContext());
            dialog.setCancelable(true);
            dialog.setContentView(viewDialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            textView = viewDialog.findViewById(R.id.printdetailpulsa);
            Button ganti = viewDialog.findViewById(R.id.btnsethargastrukpulsa);

            ganti.setOnClickListener(v -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("Ganti Harga");
                final EditText input = new EditText(getContext());
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                builder.setView(input);
                // A blank entry leaves an empty price, and BuildStrukHarga then prints "Rp." with
                // no number after it.
                builder.setPositiveButton("OK", (dialog1, which) -> {
                    Struk_Harga = input.getText().toString();
                    BuildStrukHarga(Struk_Harga);
                });
                builder.setNegativeButton("Cancel", (dialog1, which) -> dialog1.cancel());
                builder.show();

            });
            Button shareprint = viewDialog.findViewById(R.id.btnshareprintpulsa);
            shareprint.setOnClickListener(v -> shareIt(format));
            Button bt_cetak = viewDialog.findViewById(R.id.btnprintpulsa);
            // Printing does not rebuild the receipt, so whatever struk currently holds, including
            // a changed price, is sent.
            bt_cetak.setOnClickListener(v -> findBT());
            mCari = "";
            mtanggal_awal = "";
            mtanggal_akhir = "";
            Bundle args = getArguments();
            if (args != null) {
                mCari = args.getString("cari","");
                mtanggal_awal = args.getString("tanggalawal","");
                mtanggal_akhir = args.getString("tanggalakhir", "");
            }

            recyclerView = Fview.findViewById(R.id.rvhistorisaldo);

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            //  set data and list adapter
            mAdapter = new AdapterHistoriTransaksi(getActivity(), recyclerView, new ArrayList<>());
            recyclerView.setAdapter(mAdapter);

            mAdapter.setOnItemClickListener((view1, obj, position) -> {
                // mtransaksi must be set before the dialog opens, because the change-price button
                // rebuilds the receipt from it rather than from the clicked row.
                mtransaksi = obj;
                BuildStruk(obj);
                format = obj.tujuan + " " + obj.sn;
                dialog.show();
            });

            // on load more
            mAdapter.setOnLoadMoreListener(current_page -> {
                // Another page is requested only while the server total exceeds the loaded items.
                // For example, post_total 25 with 10 items and current_page 1 calls
                // requestAction(2); with 25 items loaded, the adapter is just marked loaded.
                if (post_total > mAdapter.getItemCount() && current_page != 0) {
                    requestAction(current_page + 1);
                } else {
                    mAdapter.setLoaded();
                }
            });

            // on swipe list
            swipeContainer = Fview.findViewById(R.id.swip_refresh);

            swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Cancelling the old call means its onFailure sees isCanceled and stays
                    // silent, so a refresh does not raise a failure snackbar.
                    if (callbackCall != null && callbackCall.isExecuted()) {
                        callbackCall.cancel();
                    }
                    // Refresh clears the search text but keeps the date range.
                    mCari = "";
                    mAdapter.resetListData();
                    requestAction(1);

                }
            });

            swipeContainer.setColorSchemeResources(R.color.colorPrimary);

            // request data to server
            requestAction(1);

            return Fview;
        }


    /**
     * Does nothing unless a Firebase user is signed in; the user id and the stored server id
     * identify the account, and Appconfig.TRX_PER_REQUEST sets the page size. A null body or
     * success false is treated like a network failure for the same page.
     */
    public void requestHistoritrx(String cari, String tanggalAwal, String tanggalAkhir, final int page_no) {
        if(FirebaseAuth.getInstance().getCurrentUser() != null) {
            Call<CallbackTransaksiHistori> callback = RestAdapter.createAPI().getHistoritrx(SharePref.getInstance().getServer_id(), FirebaseAuth.getInstance().getCurrentUser().getUid(), page_no, Appconfig.TRX_PER_REQUEST, cari, tanggalAwal, tanggalAkhir);
            this.callbackCall = callback;
            callback.enqueue(new Callback<CallbackTransaksiHistori>() {
                @Override
                public void onResponse(Call<CallbackTransaksiHistori> call, Response<CallbackTransaksiHistori> response) {
                    CallbackTransaksiHistori resp = response.body();
                    if (resp != null && resp.success) {
                        // The total is updated on every successful page, so load-more always uses
                        // the server's latest count.
                        post_total = resp.count_total;
                        displayApiResult(resp.data);
                    } else {
                        onFailRequest(page_no);
                    }

                }

                @Override
                public void onFailure(Call<CallbackTransaksiHistori> call, Throwable th) {
                    // Cancelled calls come from refresh or a new filter, which already started a
                    // fresh request.
                    if (!call.isCanceled()) {
                        onFailRequest(page_no);
                    }
                }
            });
        }
    }

    /**
     * Rebuilds the receipt of mtransaksi with a price typed by the user, without changing the
     * share text. Grouping is rewritten with dots. For example, when the default locale groups
     * with commas, "15000" formats as "15,000" and is shown as "15.000".
     */
    private void BuildStrukHarga(String Harga) {
        String namaReseller = (BaseApp.getInstance().profilereseller.nama !=null)?BaseApp.getInstance().profilereseller.nama:"";
        StringBuilder
                strukBuilder = new StringBuilder().append("STRUK PEMBELIAN PULSA\n\n");

        String formattedNumber;
        formattedNumber="";
            if(!Harga.isEmpty()){
                DecimalFormat formatter = new DecimalFormat("#,###,###");
                // The input type limits entry to digits, so this parse receives a plain number or
                // is skipped when empty.
                double dCash = Double.parseDouble(Harga);
                formattedNumber = formatter.format(dCash).replace(",", ".");
            }

        struk = strukBuilder
                .append(namaReseller + "\n")
                .append("Waktu     : " + mtransaksi.waktu + "\n")
                .append("Pulsa     : " + mtransaksi.kodeproduk + "\n")
                .append("No HP     : " + mtransaksi.tujuan + "\n")
                .append("Harga     : Rp." + formattedNumber + "\n\n")
                .append("No Seri   : " + mtransaksi.sn + "\n\n")
                .append("Struk ini sbg bukti\n")
                .append("pembayaran yg sah\n")
                .append("TERIMA KASIH\n").toString();
        textView.setText(struk);
    }

    /**
     * Builds the receipt for a tapped row, using the transaction's own harga, formatted like
     * BuildStrukHarga: "2500" becomes "2,500" and then "2.500". A harga that is not numeric makes
     * parseDouble throw, and the dialog is not shown.
     */
    private void BuildStruk(Transaksi data) {

        // An unset reseller name prints as an empty line instead of "null".
        String namaReseller = (BaseApp.getInstance().profilereseller.nama !=null)?BaseApp.getInstance().profilereseller.nama:"";

        String formattedNumber = "";
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        double dCash = Double.parseDouble(data.harga);
        formattedNumber = formatter.format(dCash).replace(",", ".");

        StringBuilder
                namaResellerBuilder = new StringBuilder()
                .append(namaReseller + "\n");

        StringBuilder
                waktuBuilder = new StringBuilder()
                .append("Waktu     : " + data.waktu + "\n");

        StringBuilder
                pulsaBuilder = new StringBuilder()
                .append("Pulsa     : " + data.kodeproduk + "\n");

        StringBuilder
                noHpBuilder = new StringBuilder()
                .append("No HP     : " + data.tujuan + "\n");

        StringBuilder
                hargaBuilder = new StringBuilder()
                .append("Harga     : Rp." + formattedNumber + "\n\n");

        StringBuilder
                noSeriBuilder = new StringBuilder()
                .append("No Seri   : " + data.sn + "\n\n");

        struk = new StringBuilder()
                .append("STRUK PEMBELIAN PULSA\n\n")
                .append(namaResellerBuilder.toString())
                .append(waktuBuilder.toString())
                .append(pulsaBuilder.toString())
                .append(noHpBuilder.toString())
                .append(hargaBuilder.toString())
                .append(noSeriBuilder.toString())
                .append("Struk ini sbg bukti\n")
                .append("pembayaran yg sah\n")
                .append("TERIMA KASIH\n").toString();
        textView.setText(struk);
    }

    /**
     * The empty view appears whenever the returned page holds no items, and it hides the list
     * while shown.
     */
    private void displayApiResult(final List<Transaksi> items) {
        mAdapter.insertData(items);
        swipeProgress(false);
        if (items.size() == 0) {
            showNoItemView(true);
        }
    }

    /**
     * Page 1 shows the swipe spinner, while later pages use the adapter's loading row. The Handler
     * is bound to the calling thread's looper, here the main thread, and the request starts 500 ms
     * later with the filter values current at that moment.
     */
    private void requestAction(final int page_no) {
        showNoItemView(false);
        if (page_no == 1) {
            swipeProgress(true);
        } else {
            mAdapter.setLoading();
        }
        new Handler().postDelayed(() -> requestHistoritrx(mCari,mtanggal_awal ,mtanggal_akhir ,page_no), 500);
    }

    private void showNoItemView(boolean show) {
        View lyt_no_item = Fview.findViewById(R.id.lyt_no_item);
        ((TextView) Fview.findViewById(R.id.no_item_message)).setText("No Data");
        if (show) {
            recyclerView.setVisibility(View.GONE);
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_no_item.setVisibility(View.GONE);
        }
    }

    /**
     * On swipe for refresh request listing
     */
    private void swipeProgress(final boolean show) {
        // Hiding runs immediately, while showing is posted to the view's queue instead of being
        // applied in this call.
        if (!show) {
            swipeContainer.setRefreshing(show);
            return;
        }
        swipeContainer.post(new Runnable() {
            @Override
            public void run() {
                swipeContainer.setRefreshing(show);
            }
        });
    }

    /**
     * Stores the page for retry and ends both loading indicators before choosing the message by
     * connectivity. The catch covers callbacks that arrive after the fragment has left its
     * activity, where getString throws.
     */
    private void onFailRequest(int page_no) {
        try {
            failed_page = page_no;
            mAdapter.setLoaded();
            swipeProgress(false);
            if (NetworkCheck.isConnect(getActivity())) {
                showFailedView(getString(R.string.failed_text));
            } else {
                showFailedView(getString(R.string.no_internet_text));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the failed view
     */
    private void showFailedView(final String message) {
        try {
            // An indefinite snackbar stays until its action is used or it is replaced.
            failed_snackbar = Snackbar.make(parent_view, message, Snackbar.LENGTH_INDEFINITE);
            failed_snackbar.setAction(R.string.TRY_AGAIN, view -> {
                // Retry repeats the failed page and scrolls to the last loaded item, where the
                // loading row for that page appears.
                requestAction(failed_page);
                recyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
            });
            failed_snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only the text it is given, the format string of tujuan and sn, not the full receipt.
     */
    private void shareIt(String text) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Once the user turns Bluetooth on, the whole search restarts.
            case REQUEST_ENABLE_BT:
                if (resultCode == Activity.RESULT_OK) {
                    findBT();
                }
                break;
            case REQUEST_PAIRED_DEVICE:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // INDEX defaults to 0 and is looked up in the static btDevices that findBT
                        // filled just before starting the picker.
                        int pos = data.getIntExtra("INDEX", 0);
                        mmDevice = btDevices.getItem(pos);
                        String dev_name = data.getStringExtra("DEVICE_NAME");
                        Toast.makeText(getActivity(), "Printing " + dev_name, Toast.LENGTH_SHORT).show();
                        openBT();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
        }
    }

    /**
     * Builds a fresh device adapter on each call, then stops with a toast if the device has no
     * Bluetooth adapter. If Bluetooth is off, it asks the user to enable it and resumes from
     * onActivityResult. Otherwise it lists the bonded devices and opens the picker activity.
     */
    void findBT() {

        try {
            if (btDevices != null) {
                btDevices.clear();
                btDevices = null;
            }
            if (btDevices == null) {
                btDevices = new ArrayAdapter<>(getActivity().getApplicationContext(), android.R.id.text1);
            }

            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                Toast.makeText(getActivity(), "No bluetooth adapter available", Toast.LENGTH_SHORT).show();
                return;
            }

            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBluetooth, REQUEST_ENABLE_BT);
                return;
            }

            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
            if (pairedDevices.size() > 0) {
                for (BluetoothDevice device : pairedDevices) {
                    btDevices.add(device);
                    Log.v("Printer Device:", String.valueOf(device.getName()));
                    // print straight away on the known printer
                    if ("BlueTooth Printerx".equals(device.getName())) {
                        mmDevice = device;
                        openBT();
                        break;
                    }
                }
            }
            Intent i = new Intent();
            i.setClass(getContext(), ListPairedDevicesActivity.class);
            startActivityForResult(i, REQUEST_PAIRED_DEVICE);
        } catch (Exception e) {
            // error starting Activity
            e.printStackTrace();
        }
    }


    /**
     * Connecting blocks, so the connect, listen and print steps run on a new thread. Any failure
     * on the way closes the socket and shows the retry toast on the UI thread. The IOException in
     * the signature is never thrown here, since errors are caught inside the thread.
     */
    void openBT() throws IOException {
        new Thread(new Runnable() {
            public void run() {
                try {
                    UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"); //Standard SerialPortService ID
                    mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
                    mmSocket.connect();
                    mmOutputStream = mmSocket.getOutputStream();
                    mmInputStream = mmSocket.getInputStream();
                    beginListenForData();
                    CetakPrint(struk);
                } catch (Exception e) {
                    e.printStackTrace();
                    closeSocket();
                    Tools.toastOnUiThread(getActivity(), "Gagal Konek ke printer, Restart Printer");
                }
            }
        }).start();
    }

    /**
     * The field is cleared even when close throws, so later code never reuses a half-closed
     * socket.
     */
    private void closeSocket() {
        try {
            if (mmSocket != null) {
                mmSocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        mmSocket = null;
    }

    /**
     * Sends the print-mode bytes and then the receipt plus three extra line feeds. It closes the
     * stream and socket afterwards, so every print needs a new openBT connection. msg.getBytes
     * uses the platform default charset.
     */
    void CetakPrint(String msg) throws IOException {
        try {
            msg += "\n\n\n";
            // 27 and 33 form the ESC ! command of ESC/POS, which takes the print mode from the
            // following byte.
            byte[] format = {27, 33, FONT_TYPE};
            mmOutputStream.write(format);
            mmOutputStream.write(msg.getBytes());
            mmOutputStream.flush();
            mmOutputStream.close();
            mmSocket.close();
            mmSocket = null;
            Tools.toastOnUiThread(getActivity(), "Print sent");
        } catch (Exception e) {
            e.printStackTrace();
            closeSocket();
            Tools.toastOnUiThread(getActivity(), "Gagal mencetak");
        }
    }

    /**
     * Starts a thread that polls the printer's input stream and collects bytes into readBuffer
     * until a newline (10), then resets the position for the next line. The loop ends when the
     * thread is interrupted, when stopWorker is set, or on the first IOException. Each call resets
     * the buffer and position before the new thread starts.
     */
    void beginListenForData() {
        try {
            final Handler handler = new Handler(Looper.getMainLooper());
            final byte delimiter = 10; //This is the ASCII code for a newline character

            stopWorker = false;
            readBufferPosition = 0;
            readBuffer = new byte[1024];

            workerThread = new Thread(new Runnable() {
                public void run() {

                    while (!Thread.currentThread().isInterrupted() && !stopWorker) {
                        try {
                            // available() keeps the loop from blocking in read, so it also keeps
                            // checking stopWorker between packets.
                            int bytesAvailable = mmInputStream.available();
                            if (bytesAvailable > 0) {
                                byte[] packetBytes = new byte[bytesAvailable];
                                mmInputStream.read(packetBytes);
                                for (int i = 0; i < bytesAvailable; i++) {
                                    byte b = packetBytes[i];
                                    if (b == delimiter) {
                                        byte[] encodedBytes = new byte[readBufferPosition];
                                        System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);
                                        final String data;
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                            data = new String(encodedBytes, StandardCharsets.US_ASCII);
                                        }
                                        readBufferPosition = 0;
                                        handler.post(new Runnable() {
                                            public void run() {
                                            }
                                        });
                                    } else {
                                        // Only non-newline bytes are stored, so each completed
                                        // line excludes its terminator.
                                        readBuffer[readBufferPosition++] = b;
                                    }
                                }
                            }
                        } catch (IOException ex) {
                            stopWorker = true;
                        }
                    }
                }
            });
            workerThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A new filter replaces the search text and the date range, and reloads from page 1.
     */
    @Override
    public void onDataReceived(Filterhistorimodel filter) {
        // The filter values are also written back into the arguments, so a recreated fragment
        // starts with the latest search and dates.
        mCari = filter.cari;
        mtanggal_awal = filter.tanggal1;
        mtanggal_akhir = filter.tanggal2;
        if (getArguments() != null) {
            getArguments().putString("tanggalawal", mtanggal_awal);
            getArguments().putString("tanggalakhir", mtanggal_akhir);
            getArguments().putString("cari", mCari);
        }
        if (callbackCall != null && callbackCall.isExecuted()) {
            callbackCall.cancel();
        }
        mAdapter.resetListData();
        requestAction(1);
    }
}
