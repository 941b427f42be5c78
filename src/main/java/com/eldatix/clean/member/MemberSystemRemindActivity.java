/*
 * Shows a membership reminder screen with a package price list and a pay button, built on
 * BaseVipPayActvity. initView reads the stored MemberInfo and picks one of three states from
 * MembershipController: the remind-seven state, a trial user, or any other member. Each state sets
 * its own title, show event, click event name and openingTitle. updatePayBtn later joins
 * openingTitle with the selected package's per-day price to label the confirm button, so initView
 * must run before that label is built. The confirm click logs an event for the state and the
 * package type, then hands off to startToPay; cancel and the back key both go through
 * onBackPressed.
 */
package com.eldatix.clean.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.eldatix.clean.member.bean.MemPackageBean;
import com.eldatix.clean.member.bean.MemberInfo;
import com.eldatix.toutiao.R;

import app.stats.UmengAgent;
import app.util.AppUtil;
import app.util.LogUtil2;
import app.util.PrefsUtil2;
import app.clean.member.MembershipController;
import app.member.pricing.DayPriceUtil;

import java.lang.ref.WeakReference;

public class MemberSystemRemindActivity extends BaseVipPayActvity implements View.OnClickListener {

    public Context context;
    /**
     * Created in onCreate; its handleMessage only forwards through dispatchMessage to
     * doHandlerMsg.
     */
    public RemindHandler remindHandler;
    public final int DEFAULT_VALUE = 1;
    public View cancelButton;
    public TextView confirmButton;
    /**
     * Prefix of the confirm button label built in updatePayBtn; it stays empty when no MemberInfo
     * is stored, so the label then begins with the space before the price.
     */
    public String openingTitle = "";
    /**
     * Click event name chosen by initView for the current state; it is set only when MemberInfo is
     * stored.
     */
    public String eventName;

    private void doHandlerMsg(Message msg) {
        switch (msg.what) {

        }
    }

    /**
     * setFlags replaces any flags already on the intent, leaving only FLAG_ACTIVITY_NO_ANIMATION
     * so the screen opens without a transition.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MemberSystemRemindActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(starter);
    }

    @Override
    public void initView() {
        cancelButton = findViewById(R.id.member_remind_cancel);
        confirmButton = findViewById(R.id.member_remind_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        TextView titleView = findViewById(R.id.member_remind_title);
        // Together with network access, memberSystemMode decides whether the title shows a day
        // count from MemberInfo or a date formatted locally from the stored expire date.
        boolean memberSystemMode = PrefsUtil2.getInstance().getBoolean("member_system_mode", false);
        LogUtil2.i(LogUtil2.tag, LogUtil2.subTag, "MembershipSystemController initView memberSystemMode " + memberSystemMode);
        MemberInfo memberInfo = PrefsUtil2.getInstance().getObject("member_system_info", MemberInfo.class);
        // Without stored MemberInfo, the title text, event names and openingTitle are all left
        // unchanged.
        if (memberInfo != null) {
            String titleStr;
            String desc;
            if (MembershipController.getInstance().isMemberRemindSeven()) {
                String date;
                // When online with member system mode on, the remaining day count gets the 天
                // suffix, e.g. 5 becomes "5天"; otherwise the expire date goes through
                // AppUtil.memberExpireDateLow.
                if (NetWorkUtils.hasNetwork(context) && memberSystemMode == true) {
                    date = memberInfo.getVipRemainDays() + "天";
                } else {
                    date = AppUtil.memberExpireDateLow(memberInfo.getExpireDate());

                }
                titleStr = context.getString(R.string.member_remind_seven_title, date);
                desc = context.getString(R.string.member_remind_trial_desc);
                UmengAgent.onEvent(UmengAgent.memberPrepareLostShow);
                eventName = UmengAgent.memberPrepareLostClick;
                openingTitle = getResources().getString(R.string.member_opening_entrance_title3);
            } else if (MembershipController.getInstance().isTrialUsers()) {
                titleStr = context.getString(R.string.member_remind_trial_title);
                desc = context.getString(R.string.member_remind_trial_desc);
                // Trial users get the plain opening title on the button at once; updatePayBtn
                // replaces it once a valid package is selected.
                confirmButton.setText(R.string.member_opening_entrance_title);
                UmengAgent.onEvent(UmengAgent.memberTestLostOpeningPopupShow);
                eventName = UmengAgent.memberTestLostOpeningPopupClick;
                openingTitle = getResources().getString(R.string.member_opening_entrance_title);
            } else {
                String date;
                // The choice matches the remind-seven branch, except that online it shows the
                // count of days since expiry and offline it uses AppUtil.memberExpireDate instead
                // of the Low variant.
                if (NetWorkUtils.hasNetwork(context) && memberSystemMode == true) {
                    date=memberInfo.getExpiredDays()+"天";
                } else {
                    date = AppUtil.memberExpireDate(memberInfo.getExpireDate());
                }
                titleStr = context.getString(R.string.member_remind_invalid_title, date);
                desc = context.getString(R.string.member_remind_trial_desc);
                UmengAgent.onEvent(UmengAgent.memberLostOpeningPopupShow);
                eventName = UmengAgent.memberLostOpeningPopupClick;
                openingTitle = getResources().getString(R.string.member_opening_entrance_title3);
            }
            titleView.setText(titleStr);
        }

    }

    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setCommonStatueBar(true);
        super.setStatusBarColor(R.color.transparanet);
        // context is assigned before super.onCreate because initView reads it through
        // context.getString and NetWorkUtils.hasNetwork; it must stay ahead of any point where
        // initView can run.
        context = MemberSystemRemindActivity.this;
        super.onCreate(savedInstanceState);
        remindHandler = new RemindHandler(this);
        initPriceRecycler();
    }

    @Override
    public int getContentViewId() {
        return R.layout.member_remind_dialog;
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // The back key is consumed and routed to onBackPressed, the same path as the cancel
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Holds the activity through a WeakReference; handleMessage forwards a message only while that
     * reference still resolves to an activity.
     */
    public class RemindHandler extends Handler {

