/*
 * TextUtils2 under the name that IncomingCallManager uses for substringBefore and substringAfter.
 */
package unnamed;

public final class StringParts extends TextUtils2 {
}
