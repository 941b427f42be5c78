/*
 * Receives the Huawei push token in onToken, logs it, and stores it in preferences under
 * HuaweiPushRegistId.
 */
package com.eldatix.clean.umeng;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.huawei.hms.support.api.push.PushReceiver;

import app.util.LogUtil2;

/**
 * 获取到token回调方法
  */
public class CleanHuaweiPushId extends PushReceiver{


    @Override
    public void onToken(Context context, String token, Bundle bundle) {
        LogUtil2.i(LogUtil2.TAG,LogUtil2.SUB_TAG,"CleanHuaweiPushId-onToken-11--"+token);

        PrefsUtil.getInstance().putString("HuaweiPushRegistId",token);
    }
}
