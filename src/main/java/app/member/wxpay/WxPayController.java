/*
 * Decides which step of a WeChat Pay purchase comes next and runs it through a shared WxPayState.
 * checkWxPayState reads the stored WeChat user and member records plus three one-shot flags, then
 * stores a project number. wxPayOperations hands that number to the state chain and resets it to
 * 0, so the two are meant to be called in that order. The singleton also holds the purchase data
 * (package, order entity, query intent, source tag) for other code to read.
 */
package app.member.wxpay;

import android.content.Context;
import android.content.Intent;

import com.eldatix.clean.entity.WxUserInfo;
import com.eldatix.clean.member.bean.BuyVipDataEntity;
import com.eldatix.clean.member.bean.MemPackageBean;
import com.eldatix.clean.member.bean.MemberInfo;

import app.util.AppUtil;
import app.util.LogUtil2;
import app.util.PrefsUtil2;

public class WxPayController {

    public static Object instanceLock = new Object();
    public static WxPayController instance;
    /**
     * True at start, so the first check with both records present picks step 4. The flag is
     * cleared when that step is chosen and set back to true after step 6 or when nothing is
     * pending.
     */
    public boolean buildOrderState = true;
    /**
     * Set only by callers through the setters. Each flag is cleared as soon as its step is chosen,
     * so a second check without setting it again falls through to the next branch.
     */
    public boolean wechatPayState = false;
    public boolean checkOrderState = false;
    public WxPayState state = new WxPayState();
    public Intent intentQueryPay;
    public String comeFrom = "";
    public BuyVipDataEntity buyVipDataEntity;
    public MemPackageBean memPackageBean;

    public static WxPayController getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new WxPayController();
                }
            }
        }
        return instance;
    }

    public void addListener(WxPayState.WxPayProjectListener listener){
        if (listener != null)
            state.addListener(listener);
    }

    public void checkWxPayState(Context context) {

        LogUtil2.i(LogUtil2.DEBUG,"janedoe", "WxPayController checkWxPayState enter ");

        WxUserInfo info = PrefsUtil2.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);
        MemberInfo meminfo = PrefsUtil2.getInstance().getObject("member_system_info", MemberInfo.class);

        // Project steps: 1 no WeChat, 2 no user info, 3 no member info, 4 build order, 5 pay, 6 check order, 0 none
        if (!AppUtil.hasInstalled(context, "com.tencent.mm")){
            // Steps 1 to 3 leave all three flags as they were, so a pending build order still runs
            // once WeChat and both records are present.
            state.setProject(1);
        }else if (info == null){
            state.setProject(2);
        }else if (meminfo == null){
            state.setProject(3);
        }else if (info != null && meminfo != null && this.buildOrderState) {
            state.setProject(4);
            setBuildOrderState(false);
        }else if (this.wechatPayState) {
            state.setProject(5);
            setWechatPayState(false);
        }else if (this.checkOrderState ){
            state.setProject(6);
            setCheckOrderState(false);
            setBuildOrderState(true);
        }else {
            state.setProject(0);
            setBuildOrderState(true);
        }

        LogUtil2.i(LogUtil2.DEBUG,"janedoe", "WxPayController checkWxPayState " + getProject());
    }

    public void wxPayOperations(){
        LogUtil2.i(LogUtil2.DEBUG,"janedoe", "WxPayController wxPayOperations " + getProject());
        state.wxPayOperations();
        // Resetting to 0 makes a repeated call without a fresh checkWxPayState do nothing, because
        // WxPayState ignores values outside 1 to 6.
        state.setProject(0);
    }

    public void removeListener(WxPayState.WxPayProjectListener listener){
        if (listener != null)
            state.removeListener(listener);
    }

    public void removeAllListeners(){
        state.removeAllListeners();
    }

    public String getComefrom() {
        return comeFrom;
    }

    public void setComefrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    public void setProject(int project) {
        if (state != null)
            state.setProject(project);
    }

    public int getProject(){
        // Falls back to 0, the "nothing pending" value, only when state has been set to null.
        if (state != null)
           return state.getProject();
        else
           return 0;
    }

    public void setBuildOrderState(boolean buildOrderState) {
        this.buildOrderState = buildOrderState;
    }

    public void setWechatPayState(boolean wechatPayState) {
        this.wechatPayState = wechatPayState;
    }

    public void setCheckOrderState(boolean checkOrderState) {
        this.checkOrderState = checkOrderState;
    }

    public BuyVipDataEntity getBuyVipDataEntity() {
        return buyVipDataEntity;
    }

    public void setBuyVipDataEntity(BuyVipDataEntity buyVipDataEntity) {
        this.buyVipDataEntity = buyVipDataEntity;
    }

    public MemPackageBean getMemPackageBean() {
        return memPackageBean;
    }

    public void setMemPackageBean(MemPackageBean memPackageBean) {
        this.memPackageBean = memPackageBean;
    }

    public Intent getIntentQueryPay() {
        return intentQueryPay;
    }

    public void setIntentQueryPay(Intent intentQueryPay) {
        this.intentQueryPay = intentQueryPay;
    }
}
