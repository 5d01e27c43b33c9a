/*
 * Empty public class with no fields or methods of its own.
 */
package com.draverex;

public class AnuData {
}
