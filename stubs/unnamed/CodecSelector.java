/*
 * Stand-in for the codec selector whose ordering of candidates the comparator applies.
 */
package unnamed;

public final class CodecSelector {
}
