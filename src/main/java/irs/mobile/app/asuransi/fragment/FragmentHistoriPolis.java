/*
 * Shows the user's insurance policies in a pull-to-refresh list and lets each entry be paid or
 * have its receipt reprinted. On creation and on each refresh, requestAction fetches the list
 * through IRS and fills the adapter; tapping a row with status "1" opens print, and any other
 * status opens bayar. Paying takes two requests: bayar sends a type "5" transaction, and on
 * success payment asks for a PIN and sends a type "6" transaction using the id stored in
 * idtrx_payment. Printing puts receipt text in struk_print, and findBT picks a paired Bluetooth
 * device. openBT then connects on a background thread and CetakPrint writes the receipt.
 */
package irs.mobile.app.asuransi.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.balysv.materialripple.MaterialRippleLayout;

import irs.mobile.app.Appfunction;
import irs.mobile.app.R;
import irs.mobile.app.asuransi.Adapterpolis;
import irs.mobile.app.asuransi.Callback.CallbackListPolis;
import irs.mobile.app.asuransi.model.model_asuransi;
import irs.mobile.app.connection.callbacks.CallbackTrxpulsaPPOB;
import irs.mobile.app.model.TransactionPulsaPPOB;
import irs.mobile.app.utils.IRS;
import irs.mobile.app.utils.ListPairedDevicesActivity;
import irs.mobile.app.utils.Tools;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

public class FragmentHistoriPolis extends Fragment {
    /**
     * Request code for the system prompt that turns Bluetooth on; onActivityResult runs findBT
     * again when it returns RESULT_OK.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    /**
     * Request code for ListPairedDevicesActivity, whose result carries the INDEX used to pick a
     * device from btDevices.
     */
    private static final int REQUEST_PAIRED_DEVICE = 2;
    private View Fview;
    RecyclerView recycler_view;
    View lyt_loading;
    /**
     * Id generated in bayar but sent only later by payment, where it is also part of the hash;
     * calling bayar again before confirming replaces it.
     */
    String idtrx_payment;
    /**
     * True while a list request is in flight, so a swipe during that time does not start a second
     * request.
     */
    boolean    refreshing;
    Adapterpolis mAdapter;
    private View parent_view;
    private SwipeRefreshLayout swipeContainer;
    Dialog dialog_info = null;
    IRS irs;
    /**
     * Receipt text built in print and read by openBT's background thread when it calls CetakPrint.
     */
    String struk_print;
    /**
     * Static, so it outlives a single fragment instance; findBT rebuilds it on each call and
     * onActivityResult reads the chosen device out of it by position.
     */
    private static ArrayAdapter<BluetoothDevice> btDevices;
    BluetoothAdapter mBluetoothAdapter;

