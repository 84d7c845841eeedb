/*
 * Tests the pen search screen, which lists scanned Bluetooth LE devices and returns the tapped one
 * to the screen that asked for it. Scan results are queued on Robolectric's shadow LE scanner
 * before the search starts. The returned intent is passed back by hand, so the caller's label can
 * be checked. The second test covers cancel, a refused request to enable Bluetooth, and a device
 * without BLE support.
 */
package cn.alvarel.alvarel2bv3.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.alvarel.blecore.model.DeviceObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import cn.alvarel.alvarel2bv3.R;
import cn.alvarel.alvarel2bv3.ServerTest;
import host.Launcher;
import host.SignIn;

public class BLECorePenSearchActivityTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shared adapter whose shadow scanner and enabled state the tests change before a search
     * screen is built.
     */
    private final BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();

    @Before
    public void setUp() {
        SignIn.signIn(app, server);
        // BLE support and the connect permission are on by default so the search can start; the
        // last case turns BLE support off.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
    }

    /**
     * Queues one scan result on the shadow scanner; a null name gives a device that reports no
     * name.
     */
    private void scanned(String name, String address, int rssi) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, rssi, 0));
    }

    private Activity search() {
        return Robolectric.buildActivity(BLECorePenSearchActivity.class).setup().get();
    }

    @Test
    public void scannedPensAreListedOnceAndTheTappedOneIsConnected() throws Exception {
        // The same address arrives twice with different signal strengths and must give one row;
        // the unnamed device is listed as 未知设备.
        scanned("Pen-A", "00:11:22:33:44:55", -40);
        scanned("Pen-A", "00:11:22:33:44:55", -70);
        scanned(null, "00:11:22:33:44:66", -60);
        Activity main = Launcher.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Launcher.tap(Launcher.root(main), "教学");
        Launcher.settle();
        Launcher.tap(Launcher.root(main), "课堂练习");
        Launcher.settle();
        Activity lianXi = Launcher.start(shadowOf(app).getNextStartedActivity());
        Launcher.tap(Launcher.root(lianXi), "连接笔");
        ShadowActivity.IntentForResult forResult = shadowOf(lianXi).getNextStartedActivityForResult();
        Activity search = Launcher.start(forResult.intent);
        List<String> texts = Launcher.texts(Launcher.root(search));
        // Sorted because row order is not checked, only that exactly the named pen, the unnamed
        // one and the 取消 button are shown.
        texts.sort(null);
        assertEquals(List.of("Pen-A", "取消", "未知设备"), texts);

        Launcher.tap(Launcher.root(search), "Pen-A");
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        Intent result = shadowOf(search).getResultIntent();
        // The result carries the tapped row's DeviceObject under CONNECTED_DEVICE, and its address
        // is the one both Pen-A results shared.
        assertEquals("00:11:22:33:44:55", ((DeviceObject) result.getSerializableExtra("CONNECTED_DEVICE")).address);
        // Handing the result back to the exercise screen makes it show the connected pen's name.
        shadowOf(lianXi).receiveResult(forResult.intent, Activity.RESULT_OK, result);
        assertEquals("已连接笔：Pen-A", ((TextView) lianXi.findViewById(R.id.plain_content)).getText().toString());
    }

    @Test
    public void theSearchClosesWithoutAPenOnCancelWhenBluetoothIsRefusedOrWithoutBle() {
        Activity cancelled = search();
        cancelled.findViewById(R.id.mBtn_Cancel).performClick();
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());

        // With Bluetooth off, the search asks for it to be enabled and stays open until that
        // request comes back cancelled.
        shadowOf(adapter).setEnabled(false);
        Activity off = search();
        ShadowActivity.IntentForResult prompt = shadowOf(off).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, prompt.intent.getAction());
        assertTrue(!off.isFinishing());
        shadowOf(off).receiveResult(prompt.intent, Activity.RESULT_CANCELED, null);
        assertTrue(off.isFinishing());

        // Without BLE support, the screen shows the not-supported toast and finishes.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        Activity noBle = search();
        assertEquals(app.getString(R.string.ble_core_ble_not_supported), ShadowToast.getTextOfLatestToast());
        assertTrue(noBle.isFinishing());
    }
}
