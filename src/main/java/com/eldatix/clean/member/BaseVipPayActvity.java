/*
 * Runs a membership purchase screen: it shows price packages in a horizontal list, loads live
 * packages through MemberPackageLoader, and drives a WeChat pay flow through the shared
 * WxPayController. onCreate registers this activity with EventBus and adds listeners to the
 * package loader, the pay controller and the WxPayCallbacks hub; onDestroy removes them.
 * Subclasses supply the item layout and redraw their pay button in updatePayBtn, which runs after
 * a package is selected, after new package data arrives and after a connectivity event. Pay
 * outcomes arrive through WxPayCallbackListener and EventBus events, and several of them close the
 * screen.
 */
package com.eldatix.clean.member;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.CleanVipPaySuccessByDialogEvent;
import com.eldatix.clean.entity.WxUserInfo;
import com.eldatix.clean.member.bean.MemPackageBean;
import com.eldatix.clean.member.bean.MemberInfo;
import com.eldatix.clean.member.bean.MemberInfoWrapperBean;
import com.eldatix.toutiao.R;

import app.util.BroadcastActions;
import app.util.CleanConfigKeys;
import app.util.LogUtil2;
import app.util.PrefsUtil2;
import app.clean.member.MemberPackageLoader;
import app.clean.member.MembershipController;
import app.member.wxpay.WxPayCallback;
import app.member.wxpay.WxPayCallbacks;
import app.member.wxpay.WxPayController;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseVipPayActvity extends BaseFragmentActivity {
    public RecyclerView recyclerView;
    public MemberPackageAdapter packageAdapter;


    public MemberPackageLoader packageLoader;
    public PackagePriceListener priceListener;
    /**
     * This is the same list instance handed to the adapter in initPriceRecycler, so callSuccess
     * changes its contents in place rather than replacing it.
     */
    public List<MemPackageBean> packageList = new ArrayList<>();

    /**
     * Called after a package is selected, after callSuccess loads packages, and on a connectivity
     * change event, so it must handle an empty or not-yet-valid package list.
     */
    public abstract void updatePayBtn();


    /**
     * Layout resource for each price item, passed to the MemberPackageAdapter constructor.
     */
    public abstract int getPriceItemLayoutId();

    /**
     * Needs the content view already set for findViewById, and packageLoader already created by
     * onCreate; calling it twice would append the three local packages again.
     */
    public void initPriceRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_price_pkgs);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        packageAdapter = new MemberPackageAdapter(getPriceItemLayoutId(), packageList);
        packageAdapter.bindToRecyclerView(recyclerView);

        packageAdapter.setOnPricePackageSelectedListener(new MemberPackageAdapter.PricePackageSelectedListener() {
            @Override
            public void onPriceSelected(MemPackageBean memPackageBean) {
                updatePayBtn();
            }
        });

        // Three local packages are added, all flagged invalid, so they can be displayed but
        // startToPay returns early on any of them until callSuccess replaces the list with loader
        // data.
        MemPackageBean packageBean = new MemPackageBean();
        packageBean.setDiscount(12);
        packageBean.setPrice(6);
        packageBean.setOriginalPrice(20);
        packageBean.setPackageType(0);
        packageBean.setValid(false);
        packageList.add(packageBean);

        packageBean = new MemPackageBean();
        packageBean.setDiscount(50);
        packageBean.setPrice(30); //默认价格
        packageBean.setOriginalPrice(40);
        packageBean.setDefaultSelected(1);
        packageBean.setPackageType(2);
        packageBean.setValid(false);
        packageList.add(packageBean);

        packageBean = new MemPackageBean();
        packageBean.setDiscount(20);
        packageBean.setPrice(16);
        packageBean.setOriginalPrice(20);
        packageBean.setPackageType(1);
        packageBean.setValid(false);
        packageList.add(packageBean);
        // One-shot layout hook: after the first global layout pass it refreshes the adapter and
        // then unregisters itself, so it does not fire on every later layout.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        packageAdapter.notifyDataSetChanged();
                        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

        // Results come back through priceListener, whose callSuccess swaps in the loaded packages
        // and refreshes the pay button.
        packageLoader.getWxPackageList();
    }


    public WxPayCallbacks wxPayCallbacks;
    public WxPayController wxPayController;
    public WxPayCallback wxPayCallback;
    public WxPayCallbackListener payCallbackListener;

    /**
     * All setup here runs before super.onCreate, so packageLoader and the pay listeners already
     * exist when a subclass's onCreate calls initPriceRecycler.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        packageLoader = new MemberPackageLoader();
        priceListener = new PackagePriceListener();
        packageLoader.addListener(priceListener);
        wxPayController = WxPayController.getInstance();
        wxPayCallback = new WxPayCallback(this);
        wxPayController.addListener(wxPayCallback);

        wxPayCallbacks = WxPayCallbacks.getInstance();
        payCallbackListener = new WxPayCallbackListener();
        wxPayCallbacks.addListener(payCallbackListener);


        //当本地数据不存在时, 此时需要先登录操作,
        WxUserInfo wxUserInfo = PrefsUtil2.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);

        // With no saved WeChat user, pendingVipCheck lets a later onWxPayViewChanged(1) continue
        // into the membership check and order placement.
        if (wxUserInfo == null) {
            pendingVipCheck = true;
        }

        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        // Each listener is removed under a null guard so the loader, the singleton controller and
        // the callback hub stop calling back into this destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (wxPayController != null)
            wxPayController.removeListener(wxPayCallback);

        if (packageLoader != null)
            packageLoader.removeListener(priceListener);

        if (wxPayCallbacks != null)
            wxPayCallbacks.removeListener(payCallbackListener);
    }


    /**
     * Dispatches on the event key: pay success hands the result intent to the controller, turns on
     * order checking and runs the pay operations; sign-out sets project 3 and runs them; a
     * connectivity change reloads packages and refreshes the pay button.
     */
    public void onEventMainThread(CleanEventBusEntity entity) {
        if (BroadcastActions.wxPaySuccess.equals(entity.getKey())) {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG,  "WxPayAllListener onEventMainThread  ");
            wxPayController.setIntentQueryPay(entity.getIntent());
            wxPayController.setCheckOrderState(true);
            wxPayController.checkWxPayState(this);
            wxPayController.wxPayOperations();
        } else if ("clean_wx_login_signout".equals(entity.getKey())) {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "WxPayAllListener onEventMainThread  ");
            wxPayController.setProject(3);
            wxPayController.wxPayOperations();
        } else if ("connet_state_change".equals(entity.getKey())) {
            packageLoader.getWxPackageList();
            updatePayBtn();
        }
    }


    /**
     * Set only in onCreate, when no WeChat user was saved; it gates the view-1 branch of
     * onWxPayViewChanged.
     */
    public boolean pendingVipCheck;
    /**
     * True between onResume and onStop, not onPause, so a paused but visible screen still reacts
     * to pay view changes.
     */
    public boolean resumed = false;

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the fade transition to every close, including those triggered by the pay
        // callbacks and EventBus events.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }

    /**
     * Guards run in order: a selected package, a valid package, then network; the first two only
     * show a toast in debug mode, and each failing guard returns before any controller call.
     */
    public void startToPay() {
        MemPackageBean pricePackage = packageAdapter.getSelectedPricePackage();
        if (pricePackage == null) {
            if (CleanConfigKeys.debugMode) {
                ToastUitl.show("\u6ca1\u6709\u83b7\u53d6\u5230\u6709\u7528\u7684\u5957\u9910\u6570\u636e,\u91cd\u65b0\u8bf7\u6c42", Toast.LENGTH_SHORT);
            }
            return;
        }


        if (!pricePackage.isValid()) {
            if (CleanConfigKeys.debugMode) {
                ToastUitl.show("\u5957\u9910\u6570\u636e\u4e0d\u53ef\u7528,\u91cd\u65b0\u8bf7\u6c42", Toast.LENGTH_SHORT);
            }

            return;
        }

        if (!NetWorkUtils.hasNetwork(this)) {
            ToastUitl.show(getResources().getString(R.string.fresh_no_net), Toast.LENGTH_SHORT);
            return;
        }

        //下单过程
        WxUserInfo wxUserInfo = PrefsUtil2.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);
        MemberInfo memberInfo = PrefsUtil2.getInstance().getObject("member_system_info", MemberInfo.class);
        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "MembershipSystemController postMemBuyVip  enter start");
        MemPackageBean memPackageBean = packageAdapter.getSelectedPricePackage();

        // Only when the saved user, the member info and a selection are all present does the
        // controller get the build-order flag and the package; checkWxPayState and wxPayOperations
        // run in either case.
        if (wxUserInfo == null || memberInfo == null || memPackageBean == null) {


        } else {
            wxPayController.setBuildOrderState(true);
            wxPayController.setMemPackageBean(memPackageBean);
        }
        wxPayController.checkWxPayState(this);
        wxPayController.wxPayOperations();


    }



    /*-------------------- WeiXin pay logic ---------------------*/


    public class WxPayCallbackListener implements WxPayCallbacks.WxPayCallback {
        @Override
        public void onWxPayFail() {
            // A failed payment closes the screen only when the user is both a trial user and a
            // member.
            if (MembershipController.getInstance().isTrialUsers() && MembershipController.getInstance().isMemberShip()) {
                finish();
            }
        }

        @Override
        public void onWxPayPackageFail() {

        }

        @Override
        public void onWxPayPackageSuccess(MemberInfoWrapperBean memberInfoWrapperBean) {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "WxPayAllListener onWxPayPackageChanged enter");
        }

        @Override
        public void onWxPaySuccess() {
            // Successful payment always closes the screen, with the fade transition from finish.
            finish();
        }

        @Override
        public void onWxPayViewChanged(int view) {
            // Ignores view changes unless the screen is resumed, and refreshes membership state
            // before reading it below.
            if (resumed == false) return ;
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "WxPayAllListener onWxPayViewChanged enter");
            MembershipController controller = MembershipController.getInstance();
            controller.checkMemberSystemState();
            // Only view 1 is handled, and only when pendingVipCheck is set; a non-trial member
            // gets a toast and the screen closes, otherwise an order is placed.
            if (1 == view) {
                if (pendingVipCheck == false) return;
                if (controller.isTrialUsers() == false && controller.isMemberShip()) {
                    LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "WxPayAllListener onWxPayPackageChanged membership_valid ");
                    Toast.makeText(CleanAppApplication.getInstance(), BaseVipPayActvity.this.getString(R.string.membership_valid), Toast.LENGTH_LONG).show();
                    finish();
                } else {


                    LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "WxPayAllListener onWxPayPackageChanged membership_valid ");

                    // Mirrors startToPay, except here the controller is only called when the user,
                    // member info and selected package are all present.
                    if (NetWorkUtils.hasNetwork(BaseVipPayActvity.this)) {
                        //下单过程
                        WxUserInfo wxUserInfo = PrefsUtil2.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);
                        MemberInfo memberInfo = PrefsUtil2.getInstance().getObject("member_system_info", MemberInfo.class);

                        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "WxPayAllListener postMemBuyVip  enter start" + (wxUserInfo != null) + "-- " + (memberInfo != null));

                        MemPackageBean memPackageBean = packageAdapter.getSelectedPricePackage();

                        if (wxUserInfo != null && memberInfo != null && memPackageBean != null) {

                            wxPayController.setBuildOrderState(true);
                            wxPayController.setMemPackageBean(memPackageBean);
                            wxPayController.checkWxPayState(BaseVipPayActvity.this);
                            wxPayController.wxPayOperations();
                        }


                    } else {
                        ToastUitl.show(getResources().getString(R.string.fresh_no_net), Toast.LENGTH_SHORT);
                    }


                }
            }
        }
    }


    public class PackagePriceListener implements MemberPackageLoader.PackageCallback {
        @Override
        public void callFail() {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "PackagePriceListener callFail  ");
        }

        @Override
        public void callSuccess(List<MemPackageBean> memPackageBeances) {
            // clear plus addAll keeps the adapter's list instance, then the adapter and pay button
            // are refreshed from the loaded data.
            packageList.clear();
            packageList.addAll(memPackageBeances);
            packageAdapter.notifyDataSetChanged();
            updatePayBtn();
        }
    }

    /**
     * A successful payment made from a dialog closes this screen as well.
     */
    public void onEventMainThread(CleanVipPaySuccessByDialogEvent event){
        finish();
    }
}
