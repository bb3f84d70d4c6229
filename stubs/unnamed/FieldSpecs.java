/*
 * Encoders under another name.
 */
package unnamed;

public class FieldSpecs extends Encoders {
}
