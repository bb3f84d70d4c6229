package unnamed;

public abstract class ResumeTokens {
    public static final t01 resumeToken;

    static {
        resumeToken = new t01("RESUME_TOKEN", 2);
    }
}
