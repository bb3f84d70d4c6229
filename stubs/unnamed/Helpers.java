/*
 * Encoders under another name.
 */
package unnamed;

public class Helpers extends Encoders {
}
