/*
 * Class whose single public int array field starts with length one.
 */
package com.melrabex.j2me.font;

public class MyVector {
    public int[] data=new int[1];
    
}
