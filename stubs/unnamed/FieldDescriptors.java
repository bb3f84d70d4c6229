/*
 * Encoders under another name.
 */
package unnamed;

public class FieldDescriptors extends Encoders {
}