        public WeakReference<MemberSystemRemindActivity> activityRef;

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                MemberSystemRemindActivity.dispatchMessage(activityRef.get(), msg);
            }
        }

        public RemindHandler(MemberSystemRemindActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
    }

    private static void dispatchMessage(MemberSystemRemindActivity activity, Message msg) {
        activity.doHandlerMsg(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.member_remind_cancel:
                onBackPressed();
                break;
            case R.id.member_remind_confirm:
                // The come-from tag is set on the pay controller before the selected package is
                // read and startToPay runs.
                wxPayController.setComefrom("come_from_expire");
                MemPackageBean selectedPricePackage = packageAdapter.getSelectedPricePackage();
                MemberInfo memberInfo = PrefsUtil2.getInstance().getObject("member_system_info", MemberInfo.class);
                // Click events are sent only when MemberInfo is stored; startToPay runs in either
                // case.
                if (memberInfo != null) {
                    // The state checks follow the same order as initView. Package type 2 sends the
                    // Year click event, 0 the Month one and 1 the Quarter one; any other type
                    // sends none.
                    if (MembershipController.getInstance().isMemberRemindSeven()) {
                        if (selectedPricePackage.getPackageType() == 2) {
                            UmengAgent.onEvent(UmengAgent.memberPrepareLostYearClick);
                        } else if (selectedPricePackage.getPackageType() == 0) {
                            UmengAgent.onEvent(UmengAgent.memberPrepareLostMonthClick);
                        } else if (selectedPricePackage.getPackageType() == 1) {
                            UmengAgent.onEvent(UmengAgent.memberPrepareLostQuarterClick);
                        }
                    } else if (MembershipController.getInstance().isTrialUsers()) {
                        if (selectedPricePackage.getPackageType() == 2) {
                            UmengAgent.onEvent(UmengAgent.memberTestLostYearClick);
                        } else if (selectedPricePackage.getPackageType() == 0) {
                            UmengAgent.onEvent(UmengAgent.memberTestLostMonthClick);
                        } else if (selectedPricePackage.getPackageType() == 1) {
                            UmengAgent.onEvent(UmengAgent.memberTestLostQuarterClick);
                        }
                    } else {
                        if (selectedPricePackage.getPackageType() == 2) {
                            UmengAgent.onEvent(UmengAgent.memberLostYearClick);
                        } else if (selectedPricePackage.getPackageType() == 0) {
                            UmengAgent.onEvent(UmengAgent.memberLostMonthClick);
                        } else if (selectedPricePackage.getPackageType() == 1) {
                            UmengAgent.onEvent(UmengAgent.memberLostQuarterClick);
                        }
                    }
                }
                startToPay();
                break;
        }

    }

    @Override
    public void updatePayBtn() {
        MemPackageBean selectedPricePackage = packageAdapter.getSelectedPricePackage();
        if (selectedPricePackage == null || !selectedPricePackage.isValid()) {
            return;
        }
        String dayPrice = DayPriceUtil.getDayPrice(selectedPricePackage);
        // Example: openingTitle "T" and a day price of "0.33" give "T 仅0.33元/天".
        confirmButton.setText(openingTitle + " 仅" + dayPrice + "元/天");

    }

    @Override
    public int getPriceItemLayoutId() {
        return R.layout.item_member_packages_small;
    }
}
