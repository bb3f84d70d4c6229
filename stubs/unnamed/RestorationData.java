/*
 * Stands in for the data that Flutter's restoration channel keeps for the framework: the bytes
 * that a RestorationResultHandler of another kind than 0 stores on success.
 */
package unnamed;

public final class RestorationData {
    public byte[] bytes;
}
