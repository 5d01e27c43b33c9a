/*
 * Empty public class with no fields or methods of its own.
 */
package com.melrabex.j2me.rms;

public class RmsDemo {
}
