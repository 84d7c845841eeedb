package com.alvarel.blecore.symbol;

/**
 * A change of location between two devices, as the location callback reports it.
 */
public enum LocationState {
}
