/*
 * Shows the result page of a security check. It reads stored boolean flags and a saved list of
 * scanned apps, turns them into privacy, network and app risk counts with styled labels, and
 * offers buttons that route to cleanup or app management screens. initViewAndData must run first:
 * it loads the app list, showVirusAppList sets virusAppCount, and updateSecurityItems then sums
 * all three counts into totalProblemCount and reads the launch extras. Click handlers and
 * onEventMainThread later lower totalProblemCount and write it back to preferences, while
 * onBackPressed uses the comeFromSource read at setup to pick where to return.
 */
package com.eldatix.clean.antivirus;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.google.gson.reflect.TypeToken;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanAppManagerActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.backwindow.CleanBackWindowActivity;
import com.eldatix.clean.backwindow.CleanBackWindowBean;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.lockScreen.activity.LockScreenAdActivity;
import com.eldatix.clean.lockScreen.activity.LockScreenBaiduNewsActivity;
import com.eldatix.clean.model.MainHintColorController;
import app.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.YzCard.YzCardView;
import com.eldatix.toutiao.R;

import app.common.clean.adapter.VirusApkAdapter;
import com.eldatix.clean.backwindow.BackWindowConfigManager;
import app.clean.action.DalbeRenRouter;
import app.clean.action.CleanActionHelper;
import app.stats.EventReporter;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Activity that owns the risk summary screen; it handles its own clicks and receives app-removal
 * events through EventBus between initViewAndData and onDestroy.
 */
@Deprecated
public class VirusKillActivity extends BaseActivity implements View.OnClickListener {


    public TextView tvOptimizeImmediately;
    public RelativeLayout backLayout;
    public RelativeLayout topLayout;
    public ImageView ivPrivacyLeak;
    public TextView tvPrivacyLeak;
    public View linePrivacy;
    public TextView tvPrivacyLeakDanger;
    public TextView tvPrivacyPayDanger;
    public YzCardView cardPrivacyLeak;
    public ImageView ivVirusApp;
    public TextView tvVirusApp;
    public View lineVirusApp;
    public YzCardView cardVirusApp;
    public ImageView ivInternetSecurity;
    public TextView tvInternetSecurity;
    public View lineInternetSecurity;
    public TextView tvInternetWifiDanger;
    public TextView tvInternetWifiNow;
    public YzCardView cardInternetSecurity;
    public Button btnLeakOptimize;
    public Button btnVirusAppOptimize;
    public Button btnInternetOptimize;
    public TextView tvProblemNumbers;
    /**
     * Set from the "backHomeFromNotify" intent extra; when true, back navigation may reopen the
     * main pager and the one-key action forwards the flag to the animation screen.
     */
    public boolean backHomeFromNotify;
    public ListView lvVirusScan;
    public VirusApkAdapter virusAdapter;

    /**
     * Number of privacy flags found set in preferences; updateSecurityItems resets it to zero
     * before counting.
     */
    public int privacyLeakCount;
    public int virusAppCount;
    public int internetSecurityCount;
    /**
     * Apps saved by an earlier scan under "mobile_scaned_virus_app_list"; it backs the list
     * adapter, so removals here must be followed by notifyDataSetChanged and a height
     * recalculation.
     */
    public List<ApkInfo> scannedApkList;

    public List apkInfoList;
    public TextView tvBtnText;
    /**
     * Value of the "clean_comefrom" extra; null when the extra is absent, in which case
     * onBackPressed takes the plain branch.
     */
    public String comeFromSource;
    /**
     * Sum of the three counts, lowered as each category is handled; it is the number mirrored to
     * "mobile_home_virus_kill_numbers".
     */
    public int totalProblemCount;

