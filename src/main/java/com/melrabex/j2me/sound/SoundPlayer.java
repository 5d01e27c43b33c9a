/*
 * Empty public class with no fields or methods of its own.
 */
package com.melrabex.j2me.sound;

public class SoundPlayer {
}
