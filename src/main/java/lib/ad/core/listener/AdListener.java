package lib.ad.core.listener;

/**
 * Events of one shown aggregated ad.
 */
public interface AdListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdFail();
}
