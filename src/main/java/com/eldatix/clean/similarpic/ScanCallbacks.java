package com.eldatix.clean.similarpic;

/**
 * Callbacks of the similar-picture scan.
 */
public class ScanCallbacks {
    public interface LoadCompleteListener {
        void onLoadComplete();
    }
}