    Integer mState;
    BluetoothDevice mmDevice;
    BluetoothSocket mmSocket;
    OutputStream mmOutputStream;
    InputStream mmInputStream;
    Thread workerThread;
    /**
     * Bytes of the current incoming line from the printer; readBufferPosition is the next free
     * index.
     */
    byte[] readBuffer;
    int readBufferPosition;
    /**
     * Volatile because closeBT and the reader thread use it from different threads; setting it to
     * true ends the read loop.
     */
    volatile boolean stopWorker;
    /**
     * Print-mode byte placed after ESC ! in CetakPrint.
     */
    byte FONT_TYPE;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment framework adds the returned view to
        // container itself.
        Fview =  inflater.inflate(R.layout.fragment_list_polis,container,false);
        parent_view = getActivity().findViewById(android.R.id.content);
        mState = 0;
        // initcomponent runs before irs is assigned on the next line, but requestAction creates
        // its own IRS, so the first fetch does not depend on that order.
        initcomponent();
        irs = new IRS(getActivity(),getActivity());
        return Fview;
    }

    private void initcomponent() {
        refreshing = false;
              lyt_loading = Fview.findViewById(R.id.lyt_loading);
        swipeContainer = (SwipeRefreshLayout)Fview.findViewById(R.id.swip_refresh);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while a request is running only stops the spinner. Otherwise the adapter
                // is cleared first, so the new result replaces the old rows instead of being
                // appended to them.
                if(!refreshing){
                    mAdapter.resetdata();
                    requestAction();
                }else {
                    swipeProgress(false);
                }
            }
        });
        swipeContainer.setColorSchemeResources(R.color.colorPrimary);
        recycler_view = (RecyclerView)Fview.findViewById(R.id.recycler_view);
        recycler_view.setHasFixedSize(false);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // Adapter starts empty; requestAction fills it through addData.
        mAdapter = new Adapterpolis(getActivity(),new ArrayList<model_asuransi>());
        mAdapter.setOnItemClickListener(new Adapterpolis.OnItemClickListener() {
            @Override
            public void onItemClick(View view, model_asuransi obj, int position) {
                // Status "1" leads to the receipt reprint dialog; any other value starts the
                // payment flow in bayar.
                if(obj.status.equals("1")){
                    print(obj);
                }else{
                    bayar(obj);
                }

            }
        });
        recycler_view.setAdapter(mAdapter);
        // The first load starts as soon as the views are wired up.
        requestAction();
    }

    /**
     * Hiding resets the spinner at once and swaps the loading view for the list; showing posts
     * setRefreshing to the view's queue instead of calling it directly.
     */
    private void swipeProgress(final boolean show) {
        if(!show){
            swipeContainer.setRefreshing(show);
            lyt_loading.setVisibility(View.GONE);
            recycler_view.setVisibility(View.VISIBLE);
        }else{
            recycler_view.setVisibility(View.GONE);
            lyt_loading.setVisibility(View.VISIBLE);
            swipeContainer.post(new Runnable() {
                @Override
                public void run() {
                    swipeContainer.setRefreshing(show);
                }
            });
        }

    }
    /**
     * Marks a request in flight, shows the loader and asks IRS for the policy list; both callbacks
     * clear the flag and hide the progress whatever the outcome.
     */
    private void requestAction() {
        refreshing = true;
        recycler_view.setVisibility(View.GONE);
        lyt_loading.setVisibility(View.VISIBLE);
        irs = new IRS(getActivity(),getActivity());
        irs.ListPolis(new IRS.Trx_Data_Polis() {
            @Override
            public void onTaskComplete(CallbackListPolis response) {
                refreshing = false;
                swipeProgress(false);
                // Rows are appended only on success. showNoItemView then chooses the empty view or
                // the list from the adapter's item count, so a rejected response on an empty
                // adapter shows the empty view.
                if (response.success) {
                    mAdapter.addData(response.data);
                }
                showNoItemView();

            }
        }, new IRS.Trx_onFailure() {
            @Override
            public void onTaskComplete( Throwable t) {
                // On failure the adapter is left as it is and showNoItemView is not called, so the
                // list is simply made visible again.
                refreshing = false;
                swipeProgress(false);

            }
        });
    }
/**
 * First payment step, run only for policies that have a kode. It sends a type "5" transaction with
 * PIN "*" for this policy number and product, and opens the PIN dialog only if the response
 * reports success.
 */
