/*
 * Central membership logic. It turns the MemberInfo cached in PreferenceUtils under
 * "member_system_info" into a numeric state (0 to 4), stores that state in a shared
 * MembershipContext, and answers membership questions from the state combined with the cached
 * record. The state-based queries read whatever value the context holds, so checkMemberInfoState
 * has to run after the cached record changes. For payments, buyVipDataPlay sends a WeChat PayReq,
 * and queryPayResult reads the returned Intent and either queries the order status or reports
 * failure through WxPayCallbacks. getPackageList orders the purchasable packages for display.
 */
package app.clean.member;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.WxUserInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.member.bean.BuyVipDataEntity;
import com.eldatix.clean.member.bean.MemPackageBean;
import com.eldatix.clean.member.bean.MemberInfo;
import com.eldatix.clean.member.bean.MemberInfoWrapperBean;
import com.eldatix.toutiao.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.member.state.MembershipContext;
import app.member.wxpay.WxPayCallbacks;
import app.util.AppUtil;
import app.util.CleanConfigKeys;
import app.util.LogUtil2;
import app.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc ： 会员体系-控制对象
 */
public class MembershipController {

    //我的页－功能列表点击
    public static final String FUN_LIST_CLICK_EVENT = "mine_bottom_fun_list_click";
    /**
     * Intent extra holding the pay result as an int: -1 means error, -2 means the user cancelled,
     * and anything else is treated as success.
     */
    public static final String PAY_SUCCESS_KEY = "key_pay_success";

    /**
     * Created lazily by getInstance; the second null check inside the lock stops a thread that
     * waited on the lock from building another instance.
     */
    public static MembershipController instance = null; // 单例
    /**
     * Holds the current state value and the registered listeners; every listener method and state
     * query goes through it.
     */
    public MembershipContext membershipState;
    public static Object lock = new Object();

