package com.alvarel.blecore.services;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.alvarel.blecore.callback.Callbacks.DeviceDataListener;
import com.alvarel.blecore.model.DeviceObject;

/**
 * Scans for BLE devices (the pens) through the platform's BluetoothLeScanner; each result is handed
 * to the listener as a DeviceObject.
 */
public class BLECoreService {

    private final Context context;
    private BluetoothLeScanner scanner;
    private ScanCallback scanCallback;

    public BLECoreService(Context context) {
        this.context = context;
    }

    /** Starts scanning; does nothing while Bluetooth is missing or off (there is no scanner then). */
    public void startScan(final DeviceDataListener listener) {
        // Stops any running scan first. Otherwise the old callback would be overwritten and could
        // no longer be stopped.
        stopScan();
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // getBluetoothLeScanner returns null while Bluetooth is off.
        scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            return;
        }
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice device = result.getDevice();
                // Called for every advertisement, so the same device arrives many times; a set of
                // DeviceObject folds them by address.
                listener.onDeviceReceived(new DeviceObject(device.getName(), device.getAddress()));
            }
        };
        scanner.startScan(scanCallback);
    }

    public void stopScan() {
        if (scanner != null) {
            // Needs the same callback that startScan used. Clearing scanner makes a second stop do
            // nothing.
            scanner.stopScan(scanCallback);
            scanner = null;
        }
    }
}
