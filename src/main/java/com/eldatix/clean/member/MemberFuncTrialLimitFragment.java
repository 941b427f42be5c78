/*
 * Shows a horizontal row of membership price packages and a purchase button, and drives a WeChat
 * payment for the selected package. Placeholder packages fill the shared list until
 * MemberPackageLoader delivers the real list to PackageListCallback, which refills it and redraws.
 * A button click passes the selected package to the WxPayController singleton. Payment outcomes
 * come back through WxPayListener (registered with WxPayCallbacks) and through EventBus events,
 * and each outcome can end at payFinishListener. initView registers every listener and EventBus,
 * and onDestroy removes them.
 */
package com.eldatix.clean.member;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.CleanVipPaySuccessByDialogEvent;
import com.eldatix.clean.entity.WxUserInfo;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.member.bean.MemPackageBean;
import com.eldatix.clean.member.bean.MemberInfo;
import com.eldatix.clean.member.bean.MemberInfoWrapperBean;
import com.eldatix.toutiao.R;

import app.clean.member.MemberPackageLoader;
import app.clean.member.MembershipController;
import app.member.pricing.DayPriceUtil;
import app.member.wxpay.WxPayCallback;
import app.member.wxpay.WxPayCallbacks;
import app.member.wxpay.WxPayController;
import app.stats.StatsAgent;
import app.util.BroadcastActions;
import app.util.CleanConfigKeys;
import app.util.LogUtil2;
import app.util.PrefsUtil2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能限制申请下，获取会员资格页面
 */
public class MemberFuncTrialLimitFragment extends BaseFragment implements View.OnClickListener {

    public RecyclerView packageRecyclerView;
    public TextView openingButton;
    /**
     * 本地没有微信用户信息时为 true
     */
    public boolean userInfoMissing;

    /**
     * The adapter is built over this same list, so later loads refill it in place rather than
     * replacing it.
     */
    public List<MemPackageBean> packageList = new ArrayList<>();
    public MemberPackageAdapter packageAdapter;

    /**
     * This is the only receiver of pay completion. It is notified from onWxPaySuccess, from
     * onWxPayViewChanged when a valid non-trial membership already exists, and from the dialog pay
     * event.
     */
    public VipPaySuccessListener payFinishListener;

    public MemberPackageLoader packageListManager;
    public PackageListCallback packageListListener;
    public boolean packageListLoaded = false;
    public WxPayController wxPayManager;
    public WxPayCallback wxPayListener;
    public WxPayCallbacks vipManager;
    public WxPayListener vipListener;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_clean_func_trial_limit;
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void initData() {
        // The placeholder cards are all marked invalid, so the adapter shows "--" prices. A button
        // click then re-requests the list instead of paying. The order is type 0, 2, 1, which the
        // adapter draws as 1, 12 and 3 months.
        MemPackageBean bean1 = new MemPackageBean();
        bean1.setDiscount(12);
        bean1.setPrice(6);
        bean1.setOriginalPrice(20);
        bean1.setPackageType(0);
        bean1.setValid(false);
        packageList.add(bean1);
        MemPackageBean bean2 = new MemPackageBean();
        bean2.setDiscount(50);
        bean2.setPrice(30);
        bean2.setOriginalPrice(40);
        // With defaultSelected set to 1, the adapter constructor starts on this entry (index 1) if
        // the list is already filled when the adapter is built.
        bean2.setDefaultSelected(1);
        bean2.setPackageType(2);
        bean2.setValid(false);
        packageList.add(bean2);
        MemPackageBean bean3 = new MemPackageBean();
        bean3.setDiscount(20);
        bean3.setPrice(16);
        bean3.setOriginalPrice(20);
        bean3.setPackageType(1);
        bean3.setValid(false);
        packageList.add(bean3);
    }

    @Override
    public void initView() {
        // Registration here is paired with unregister in onDestroy. EventBus delivers to the two
        // onEventMainThread methods on the main thread.
        EventBus.getDefault().register(this);
        StatsAgent.onEvent(StatsAgent.functionLimitedShow);
        packageRecyclerView = (RecyclerView) obtainView(R.id.rv_price_pkgs);
        packageRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        // Both listeners are attached to shared singletons and must be removed in onDestroy so
        // that a dead fragment is never called back.
        wxPayManager = WxPayController.getInstance();
        wxPayListener = new WxPayCallback(getContext());
        wxPayManager.addListener(wxPayListener);

        vipManager = WxPayCallbacks.getInstance();
        vipListener = new WxPayListener();
        vipManager.addListener(vipListener);

        // Without a network, the initial project 3 operation is skipped. In this class it runs
        // again only on the sign-out event.
        if (NetWorkUtils.hasNetwork(getContext())) {
            wxPayManager.setProject(3);
            wxPayManager.wxPayOperations();
        }

        // This is read once, and userInfoMissing is never cleared afterwards. onWxPayViewChanged
        // therefore keeps its order retry path for the whole life of the fragment.
        WxUserInfo userInfo = PrefsUtil2.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);
        if (userInfo == null) {
            userInfoMissing = true;
        }

