/*
 * Empty interface extending KEY, adding no constants of its own.
 */
package com.melrabex.j2me.deviceConstant;

public interface DeviceConstant_MOT_128X160 extends KEY {
}
