/*
 * Holds one ad entry of the app-store list: the loaded response from whichever of three ad SDKs
 * adSource names, plus flags the adapter sets so this entry's show and click reports go out only
 * once.
 */
package com.eldatix.clean.appstore;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.eldatix.clean.entity.AdConfigBaseInfo;

public class CleanAppStoreAdItemInfo implements MultiItemEntity {
	public NativeResponse nativeResponse;
	public NativeUnifiedADData nativeUnifiedADData;
	public TTNativeAd ttNativeAd;
	public AdConfigBaseInfo adSwitchConfigInfo;
	public String adSource;
	public boolean isClickReported;
	public boolean isExposeReported;
	public boolean isInstalled;


	@Override
	public int getItemType() {
		return CleanAppStoreAdapter.itemTypeAd;
	}
}
