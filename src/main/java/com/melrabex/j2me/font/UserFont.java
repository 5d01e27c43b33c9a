/*
 * Declares an empty public class with no fields or methods.
 */
package com.melrabex.j2me.font;

public class UserFont {
}
