/*
 * Static holders only: two empty Vectors and one shared Random, no methods.
 */
package com.melrabex.j2me.util;

import java.util.Random;
import java.util.Vector;

public class ScrambledWord {

    public static Vector words = new Vector();
    public static Vector scrambledWords = new Vector();
    public static Random random = new Random();
}
