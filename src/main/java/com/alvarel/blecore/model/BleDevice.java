package com.alvarel.blecore.model;

/**
 * A BLE device as the location and update callbacks report it.
 */
public class BleDevice {
}
