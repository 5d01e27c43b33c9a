/*
 * Empty interface with no members; AnuSprite in this package implements it.
 */
package unnamed;

public interface ANU {
}
