/*
 * Unchecked exception whose message always carries a fixed prefix ahead of its own text.
 */
package guide;

/**
 * Thrown when building a guide fails.
 */
public class BuildGuideException extends RuntimeException {
    public static final long serialVersionUID = 6208777692136933357L;
    public final String message;

    public BuildGuideException() {
        this.message = "General error.";
    }

    /**
     * Both constructors set message. The no-argument form yields "Build GuideFragment failed:
     * General error.", and new BuildGuideException("x") yields "Build GuideFragment failed: x".
     */
    @Override
    public String getMessage() {
        return "Build GuideFragment failed: " + this.message;
    }

    public BuildGuideException(String message) {
        this.message = message;
    }
}
