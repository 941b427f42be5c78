/*
 * Shows a membership trial offer with a four-item feature grid, a price list and two actions:
 * paying for a package or starting a free trial. Both actions need a device union id from
 * ApiClient. When it is missing, HttpClientController.getDeviceReportInfo calls back
 * DeviceUnionIdListener, which leads to fetchMemberInfo, then MemberInfoListener, and finally
 * checkTrialState. The isEnterMemberOpen and isTrialRequested flags are shared across these
 * callbacks: isEnterMemberOpen makes the chain end in startToPay, and both flags are cleared on
 * the failure paths and at the end of a completed checkTrialState. The loading dialog is shown
 * before each request and dismissed at each exit of the chain.
 */
package com.eldatix.clean.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.LoadingStyleDialog;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.WxUserInfo;
import com.eldatix.clean.entity.listener.DeviceInfoListener;
import com.eldatix.clean.entity.listener.OpenTrialListener;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.member.bean.MemPackageBean;
import com.eldatix.clean.member.bean.MemberInfo;
import com.eldatix.clean.member.bean.MemberSystemEntity;
import com.eldatix.toutiao.R;

import app.stats.UmengAgent;
import app.http.ApiClient;
import app.util.LogUtil2;
import app.util.NetworkUtils;
import app.util.PrefsUtil2;
import app.clean.member.MembershipController;
import app.member.pricing.DayPriceUtil;
import app.wxpay.login.LoginCallback;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MembershipTrialActivity extends BaseVipPayActvity implements View.OnClickListener {

    public static final int TRIAL_MODE = 1;
    public Context context;
    public TrialHandler trialHandler;
    public TextView confirmButton;
    public TextView bottomButton;
    public TextView trialDaysText;
    /**
     * Shared callback for every device-info request from this screen; it is created near the end
     * of initView.
     */
    public DeviceUnionIdListener deviceListener;
    public LoadingStyleDialog loadingDialog;
    public List<MemberSystemEntity> memberSystemEntities = new ArrayList<>();
    /**
     * Set when openTrial succeeds, and cleared on the member-info failure paths and after
     * checkTrialState completes.
     */
    public boolean isTrialRequested = false;
    /**
     * Set only when the pay button is clicked without a device union id, so that checkTrialState
     * goes on to startToPay instead of refreshing the trial text.
     */
    public boolean isEnterMemberOpen = false;
    /**
     * Shows the per-day price written by updatePayBtn.
     */
    public TextView payPerDayText;

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // On API level 28 only, the decor view's parent is reached by reflection and its
        // mAttachInfo.mHasWindowFocus field is set to true before the key event is dispatched; any
        // reflection failure is printed and the event is still dispatched normally.
        int apiVersion = android.os.Build.VERSION.SDK_INT;
        if (apiVersion == 28){
            try {
                Window window = getWindow();
                View decorView = window.getDecorView();
                ViewParent parent = decorView.getParent();
                Field declaredField = parent.getClass().getDeclaredField("mAttachInfo");
                declaredField.setAccessible(true);
                Object mAttachInfo = declaredField.get(parent);
                Field field = mAttachInfo.getClass().getDeclaredField("mHasWindowFocus");
                field.setAccessible(true);
                field.set(mAttachInfo, true);

                boolean mHasWindowFocus = (Boolean) field.get(mAttachInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public void initView() {
        // The dialog is shown here and then dismissed in both branches below, so it stays up only
        // while initView runs.
        loadingDialog = new LoadingStyleDialog();
        loadingDialog.showDialogForLoadingContext(context);

        MemberInfo memberInfo = PrefsUtil2.getInstance().getObject("member_system_info", MemberInfo.class);
        confirmButton = findViewById(R.id.member_trial_confirm);
        bottomButton = (TextView) findViewById(R.id.member_trial_btm);
        confirmButton.setOnClickListener(this);
        bottomButton.setOnClickListener(this);
        trialDaysText = (TextView) findViewById(R.id.member_trial_day);
        payPerDayText = (TextView) findViewById(R.id.tv_pay_per_day);
        LogUtil2.i(LogUtil2.tag, LogUtil2.subTag, "MembershipSystemController initView ");

        // Cached MemberInfo is used only when online; offline or without cached info, the days
        // text keeps its layout default and a connect-to-network toast appears.
        if (memberInfo != null && NetworkUtils.hasNetWork()) {
            loadingDialog.dismissDialogForLoading();
            // An empty trial-day value shows "-" in both the days text and the trial button label.
            if (!TextUtils.isEmpty(memberInfo.getFreeTrialDays())) {
                trialDaysText.setText(memberInfo.getFreeTrialDays());
                bottomButton.setText(context.getString(R.string.member_trial_now, memberInfo.getFreeTrialDays()));
            } else {
                trialDaysText.setText("-");
                bottomButton.setText(context.getString(R.string.member_trial_now, "-"));

            }
        } else {
            loadingDialog.dismissDialogForLoading();
            ToastUitl.showLong(R.string.please_connect_network);
        }

        RecyclerView recycler = (RecyclerView) findViewById(R.id.member_trial_recycler);
        // Four columns for the four feature entries, so they fill one row.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 4);
        recycler.setLayoutManager(linearLayoutManager);
        MemberTrialAdapter mLeftMenuAdapter = new MemberTrialAdapter(R.layout.item_trial_dialog_func);
        recycler.setAdapter(mLeftMenuAdapter);

        MemberSystemEntity entity1 = new MemberSystemEntity();
        entity1.setFunctionName(context.getString(R.string.mine_member_head_title4));
        entity1.setInFunctionDesc(context.getString(R.string.mine_member_head_desc4));
        entity1.setIconId(R.drawable.icon_item_trial_func_no_ad);

        MemberSystemEntity entity2 = new MemberSystemEntity();
        entity2.setFunctionName(context.getString(R.string.mine_member_head_title3));
        entity2.setInFunctionDesc(context.getString(R.string.mine_member_head_desc3));
        entity2.setIconId(R.drawable.icon_item_trial_func_pic);

        MemberSystemEntity entity3 = new MemberSystemEntity();
        entity3.setFunctionName(context.getString(R.string.mine_member_head_title1));

        entity3.setInFunctionDesc(context.getString(R.string.mine_member_head_desc1));
        entity3.setIconId(R.drawable.icon_item_trial_func_junk);

        MemberSystemEntity entity4 = new MemberSystemEntity();
        entity4.setFunctionName(context.getString(R.string.mine_member_head_title2));

        entity4.setInFunctionDesc(context.getString(R.string.mine_member_head_desc2));
        entity4.setIconId(R.drawable.icon_item_trial_func_speed);

        // Clearing first keeps the list at exactly four entries if initView runs again.
        memberSystemEntities.clear();
        memberSystemEntities.add(entity1);
        memberSystemEntities.add(entity2);
        memberSystemEntities.add(entity3);
        memberSystemEntities.add(entity4);

        mLeftMenuAdapter.openLoadAnimation(4);

        mLeftMenuAdapter.setNewData(memberSystemEntities);
        deviceListener = new DeviceUnionIdListener();
        initPriceRecycler();
    }


    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setCommonStatueBar(true);
        super.setStatusBarColor(R.color.transparanet);
        // context is assigned before super.onCreate because initView uses it for strings and for
        // the loading dialog.
        context = MembershipTrialActivity.this;
        super.onCreate(savedInstanceState);
        trialHandler = new TrialHandler(this);

    }

    @Override
    public int getContentViewId() {
        return R.layout.member_trial_dialog;
    }

    @Override
    public void initData() {
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // The back key is consumed and does nothing, so back does not close this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.member_trial_confirm:
                UmengAgent.onEvent(UmengAgent.memberTestPopupOpenClick);

                if (NetworkUtils.hasNetWork()) {
                    // Without a device union id, payment is deferred: isEnterMemberOpen is set and
                    // the device-info chain ends in startToPay from checkTrialState, skipping the
                    // package-type click event sent below.
                    if (TextUtils.isEmpty(ApiClient.getDeviceUnionId())) {
                        loadingDialog.showDialogForLoadingContext(context);
                        isEnterMemberOpen = true;
                        HttpClientController.getDeviceReportInfo(deviceListener);
                    } else {
                        MemPackageBean selectedPricePackage = packageAdapter.getSelectedPricePackage();
                        // Package type 2 sends the Year click event, 0 the Month one and 1 the
                        // Quarter one; any other type sends none.
                        if (selectedPricePackage.getPackageType() == 2) {
                            UmengAgent.onEvent(UmengAgent.memberTestYearClick);
                        } else if (selectedPricePackage.getPackageType() == 0) {
                            UmengAgent.onEvent(UmengAgent.memberTestMonthClick);
                        } else if (selectedPricePackage.getPackageType() == 1) {
                            UmengAgent.onEvent(UmengAgent.memberTestQuarterClick);
                        }
                        wxPayController.setComefrom("come_from_trial_use");
                        startToPay();
                    }
                } else {
                    ToastUitl.showLong(R.string.please_connect_network);
                }
                break;
            case R.id.member_trial_btm:
                UmengAgent.onEvent(UmengAgent.memberTestPopupTestClick);
                if (NetworkUtils.hasNetWork()) {
                    loadingDialog.showDialogForLoadingContext(context);
                    // Without a device union id, only the device info is fetched. Because
                    // isEnterMemberOpen stays false, checkTrialState then refreshes the trial text
                    // or closes the screen, and no trial is opened in this pass.
                    if (TextUtils.isEmpty(ApiClient.getDeviceUnionId())) {
                        HttpClientController.getDeviceReportInfo(deviceListener);
                    } else {
                        HttpClientController.openTrial(new OpenTrialListener() {
                            @Override
                            public void requestFail(String error) {
                                loadingDialog.dismissDialogForLoading();
                                // Error "402" picks a message from the membership state. An
                                // expired ordinary user, or a trial user whose isExpireDate is
                                // false, sees an expiry toast and the screen closes; anyone else
                                // sees the trial-used-up toast and stays. Any other error shows
                                // the network toast.
                                if (!TextUtils.isEmpty(error) && "402".equals(error)) {
                                    MembershipController membershipController = MembershipController.getInstance();
                                    if (membershipController.isOrdinaryUsers() && membershipController.isMemberRemindExpired()) {
                                        ToastUitl.showLong(R.string.membership_expired);
                                        finish();
                                    } else if (membershipController.isTrialUsers() && !membershipController.isExpireDate()) {
                                        ToastUitl.showLong(R.string.membership_trial_expired);
                                        finish();
                                    } else {
                                        ToastUitl.showLong(R.string.trial_use_over);
                                    }
                                } else {
                                    ToastUitl.showLong(R.string.please_connect_network);
                                }
                            }

                            @Override
                            public void requestSuccess(Object data) {
                                // After a successful openTrial, the member info is fetched again
                                // so that checkTrialState can show the new trial state.
                                isTrialRequested = true;
                                //进入试用状态
                                onDeviceIdReady(MembershipTrialActivity.this);
                            }
                        });
                    }
                } else {
                    ToastUitl.showLong(R.string.please_connect_network);
                }


                break;
            default:
                break;
        }
    }

    private void exitTrial() {
        onBackPressed();
        finish();
    }


    /**
     * Holds the activity through a WeakReference; handleMessage forwards a message only while that
     * reference still resolves to an activity.
     */
    public class TrialHandler extends Handler {

        public WeakReference<MembershipTrialActivity> activityRef;

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                MembershipTrialActivity.dispatchMessage(activityRef.get(), msg);
            }
        }

        public TrialHandler(MembershipTrialActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
    }

    private static void dispatchMessage(MembershipTrialActivity activity, Message msg) {
        activity.doHandlerMsg(msg);
    }

    private void doHandlerMsg(Message msg) {
        switch (msg.what) {

        }
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MembershipTrialActivity.class);
        // addFlags keeps any flags already on the intent and adds FLAG_ACTIVITY_NO_ANIMATION.
        starter.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(starter);
    }


    /**
     * Callback for getMemInfo; a failure clears both flags, dismisses the dialog and shows the
     * network toast.
     */
    public class MemberInfoListener implements LoginCallback {

        @Override
        public void requestFail(String error) {
            LogUtil2.i(LogUtil2.tag, LogUtil2.subTag, "HttpClientController-MemberInfoListener requestFail  ");

            isTrialRequested = false;
            isEnterMemberOpen = false;
            loadingDialog.dismissDialogForLoading();
            ToastUitl.showLong(R.string.please_connect_network);
        }

        @Override
        public void requestSuccess(Object o) {
            LogUtil2.i(LogUtil2.tag, LogUtil2.subTag, "HttpClientController-MemberInfoListener requestSuccess  ");
            // The membership state is recomputed and a clean_member_info_update event is posted on
            // EventBus before checkTrialState reads the stored info.
            MembershipController.getInstance().checkMemberSystemState();
            /**
             * 会员信息更新
             */
            EventBus.getDefault().post(new CleanEventBusEntity("clean_member_info_update"));
            onMemberInfoReady(MembershipTrialActivity.this);
        }
    }

    /**
     * Callback for getDeviceReportInfo; success goes on to fetchMemberInfo, while failure clears
     * only isEnterMemberOpen and leaves isTrialRequested as it was.
     */
    public class DeviceUnionIdListener implements DeviceInfoListener {


        @Override
        public void requestFail(String error) {
            LogUtil2.i(LogUtil2.tag, LogUtil2.subTag, "HttpClientController-DeviceUnionIdListener requestFail  ");
            isEnterMemberOpen = false;
            loadingDialog.dismissDialogForLoading();
            ToastUitl.showLong(R.string.please_connect_network);
        }

        @Override
        public void requestSuccess(Object data) {
            LogUtil2.i(LogUtil2.tag, LogUtil2.subTag, "HttpClientController-DeviceUnionIdListener success  ");
            onDeviceIdReady(MembershipTrialActivity.this);
        }
    }


    /**
     * Both listeners call this with this activity; it only starts the member info fetch on that
     * instance.
     */
    private void onDeviceIdReady(MembershipTrialActivity membershipTrialActivity) {
        membershipTrialActivity.fetchMemberInfo();
    }

    private void fetchMemberInfo() {
        // The stored WxUserInfo ids are sent only when the object exists and both openid and
        // unionid are non-empty; otherwise getMemInfo is called with two nulls.
        WxUserInfo wxUserInfo = PrefsUtil2.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);
        if (NetworkUtils.hasNetWork()) {
            if (wxUserInfo != null && !TextUtils.isEmpty(wxUserInfo.getOpenid()) && !TextUtils.isEmpty(wxUserInfo.getUnionid())) {
                HttpClientController.getMemInfo(wxUserInfo.getOpenid(), wxUserInfo.getUnionid(), new MemberInfoListener());
            } else {
                HttpClientController.getMemInfo(null, null, new MemberInfoListener());
            }
        } else {
            // Offline, the chain stops here with the same cleanup as a failed request.
            LogUtil2.i(LogUtil2.tag, LogUtil2.subTag, "HttpClientController-getMemberInfo requestFail  ");

            isTrialRequested = false;
            isEnterMemberOpen = false;
            loadingDialog.dismissDialogForLoading();
            ToastUitl.showLong(R.string.please_connect_network);
        }
    }


    /**
     * Static bridge used by MemberInfoListener to reach checkTrialState.
     */
    private static void onMemberInfoReady(MembershipTrialActivity trialActivity) {
        trialActivity.checkTrialState();
    }

    @Override
    public void updatePayBtn() {
        // A null or invalid selection leaves payPerDayText unchanged.
        MemPackageBean selectedPricePackage = packageAdapter.getSelectedPricePackage();
        if (selectedPricePackage == null || !selectedPricePackage.isValid()) {
            return;
        }
        String dayPrice = DayPriceUtil.getDayPrice(selectedPricePackage);
        // Unlike the reminder screen, no title prefix is added: a day price of "0.33" gives "
        // 仅0.33元/天".
        payPerDayText.setText( " 仅"+dayPrice+"元/天");
    }

    @Override
    public int getPriceItemLayoutId() {
        return R.layout.item_member_packages_small;
    }


    private void checkTrialState() {
        // MemberInfo is read from preferences again after the fetch; the check fails if the device
        // union id is still empty or no MemberInfo is stored.
        MemberInfo memberInfo = PrefsUtil2.getInstance().getObject("member_system_info", MemberInfo.class);
        LogUtil2.i(LogUtil2.tag, LogUtil2.subTag, "HttpClientController-checkTrialState requestFail  " + (TextUtils.isEmpty(ApiClient.getDeviceUnionId()) + " -- " + (memberInfo == null)));
        if (TextUtils.isEmpty(ApiClient.getDeviceUnionId()) || memberInfo == null) {
            LogUtil2.i(LogUtil2.tag, LogUtil2.subTag, "HttpClientController-checkTrialState requestFail  ");

            isTrialRequested = false;
            isEnterMemberOpen = false;
            loadingDialog.dismissDialogForLoading();
            ToastUitl.showLong(R.string.please_connect_network);
        } else {
            LogUtil2.i(LogUtil2.tag, LogUtil2.subTag, "HttpClientController-checkTrialState  isEnterMemberOpen " + isEnterMemberOpen);
            loadingDialog.dismissDialogForLoading();
            // In pay mode, the trial-day texts are refreshed when the value is non-null, and
            // payment starts with the trial-use come-from tag.
            if (isEnterMemberOpen) {
                if (memberInfo.getFreeTrialDays() != null) {
                    trialDaysText.setText(memberInfo.getFreeTrialDays());
                    bottomButton.setText(context.getString(R.string.member_trial_now, memberInfo.getFreeTrialDays()));

                }
                wxPayController.setComefrom("come_from_trial_use");
                startToPay();
            } else {
                loadingDialog.dismissDialogForLoading();
                MembershipController membershipController = MembershipController.getInstance();
                // In trial mode, a non-null trial-day value only refreshes the texts and the
                // screen stays open. Unlike initView, an empty string is shown as it is rather
                // than as "-". A null value closes the screen in every sub-branch; the trial-user
                // and expire checks only change what is logged.
                if (memberInfo.getFreeTrialDays() != null) {
                    LogUtil2.i(LogUtil2.tag, LogUtil2.subTag, "HttpClientController-checkTrialState getFreeTrialDays  ");

                    trialDaysText.setText(memberInfo.getFreeTrialDays());
                    bottomButton.setText(context.getString(R.string.member_trial_now, memberInfo.getFreeTrialDays()));
                } else {
                    if (membershipController.isTrialUsers()) {
                        LogUtil2.i(LogUtil2.tag, LogUtil2.subTag, "HttpClientController-checkTrialState isTrialUsers  " + membershipController.isExpireDate());
                        if (membershipController.isExpireDate()) {
                            finish();
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }
                }

            }
            // Both flags are cleared after every completed check, so the next click starts a fresh
            // chain.
            isEnterMemberOpen = false;
            isTrialRequested = false;
        }
    }
}