private void bayar(final model_asuransi obj){
        if(obj.kode !=null){
            // idtrx_payment is kept for the later payment call, while this request uses the
            // separate idtrx generated on the next line.
            idtrx_payment = irs.generateIdTrx();
            final String idtrx = irs.generateIdTrx();
            TransactionPulsaPPOB pulsaPPOB = new TransactionPulsaPPOB();
            pulsaPPOB.jenistrx = "5";
            pulsaPPOB.idtrx = idtrx;
            pulsaPPOB.tujuan =obj.no_polis;
            pulsaPPOB.kodeproduk =obj.kode;
            pulsaPPOB.pin = "*";
            // Hash of policy number, "*" and product code joined in that order; for example
            // no_polis "P1" and kode "K" give the md5 of "P1*K".
            pulsaPPOB.hash =Appfunction.md5( obj.no_polis+"*"+obj.kode);
            irs.SendTransaction(pulsaPPOB, new IRS.Trx_OnSukses() {
                @Override
                public void onTaskComplete(CallbackTrxpulsaPPOB response) {
                    // A rejection and a network failure both end in irs.infoGagal, with the
                    // response message or the exception message.
                    if(response.success) {
                        payment(obj);
                    }else{
                        irs.infoGagal(response.msg);

                    }
                }
            }, new IRS.Trx_onFailure() {
                @Override
                public void onTaskComplete(final Throwable t) {
                    irs.infoGagal(t.getMessage());
                }
            });
        }


    }
    /**
     * Second payment step. It shows a confirmation with the policy number, the formatted premium
     * and a PIN field, and on Ya sends a type "6" transaction with the entered PIN; success leads
     * straight to print.
     */
    private void payment(final model_asuransi obj){
        LayoutInflater ll = LayoutInflater.from(getActivity());
        View layoutpin = ll.inflate(R.layout.layoutpintrx, null);
        final EditText userInputDialogEditText = (EditText)layoutpin.findViewById(R.id.txtpindialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View v = ll.inflate(R.layout.titledialog, null);  // custom view for the dialog title
        builder.setCustomTitle(v);
        String  kalimat="Yakin akan bayar ?\nNo.Polis:"+obj.no_polis+"\nRp."+Tools.getFormattedPrice(obj.premi,getActivity());
        builder.setTitle("Konfirmasi")
                .setMessage(""+kalimat)
                .setIcon(R.drawable.ic_info_black_24dp)
                .setView(layoutpin)
                .setPositiveButton("Ya",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        String pin = userInputDialogEditText.getText().toString();
                        TransactionPulsaPPOB pulsaPPOB = new TransactionPulsaPPOB();
                        pulsaPPOB.jenistrx = "6";
                        pulsaPPOB.idtrx = idtrx_payment;
                        pulsaPPOB.tujuan =obj.no_polis;
                        pulsaPPOB.kodeproduk =obj.kode;
                        pulsaPPOB.pin = pin;
                        // Hash order is idtrx_payment, policy number, PIN, product code; for
                        // example "T1", "P1", "1234", "K" hash the string "T1P11234K".
                        pulsaPPOB.hash =Appfunction.md5( idtrx_payment+obj.no_polis+pin+obj.kode);
                        irs.SendTransaction(pulsaPPOB, new IRS.Trx_OnSukses() {
                            @Override
                            public void onTaskComplete(CallbackTrxpulsaPPOB response) {
                                if(response.success) {
                                    // A successful payment goes directly into the reprint dialog.
                                    print(obj);
                                }else{
                                    irs.infoGagal(response.msg);
                                }
                            }
                        }, new IRS.Trx_onFailure() {
                            @Override
                            public void onTaskComplete(final Throwable t) {
                                irs.infoGagal(t.getMessage());

                            }
                        });

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    // No adds nothing of its own; the AlertDialog closes itself
                                    // after a button press.
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });

        final AlertDialog dialog = builder.create();
        // The window exists after create, so the animation is set there, before show.
        dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
        dialog.show();
        // The message TextView can be looked up only once the dialog is shown, so the monospace
        // font is applied after show.
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        textView.setTypeface(Typeface.MONOSPACE);
        layoutpin.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_linear));
        // Close control in the custom title view, which dismisses the dialog without going through
        // the buttons.
        MaterialRippleLayout r = ( MaterialRippleLayout) v.findViewById(R.id.ripclose);
        r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Asks whether to reprint. On Ya it builds the receipt text into struk_print and hands over to
     * findBT, which leads to printing once a device is chosen.
     */
    private void print(final model_asuransi obj){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Konfirmasi")
                .setCancelable(true)
                .setMessage("Cetak Ulang Bukti Bayar?")
                .setIcon(R.drawable.shoppingbagblack)
                .setPositiveButton("Ya",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                        // Premium grouped by thousands with the default locale's marks, and any
                        // comma turned into a dot; for example 1250000 prints as 1.250.000 where
                        // the locale uses commas.
                        String premi = new java.text.DecimalFormat("#,###,###").format(obj.premi).replace(",", ".");
                        // Labels are padded to the same width so the colons line up in fixed-width
                        // output.
                        String nama_asuransi = "Asuransi      : "+obj.nama_asuransi+"\n";
                        String no_polis = "No.Polis      : "+obj.no_polis+"\n";
                        String namaLine = "Nama          : "+obj.nama+"\n";
                        String total = "Total Bayar   : "+premi+"\n\n";
                        String footer = "Struk ini adalah bukti pemayaran yang sah"+"\n\n*) Polis Asuransi akan dikirim via Email\n";
                        struk_print="Struk pembelian Asuransi\n\n"+nama_asuransi+no_polis+namaLine+total+footer;
                        // findBT runs on the UI thread; the socket work starts later in openBT's
                        // own thread.
                        findBT();
                    }
                })
                .setNegativeButton("Biasa aja", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        final AlertDialog dialog = builder.create();
        dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
        dialog.show();

    }
    /**
     * Chooses between the empty-state view and the list from the adapter's count, and hides the
     * loader in every case.
     */
    private void showNoItemView() {
        View lyt_no_item = (View) Fview.findViewById(R.id.lyt_no_item);
        lyt_loading.setVisibility(View.GONE);
        if(mAdapter!=null){
            if (mAdapter.getItemCount() == 0) {
                lyt_no_item.setVisibility(View.VISIBLE);
                recycler_view.setVisibility(View.GONE);
            } else {
                lyt_no_item.setVisibility(View.GONE);
                recycler_view.setVisibility(View.VISIBLE);

            }
        }else{
            lyt_no_item.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
        }


    }

    /**
     * Picks the printer. It needs a Bluetooth adapter that is turned on, then looks through paired
     * devices for one named "BlueTooth Printerx" and opens it directly; otherwise it starts the
     * paired-device picker.
     */
    void findBT() {
        try {
            // btDevices is rebuilt on each call, and onActivityResult reads the picker's INDEX
            // against this list.
            if (btDevices != null) {
                btDevices.clear();
                btDevices = null;
            }
            if (btDevices == null) {
                btDevices = new ArrayAdapter<>(getActivity().getApplicationContext(),
                        android.R.id.text1);
            }
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                Toast.makeText(getActivity(),
                        "No bluetooth adapter available", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            // With Bluetooth off, the system prompt is started and the search stops here;
            // onActivityResult calls findBT again after RESULT_OK.
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBluetooth = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBluetooth,
                        REQUEST_ENABLE_BT);

                return;
            }

            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

            if (pairedDevices.size() > 0) {
                // Devices are added until a name matches, so after an early return the list holds
                // only the devices up to and including the match.
                for (BluetoothDevice device : pairedDevices) {
                    btDevices.add(device);
                    Log.v("Printer Device:", String.valueOf(device.getName()));

                    if ("BlueTooth Printerx".equals(device.getName())) {
                        mmDevice = device;

                        openBT();

                        return;
                    }

                }
            }
            // Reached when no paired device has that name, including when none are paired at all.
            Intent connectIntent = new Intent();
            connectIntent.setClass(getActivity(),
                    ListPairedDevicesActivity.class);
            startActivityForResult(connectIntent,
                    REQUEST_PAIRED_DEVICE);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Connects and prints on a new thread because connect blocks. The streams are opened before
     * beginListenForData and CetakPrint, which read and write them.
     */
    void openBT() throws IOException {
        new Thread(new Runnable() {
            public void run() {
                try {
                    UUID uuid = UUID
                            .fromString("00001101-0000-1000-8000-00805f9b34fb");
                    mmSocket = mmDevice
                            .createRfcommSocketToServiceRecord(uuid);
                    mmSocket.connect();
                    mmOutputStream = mmSocket.getOutputStream();
                    mmInputStream = mmSocket.getInputStream();
                    beginListenForData();
                    CetakPrint(struk_print);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure closes the socket, stops the reader loop and tells the user
                    // through a toast on the UI thread.
                    closeBT();
                    Tools.toastOnUiThread(getActivity(), "Gagal Konek ke printer, Restart Printer");
                }
            }
        }).start();
    }

    /**
     * Sends the print-mode command, then the receipt followed by three newlines, then closes the
     * stream and the socket, so each print needs a new openBT.
     */
    void CetakPrint(String msg) throws IOException {
        try {
            String prefix = "";
            String suffix = "\n\n\n";

            // ESC ! n: select print mode
            byte[] cc = new byte[] { 0x1B, 0x21, FONT_TYPE };
            mmOutputStream.write(cc);

            // getBytes without an argument uses the platform default charset.
            mmOutputStream.write((prefix+msg+suffix).getBytes());
            mmOutputStream.flush();
            mmOutputStream.close();
            mmSocket.close();
            // With mmSocket cleared, a later closeBT skips the close.
            mmSocket = null;
            Tools.toastOnUiThread(getActivity(), "Print sent");
        } catch (Exception e) {
            e.printStackTrace();
            closeBT();
            Tools.toastOnUiThread(getActivity(), "Gagal mencetak");
        }
    }
    /**
     * Sets stopWorker first so the reader loop ends. A null socket is skipped, and mmSocket is
     * null afterwards even if close threw.
     */
    private void closeBT() {
        stopWorker = true;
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
     * Starts a thread that polls mmInputStream and splits incoming bytes into lines at byte 10,
     * decoding each finished line as US-ASCII.
     */
    void beginListenForData() {
        try {
            final Handler handler = new Handler(Looper.getMainLooper());
            final byte delimiter = 10;

            // Reset before the thread starts, so an earlier stop or a partial line does not carry
            // over.
            stopWorker = false;
            readBufferPosition = 0;
            readBuffer = new byte[1024];

            workerThread = new Thread(new Runnable() {
                public void run() {
                    while (!Thread.currentThread().isInterrupted()
                            && !stopWorker) {

                        try {
                            // Checking available() first means read is called only when bytes are
                            // already waiting.
                            int bytesAvailable = mmInputStream.available();
                            if (bytesAvailable > 0) {
                                byte[] packetBytes = new byte[bytesAvailable];
                                mmInputStream.read(packetBytes);
                                for (int i = 0; i < bytesAvailable; i++) {
                                    byte b = packetBytes[i];
                                    // At a newline the buffered bytes become one string and the
                                    // position restarts at 0; the newline itself is not stored.
                                    // For example 'O', 'K', 10 gives "OK".
                                    if (b == delimiter) {
                                        byte[] encodedBytes = new byte[readBufferPosition];
                                        System.arraycopy(readBuffer, 0,
                                                encodedBytes, 0,
                                                encodedBytes.length);
                                        final String data = new String(
                                                encodedBytes,
                                                StandardCharsets.US_ASCII);
                                        readBufferPosition = 0;
                                        handler.post(new Runnable() {
                                            public void run() {
                                            }
                                        });
                                    } else {
                                        readBuffer[readBufferPosition++] = b;
                                    }
                                }
                            }
                        } catch (IOException ex) {
                            // A read error ends the loop.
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
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the two request codes started by findBT are handled; any other code falls through.
        switch (requestCode) {
            case REQUEST_ENABLE_BT:
                // On RESULT_OK the search runs again now that Bluetooth is on; any other result
                // stops the print attempt.
                if (resultCode == Activity.RESULT_OK) {

                    findBT();
                }
                break;
            case REQUEST_PAIRED_DEVICE:

                try {

                    // INDEX defaults to 0 when absent and selects the device at that position in
                    // btDevices as filled by findBT.
                    int itemPosition = data.getIntExtra("INDEX", 0);
                    mmDevice = btDevices.getItem(itemPosition);
                    String selected_item = data.getStringExtra("DEVICE_NAME");
                    Toast.makeText(getActivity(),"Printing " + selected_item, Toast.LENGTH_SHORT).show();
                    // openBT prints whatever struk_print holds from the last print dialog.
                    openBT();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

}
