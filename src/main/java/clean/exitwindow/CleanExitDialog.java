/*
 * Shows a full-screen exit card for one feature and routes the user's choice. onCreate reads the
 * feature code from CloseWinController and builds the matching OnBackInfo card. It then binds the
 * views, picks a garbage size and fills the title from preferences. The close button and the back
 * key both end in exitClean, which resets state, dismisses and posts a finish event. The action
 * button instead posts the card itself on EventBus. The static showing flag and
 * CloseWinController's static click flags are the state shared with the controller.
 */
package clean.exitwindow;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.toutiao.R;

import app.clean.member.MemberStateManager;
import app.stats.StatsAgent;
import app.util.AppUtil;
import app.util.CleanNotifyHelper;
import app.util.GarbageBackScanUtil;
import app.util.LogUtil2;
import app.util.NotificationUtil;
import app.util.PrefsUtil2;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class CleanExitDialog extends Dialog implements View.OnClickListener {

    /**
     * 483 MiB, that is 483 × 1,048,576 = 506,462,208 bytes; the product fits in int before
     * widening to long. It is the last fallback in initGarbageSize.
     */
    public final long defaultGarbageSize = 483 * 1024 * 1024;

    /**
     * Static, so it is shared across instances; onCreate sets it true and exitClean sets it false.
     */
    public static boolean showing = false;

    public ImageView closeIcon;

    public TextView titleView;

    public TextView descView;

    public TextView btnView;

    /**
     * Feature code copied from CloseWinController in onCreate: 1 clean, 2 speed, 3 wx, 4 short
     * video, 5 antivirus, 6 net speed, as the event names show. Any other value, such as -1, is
     * handled as the clean card.
     */
    public int project;

    /**
     * Each buildInfoList call appends one card; onCreate and onClick read only element 0.
     */
    public List<OnBackInfo> infoList = new ArrayList<>();

    /**
     * In bytes. Filled by initGarbageSize and read only for the clean card title.
     */
    public long garbageSize = 0L;

    public CleanExitDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Fullscreen);
    }

    /**
     * Shared exit path for the close button and the back key. junkClicked is reset so a clean-card
     * action from an earlier tap does not carry over. onBackPressed runs the Dialog's own back
     * handling before dismiss, and the close event is reported and the finish event posted after
     * that.
     */
    private void exitClean() {
        showing = false;

        CloseWinController.junkClicked = false;
        onBackPressed();
        dismiss();

        reportExitEvent();

        EventBus.getDefault().post(new CleanEventBusEntity("app_close_win_clear_finish"));
    }

    /**
     * Only projects 1 to 3 have a notification to cancel; any other code does nothing here.
     */
    private void cancelNotification() {
        if (1 == project) {
            NotificationUtil.cancelNotify(CleanAppApplication.getInstance(), CleanNotifyHelper.ID_GARBAGE);
        } else if (2 == project) {
            NotificationUtil.cancelNotify(CleanAppApplication.getInstance(), CleanNotifyHelper.ID_MEMORY);
        } else if (3 == project) {
            NotificationUtil.cancelNotify(CleanAppApplication.getInstance(), CleanNotifyHelper.ID_WX_GARBAGE);
        }
    }

    /**
     * Always sends the generic close event, then one per-feature event; project 1 and any unknown
     * code share the clean close event.
     */
    private void reportExitEvent() {
        StatsAgent.onEvent(StatsAgent.exitWindowCloseClick);
        if (2 == project) {
            StatsAgent.onEvent("clean_exitwindow_speed_close");
        } else if (3 == project) {
            StatsAgent.onEvent("clean_exitwindow_wxclean_close");
        } else if (4 == project) {
            StatsAgent.onEvent("clean_exitwindow_shortvideo_close");
        } else if (5 == project) {
            StatsAgent.onEvent("clean_exitwindow_antivirus_close");
        } else if (6 == project) {
            StatsAgent.onEvent("clean_exitwindow_netspeed_close");
        } else {
            StatsAgent.onEvent("clean_exitwindow_clean_close");
        }
    }

    /**
     * Prefers the total from the background scan. A result of 0 or less falls back to a random
     * size, and a still non-positive value falls back to defaultGarbageSize, so garbageSize ends
     * up positive.
     */
    private void initGarbageSize() {
        garbageSize = GarbageBackScanUtil.getInstance().getNotificationTotalSize();
        if (garbageSize <= 0) {
            LogUtil2.i(LogUtil2.logSwitch, "jdoe", "CleanHomeOnbackController getNotificationTotalSize error ");
            garbageSize = randomGarbageSize();
        }
        if (garbageSize <= 0) {
            LogUtil2.i(LogUtil2.logSwitch, "jdoe", "CleanHomeOnbackController getRandomGarbageSize error ");
            garbageSize = defaultGarbageSize;
        }
        LogUtil2.i(LogUtil2.logSwitch, "jdoe", "CleanHomeOnbackController garbageInit " + garbageSize);
    }

    /**
     * Draws a whole number of MiB from 483 to 2559 inclusive: nextInt(2077) gives 0..2076, then
     * 483 is added. The multiply runs on the long result, so the top value 2559 gives
     * 2,683,305,984 bytes without int overflow.
     */
    private long randomGarbageSize() {
        int min = 483;
        int max = 2559;
        Random random = new Random();

        long result = random.nextInt(max - min + 1) + min;
        result = result * 1024 * 1024;
        LogUtil2.i(LogUtil2.logSwitch, "jdoe", "CleanHomeOnbackController getRandomGarbageSize " + result);

        return result;
    }

    /**
     * Must run after setContentView, since findViewById searches the inflated layout. Only the
     * close frame and the action button get listeners, and both route to onClick.
     */
    private void bindViews() {
        closeIcon = findViewById(R.id.close_icon);
        titleView = findViewById(R.id.tv_func_title);
        descView = findViewById(R.id.tv_func_desc);
        btnView = findViewById(R.id.tv_btn);

        findViewById(R.id.fl_btn_close).setOnClickListener(this);
        btnView.setOnClickListener(this);
    }

    private void buildInfoList() {
        // All six cards are built on every call, but only the one matching project is added.
        OnBackInfo clean = new OnBackInfo();
        clean.funcId = 1;
        clean.setIconId(R.drawable.clean_onclose_icon1);
        clean.setTitle(R.string.clean_onclose_title1);
        clean.setDesc(R.string.clean_onclose_desc1);
        clean.setBtnDesc(R.string.clean_onclose_btn_desc1);

        OnBackInfo speed = new OnBackInfo();
        speed.funcId = 2;
        speed.setIconId(R.drawable.clean_onclose_icon2);
        speed.setTitle(R.string.clean_onclose_title2);
        speed.setDesc(R.string.clean_onclose_desc2);
        speed.setBtnDesc(R.string.clean_onclose_btn_desc2);
        OnBackInfo wx = new OnBackInfo();
        wx.funcId = 3;
        wx.setIconId(R.drawable.clean_onclose_icon3);
        wx.setTitle(R.string.clean_onclose_title3);
        wx.setDesc(R.string.clean_onclose_desc3);
        wx.setBtnDesc(R.string.clean_onclose_btn_desc1);
        OnBackInfo shortVideo = new OnBackInfo();
        shortVideo.funcId = 4;
        shortVideo.setIconId(R.drawable.clean_onclose_icon4);
        shortVideo.setTitle(R.string.clean_onclose_title4);
        shortVideo.setDesc(R.string.clean_onclose_desc4);
        shortVideo.setBtnDesc(R.string.clean_onclose_btn_desc1);
        OnBackInfo antivirus = new OnBackInfo();
        antivirus.funcId = 5;
        antivirus.setIconId(R.drawable.clean_onclose_icon5);
        antivirus.setTitle(R.string.clean_onclose_title5);
        antivirus.setDesc(R.string.clean_onclose_desc5);
        antivirus.setBtnDesc(R.string.clean_onclose_btn_desc3);
        OnBackInfo netspeed = new OnBackInfo();
        netspeed.funcId = 6;
        netspeed.setIconId(R.drawable.clean_onclose_icon6);
        netspeed.setTitle(R.string.clean_onclose_title6);
        netspeed.setDesc(R.string.clean_onclose_desc6);
        netspeed.setBtnDesc(R.string.clean_onclose_btn_desc4);

        // Also sends the matching show event, so each call reports one show.
        if (2 == project) {
            infoList.add(speed);
            StatsAgent.onEvent("clean_exitwindow_speed_show");
        } else if (3 == project) {
            infoList.add(wx);
            StatsAgent.onEvent("clean_exitwindow_wxclean_show");
        } else if (4 == project) {
            infoList.add(shortVideo);
            StatsAgent.onEvent("clean_exitwindow_shortvideo_show");
        } else if (5 == project) {
            infoList.add(antivirus);
            StatsAgent.onEvent("clean_exitwindow_antivirus_show");
        } else if (6 == project) {
            infoList.add(netspeed);
            StatsAgent.onEvent("clean_exitwindow_netspeed_show");
        } else {
            infoList.add(clean);
            StatsAgent.onEvent("clean_exitwindow_clean_show");
        }

        // Orders unfinished cards before finished ones, then by ascending funcId, then by toString
        // text, so element 0 is the lowest-funcId unfinished card. Example: an unfinished card 3
        // sorts before a finished card 1.
        Collections.sort(infoList, new Comparator<OnBackInfo>() {
            @Override
            public int compare(OnBackInfo o1, OnBackInfo o2) {
                if (o1.isFinish() && !o2.isFinish()) {
                    return 1;
                } else if (!o1.isFinish() && o2.isFinish()) {
                    return -1;
                } else {
                    if (o1.funcId > o2.funcId) {
                        return 1;
                    } else if (o1.funcId < o2.funcId) {
                        return -1;
                    } else {
                        return o1.toString().compareTo(o2.toString());
                    }
                }
            }
        });
    }

    // 28版本上通过反射把 mHasWindowFocus 置为 true，保证能响应按键事件
    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        if (Build.VERSION.SDK_INT == 28) {
            try {
                // Reads the private mAttachInfo of the decor view's parent and sets its
                // mHasWindowFocus. A missing field or any other failure lands in the catch and is
                // printed, and the event is still dispatched below.
                View decorView = getWindow().getDecorView();
                ViewParent viewParent = decorView.getParent();
                Field mAttachInfo = viewParent.getClass().getDeclaredField("mAttachInfo");
                mAttachInfo.setAccessible(true);

                Object attachInfo = mAttachInfo.get(viewParent);
                Field mHasWindowFocus = attachInfo.getClass().getDeclaredField("mHasWindowFocus");
                mHasWindowFocus.setAccessible(true);
                mHasWindowFocus.set(attachInfo, true);
                mHasWindowFocus.get(attachInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every path must reach trackViewOnClick, which is why the early return below calls it
        // itself.
        switch (v.getId()) {
            case R.id.fl_btn_close:
                exitClean();
                break;
            case R.id.tv_btn:
                MemberStateManager memberStateManager = MemberStateManager.getInstance();
                // Cleared before the membership check, so it is cleared even when the trial or
                // expired state stops the action.
                memberStateManager.setNeedShowDialog(false);
                // In trial or expired state the tap does nothing else: no event, no notification
                // cancel, and the dialog stays open.
                if (memberStateManager.isTrialOrExpireState()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (infoList != null && infoList.size() > 0) {
                    // Only projects 1, 3 and 6 set a static click flag on CloseWinController;
                    // exitClean resets only junkClicked.
                    if (1 == project) {
                        CloseWinController.junkClicked = true;
                        StatsAgent.onEvent(StatsAgent.exitWindowCleanClick);
                    } else if (2 == project) {
                        StatsAgent.onEvent(StatsAgent.exitWindowSpeedClick);
                    } else if (3 == project) {
                        CloseWinController.wxCleanClicked = true;
                        StatsAgent.onEvent("clean_exitwindow_wxclean_click");
                    } else if (4 == project) {
                        StatsAgent.onEvent(StatsAgent.exitWindowShortVideoClick);
                    } else if (5 == project) {
                        StatsAgent.onEvent(StatsAgent.exitWindowAntivirusClick);
                    } else if (6 == project) {
                        CloseWinController.netSpeedClicked = true;
                        StatsAgent.onEvent("clean_exitwindow_netspeed_click");
                    }

                    OnBackInfo onBackInfo = infoList.get(0);
                    // Posts the first card after sorting as the EventBus event for the chosen
                    // feature.
                    EventBus.getDefault().post(onBackInfo);
                }
                // This path dismisses without going through exitClean, so no close event is
                // reported.
                cancelNotification();
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_on_close);
        // Order matters here. project is read before buildInfoList, which picks the card from it.
        // Views are bound after setContentView. garbageSize is set before the clean card title uses
        // it.
        project = CloseWinController.getInstance().getCloseProject();
        showing = true;

        buildInfoList();
        bindViews();
        initGarbageSize();

        if (infoList != null && infoList.size() > 0) {
            OnBackInfo info = infoList.get(0);
            closeIcon.setImageResource(info.getIconId());
            descView.setText(info.getDesc());
            btnView.setText(info.getBtnDesc());

            // This branch tests the card's funcId while the next tests project. Project 2 always
            // yields the speed card, and -1 or any other unknown code yields funcId 1, so it takes
            // this branch.
            if (1 == info.funcId) { // 垃圾清理
                // Stored timestamp in milliseconds; 0 means never recorded and skips the
                // recent-clean title.
                long garbageFinishTime = PrefsUtil2.getInstance().getLong("clean_cleaned_in_half_minutes", 0);
                LogUtil2.i(LogUtil2.logSwitch, "jdoe", "CleanHomeOnbackController CleanHomeOnCloseDialog garbageFinishTime " + garbageFinishTime + " garbageSize = " + garbageSize);
                // 一分钟内清理过垃圾
                if (garbageFinishTime != 0 && System.currentTimeMillis() - garbageFinishTime < 60 * 1000) {
                    titleView.setText(CleanAppApplication.getInstance().getString(R.string.clean_onclose_title11));
                } else {
                    // A two-part result is joined without a separator and passed as the format
                    // argument; a null or other-length result falls back to the recent-clean
                    // title.
                    String[] sizeParts = AppUtil.formetFileSizeArray(garbageSize);
                    if (sizeParts != null && sizeParts.length == 2) {
                        String sizeText = sizeParts[0].concat(sizeParts[1]);
                        titleView.setText(String.format(CleanAppApplication.getInstance().getString(R.string.clean_onclose_title1), sizeText));
                    } else {
                        titleView.setText(CleanAppApplication.getInstance().getString(R.string.clean_onclose_title11));
                    }
                }
            } else if (2 == project) {
                int record = PrefsUtil2.getInstance().getInt("clean_memory_record");
                // Shows the smaller side of 100: a record of 70 displays 30, a record of 30
                // displays 30, and 50 displays 50.
                int memoryRate = record >= 50 ? (100 - record) : record;
                titleView.setText(String.format(CleanAppApplication.getInstance().getString(R.string.clean_onclose_title2), memoryRate));
            } else {
                titleView.setText(info.getTitle());
            }
        }

        // Written on every creation; CloseWinController passes this key to AppUtil.isOneDayEvent
        // before offering the dialog again.
        PrefsUtil2.getInstance().putLong("clean_show_onback_page_last_time", System.currentTimeMillis());
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returning true consumes the back key, so the Dialog's default back handling runs only
        // through exitClean's onBackPressed call.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitClean();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
