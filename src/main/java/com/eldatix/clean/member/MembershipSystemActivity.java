/*
 * Shows the membership screen: the user's member status in a header, a horizontal row of price
 * packages, a vertical list of member features, and an open button that starts a purchase.
 * initViewAndData fills the package row with placeholder packages and registers with EventBus and
 * with the WxPayController and WxPayCallbacks listener lists. When the device is online, it shows
 * a loading dialog and calls wxPayManager.wxPayOperations with project 3. Results come back
 * through WxPayListener, which refills packageList and calls updatePackageView and updateInfoView
 * to redraw the button, the feature list and the header. The comefrom extra is shared state across
 * the screen: it picks which analytics events fire, which package subset is loaded and whether the
 * screen closes after a successful payment. onDestroy removes every registration made in
 * initViewAndData.
 */
package com.eldatix.clean.member;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.CleanSelfUserInfo;
import com.eldatix.clean.entity.WxUserInfo;
import com.eldatix.clean.member.bean.MemPackageBean;
import com.eldatix.clean.member.bean.MemberInfo;
import com.eldatix.clean.member.bean.MemberInfoWrapperBean;
import com.eldatix.clean.member.bean.MemberSystemEntity;
import com.eldatix.clean.view.VideoLoadMoreView;
import com.eldatix.toutiao.R;

import app.stats.UmengAgent;
import app.util.LogUtil2;
import app.util.AppUtil;
import app.util.NetworkUtils;
import app.util.BroadcastActions;
import app.util.ImageHelper;
import app.util.PrefsUtil2;
import app.clean.member.MemberPackageLoader;
import app.clean.member.MembershipController;
import app.member.wxpay.WxPayCallback;
import app.member.wxpay.WxPayCallbacks;
import app.member.wxpay.WxPayController;
import app.member.pricing.DayPriceUtil;
import app.web.navigation.WebActionHandler;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A single onClick serves every view that registers this activity as its click listener; the views
 * are told apart by id.
 */
