/*
 * Bridges the app to the WeChat open SDK: building web-page share requests, and turning SDK
 * responses into app events. share2Wx assembles a WXMediaMessage with a PNG thumbnail from
 * bmpToByteArray, picks the target scene, attaches the stored openid and sends it. onRespUtil
 * classifies a response as login or share, starts the user-info fetch on a successful login, and
 * broadcasts a WX_EVENT intent for every non-OK result. It also re-enables clicks in
 * CleanMineFragmentNew through its shared static flag.
 */
package app.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.WxUserInfo;
import com.eldatix.clean.fragment.CleanMineFragmentNew;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.toutiao.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WxShareHelper  {
    /**
     * Internal tags used by onRespUtil to tell login responses from share responses; 0 means
     * neither.
     */
    public final static int TYPE_LOGIN = 1, TYPE_SHARE = 2;

    /**
     * Encodes as PNG, where the quality value is ignored because PNG is lossless. If the first
     * pass yields no bytes, a second compress writes into the same stream, and the array is then
     * read again so the returned bytes include that retry. The bitmap is recycled only when
     * needRecycle is true, so callers that keep using it must pass false.
     */
    public static byte[] bmpToByteArray(final Bitmap bitmap, final boolean needRecycle) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        }catch (Exception e){
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "WXEntryActivity-bmpToByteArray-187--首次转换失败");
        }
        byte[] result = output.toByteArray();
        if (result == null || result.length == 0) {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "WXEntryActivity-bmpToByteArray-191--首次转换成功不过是个空,");
            try{
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            }catch (Exception e){
                LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "WXEntryActivity-bmpToByteArray-196--第二次转换失败");
            }
        }
        // This logs the size of the first pass only; result is refreshed on the next line.
        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "WXEntryActivity-bmpToByteArray-199--获取图片大小--"+result.length);

        result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
        }
        if (needRecycle)
            bitmap.recycle();
        return result;
    }

    /**
     * 分享到微信
     */
    public static void share2Wx(String path,String title,String description,int scene,Bitmap bitmap) {
        //注册wx
        IWXAPI api = WXAPIFactory.createWXAPI(CleanAppApplication.getInstance(), CleanConfigKeys.wxAppId);

        //获取userinfo
        WxUserInfo wxUserInfo = PreferenceUtils.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);

        WXWebpageObject webpage = new WXWebpageObject();

        webpage.webpageUrl = path;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        // A caller bitmap over 10 bytes is used and left unrecycled, as the caller owns it;
        // otherwise the bundled icon is decoded, encoded and recycled.
        if (bitmap!=null&&bitmap.getByteCount()>10){
            try{
                LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "WXEntryActivity-share2Wx-228--");
                msg.thumbData = bmpToByteArray(bitmap,false);
            }catch (Exception e){
                LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.SUB_TAG, "WXEntryActivity-share2Wx-225-",e);
            }
            msg.setThumbImage(bitmap);
        }else {
            try{
                LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "WXEntryActivity-share2Wx-236--");
                msg.thumbData = bmpToByteArray(BitmapFactory.decodeResource(CleanAppApplication.getInstance().getResources(), R.drawable.clean_float_top_icon),true);
            }catch (Exception e){
                LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.SUB_TAG, "WXEntryActivity-share2Wx-234-",e);
            }
            // A fresh decode is needed here because the copy decoded above was recycled by
            // bmpToByteArray.
            msg.setThumbImage(BitmapFactory.decodeResource(CleanAppApplication.getInstance().getResources(), R.drawable.clean_float_top_icon));
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        // Scene 0 is chat, 1 is timeline and 2 is favorites; any other value leaves the request's
        // default scene.
        if (scene == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (scene == 1) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else if (scene == 2) {
            req.scene = SendMessageToWX.Req.WXSceneFavorite;
        }
        // The openid is attached only when a non-empty one was saved under wx_userinfo_bean by an
        // earlier login.
        if (wxUserInfo != null && !TextUtils.isEmpty(wxUserInfo.getOpenid())) {
            req.userOpenId = wxUserInfo.getOpenid();
        }

        api.sendReq(req);
    }

    /**
     * Logs the request type; every branch of the switch does nothing else.
     */
    public void onReqUtil(BaseReq req) {
        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "WXEntryActivity-onReq-79--"+req.getType());
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                break;
            default:
                break;
        }
    }


    /**
     * Every branch adds a WX_EVENT extra named after the operation and the result, e.g. a share
     * cancelled with ERR_USER_CANCEL gets wx_share_cancel. A response that is neither type keeps
     * type 0 and gets no extra, but a failure is still broadcast.
     */
    public void onRespUtil(BaseResp resp) {
        int type = 0;
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SHYZ_WX_LOGIN");
        if (resp instanceof SendAuth.Resp) {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "WXEntryActivity-onResp-102-- 登录?");
            type = TYPE_LOGIN;
        } else if (resp instanceof SendMessageToWX.Resp) {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "WXEntryActivity-onResp-104-- 分享?");
            type = TYPE_SHARE;
        } else {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "WXEntryActivity-onResp-106-- ?????");
        }

        String result = "";
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = "同意";
                LogUtil2.i(LogUtil2.TAG,"devuser","WXEntryActivity---onResp --91-- "
                        + result);
                if (type == TYPE_LOGIN) {
                   // A successful login hands the auth response to HttpClientController to fetch
                   // user info, and no broadcast is sent from here.
                   HttpClientController.getWxUserInfo((SendAuth.Resp) resp);
                } else if (type == TYPE_SHARE) {
                    intent.putExtra("WX_EVENT","wx_share_success");
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "取消";
                LogUtil2.i(LogUtil2.TAG,"devuser","WXEntryActivity---onResp --91-- "
                        + result);
                if (type == TYPE_LOGIN) {
                    intent.putExtra("WX_EVENT","wx_login_cancel");
                } else if (type == TYPE_SHARE) {
                    intent.putExtra("WX_EVENT","wx_share_cancel");
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "拒绝";
                LogUtil2.i(LogUtil2.TAG,"devuser","WXEntryActivity---onResp --91-- "
                        + result);
                if (type == TYPE_LOGIN) {
                    intent.putExtra("WX_EVENT","wx_login_denied");
                } else if (type == TYPE_SHARE) {
                    intent.putExtra("WX_EVENT","wx_share_denied");
                }
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                result = "不支持错误";
                LogUtil2.i(LogUtil2.TAG,"devuser","WXEntryActivity---onResp --91-- "
                        + result);
                if (type == TYPE_LOGIN) {
                    intent.putExtra("WX_EVENT","wx_login_unsupport");
                } else if (type == TYPE_SHARE) {
                    intent.putExtra("WX_EVENT","wx_share_unsupport");
                }
                break;
            default:
                result = "异常";
                LogUtil2.i(LogUtil2.TAG,"devuser","WXEntryActivity---onResp --91-- "
                        + result);
                if (type == TYPE_LOGIN) {
                    intent.putExtra("WX_EVENT","wx_login_error");
                } else if (type == TYPE_SHARE) {
                    intent.putExtra("WX_EVENT","wx_share_error");
                }
                break;
        }
        //设置默认能点击
        CleanMineFragmentNew.defaultEnabled=true;
        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "WXEntryActivity---onResp --99-- "+resp.errCode);
        // Only non-OK codes are broadcast, so the wx_share_success extra put above never leaves
        // this method.
        if(resp.errCode!=BaseResp.ErrCode.ERR_OK){
            CleanAppApplication.getInstance().sendBroadcast(intent);
        }
    }
}
