package adkit.clean.ad.platform;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Entry to the Pangle (toutiao) ad SDK: hands out its ad loader.
 */
public class ToutiaoAdManager {
    private static final ToutiaoAdManager INSTANCE = new ToutiaoAdManager();
    private String appId;

    public static ToutiaoAdManager getInstance() {
        return INSTANCE;
    }

    public static void init(String appId) {
        INSTANCE.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public TTAdNative createAdNative(Context context) {
        return TTAdSdk.createAdNative(context);
    }
}
