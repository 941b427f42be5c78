package support.common.app.ads;

/**
 * Hands one loaded SDK native ad (Baidu NativeResponse, GDT NativeUnifiedADData or Pangle
 * TTNativeAd) to the screen that shows it.
 */
public class NativeAdHolder {
    public static Object currentAd;
}
