/*
 * Groups the listener interfaces through which events are reported: connection state per mac
 * string, received device data singly or as a string-keyed map, location changes with the previous
 * and current device, and devices that are newly found or updated. It holds no state and calls
 * nothing itself.
 */
package com.alvarel.blecore.callback;

import com.alvarel.blecore.model.BleDevice;
import com.alvarel.blecore.model.DeviceObject;
import com.alvarel.blecore.symbol.ConnectState;
import com.alvarel.blecore.symbol.LocationState;

import java.util.HashMap;

/**
 * 管理所有的回调接口
 */
public class Callbacks {
    /**
     * 连接状态回调接口
     */
    public interface ConnectStateListener {
        void onConnectStateChanged(String mac, ConnectState connectState);
    }

    /**
     * 数据接收回调接口
     */
    public interface DeviceDataListener {
        void onDeviceReceived(DeviceObject deviceObject);
        void onDevicesReceived(HashMap<String, DeviceObject> objects);
    }

    /**
     * 位置变化回调接口
     */
    public interface LocationListener {
        void onLocationChanged(BleDevice lastDevice, BleDevice currentDevice, LocationState locationState);
    }

    /**
     * 发现了新设备的回调接口
     */
    public interface DeviceFoundListener {
        void onDeviceFound(BleDevice device);
    }


    /**
     * 设备有更新的回调接口
     */
    public interface DeviceUpdateListener {
        void onDeviceUpdated(BleDevice device);
    }
}
