/*
 * Shows the notifications collected by NotifyCleanService as a grouped list, with a large count
 * and a one-key clean button. The activity reads and changes the service's static notifyList and
 * notifyNumber directly, and refreshNumberAndButtons rebuilds the counter, button, shimmer and
 * empty view from notifyNumber alone. The order of calls matters: getContentViewId routes first
 * and may redirect and finish, then initViewAndData binds the views and initData registers for
 * EventBus, and onDestroy unregisters. CleanNotifyEvent messages either refresh the list through
 * the handler or recheck whether the service is bound. A per-group popup removes a group outright
 * or adds its package to the unchecked list.
 */
package com.eldatix.clean.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.common.sc.SCEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.adapter.CleanNotifyListAdapter;
import com.eldatix.clean.controler.SimpleItemTouchHelperCallback;
import com.eldatix.clean.entity.CleanNotifyEvent;
import com.eldatix.clean.entity.CleanNotifyListHeadInfo;
import com.eldatix.clean.service.NotifyCleanService;
import com.eldatix.clean.supercharge.view.SuperChargeShimmerLayout;
import com.eldatix.clean.view.TextBannerView;
import com.eldatix.clean.view.Utils;
import com.eldatix.toutiao.R;

import app.stats.UmengAgent;
import app.util.CleanConfigKeys;
import app.util.CleanNotifyHelper;
import app.util.LogUtil2;
import app.util.NetworkUtils;
import app.util.PrefsUtil2;
import app.util.PushNotifyUtil;
import app.data.UncheckedListManager;
import ad.business.DragStartListener;
import ad.business.ItemDeleteListener;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CleanNotifyCleanActivity extends BaseActivity implements View.OnClickListener, ItemDeleteListener, DragStartListener {
    public RecyclerView recyclerView;
    public CleanNotifyListAdapter adapter;
    public TextView tvEmptyText;
    public TextView tvNotBind;
    public Button btnFastClean;
    public SuperChargeShimmerLayout shimmerLayout;
    public TextView tvBigNum;

    public final int mode = 0;
    public List<String> notifyPackages = new ArrayList<>();
    public RelativeLayout settingLayout;
    public ViewStub noticeViewStub;
    public View popupView;
    public PopupWindow popupWindow;
    public ItemTouchHelper itemTouchHelper;
    /**
     * Grows by one for each sub item removed through the popup's delete action, or is set to the
     * full count on fast clean; reportCleanClick sends it and then resets it to 0, so no count is
     * reported twice.
     */
    public long clickedNumber = 0; //待上报的清理通知数
    public RelativeLayout bottomButtonLayout;
    public View bigEmptyView;
    /**
     * Created in initViewAndData; onEvent posts message 0 through it so the refresh runs on the
     * looper of the thread that created it.
     */
    public ActivityHandler handler;
    public TextView tvBtnText;
    public RelativeLayout adTextLayout;
    public TextBannerView bannerView;
    public TextView singleTitleView;
    public String comeFrom = "";
    public String content = "";

    @Override
    public int getContentViewId() {
        // The routing check runs whenever the layout id is requested, so a redirect and finish()
        // can happen before any view is bound; the layout id is still returned.
        routeOnCreate();
        setStatusBarColor(R.color.clean_theme_white);
        return R.layout.activity_notify_clean;
    }

    /**
     * Static nested class holding only a weak reference, so a queued message does not keep a
     * destroyed activity reachable; once the activity is collected, messages are dropped.
     */
    public static class ActivityHandler extends Handler {

        public WeakReference<CleanNotifyCleanActivity> activityRef;

        public ActivityHandler(CleanNotifyCleanActivity activity) {
            activityRef = new WeakReference<CleanNotifyCleanActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().doHandlerMsg(msg);
            }
        }

    }

    /**
     * Message 0 is the only one handled. It recomputes the counter and button state and then
     * redraws the list from the shared notifyList; other codes are ignored.
     */
    private void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case 0:
                refreshNumberAndButtons();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }

    }

    @Override
    public void initViewAndData() {
        handler = new ActivityHandler(this);

        UmengAgent.onEvent(this, "clean_noticeboardclean_homepage_show");
        // If an extra is missing, comeFrom becomes null, and the literal-first equals below still
        // returns false instead of throwing.
        if (getIntent() != null) {
            comeFrom = getIntent().getStringExtra("clean_comefrom");
            content = getIntent().getStringExtra("clean_content");
        }
        if ("clean_comefrom_notify".equals(comeFrom)) {
            UmengAgent.onEvent(this, "clean_noticeboardclean_permanentnoticeboard_click");
        }
        adTextLayout = (RelativeLayout) obtainView(R.id.rl_ad_text);
        bannerView = (TextBannerView) obtainView(R.id.ad_title_tv);
        singleTitleView = (TextView) obtainView(R.id.ad_title_single_tv);
        btnFastClean = (Button) obtainView(R.id.btn_fastclean);
        shimmerLayout = (SuperChargeShimmerLayout) obtainView(R.id.shimmer_view_container);
        tvBtnText = (TextView) obtainView(R.id.tv_btn_text);
        recyclerView = (RecyclerView) obtainView(R.id.rv_notify);
        tvEmptyText = (TextView) obtainView(R.id.tv_empty_text);
        tvNotBind = (TextView) obtainView(R.id.tv_not_bind);
        tvEmptyText.setText(getString(R.string.clean_no_can_clean_notify));
        bottomButtonLayout = (RelativeLayout) obtainView(R.id.rl_buttom_button);
        bigEmptyView = obtainView(R.id.rl_big_empty);
        tvBigNum = (TextView) obtainView(R.id.tv_clean_notify_big_num);
        settingLayout = (RelativeLayout) obtainView(R.id.rl_setting);
        RelativeLayout backLayout = (RelativeLayout) obtainView(R.id.rl_back);
        noticeViewStub = (ViewStub) obtainView(R.id.vs_clean_notify_top_notice_view);
        // The settings hint is inflated only while this preference is unset or true; tapping the
        // settings entry writes false, so the hint appears until the user first opens settings.
        boolean showSettingNotice = PrefsUtil2.getInstance().getBoolean("clean_notify_show_setting_notice", true);
        if (showSettingNotice) {
            noticeViewStub.inflate();
            TextView textView = findViewById(R.id.tv_main_pop);
            textView.setText(getString(R.string.clean_switch_setting_are_here));
        }
        backLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        tvBtnText.setText(getString(R.string.onekeyclear));
        btnFastClean.setOnClickListener(this);
        refreshNumberAndButtons();
        // The "not bound" warning stays hidden only when the service instance exists and reports
        // itself bound; a missing instance counts as unbound.
        if (NotifyCleanService.service != null) {
            boolean isBound = NotifyCleanService.service.getServiceIsBound();
            if (isBound) {
                tvNotBind.setVisibility(View.GONE);
            } else {
                tvNotBind.setVisibility(View.VISIBLE);
            }
        } else {
            tvNotBind.setVisibility(View.VISIBLE);
        }
        initData();
        //没有可清理的通知时，上报空白页面展示

        if (NotifyCleanService.notifyNumber <= 0) {
            UmengAgent.onEvent(this, "clean_noticeboardclean_zerostrip_homepage_show");

        }

    }


    private void initData() {
        // The adapter receives the service's static list, and later code edits that list and calls
        // notifyDataSetChanged; adapter stays null until this runs, which is why other paths check
        // it.
        adapter = new CleanNotifyListAdapter(this, NotifyCleanService.notifyList, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

                // Only the "more" icon on a row is handled; it opens the remove/whitelist popup
                // for that adapter position.
                switch (view.getId()) {
                    case R.id.iv_more:
                        showItemPopup(view, position);
                        break;

                    default:
                        break;
                }
            }
        });
        // The touch helper adds swipe and drag on rows; after a swipe removal the adapter calls
        // delete(), which refreshes the counter.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // Registered here and unregistered in onDestroy, so onEvent only receives events between
        // these two points.
        EventBus.getDefault().register(this);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        switch (v.getId()) {


            case R.id.rl_back:
                goBack();
                break;
            case R.id.rl_setting:
                PrefsUtil2.getInstance().putBoolean("clean_notify_show_setting_notice", false);
                noticeViewStub.setVisibility(View.GONE);
                // The Intent variable declared in this case stays in scope for the whole switch,
                // which is why the fast-clean case assigns it rather than declaring it.
                Intent intent = new Intent(this, CleanNotifySetting.class);

                intent.putExtra("clean_content", true);
                startActivityForResult(intent, 1001);
                break;
            case R.id.btn_fastclean:
                UmengAgent.onEvent(this, "clean_noticeboardclean_homepage_cleanup_click");
                // The whole current count is reported as cleaned before anything is cleared;
                // reportCleanClick then resets clickedNumber.
                clickedNumber = NotifyCleanService.notifyNumber;
                reportCleanClick();
                if (NetworkUtils.hasNetWork()) {
                    boolean isShowInsertScreenAd = PrefsUtil2.getInstance().getBoolean(CleanConfigKeys.finishDoneNewsSwitch, false);


                    // Only with a network and this switch on does the user go on to the cleaning
                    // animation, which receives the count as garbageSize; in every case the code
                    // below still empties the list.
                    if (isShowInsertScreenAd) {
                        PushNotifyUtil.cancelNotify(CleanAppApplication.getInstance(), CleanNotifyHelper.ID_CLEAN_MANAGER);
                        intent = new Intent(this, CleaningGarbageActivity.class);
                        intent.putExtra("clean_comefrom", "notifyManager");
                        intent.putExtra("clean_content", "clean_content_notifyClean");
                        intent.putExtra("clean_action", "notifyManagerClean");
                        intent.putExtra("garbageSize", (long) NotifyCleanService.notifyNumber);

                        startActivity(intent);
                        finish();
                    }
                } else {
                    UmengAgent.onEvent(this, "clean_noticeboardclean_homepage_cleanupnonet_click");
                }
                // The shared list is emptied and the count zeroed whether or not the cleaning
                // screen was launched, so the refresh that follows always shows the empty state.
                NotifyCleanService.notifyList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                NotifyCleanService.notifyNumber = 0;
                refreshNumberAndButtons();


                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onResume() {
        if (bannerView != null) {
            /*开启自动翻页*/
            bannerView.startViewAnimator();
        }
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        if (bannerView != null) {
            /*停止自动翻页*/
            bannerView.stopViewAnimator();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    public void goBack() {
        // Back starts the main screen (with no transition) only when it is not already active,
        // then always finishes this one.
        if (!FragmentViewPagerMainActivity.isActive) {
            Intent intent = new Intent(this, FragmentViewPagerMainActivity.class);
            intent.putExtra("clean_action", CleanConfigKeys.toUse);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
        finish();

    }


    //滑动删除后刷新数字和按钮
    @Override
    public void delete(int fromPosition) {
        // The swipe callback has already changed the data, so only the counter and button state
        // need recomputing; fromPosition is not used.
        refreshNumberAndButtons();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData; the shimmer and banner animations are stopped
        // so they don't keep running after the views are gone.
        EventBus.getDefault().unregister(this);
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmerAnimation();
        }
        if (bannerView != null) {
            bannerView.stopViewAnimator();
        }
    }

    public void onEvent(CleanNotifyEvent event) {
        LogUtil2.i(LogUtil2.TAG, "eventdev", "CleanNotifyCleanActivity---onEvent --270-- 刷新数据 event.what " + event.what);
        switch (event.what) {

            // Event 1 means the data changed: the list refresh goes through the handler, and
            // receiving data implies the service is working, so the warning is hidden at once.
            case 1:
                handler.sendEmptyMessage(0);
                tvNotBind.setVisibility(View.GONE);

                break;
            // Event 2 rechecks the bound state with the same rule used in initViewAndData.
            case 2:
                if (NotifyCleanService.service != null) {
                    boolean isBound = NotifyCleanService.service.getServiceIsBound();
                    if (isBound) {
                        tvNotBind.setVisibility(View.GONE);
                    } else {
                        tvNotBind.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvNotBind.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    // 触摸监听
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Called by the adapter when a row's drag handle is touched, handing that row to the touch
        // helper.
        itemTouchHelper.startDrag(viewHolder);
    }

    private void routeOnCreate() {
        // 进页面先判断开关
        boolean open = PrefsUtil2.getInstance().getBoolean("clean_notify_clean_switch", true);
        if (open) {
            // An empty list redirects to the no-garbage animation only when online; offline with a
            // count of 0 stays here and reports is_garbage true with notification_num 0, then
            // shows the empty view.
            if (NotifyCleanService.notifyNumber <= 0 && NetworkUtils.hasNetWork()) {
                Intent intent = new Intent(this, CleanNoGarbageAnimActivity.class);
                intent.putExtra("clean_comefrom", "clean_comefrom_main");
                intent.putExtra("clean_content", "clean_content_notifyClean");
                startActivity(intent);
                SCAgent.onEvent(SCAgent.NOTIFICATIONSCANRESULT,
                        new SCEntity().put("is_garbage", false).put("notification_num", SCConstant.NOTIFICATION_NUM_CLEAN));
                finish();
            } else {
                SCAgent.onEvent(SCAgent.NOTIFICATIONSCANRESULT,
                        new SCEntity().put("is_garbage", true).put("notification_num", NotifyCleanService.notifyNumber));

            }
        } else {
            // 开关是关，直接跳设置页面
            Intent intent = new Intent(this, CleanNotifySetting.class);
            intent.putExtra("clean_comefrom", "clean_comefrom_main");
            startActivity(intent);
            finish();
        }
    }

    private void reportCleanClick() {
        // Sends the pending count, then zeroes it so the next delete or fast clean starts from 0.
        SCAgent.onEvent(SCAgent.NOTIFICATIONCLEANCLICK,
                new SCEntity().put("notification_num", clickedNumber));
        clickedNumber = 0;
    }

    /**
     * notifyNumber alone drives the state. Above zero: counter, enabled button, shimmer, and
     * sendNotifyManager. At zero or below: empty view, and notification ID_CLEAN_MANAGER is cancelled (the
     * same id the fast-clean path cancels).
     */
    private void refreshNumberAndButtons() {
        LogUtil2.i(LogUtil2.TAG, "notifydev", "CleanNotifyCleanActivity---changeNumberAndBtnState NotifyCleanService.notifyNumber-- " + NotifyCleanService.notifyNumber);
        // Example: notifyNumber 3 shows "3" with the button enabled; 0 or a negative value such as
        // -1 goes to the else branch and shows "0".
        if (NotifyCleanService.notifyNumber > 0) {
            tvBigNum.setText(String.valueOf(NotifyCleanService.notifyNumber));
            btnFastClean.setEnabled(true);
            setShimmerRunning(true);
            bottomButtonLayout.setVisibility(View.VISIBLE);
            bigEmptyView.setVisibility(View.GONE);
            CleanNotifyHelper.getInstance().sendNotifyManager(this);
        } else {
            tvBigNum.setText("0");
            btnFastClean.setEnabled(false);
            setShimmerRunning(false);
            bottomButtonLayout.setVisibility(View.GONE);
            bigEmptyView.setVisibility(View.VISIBLE);
            PushNotifyUtil.cancelNotify(CleanAppApplication.getInstance(), CleanNotifyHelper.ID_CLEAN_MANAGER);

        }
    }

    private void setShimmerRunning(boolean isRunning) {

        if (isRunning) {
            shimmerLayout.startShimmerAnimation();
        } else {
            shimmerLayout.stopShimmerAnimation();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void showItemPopup(View v, final int position) {
        // The popup content is inflated once and reused, but a new PopupWindow is built on each
        // call, so listeners are reattached to the same views with the new position.
        if (popupView == null) {
            popupView = LayoutInflater.from(this).inflate(R.layout.popupwindow_notify_clean_list, null);

        }

        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(popupView);

        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // An empty background drawable together with setOutsideTouchable lets a tap outside close
        // the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setFocusable(true);

        int rawXOffset;
        int xLocation;
        int[] viewLocation = new int[2];
        int[] location = new int[2];
        // This is the tapped anchor's height, not the popup's; it is used to place the popup just
        // below or above the anchor.
        int popupHeight = v.getHeight();
        v.getLocationOnScreen(viewLocation);
        int popupWindowHeightPix = CleanAppApplication.getMetrics().heightPixels;
        int popupWindowWidthPix = CleanAppApplication.getMetrics().widthPixels;
        // 获取popupWindow宽度和高度
        int height = popupView.getMeasuredHeight();
        int popwindowWidth = popupView.getMeasuredWidth();
        // Before its first display the reused content view has not been measured and reports 0, so
        // 93dp is assumed for the height.
        if (height <= 0) {
            height = (int) Utils.dp2px(getResources(), 93);
        }
        boolean upDown = false;
        //判断低高度是否能够容纳popupWindow，不能容纳就设置向上弹出
        int bottom = popupWindowHeightPix - viewLocation[1] - popupHeight - (int) Utils.dp2px(getResources(), 60);
        if (bottom < height) {
            upDown = true;
        }
        LinearLayout llNotifyPop = popupView.findViewById(R.id.ll_notify_pop);
        if (upDown) {
            if (llNotifyPop != null) {
                llNotifyPop.setBackgroundResource(R.drawable.clean_notify_list_pop_up);
            }

            // The popup is aligned to the screen's right edge; when its width has not been
            // measured yet, that term is 0.
            location[0] = popupWindowWidthPix - popwindowWidth;
            location[1] = viewLocation[1] - height;
        } else {
            if (llNotifyPop != null) {
                llNotifyPop.setBackgroundResource(R.drawable.clean_notify_list_pop);
            }

            location[0] = popupWindowWidthPix - popwindowWidth;
            location[1] = viewLocation[1] + popupHeight;
        }

        rawXOffset = location[0];
        // Shifted 5px left of the right-aligned position before display.
        xLocation = rawXOffset - 5;
        // A failed showAtLocation is only printed; the click listeners below are attached anyway.
        try {
            popupWindow.showAtLocation(v, Gravity.START | Gravity.TOP, xLocation, location[1]);

        } catch (Exception e) {
            e.printStackTrace();
        }


        TextView tvDelete = (TextView) popupView.findViewById(R.id.tv_delete_notify);
        TextView tvSendWhite = (TextView) popupView.findViewById(R.id.tv_send_whitelist);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                LogUtil2.i(LogUtil2.TAG, "notifydev", "CleanNotifyCleanActivity---onClick  删除通知");
                popupWindow.dismiss();
                // Only a group header is removed. Its sub items sit right after it, so each
                // removal at position+1 shifts the next child into that index. Example: a header
                // at 2 with 3 children removes index 3 three times, lowering notifyNumber by 3 and
                // raising clickedNumber to 3, and then removes the header at 2.
                boolean bTest = NotifyCleanService.notifyList.get(position) instanceof CleanNotifyListHeadInfo;
                if (bTest) {
                    CleanNotifyListHeadInfo info = (CleanNotifyListHeadInfo) NotifyCleanService.notifyList.get(position);
                    if (info != null && info.getSubItems() != null) {
                        for (int j = 0; j < info.getSubItems().size(); j++) {
                            try {
                                clickedNumber++;
                                NotifyCleanService.notifyNumber = NotifyCleanService.notifyNumber - 1;
                                NotifyCleanService.notifyList.remove(position + 1);
                            } catch (Exception e) {
                                LogUtil2.i(LogUtil2.TAG, "notifydev", "CleanNotifyCleanActivity---onClick  " + e.getMessage());

                            }

                        }
                        info.getSubItems().clear();
                    }
                    NotifyCleanService.notifyList.remove(position);
                    adapter.notifyDataSetChanged();
                }
                // The removed count is reported, and the counter is recomputed after the list has
                // shrunk.
                reportCleanClick();
                refreshNumberAndButtons();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvSendWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                LogUtil2.i(LogUtil2.TAG, "notifydev", "CleanNotifyCleanActivity---onClick  不再收纳");
                // The group's package is passed to the unchecked-list manager with false before
                // the popup closes; the group is then removed as in delete, except the removal is
                // not counted in clickedNumber or reported.
                UncheckedListManager.getInstance().addOrDeleteNotify(((CleanNotifyListHeadInfo) NotifyCleanService.notifyList.get(position)).getPackageName(), false);
                popupWindow.dismiss();
                boolean bTest = NotifyCleanService.notifyList.get(position) instanceof CleanNotifyListHeadInfo;
                if (bTest) {
                    CleanNotifyListHeadInfo info = (CleanNotifyListHeadInfo) NotifyCleanService.notifyList.get(position);
                    if (info != null && info.getSubItems() != null) {
                        for (int j = 0; j < info.getSubItems().size(); j++) {
                            try {
                                NotifyCleanService.notifyNumber = NotifyCleanService.notifyNumber - 1;
                                NotifyCleanService.notifyList.remove(position + 1);
                            } catch (Exception e) {
                                LogUtil2.i(LogUtil2.TAG, "notifydev", "CleanNotifyCleanActivity---onClick  " + e.getMessage());
                            }

                        }
                        info.getSubItems().clear();
                    }
                    NotifyCleanService.notifyList.remove(position);
                    adapter.notifyDataSetChanged();

                }
                refreshNumberAndButtons();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @SensorsDataInstrumented
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu entry's row id is read only for logging; no item id is handled here, so every
        // selection falls through to the superclass result.
        String id = String.valueOf(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).id);
        LogUtil2.i(LogUtil2.TAG, "notifydev", "CleanNotifyCleanActivity---onContextItemSelected  " + id + "   " + item.getItemId());
        switch (item.getItemId()) {
        }

        boolean handled = super.onContextItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return handled;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed and goes through goBack, so the main screen is restored when it is
            // not already running.
            case KeyEvent.KEYCODE_BACK:
                goBack();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

}
