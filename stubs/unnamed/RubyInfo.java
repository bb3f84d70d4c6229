/*
 * Stand-in for media3's TextEmphasis, the ruby or emphasis marks of a TTML style.
 */
package unnamed;

public final class RubyInfo {
}