        packageAdapter = new MemberPackageAdapter(R.layout.item_member_packages_small, packageList);
        packageAdapter.bindToRecyclerView(packageRecyclerView);

        openingButton = (TextView) obtainView(R.id.member_opening);
        openingButton.setOnClickListener(this);

        packageListManager = new MemberPackageLoader();
        packageListListener = new PackageListCallback();
        packageListManager.addListener(packageListListener);
        // This requests the real package list. The result arrives in PackageListCallback, which
        // replaces the placeholders.
        packageListManager.getWxPackageList();

        packageAdapter.setOnPricePackageSelectedListener(new MemberPackageAdapter.PricePackageSelectedListener() {
            @Override
            public void onPriceSelected(MemPackageBean item) {
                updateOpeningText();
            }
        });

        // convert sizes cards from the RecyclerView width, which is 0 before the first layout. One
        // redraw after layout fixes the widths. For example, 1080 px at density 3 gives (1080 -
        // 4*12 - 2*48) / 3 = 312 px per card.
        packageRecyclerView.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        packageAdapter.notifyDataSetChanged();

                        //只需加载一次,所以加载后请清除绑定的监听
                        packageRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.member_opening) {
            MemPackageBean item = packageAdapter.getSelectedPricePackage();
            // A null or invalid selection means there is no usable list yet (for example, still
            // the placeholders). The list is requested again and the click ends without paying.
            // Each exit path calls trackViewOnClick exactly once.
            if (item == null) {
                if (CleanConfigKeys.isDebug) {
                    ToastUitl.show("没有获取到有用的套餐数据,重新请求", Toast.LENGTH_SHORT);
                }
                packageListManager.getWxPackageList();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            } else if (!item.isValid()) {
                if (CleanConfigKeys.isDebug) {
                    ToastUitl.show("套餐数据不可用,重新请求", Toast.LENGTH_SHORT);
                }
                packageListManager.getWxPackageList();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (NetWorkUtils.hasNetwork(getContext())) {
                WxUserInfo wxUserInfo = PrefsUtil2.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);
                MemberInfo memberInfo = PrefsUtil2.getInstance().getObject("member_system_info", MemberInfo.class);
                // Package types 2, 0 and 1 send the year, month and quarter click events. Any
                // other type sends none.
                if (item.getPackageType() == 2) {
                    StatsAgent.onEvent(StatsAgent.functionLimitedYearClick);
                } else if (item.getPackageType() == 0) {
                    StatsAgent.onEvent(StatsAgent.functionLimitedMonthClick);
                } else if (item.getPackageType() == 1) {
                    StatsAgent.onEvent(StatsAgent.functionLimitedQuarterClick);
                }
                LogUtil2.info(LogUtil2.TAG, LogUtil2.SUB_TAG, "MembershipSystemController postMemBuyVip  enter start");
                // Order details are set only when stored WeChat user info and member info both
                // exist. The state check and wxPayOperations run in either case.
                if (wxUserInfo != null && memberInfo != null && item != null) {
                    wxPayManager.setBuildOrderState(true);
                    wxPayManager.setComefrom("come_from_trial_limit");
                    wxPayManager.setMemPackageBean(item);
                }
                wxPayManager.checkWxPayState(getContext());
                wxPayManager.wxPayOperations();
            } else {
                ToastUitl.show(getResources().getString(R.string.fresh_no_net), Toast.LENGTH_SHORT);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The managers are created in initView, so each removal is guarded against null.
        if (packageListManager != null) {
            packageListManager.removeListener(packageListListener);
        }
        if (wxPayManager != null) {
            wxPayManager.removeListener(wxPayListener);
        }
        if (vipManager != null) {
            vipManager.removeListener(vipListener);
        }
    }

    public void onEventMainThread(CleanEventBusEntity event) {
        // On pay success, the result intent is handed over and order checking is switched on
        // before the state check and operation run.
        if (BroadcastActions.wxPaySuccess.equals(event.getKey())) {
            LogUtil2.info(LogUtil2.TAG, LogUtil2.SUB_TAG, "WxPayAllListener onEventMainThread  ");
            wxPayManager.setIntentQueryPay(event.getIntent());
            wxPayManager.setCheckOrderState(true);
            wxPayManager.checkWxPayState(getContext());
            wxPayManager.wxPayOperations();
        } else if ("clean_wx_login_signout".equals(event.getKey())) {
            LogUtil2.info(LogUtil2.TAG, LogUtil2.SUB_TAG, "WxPayAllListener onEventMainThread  ");
            // After sign-out, the same project 3 operation that initView starts is run again.
            wxPayManager.setProject(3);
            wxPayManager.wxPayOperations();
        } else if ("connet_state_change".equals(event.getKey())) {
            updateOpeningText();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws so that the cards pick up any selection or width change made while paused.
        packageAdapter.notifyDataSetChanged();
    }


    /**
     * 支付成功的监听事件
     */
    public interface VipPaySuccessListener {
        /**
         * 支付成功回调
         */
        void onPayFinish();
    }

    /**
     * =============================套餐列表回调监听器==========================================
     */

    /**
     * 套餐列表 回调接口
     */
    public class PackageListCallback implements MemberPackageLoader.PackageCallback {

        @Override
        public void callSuccess(List<MemPackageBean> packageList) {
            // The parameter shadows the field, so the outer class is named explicitly. The adapter
            // keeps its selectedIndex, so the same position is read from the new list.
            packageListLoaded = true;
            MemberFuncTrialLimitFragment.this.packageList.clear();
            MemberFuncTrialLimitFragment.this.packageList.addAll(packageList);
            packageAdapter.notifyDataSetChanged();
            updateOpeningText();
        }

        @Override
        public void callFail() {
            LogUtil2.info(LogUtil2.TAG, LogUtil2.SUB_TAG, "PackagePriceListener callFail  ");
        }
    }

    /**
     * 微信支付状态监听器
     */
    public class WxPayListener implements WxPayCallbacks.WxPayCallback {

        @Override
        public void onWxPaySuccess() {
            // This forwards to the fragment's finish listener; nothing happens if none is set.
            if (payFinishListener != null) {
                payFinishListener.onPayFinish();
            }
        }

        @Override
        public void onWxPayFail() {
        }

        @Override
        public void onWxPayPackageSuccess(MemberInfoWrapperBean packageList) {
            LogUtil2.info(LogUtil2.TAG, LogUtil2.SUB_TAG, "WxPayAllListener onWxPayPackageChanged enter");
        }

        @Override
        public void onWxPayPackageFail() {
        }

        @Override
        public void onWxPayViewChanged(int viewState) {
            // This acts only while the fragment is resumed and visible, so hidden instances ignore
            // view changes.
            if (isResumed() && getUserVisibleHint()) {
                LogUtil2.info(LogUtil2.TAG, LogUtil2.SUB_TAG, "WxPayAllListener onWxPayViewChanged enter");
                MembershipController membershipController = MembershipController.getInstance();
                // Refreshes the controller state before isTrialUsers and isMemberShip are read
                // below.
                membershipController.checkMemberSystemState();
                if (1 == viewState) {
                    // This branch runs only for view state 1 when no WeChat user info existed at
                    // initView, that is, after a login started from this screen.
                    if (userInfoMissing) {
                        // A paid, non-trial membership already exists, so the user is told it is
                        // valid and the flow finishes without ordering.
                        if (!membershipController.isTrialUsers() && membershipController.isMemberShip()) {
                            LogUtil2.info(LogUtil2.TAG, LogUtil2.SUB_TAG, "WxPayAllListener onWxPayPackageChanged membership_valid ");
                            Toast.makeText(CleanAppApplication.getInstance(),
                                    getString(R.string.membership_valid),
                                    Toast.LENGTH_LONG).show();

                            if (payFinishListener != null) {
                                payFinishListener.onPayFinish();
                            }
                        } else {
                            LogUtil2.info(LogUtil2.TAG, LogUtil2.SUB_TAG, "WxPayAllListener onWxPayPackageChanged membership_valid ");
                            if (NetWorkUtils.hasNetwork(getContext())) {
                                WxUserInfo wxUserInfo = PrefsUtil2.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);
                                MemberInfo memberInfo = PrefsUtil2.getInstance().getObject("member_system_info", MemberInfo.class);
                                MemPackageBean item = packageAdapter.getSelectedPricePackage();
                                LogUtil2.info(LogUtil2.TAG, LogUtil2.SUB_TAG, "WxPayAllListener postMemBuyVip  enter start" + (wxUserInfo != null) + "-- " + (memberInfo != null));
                                // This repeats onClick's order setup, but the state check and
                                // operation run only when all three values are present.
                                if (wxUserInfo != null && memberInfo != null && item != null) {
                                    wxPayManager.setBuildOrderState(true);
                                    wxPayManager.setComefrom("come_from_trial_limit");
                                    wxPayManager.setMemPackageBean(item);
                                    wxPayManager.checkWxPayState(getContext());
                                    wxPayManager.wxPayOperations();
                                }
                            } else {
                                ToastUitl.show(getString(R.string.fresh_no_net), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Called on selection change, after a list load, and on connection state change. Without a
     * valid selection, the button shows only the base title.
     */
    private void updateOpeningText() {
        MemPackageBean item = packageAdapter.getSelectedPricePackage();
        if (item == null || !item.isValid()) {
            openingButton.setText(getResources().getString(R.string.member_opening_entrance_title));
            return;
        }
        // The base title gets a per-day price suffix taken from DayPriceUtil for the selected
        // package.
        String dayPrice = DayPriceUtil.getDayPrice(item);
        openingButton.setText(getResources().getString(R.string.member_opening_entrance_title) + " 仅" + dayPrice + "元/天");
    }

    /**
     * A single slot; a later call replaces the earlier listener.
     */
    public void setVipPaySuccessListener(VipPaySuccessListener payFinishListener) {
        this.payFinishListener = payFinishListener;
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * A pay success reported by a dialog finishes the flow the same way as onWxPaySuccess.
     */
    public void onEventMainThread(CleanVipPaySuccessByDialogEvent event) {
        if (payFinishListener != null) {
            payFinishListener.onPayFinish();
        }
    }
}
