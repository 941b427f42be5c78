/*
 * Settings screen for red-packet reminders. It shows the recorded packet count, a wx reminder
 * switch, an auto-start permission card and links to the history and help screens. initView binds
 * the views, styles the permission texts, registers the click listeners and EventBus, and prepares
 * a FloatPermissionGuide. Most state is refreshed in onResume: it prunes outdated history, asks
 * the presenter for the count (delivered back through returnAllPacketInfoCount), rechecks
 * notification-listener access and auto-start permission, and syncs the switch with the
 * "red_packet_wx_notice" preference. An "app_redpacket" EventBus event reruns the prune and count.
 * The registration done in bindListeners is undone in onDestroy.
 */
package com.eldatix.clean.redpacket.activity;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.common.sc.SCEntity;
import com.seldeno.next.irecyclerview.IRecyclerView;
import com.seldeno.next.irecyclerview.OnLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.permissionrepair.CleanPermissionRepairGuideActivity;
import com.eldatix.clean.redpacket.entity.BatterySuggestBean;
import com.eldatix.toutiao.R;

import app.permission.guide.FloatPermissionGuide;
import app.redpacket.contract.RedPacketContract;
import app.device.AdContract;
import redpacket.data.RedPacketRemoteModel;
import redpacket.presenter.RedPacketCountPresenter;
import app.stats.UmengAgent;
import app.util.LogUtil2;
import app.util.PreferenceUtils;
import app.util.ServiceUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PacketCountView so the presenter can push the packet count back into this screen.
 */
