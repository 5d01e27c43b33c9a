/*
 * Empty interface with no members; AnuSprite in this package implements it.
 */
package com.draverex;

public interface ANU {
}
