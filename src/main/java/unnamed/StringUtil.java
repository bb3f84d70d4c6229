/*
 * StringUtils under the name that ChannelHelper and VideoProcessor use.
 */
package unnamed;

public final class StringUtil extends StringUtils {
}
