/*
 * Stands in for the object a ClassFactory makes.
 */
package unnamed;

public class CreatedObject {
}
