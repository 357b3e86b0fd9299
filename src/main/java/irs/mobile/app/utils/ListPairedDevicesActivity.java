/*
 * Reads the bonded devices once in onCreate into two parallel lists, the devices and their display
 * labels, filled in the same loop so that a tapped list position indexes both. The result is
 * preset to a cancel, so every exit except a tap reports RESULT_CANCELED without further code. A
 * tap replaces it with RESULT_OK plus the extras and finishes.
 */
package irs.mobile.app.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import irs.mobile.app.R;

/**
 * Lists the paired (bonded) Bluetooth devices in the adapter's own order and returns the chosen
 * one: RESULT_OK with "INDEX" (its position in that order, which the callers use to index their
 * own list of bonded devices), "DEVICE_NAME" and "DEVICE_ADDRESS". Back or Cancel returns
 * RESULT_CANCELED.
 */
public class ListPairedDevicesActivity extends AppCompatActivity {

    public static final String EXTRA_INDEX = "INDEX";
    public static final String EXTRA_DEVICE_NAME = "DEVICE_NAME";
    public static final String EXTRA_DEVICE_ADDRESS = "DEVICE_ADDRESS";

    /**
     * Kept in the same order as the labels handed to the ArrayAdapter, so a clicked position is
     * also an index into this list.
     */
    private final List<BluetoothDevice> devices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_paired_devices);
        // Set before anything else, so Back, the cancel button or an early failure all return a
        // cancel.
        setResult(Activity.RESULT_CANCELED);

        List<String> labels = new ArrayList<>();
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // getDefaultAdapter returns null on hardware without Bluetooth; then, or when the
            // bonded set is null, the list stays empty and the empty view is shown below.
            Set<BluetoothDevice> bonded = adapter == null ? null : adapter.getBondedDevices();
            if (bonded != null) {
                for (BluetoothDevice device : bonded) {
                    devices.add(device);
                    // One label is the name, a newline, then the address; a device whose getName
                    // is null shows the text "null" on the first line by string concatenation.
                    labels.add(device.getName() + "\n" + device.getAddress());
                }
            }
        } catch (SecurityException e) {
            // Only logged: the screen goes on with whatever devices were added before the
            // exception, possibly none.
            Log.e("ListPairedDevices", "no Bluetooth permission", e);
        }

        ListView list = findViewById(R.id.paired_devices);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener((parent, view, position, id) -> {
            BluetoothDevice device = devices.get(position);
            Intent result = new Intent();
            result.putExtra(EXTRA_INDEX, position);
            result.putExtra(EXTRA_DEVICE_NAME, device.getName());
            result.putExtra(EXTRA_DEVICE_ADDRESS, device.getAddress());
            setResult(Activity.RESULT_OK, result);
            finish();
        });
        // Replaces the list with the empty message whenever nothing was collected, including after
        // a missing adapter or a permission error.
        if (devices.isEmpty()) {
            list.setVisibility(View.GONE);
            findViewById(R.id.paired_devices_empty).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.paired_devices_cancel).setOnClickListener(v -> finish());
    }
}
