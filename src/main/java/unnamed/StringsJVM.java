/*
 * StringUtils under the name that MediaGalleryPlugin uses (Kotlin's StringsJVM).
 */
package unnamed;

public final class StringsJVM extends StringUtils {
}
