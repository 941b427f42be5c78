/*
 * Drives WeChat member login for a MembershipView. Both entry points read the stored WeChat user
 * record and member record. A complete user record plus a stored member record goes through the
 * login strategy, and each result ends in LoginResultCallback, which shows an error on the view or
 * opens the main screen and refreshes the app-wide member state. loginWx handles missing data by
 * sending the user to WeChat or fetching the member record over HTTP, while loginWxInfo only
 * reports the gap.
 */
package app.wxpay.login;

import android.content.Context;
import android.text.TextUtils;

import com.eldatix.clean.entity.WxUserInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.member.bean.MemberInfo;

import app.util.AppUtil;
import app.util.LogUtil2;
import app.util.PrefsUtil2;

public class MembershipController {

    public MembershipView view;
    public LoginStrategy loginStrategy;

    /**
     * These are instance constants, unlike ERROR_MEMINFO_ENTITY, which is static so
     * DefaultLoginStrategy can read it without an instance.
     */
    public final String ERROR_WX_USERINFO = "error_wxuserinfo";
    public final String ERROR_MEMINFO = "error_meminfo";
    public static final String ERROR_MEMINFO_ENTITY = "error_meminfo_entity";

    public MembershipController(MembershipView view){
        this.view = view;
        loginStrategy = new DefaultLoginStrategy();
    }

    public void loginWx(Context context) {

        WxUserInfo info = PrefsUtil2.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);

        // getMemInfo needs both openid and unionid, so a record missing either is treated like no
        // record.
        if (info == null || TextUtils.isEmpty(info.getOpenid()) || TextUtils.isEmpty(info.getUnionid())) {
            LogUtil2.i(LogUtil2.DEBUG, LogUtil2.TAG,"MembershipSystemController loginWx send2wx ");
            AppUtil.send2wx(context);
        } else {
            LogUtil2.i(LogUtil2.DEBUG,LogUtil2.TAG,"MembershipSystemController loginWx login 1 ");
            MemberInfo memberInfo = PrefsUtil2.getInstance().getObject("member_system_info", MemberInfo.class);
            if (memberInfo != null) {
                LogUtil2.i(LogUtil2.DEBUG,LogUtil2.TAG,"MembershipSystemController loginWx login 2 ");
                loginStrategy.login(memberInfo, new LoginResultCallback());
            } else {
                LogUtil2.i(LogUtil2.DEBUG,LogUtil2.TAG,"MembershipSystemController loginWx getMemInfo ");
                // Passes a LoginResultCallback, so the fetch reports through the same success and
                // failure handling as the strategy path.
                HttpClientController.getMemInfo(info.getOpenid(), info.getUnionid(), new LoginResultCallback());
            }
        }
    }

    public void loginWxInfo(Context context) {
        WxUserInfo info = PrefsUtil2.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);

        if (info == null || TextUtils.isEmpty(info.getOpenid()) || TextUtils.isEmpty(info.getUnionid())) {
            LogUtil2.i(LogUtil2.DEBUG,LogUtil2.TAG,"MembershipSystemController getOpenid  error");
            if (view != null) {
                view.showFailedError(ERROR_WX_USERINFO);
            }
        } else {
            LogUtil2.i(LogUtil2.DEBUG,LogUtil2.TAG,"MembershipSystemController login 1 ");
            MemberInfo memberInfo = PrefsUtil2.getInstance().getObject("member_system_info", MemberInfo.class);
            if (memberInfo != null) {
                LogUtil2.i(LogUtil2.DEBUG,LogUtil2.TAG,"MembershipSystemController login 2 ");
                loginStrategy.login(memberInfo, new LoginResultCallback());
            } else {
                LogUtil2.i(LogUtil2.DEBUG,LogUtil2.TAG,"MembershipSystemController getMemInfo error");
                if (view != null) {
                    view.showFailedError(ERROR_MEMINFO);
                }
            }
        }
    }

    public class LoginResultCallback implements LoginCallback{

        @Override
        public void requestFail(String error) {
            if (view != null) {
                view.showFailedError(error);
            }
        }

        @Override
        public void requestSuccess(Object object) {
            // Any other type, null included, is ignored: there is no navigation and no error is
            // shown.
            if (object instanceof MemberInfo) {
                if (view != null) {
                    view.toMainActivity((MemberInfo)object);
                }
                // Uses the full name because this class's own name, MembershipController, would
                // otherwise shadow the same-named class in app.clean.member.
                app.clean.member.MembershipController.getInstance().checkMemberSystemState();
            }
        }
    }
}
