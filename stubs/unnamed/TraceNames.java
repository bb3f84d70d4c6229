/*
 * Stands in for androidx.tracing's section names: the platform keeps at most 127 characters.
 */
package unnamed;

public final class TraceNames {
    private TraceNames() {
    }

    public static String sectionName(String name) {
        return name.length() <= 127 ? name : name.substring(0, 127);
    }
}
