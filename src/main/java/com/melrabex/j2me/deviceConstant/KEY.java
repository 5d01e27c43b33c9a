/*
 * Empty interface, the common parent of the DeviceConstant interfaces.
 */
package com.melrabex.j2me.deviceConstant;

public interface KEY {
};