    /**
     * Besides returning the layout, also sets a transparent status bar color and passes false to
     * setStatusBarDark, so both are applied whenever the base class asks for the content view.
     */
    @Override
    public int getContentViewId() {
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);
        return R.layout.activity_virus_killing;
    }

    @Override
    public void initViewAndData() {

        // 透明状态栏
        ImmersionBar.with(this);
        // Places the view with id v_tong_zhi_lan as the status bar spacer so content under the
        // transparent bar is not covered.
        ImmersionBar.setStatusBarView(this, obtainView(R.id.v_tong_zhi_lan));
        // Registration here is matched by unregister in onDestroy; without it onEventMainThread
        // never receives app removal events.
        EventBus.getDefault().register(this);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        tvOptimizeImmediately = (TextView) findViewById(R.id.tv_optimize_immediately);
        topLayout = (RelativeLayout) findViewById(com.seldeno.next.R.id.rl_top);
        ivPrivacyLeak = (ImageView) findViewById(R.id.iv_privacy_leak);
        tvPrivacyLeak = (TextView) findViewById(R.id.tv_privacy_leak);
        linePrivacy = (View) findViewById(R.id.line_middle_privacy);
        tvPrivacyLeakDanger = (TextView) findViewById(R.id.tv_privacy_leak_danger);
        tvPrivacyPayDanger = (TextView) findViewById(R.id.tv_privacy_pay_danger);
        cardPrivacyLeak = (YzCardView) findViewById(R.id.card_privacy_leak);
        ivVirusApp = (ImageView) findViewById(R.id.iv_virus_app);
        tvVirusApp = (TextView) findViewById(R.id.tv_virus_app);
        lineVirusApp = (View) findViewById(R.id.line_middle_virus_app);
        cardVirusApp = (YzCardView) findViewById(R.id.card_virus_app);
        ivInternetSecurity = (ImageView) findViewById(R.id.iv_intenet_security);
        tvInternetSecurity = (TextView) findViewById(R.id.tv_intenet_security);
        lineInternetSecurity = (View) findViewById(R.id.line_middle_intent_security);
        tvInternetWifiDanger = (TextView) findViewById(R.id.tv_internet_wifi_danger);
        tvInternetWifiNow = (TextView) findViewById(R.id.tv_internet_wifi_now);
        cardInternetSecurity = (YzCardView) findViewById(R.id.card_intenet_security);
        tvProblemNumbers = findViewById(R.id.tv_problem_numbers);
        tvBtnText = findViewById(R.id.tv_btn_text);
        tvBtnText.setText("一键优化");
        lvVirusScan = findViewById(R.id.lv_virus_scan);
        btnLeakOptimize = findViewById(R.id.button_leak_optimize);
        btnVirusAppOptimize = findViewById(R.id.button_virus_app_optimize);
        btnInternetOptimize = findViewById(R.id.button_internet_optimize);
        backLayout.setOnClickListener(this);
        tvBtnText.setOnClickListener(this);
        cardVirusApp.setOnClickListener(this);
        cardPrivacyLeak.setOnClickListener(this);
        btnLeakOptimize.setOnClickListener(this);
        cardInternetSecurity.setOnClickListener(this);
        btnVirusAppOptimize.setOnClickListener(this);
        btnInternetOptimize.setOnClickListener(this);
        // Reset before loading so a missing or empty saved list leaves the app count at zero when
        // updateSecurityItems adds the totals.
        virusAppCount = 0;
        // The TypeToken gives the generic list type for turning the stored JSON into ApkInfo
        // objects; the result may be null, which showVirusAppList checks.
        scannedApkList = PrefsCleanUtil.getNewsJsonInstance().getList("mobile_scaned_virus_app_list", new TypeToken<List<ApkInfo>>() {
        }.getType());

        // Must run before updateSecurityItems, because that method reads virusAppCount into
        // totalProblemCount; swapping them would drop apps from the total.
        showVirusAppList();
        updateSecurityItems(getIntent());
        EventReporter.onEvent(EventReporter.VIRUS_KILL_PAGE_SHOW);

    }

    /**
     * 展示应用风险
     */
    private void showVirusAppList() {
        // With a null or empty list nothing is shown or counted here, and virusAdapter stays null,
        // which onEventMainThread later tests.
        if (scannedApkList != null && scannedApkList.size() > 0) {
            cardVirusApp.setVisibility(View.VISIBLE);
            lvVirusScan.setVisibility(View.VISIBLE);
            updateVirusAppCount(scannedApkList.size());
            virusAppCount = scannedApkList.size();
            virusAdapter = new VirusApkAdapter(this, R.layout.item_virus_kill_listview, scannedApkList);
            lvVirusScan.setAdapter(virusAdapter);
            // Runs only after the adapter is set, since the height helper returns early when the
            // list has no adapter.
            setListViewHeightBasedOnChildren(lvVirusScan);
        }
    }

    /**
     * Picks a destination from comeFromSource and then closes this page with a fade. From the back
     * window source the scene config decides: "1" goes to the launcher home, "2" opens the main
     * pager, any other non-null value opens nothing, and a missing bean or null value goes home.
     * From the two lock screen sources it returns to the matching lock screen page. From any other
     * source, including null, the main pager opens only when both backHomeFromNotify and
     * FragmentViewPagerMainActivity.needStartMain are true.
     */
    @Override
    public void onBackPressed() {
        if ("clean_comefrom_back_window".equals(comeFromSource)) {
            // The lookup uses the scene type last recorded by CleanBackWindowActivity, a static
            // value shared with that screen.
            CleanBackWindowBean.ToastConfigListBean showBeanBySceneType = BackWindowConfigManager.getInstance().getShowBeanBySceneType(CleanBackWindowActivity.lastSceneType);
            if (showBeanBySceneType != null) {
                String finishPageReturn = showBeanBySceneType.getFinishPageReturn();
                if (finishPageReturn != null) {
                    if ("1".equals(finishPageReturn)) {
                        AppUtil.goHome(this);
                    } else if ("2".equals(finishPageReturn)) {
                        Intent intent = new Intent();
                        intent.setClass(this, FragmentViewPagerMainActivity.class);
                        startActivity(intent);
                    }
                } else {
                    AppUtil.goHome(this);
                }
            } else {
                AppUtil.goHome(this);
            }
        } else if (!"clean_comefrom_lockscreen".equals(comeFromSource) && !"clean_comefrom_lockscreen_ad".equals(comeFromSource)) {
            if (backHomeFromNotify && FragmentViewPagerMainActivity.needStartMain) {
                startActivity(new Intent(this, FragmentViewPagerMainActivity.class));
            }
        } else if ("clean_comefrom_lockscreen_ad".equals(comeFromSource)) {
            LockScreenAdActivity.startReturn(this);//锁屏广告页来的
        } else if ("clean_comefrom_lockscreen".equals(comeFromSource)) {
            LockScreenBaiduNewsActivity.startReturn(this);//百度新闻来的
        }
        // The transition is set before finish so the fade replaces the default exit animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
        super.onBackPressed();
    }


    /**
     * Every branch first drops rapid repeat taps via AppUtil.isFastClick. The category actions
     * subtract their own count from totalProblemCount and save it; when that reaches zero, or on
     * the one-key action, they record the click and data times and clear the show flag. The app
     * risk action only opens the app manager, leaving this page open and the counts unchanged.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                if (AppUtil.isFastClick()) {
                    return;
                }
                onBackPressed();
                break;
            case R.id.tv_btn_text:
                if (AppUtil.isFastClick()) {
                    return;
                }
                EventReporter.onEvent(EventReporter.VIRUS_KILL_ONE_KEY_CLICK);
                // The one-key action treats every problem as handled, so the home count is written
                // as zero before either branch runs.
                PrefsUtil.getInstance().putInt("mobile_home_virus_kill_numbers", 0);

                // Only privacy and network counts decide the animation; with privacy 0, network 0
                // and apps 2 the dump page opens instead. When the animation does start,
                // CLEAN_NUMBER carries totalProblemCount, which includes app risks.
                if ((privacyLeakCount + internetSecurityCount) != 0) {
                    Intent virusKillingIntent = new Intent(this, CleanVirusAnimationActivity.class);
                    virusKillingIntent.putExtra("clean_content", "clean_content_antivirus_bingdu");
                    virusKillingIntent.putExtra("CLEAN_NUMBER", totalProblemCount);
                    // NEW_TASK matches the other launches from this screen; the notify extra is
                    // added only when backHomeFromNotify is set.
                    virusKillingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (backHomeFromNotify) {
                        virusKillingIntent.putExtra("backHomeFromNotify", true);
                    }
                    startActivity(virusKillingIntent);
                } else {
                    showDumpPage(0);
                }

                Logger.i(Logger.TAG, Logger.ZYTAG, "VirusKillActivity-onClick-446-");
                // These keys mark the antivirus check as done: click time and data time get the
                // current time, the show flag is cleared and the scan key is set.
                PrefsUtil.getInstance().putLong("mobile_kill_virus_last_click_time", System.currentTimeMillis());
                PrefsUtil.getInstance().putBoolean("mobile_whether_show_kill_pages", false);
                PrefsUtil.getInstance().putBoolean("kill_virus_sacn_key", true);
                PrefsUtil.getInstance().putLong("mobile_home_kill_virus_data_time", System.currentTimeMillis());
                // Moves the main screen hint past the antivirus item after the one-key action.
                MainHintColorController.getInstance().nextHintItem(MainHintColorController.ID_ANTIVIRUS);
                finish();

                break;
            case R.id.card_privacy_leak:
            case R.id.button_leak_optimize:
                if (AppUtil.isFastClick()) {
                    return;
                }
                EventReporter.onEvent(EventReporter.VIRUS_KILL_PRIVACY_CLICK);
                Logger.i(Logger.TAG, Logger.ZYTAG, "VirusKillActivity-onClick-421- "+privacyLeakCount);

                // With no privacy problems the dump page is shown directly instead of the
                // animation, passing 0 as safeDay.
                if (privacyLeakCount != 0) {
                    Intent virusKillingIntent = new Intent(this, CleanVirusAnimationActivity.class);
                    virusKillingIntent.putExtra("clean_content", "clean_content_antivirus_privacy");
                    virusKillingIntent.putExtra("CLEAN_NUMBER", privacyLeakCount);
                    virusKillingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(virusKillingIntent);
                } else {
                    showDumpPage(0);
                }
                /**
                 * 减去相应问题的
                 */
                totalProblemCount = totalProblemCount - privacyLeakCount;
                // Example: privacy 3, network 2, apps 1 give a total of 6; handling privacy leaves
                // 3, which is saved as the home count. The subtraction also runs when
                // privacyLeakCount is zero, leaving the total unchanged.
                PrefsUtil.getInstance().putInt("mobile_home_virus_kill_numbers", (totalProblemCount));
                Logger.i(Logger.TAG, Logger.ZYTAG, "VirusKillActivity-onClick-421-" + totalProblemCount);
                // Completion keys are written only when no problem remains, so a partial cleanup
                // keeps the check marked as pending.
                if (totalProblemCount == 0) {
                    PrefsUtil.getInstance().putLong("mobile_kill_virus_last_click_time", System.currentTimeMillis());
                    PrefsUtil.getInstance().putBoolean("mobile_whether_show_kill_pages", false);
                    PrefsUtil.getInstance().putBoolean("kill_virus_sacn_key", true);
                    PrefsUtil.getInstance().putLong("mobile_home_kill_virus_data_time", System.currentTimeMillis());
                }
                finish();

                break;
            // Opens the app manager with SINGLE_TOP and does not finish, so returning lands on
            // this page again with the same counts.
            case R.id.card_virus_app:
            case R.id.button_virus_app_optimize:
                if (AppUtil.isFastClick()) {
                    return;
                }
                EventReporter.onEvent(EventReporter.VIRUS_KILL_APP_CLICK);
                Intent appOptimizeIntent = new Intent(this, CleanAppManagerActivity.class);
                appOptimizeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(appOptimizeIntent);
                break;
            case R.id.card_intenet_security:
            case R.id.button_internet_optimize:
                if (AppUtil.isFastClick()) {
                    return;
                }
                EventReporter.onEvent(EventReporter.VIRUS_KILL_INTERNET_CLICK);
                Logger.i(Logger.TAG, Logger.ZYTAG, "VirusKillActivity-onClick-370- "+internetSecurityCount);

                if (internetSecurityCount != 0) {
                    Intent virusKillingIntent = new Intent(this, CleanVirusAnimationActivity.class);
                    virusKillingIntent.putExtra("clean_content", "clean_content_antivirus_internet");
                    virusKillingIntent.putExtra("CLEAN_NUMBER", internetSecurityCount);
                    virusKillingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(virusKillingIntent);
                } else {
                    showDumpPage(0);
                }
                // Same bookkeeping as the privacy branch: a total of 3 with 2 network problems
                // saves 1, and the completion keys are left untouched.
                totalProblemCount = totalProblemCount - internetSecurityCount;
                PrefsUtil.getInstance().putInt("mobile_home_virus_kill_numbers", (totalProblemCount));
                Logger.i(Logger.TAG, Logger.ZYTAG, "VirusKillActivity-onClick-394-" + totalProblemCount);
                if (totalProblemCount == 0) {
                    PrefsUtil.getInstance().putLong("mobile_kill_virus_last_click_time", System.currentTimeMillis());
                    PrefsUtil.getInstance().putBoolean("mobile_whether_show_kill_pages", false);
                    PrefsUtil.getInstance().putBoolean("kill_virus_sacn_key", true);
                    PrefsUtil.getInstance().putLong("mobile_home_kill_virus_data_time", System.currentTimeMillis());
                }
                finish();

                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister pairs with the register in initViewAndData so the bus no longer holds this
        // finished activity.
        EventBus.getDefault().unregister(this);

    }

    /**
     * EventBus calls this on the main thread because of the onEventMainThread name, so it may
     * touch views directly. Only events whose key is "app_removed" and whose intent extras carry a
     * non-empty "clean_data" package name have any effect; all others return early.
     */
    public void onEventMainThread(CleanEventBusEntity event) {
        if (event == null || event.getIntent() == null || event.getIntent().getExtras() == null) {
            return;
        }
        // The empty default means a missing "clean_data" extra is treated like an empty name and
        // ignored.
        String packName = event.getIntent().getExtras().getString("clean_data", "");
        if (TextUtils.isEmpty(packName)) {
            return;
        }
        if ("app_removed".equals(event.getKey())) {


            if (scannedApkList != null && scannedApkList.size() > 0) {
                for (int i = 0; i < scannedApkList.size(); i++) {
                    // Compares by package name; every entry matching the removed package is
                    // dropped, not only the first.
                    if (scannedApkList.get(i).getPackName().equals(packName)) {
                        // The post-decrement keeps i on the same slot after removal, so the
                        // element shifted into it is checked next instead of skipped.
                        scannedApkList.remove(i--);
                        if (virusAdapter != null) {
                            virusAdapter.notifyDataSetChanged();
                            setListViewHeightBasedOnChildren(lvVirusScan);


                            // The headline count drops only when an adapter exists, which holds
                            // whenever the list was non-empty at setup. The text is rebuilt in the
                            // same form as showProblemCount but without writing the home count
                            // preference.
                            totalProblemCount--;
                            String countSecurityRisk = "发现" + totalProblemCount + "项严重问题";
                            SpannableString countNumberSpannable = new SpannableString(countSecurityRisk);
                            // Indices 2 to 3 cover the first character after the two-character
                            // prefix, the first digit of the count; for 12 problems only the "1"
                            // gets the 40dp size.
                            countNumberSpannable.setSpan(new AbsoluteSizeSpan(40, true), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvProblemNumbers.setText(countNumberSpannable);


                        }

                    }
                    // These steps run on every loop pass, so the label, card visibility and saved
                    // list follow the list size after each check. Saving the shrunken list keeps
                    // later launches from showing the removed app.
                    updateVirusAppCount(scannedApkList.size());
                    if (scannedApkList.size() == 0) {
                        cardVirusApp.setVisibility(View.GONE);
                    }
                    PrefsCleanUtil.getNewsJsonInstance().putList("mobile_scaned_virus_app_list", scannedApkList);
                }
            }

        }
    }

    /**
     * 更新病毒数量
     *
     * @param count
     */
    private void updateVirusAppCount(Integer count) {
        // The label is the count followed by "项应用风险", styled by setCountText.
        setCountText(tvVirusApp, count, "应用风险");
    }

    /**
     * 隐私安全问题集合
     *
     * @param intent
     */
    private void updateSecurityItems(Intent intent) {
        // Both counts restart from zero so the result depends only on current preference values.
        // Each set flag adds one to its category, and its label gets a red asterisk as the first
        // character.
        privacyLeakCount = 0;
        internetSecurityCount = 0;
        SpannableString spannableStrBuilder;
        if (PrefsUtil.getInstance().getBoolean("mobile_message_whether_peep")) {
            spannableStrBuilder = new SpannableString("*信息被偷窥");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, com.seldeno.next.R.color.red));
            spannableStrBuilder.setSpan(colorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Several flags share one TextView, so when more than one is set the last one checked
            // decides the text while each still counts; with peep and IP leak both set only
            // "*手机IP泄露" shows and privacyLeakCount is 2. Peep, pay environment, IP and address
            // book flags write this view; camera, microphone, album and chat flags write
            // tvPrivacyLeakDanger.
            tvPrivacyPayDanger.setText(spannableStrBuilder);
            tvPrivacyPayDanger.setVisibility(View.VISIBLE);
            privacyLeakCount++;
        }
        if (PrefsUtil.getInstance().getBoolean("mobile_pay_environment_security")) {
            spannableStrBuilder = new SpannableString("*支付环境安全");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, com.seldeno.next.R.color.red));
            spannableStrBuilder.setSpan(colorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrivacyPayDanger.setText(spannableStrBuilder);
            tvPrivacyPayDanger.setVisibility(View.VISIBLE);
            privacyLeakCount++;
        }
        if (PrefsUtil.getInstance().getBoolean("mobile_ip_whether_leak")) {
            spannableStrBuilder = new SpannableString("*手机IP泄露");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, com.seldeno.next.R.color.red));
            spannableStrBuilder.setSpan(colorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrivacyPayDanger.setText(spannableStrBuilder);
            tvPrivacyPayDanger.setVisibility(View.VISIBLE);
            privacyLeakCount++;
        }
        if (PrefsUtil.getInstance().getBoolean("mobile_address_book_whether_leak")) {
            spannableStrBuilder = new SpannableString("*通讯录泄露");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, com.seldeno.next.R.color.red));
            spannableStrBuilder.setSpan(colorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrivacyPayDanger.setText(spannableStrBuilder);
            tvPrivacyPayDanger.setVisibility(View.VISIBLE);
            privacyLeakCount++;
        }
        if (PrefsUtil.getInstance().getBoolean("mobile_camera_do_not_peep")) {
            spannableStrBuilder = new SpannableString("*摄像头防偷窥");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, com.seldeno.next.R.color.red));
            spannableStrBuilder.setSpan(colorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrivacyLeakDanger.setText(spannableStrBuilder);
            tvPrivacyLeakDanger.setVisibility(View.VISIBLE);
            privacyLeakCount++;
        }
        if (PrefsUtil.getInstance().getBoolean("mobile_microphone_prevent_eavesdrop")) {
            spannableStrBuilder = new SpannableString("*麦克风防窃听");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, com.seldeno.next.R.color.red));
            spannableStrBuilder.setSpan(colorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrivacyLeakDanger.setText(spannableStrBuilder);
            tvPrivacyLeakDanger.setVisibility(View.VISIBLE);
            privacyLeakCount++;
        }
        if (PrefsUtil.getInstance().getBoolean("mobile_photo_album_privacy_safe")) {
            spannableStrBuilder = new SpannableString("*相册安全保密");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, com.seldeno.next.R.color.red));
            spannableStrBuilder.setSpan(colorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrivacyLeakDanger.setText(spannableStrBuilder);
            tvPrivacyLeakDanger.setVisibility(View.VISIBLE);
            privacyLeakCount++;
        }
        if (PrefsUtil.getInstance().getBoolean("mobile_chat_message_encrypt")) {
            spannableStrBuilder = new SpannableString("*聊天信息加密");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, com.seldeno.next.R.color.red));
            spannableStrBuilder.setSpan(colorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrivacyLeakDanger.setText(spannableStrBuilder);
            tvPrivacyLeakDanger.setVisibility(View.VISIBLE);
            privacyLeakCount++;
        }
        // WIFI, DNS, ARP and SSL flags write tvInternetWifiDanger; QoS, firewall, IP protect and
        // anti-hijacking flags write tvInternetWifiNow, each adding one to internetSecurityCount.
        if (PrefsUtil.getInstance().getBoolean("mobile_wifi_encrypt")) {
            spannableStrBuilder = new SpannableString("*WIFI加密");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, com.seldeno.next.R.color.red));
            spannableStrBuilder.setSpan(colorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvInternetWifiDanger.setText(spannableStrBuilder);
            tvInternetWifiDanger.setVisibility(View.VISIBLE);
            internetSecurityCount++;
        }
        if (PrefsUtil.getInstance().getBoolean("mobile_dns_security")) {
            spannableStrBuilder = new SpannableString("*DNS安全");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, com.seldeno.next.R.color.red));
            spannableStrBuilder.setSpan(colorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvInternetWifiDanger.setText(spannableStrBuilder);
            tvInternetWifiDanger.setVisibility(View.VISIBLE);
            internetSecurityCount++;
        }
        if (PrefsUtil.getInstance().getBoolean("mobile_arp_attack")) {
            spannableStrBuilder = new SpannableString("*ARP攻击");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, com.seldeno.next.R.color.red));
            spannableStrBuilder.setSpan(colorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvInternetWifiDanger.setText(spannableStrBuilder);
            tvInternetWifiDanger.setVisibility(View.VISIBLE);
            internetSecurityCount++;
        }
        if (PrefsUtil.getInstance().getBoolean("mobile_ssl_security")) {
            spannableStrBuilder = new SpannableString("*SSL安全");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, com.seldeno.next.R.color.red));
            spannableStrBuilder.setSpan(colorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvInternetWifiDanger.setText(spannableStrBuilder);
            tvInternetWifiDanger.setVisibility(View.VISIBLE);
            internetSecurityCount++;
        }
        if (PrefsUtil.getInstance().getBoolean("mobile_qos_quality")) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "Kpr kill show QoS质量");
            spannableStrBuilder = new SpannableString("*QoS质量");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, com.seldeno.next.R.color.red));
            spannableStrBuilder.setSpan(colorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvInternetWifiNow.setText(spannableStrBuilder);
            tvInternetWifiNow.setVisibility(View.VISIBLE);
            internetSecurityCount++;
        }
        if (PrefsUtil.getInstance().getBoolean("mobile_firewall_service")) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "Kpr kill show 防火墙服务");
            spannableStrBuilder = new SpannableString("*防火墙服务");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, com.seldeno.next.R.color.red));
            spannableStrBuilder.setSpan(colorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvInternetWifiNow.setText(spannableStrBuilder);
            tvInternetWifiNow.setVisibility(View.VISIBLE);
            internetSecurityCount++;
        }
        if (PrefsUtil.getInstance().getBoolean("mobile_ip_protect")) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "Kpr kill show IP保护");
            spannableStrBuilder = new SpannableString("*IP保护");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, com.seldeno.next.R.color.red));
            spannableStrBuilder.setSpan(colorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvInternetWifiNow.setText(spannableStrBuilder);
            tvInternetWifiNow.setVisibility(View.VISIBLE);
            internetSecurityCount++;
        }
        if (PrefsUtil.getInstance().getBoolean("mobile_anti_hijacking")) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "Kpr kill show 网络防拦截");
            spannableStrBuilder = new SpannableString("*网络防拦截");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, com.seldeno.next.R.color.red));
            spannableStrBuilder.setSpan(colorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvInternetWifiNow.setText(spannableStrBuilder);
            tvInternetWifiNow.setVisibility(View.VISIBLE);
            internetSecurityCount++;
        }

        // virusAppCount must already be set by showVirusAppList; 2 privacy, 1 network and 3 apps
        // give 6.
        totalProblemCount = privacyLeakCount + internetSecurityCount + virusAppCount;
        if (totalProblemCount > 0) {
            // The show flag is set only when something is found; a zero total leaves the stored
            // value as it was.
            PrefsUtil.getInstance().putBoolean("mobile_whether_show_kill_pages", true);
        }
        // Also stores the total as the home count preference.
        showProblemCount(totalProblemCount);
        setCountText(tvPrivacyLeak, privacyLeakCount, "隐私风险");
        setCountText(tvInternetSecurity, internetSecurityCount, "网络风险");
        // Cards are hidden only for zero counts and never made visible here, so their shown state
        // otherwise comes from the layout.
        if (privacyLeakCount == 0) {
            cardPrivacyLeak.setVisibility(View.GONE);
        }
        if (internetSecurityCount == 0) {
            cardInternetSecurity.setVisibility(View.GONE);
        }
        // Extras are read from the activity's own intent; the flag can only turn on here and stays
        // false when the extra is missing.
        if (getIntent().getBooleanExtra("backHomeFromNotify", false)) {
            backHomeFromNotify = true;
        }
        // Read last in setup; only onBackPressed reads it in this class.
        this.comeFromSource = getIntent().getStringExtra("clean_comefrom");
    }


    /**
     * 设置consecutiveNumbersTextView文本
     * @param consecutiveNumbersTextView
     * @param consecutiveNumbers
     * @param tips
     */
    private void setCountText(TextView consecutiveNumbersTextView, int consecutiveNumbers, String tips) {
        // Builds "<count>项<tips>"; 3 and "隐私风险" give "3项隐私风险".
        String countSecurityRisk = consecutiveNumbers + "项" + tips;
        SpannableString countNumberSpannable = new SpannableString(countSecurityRisk);
        // Enlarges index 0 to 1 only, so for a count of 12 just the "1" is shown at 20dp.
        countNumberSpannable.setSpan(new AbsoluteSizeSpan(20, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        consecutiveNumbersTextView.setText(countNumberSpannable);
    }

    /**
     * 重新计算listView高度，使终显示完整
     *
     * @param listView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // Returns silently when the view or its adapter is missing, so calling it before an
        // adapter is set has no effect.
        if (listView == null) {
            return;
        }
        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // 固定列表高度
        int totalHeight = 0;
        // Each row view is built fresh with no convertView and measured unconstrained (spec 0) to
        // get its natural height.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows; three 60px rows with 2px dividers give 180 +
        // 2*2 = 184px.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个listView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Writes the headline text and stores the same number as the home count, so callers need not
     * write that preference themselves.
     */
    private void showProblemCount(int problemNumber) {
        String countSecurityRisk = "发现" + problemNumber + "项严重问题";
        SpannableString countNumberSpannable = new SpannableString(countSecurityRisk);
        countNumberSpannable.setSpan(new AbsoluteSizeSpan(40, true), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvProblemNumbers.setText(countNumberSpannable);
        PrefsUtil.getInstance().putInt("mobile_home_virus_kill_numbers", problemNumber);
    }

    /**
     * 显示dump页
     *
     * @param safeDay
     */
    private void showDumpPage(int safeDay) {
        // Marks the day's virus cleanup as done before routing to the result page.
        PrefsUtil.getInstance().putBoolean("mobile_whether_clean_virus_day", true);
        CleanActionHelper.dealPageAdFetch("clean_content_antivirus");
        // Routes with the antivirus content key and source; safeDay is passed through, and every
        // caller in this class passes 0.
        DalbeRenRouter.dealDumpPageAction(this, "clean_content_antivirus", "clean_comefrom_antivirus",
                safeDay, null, false, false, 0.0F, null, 0L, null, null);
        // This page is finished here only when CleanAppApplication.U109823() returns true; the
        // click handlers that call this method finish it afterwards in any case.
        if (CleanAppApplication.U109823()) {
            finish();
        }
    }
}
