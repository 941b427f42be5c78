package lib.ad.core.model;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.baidu.mobad.feeds.NativeResponse;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.UUID;

import lib.ad.core.listener.AdListener;

/**
 * One ad served by an ad SDK, kept in the AdManager cache with the params it was loaded for.
 * The origin ad is the SDK object itself; template ads bring their own view.
 */
public class AggAd {
    private final AdParam adParam;
    private final Object originAd;
    private final String uuid = UUID.randomUUID().toString();
    private AdListener adListener;
    private boolean intoTransit;

    public AggAd(AdParam adParam, Object originAd) {
        this.adParam = adParam;
        this.originAd = originAd;
    }

    public AdParam getAdParam() {
        return adParam;
    }

    public Object getOriginAd() {
        return originAd;
    }

    public boolean isOriginAdTemplate() {
        return originAd instanceof TTNativeExpressAd || originAd instanceof NativeExpressADView;
    }

    public String getTitle() {
        if (originAd instanceof TTNativeAd) {
            return ((TTNativeAd) originAd).getTitle();
        } else if (originAd instanceof NativeUnifiedADData) {
            return ((NativeUnifiedADData) originAd).getTitle();
        } else if (originAd instanceof NativeResponse) {
            return ((NativeResponse) originAd).getTitle();
        }
        return null;
    }

    public String getDescription() {
        if (originAd instanceof TTNativeAd) {
            return ((TTNativeAd) originAd).getDescription();
        } else if (originAd instanceof NativeUnifiedADData) {
            return ((NativeUnifiedADData) originAd).getDesc();
        } else if (originAd instanceof NativeResponse) {
            return ((NativeResponse) originAd).getDesc();
        }
        return null;
    }

    public String getTitleAndDesc() {
        String title = getTitle();
        String desc = getDescription();
        return (title == null ? "" : title) + (desc == null ? "" : desc);
    }

    public String getAppPackageName() {
        return originAd instanceof NativeResponse ? ((NativeResponse) originAd).getAppPackage() : null;
    }

    public String getUuid() {
        return uuid;
    }

    /** Whether the ad has been handed to a view and shown once already. */
    public boolean isIntoTransit() {
        return intoTransit;
    }

    public void setIntoTransit(boolean intoTransit) {
        this.intoTransit = intoTransit;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
