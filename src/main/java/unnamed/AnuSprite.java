/*
 * Implementor of ANU that holds a private array of ten zeroed ints.
 */
package unnamed;

public class AnuSprite implements ANU {
    private int values[] = new int[10];

}
