package app.clean.piccache;

/**
 * Holds the one picture-cache engine the picture-cache screens share, so results outlive them.
 */
public class GarbageScanManager {
    private static CleanPicCacheEngine engine;

    public static synchronized CleanPicCacheEngine getInstance() {
        if (engine == null) {
            engine = new CleanPicCacheEngine.Builder().build();
        }
        return engine;
    }
}
