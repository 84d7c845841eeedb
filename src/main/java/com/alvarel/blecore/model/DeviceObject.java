package com.alvarel.blecore.model;

import java.io.Serializable;

/**
 * A device found by a scan: its advertised name (may be null) and its address, which identifies it.
 */
public class DeviceObject implements Serializable {

    public String name;
    public String address;

    public DeviceObject(String name, String address) {
        this.name = name;
        this.address = address;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash use the address only. The same device under another name counts once
        // in a set. address must not be null.
        return o instanceof DeviceObject && address.equals(((DeviceObject) o).address);
    }

    @Override
    public int hashCode() {
        return address.hashCode();
    }
}
