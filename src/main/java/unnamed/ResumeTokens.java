/*
 * Holds one shared marker symbol, "RESUME_TOKEN", created when the class loads.
 */
package unnamed;

public abstract class ResumeTokens {
    public static final MarkerSymbol resumeToken;

    static {
        resumeToken = new MarkerSymbol("RESUME_TOKEN");
    }
}
