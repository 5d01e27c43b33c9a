/*
 * Empty interface extending KEY, adding no constants of its own.
 */
package com.melrabex.j2me.deviceConstant;

public interface DeviceConstant_NK_176X208 extends KEY {
}