public class MembershipSystemActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One list instance is reused by funcListDefualt, funcListPic and funcListWx, which clear it
     * and refill it before handing it to functionAdapter.setNewData.
     */
    public List<MemberSystemEntity> functionList = new ArrayList<>();
    public RecyclerView functionRecycler;
    public MemberInFunctionAdapter functionAdapter;

    public final int startMode = 1;
    public TextView expireDateView;
    public TextView userNameView;
    public ImageView headIcon;
    public ImageView levelIcon;
    public TextView openingButton;
    /**
     * The controller and the callback registry are reached through getInstance. The two listeners
     * below are added to them in initViewAndData and must be removed in onDestroy.
     */
    public WxPayController wxPayManager;
    public WxPayCallbacks wxPayCallbacks;
    public WxPayCallback payListener;
    public WxPayListener wxPayViewListener;
    /**
     * Built in initViewAndData and shown only when the device is online. updatePackageView
     * dismisses it. Cancelling it with back runs CancelListener, which finishes the activity.
     */
    public Dialog loadingDialog;
    public RecyclerView priceRecycler;
    /**
     * Starts as three placeholder packages. onWxPayPackageSuccess clears and refills it in place,
     * then calls packageAdapter.notifyDataSetChanged.
     */
    public List<MemPackageBean> packageList;
    /**
     * wxUserInfo and memberInfo are reloaded from PrefsUtil2 on each updateInfoView call. The open
     * button builds an order only when both are non-null.
     */
    public WxUserInfo wxUserInfo;
    public MemberInfo memberInfo;
    public MemberPackageAdapter packageAdapter;
    /**
     * Read from the "clean_comefrom" extra and may be null. Every comparison calls equals on a
     * string literal, so a null value simply matches no branch.
     */
    public String comefrom;
    public RelativeLayout connectErrorSettingLayout;
    public RelativeLayout connectErrorRefreshLayout;
    public View mainLayout;
    public ViewStub emptyViewStub;
    public Context context;
    /**
     * Set when no "wx_userinfo_bean" object is stored at startup. With orderPending it lets
     * onWxPayViewChanged resume a purchase once login has produced user info.
     */
    public boolean userInfoMissing;
    /**
     * Set by the open button and cleared on the next view change with metric 1, so a pending
     * purchase is resumed at most once.
     */
    public boolean orderPending = false;
    public CleanSelfUserInfo selfUserInfo;
    public TextView loginTip;
    /**
     * While true, onBackPressed does nothing and the activity stays open.
     */
    public boolean backPressBlocked = false;
    public MemberHandler handler;
    public RelativeLayout userHeadLayout;
    public MembershipController memberStateManager;

    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep a destroyed
     * activity alive. It passes each message to doHandlerMsg.
     */
    public static class MemberHandler extends Handler {

        public WeakReference<MembershipSystemActivity> activityRef;

        public MemberHandler(MembershipSystemActivity activity) {
            activityRef = new WeakReference<MembershipSystemActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // get() can return null once the activity has been collected, so the message is
            // dropped in that case.
            if (activityRef != null && activityRef.get() != null) {
                MembershipSystemActivity activity = activityRef.get();
                activity.doHandlerMsg(msg);
            }
        }
    }

    private void doHandlerMsg(Message msg) {
        switch (msg.what) {


        }
    }

    /**
     * Copies the given extras onto the intent when the bundle is non-null. No
     * FLAG_ACTIVITY_NEW_TASK is added, so callers need a context that can start an activity
     * without that flag, such as an Activity.
     */
    public static void start(Context context, Bundle bundle) {
        Intent placeIntent = new Intent(context, MembershipSystemActivity.class);
        if (bundle != null) {
            placeIntent.putExtras(bundle);
        }
        context.startActivity(placeIntent);
    }

    /** The same, with only the "clean_comefrom" extra. */
    public static void start(Context context, String comeFrom) {
        Bundle bundle = new Bundle();
        bundle.putString("clean_comefrom", comeFrom);
        start(context, bundle);
    }

    /**
     * Builds the four standard feature entries and shows them in the order ad, photo, clear,
     * speed, which is resource entries 4, 3, 1 and 2. functionAdapter must already exist, so
     * initFunctionList has to run before this method.
     */
    public void funcListDefualt() {
        MemberSystemEntity memberEntity1 = new MemberSystemEntity();
        memberEntity1.setFunctionName(getString(R.string.mine_member_head_title1));
        memberEntity1.setInFunctionDesc(getString(R.string.mine_member_head_desc1));
        memberEntity1.setIconId(R.drawable.member_item_clear);

        MemberSystemEntity memberEntity2 = new MemberSystemEntity();
        memberEntity2.setFunctionName(getString(R.string.mine_member_head_title2));
        memberEntity2.setInFunctionDesc(getString(R.string.mine_member_head_desc2));
        memberEntity2.setIconId(R.drawable.member_item_speed);

        MemberSystemEntity memberEntity3 = new MemberSystemEntity();
        memberEntity3.setFunctionName(getString(R.string.mine_member_head_title3));
        memberEntity3.setInFunctionDesc(getString(R.string.mine_member_head_desc3));
        memberEntity3.setIconId(R.drawable.member_item_photo);

        MemberSystemEntity memberEntity4 = new MemberSystemEntity();
        memberEntity4.setFunctionName(getString(R.string.mine_member_head_title4));
        memberEntity4.setInFunctionDesc(getString(R.string.mine_member_head_desc4));
        memberEntity4.setIconId(R.drawable.member_item_ad);

        // Clearing first matters because the same list is reused; without it, each call would
        // append duplicates to the earlier entries.
        functionList.clear();
        functionList.add(memberEntity4);
        functionList.add(memberEntity3);
        functionList.add(memberEntity1);
        functionList.add(memberEntity2);


        functionAdapter.setNewData(functionList);
    }

    /**
     * Shows only the photo feature. updatePackageView uses it when the selected package type is
     * 11.
     */
    public void funcListPic() {

        MemberSystemEntity memberEntity3 = new MemberSystemEntity();
        memberEntity3.setFunctionName(getString(R.string.mine_member_head_title3));
        memberEntity3.setInFunctionDesc(getString(R.string.mine_member_head_desc3));
        memberEntity3.setIconId(R.drawable.member_item_photo);

        functionList.clear();
        functionList.add(memberEntity3);

        functionAdapter.setNewData(functionList);
    }

    /**
     * Shows only the wx-clean feature. updatePackageView uses it when the selected package type is
     * 10.
     */
    public void funcListWx() {

        MemberSystemEntity memberEntity3 = new MemberSystemEntity();
        memberEntity3.setFunctionName(getString(R.string.clean_wx_clean));
        memberEntity3.setInFunctionDesc(getString(R.string.mine_member_head_desc_wx));
        memberEntity3.setIconId(R.drawable.member_item_wx);

        functionList.clear();
        functionList.add(memberEntity3);

        functionAdapter.setNewData(functionList);
    }

    /**
     * Returns the layout id, and as a side effect sets a transparent status bar with dark icons.
     */
    @Override
    public int getContentViewId() {
        setCommonStatueBar(true);
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(true);

        return R.layout.activity_member_system;
    }

    /**
     * The order of steps matters here. The header views and functionAdapter are created before
     * wxPayOperations or the offline updateInfoView and updatePackageView calls, because those
     * paths write to the header views and to the feature adapter.
     */
    @Override
    public void initViewAndData() {
        context = this;
        handler = new MemberHandler(this);
        View view = findViewById(R.id.v_statusbar);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, view);
        // Registration makes onEventMainThread receive CleanEventBusEntity posts. onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        memberStateManager = MembershipController.getInstance();
        emptyViewStub = (ViewStub) findViewById(R.id.stu_emptyview);

        mainLayout = findViewById(R.id.member_main_layout);
        priceRecycler = (RecyclerView) findViewById(R.id.rv_price_pkgs);
        // Three placeholders of types 1, 0 and 2 give the row something to draw before server data
        // arrives. The first is marked as the default selection, and all three are invalid.
        packageList = new ArrayList<MemPackageBean>();
        MemPackageBean packageBean1 = new MemPackageBean();
        packageBean1.setDefaultSelected(1);
        packageBean1.setPackageType(1);
        packageBean1.setValid(false);
        packageList.add(packageBean1);

        MemPackageBean packageBean2 = new MemPackageBean();
        packageBean2.setPackageType(0);
        packageBean2.setValid(false);
        packageList.add(packageBean2);

        MemPackageBean packageBean3 = new MemPackageBean();
        packageBean3.setPackageType(2);
        packageBean3.setValid(false);
        packageList.add(packageBean3);

        packageAdapter = new MemberPackageAdapter(R.layout.item_member_packages, packageList);
        // Choosing another package recalculates the day price on the open button and switches the
        // feature list to match the package type.
        packageAdapter.setOnPricePackageSelectedListener(new MemberPackageAdapter.PricePackageSelectedListener() {
            @Override
            public void onPriceSelected(MemPackageBean bean) {
                updatePackageView();
            }
        });
        priceRecycler.setLayoutManager(new LinearLayoutManager(MembershipSystemActivity.this, LinearLayoutManager.HORIZONTAL, false));
        packageAdapter.bindToRecyclerView(priceRecycler);
        // Posting the refresh runs it after the RecyclerView has been attached and laid out.
        priceRecycler.post(new Runnable() {
            @Override
            public void run() {
                packageAdapter.notifyDataSetChanged();
            }
        });

        // The dialog can be dismissed with back but not by touching outside it. Backing out
        // therefore closes the whole screen through CancelListener.
        View view_dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_style_loading, null);
        loadingDialog = new Dialog(this, R.style.CustomProgressDialog);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(view_dialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        loadingDialog.setOnCancelListener(new CancelListener());
        // When offline, the main layout is hidden and the error stub is inflated. Its two buttons
        // then offer network settings or a retry through onClick.
        if (!NetWorkUtils.hasNetwork(context)) {
            mainLayout.setVisibility(View.GONE);
            if (emptyViewStub != null) {
                emptyViewStub.inflate();
                connectErrorSettingLayout = findViewById(R.id.bt_connect_error_setting);
                connectErrorRefreshLayout = findViewById(R.id.bt_connect_error_refresh);
            }
            connectErrorSettingLayout.setOnClickListener(this);
            connectErrorRefreshLayout.setOnClickListener(this);

        } else {
            // When online, the dialog stays up until updatePackageView runs from a package success
            // or failure callback.
            loadingDialog.show();
        }

        TextView xieyi = (TextView) findViewById(R.id.member_xieyi);
        xieyi.setOnClickListener(this);


        // comefrom must be read before reportOpenShow, which chooses its event from it.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                comefrom = bundle.getString("clean_comefrom");
            }
            reportOpenShow();
        }

        userHeadLayout = findViewById(R.id.member_head_layout_user);

        userHeadLayout.setOnClickListener(this);
        userNameView = (TextView) findViewById(R.id.member_head_user);
        levelIcon = (ImageView) findViewById(R.id.member_user_level);
        expireDateView = (TextView) findViewById(R.id.member_expire_date);
        headIcon = (ImageView) findViewById(R.id.member_head_icon);
        loginTip = (TextView) findViewById(R.id.tv_member_login);

        LogUtil2.i(LogUtil2.TAG, LogUtil2.DEV_TAG, "MembershipSystemController initViewAndData ");

        openingButton = (TextView) findViewById(R.id.member_opening);
        openingButton.setOnClickListener(this);

        findViewById(R.id.rl_back).setOnClickListener(this);
        initFunctionList();
        // payListener gets the activity and is registered with the controller. onResume calls its
        // checkOrderByHome.
        wxPayManager = WxPayController.getInstance();
        payListener = new WxPayCallback(this);
        wxPayManager.addListener(payListener);

        wxPayCallbacks = WxPayCallbacks.getInstance();
        wxPayViewListener = new WxPayListener();
        wxPayCallbacks.addListener(wxPayViewListener);

        // When online, project 3 is set and the controller runs its operations, and the results
        // arrive via WxPayListener. When offline, the header and button are drawn straight from
        // cached preferences.
        if (NetWorkUtils.hasNetwork(this)) {
            wxPayManager.setProject(3);
            wxPayManager.wxPayOperations();
        } else {
            updateInfoView();
            updatePackageView();
        }
        // This local variable shadows the field. Only userInfoMissing is set here, and the field
        // is filled later by updateInfoView.
        WxUserInfo wxUserInfo = PrefsUtil2.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);
        if (wxUserInfo == null) {
            userInfoMissing = true;
        }
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // Back is ignored while backPressBlocked is true; otherwise normal back handling applies.
        if (!backPressBlocked) {
            super.onBackPressed();
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.bt_connect_error_refresh:
                LogUtil2.i(LogUtil2.TAG, LogUtil2.DEV_TAG, "MembershipSystemController refresh start");
                // The retry reloads only when a network is present. It shows the main layout,
                // hides the inflated error layout through the stub, drops the stub reference and
                // repeats the project 3 load. Otherwise it shows a no-network toast.
                if (NetWorkUtils.hasNetwork(context)) {
                    loadingDialog.show();
                    mainLayout.setVisibility(View.VISIBLE);
                    emptyViewStub.setVisibility(View.GONE);
                    emptyViewStub = null;
                    wxPayManager.setProject(3);
                    wxPayManager.wxPayOperations();
                } else {

                    ToastUitl.show(getResources().getString(R.string.fresh_no_net), Toast.LENGTH_SHORT);
                }
                break;
            // Opens the system network settings using the application context.
            case R.id.bt_connect_error_setting:
                NetworkUtils.enterNetWorkSetting(CleanAppApplication.getInstance());
                break;
            // Tapping the header acts only when no wx user is stored yet. It asks the controller
            // to check its pay state and run its operations.
            case R.id.member_head_layout_user:
                if (PrefsUtil2.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class) == null) {
                    LogUtil2.i(LogUtil2.TAG, LogUtil2.DEV_TAG, "MembershipSystemController login onlick enter ");
                    wxPayManager.checkWxPayState(context);
                    wxPayManager.wxPayOperations();
                }
                break;
            // orderPending is set before anything else. If the user is not yet known, the later
            // onWxPayViewChanged with metric 1 can then build the order itself.
            case R.id.member_opening:
                if (NetWorkUtils.hasNetwork(context)) {
                    LogUtil2.i(LogUtil2.TAG, LogUtil2.DEV_TAG, "MembershipSystemController postMemBuyVip  enter start");
                    MemPackageBean bean = packageAdapter.getSelectedPricePackage();
                    orderPending = true;
                    // Analytics by entry point and package type. Type 2 is logged as year, 0 as
                    // month, 1 as quarter, and 10 or 11 as the single function unlock. For
                    // example, comefrom "come_from_single_dialog_pic" with type 0 fires
                    // xchfFunctionUnlockMonthClick.
                    if (bean != null && "come_from_single_dialog_wx".equals(comefrom)) {
                        if (bean.getPackageType() == 2) {
                            UmengAgent.onEvent(UmengAgent.wxCleanFunctionUnlockYearClick);
                        } else if (bean.getPackageType() == 0) {
                            UmengAgent.onEvent(UmengAgent.wxCleanFunctionUnlockMonthClick);
                        } else if (bean.getPackageType() == 1) {
                            UmengAgent.onEvent(UmengAgent.wxCleanFunctionUnlockQuarterClick);
                        } else if (bean.getPackageType() == 10) {
                            UmengAgent.onEvent(UmengAgent.wxCleanFunctionUnlockFunctionClick);
                        }
                    } else if (bean != null && "come_from_single_dialog_pic".equals(comefrom)) {
                        if (bean.getPackageType() == 2) {
                            UmengAgent.onEvent(UmengAgent.xchfFunctionUnlockYearClick);
                        } else if (bean.getPackageType() == 0) {
                            UmengAgent.onEvent(UmengAgent.xchfFunctionUnlockMonthClick);
                        } else if (bean.getPackageType() == 1) {
                            UmengAgent.onEvent(UmengAgent.xchfFunctionUnlockQuarterClick);
                        } else if (bean.getPackageType() == 11) {
                            UmengAgent.onEvent(UmengAgent.xchfFunctionUnlockFunctionClick);
                        }
                    }

                    // The order state and package are passed to the controller only when the user
                    // info, the member info and a selected package are all present. The state
                    // check and operations below run in every case while online.
                    if (wxUserInfo != null && memberInfo != null && bean != null) {
                        wxPayManager.setBuildOrderState(true);
                        wxPayManager.setMemPackageBean(bean);
                        wxPayManager.setComefrom(comefrom);
                        reportPayClick();
                    }
                    wxPayManager.checkWxPayState(context);
                    wxPayManager.wxPayOperations();
                } else {
                    ToastUitl.show(getString(R.string.fresh_no_net), Toast.LENGTH_SHORT);
                }
                break;
            // Opens the membership agreement page through WebActionHandler, with its title and URL
            // taken from string resources.
            case R.id.member_xieyi:
                LogUtil2.i(LogUtil2.TAG, "devuser", "MembershipSystemActivity onclick " + getString(R.string.member_success_title2));
                Intent intentLoadH5 = new Intent();
                intentLoadH5.putExtra("clean_browser_title", getString(R.string.member_success_title2));
                intentLoadH5.putExtra("webView", getString(R.string.clean_member_agreement_url));
                intentLoadH5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                WebActionHandler.getInstance().openUrl(context, intentLoadH5);
                break;
            case R.id.rl_back:
                onBackPressed();
                break;
            default:
                break;


        }
        // Reports the click to the tracking helper after every branch, including default.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Dismissing the dialog avoids leaking its window. The EventBus and listener removals mirror
     * the registrations in initViewAndData, so the singletons stop calling into a dead activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        if (wxPayManager != null) {
            wxPayManager.removeListener(payListener);
        }
        if (wxPayCallbacks != null) {
            wxPayCallbacks.removeListener(wxPayViewListener);
        }

    }

    /**
     * EventBus delivers this handler on the main thread because of its method name. A pay-success
     * key passes the result intent to the controller and turns on order checking before running
     * its operations. A sign-out key reloads project 3.
     */
    public void onEventMainThread(CleanEventBusEntity cleanEventBusEntity) {
        if (BroadcastActions.wxPaySuccess.equals(cleanEventBusEntity.getKey())) {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.DEV_TAG, "WxPayAllListener onEventMainThread  ");
            wxPayManager.setIntentQueryPay(cleanEventBusEntity.getIntent());
            wxPayManager.setCheckOrderState(true);
            wxPayManager.checkWxPayState(this);
            wxPayManager.wxPayOperations();
        } else if ("clean_wx_login_signout".equals(cleanEventBusEntity.getKey())) {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.DEV_TAG, "WxPayAllListener onEventMainThread  ");
            wxPayManager.setProject(3);
            wxPayManager.wxPayOperations();
        }
    }

    /**
     * The open button is disabled for 500 ms. After that, payListener.checkOrderByHome runs and
     * the button is enabled again, so no tap can start a new order during that window.
     */
    @Override
    public void onResume() {
        super.onResume();
        openingButton.setClickable(false);
        // new Handler() binds to the main looper because onResume runs on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                payListener.checkOrderByHome();
                openingButton.setClickable(true);
            }
        }, 500);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Each request waits one second. It then appends one default clear entry and marks loading as
     * complete. Once functionList holds 10 or more entries, it calls loadMoreEnd instead.
     */
    public class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.DEV_TAG, "MembershipSystemController onLoadMoreRequested  enter");
            functionRecycler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (functionList != null && functionList.size() >= 10) {
                                                    functionAdapter.loadMoreEnd();
                                                } else {
                                                    MemberSystemEntity memberEntity1 = new MemberSystemEntity();
                                                    memberEntity1.setFunctionName(getString(R.string.mine_member_head_title1));
                                                    memberEntity1.setInFunctionDesc(getString(R.string.mine_member_head_desc1));
                                                    functionAdapter.addData(memberEntity1);

                                                    int count = functionAdapter.getData().size();
                                                    LogUtil2.i(LogUtil2.TAG, LogUtil2.DEV_TAG, "MembershipSystemController loadMoreComplete " + count);
                                                    functionAdapter.loadMoreComplete();
                                                }
                                            }
                                        }
                    , 1000);

        }
    }

    /**
     * Finishes the activity whenever the dialog it is attached to is dismissed.
     */
    public class DismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.DEV_TAG, "MembershipSystemController Dialog onDismiss ");
            finish();

        }
    }

    /**
     * Attached to loadingDialog, so backing out of the loading state closes the screen.
     */
    public class CancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.DEV_TAG, "MembershipSystemController Dialog onCancel ");
            finish();
        }
    }

    /**
     * Registered with WxPayCallbacks. It turns controller results into screen updates and resumes
     * a pending purchase.
     */
    public class WxPayListener implements WxPayCallbacks.WxPayCallback {
        @Override
        public void onWxPayViewChanged(int metric) {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.DEV_TAG, "WxPayAllListener onWxPayViewChanged enter " + metric + " -- " + userInfoMissing + " -- " + orderPending);
            MembershipController memberManager = MembershipController.getInstance();
            memberManager.checkMemberSystemState();
            updateInfoView();
            if (1 == metric) {
                // A purchase resumes only when the user had no stored info at startup and has
                // tapped open. A paid non-trial member gets a toast instead. Otherwise, when
                // online, user and member info are re-read from preferences, and an order is built
                // for the current selection if all three values are present.
                if (userInfoMissing && orderPending) {
                    if (!memberManager.isTrialUsers() && memberManager.isMemberShip()) {
                        LogUtil2.i(LogUtil2.TAG, LogUtil2.DEV_TAG, "WxPayAllListener onWxPayPackageChanged system one ");
                        Toast.makeText(CleanAppApplication.getInstance(), getString(R.string.membership_valid), Toast.LENGTH_LONG).show();
                    } else {
                        LogUtil2.i(LogUtil2.TAG, LogUtil2.DEV_TAG, "WxPayAllListener onWxPayPackageChanged system two ");
                        if (NetWorkUtils.hasNetwork(context)) {
                            WxUserInfo wxUserInfo = PrefsUtil2.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);
                            MemberInfo memberInfo = PrefsUtil2.getInstance().getObject("member_system_info", MemberInfo.class);
                            LogUtil2.i(LogUtil2.TAG, LogUtil2.DEV_TAG, "WxPayAllListener postMemBuyVip  enter start" + (wxUserInfo != null) + "-- " + (memberInfo != null));
                            MemPackageBean bean = packageAdapter.getSelectedPricePackage();
                            if (wxUserInfo != null && memberInfo != null && bean != null) {
                                wxPayManager.setBuildOrderState(true);
                                wxPayManager.setComefrom(comefrom);
                                wxPayManager.setMemPackageBean(bean);
                                wxPayManager.checkWxPayState(context);
                                wxPayManager.wxPayOperations();
                            }
                        } else {
                            ToastUitl.show(getString(R.string.fresh_no_net), Toast.LENGTH_SHORT);
                        }
                    }
                }
                // Cleared on every metric 1 call, whether or not an order was built, so a later
                // call does not repeat the purchase.
                orderPending = false;
            }
        }

        @Override
        public void onWxPayPackageSuccess(MemberInfoWrapperBean memberInfoWrapperBean) {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.DEV_TAG, "WxPayAllListener onWxPayPackageChanged enter");
            if (memberInfoWrapperBean != null) {
                packageList.clear();
                MemberPackageLoader loader = new MemberPackageLoader();
                MembershipController memberManager = MembershipController.getInstance();
                if (!memberManager.isTrialUsers() && memberManager.isMemberShip()) {
                    packageList.addAll(loader.getPackageList(memberInfoWrapperBean, -1));
                } else if (memberStateManager.isSingleWxOpen() || "come_from_single_dialog_wx".equals(comefrom)) {
                    packageList.addAll(loader.getPackageList(memberInfoWrapperBean, 10));
                } else if (memberStateManager.isSingleQuadaZoEffective() || "come_from_single_dialog_pic".equals(comefrom)) {
                    packageList.addAll(loader.getPackageList(memberInfoWrapperBean, 11));
                } else {
                    packageList.addAll(loader.getPackageList(memberInfoWrapperBean, -1));
                }
                packageAdapter.notifyDataSetChanged();
            }
            // This runs even when the wrapper is null, so the loading dialog is still dismissed
            // and the placeholders remain.
            updatePackageView();
        }

        @Override
        public void onWxPayFail() {

        }

        /**
         * On failure, updatePackageView still dismisses the loading dialog and redraws using the
         * packages already in the list.
         */
        @Override
        public void onWxPayPackageFail() {
            updatePackageView();
        }

        /**
         * After a successful payment the screen closes, except when the user came from the
         * clean-finish page.
         */
        @Override
        public void onWxPaySuccess() {
            if (!"come_from_clean_finish".equals(comefrom)) {
                finish();
            }
        }
    }

    /**
     * Fires a pay-click event only for the clean-finish, pic-restore and me entry points. Any
     * other comefrom, including null, logs nothing.
     */
    private void reportPayClick() {
        if ("come_from_clean_finish".equals(comefrom)) {
            UmengAgent.onEvent("clean_finish_to_openingmember_pay_click");
        } else if ("come_from_pic_restore".equals(comefrom)) {
            UmengAgent.onEvent("clean_xchf_membercard_pay_click");
        } else if ("come_from_me".equals(comefrom)) {
            UmengAgent.onEvent("clean_me_openingmember_pay_click");
        }
    }

    /**
     * Same mapping as reportPayClick, plus the trial-use entry point, which fires
     * memberTestPopupPayFailed.
     */
    private void reportPayFailed() {
        if ("come_from_clean_finish".equals(comefrom)) {
            UmengAgent.onEvent("clean_finish_to_openingmember_payfiled");
        } else if ("come_from_pic_restore".equals(comefrom)) {
            UmengAgent.onEvent("clean_xchf_membercard_payfiled");
        } else if ("come_from_me".equals(comefrom)) {
            UmengAgent.onEvent("clean_me_openingmember_payfiled");
        } else if ("come_from_trial_use".equals(comefrom)) {
            UmengAgent.onEvent(UmengAgent.memberTestPopupPayFailed);
        }
    }

    /**
     * Sets up the vertical feature list with an empty view, fills it with the default entries and
     * leaves load-more switched off. The item listeners only log the 1-based position.
     */
    private void initFunctionList() {

        functionRecycler = (RecyclerView) findViewById(R.id.member_in_function_recycler);
        LinearLayoutManager infoLayoutManager = new LinearLayoutManager(this);
        infoLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        functionRecycler.setLayoutManager(infoLayoutManager);
        functionAdapter = new MemberInFunctionAdapter(R.layout.member_in_function_item);
        functionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_clean_message, null, false);
        functionAdapter.setEmptyView(emptyView);
        functionRecycler.setAdapter(functionAdapter);
        funcListDefualt();

        functionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil2.i(LogUtil2.TAG, LogUtil2.DEV_TAG, "MembershipSystemController setOnItemClickListener " + (position + 1));
            }
        });
        functionAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil2.i(LogUtil2.TAG, LogUtil2.DEV_TAG, "MembershipSystemController setOnItemLongClickListener " + (position + 1));
                return false;
            }
        });
        functionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                LogUtil2.i(LogUtil2.TAG, LogUtil2.DEV_TAG, "MembershipSystemController setOnItemChildClickListener " + (position + 1));
                if (view.getId() == R.id.item_myaccount_tv) {
                    LogUtil2.i(LogUtil2.TAG, LogUtil2.DEV_TAG, "MembershipSystemController setOnItemChildClickListener one " + (position + 1));
                } else if (view.getId() == R.id.tv_title) {
                    LogUtil2.i(LogUtil2.TAG, LogUtil2.DEV_TAG, "MembershipSystemController setOnItemChildClickListener two " + (position + 1));
                }
                // Reads the content text of the clicked row only for the log line.
                TextView title = (TextView) adapter.getViewByPosition(functionRecycler, position, R.id.tv_mine_content);
                LogUtil2.i(LogUtil2.TAG, LogUtil2.DEV_TAG, "MembershipSystemController setOnItemChildLongClickListener " + (position + 1) + " title " + title.getText());
            }
        });
        functionAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil2.i(LogUtil2.TAG, LogUtil2.DEV_TAG, "MembershipSystemController setOnItemChildLongClickListener " + (position + 1));
                return false;
            }
        });
        functionAdapter.setEnableLoadMore(false);
        functionAdapter.setLoadMoreView(new VideoLoadMoreView());
    }

    /**
     * Re-reads the wx user, member info and self user info from PrefsUtil2 on each call. It then
     * sets the level icon, avatar, name, expiry text, open button label and login tip from them
     * and from the controller's state checks.
     */
    private void updateInfoView() {
        memberStateManager.checkMemberSystemState();
        wxUserInfo = PrefsUtil2.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);
        memberInfo = PrefsUtil2.getInstance().getObject("member_system_info", MemberInfo.class);
        selfUserInfo = PrefsUtil2.getInstance().getObject("self_userinfo_bean", CleanSelfUserInfo.class);

        // Stores the old-vip marker only for ordinary-level users whose member info reports
        // OLD_VIP_NEW_USER.
        if (memberInfo != null && MemberInfo.USER_LEVEL_ORDINARY == memberInfo.getUserLevel() && MemberInfo.OLD_VIP_NEW_USER == memberInfo.getOldVip()) {
            PrefsUtil2.getInstance().putInt("member_info_old_vip", MemberInfo.OLD_VIP_NEW_USER);
        }
        // Checks run in order: a free trial value hides the icon first, then trial users also hide
        // it, paid members show the on badge, remind-expired users show the off badge, and anyone
        // else hides it.
        if (memberInfo != null && memberInfo.getFreeTrialDays() != null) {
            levelIcon.setVisibility(View.GONE);
        } else if (memberStateManager.isTrialUsers()) {
            levelIcon.setVisibility(View.GONE);
        } else if (memberStateManager.isMemberShip()) {
            levelIcon.setVisibility(View.VISIBLE);
            levelIcon.setImageDrawable(getResources().getDrawable(R.drawable.member_vip_on));
        } else if (memberStateManager.isMemberRemindExpired()) {
            levelIcon.setVisibility(View.VISIBLE);
            levelIcon.setImageDrawable(getResources().getDrawable(R.drawable.member_vip_off));
        } else {
            levelIcon.setVisibility(View.GONE);
        }

        // The name falls back through nickname, then member user name, then the edit-nickname
        // hint. Without self user info, it falls back through member user name, then the
        // not-logged-in label, and the avatar uses the default image.
        if (selfUserInfo != null && selfUserInfo.getDetail() != null) {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.DEV_TAG, "MembershipSystemController updateInfoView mSelfUserInfo  " + (selfUserInfo == null) + " - " + (selfUserInfo.getDetail() != null));
            if (!TextUtils.isEmpty(selfUserInfo.getDetail().getHeadImg())) {
                ImageHelper.displayImageCircle(headIcon, selfUserInfo.getDetail().getHeadImg(), R.drawable.clean_personnal_default_icon_skin, context);
            } else {
                headIcon.setImageDrawable(CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_personnal_default_icon_skin));
            }
            LogUtil2.i(LogUtil2.TAG, LogUtil2.DEV_TAG, "MembershipSystemController updateInfoView getNickName  " + selfUserInfo.getDetail().getNickName());
            if (!TextUtils.isEmpty(selfUserInfo.getDetail().getNickName())) {
                userNameView.setText(selfUserInfo.getDetail().getNickName());
            } else {
                if (memberInfo != null && !TextUtils.isEmpty(memberInfo.getUserName())) {
                    userNameView.setText(memberInfo.getUserName());
                } else {
                    userNameView.setText(getString(R.string.modify_nick_name_hint));
                }
            }

        } else {
            headIcon.setImageDrawable(CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_personnal_default_icon_skin));
            if (memberInfo != null && !TextUtils.isEmpty(memberInfo.getUserName())) {
                userNameView.setText(memberInfo.getUserName());
            } else {
                userNameView.setText(getString(R.string.clean_unlogin_name));
            }
        }

        // When the "member_system_mode" preference is true and the device is online, expiry is
        // shown as a day count. Otherwise it is shown as a date formatted by AppUtil.
        boolean memberSystemMode = PrefsUtil2.getInstance().getBoolean("member_system_mode", false);
        LogUtil2.i(LogUtil2.TAG, LogUtil2.DEV_TAG, "MembershipSystemController updateInfoView memberSystemMode " + memberSystemMode);
        if (memberInfo != null) {
            String expireDate = null;

            // Trial users see the login text. Members not in the last-seven-days state see the
            // expiry date. Seven-day members see the remaining time: for example, vipRemainDays 5,
            // online and mode on gives "5天" formatted into member_system_expiredate_desc.
            // Remind-expired users see the expired days. The expiry text is left unchanged when
            // memberInfo is null.
            if (memberInfo.getFreeTrialDays() != null || memberStateManager.isTrialUsers()) {
                expireDate = getString(R.string.clean_login_content) + "清理大师会员版";
            } else if (memberStateManager.isMemberShipNotSeven()) {
                String date = String.valueOf(memberInfo.getExpireDate());
                if (!TextUtils.isEmpty(date)) {
                    expireDate = getString(R.string.member_system_expiredate, date);
                } else {
                    expireDate = getString(R.string.clean_login_content) + "清理大师会员版";
                }
            } else if (memberStateManager.isSevenMemberShip()) {
                String date;
                if (NetWorkUtils.hasNetwork(context) && true == memberSystemMode) {
                    date = memberInfo.getVipRemainDays() + "天";
                } else {
                    date = AppUtil.memberExpireDateLow(String.valueOf(memberInfo.getExpireDate()));
                }

                expireDate = getString(R.string.member_system_expiredate_desc, date);


            } else if (memberStateManager.isMemberRemindExpired()) {
                String date;
                if (NetWorkUtils.hasNetwork(context) && true == memberSystemMode) {
                    date = memberInfo.getExpiredDays() + "天";
                } else {
                    date = AppUtil.memberExpireDate(String.valueOf(memberInfo.getExpireDate()));
                }
                expireDate = getString(R.string.member_system_expiredate_desc2, date);
            } else {
                expireDate = getString(R.string.clean_login_content) + "清理大师会员版";
            }


            expireDateView.setText(expireDate);
        }

        // Trial and new users get the entrance title, and others get title3. The day price from
        // DayPriceUtil is appended only when it is non-empty.
        String dayPrice = null;
        String openString = null;
        if (packageAdapter != null && packageAdapter.getSelectedPricePackage() != null) {
            dayPrice = DayPriceUtil.getDayPrice(packageAdapter.getSelectedPricePackage());
        }
        if ((memberInfo != null && memberInfo.getFreeTrialDays() != null) || memberStateManager.isTrialUsers() || memberStateManager.isMemberNewUser()) {
            openString = getString(R.string.member_opening_entrance_title);
        } else {
            openString = getString(R.string.member_opening_entrance_title3);
        }
        if (!TextUtils.isEmpty(dayPrice)) {
            openString = openString.concat(getString(R.string.member_day_price, dayPrice));
        }
        if (openingButton != null) {
            openingButton.setText(openString);
        }
        // The login tip is shown only while no wx user is stored.
        if (wxUserInfo == null) {
            loginTip.setVisibility(View.VISIBLE);
        } else {
            loginTip.setVisibility(View.GONE);
        }
    }

    /**
     * Dismisses the loading dialog, relabels the open button from the member state and the
     * selected package's day price, and switches the feature list to match the selection.
     */
    private void updatePackageView() {
        LogUtil2.i(LogUtil2.TAG, LogUtil2.DEV_TAG, "MembershipSystemController updatePackageView ");
        String dayPrice = null;
        String openString = null;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        MemPackageBean bean1 = packageAdapter.getSelectedPricePackage();
        if (packageAdapter != null && bean1 != null) {
            dayPrice = DayPriceUtil.getDayPrice(bean1);
        }
        // Unlike updateInfoView, this method gives title3 to paid non-trial members and to
        // single-wx-open users. Everyone else gets the entrance title.
        if (!memberStateManager.isTrialUsers() && memberStateManager.isMemberShip()) {
            openString = getString(R.string.member_opening_entrance_title3);
        } else if (memberStateManager.isSingleWxOpen() || memberStateManager.isSingleWxOpen()) {
            openString = getString(R.string.member_opening_entrance_title3);
        } else {
            openString = getString(R.string.member_opening_entrance_title);
        }
        if (!TextUtils.isEmpty(dayPrice)) {
            openString = openString.concat(getString(R.string.member_day_price, dayPrice));
        }
        if (openingButton != null) {
            openingButton.setText(openString);
        }

        // Package type 10 shows the wx feature and 11 shows the photo feature. Any other type, or
        // no selection, shows the four default entries.
        if (bean1 != null && bean1.getPackageType() == 10) {
            funcListWx();
        } else if (bean1 != null && bean1.getPackageType() == 11) {
            funcListPic();
        } else {
            funcListDefualt();
        }
    }

    /**
     * Fires a screen-shown event for the clean-finish, pic-restore and me entry points. Any other
     * source logs nothing.
     */
    private void reportOpenShow() {
        if ("come_from_clean_finish".equals(comefrom)) {
            UmengAgent.onEvent("clean_finish_to_openingmember_show");
        } else if ("come_from_pic_restore".equals(comefrom)) {
            UmengAgent.onEvent("clean_xchf_membercard_openingmember");
        } else if ("come_from_me".equals(comefrom)) {
            UmengAgent.onEvent("clean_me_enter_openingmember");
        }
    }

    /**
     * An empty payId or an intent without extras counts as a failure. Otherwise the
     * "key_pay_success" extra is read as an Integer, and a value of -1 or -2 is reported as a
     * failure; any other value reports nothing.
     */
    private void checkPayResult(Intent intent, String payId) {
        if (TextUtils.isEmpty(payId)) {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.DEV_TAG, "MembershipSystemController checkFiledUmeng payId error ");
            reportPayFailed();
            return;
        }
        if (intent == null || intent.getExtras() == null) {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.DEV_TAG, "MembershipSystemController checkFiledUmeng intent error ");
            reportPayFailed();
        } else {
            int resultCode = (Integer) intent.getExtras().get("key_pay_success");
            if (resultCode == -1) {
                LogUtil2.i(LogUtil2.TAG, LogUtil2.DEV_TAG, "MembershipSystemController checkFiledUmeng intent -1 error ");
                reportPayFailed();
            } else if (resultCode == -2) {
                LogUtil2.i(LogUtil2.TAG, LogUtil2.DEV_TAG, "MembershipSystemController checkFiledUmeng intent -2 error ");
                reportPayFailed();
            }
        }
    }
}