    public static MembershipController getInstance() {
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new MembershipController();
                }
            }
        }
        return instance;
    }

    /**
     * The field is always null at this point, so each instance gets a fresh MembershipContext.
     */
    public MembershipController() {
        if (membershipState == null) {
            membershipState = new MembershipContext();
        }
    }

    /**
     * Null listeners are ignored rather than registered.
     */
    public void addListener(MembershipContext.MembershipListener listener) {
        if (listener != null)
            membershipState.addListener(listener);
    }

    public void removeAllListeners() {
        membershipState.removeAllListeners();
    }

    public void removeListener(MembershipContext.MembershipListener listener) {
        if (listener != null)
            membershipState.removeListener(listener);
    }

    /**
     * 系统用的所有操作都在这里走
     */
    public void systemOperations() {
        LogUtil2.info(LogUtil2.TAG, "lisi", "MembershipSystemController systemOperations " + getProject());
        // The real work is done by MembershipContext; the log line records the state value at the
        // time of the call.
        membershipState.MembershipSystemOperations();
    }

    public void checkMemberSystemState() {
        LogUtil2.info(LogUtil2.TAG, "lisi", "MembershipSystemController checkMembershipSystem enter ");
        checkMemberInfoState();
    }

    /**
     * 获取当前状态值，无状态对象时为0
     */
    public int getProject() {
        // Falls back to 0, the same value checkMemberInfoState uses for "no usable member record".
        if (membershipState != null) {
            return membershipState.getProject();
        } else{
            return 0;
        }
    }

    /**
     * 是否是非会员
     */
    public boolean isMemberNewUser() {
        // States 0 and 1 both count as non-members. State 1 is an ordinary user whose trial days
        // are null and whose record is flagged OLD_VIP_NEW_USER.
        if (0 == getProject()||1== getProject()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否是会员过期
     */
    public boolean isMemberRemindExpired() {
        // State 4 is set when the validity check fails, when a VIP holds a package type other than
        // 0, 1 or 2, or when an ordinary user is an old VIP customer.
        if (4 == getProject()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否是会员过期
     */
    public boolean isMemberRemindSeven() {//对于没有MemberInfo、 只要判断一下getProject就行了

        MemberInfo mMemberInfo = PreferenceUtils.getInstance().getObject("member_system_info", MemberInfo.class);

        // With no cached record, only the state is checked. With a record,
        // AppUtil.isMemberExpireDate must also return true, which is the same check that
        // checkMemberInfoState uses to pick 3 over 4.
        if (mMemberInfo == null) {
            if (3 == getProject()) {
                return true;
            }

            return false;
        } else {
            if (3 == getProject() && AppUtil.isMemberExpireDate(mMemberInfo)) {
                return true;
            }

            return false;
        }


    }

    /**
     * 是否是会员
     */
    public boolean isMemberShip() {
        MemberInfo mMemberInfo = PreferenceUtils.getInstance().getObject("member_system_info", MemberInfo.class);
        LogUtil2.info(LogUtil2.TAG, LogUtil2.TAG_TWO, "MembershipSystemController isMemberShip " + (mMemberInfo == null) + " -- " + getProject());

        // Members are states 2 and 3. Example: a VIP with more than VIP_REMAINDAYS_MAX days left
        // who passes the check is state 2, so this returns true; if the cached record later fails
        // the check while the state is still 2, it returns false.
        if (mMemberInfo == null) {
            if (2 == getProject()) {
                return true;
            }
            if (3 == getProject()) {
                return true;
            }
            return false;
        } else {
            if (2 == getProject() && AppUtil.isMemberExpireDate(mMemberInfo)) {
                return true;
            }
            if (3 == getProject() && AppUtil.isMemberExpireDate(mMemberInfo)) {
                return true;
            }

            return false;
        }


    }

    /**
     * 是否是体验用户
     */
    public boolean isTrialUsers() {
        MemberInfo memberInfo = PreferenceUtils.getInstance().getObject("member_system_info", MemberInfo.class);
        if (memberInfo == null) {
            return false;
        }

        if (MemberInfo.USER_LEVEL_TRIAL_VIP == memberInfo.getUserLevel()) {

            return true;

        } else {

            return false;

        }
    }

    /**
     * 是否是已经免费体验的普通用户
     */
    public boolean isMemberTrialNotStarted() {
        MemberInfo memberInfo = PreferenceUtils.getInstance().getObject("member_system_info", MemberInfo.class);
        if (memberInfo == null) {
            return false;
        }
        // Checked first so that a missing level returns false instead of going into the
        // comparison.
        if (memberInfo.getUserLevel() == null) {
            return false;
        }

        // True only for ordinary users whose freeTrialDays is non-null; checkMemberInfoState maps
        // that same case to state 0.
        if (MemberInfo.USER_LEVEL_ORDINARY == memberInfo.getUserLevel()) {
            if (memberInfo.getFreeTrialDays() != null) {
                return  true;
            }else{
                return false;
            }
        } else {

            return false;

        }
    }

    /**
     * 是否是普通用户
     */
    public boolean isOrdinaryUsers() {
        MemberInfo memberInfo = PreferenceUtils.getInstance().getObject("member_system_info", MemberInfo.class);
        if (memberInfo == null) {
            return false;
        }

        if (MemberInfo.USER_LEVEL_ORDINARY == memberInfo.getUserLevel()) {

            return true;

        } else {

            return false;

        }
    }
    /**
     * 是否是会员用户
     */
    public boolean isPureVipUsers() {
        MemberInfo memberInfo = PreferenceUtils.getInstance().getObject("member_system_info", MemberInfo.class);
        if (memberInfo == null) {
            return false;
        }

        // Only package types 0, 1 and 2 count. Types 10 and 11 are the single-feature packages
        // tested by isSingleWxOpen and isSingleQuadaZoEffective.
        if (MemberInfo.USER_LEVEL_VIP == memberInfo.getUserLevel() && (memberInfo.getPackageType() == 0 || 1 == memberInfo.getPackageType() || 2 == memberInfo.getPackageType()) ) {

            return true;

        } else {

            return false;

        }
    }
    /**
     * 根据缓存的会员信息设置当前状态
     */
    public void checkMemberInfoState() {

        // Mapping example: an ordinary user with null trial days and OLD_VIP_NEW_USER gets 1. A
        // VIP on package 1 with remain days at most VIP_REMAINDAYS_MAX gets 3 if
        // AppUtil.isMemberExpireDate is true and 4 if it is false. A VIP on package 10 gets 4. No
        // record or an unknown level gives 0.
        MemberInfo mMemberInfo = PreferenceUtils.getInstance().getObject("member_system_info", MemberInfo.class);
        if (mMemberInfo != null) {
            LogUtil2.info(LogUtil2.TAG, "lisi", "MembershipSystemController checkMemberInfoState " + mMemberInfo.getUserLevel() + " -- " + mMemberInfo.getOldVip() + "--" + mMemberInfo.getVipRemainDays());
            if (MemberInfo.USER_LEVEL_ORDINARY == mMemberInfo.getUserLevel()) {//普通用户
                if (mMemberInfo.getFreeTrialDays() == null) {//体验过
                    if (MemberInfo.OLD_VIP_NEW_USER == mMemberInfo.getOldVip()) {
                        membershipState.setProject(1);
                        // Persists the new-user flag that MemberSuccessDialog reads when choosing
                        // its title.
                        PreferenceUtils.getInstance().putInt("member_info_old_vip", MemberInfo.OLD_VIP_NEW_USER);
                    } else if (MemberInfo.OLD_VIP_CUSTOMERS == mMemberInfo.getOldVip()) {
                        membershipState.setProject(4);
                    } else {
                        membershipState.setProject(0);
                    }
                } else {//没体验过
                    membershipState.setProject(0);
                }
            } else if (MemberInfo.USER_LEVEL_VIP == mMemberInfo.getUserLevel()) {//会员
                // Only the full packages 0, 1 and 2 take the day-based branch; single-feature
                // packages such as 10 and 11 always give state 4 here.
                if(1==mMemberInfo.getPackageType()||0==mMemberInfo.getPackageType()||2==mMemberInfo.getPackageType())
                {
                    //正常处理
                    if (MemberInfo.VIP_REMAINDAYS_MAX < mMemberInfo.getVipRemainDays()) {
                        if (AppUtil.isMemberExpireDate(mMemberInfo)) {
                            membershipState.setProject(2);
                        } else {
                            membershipState.setProject(4);
                        }
                    } else {
                        if (AppUtil.isMemberExpireDate(mMemberInfo)) {
                            membershipState.setProject(3);
                        } else {
                            membershipState.setProject(4);
                        }
                    }
                }
                else
                {
                    membershipState.setProject(4);
                }
            } else if (MemberInfo.USER_LEVEL_TRIAL_VIP == mMemberInfo.getUserLevel()) {//体验vip
                // Trial VIPs never reach state 3, because passing the check always gives 2.
                if (AppUtil.isMemberExpireDate(mMemberInfo)) {
                    membershipState.setProject(2);
                } else {
                    membershipState.setProject(4);
                }
            } else {
                membershipState.setProject(0);
            }
        } else {
            membershipState.setProject(0);
        }

    }

    /**
     * 查询支付结果
     */
    public void queryPayResult(Intent data, String timeStamp, HttpClientController.ReqResultListener resultCall) {
        // The timestamp serves as the order key for orderStatus, so an empty one fails at once
        // without looking at the Intent.
        if (TextUtils.isEmpty(timeStamp)) {
            LogUtil2.info(LogUtil2.TAG, LogUtil2.TAG_TWO, "MembershipSystemController queryPayResult payId error ");
            ToastUitl.show(CleanAppApplication.getInstance().getResources().getString(R.string.pay_error_reborn), 3);
            WxPayCallbacks.getInstance().onWxPayFail();
            return;
        }

        if (data != null && data.getExtras() != null) {
            // The extra is read as an Object and cast to int.
            int payType = (int) data.getExtras().get(PAY_SUCCESS_KEY);

            if (payType == -1) {//支付错误
                LogUtil2.info(LogUtil2.TAG, LogUtil2.TAG_TWO, "MembershipSystemController queryPayResult intent -1 error ");
                ToastUitl.show(CleanAppApplication.getInstance().getResources().getString(R.string.pay_error_reborn), 3);
                WxPayCallbacks.getInstance().onWxPayFail();
                return;
            } else if (payType == -2) {//用户取消支付
                LogUtil2.info(LogUtil2.TAG, LogUtil2.TAG_TWO, "MembershipSystemController queryPayResult intent -2 error ");
                ToastUitl.show(CleanAppApplication.getInstance().getResources().getString(R.string.cancle_pay), 3);
                WxPayCallbacks.getInstance().onWxPayFail();
                return;
            } else {
                //支付成功-查询订单
                HttpClientController.orderStatus(timeStamp, resultCall);
            }
        } else {
            LogUtil2.info(LogUtil2.TAG, LogUtil2.TAG_TWO, "MembershipSystemController queryPayResult intent error ");
            ToastUitl.show(CleanAppApplication.getInstance().getResources().getString(R.string.pay_error_reborn), 3);
            WxPayCallbacks.getInstance().onWxPayFail();
            return;
        }

    }

    /**
     * 调起会员微信支付
     */
    public void buyVipDataPlay(Context context, BuyVipDataEntity dataEntity) {
        // Copies the server-provided payment fields into a PayReq unchanged. The WeChat API is
        // created on each call with the configured app id and signature checking on, and sendReq
        // only launches the payment; the result comes back separately through an Intent handled by
        // queryPayResult.
        PayReq req = new PayReq();
        req.appId = dataEntity.getAppId();//微信APPid
        req.partnerId = dataEntity.getPartnerId();//微信商户号
        req.prepayId = dataEntity.getPrepayId();//预支付ID，
        req.packageValue = dataEntity.getPackageValue();//"Sign=WXPay",
        req.nonceStr = dataEntity.getNonceStr();//随机字符串，
        req.timeStamp = dataEntity.getTimeStamp();//时间戳，
        req.sign = dataEntity.getSign();//签名
        IWXAPI mIwxapi = WXAPIFactory.createWXAPI(context, CleanConfigKeys.wxAppId, true);
        mIwxapi.sendReq(req);
    }

    /**
     * 查询是否是会员入口开关
     */
    public boolean isCleanMemberEntrance() {
        // The entrance switch counts as on when it was never stored.
        return PreferenceUtils.getInstance().getBoolean("clean_member_entrance", true);
    }

    /**
     * 按缓存的会员信息判断会员日期
     */
    public boolean isExpireDate() {
        MemberInfo mMemberInfo = PreferenceUtils.getInstance().getObject("member_system_info", MemberInfo.class);
        return AppUtil.isMemberExpireDate(mMemberInfo);
    }

    /**
     * 查询合法的包方法
     */
    public List<MemPackageBean> getPackageList(int packageType) {
        // Filters packages to types 0, 1 and 2 and places the default-selected one first. Example:
        // [type 2 default, type 0, type 1] gives noFilterList [2, 0, 1] and allPackbeans [2]; the
        // loop then appends 0 to get [2, 0] and inserts 1 at index 1 to get [2, 1, 0].
        List<MemPackageBean> allPackbeans = new ArrayList<>();
        MemberInfoWrapperBean wrapperBean = new MemberInfoWrapperBean();
        if (wrapperBean.getPackageList() != null) {
            List<MemPackageBean> packagebeans = wrapperBean.getPackageList();
            if (packagebeans.size() > 0) {
                List<MemPackageBean> noFilterList = new ArrayList<>();

                //过滤
                for (int i = 0; i < packagebeans.size(); i++) {
                    MemPackageBean packageBean = packagebeans.get(i);
                    if (packageBean.getPackageType() == 0 || 1 == packageBean.getPackageType() || 2 == packageBean.getPackageType()) {
                        if (1 == packageBean.getDefaultSelected()) {
                            allPackbeans.add(packageBean);
                            // A default-selected package goes into the result directly and to the
                            // front of noFilterList, so the ordering loop below treats it as the
                            // first element and skips it.
                            noFilterList.add(0, packageBean);
                        } else {
                            noFilterList.add(packageBean);
                        }
                    }
                }

                //排序
                for (int i = 1; i < noFilterList.size(); i++) {
                    MemPackageBean firstPackageBean = noFilterList.get(0);
                    MemPackageBean otherPackageBean = noFilterList.get(i);
                    if (2 == firstPackageBean.getPackageType()) {
                        if (1 == otherPackageBean.getPackageType()) {
                            allPackbeans.add(1, otherPackageBean);
                        } else {
                            allPackbeans.add(otherPackageBean);
                        }
                    } else if (firstPackageBean.getPackageType() == 0) {
                        if (1 == otherPackageBean.getPackageType()) {
                            allPackbeans.add(1, otherPackageBean);
                        } else {
                            allPackbeans.add(otherPackageBean);
                        }
                    } else if (1 == firstPackageBean.getPackageType()) {
                        if (otherPackageBean.getPackageType() == 0) {
                            allPackbeans.add(1, otherPackageBean);
                        } else {
                            allPackbeans.add(otherPackageBean);
                        }
                    }
                }

                // For the single-feature types 10 and 11, matching packages are inserted at index
                // 0, ahead of the full packages.
                if (packageType == 10 || packageType == 11) {
                    for (int i = 0; i < packagebeans.size(); i++) {
                        MemPackageBean packageBean = packagebeans.get(i);
                        if (packageType == packageBean.getPackageType()) {
                            allPackbeans.add(0, packageBean);
                        }
                    }
                }
                return allPackbeans;
            } else {
                // A null result covers both a missing list and an empty one.
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 是否是会员并且在有效期内
     */
    public boolean isLoginAndShip() {
        // Requires both a cached WeChat login and a member state of 2 or 3 that passes the
        // validity check (see isMemberShip).
        if (isWxUserInfoLogin()) {//用户微信登录
            if (isMemberShip()) {//登过并且是会员
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 是否已登录微信
     */
    public boolean isWxUserInfoLogin() {
        // Login is judged only by whether a WxUserInfo is cached under "wx_userinfo_bean".
        WxUserInfo cacheWxUserInfo = PreferenceUtils.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);
        LogUtil2.info(LogUtil2.TAG, LogUtil2.TAG_TWO, "MembershipSystemController isWxUserInfoLogin " + (cacheWxUserInfo != null));
        return cacheWxUserInfo != null;


    }

    /**
     * 是否是单功能开通微信
     */
    public boolean isSingleWxOpen() {
        MemberInfo mMemberInfo = PreferenceUtils.getInstance().getObject("member_system_info", MemberInfo.class);
        if (mMemberInfo != null) {
            // Looks only at the package type, not at the level or validity.
            if (10 == mMemberInfo.getPackageType()) {//并且单开微信开通
                return true;
            }
        }
        return false;


    }

    /**
     * 是否是单开开通图片恢复
     */
    public boolean isSingleQuadaZoEffective() {
        MemberInfo mMemberInfo = PreferenceUtils.getInstance().getObject("member_system_info", MemberInfo.class);
        if (mMemberInfo != null) {
            if (11 == mMemberInfo.getPackageType()) {//并且单开图片恢复
                return true;
            }
        }
        return false;

    }

    /**
     * 是否是7天内是会员用户
     */
    public boolean isMemberShipNotSeven() {
        // Matches state 2 only, with the same record rule as isMemberShip.
        MemberInfo mMemberInfo = PreferenceUtils.getInstance().getObject("member_system_info", MemberInfo.class);

        if (mMemberInfo == null) {
            if (2 == getProject()) {
                return true;
            } else {
                return false;
            }
        } else {
            if (2 == getProject() && AppUtil.isMemberExpireDate(mMemberInfo)) {
                return true;
            } else {
                return false;
            }
        }

    }

    /**
     * 是否是7天内是会员用户
     */
    public boolean isSevenMemberShip() {
        // Matches state 3 only; the logic is the same as isMemberRemindSeven.
        MemberInfo mMemberInfo = PreferenceUtils.getInstance().getObject("member_system_info", MemberInfo.class);

        if (mMemberInfo == null) {
            if (3 == getProject()) {
                return true;
            } else {
                return false;
            }
        } else {
            if (3 == getProject() && AppUtil.isMemberExpireDate(mMemberInfo)) {
                return true;
            } else {
                return false;
            }
        }


    }

    /**
     * 是否是需要会员提示（会员过期，七天内是会员）
     */
    public boolean isNeedMemberRemind() {

        MemberInfo mMemberInfo = PreferenceUtils.getInstance().getObject("member_system_info", MemberInfo.class);

        // State 4 always needs a reminder, while state 3 needs one only when the record, if any,
        // passes the validity check.
        if (mMemberInfo == null) {
            if (3 == getProject()) {
                return true;
            }
            if (4 == getProject()) {
                return true;
            }
            return false;
        } else {
            if (3 == getProject() && AppUtil.isMemberExpireDate(mMemberInfo)) {
                return true;
            }
            if (4 == getProject()) {
                return true;
            }

            return false;
        }


    }

    /**
     * 是否需要体验版本提醒的入口（体验版已经过期）
     */
    public boolean isNeedTrialRemdind() {
        MemberInfo mMemberInfo = PreferenceUtils.getInstance().getObject("member_system_info", MemberInfo.class);

        boolean isTrialExpire = false;
        // Example: a trial VIP whose record fails AppUtil.isMemberExpireDate is set to state 4 by
        // checkMemberInfoState, so all three tests hold and this returns true.
        if (isTrialUsers() && isMemberRemindExpired() && (!AppUtil.isMemberExpireDate(mMemberInfo))) {//体验用户并且已过期
            isTrialExpire = true;
        } else {
            isTrialExpire = false;
        }

        return isTrialExpire;
    }

}
