/*
 * Thrown by AppUpdatePlugin.installApk when the bytes written to the install session do not have
 * the SHA-256 that the install call gave; the install task answers it as "invalid".
 */
package unnamed;

public final class HashMismatchException extends Exception {
    public HashMismatchException() {
        super("the update's SHA-256 does not match");
    }
}
