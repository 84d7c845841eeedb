/*
 * Device picker for Bluetooth Low Energy pens. It lists devices reported by the application's
 * shared BLECoreService while the screen is in the foreground. onCreate checks BLE support and
 * gets the adapter. onResume asks to enable Bluetooth if it is off and starts the scan, and
 * onPause stops it. Each scanned device goes through scanCallback into DeviceAdapter. A tap
 * returns that DeviceObject under "CONNECTED_DEVICE" with RESULT_OK, and Cancel returns
 * RESULT_CANCELED.
 */
package cn.alvarel.alvarel2bv3.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.alvarel.alvarel2bv3.K12Application;
import cn.alvarel.alvarel2bv3.R;

import com.alvarel.blecore.callback.Callbacks.DeviceDataListener;
import com.alvarel.blecore.model.DeviceObject;
import com.alvarel.blecore.services.BLECoreService;

import java.util.ArrayList;
import java.util.HashMap;

public class BLECorePenSearchActivity extends Activity {

    // For Bluetooth
    private BLECoreService bleService;
    /**
     * Null when the device has no Bluetooth; onResume reads it without a check.
     */
    private BluetoothAdapter bluetoothAdapter;
    // UI
    private ListView deviceList;
    private DeviceAdapter adapter;
    private Button cancelButton;

    // callback for device scanning
    private DeviceDataListener scanCallback = new DeviceDataListener() {
        @Override
        public void onDevicesReceived(HashMap<String, DeviceObject> devices) {
            // Closes the picker without calling setResult.
            finish();
        }

        @Override
        public void onDeviceReceived(DeviceObject device) {
            adapter.addDevice(device);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Sends the tapped device back to the caller and closes.
     */
    protected AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // getDevice reads the list directly, so this is null only if a null device was added.
            DeviceObject device = adapter.getDevice(position);
            if (device == null)
                return;
            Intent result = new Intent();
            result.putExtra("CONNECTED_DEVICE", device);
            setResult(Activity.RESULT_OK, result);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The list must be set up before any scan callback can call adapter.
        setContentView(R.layout.ble_core_device_search);

        cancelButton = findViewById(R.id.mBtn_Cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        adapter = new DeviceAdapter();
        deviceList = findViewById(R.id.mLV_DeviceList);
        deviceList.setAdapter(adapter);
        deviceList.setOnItemClickListener(itemClickListener);

        // Make sure the device supports Bluetooth Low Energy
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, R.string.ble_core_ble_not_supported, Toast.LENGTH_SHORT).show();
            // finish() does not stop onCreate, so execution goes on to the Bluetooth manager.
            finish();
        }

        // Initializes a Bluetooth adapter through BluetoothManager.
        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();

        // Checks if Bluetooth is supported on the device.
        if (bluetoothAdapter == null) {
            Toast.makeText(this, R.string.ble_core_error_bluetooth_not_supported, Toast.LENGTH_SHORT).show();
            // Returning here skips nothing further in onCreate, but finish stops the activity
            // before it is used.
            finish();
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the enable-Bluetooth request made in onResume; if the user declines,
        // the picker closes.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_CANCELED) {
                finish();
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Ensures Bluetooth is enabled on the device.  If Bluetooth is not currently enabled,
        // fire an intent to display a dialog asking the user to grant permission to enable it.
        if (!bluetoothAdapter.isEnabled()) {
            if (!bluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 1);
            }
        }

        // The service is taken from the application object on every resume; if it is null, no scan
        // runs and the list stays empty.
        bleService = K12Application.getInstance().getBleService();
        if (bleService != null)
            bleService.startScan(scanCallback);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here keeps scanning limited to the time the picker is visible.
        if (bleService != null)
            bleService.stopScan();
    }

    /**
     * Holds the devices in the order they were found.
     */
    private class DeviceAdapter extends BaseAdapter {
        private ArrayList<DeviceObject> devices;
        private LayoutInflater inflater;

        public DeviceAdapter() {
            super();
            devices = new ArrayList<DeviceObject>();
            inflater = BLECorePenSearchActivity.this.getLayoutInflater();
        }

        public void addDevice(DeviceObject device) {
            // contains relies on DeviceObject's equals, so the same device reported twice is
            // listed once.
            if (!devices.contains(device))
                devices.add(device);
        }

        public DeviceObject getDevice(int position) {
            // A position outside the list throws IndexOutOfBoundsException.
            return devices.get(position);
        }

        @Override
        public int getCount() {
            return devices.size();
        }

        @Override
        public Object getItem(int position) {
            return devices.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, since devices are only ever appended.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // General ListView optimization code.
            if (convertView == null) {
                // Inflated without a parent, so the row's root layout parameters are not applied.
                convertView = inflater.inflate(R.layout.ble_core_device_search_item, null);
                viewHolder = new ViewHolder();
                viewHolder.nameView = convertView.findViewById(R.id.mTV_DeviceName);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            DeviceObject device = devices.get(position);
            final String deviceName = device.name;
            // A null or empty name falls back to the unknown-device string.
            if (deviceName != null && deviceName.length() > 0)
                viewHolder.nameView.setText(deviceName);
            else
                viewHolder.nameView.setText(R.string.ble_core_unknown_device);
            return convertView;
        }
    }

    /**
     * Caches the name view in each row's tag so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView nameView;
    }
}
