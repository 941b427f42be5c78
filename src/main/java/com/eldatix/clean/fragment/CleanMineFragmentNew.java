/*
 * Builds the account page as one RecyclerView. A three-column grid of link rows from apkList sits
 * between optional member and divider headers and a footer of settings, about, collect, red-packet
 * and member-help entries. Membership state drives the refresh: refreshMemberInfo fetches member
 * info when online, then checkMemberState registers a MembershipCallback, whose
 * callMembershipSystem rebuilds the default rows, loads the cached and then the server link lists,
 * and updates the headers, texts and account area. Worker threads only read snapshots of apkList,
 * while the list is replaced on the main thread through MineHandler messages. Exposure reports for
 * the link list and the red-packet item are guarded by flags that onPause and onUserInvisible
 * reset, so each is sent once per visible stretch.
 */
package com.eldatix.clean.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAboutActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanSettingsActivity;
import com.eldatix.clean.activity.CleanSpeedDetailActivity;
import com.eldatix.clean.activity.CleanVideoCollectActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.activity.PersonalMessageActivity;
import com.eldatix.clean.adapter.CleanNewMineUrlListAdapter;
import com.eldatix.clean.adapter.GalleryLayoutItemDecoration;
import com.eldatix.clean.entity.BrowserDataInfo;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.CleanNewMineUrlListInfo;
import com.eldatix.clean.entity.CleanSelfUserInfo;
import com.eldatix.clean.entity.ShowOrClickReportInfo;
import com.eldatix.clean.entity.WxUserInfo;
import com.eldatix.clean.http.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.member.MemberSystemAdapter;
import com.eldatix.clean.member.MembershipSystemActivity;
import com.eldatix.clean.member.PrivilegeIntroduceActivity;
import com.eldatix.clean.member.bean.MemberInfo;
import com.eldatix.clean.member.bean.MemberSystemEntity;
import com.eldatix.clean.member.garbage.view.DetailsBarChartActivity;
import com.eldatix.clean.quadazo.QuadaZoActivity;
import com.eldatix.clean.pushmessage.CleanMessageActivity;
import com.eldatix.clean.redpacket.activity.RedPacketSettingActivity;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.view.TextBannerView;
import com.eldatix.clean.view.Utils;
import com.eldatix.toutiao.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.permission.PermissionUtils;
import app.clean.member.GarbageCache;
import clean.report.CleanReportCodes;
import clean.report.CleanReporter;
import app.web.navigation.WebActionHandler;
import ad.business.AutoSpeedController;
import app.pushmessage.CleanMessageDao;
import app.stats.UmengAgent;
import app.util.TimeUtils;
import app.util.LogUtil2;
import app.util.AppUtil;
import app.util.NetworkUtils;
import app.util.CleanConfigKeys;
import app.util.PrefsUtil2;
import app.util.DateUtil;
import app.util.DensityUtils2;
import app.util.StatsUtils;
import app.util.ImageHelper;
import app.util.MinePageHelper;
import app.util.TaskExecutor;
import app.clean.member.MemberStateManager;
import app.clean.member.PackageDialog;
import app.clean.member.WechatLoginDialog;
import app.clean.member.MembershipController;
import app.member.state.MembershipContext;
import app.wxpay.login.LoginCallback;
import app.wxpay.login.MembershipView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CleanMineFragmentNew extends BaseFragment implements View.OnClickListener {
    /**
     * Created anew on each login tap while no complete login is cached; onDestroy detaches its
     * click listener.
     */
    public WechatLoginDialog wxLoginDialog;
    public IWXAPI wxApi;

    public ImageView loginGiftIv;
    public ImageView accountIconIv;
    public TextView accountNameTv;
    public RelativeLayout loginGiftLayout;
    /**
     * Message codes for MineHandler. dispatchMessage switches on them to dismiss the login
     * progress dialog, redraw the list, or swap in a new row list.
     */
    public final int dismissDialogWhat = 1;
    public final int refreshListWhat = 2;
    public final int updateDataWhat = 3;
    public ImageView topInIv;
    public ProgressDialog progressDialog;
    public static boolean defaultEnabled = true;
    public WxUserInfo wxUserInfo;
    public CleanSelfUserInfo selfUserInfo;
    public ImageView messageBadgeIv;
    public FrameLayout messageLayout;
    /**
     * Static, so every instance shares it. applyUrlList resets it to 0 and counts rows with a
     * nonzero btnType whose lastClickDay is before today; dealListClick takes one off when such a
     * row is first clicked on a new day. Example: three such rows give 3, and one click brings it
     * to 2.
     */
    public static int redPointCount = 0;
    public RecyclerView recyclerView;
    public CleanNewMineUrlListAdapter urlAdapter;
    public View footerView;
    public boolean trialChecked = false;
    /**
     * Set once the red-packet show event is sent from either the scroll-idle check or onResume,
     * and cleared in onPause, so the event goes out at most once per resume.
     */
    public boolean redPacketReported = false;
    /**
     * Guards reportUrlList against repeat calls from onResume and tryLoadData; onPause and
     * onUserInvisible clear it, so the next visible stretch reports again.
     */
    public boolean urlReported = false;
    /**
     * A Vector because reportUrlList fills it on a worker thread. Once it holds entries, later
     * reports resend those entries instead of rebuilding them from apkList.
     */
    public List<ShowOrClickReportInfo> reportInfos = new Vector<>();

    public boolean urlFetched = false;
    /**
     * Created in initView on the main thread, so its messages run there; it holds the fragment
     * only weakly.
     */
    public MineHandler handler;
    public RelativeLayout adTextLayout;
    public TextBannerView adBanner;
    public TextView adSingleTv, loginGiftTv;
    /**
     * The four privilege entries for the member header's horizontal list. Their order is the
     * position later passed to PrivilegeIntroduceActivity.
     */
    public List<MemberSystemEntity> memberEntities = new ArrayList<>();
    public List<String> memberNames = new ArrayList<>();
    public RelativeLayout textContentLayout, topLoginLayout;
    public ImageView memberLevelIv, redPacketIcon;
    public RelativeLayout redPacketItem, problemLayout, agreementLayout;
    /**
     * vipManager gates taps through isTrialOrExpireState and is told not to show its dialog before
     * the page opens another screen. memberManager below answers the membership-status questions.
     */
    public MemberStateManager vipManager;
    /**
     * Read once in lazyLoad; showLuckDrawPopup does nothing while it is false.
     */
    public boolean luckDrawPopupEnabled;
    public TextView openingEntranceTv;
    /**
     * Created and registered only once, in checkMemberState, so repeated refreshes do not stack
     * listeners; onDestroy removes it.
     */
    public MembershipCallback memberListener;
    public MembershipController memberManager;
    /**
     * Added to or removed from the adapter's headers by callMembershipSystem. A null getParent()
     * tells whether it is currently attached, which stops it from being added twice.
     */
    public View memberHeaderView;
    public CleanNewMineUrlListInfo urlListInfo;
    public RelativeLayout redPacketLayout;
    /**
     * The adapter's own backing list. Only dispatchMessage changes it, on the main thread and
     * under its own lock; reportUrlList copies it under the same lock from a worker thread.
     */
    public volatile List<CleanNewMineUrlListInfo.ApkListBean> apkList = new Vector<>();
    /**
     * viewCreated2 is set when the layout id is requested, and lazyLoaded makes lazyLoad's body
     * run only once.
     */
    public boolean viewCreated2, lazyLoaded;

    public boolean paused = false;
    /**
     * Divider header that callMembershipSystem removes and re-adds on every pass, so it ends up
     * after any member header added in that pass.
     */
    public View cutView;
    public MemberSystemAdapter memberAdapter;
    /**
     * Captured in initView and used to build intents and convert dp values. It is the context the
     * fragment had at that moment.
     */
    public Context context;
    /**
     * Shown after the photo-restore screen returns. Any earlier instance is dismissed before a new
     * one is created.
     */
    public PackageDialog expireDialog = null;
    public int unreadCount;
    /**
     * Called by the base class to get the layout to inflate. It also marks the view as created,
     * which is one of the three conditions lazyLoad checks.
     */
    @Override
    public int getContentViewId() {
        viewCreated2 = true;
        return R.layout.fragment_clean_mine_new;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Reports a page click each time the page becomes visible. Only when the fragment is already
     * resumed does it refresh member info and set the red-packet row visibility; the row shows
     * only when both the network pref switch and the config pref switch are true. Otherwise
     * onResume does the member refresh.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            CleanReporter.getInstance().reportFuncClick(CleanReportCodes.CLICK_MYSELF);
        }
        LogUtil2.i(LogUtil2.TAG, LogUtil2.MODULE_TAG, "MembershipSystemController setUserVisibleHint  " + isVisibleToUser);
        if (isResumed()) {
            if (isVisibleToUser) {
                refreshMemberInfo();
                boolean qHBSQNetSwitch = PrefsUtil2.getInstance().getBoolean("clean_net_qhbsq",false);
                boolean qHBSQJLVSwitch = PrefsUtil2.getConfigPrefsUtil().getBoolean("clean_hbtx_jlvideo",false);
                if (qHBSQNetSwitch && qHBSQJLVSwitch){
                    redPacketLayout.setVisibility(View.VISIBLE);
                }else {
                    redPacketLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Fills memberEntities, which needs getString and so an attached fragment, and caches the
     * membership controller singleton.
     */
    @Override
    public void initData() {
        LogUtil2.i(LogUtil2.TAG, LogUtil2.MODULE_TAG, "MembershipSystemController initData  ");
        initMemberTabData();
        memberManager = MembershipController.getInstance();
    }

    /**
     * Wires every view and listener. The EventBus registration here must be matched by the
     * unregister in onDestroy.
     */
    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        vipManager = MemberStateManager.getInstance();
        context = CleanMineFragmentNew.this.getContext();
        handler = new MineHandler(this);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(getActivity(), obtainView(R.id.v_tong_zhi_lan));
        recyclerView = obtainView(R.id.rv_mine);
        // With item animations off, each full notifyDataSetChanged redraws the rows without change
        // animations.
        recyclerView.setItemAnimator(null);
        urlAdapter = new CleanNewMineUrlListAdapter(apkList);

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);

        // Rows of view type 3 take one of the three spans, so three of them share a line; every
        // other type, including headers and the footer, takes all 3. Example: a header at 0 fills
        // a line, and type-3 rows at 1, 2 and 3 share the next one.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (urlAdapter.getItemViewType(position) == 3) {
                    return 1;
                }
                return 3;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checks for red-packet exposure only when scrolling settles, not on every scroll
                // frame. The flag and the visibility hint keep it to one report per resume while
                // the page is shown.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    boolean redPacketVisible = isRedPacketVisible(redPacketLayout);
                    if (!redPacketReported && redPacketVisible && getUserVisibleHint()) {
                        redPacketReported = true;
                        StatsUtils.reportShow("红包助手", "我的页面");
                    }
                }

            }

        });
        recyclerView.setAdapter(urlAdapter);
        // The footer is inflated without a parent and attached through the adapter. Its children
        // are therefore looked up through footerView, not obtainView.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_mine_setting_about_item, null);
        urlAdapter.addFooterView(footerView);

        // Built now but attached only by callMembershipSystem, depending on membership state.
        memberHeaderView = mineMemberTabViewInit();
        cutView = LayoutInflater.from(getActivity()).inflate(R.layout.item_clean_mine_new_cut, null);
        recyclerView.setLayoutManager(manager);
        footerView.findViewById(R.id.setting_about_layout).setOnClickListener(this);
        adTextLayout = footerView.findViewById(R.id.rl_ad_text);
        adBanner = footerView.findViewById(R.id.ad_title_tv);
        adSingleTv = footerView.findViewById(R.id.ad_title_single_tv);
        textContentLayout = footerView.findViewById(R.id.rl_text_content);
        accountIconIv = obtainView(R.id.account_icon_iv);
        accountNameTv = obtainView(R.id.account_name_tv);
        memberLevelIv = obtainView(R.id.member_user_level);
        topLoginLayout = obtainView(R.id.rl_top_login);
        accountNameTv.setOnClickListener(this);
        accountIconIv.setOnClickListener(this);
        loginGiftIv = obtainView(R.id.login_gift_iv);
        loginGiftTv = obtainView(R.id.login_gift_tv);
        loginGiftTv.setOnClickListener(this);
        // Starting text for the login prompt; callMembershipSystem later replaces it with
        // membership or expiry text.
        loginGiftTv.setText(getString(R.string.clean_login_content) + "清理大师会员版");
        loginGiftLayout = obtainView(R.id.login_gift_rlyt);
        loginGiftLayout.setOnClickListener(this);
        topInIv = obtainView(R.id.iv_top_in);
        topInIv.setOnClickListener(this);

        // Its visibility is set by setUserVisibleHint from two pref switches, and
        // isRedPacketVisible reads it for exposure reporting.
        redPacketLayout = footerView.findViewById(R.id.rl_redpacket);

        redPacketIcon=footerView.findViewById(R.id.item_myaccount_Iv);
        redPacketIcon.setImageResource(R.drawable.clean_new_main_page_redpacket);
        //红包助手item
        redPacketItem = footerView.findViewById(R.id.hb_item);
        TextView title = footerView.findViewById(R.id.item_myaccount_tv);
        title.setText(getString(R.string.clean_main_advantage));

        TextView content = footerView.findViewById(R.id.tv_mine_content);
        content.setText(getString(R.string.clean_main_advantage_content));
        ImageView arrow = footerView.findViewById(R.id.iv_arrow);
        arrow.setVisibility(View.VISIBLE);
        RelativeLayout rl_iv_arrow_experience = footerView.findViewById(R.id.iv_arrow_experience);
        rl_iv_arrow_experience.setVisibility(View.GONE);
        footerView.findViewById(R.id.v_item_bottom_line).setVisibility(View.GONE);
        redPacketItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ViewGroup view = (ViewGroup) v.getParent();
                LogUtil2.i(LogUtil2.TAG, LogUtil2.MODULE_TAG,"CleanMineFragmentNew-initView-onclick--");
                UmengAgent.onEvent(UmengAgent.mypageHbtxClick);
                StatsUtils.reportClick("红包助手", "我的页面");
                startActivity(new Intent(getActivity(), RedPacketSettingActivity.class));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        RelativeLayout collectLayout = footerView.findViewById(R.id.rl_collect);
        collectLayout.setOnClickListener(this);
        // The collect entry shows only when the video folder on external storage exists and lists
        // at least one entry. File.list returns null when the path is not a directory or cannot be
        // read, and that hides it too.
        String path = Environment.getExternalStorageDirectory() + "/angogo/com.eldatix.toutiao/video";
        if (new File(path).exists()) {
            File file = new File(path);
            if (file.list() != null) {
                if (file.list().length > 0) {
                    collectLayout.setVisibility(View.VISIBLE);
                } else {
                    collectLayout.setVisibility(View.GONE);
                }
            } else {
                collectLayout.setVisibility(View.GONE);
            }
        } else {
            collectLayout.setVisibility(View.GONE);
        }

        footerView.findViewById(R.id.rl_setting).setOnClickListener(this);

        // The listener's position indexes apkList. Any exception, including an index out of range,
        // is logged and the tap is ignored.
        urlAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    dealListClick(apkList.get(position), position);
                } catch (Exception e) {
                    LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.MODULE_TAG, "--CleanMineFragment--onItemClick --194--", e);
                }
            }
        });
        obtainView(R.id.ll_mine_fragment_bg).setBackgroundColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_mine_statusbar_color_skin));

        messageLayout = obtainView(R.id.fl_icon_message);
        messageLayout.setOnClickListener(this);
        messageBadgeIv = obtainView(R.id.iv_icon_message_badge);
        // Sets the message badge from the unread count at start; the change_mine_tab_red_point
        // event updates it later.
        if (CleanMessageDao.getSingleton().countAllUnReadMessage() > 0) {
            messageBadgeIv.setVisibility(View.VISIBLE);
        } else {
            messageBadgeIv.setVisibility(View.GONE);
        }

        problemLayout = footerView.findViewById(R.id.member_problem_layout);
        problemLayout.setOnClickListener(this);
        agreementLayout = footerView.findViewById(R.id.member_agreement_layout);
        agreementLayout.setOnClickListener(this);
    }

    /**
     * Builds the member header: a horizontal list of privileges spaced 30dp apart, with nested
     * scrolling off so the outer vertical list keeps the scroll. A tapped item's position becomes
     * EXTRA_START_POSITION. refreshMemberTexts supplies the data later, and the entrance text and
     * outer layout route through onClick.
     */
    public View mineMemberTabViewInit() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.member_item_header, null);
        RecyclerView outItemRecycler = view.findViewById(R.id.member_out_item_recycler);
        outItemRecycler.setNestedScrollingEnabled(false);
        outItemRecycler.addItemDecoration(new GalleryLayoutItemDecoration((int) Utils.dp2px(getResources(), 30), 0, 0));
        outItemRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        memberAdapter = new MemberSystemAdapter(R.layout.draw_memeber_item);
        memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                vipManager.setNeedShowDialog(false);
                Intent intent = new Intent(context, PrivilegeIntroduceActivity.class);
                intent.putExtra(PrivilegeIntroduceActivity.EXTRA_START_POSITION,position);
                context.startActivity(intent);
            }
        });
        openingEntranceTv = view.findViewById(R.id.member_opening_entrance);
        openingEntranceTv.setOnClickListener(this);
        view.findViewById(R.id.member_out_layout).setOnClickListener(this);
        outItemRecycler.setAdapter(memberAdapter);
        return view;
    }

    /**
     * Request code 987 is the one dealListClick uses to start QuadaZoActivity, and resultCode is
     * not checked. Any open expire dialog is closed first. A new PackageDialog of type 2 is shown
     * only for trial users who have neither a single photo-restore nor a single Wx purchase
     * active.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 987) {
            if (expireDialog != null) {
                expireDialog.dismiss();
            }
            if (MembershipController.getInstance().isTrialUsers()
                    && !MembershipController.getInstance().isSingleQuadaZoEffective()
                    && !MembershipController.getInstance().isSingleWxOpen()) {
                expireDialog = new PackageDialog(getContext(),2);
                expireDialog.show();
            }
        }
    }

    /**
     * Routes taps on the header, footer and member views. Most branches first tell vipManager not
     * to show its dialog, since the page is about to open another screen.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_icon_message:
                vipManager.setNeedShowDialog(false);
                UmengAgent.onEvent(getActivity(), "click_myself_notice_click");
                // Clears the message red-button pref before the message list opens.
                PrefsUtil2.getInstance().putBoolean("clean_message_red_button_gone", false);
                startActivity(new Intent(getActivity(), CleanMessageActivity.class));
                // Blocks repeat taps for 1000 ms while the message screen starts. It becomes
                // clickable again only when the fragment's context is a
                // FragmentViewPagerMainActivity.
                messageLayout.setClickable(false);
                messageLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CleanMineFragmentNew.this.getContext() != null && CleanMineFragmentNew.this.getContext() instanceof FragmentViewPagerMainActivity) {
                            ((FragmentViewPagerMainActivity) CleanMineFragmentNew.this.getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (messageLayout != null) {
                                        messageLayout.setClickable(true);
                                    }
                                }
                            });
                        }
                    }
                }, 1000);
                break;
            case R.id.setting_about_layout:
                vipManager.setNeedShowDialog(false);
                startActivity(new Intent(getActivity(), CleanAboutActivity.class));
                break;
            case R.id.account_icon_iv:
            case R.id.account_name_tv:
            case R.id.iv_top_in:
            case R.id.login_gift_tv:
                //登录态为微信账号
                if (AppUtil.isFastClick()) {
                    break;
                }
                // Counts as logged in only when both cached objects loadUserInfo read carry ids:
                // the Wx unionid and the self soleID. If either is missing, the login dialog path
                // runs.
                if (wxUserInfo != null && wxUserInfo.getUnionid() != null && selfUserInfo != null && selfUserInfo.getDetail() != null && selfUserInfo.getDetail().getSoleID() != null) {
                    UmengAgent.onEvent(getActivity(), "clean_my_login_click");
                    Intent wxLoginToMainIntent = new Intent(getActivity(), PersonalMessageActivity.class);
                    startActivity(wxLoginToMainIntent);
                } else {
                    // The login dialog is offered only when the Wx app package is installed and
                    // the host activity is not finishing; otherwise a failure toast is shown.
                    if (AppUtil.hasInstalled(getActivity(), "com.tencent.mm")) {
                        if (!getActivity().isFinishing()) {
                            wxLoginDialog = new WechatLoginDialog(getActivity());
                            if (wxDialogListener == null) {
                                wxDialogListener = new WxLoginDialogListener();
                            }
                            wxLoginDialog.setOnDialogClickListener(wxDialogListener);
                            try {
                                // The dismiss and show run inside a try, so a window error while
                                // showing is printed and ends the tap without crashing.
                                wxLoginDialog.dismiss();
                                wxLoginDialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.clean_getwx_login_fail), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.member_agreement_layout:
                LogUtil2.i(LogUtil2.TAG, "xiaoming", "MembershipSystemController onclick " + getString(R.string.member_success_title2));
                vipManager.setNeedShowDialog(false);
                // Opens the member agreement page through WebActionHandler, passing the page title
                // and URL as extras; the problem branch below does the same with its own strings.
                Intent intent2 = new Intent();
                intent2.putExtra("clean_browser_title", getString(R.string.member_success_title2));
                intent2.putExtra("webView", getString(R.string.clean_member_agreement_url));
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                WebActionHandler.getInstance().openUrl(context, intent2);
                break;
            case R.id.member_problem_layout:
                LogUtil2.i(LogUtil2.TAG, "xiaoming", "MembershipSystemController onclick  " + getString(R.string.member_success_title));
                vipManager.setNeedShowDialog(false);
                Intent intent3 = new Intent();
                intent3.putExtra("clean_browser_title", getString(R.string.member_success_title));
                intent3.putExtra("webView", getString(R.string.clean_member_problem_url));
                intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                WebActionHandler.getInstance().openUrl(context, intent3);
                break;
            case R.id.member_opening_entrance:
                vipManager.setNeedShowDialog(false);
                Bundle bundle = new Bundle();
                bundle.putString("clean_comefrom", "come_from_me");
                MembershipSystemActivity.start(getContext(), bundle);
                break;
            case R.id.member_out_layout:
                vipManager.setNeedShowDialog(false);
                Intent intent = new Intent(context,PrivilegeIntroduceActivity.class);
                context.startActivity(intent);
                break;
            case R.id.rl_collect:
                startActivity(new Intent(getActivity(), CleanVideoCollectActivity.class));
                break;
            case R.id.rl_setting:
                vipManager.setNeedShowDialog(false);
                PrefsUtil2.getInstance().putBoolean("clean_first_time_setting", false);
                startActivity(new Intent(getActivity(), CleanSettingsActivity.class));
                break;
            default:
                break;
        }
        // Runs after every branch, including the fast-click break and unknown ids, so each tap is
        // tracked once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }


    /**
     * Undoes initView's registrations: the EventBus subscription, which may throw if absent, the
     * dialog listener, the banner animation and the membership listener, so the controller stops
     * calling a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        if (wxLoginDialog != null) {
            wxLoginDialog.removeDialogClickListener();
        }
        if (adBanner != null) {
            adBanner.stopViewAnimator();
        }

        if (null != memberManager) {
            memberManager.removeListener(memberListener);
        }
    }

    /**
     * Clears both exposure flags so the next resume reports again, and hides and stops the ad
     * banner while the page is not in front.
     */
    @Override
    public void onPause() {
        urlReported = false;
        paused = true;
        if (null != adBanner) {
            adBanner.setVisibility(View.GONE);
            adBanner.stopViewAnimator();
        }
        super.onPause();
        redPacketReported = false;
    }

    /**
     * The isAdded guard keeps getString and view work off a detached fragment. Each resume
     * refreshes member info, reports the link list once per visible stretch, restarts the banner,
     * checks the daily luck-draw event and reports red-packet exposure if it is fully on screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil2.i(LogUtil2.TAG, LogUtil2.MODULE_TAG, "MembershipSystemController onResume  ");
        if (isAdded()) {
            refreshMemberInfo();
            if (!urlReported && getUserVisibleHint()) {
                urlReported = true;
                reportUrlList();
            }

            if (null != adBanner) {
                adBanner.setVisibility(View.VISIBLE);
                adBanner.startViewAnimator();
            }

            showLuckDrawPopup();
            boolean redPacketVisible = isRedPacketVisible(redPacketLayout);
            if (!redPacketReported && redPacketVisible && getUserVisibleHint()) {
                redPacketReported = true;
                StatsUtils.reportShow("红包助手", "我的页面");
            }
        }
    }

    public void onEventMainThread(String event) {
        event.equals("updateData");
    }

    /**
     * Handles three keys: the tab red-point change recounts unread messages for the badge; the
     * reward-video finish only logs the ad code from the entity's intent; sign-out dismisses any
     * login progress dialog and re-checks membership state, but only while added.
     */
    public void onEventMainThread(CleanEventBusEntity eventBusEntity) {
        if (null != eventBusEntity) {
            if ("change_mine_tab_red_point".equals(eventBusEntity.getKey())) {
                int unreadCount = CleanMessageDao.getSingleton().countAllUnReadMessage();
                if (unreadCount > 0) {
                    LogUtil2.i(LogUtil2.TAG, LogUtil2.MODULE_TAG, "FragmentViewPagerMainActivity-onEventMainThread-253--" + unreadCount);
                    messageBadgeIv.setVisibility(View.VISIBLE);
                } else {
                    messageBadgeIv.setVisibility(View.GONE);
                }
            } else if ("clean_rewad_video_finish".equals(eventBusEntity.getKey())) {
                String adCode = eventBusEntity.getIntent().getStringExtra("key_for_full_ad_code");
                LogUtil2.i(LogUtil2.TAG, LogUtil2.MODULE_TAG, "CleanMainFragmentScrollView-KEY_FOR_FULL_AD_CODE-1435-- " + adCode);
            } else if ("clean_wx_login_signout".equals(eventBusEntity.getKey())) {
                LogUtil2.i(LogUtil2.TAG, "xiaoming", "MembershipSystemController login signout ");//退出登录
                if (isAdded()) {
                    // Signing out closes any open login progress dialog before state is
                    // re-checked.
                    handler.sendEmptyMessage(dismissDialogWhat);
                    LogUtil2.i(LogUtil2.TAG, "xiaoming", "MembershipSystemController checkMemberSystemState getMemInfo 5");
                    memberManager = MembershipController.getInstance();
                    memberManager.checkMemberSystemState();
                    memberManager.systemOperations();
                }
            }
        }
    }

    /**
     * Runs its body once, when the view exists, the user can see the page and it has not run yet.
     * It reads two pref flags and fills the account area from cache.
     */
    @Override
    public void lazyLoad() {
        if (viewCreated2 && userVisible && !lazyLoaded){
            lazyLoaded = true;
            luckDrawPopupEnabled = PrefsUtil2.getInstance().getBoolean("clean_my_luckdraw_popup", false);
            urlFetched = PrefsUtil2.getInstance().getBoolean("clean_mine_fragment_url_key", false);
            LogUtil2.i(LogUtil2.TAG, LogUtil2.MODULE_TAG, "MembershipSystemController lazyLoad  ");
            loadUserInfo();
            LogUtil2.i(LogUtil2.TAG, LogUtil2.MODULE_TAG, "MembershipSystemController lazyLoad ");
        }
    }

    /**
     * Besides the base loading, sends the link-list report once until urlReported is cleared
     * again.
     */
    @Override
    public void tryLoadData() {
        super.tryLoadData();
        if (!urlReported) {
            urlReported = true;
            reportUrlList();
        }
    }

    /**
     * Clearing the flag lets the next time the page becomes visible send the link-list report
     * again.
     */
    @Override
    public void onUserInvisible() {
        urlReported = false;
        super.onUserInvisible();
    }

    /**
     * Fills the account area from cached prefs only, with no network call. With self info, the
     * icon comes from headImg and the name from the nickname, else the MemberInfo user name, else
     * a hint. Without it, the icon is the default and the name is the member user name or the
     * not-logged-in text. Example: self info with an empty nickname and member name "A" shows "A".
     * Both branches hide the top arrow and gift icons.
     */
    private void loadUserInfo() {
        wxUserInfo = PrefsUtil2.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);
        selfUserInfo = PrefsUtil2.getInstance().getObject("self_userinfo_bean", CleanSelfUserInfo.class);
        if (selfUserInfo != null && selfUserInfo.getDetail() != null) {
            if (!TextUtils.isEmpty(selfUserInfo.getDetail().getHeadImg())) {
                ImageHelper.displayImageCircle(accountIconIv, selfUserInfo.getDetail().getHeadImg(), R.drawable.clean_personnal_default_icon_skin, getActivity());
            } else {
                accountIconIv.setImageDrawable(CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_personnal_default_icon_skin));
            }
            topInIv.setVisibility(View.GONE);
            loginGiftIv.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(selfUserInfo.getDetail().getNickName())) {
                accountNameTv.setText(selfUserInfo.getDetail().getNickName());
            } else {
                MemberInfo memberInfo = PrefsUtil2.getInstance().getObject("member_system_info", MemberInfo.class);
                if (null != memberInfo && !TextUtils.isEmpty(memberInfo.getUserName())) {
                    accountNameTv.setText(memberInfo.getUserName());
                } else {
                    accountNameTv.setText(getString(R.string.modify_nick_name_hint));
                }
            }
        } else {
            MemberInfo memberInfo = PrefsUtil2.getInstance().getObject("member_system_info", MemberInfo.class);
            accountIconIv.setImageDrawable(CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_personnal_default_icon_skin));
            if (null != memberInfo && !TextUtils.isEmpty(memberInfo.getUserName())) {
                accountNameTv.setText(memberInfo.getUserName());
            } else {
                accountNameTv.setText(getString(R.string.clean_unlogin_name));
            }
            topInIv.setVisibility(View.GONE);
            loginGiftIv.setVisibility(View.GONE);
        }
    }

    //微信登录弹窗页点击我的页立即登录回调监听
    public WxLoginDialogListener wxDialogListener;

    /**
     * After login is confirmed in the dialog, a progress dialog appears and is dismissed after
     * 5000 ms through the handler. Sign-out or onStop can dismiss it sooner.
     */
    public class WxLoginDialogListener implements WechatLoginDialog.DialogClickListener {
        @Override
        public void confirm() {
            vipManager.setNeedShowDialog(false);
            progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.clean_getwx_login), true);
            handler.sendEmptyMessageDelayed(dismissDialogWhat, 5000);
        }
    }

    /**
     * Returns true, and fires vipManager.onExpireState, only when the page is visible and resumed,
     * the network is up, the stored time is not today (0 means never), and the user is a pure VIP
     * on a seven-day membership. It then stores now, so it fires at most once a day. dealListClick
     * stops handling the tap when this returns true.
     */
    private boolean checkMemberRemindDialog() {
        LogUtil2.i(LogUtil2.TAG, LogUtil2.MODULE_TAG, "MembershipSystemController mineMemberRemindDialog  ");
        if (getUserVisibleHint() && isResumed()) {
            long sevenDaysMembershipDialogTime = PrefsUtil2.getInstance().getLong("clean_member_system_dialog_time", 0);
            if (NetWorkUtils.hasNetwork(context) && !TimeUtils.isJudgetoDayLong(sevenDaysMembershipDialogTime) && memberManager.isPureVipUsers() && memberManager.isSevenMemberShip()) {
                PrefsUtil2.getInstance().putLong("clean_member_system_dialog_time", System.currentTimeMillis());
                vipManager.onExpireState();
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Fires the interactive show event at most once a day while the popup switch is on. A stored
     * time of 0 means never shown; otherwise the time is compared against today and overwritten
     * with now.
     */
    private void showLuckDrawPopup() {
        if (getUserVisibleHint() && luckDrawPopupEnabled) {
            long lastTime = PrefsUtil2.getInstance().getLong("key_clean_my_luckdraw_popup", 0);
            if (lastTime == 0 || !DateUtil.isToday(lastTime)) {
                UmengAgent.onEvent(UmengAgent.myselfInteractiveShow);
                PrefsUtil2.getInstance().putLong("key_clean_my_luckdraw_popup", System.currentTimeMillis());
            }
        }
    }

    /**
     * Receives membership view results and only logs them.
     */
    public class MembershipResultListener implements MembershipView {

        @Override
        public void showFailedError(String msg) {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.MODULE_TAG, "MembershipSystemController showFailedError ");
        }

        @Override
        public void toMainActivity(MemberInfo memberInfo) {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.MODULE_TAG, "MembershipSystemController toMainActivity " + memberManager.getProject());
        }

    }

    /**
     * Called by the membership controller with the current scene. It rebuilds most of the page
     * from membership state: footer help rows, login text, link rows, level badge, headers and the
     * account area.
     */
    public class MembershipCallback implements MembershipContext.MembershipListener {

        @Override
        public void callMembershipSystem(int sceneType) {
            LogUtil2.i(LogUtil2.TAG, "xiaoming", "MembershipSystemController sceneType " + sceneType);
            if (null != problemLayout && null != agreementLayout) {
                problemLayout.setVisibility(View.VISIBLE);
                agreementLayout.setVisibility(View.VISIBLE);
            }

            adTextLayout.setVisibility(View.GONE);
            boolean memberSystemMode = PrefsUtil2.getInstance().getBoolean("member_system_mode", false);
            LogUtil2.i(LogUtil2.TAG, LogUtil2.MODULE_TAG, "MembershipSystemController MineMemberTopListener memberSystemMode " + memberSystemMode);
            MemberInfo memberInfo = PrefsUtil2.getInstance().getObject("member_system_info", MemberInfo.class);
            // The checks run in order and the first match picks the text: trial, membership not on
            // the seven-day plan, seven-day plan, expired with the member entrance, then the
            // default prompt.
            String expireDateStr = "";
            if (memberManager.isTrialUsers()) {
                expireDateStr = getString(R.string.clean_login_content) + "清理大师会员版";
            } else if (memberManager.isMemberShipNotSeven()) {
                String expireDate = String.valueOf(memberInfo.getExpireDate());
                if (!TextUtils.isEmpty(expireDate)) {
                    expireDateStr = getString(R.string.member_system_expiredate, expireDate);
                } else {
                    expireDateStr = getString(R.string.clean_login_content) + "清理大师会员版";
                }
            } else if (memberManager.isSevenMemberShip()) {
                String expireDate;
                // With network and member_system_mode on, the server's day count is shown.
                // Example: vipRemainDays 5 gives "5天" in the desc string. Otherwise the text comes
                // from formatting the expire date.
                if (NetWorkUtils.hasNetwork(context) && true == memberSystemMode) {
                    expireDate = memberInfo.getVipRemainDays() + "天";
                } else {
                    String expireTime = String.valueOf(memberInfo.getExpireDate());
                    expireDate = AppUtil.memberExpireDateLow(expireTime);
                }
                expireDateStr = getString(R.string.member_system_expiredate_desc, expireDate);
            } else if (memberManager.isCleanMemberEntrance() && memberManager.isMemberRemindExpired()) {
                String expireDate;
                if (NetWorkUtils.hasNetwork(context) && true == memberSystemMode) {
                    expireDate = memberInfo.getExpiredDays() + "天";
                } else {
                    String expireTime = String.valueOf(memberInfo.getExpireDate());
                    expireDate = AppUtil.memberExpireDate(expireTime);
                }
                expireDateStr = getString(R.string.member_system_expiredate_desc2, expireDate);
            } else {
                expireDateStr = getString(R.string.clean_login_content) + "清理大师会员版";
            }
            if (null != loginGiftTv){
                loginGiftTv.setText(expireDateStr);
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textContentLayout.getLayoutParams();
            // getString needs an attached fragment, so the default rows are rebuilt, and the
            // server's rows (cached, then fresh) put in their place, only while added.
            if (isAdded()){
                buildDefaultList();
                loadUrlList();
            }
            // A 13dp left inset is applied both to the footer text block and to the red-packet
            // row's padding, so they line up.
            layoutParams.leftMargin = DensityUtils2.dip2px(context, 13);
            redPacketItem.setPadding(DensityUtils2.dip2px(context, 13),0,0,0);
            textContentLayout.setLayoutParams(layoutParams);
            // The badge is hidden for trial users, shows the on image for logged-in members, shows
            // the off image for expired entrance users, and is hidden otherwise.
            if (memberManager.isTrialUsers()) {
                memberLevelIv.setVisibility(View.GONE);
            } else if (memberManager.isLoginAndShip()) {
                memberLevelIv.setVisibility(View.VISIBLE);
                memberLevelIv.setImageDrawable(CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.member_vip_on));
            } else if (memberManager.isCleanMemberEntrance() && memberManager.isMemberRemindExpired()) {
                memberLevelIv.setVisibility(View.VISIBLE);
                memberLevelIv.setImageDrawable(CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.member_vip_off));
            } else {
                memberLevelIv.setVisibility(View.GONE);
            }
            // Without the member entrance, the header is removed for users not logged in through
            // Wx, new members or expired members, and added only for active members. With the
            // entrance, it is always attached. Both adding paths also refresh its texts and data.
            if (!memberManager.isCleanMemberEntrance()) {
                if (!memberManager.isWxUserInfoLogin() || memberManager.isMemberNewUser() || memberManager.isMemberRemindExpired()) {
                    if (memberHeaderView != null && !(memberHeaderView.getParent() == null)) {
                        urlAdapter.removeHeaderView(memberHeaderView);
                    }
                } else {
                    if (memberManager.isMemberShip()) {
                        if (memberHeaderView != null && memberHeaderView.getParent() == null) {
                            urlAdapter.addHeaderView(memberHeaderView);
                        }
                        refreshMemberTexts();
                    }
                }
            } else {///进入会员入口 header
                if (memberHeaderView != null && memberHeaderView.getParent() == null) {
                    urlAdapter.addHeaderView(memberHeaderView);
                }
                refreshMemberTexts();
            }
            // Removing and then re-adding moves the divider header after any header added above in
            // this pass.
            if (cutView != null && cutView.getParent() != null) {
                urlAdapter.removeHeaderView(cutView);
            }
            if (cutView != null && cutView.getParent() == null) {
                urlAdapter.addHeaderView(cutView);
            }
            // Runs last so the account area, ad row and daily remind check reflect the state set
            // above.
            loadUserInfo();
            updateAdLayout();
            checkMemberRemindDialog();
        }
    }

    /**
     * When online, it sends the cached Wx openId and unionId only if both are non-empty, otherwise
     * nulls. Either callback then re-checks membership state, and success also posts a member-info
     * update event. When offline, it turns member_system_mode off first, so callMembershipSystem
     * falls back to date-based expiry text, and then re-checks.
     */
    private void refreshMemberInfo() {
        if (NetworkUtils.hasNetWork()) {
            WxUserInfo wxUserInfoBean = PrefsUtil2.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);
            String openId = null;
            String unionId = null;
            if (null != wxUserInfoBean && !TextUtils.isEmpty(wxUserInfoBean.getOpenid()) && !TextUtils.isEmpty(wxUserInfoBean.getUnionid())) {
                LogUtil2.i(LogUtil2.TAG, "xiaoming", "MembershipSystemController CleanMineFragmentNew getMemInfo ");
                openId = wxUserInfoBean.getOpenid();
                unionId = wxUserInfoBean.getUnionid();
            }
            LoginCallback view1 = new LoginCallback() {
                @Override
                public void requestSuccess(Object obj) {
                    LogUtil2.i(LogUtil2.TAG, "xiaoming", "MembershipSystemController checkMemberSystemState getMemInfo ");
                    checkMemberState();
                    EventBus.getDefault().post(new CleanEventBusEntity("clean_member_info_update"));
                }

                @Override
                public void requestFail(String msg) {
                    LogUtil2.i(LogUtil2.TAG, "xiaoming", "MembershipSystemController checkMemberSystemState getMemInfo 2");
                    checkMemberState();
                }
            };
            HttpClientController.getMemInfo(openId, unionId, view1);
        } else {
            PrefsUtil2.getInstance().putBoolean("member_system_mode", false);
            LogUtil2.i(LogUtil2.TAG, "xiaoming", "MembershipSystemController checkMemberSystemState getMemInfo 4");
            checkMemberState();
        }
    }

    /**
     * On a worker thread it applies the cached list first, for a quick fill, then the server list
     * when online. The report goes out after success, error or offline alike. applyUrlList hands
     * the rows to the handler, so the adapter list changes only on the main thread.
     */
    private void loadUrlList() {
        TaskExecutor.executeNormalTask("-CleanMineFragmentNew-getUrlList-434-- ", new Runnable() {
            @Override
            public void run() {
                urlListInfo = PrefsUtil2.getConfigPrefsUtil()
                        .getObject("clean_account_weburl_new_26900", CleanNewMineUrlListInfo.class);
                if (urlListInfo != null) {
                    applyUrlList(urlListInfo);
                }
                if (NetworkUtils.hasNetWork()) {
                    HttpClientController.loadCleanAccountWebUrlNew(new HttpClientController.RequestResultListener() {
                        @Override
                        public <T extends BaseResponseData> void onSuccess(T result) {
                            LogUtil2.i(LogUtil2.TAG, LogUtil2.MODULE_TAG, "CleanMineFragmentNew-onSuccess-537- 刷数据");
                            CleanNewMineUrlListInfo tempInfo = (CleanNewMineUrlListInfo) result;
                            applyUrlList(tempInfo);
                            reportUrlList();
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            reportUrlList();
                        }
                    });
                } else {
                    reportUrlList();
                }
            }
        });
    }

    /**
     * Builds the three built-in member rows with realUrl "mine_bottom_fun_list_click".
     * dealListClick tells them apart by comparing siteName with the title strings. Status 200 is
     * what applyUrlList accepts. It needs getString, so it is called only while the fragment is
     * added.
     */
    private void buildDefaultList(){
        CleanNewMineUrlListInfo urlListInfo = new CleanNewMineUrlListInfo();
        urlListInfo.setStatus(200);
        List<CleanNewMineUrlListInfo.ApkListBean> selfApkList = new ArrayList<>();
        CleanNewMineUrlListInfo.ApkListBean bean1 = new CleanNewMineUrlListInfo.ApkListBean();
        bean1.setItemType(1);
        bean1.setSiteName(getString(R.string.mine_member_head_title1));
        bean1.setDesc(getString(R.string.mine_member_head_desc1));
        bean1.setImgUrlMember(R.drawable.member_item_clear);
        bean1.setSiteUrl("mine_bottom_fun_list_click");
        bean1.setRealUrl("mine_bottom_fun_list_click");

        CleanNewMineUrlListInfo.ApkListBean bean2 = new CleanNewMineUrlListInfo.ApkListBean();
        bean2.setItemType(1);
        bean2.setSiteName(getString(R.string.mine_member_head_title2));
        bean2.setDesc(getString(R.string.mine_member_head_desc2));
        bean2.setImgUrlMember(R.drawable.member_item_speed);
        bean2.setSiteUrl("mine_bottom_fun_list_click");
        bean2.setRealUrl("mine_bottom_fun_list_click");

        CleanNewMineUrlListInfo.ApkListBean bean3 = new CleanNewMineUrlListInfo.ApkListBean();
        bean3.setItemType(1);
        bean3.setSiteName(getString(R.string.mine_member_head_title3));
        bean3.setDesc(getString(R.string.mine_member_head_desc3));
        bean3.setImgUrlMember(R.drawable.member_item_photo);
        bean3.setSiteUrl("mine_bottom_fun_list_click");
        bean3.setRealUrl("mine_bottom_fun_list_click");

        selfApkList.clear();
        selfApkList.add(bean1);
        selfApkList.add(bean2);
        selfApkList.add(bean3);
        urlListInfo.setSelfApkList(selfApkList);
        applyUrlList(urlListInfo);
    }

    /**
     * The null check registers the callback only once, however often this runs; after that it asks
     * the controller to re-check state and run its operations.
     */
    private void checkMemberState(){
        memberManager = MembershipController.getInstance();
        if (null == memberListener) {
            memberListener = new MembershipCallback();
            memberManager.addListener(memberListener);
        }
            LogUtil2.i(LogUtil2.TAG, "xiaoming", "MembershipSystemController checkMemberSystemState mineMemberSystemCheck ");
            memberManager.checkMemberSystemState();
        memberManager.systemOperations();
    }

    /**
     * The order of entries in the list sets what each position means. The index of a clicked item
     * is passed to PrivilegeIntroduceActivity as EXTRA_START_POSITION, so reordering changes which
     * privilege opens.
     */
    private void initMemberTabData() {
        // The add order below, not the variable names, sets each position: 0 is title4 (no ads), 1
        // title3, 2 title1, 3 title2. Example: tapping the first item opens
        // PrivilegeIntroduceActivity at position 0.
        LogUtil2.i(LogUtil2.TAG, LogUtil2.MODULE_TAG, "MembershipSystemController mineMemberTabDataInit ");
        MemberSystemEntity fourthEntity = new MemberSystemEntity();
        fourthEntity.setFunctionName(getString(R.string.mine_member_head_title1));
        fourthEntity.setIconId(R.drawable.icon_vip_auto_clean);

        MemberSystemEntity thirdEntity = new MemberSystemEntity();
        thirdEntity.setFunctionName(getString(R.string.mine_member_head_title2));
        thirdEntity.setIconId(R.drawable.icon_vip_speed);

        MemberSystemEntity secondEntity = new MemberSystemEntity();
        secondEntity.setFunctionName(getString(R.string.mine_member_head_title3));
        secondEntity.setIconId(R.drawable.icon_vip_pic_restore);

        MemberSystemEntity firstEntity = new MemberSystemEntity();
        firstEntity.setFunctionName(getString(R.string.mine_member_head_title4));
        firstEntity.setIconId(R.drawable.icon_vip_noad);

        memberEntities.clear();
        memberEntities.add(firstEntity);
        memberEntities.add(secondEntity);
        memberEntities.add(fourthEntity);
        memberEntities.add(thirdEntity);
    }

    /**
     * The entrance text uses title2 for non-trial members; otherwise isSingleWxOpen decides
     * between the opening title and title2. The privilege list gets memberEntities only when it
     * has entries, so an empty list leaves the old data in place.
     */
    private void refreshMemberTexts() {
        if (null != openingEntranceTv) {
            if (!memberManager.isTrialUsers() && memberManager.isMemberShip()) {/////高级用户
                openingEntranceTv.setText(getString(R.string.member_opening_entrance_title2));
            } else {
                if (!memberManager.isSingleWxOpen() && !memberManager.isSingleWxOpen()){////试用用户及到期用户
                    openingEntranceTv.setText(getString(R.string.member_opening_entrance_title));
                }else {
                    openingEntranceTv.setText(getString(R.string.member_opening_entrance_title2));
                }
            }
        }
        if (null != memberAdapter) {
            if (null != memberEntities && memberEntities.size() > 0) {
                memberAdapter.setNewData(memberEntities);
            }
        }
    }

    /**
     * Members send no report. Otherwise, on a worker thread with network, any existing reportInfos
     * are resent as they are. If there are none, entries are built from a locked copy of apkList,
     * skipping null rows and item type 99. Each name uses the row's index, so skipped rows leave
     * gaps: rows A, type 99, B give location_0 and location_2. An empty classCode is reported as
     * "WapFaster".
     */
    private void reportUrlList() {
        memberManager = MembershipController.getInstance();
        if (memberManager.isMemberShip()){
            return;
        }
        TaskExecutor.executeNormalTask("-CleanMineFragment-reportUrlList-628--", new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtils.hasNetWork()) {
                    return;
                }

                try {
                    if ((reportInfos != null) && (reportInfos.size() > 0)) {
                        urlReported = true;
                        HttpClientController.sendStatisticsList(reportInfos);
                    } else {
                        final List<CleanNewMineUrlListInfo.ApkListBean> currentList = apkList;
                        List<CleanNewMineUrlListInfo.ApkListBean> rows = null;
                        if (currentList != null) {
                            synchronized (currentList) {
                                rows = new ArrayList<>(currentList);
                            }
                        }
                        if (rows != null && rows.size() > 0) {
                            if (reportInfos == null) {
                                reportInfos = new ArrayList<>();
                            }
                            for (int i = 0; i < rows.size(); i++) {
                                CleanNewMineUrlListInfo.ApkListBean myAccountApkListBean = rows.get(i);
                                if (myAccountApkListBean == null || myAccountApkListBean.getItemType() == 99) {
                                    continue;
                                }
                                ShowOrClickReportInfo reportInfo = new ShowOrClickReportInfo();
                                reportInfo.setReportName("location_" + i);
                                reportInfo.setType("7");
                                reportInfo.setApkName(myAccountApkListBean.getSiteName());
                                reportInfo.setPackName(myAccountApkListBean.getRealUrl());
                                if (TextUtils.isEmpty(myAccountApkListBean.getClassCode())) {
                                    reportInfo.setClassCode("WapFaster");
                                } else {
                                    reportInfo.setClassCode(myAccountApkListBean.getClassCode());
                                }
                                reportInfo.setPackType(myAccountApkListBean.getLinkType() + "");
                                //小程序回调上报
                                if (null != myAccountApkListBean.getWeChatApplet()) {
                                    reportInfo.setCallbackExtra(myAccountApkListBean.getWeChatApplet().getCallbackExtra());
                                }
                                reportInfos.add(reportInfo);
                            }
                            urlReported = true;
                            HttpClientController.sendStatisticsList(reportInfos);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Dismisses any login progress dialog so it does not outlive the visible page.
     */
    @Override
    public void onStop() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onStop();
    }

    /**
     * Runs on the main thread via MineHandler. Scrolling is stopped before each full notify so the
     * list does not keep flinging over rows that changed.
     */
    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case dismissDialogWhat:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
            case refreshListWhat:
                if (urlAdapter != null && recyclerView != null) {
                    recyclerView.stopScroll();
                    urlAdapter.notifyDataSetChanged();
                }
                break;
            case updateDataWhat:
                // Clear and addAll happen under apkList's lock so reportUrlList never copies a
                // half-replaced list. msg.obj must be the row list applyUrlList sends.
                synchronized (apkList) {
                    apkList.clear();
                    apkList.addAll((List<CleanNewMineUrlListInfo.ApkListBean>) msg.obj);
                }

                if (urlAdapter != null && recyclerView != null) {
                    recyclerView.stopScroll();
                    urlAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void updateAdLayout() {
        if (null == memberNames || memberNames.size() == 0) {
            adTextLayout.setVisibility(View.GONE);
        } else {
            adTextLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles a row tap after the daily member-remind check, which takes the tap when it shows.
     * realUrl selects the branch: the market page, a built-in member row matched by title, or a
     * server row opened as a Wx applet, in-app web page or ACTION_VIEW intent. Trial or expired
     * states stop most branches early. Afterwards the row's red point and click day are updated,
     * and the list is redrawn.
     */
    private void dealListClick(CleanNewMineUrlListInfo.ApkListBean bean, int position) {
        if (bean != null && getActivity() != null) {
            boolean isShow = checkMemberRemindDialog();
            if (isShow){
                return;
            }

            if ("openMarketAvtivity".equals(bean.getRealUrl())) {
                if (vipManager.isTrialOrExpireState()){
                    return;
                }
                LogUtil2.i(LogUtil2.TAG, LogUtil2.MODULE_TAG, "CleanMineFragmentNew-dealListClick-275--");
                UmengAgent.onEvent(getActivity(), "clean_my_game_click");
                WebActionHandler.getInstance().openUrl(getActivity(), new Intent().putExtra("webView", "openMarketAvtivity"));
            } else if ("mine_bottom_fun_list_click".equals(bean.getRealUrl())){
                if (getString(R.string.mine_member_head_title1).equals(bean.getSiteName())) {
                    LogUtil2.i(LogUtil2.TAG, LogUtil2.MODULE_TAG, "MembershipSystemController dealListClick " + getString(R.string.mine_member_head_title1));
                    // Missing permissions are requested first and end the tap; the trial or expire
                    // gate is checked only once they are granted.
                    if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                        CleanPermissionSDK23Activity.startByFragment(CleanMineFragmentNew.this, PermissionUtils.getCleanSurplusNecessaryPermission(), "自动清理");
                        return;
                    }
                    if (vipManager.isTrialOrExpireState()){
                        return;
                    }
                    //自动清理
                    if (PrefsUtil2.getInstance().getBoolean("garbage_auto_clear", false)) {
                        GarbageCache garbageCache = PrefsUtil2.getInstance().getObject("garbage_details_info", GarbageCache.class);
                        if (garbageCache == null || garbageCache.getGarbageInfo().size() == 0) {
                            ToastUitl.showLong("正在扫描中，请稍后");
                        } else {
                            UmengAgent.onEvent("clean_me_autoclean_report_show");
                            Intent intent = new Intent(getActivity(), DetailsBarChartActivity.class);
                            getActivity().startActivity(intent);
                        }
                    } else {
                        PrefsUtil2.getInstance().putBoolean("garbage_auto_click", true);
                        Intent intent = new Intent(context, FragmentViewPagerMainActivity.class);
                        intent.putExtra("clean_action", CleanConfigKeys.toClean);
                        getActivity().startActivity(intent);
                    }
                } else if (getString(R.string.mine_member_head_title2).equals(bean.getSiteName())) {
                    LogUtil2.i(LogUtil2.TAG, LogUtil2.MODULE_TAG, "MembershipSystemController dealListClick " + getString(R.string.mine_member_head_title2));
                    if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                        CleanPermissionSDK23Activity.startByFragment(CleanMineFragmentNew.this, PermissionUtils.getCleanSurplusNecessaryPermission(), "自动加速");
                        return;
                    }
                    if (vipManager.isTrialOrExpireState()){
                        return;
                    }
                    //一键加速
                    if (!AutoSpeedController.getInstance().isCleanOnce() && PermissionUtils.isGrantedCleanNecessaryPermission()) {
                        AutoSpeedController.getInstance().clean();
                    }
                    if (CleanAppApplication.isVipMember()) {
                        UmengAgent.onEvent("clean_me_autospeed_report_show");
                        Intent intent = new Intent(getContext(), CleanSpeedDetailActivity.class);
                        startActivity(intent);
                    }
                } else if (getString(R.string.mine_member_head_title3).equals(bean.getSiteName())) {
                    if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                        CleanPermissionSDK23Activity.startByFragment(CleanMineFragmentNew.this, PermissionUtils.getCleanSurplusNecessaryPermission(), "相册恢复");
                        return;
                    }
                    // The trial or expire gate is skipped only when both the single photo-restore
                    // purchase is effective and the single expiry date check passes; if either is
                    // false, the gate applies.
                    if (!memberManager.isSingleQuadaZoEffective() || !AppUtil.isSingleExpireDate()){
                        if (vipManager.isTrialOrExpireState()){
                            return;
                        }
                    }
                    vipManager.setNeedShowDialog(false);
                    UmengAgent.onEvent("clean_me_xchf_click");
                    // Request code 987 ties this launch to the expire-dialog check in
                    // onActivityResult.
                    startActivityForResult(new Intent(getContext(), QuadaZoActivity.class),987);
                    LogUtil2.i(LogUtil2.TAG, LogUtil2.MODULE_TAG, "MembershipSystemController dealListClick " + getString(R.string.mine_member_head_title3));
                } else if (getString(R.string.mine_member_head_title4).equals(bean.getSiteName())) {//免广告
                    LogUtil2.i(LogUtil2.TAG, LogUtil2.MODULE_TAG, "MembershipSystemController dealListClick " + getString(R.string.mine_member_head_title4));
                }
            } else {
                // Rows with this siteCode return at once, so no stats, red-point or click-day
                // update happens.
                if ("CleanTTGameActivity".equals(bean.getSiteCode())) {
                    return;
                }
                if (bean.getWeChatApplet() != null && !TextUtils.isEmpty(bean.getWeChatApplet().getAppID())) {
                    LogUtil2.i(LogUtil2.TAG, LogUtil2.MODULE_TAG, "CleanMineFragmentNew-dealListClick-288--");
                    if (vipManager.isTrialOrExpireState()){
                        return;
                    }
                    AppUtil.openSmallApp(getActivity(), bean.getWeChatApplet().getRawID(), bean.getWeChatApplet().getDeeplink());
                    HttpClientController.sendStatistics("location_" + position, bean.getSiteName(),
                            bean.getRealUrl(), bean.getClassCode(), 5, bean.getLinkType() + "", 0, bean.getWeChatApplet().getCallbackExtra());
                } else {
                    LogUtil2.i(LogUtil2.TAG, LogUtil2.MODULE_TAG, "CleanMineFragmentNew-dealListClick-303--");
                    if (vipManager.isTrialOrExpireState()){
                        return;
                    }
                    LogUtil2.i(LogUtil2.TAG, LogUtil2.MODULE_TAG, "CleanMineFragmentNew-dealListClick-316--");
                    if (bean.getLinkType() == 1) {
                        LogUtil2.i(LogUtil2.TAG, LogUtil2.MODULE_TAG, "CleanMineFragmentNew-dealListClick-318--");
                        BrowserDataInfo data = new BrowserDataInfo();
                        data.setShowShareIcon(bean.getIsShare());
                        data.setShareTitle(bean.getShareTitle());
                        data.setShareImageUrl(bean.getShareImage());
                        data.setShareDesc(bean.getShareDesc());
                        data.setShareTip(bean.getShareTip());
                        data.setClassCode(bean.getClassCode());
                        data.setInfoId(bean.getLinkId());
                        Intent intent = new Intent();
                        LogUtil2.i(LogUtil2.TAG, LogUtil2.MODULE_TAG, "CleanMineFragmentNew-dealListClick-328--" + bean.getRealUrl());
                        intent.putExtra("webView", bean.getRealUrl());
                        intent.putExtra("clean_browser_title", bean.getSiteName());
                        intent.putExtra("clean_data", data);
                        intent.putExtra("clean_browser_company_fullname", bean.getCompanyFullName());
                        intent.putExtra("clean_browser_company_shortname", bean.getCompanyShortName());
                        intent.putExtra("clean_browser_company_tel", bean.getCompanyTel());
                        intent.putExtra("clean_web_is_support_enter_ad", bean.getEnterAdClean());
                        intent.putExtra("clean_web_is_support_back_ad", bean.getQuitAdClean());
                        intent.putExtra("supportDeeplink", true);
                        WebActionHandler.getInstance().openUrl(getActivity(), intent);
                        LogUtil2.i(LogUtil2.TAG, LogUtil2.MODULE_TAG, "CleanMineFragmentNew-dealListClick-335--");
                    } else {
                        // A URL that cannot be parsed or has no activity to handle it throws here;
                        // the error is logged and the click stats below are still sent.
                        try {
                            Uri uri = Uri.parse(bean.getRealUrl());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            getActivity().startActivity(intent);
                        } catch (Exception e) {
                            LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.MODULE_TAG, "CleanMineFragment-dealListClick-286-", e);
                        }
                    }
                    HttpClientController.sendStatistics("location_" + position, bean.getSiteName(),
                            bean.getRealUrl(), bean.getClassCode(), 5, bean.getLinkType() + "", 0);
                }
            }
            // Counts a row's red point off only on its first tap of a new day. Example:
            // lastClickDay is yesterday and btnType is 1, so the count drops by one. The line
            // below stores today, so a second tap changes nothing.
            if (TimeUtils.getTimeByDay() > bean.getLastClickDay() && bean.getBtnType() != 0) {
                redPointCount--;
                EventBus.getDefault().post(new CleanEventBusEntity("change_mine_tab_red_point"));
            }
            bean.setLastClickDay(TimeUtils.getTimeByDay());
            if (null != handler) {
                handler.sendEmptyMessage(refreshListWhat);
            }
            MinePageHelper pageHelper = new MinePageHelper();
            pageHelper.restoreInfoAfterDataChange(urlAdapter.getData());
        }
    }


    /**
     * Called from loadUrlList's worker thread and from buildDefaultList on the main thread, and it
     * accepts only status 200. It resets the red-point count before any rows are checked, recounts
     * it from the built list, and posts the list for a main-thread swap. An empty result swaps
     * nothing, so the earlier rows stay.
     */
    private void applyUrlList(CleanNewMineUrlListInfo info) {
        if (info != null) {
            if (info != null && info.getStatus() == 200) {
                redPointCount = 0;
                MinePageHelper mineHelper = new MinePageHelper();
                List<CleanNewMineUrlListInfo.ApkListBean> allApkList = mineHelper.dealAllList(info);
                if (allApkList != null && allApkList.size() > 0) {
                    for (CleanNewMineUrlListInfo.ApkListBean pageBean : allApkList) {
                        if (pageBean.getBtnType() != 0) {
                            // A row counts when its last click day is before today. Example:
                            // btnType 1 rows last clicked yesterday and today add 1 in total.
                            if (TimeUtils.getTimeByDay() - pageBean.getLastClickDay() > 0) {
                                redPointCount++;
                            }
                        }
                    }
                    // Without an activity or handler, the rows are not swapped in, but the
                    // red-point event below is still posted.
                    if (getActivity() != null && handler != null) {
                        Message log = handler.obtainMessage();
                        log.what = updateDataWhat;
                        log.obj = allApkList;
                        handler.sendMessage(log);
                    }
                    EventBus.getDefault().post(new CleanEventBusEntity("change_mine_tab_red_point"));
                }
            }
        }
    }

    // Whether the view lies fully between the top login bar and the bottom of the list
    private boolean isRedPacketVisible(View view) {
        // Both callers pass redPacketLayout, so its visibility stands for the view's. Example: a
        // top bar at y 0, 150 tall, gives topBound 150; a list at y 150, 1800 tall, gives
        // bottomBound 1950. A view at y 1700, 200 tall, ends at 1900 and counts; at y 1800 it ends
        // at 2000 and does not.
        if (redPacketLayout == null || redPacketLayout.getVisibility() != View.VISIBLE) {
            return false;
        }
        final int[] topLoc = new int[2];
        topLoginLayout.getLocationOnScreen(topLoc);
        final int topBound = topLoc[1] + topLoginLayout.getHeight();
        final int[] bottomListLoc = new int[2];
        recyclerView.getLocationOnScreen(bottomListLoc);
        final int bottomBound = bottomListLoc[1] + recyclerView.getHeight();
        final int[] viewLoc = new int[2];
        view.getLocationOnScreen(viewLoc);
        final boolean visible = viewLoc[1] >= topBound && viewLoc[1] + view.getHeight() <= bottomBound;
        return visible;
    }

    /**
     * Forwards messages to the fragment through a weak reference, so queued messages do not keep
     * it alive. Once the fragment is collected, messages are dropped.
     */
    public static class MineHandler extends Handler {
        public WeakReference<CleanMineFragmentNew> activityRef;

        public MineHandler(CleanMineFragmentNew activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                CleanMineFragmentNew activity = activityRef.get();
                activity.dispatchMessage(msg);
            }
        }
    }
}
