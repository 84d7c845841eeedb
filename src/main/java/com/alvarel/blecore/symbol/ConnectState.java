package com.alvarel.blecore.symbol;

/**
 * A device's connection state, as the connect-state callback reports it.
 */
public enum ConnectState {
}
