/*
 * Abstract message base that adds a zero DEFAULT_VALUE constant to MessageBase.
 */
package unnamed;

public abstract class LiteMessageBase extends MessageBase {
    public static final int DEFAULT_VALUE = 0;
}