public class RedPacketSettingActivity extends BaseActivity<RedPacketCountPresenter,RedPacketRemoteModel> implements RedPacketContract.PacketCountView, OnLoadMoreListener, View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_packet_setting;
    }


    public IRecyclerView recyclerView;
    public TextView backText;
    public ImageView wxStatusImage;
    public TextView packetNumText;
    public TextView wxNumText;
    public TextView permissionTitleText;
    public TextView permissionDescText;
    public RelativeLayout wxLayout;
    public RelativeLayout card1Layout;
    public ConstraintLayout noticeLayout;
    public FloatPermissionGuide guideDialog;
    /**
     * Mirrors the "red_packet_wx_notice" preference. It is reloaded on each onResume and flipped
     * by taps on the switch.
     */
    public boolean isWxNoticeOn;
    /**
     * Recomputed in every onResume, so it reflects access granted in system settings while the
     * user was away.
     */
    public boolean mHasReadNotificationPermission;
    public TextView historyText;
    public List<BatterySuggestBean.DetailBean> list = new ArrayList<BatterySuggestBean.DetailBean>();
    public TextView packetTitleText;
    /**
     * Set when a tap on the switch sends the user to the guide without access. onResume then
     * reports the outcome, and clears the flag only once access is granted.
     */
    public boolean isNoticeClicked = false;

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();

        View statusBarView = findViewById(R.id.status_bar_view);
        // Pads the custom status bar view and uses light status-bar text.
        mImmersionBar.statusBarView(statusBarView)
                .statusBarDarkFont(false, 0.2f)
                .init();

    }

    @Override
    public void initPresenter() {
        // Wires this view and the model into the presenter. This must happen before any
        // getAllPacketInfoCount call.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        recyclerView = (IRecyclerView) findViewById(R.id.rv_red_packet_notice);

        backText = (TextView) findViewById(R.id.back_tv);
        wxStatusImage = (ImageView) findViewById(R.id.red_wx_status);
        packetNumText = (TextView) findViewById(R.id.red_packet_num);
        wxNumText = (TextView) findViewById(R.id.red_wx_num);
        permissionTitleText = (TextView) findViewById(R.id.red_notice_permission_title);
        permissionDescText = (TextView) findViewById(R.id.red_notice_permission_desc);
        wxLayout = (RelativeLayout) findViewById(R.id.red_wx_layout);
        card1Layout = (RelativeLayout) findViewById(R.id.rl_card1);
        noticeLayout = findViewById(R.id.red_notice_layout);
        historyText = findViewById(R.id.red_packet_history);
        packetTitleText = findViewById(R.id.red_packet_title);
        findViewById(R.id.function_guidance_layout).setOnClickListener(this);

        // Runs after the lookups above, because it sets text on the permission views.
        initData();
        bindListeners();
        guideDialog = new FloatPermissionGuide();
        // Created here and reused: showGuideDelayed shows it, and onResume and onDestroy dismiss
        // it.
        guideDialog.ready(RedPacketSettingActivity.this);
        // Marks the reminder screen as opened, on every entry.
        PreferenceUtils.getInstance().putBoolean("clean_redpacket_mine", true);

        LogUtil2.i(LogUtil2.TAG, "InitTime", "CleanMainFragmentScrollView-showRedPacketView -enter ok");
    }

    private void initData() {

        String permissionTitle = "请确保" + "自启动权限" + "已开启";
        SpannableString permissionSpannable = new SpannableString(permissionTitle);
        // The title "请确保自启动权限已开启" has 11 characters, so the span runs from 3 to 8 and styles
        // exactly "自启动权限".
        permissionSpannable.setSpan(new TextAppearanceSpan(this, R.style.item_red_packet_style29), 3, permissionTitle.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        permissionTitleText.setText(permissionSpannable);

        String permissionDesc = "开启后红包提醒能在后台" + "稳定运行";
        SpannableString descSpannable = new SpannableString(permissionDesc);
        // The description has 15 characters, so the span from 11 to 15 styles its last four,
        // "稳定运行".
        descSpannable.setSpan(new TextAppearanceSpan(this, R.style.item_red_packet_style33), permissionDesc.length() - 4, permissionDesc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        permissionDescText.setText(descSpannable);

        // The title is hidden while the list is empty.
        if (list.size() == 0) {
            packetTitleText.setVisibility(View.GONE);
        }


    }

    @Override
    public void onBackPressed() {
        // The default is true, so the first back press posts the migration event once and stores
        // false. Later presses just finish.
        if (PreferenceUtils.getInstance().getBoolean("app_redpacket_migration", true)) {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.TAG_ALT, "CleanMainFragmentScrollView-onBackPressed enter- ");
            PreferenceUtils.getInstance().putBoolean("app_redpacket_migration", false);

            EventBus.getDefault().post(new CleanEventBusEntity("app_redpacket_migration"));
        }
        finish();
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.red_packet_history:
                Intent historyIntent = new Intent(this, RedPacketHistoryActivity.class);
                historyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(historyIntent);
                break;
            case R.id.red_wx_layout:
                LogUtil2.i(LogUtil2.TAG, "samriley", "RedPacketSettingActivity  onClick  =" + mHasReadNotificationPermission + " -- " + isWxNoticeOn);
                // With listener access, the switch flips, the icon changes and the state is stored
                // and reported.
                if (mHasReadNotificationPermission) {
                    isWxNoticeOn = !isWxNoticeOn;
                    wxStatusImage.setImageResource(isWxNoticeOn ? R.drawable.clean_perm_icon_switch_on : R.drawable.clean_perm_icon_switch_off);
                    PrefsUtil.getInstance().putBoolean("red_packet_wx_notice", isWxNoticeOn);
                    SCAgent.onEvent(SCAgent.REDPACKETREMINDERCLICK, new SCEntity().put(SCConstant.CLICK_TYPE, isWxNoticeOn ? SCConstant.CLICK_TYPE_OPEN : SCConstant.CLICK_TYPE_CLOSE));
                } else {
                    // No notification access yet: guide the user to grant it
                    isNoticeClicked = true;
                    // Stored as true before leaving. If access is still missing when the user
                    // returns, onResume resets it to false.
                    PrefsUtil.getInstance().putBoolean("red_packet_wx_notice", true);
                    Intent intent = new Intent(this, RedPacketGuideActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            case R.id.rl_card1:
                UmengAgent.onEvent(UmengAgent.hbtxZdqtcAllowClick);
                SCAgent.onEvent(SCAgent.SELFSTARTOPENCLICK);
                AdContract.openStart(this);
                // Auto-start settings open first, and the guide is shown on top of them 200 ms
                // later.
                showGuideDelayed();
                break;
            case R.id.function_guidance_layout:
                UmengAgent.onEvent(UmengAgent.hbtxBtxClick);
                Intent functionIntent = new Intent(this, CleanRedPacketHelpActivity.class);
                functionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(functionIntent);
                break;
            case R.id.back_tv:
                // The back label goes through onBackPressed so the migration event logic also
                // applies.
                onBackPressed();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (guideDialog != null) {
            guideDialog.dismiss();
            guideDialog.destory(RedPacketSettingActivity.this);
        }
        // Pairs with the register call in bindListeners, so events stop reaching a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }


    /**
     * greenrobot EventBus delivers this on the main thread, so the presenter call runs on the UI
     * thread.
     */
    public void onEventMainThread(CleanEventBusEntity event) {
        LogUtil2.i(LogUtil2.TAG, "alexmorgan", "RedPacketSettingActivity---onEventMainThread --- " + event.getKey());
        if ("app_redpacket".equals(event.getKey())) {
            AdContract.clearOutDateRedPacketHistory();
            mPresenter.getAllPacketInfoCount();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        AdContract.clearOutDateRedPacketHistory();
        mPresenter.getAllPacketInfoCount();
        mHasReadNotificationPermission = ServiceUtils.isNotificationListenerServiceOpen(this);
        // Rechecked on each resume so the auto-start card disappears after returning from settings
        // with permission granted.
        if (AdContract.isAllowAutoStart(this, getPackageName()) && noticeLayout != null) {
            noticeLayout.setVisibility(View.GONE);
        }else {
            noticeLayout.setVisibility(View.VISIBLE);
        }

        LogUtil2.i(LogUtil2.TAG, "samriley", "RedPacketSettingActivity  mHasReadNotificationPermission =" + mHasReadNotificationPermission);
        // Reports open or closed depending on whether access was granted. Each later resume
        // reports again until the flag clears.
        if (isNoticeClicked) {
            SCAgent.onEvent(SCAgent.REDPACKETREMINDERCLICK, new SCEntity().put(SCConstant.CLICK_TYPE, mHasReadNotificationPermission ? SCConstant.CLICK_TYPE_OPEN : SCConstant.CLICK_TYPE_CLOSE));
        }
        if (mHasReadNotificationPermission && isNoticeClicked) {
            isNoticeClicked = false;
            UmengAgent.onEvent(UmengAgent.hbtxTzsytcAllowClick);
        }
        // Closes any guide overlay left from the auto-start flow once the user comes back.
        if (guideDialog != null)
            guideDialog.dismiss();

        // Without listener access the switch is forced off. With access and no stored value, the
        // read below defaults to true and the switch shows on.
        if (!mHasReadNotificationPermission) {
            PrefsUtil.getInstance().putBoolean("red_packet_wx_notice", false);
        }

        isWxNoticeOn = PrefsUtil.getInstance().getBoolean("red_packet_wx_notice", true);
        LogUtil2.i(LogUtil2.TAG, "samriley", "RedPacketSettingActivity  isWxNoticeOn =" + isWxNoticeOn);
        wxStatusImage.setImageResource(isWxNoticeOn ? R.drawable.clean_perm_icon_switch_on : R.drawable.clean_perm_icon_switch_off);


    }

    @Override
    public void returnAllPacketInfoCount(int count) {
        // The same count is shown both as a bare number and through a formatted string.
        packetNumText.setText(String.valueOf(count));
        wxNumText.setText(getString(R.string.red_packet_single_num, count));
    }

    @Override
    public void onLoadMore(View loadMoreView) {

    }

    private void bindListeners() {
        wxLayout.setOnClickListener(this);
        backText.setOnClickListener(this);
        card1Layout.setOnClickListener(this);
        historyText.setOnClickListener(this);
        EventBus.getDefault().register(this);
    }


    /**
     * Posted on a view with a 200 ms delay. A finishing screen skips it. The overlay guide is used
     * when available; otherwise the repair guide activity is started with the same value 7.
     */
    private void showGuideDelayed() {
        wxLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                if (FloatPermissionGuide.canUseFloatGuide()) {
                    guideDialog.showGuide(7);
                } else {
                    CleanPermissionRepairGuideActivity.start(RedPacketSettingActivity.this, 7, 0);
                }
            }
        }, 200);
    }

}
