/*
 * Builds the result screen shown after a clean, speed-up, notification, antivirus or network
 * action, and fills it with text, ads and a short list of member features. initViewAndData fixes
 * the order: it creates the message handler, registers for bus events, binds views in initViews
 * and then runs initRecycler. initRecycler reads the intent extras into intentDataInfo, renders
 * the result line and starts the top-bar presenter. The presenter answers through selectTopTitle
 * and selectBusinessAd. A background task counts apps for the optional speed header and returns
 * the count through ActivityHandler to the main thread. The resume and pause hooks toggle the
 * business ad views, and back presses may show one exit popup before returning to the main screen.
 */
package com.eldatix.clean.dalberen.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonwidget.PauseOnFling;
import com.seldeno.next.irecyclerview.IRecyclerView;
import com.seldeno.next.irecyclerview.OnLoadMoreListener;
import com.seldeno.next.irecyclerview.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanMemoryWhiteListActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.adapter.CleanFinishMemberListAdapter;
import com.eldatix.clean.dalberen.bean.DalbeRenIntentDataInfo;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.CleanFinishMemberFuncListInfo;
import com.eldatix.clean.member.MembershipSystemActivity;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.toutiao.R;

import com.bumptech.glide.Glide;
import app.file.model.DownAdCallback;
import app.util.LogUtil2;
import app.util.AppUtil;
import app.util.AnimUtils;
import app.util.CleanConfigKeys;
import app.util.PrefsUtil2;
import app.util.ScreenUtil;
import app.util.ImageHelper;
import app.util.StringUtils;
import app.util.TaskExecutor;
import app.dalberen.callback.DalbeRenCallback;
import app.clean.action.DalbeRenTopBarPresenter;
import app.clean.action.CleanActionHelper;
import ad.business.CleanBusinessAdControler;
import app.clean.member.MembershipController;
import app.stats.UmengAgent;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * Acts as its own callback for ad downloads, presenter results, loading-view refreshes, clicks and
 * list refresh or load-more. Many of these callbacks are empty here, so only selectTopTitle,
 * selectBusinessAd and onClick change the screen.
 */
public class CleanFinishDoneNewsListMemberActivity extends BaseActivity implements DownAdCallback, DalbeRenCallback, CleanCommenLoadingView.RefreshListener,
        View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    public LinearLayoutManager layoutManager;
    /**
     * Created in initViewAndData before initViews runs, because initViews posts the blink message
     * and starts a background task that sends through it.
     */
    public ActivityHandler handler;
    public CleanFinishMemberListAdapter adapter;
    /**
     * Set for WeChat, memory and process cleaning content. onBackPressed clears it on the first
     * back press, so the exit popup is offered at most once per screen.
     */
    public boolean showExitPopup = false;
    /**
     * Filled only when the launching intent carries extras. Otherwise its getters return whatever
     * the bean defaults to. Every content check calls equals on a literal, so a null content just
     * matches no branch.
     */
    public DalbeRenIntentDataInfo intentDataInfo = new DalbeRenIntentDataInfo();
    public boolean uncorrectAd;
    /**
     * Taken from the extra clean_auto_clear. It only changes which prefix string the fallback size
     * text in showCleanResult uses.
     */
    public boolean autoClear;
    /**
     * True until the first onResume finishes. That first resume skips the business ad refresh that
     * later resumes perform.
     */
    public boolean firstResume = true;
    public int retryTime = 0;
    //业务广告
    public CleanBusinessAdControler businessAdManager = new CleanBusinessAdControler();
    /**
     * Created in initIntentData with this activity as both context and callback, so its results
     * come back through the DalbeRenCallback methods.
     */
    public DalbeRenTopBarPresenter recommendHelper;
    /**
     * The same list object is handed to the adapter. fillMemberFuncList adds to it in place, and
     * the adapter is notified afterwards.
     */
    public List<CleanFinishMemberFuncListInfo> memberFuncList = new ArrayList<>();
    public int unusedIndex;
    public TextView titleText;
    public ImageView businessImage;
    public TextView businessText;
    public TextView garbageText;
    public TextView topDescText;
    public ImageView arrowImage;
    /**
     * When true, the next onResume clears it and returns before touching the ad views, and onPause
     * leaves the ad views alone.
     */
    public boolean adPaused = false;
    public TextView superSpeedDesc;
    public ImageView starImage;
    /**
     * Read from preferences once, when the activity object is constructed. It gates the
     * super-speed header in initViews.
     */
    public boolean speedRecommend = PrefsUtil2.getInstance().getBoolean("clean_speed_recommend_strongspeed");
    /**
     * Message codes for ActivityHandler: 2 starts the arrow blink and 3 carries the detected app
     * count in arg1.
     */
    public final int msgBlink = 2;
    public final int msgAppCount = 3;
    /**
     * Written by the background count task in initViews and read later by onNewIntent to build the
     * speed-up result line. It stays 0 until that task has finished.
     */
    public long appCount;
    /**
     * Set only through hasClickPermission.
     */
    public boolean clickPermitted = false;
    public IRecyclerView recyclerView;
    /* ================================     业务广告回调      ================================ */
    public CleanBusinessAdControler.RequestCallback businessAdCallback = new CleanBusinessAdControler.RequestCallback() {
        @Override
        public void showRequestEmpty(String errorMsg) {
            businessText.setVisibility(View.GONE);
            businessImage.setVisibility(View.GONE);
        }

        @Override
        public void showRequestFail(String errorMsg) {
            businessText.setVisibility(View.GONE);
            businessImage.setVisibility(View.GONE);
        }

        @Override
        public void showRequestSuccess(String action, String imgurl) {
            businessText.setVisibility(View.VISIBLE);
            businessImage.setVisibility(View.VISIBLE);
            ImageHelper.displayImageWithNoCacheNoPlaceHolder(businessImage, imgurl, CleanAppApplication.getInstance(), imageLoadCallback, action);
        }
    };

    /**
     * A failed image load hides both ad views. A successful load keeps the image and shows the tip
     * text only when the controller currently has non-empty tips.
     */
    public ImageHelper.ImageLoadCallback imageLoadCallback = new ImageHelper.ImageLoadCallback() {
        @Override
        public void onLoadFail(String failMsg) {
            businessImage.setVisibility(View.GONE);
            businessText.setVisibility(View.GONE);
        }

        @Override
        public void onLoadSuccess(String tag) {
            if (!StringUtils.isEmpty(businessAdManager.getCurrentTips())) {
                businessText.setVisibility(View.VISIBLE);
                businessText.setText(businessAdManager.getCurrentTips());
            } else {
                businessText.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void downAdComplete(String ad) {
    }

    /**
     * Called back by the presenter with the page title. The back button listener is attached here
     * rather than in initViews, so it exists only once a title has arrived while titleText is
     * bound.
     */
    @Override
    public void selectTopTitle(String topTitle) {
        if (titleText != null) {
            titleText.setText(topTitle);
            findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    onBackPressed();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Hands the ad codes chosen by the presenter to the business ad controller. The outcome
     * arrives later in businessAdCallback.
     */
    @Override
    public void selectBusinessAd(final String businessAd) {
        requestBusinessAd(businessAd);
    }

    @Override
    public void selectRecommendAdscode(String adcodes) {

    }

    @Override
    public void selectWxFuncShowType(DalbeRenIntentDataInfo dalbeRenIntentDataInfo) {
    }

    private void checkNetwork() {
        NetWorkUtils.hasNetwork(CleanFinishDoneNewsListMemberActivity.this);
    }

    /**
     * Must run after the handler exists and before initRecycler, because showCleanResult writes
     * into garbageText, starImage and topDescText, which are bound here.
     */
    private void initViews() {
        titleText=(TextView) findViewById(R.id.tv_title);
        businessImage = (ImageView) findViewById(R.id.iv_main_business);
        businessText = (TextView) findViewById(R.id.tv_business_ap_content);
        businessText.setOnClickListener(this);
        businessImage.setOnClickListener(this);
        recyclerView = (IRecyclerView) findViewById(R.id.id_stickynavlayout_new_innerscrollview);
        recyclerView.setVisibility(View.VISIBLE);
        if (getIntent() != null) {
            String content = getIntent().getStringExtra("clean_content");
            // The super-speed header is added only when three things hold: AppUtil.isOneDayEvent
            // returns true for the key clean_super_speed_last_time, the content is memory
            // cleaning, and speedRecommend is set.
            if (AppUtil.isOneDayEvent("clean_super_speed_last_time", false) && "clean_content_memoryClean".equals(content) && speedRecommend) {
                superSpeedHeadView = LayoutInflater.from(this).inflate(R.layout.activity_clean_finish_done_newslist_head_super_speed, null);
                superSpeedHeadView.findViewById(R.id.ll_super_speed).setOnClickListener(this);
                superSpeedDesc = (TextView) superSpeedHeadView.findViewById(R.id.tv_super_speed_desc);
                // Placeholder text until the background count arrives as msgAppCount and replaces
                // it.
                superSpeedDesc.setText("发现...个软件自启动");
                // Counting apps runs off the main thread. The result is stored in appCount for
                // onNewIntent and also posted with arg1 so doHandlerMsg can update superSpeedDesc
                // on the handler's thread.
                TaskExecutor.executeNormalTask("load app count", new Runnable() {
                    @Override
                    public void run() {
                        int appCount = fetchAppCount();
                        CleanFinishDoneNewsListMemberActivity.this.appCount = appCount;
                        Message msg = handler.obtainMessage();
                        msg.what = msgAppCount;
                        msg.arg1 = appCount;
                        handler.sendMessage(msg);
                    }
                });
                UmengAgent.onEvent("clean_superspeed_show");
                superSpeedHeadView.findViewById(R.id.ll_jili_btn).setVisibility(View.GONE);
                recyclerView.addHeaderView(superSpeedHeadView);
            }
            // The member header is inflated whenever an intent exists but is not attached here.
            // onNewIntent adds it only after a reload and only when the membership checks pass.
            memberHeadView = LayoutInflater.from(this).inflate(R.layout.finish_done_newslist_head_member_system, null);
            memberHeadView.findViewById(R.id.finish_member_system).setOnClickListener(this);

        }

        arrowImage = (ImageView) findViewById(R.id.arrow_iv);
        garbageText = (TextView) findViewById(R.id.clean_finish_garbage_tv);
        topDescText = (TextView) findViewById(R.id.tv_clean_finish_top_desc);
        starImage = (ImageView) findViewById(R.id.iv_finish_done_star);

        // Posted after arrowImage is bound. The blink itself runs when the handler processes the
        // message, after initViews has returned.
        handler.sendEmptyMessage(msgBlink);

        setupRecyclerListeners();
    }


    /**
     * Copies the launch extras into intentDataInfo and then drives everything that depends on
     * them: the exit popup flag, the result text, the presenter and the exposure event. Nothing
     * happens when the intent has no extras.
     */
    private void initIntentData() {
        if (getIntent().getExtras() != null) {
            intentDataInfo.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            // A missing garbageSize reads as 0, which sends showCleanResult into its no-garbage
            // branch.
            intentDataInfo.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
            intentDataInfo.setmContent(getIntent().getStringExtra("clean_content"));
            intentDataInfo.setmWxData(getIntent().getStringExtra("clean_wx_to_dalberen_data"));
            intentDataInfo.setNetSpeed(getIntent().getFloatExtra("clean_net_speed", 0));
            intentDataInfo.setNetSpeedPercent(getIntent().getStringExtra("clean_net_speed_percent"));

            uncorrectAd = getIntent().getBooleanExtra("clean_uncorrect_ad", false);
            autoClear = getIntent().getBooleanExtra("clean_auto_clear", false);
            if ("clean_content_wxClean".equals(intentDataInfo.getmContent()) ||
                    "clean_content_memoryClean".equals(intentDataInfo.getmContent()) ||
                    "clean_content_processclean".equals(intentDataInfo.getmContent())) {
                showExitPopup = true;
            }
            // Runs only after initViews has bound the views this method writes to.
            showCleanResult(intentDataInfo.getGarbageSize());
            recommendHelper = new DalbeRenTopBarPresenter(CleanFinishDoneNewsListMemberActivity.this, CleanFinishDoneNewsListMemberActivity.this, intentDataInfo);
            recommendHelper.initRecommenData(intentDataInfo);
            LogUtil2.i(LogUtil2.DEBUG, "CleanAd", "CleanFinishDoneNewsListActivity initIntentData intentDataInfo " + intentDataInfo.toString());
            // The exposure event is skipped when the page was opened from the float, the uninstall
            // desk dialog or a notification.
            if (!"clean_comefrom_float".equals(intentDataInfo.getComeFrom())
                    && !"clean_comefrom_uninstall_desk_dialog".equals(intentDataInfo.getComeFrom()) && !"clean_comefrom_notify".equals(intentDataInfo.getComeFrom())) {
                UmengAgent.onEvent(CleanFinishDoneNewsListMemberActivity.this, "actice_exposure");
            }
        }
    }

    /**
     * 展示清理之后的结果页面
     */
    private void showCleanResult(long garbageSize) {
        // Any positive size picks a content-specific sentence with highlighted numbers. Zero or
        // negative sizes fall through to the fixed "nothing found" strings further down.
        if (garbageSize > 0) {
            if ("clean_content_memoryClean".equals(intentDataInfo.getmContent())) {
                // Builds the resource prefix, then the formatted size, then the two characters 内存.
                // The size span starts at index 5 and stops 4 characters before the end. The
                // colour span stops 2 before the end, so it also covers the two characters just
                // before 内存.
                String finishText = AppUtil.formetFileSize(garbageSize, true);
                String baseText = getResources().getString(R.string.you_had_clean_garbage_speed) + finishText + "内存";//释放内存
                SpannableString textMsg = new SpannableString(baseText);
                ForegroundColorSpan fColorSpan = new ForegroundColorSpan(Color.parseColor("#FF9900"));
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.56f);//变大了1.56
                textMsg.setSpan(sizeSpan, 5, textMsg.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textMsg.setSpan(fColorSpan, 5, textMsg.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                garbageText.setText(textMsg);
                starImage.setImageResource(R.drawable.clean_new_finish_star_icon);
            } else if ("clean_content_processclean".equals(intentDataInfo.getmContent())) {
                UmengAgent.onEvent(this, "clean_jsfinish_whitelist_stronger_show");
                starImage.setImageResource(R.drawable.clean_new_finish_star_icon);
                topDescText.setText(Html.fromHtml("设置<font color='#FF3B30'><u>白名单应用</u></font>，加速时将不被关闭"));
                topDescText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        startActivity(new Intent(CleanFinishDoneNewsListMemberActivity.this, CleanMemoryWhiteListActivity.class));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                String finishText = AppUtil.formetFileSize(garbageSize, true);
                String baseText = getResources().getString(R.string.you_had_clean_garbage_speed) + finishText + "内存";//释放内存
                SpannableString textMsg = new SpannableString(baseText);
                ForegroundColorSpan fColorSpan = new ForegroundColorSpan(Color.parseColor("#FF9900"));
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.56f);//变大了1.56
                textMsg.setSpan(sizeSpan, 5, textMsg.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textMsg.setSpan(fColorSpan, 5, textMsg.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                garbageText.setText(textMsg);
            } else if ("clean_content_notifyClean".equals(intentDataInfo.getmContent())) {

                // 已为您清理 is 5 characters and 条通知 is 3. For 12 notifications the text is 已为您清理12条通知,
                // length 10. The size span [5,7) covers 12 and the colour span [5,8) covers 12条.
                String baseText = "已为您清理" + garbageSize + "条通知";
                SpannableString textMsg = new SpannableString(baseText);
                ForegroundColorSpan fColorSpan = new ForegroundColorSpan(Color.parseColor("#FF9900"));
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.56f);//变大了1.56
                textMsg.setSpan(sizeSpan, 5, textMsg.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textMsg.setSpan(fColorSpan, 5, textMsg.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                starImage.setImageResource(R.drawable.clean_new_finish_star_icon);
                garbageText.setText(textMsg);
            } else if ("clean_content_antivirus".equals(intentDataInfo.getmContent())) {
                // 本次优化 and 项风险！ are both 4 characters long. For 3 risks the text is 本次优化3项风险！,
                // length 9. The size span [4,5) covers 3 and the colour span [4,6) covers 3项.
                String baseText = "本次优化" + garbageSize + "项风险！";
                SpannableString textMsg = new SpannableString(baseText);
                ForegroundColorSpan fColorSpan = new ForegroundColorSpan(Color.parseColor("#FF9900"));
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.56f);//变大了1.56
                textMsg.setSpan(sizeSpan, 4, textMsg.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textMsg.setSpan(fColorSpan, 4, textMsg.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                starImage.setImageResource(R.drawable.clean_new_finish_star_icon);
                garbageText.setText(textMsg);
            } else if ("clean_content_upgrade_antivirus".equals(intentDataInfo.getmContent())) {
                starImage.setImageResource(R.drawable.clean_new_finish_star_icon);
                garbageText.setText("本次升级扩大杀毒范围");
            } else {
                // Generic cleaning turns the size into an everyday comparison. If no comparison
                // applies, it falls back to a plain size sentence.
                ForegroundColorSpan fColorSpan = new ForegroundColorSpan(Color.parseColor("#FF9900"));
                SpannableString textMsg = null;
                String baseText = null;
                int randomNumber = 0;
                // Chooses which comparison to show, by size bucket. From 50 MiB up to but not
                // including 300 MiB the choice is music or photos. From 300 MiB up to but not
                // including 700 MiB, apps are also possible. Above 700 MiB, TV episodes are
                // possible too. Under 50 MiB, randomNumber stays 0.
                if (garbageSize >= 50 * 1024 * 1024 && garbageSize < 300 * 1024 * 1024) {
                    randomNumber = new Random().nextInt(2);//audio or pic cache
                } else if (garbageSize >= 300 * 1024 * 1024 && garbageSize < 700 * 1024 * 1024) {
                    randomNumber = new Random().nextInt(3);//0audio,1pic,2app
                } else if (garbageSize > 700 * 1024 * 1024) {
                    randomNumber = new Random().nextInt(4);//0audio,1pic,2app,3tv
                } else {//小于50的全去掉
                }
                //是照片缓存并且随机该数的话，增加其概率
                if ("clean_content_pic_cache".equals(intentDataInfo.getmContent()) && randomNumber == 1) {
                    randomNumber++;
                }

                // The size check is needed because 0 is also the value left for sizes under 50
                // MiB. Those must skip this branch and reach the fallback. At 3 MiB per song, 150
                // MiB gives 50首.
                if ((randomNumber == 0) && garbageSize >= 50 * 1024 * 1024) {//换算成首歌曲
                    int garbageNum = (int) (garbageSize / 3 / 1024 / 1024);
                    baseText = garbageNum + "首";
                    textMsg = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_can_get_memory) + baseText + "音乐");
                    //RelativeSizeSpan起始出现在baseText的下标出，第二个是结束下标
                    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.56f);//变大了1.56
                    // Both spans start at index 7 after the resource prefix. The size span stops
                    // before 首音乐 and the colour span stops before 音乐, so the colour also covers
                    // the unit.
                    textMsg.setSpan(sizeSpan, 7, textMsg.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textMsg.setSpan(fColorSpan, 7, textMsg.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (randomNumber == 1) {
                    // One photo per MiB, so 120 MiB gives 120张. The span offsets match the music
                    // case because 照片 is also two characters.
                    int garbageNum = (int) (garbageSize / 1024 / 1024);
                    baseText = garbageNum + "张";
                    textMsg = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_can_get_memory) + baseText + "照片");
                    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.56f);//变大了1.56
                    textMsg.setSpan(sizeSpan, 7, textMsg.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textMsg.setSpan(fColorSpan, 7, textMsg.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (randomNumber == 2) {
                    // 30 MiB per app: 600 MiB gives 20 apps. In the lowest bucket, randomNumber can
                    // only reach 2 through the photo cache bump. For example, 60 MiB then gives 2
                    // apps.
                    int garbageNum = (int) (garbageSize / 30 / 1024 / 1024);
                    baseText = garbageNum + "个";
                    textMsg = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_can_get_memory) + baseText + "软件");
                    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.56f);//变大了1.56
                    textMsg.setSpan(sizeSpan, 7, textMsg.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textMsg.setSpan(fColorSpan, 7, textMsg.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (randomNumber == 3) {
                    // 100 MiB per episode, so 800 MiB gives 8集. The end offsets are one larger
                    // than in the other cases because 电视剧 has three characters.
                    int garbageNum = (int) (garbageSize / 100 / 1024 / 1024);
                    baseText = garbageNum + "集";
                    textMsg = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_can_get_memory) + baseText + "电视剧");
                    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.56f);//变大了1.56
                    textMsg.setSpan(sizeSpan, 7, textMsg.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textMsg.setSpan(fColorSpan, 7, textMsg.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                // Reached when no comparison was built, for example under 50 MiB. Uses the
                // formatted size between two resource strings, with the auto-clean prefix when
                // autoClear is set.
                if (StringUtils.isEmpty(baseText)) {
                    String finishText = AppUtil.formetFileSize(garbageSize, true);
                    if (autoClear) {
                        baseText = getResources().getString(R.string.you_had_clean_garbage_auto) + finishText + getResources().getString(R.string.you_had_clean_garbage_two);
                    } else {
                        baseText = getResources().getString(R.string.you_had_clean_garbage_one) + finishText + getResources().getString(R.string.you_had_clean_garbage_two);
                    }
                    textMsg = new SpannableString(baseText);

                    // Sizes under 1024 bytes end the size span at length minus 3 instead of length
                    // minus 4. The colour span ends at length minus 2 either way.
                    if (garbageSize < 1024) {
                        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.56f);
                        textMsg.setSpan(sizeSpan, 5, textMsg.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.56f);//变大了1.56
                        textMsg.setSpan(sizeSpan, 5, textMsg.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    textMsg.setSpan(fColorSpan, 5, textMsg.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // The generic branch uses the multi icon. Every other result uses the star icon.
                starImage.setImageResource(R.drawable.clean_new_finish_multi_icon);
                garbageText.setText(textMsg);
            }
        } else {
            starImage.setImageResource(R.drawable.clean_new_finish_star_icon);
            if ("clean_content_memoryClean".equals(intentDataInfo.getmContent())) {
                garbageText.setText(getString(R.string.clean_finish_no_garb_speed));
            } else if ("clean_content_notifyClean".equals(intentDataInfo.getmContent())) {
                garbageText.setText(getString(R.string.clean_finish_no_garb_notify));
            } else if ("clean_content_antivirus".equals(intentDataInfo.getmContent())) {
                garbageText.setText(getString(R.string.clean_finishdone_for_antivirus));
            } else if ("clean_content_upgrade_antivirus".equals(intentDataInfo.getmContent())) {
                garbageText.setText("本次升级扩大杀毒范围");
            } else if ("clean_content_net_accelerate".equals(intentDataInfo.getmContent())) {
                // Network speed-up shows current speed and improvement only when a positive speed
                // and a non-null percentage were passed. Otherwise it shows the no-speed string.
                if (intentDataInfo.getNetSpeed() > 0 && intentDataInfo.getNetSpeedPercent() != null) {
                    String text = "当前网速<font color='#32bd7b'>" + AppUtil.formatSpeed(intentDataInfo.getNetSpeed()) + "</font>，提升<font color='#ff2121'>" + AppUtil.formatSpeedPercent(intentDataInfo.getNetSpeedPercent()) + "</font>";
                    garbageText.setText(Html.fromHtml(text));
                } else {
                    garbageText.setText(getString(R.string.clean_finish_no_net_speed));
                }
                starImage.setImageResource(R.drawable.clean_new_finish_star_icon);
            } else {
                garbageText.setText(getString(R.string.clean_finish_no_garb));
            }
            topDescText.setVisibility(View.VISIBLE);
            if ("clean_content_upgrade_antivirus".equals(intentDataInfo.getmContent())) {
                topDescText.setText("建议每天升级病毒库");
            } else {
                topDescText.setText(getString(R.string.clean_finish_text_content));
            }
        }

        // The formatted size is stored even for a zero result. setShowAmount skips only empty
        // strings.
        String amount = AppUtil.formetFileSize(garbageSize, true);
        setShowAmount(amount);
    }

    private void requestBusinessAd(String adcodes) {
        businessAdManager.requesBusinessAd(adcodes, businessAdCallback);
    }

    /**
     * Besides returning the layout, this applies the slide-in-from-bottom transition unless the
     * extra clean_finish_with_anim is explicitly false. The default is true.
     */
    @Override
    public int getContentViewId() {
        if (getIntent() != null) {
            boolean finishWithAnim = getIntent().getBooleanExtra("clean_finish_with_anim", true);
            if (finishWithAnim) {
                overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.animation_stay);
            }
        }
        return R.layout.activity_clean_finish_done_member;
    }

    public void tryAutoPlay() {

    }

    @Override
    public void onRefresh() {

    }

    public void hasClickPermission() {
        clickPermitted = true;
    }

    @Override
    public void onLoadMore(View loadMoreView) {

    }

    @Override
    public void onLoadingRefresh() {
    }

    /**
     * The order matters. The handler must exist for initViews, and registering on the bus enables
     * onEventMainThread. initViews must bind views before initRecycler renders the result into
     * them.
     */
    @Override
    public void initViewAndData() {
        handler = new ActivityHandler(CleanFinishDoneNewsListMemberActivity.this);
        EventBus.getDefault().register(this);
        initViews();
        initRecycler();
        UmengAgent.onEvent(this, "clean_finish_page_show");
    }

    public View superSpeedHeadView;
    public View memberHeadView;

    private void setupRecyclerListeners() {
        ScreenUtil.getScreenHeight(CleanFinishDoneNewsListMemberActivity.this);

        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }

        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Created once on the first resume. It is added on every resume and removed on every pause, so
     * at most one registration is active at a time.
     */
    public RecyclerView.OnScrollListener scrollListener;

    @Override
    public void onResume() {
        arrowImage.getTranslationY();
        if (scrollListener == null) {
            scrollListener = new PauseOnFling(Glide.with(this));
        }
        recyclerView.addOnScrollListener(scrollListener);
        // Later resumes let the controller re-evaluate the business ad for the current content and
        // reactivate its views, unless adPaused asks to skip one round.
        if (!firstResume) {
            if (adPaused) {
                adPaused = false;
                super.onResume();
                return;
            }
            businessAdManager.dealBusinessAdShowStatus(false, CleanActionHelper.getBusinessAdCode(intentDataInfo.getmContent()), businessImage, businessText, imageLoadCallback);
            if (businessAdManager != null) {
                businessAdManager.setViewStatues(true, businessImage, businessText);
            }
        }
        if (firstResume) {
            firstResume = false;
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Pairs with the resume path: the ad views are deactivated while the page is in the
        // background, except when adPaused is set.
        if (businessAdManager != null && !adPaused) {
            businessAdManager.setViewStatues(false, businessImage, businessText);
        }
        //叉掉list 在前台的监听
        recyclerView.removeOnScrollListener(scrollListener);
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The permission screen reports which button started the request. Once permission is
        // granted with RESULT_OK and data, that view is clicked again so its action continues. An
        // id of 0 means no button.
        if (requestCode == CleanPermissionSDK23Activity.defaultRequestCode && resultCode == RESULT_OK && data != null) {
            int buttonId = data.getIntExtra("key_button_id", 0);
            if (buttonId != 0) {
                View button = findViewById(buttonId);
                if (button != null) {
                    button.performClick();
                }
            }
        }
    }

    /* ================================     Handler      ================================ */
    private void doHandlerMsg(Message msg) {
        // Runs on the thread of the handler's looper. msgAppCount is only sent when the
        // super-speed header exists, so superSpeedDesc has been bound by then.
        switch (msg.what) {
            case msgBlink: {
                AnimUtils.blinkAnimation(arrowImage);
            }
            break;

            case msgAppCount: {
                int count = msg.arg1;
                superSpeedDesc.setText("发现" + count + "个软件自启动");
            }
            break;
        }
    }

    /* ================================     事件响应      ================================ */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_main_business:
            case R.id.tv_business_ap_content: {
                // Both ad views share one handler, which passes the content's ad code and the
                // views to the controller.
                businessAdManager.ClickAdDealData(CleanFinishDoneNewsListMemberActivity.this, CleanActionHelper.getBusinessAdCode(intentDataInfo.getmContent()), businessImage, businessText, imageLoadCallback);
            }
            break;
            case R.id.finish_member_system:
                Bundle bundle = new Bundle();
                // This origin tag is what onEventMainThread later matches to show the
                // payment-success dialog on this page.
                bundle.putString("clean_comefrom", "come_from_clean_finish");
                MembershipSystemActivity.start(CleanFinishDoneNewsListMemberActivity.this, bundle);
                break;

            default: {
            }
            break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Opens the main screen before this page finishes, so back never leaves the user outside the
     * app's main screen.
     */
    public void goback() {
        Intent i = new Intent(this, FragmentViewPagerMainActivity.class);
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        if ("clean_comefrom_float".equals(intentDataInfo.getComeFrom())) {
            UmengAgent.onEvent(CleanFinishDoneNewsListMemberActivity.this, "clean_floatclick_return_homepage");
        } else if ("clean_comefrom_notify".equals(intentDataInfo.getComeFrom())) {
            UmengAgent.onEvent(CleanFinishDoneNewsListMemberActivity.this, "clean_noticeclick_return_homepage");
        }
        // The flag is cleared before trying the popup, so a second back press always exits. WeChat
        // content asks for popup type 2, and memory or process content for type 1. If no popup was
        // shown, the page exits at once.
        if (showExitPopup) {
            boolean showPopup = false;

            showExitPopup = false;
            if ("clean_content_wxClean".equals(intentDataInfo.getmContent())) {
                showPopup = AppUtil.showPopupWindow(CleanFinishDoneNewsListMemberActivity.this, 2);
            }
            if ("clean_content_memoryClean".equals(intentDataInfo.getmContent()) || "clean_content_processclean".equals(intentDataInfo.getmContent())) {
                showPopup = AppUtil.showPopupWindow(CleanFinishDoneNewsListMemberActivity.this, 1);
            }
            if (!showPopup) {
                goback();
                super.onBackPressed();
            }

        } else {
            goback();
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the hardware back key through onBackPressed and consumes it, so the popup and
        // analytics logic also apply to key presses.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil2.i(LogUtil2.DEBUG, "janedoe", "CleanFinishDoneNewsListActivity---onNewIntent----256--   = ");
        // A reload extra turns the page into the speed-up result. 已为您加速了 is 6 characters and 款软件
        // is 3. For appCount 12 the text has length 11, and both spans cover [6,8), the digits 12.
        if (intent != null
                && intent.getBooleanExtra("CLEAN_IS_RELOAD", false)) {
            String baseText = "已为您加速了" + appCount + "款软件";
            SpannableString textMsg = new SpannableString(baseText);
            ForegroundColorSpan fColorSpan = new ForegroundColorSpan(Color.parseColor("#FF9900"));
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.56f);//变大了1.56
            textMsg.setSpan(sizeSpan, 6, textMsg.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textMsg.setSpan(fColorSpan, 6, textMsg.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            titleText.setText("强力加速完成");
            garbageText.setText(textMsg);

            // The super-speed offer is dropped once the speed-up has run.
            recyclerView.removeHeaderView(superSpeedHeadView);

            MembershipController membershipController = MembershipController.getInstance();
            if (membershipController.isCleanMemberEntrance()
                    || (membershipController.isWxUserInfoLogin() && !membershipController.isMemberNewUser() && !membershipController.isMemberRemindExpired())) {
                // The attach check keeps repeated reload intents from adding the member header
                // twice.
                if (memberHeadView != null && !ViewCompat.isAttachedToWindow(memberHeadView)) {
                    recyclerView.addHeaderView(memberHeadView);
                }
            }
            UmengAgent.onEvent(this, "clean_finish_page_show");

        }
    }

    /**
     * Called on the background task thread. On API 21 and above, it takes a random 50 to 74
     * percent of installed apps: 80 apps with a seed of 60 gives 80/100F*60 = 48. Below API 21 it
     * uses the running-app count. Any result of 6 or less is replaced by a random 8 to 11.
     */
    private int fetchAppCount() {
        int count;
        if (Build.VERSION.SDK_INT >= 21) {

            int seed = new Random().nextInt(25) + 50;
            int installTotal = AppUtil.countInstallApp(this);
            count = (int) (installTotal / 100F * seed);

        } else {
            count = AppUtil.countRunningApp(this);
        }

        if (count <= 6) {
            count = new Random().nextInt(4) + 8;
        }

        return count;
    }

    /**
     * Handler:处理页面消息
     */
    public static class ActivityHandler extends Handler {

        /**
         * 弱引用(解决内存泄露)
         */
        public WeakReference<CleanFinishDoneNewsListMemberActivity> activityRef;

        public ActivityHandler(CleanFinishDoneNewsListMemberActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null != activityRef && activityRef.get() != null) {
                activityRef.get().doHandlerMsg(msg);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The event is posted as sticky, so a subscriber that registers after this page is gone
        // still receives the origin and content of this clean.
        EventBus.getDefault().postSticky(new CleanEventBusEntity("main_show_green_btn", new Intent().putExtra("clean_comefrom", "clean_comefrom_clean_finish")
                .putExtra("clean_content", intentDataInfo.getmContent())));
        EventBus.getDefault().unregister(this);
        PrefsUtil.getInstance().putBoolean("clean_finish_page_get_more_whether_show", true);
        super.onDestroy();
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener();
        }
        // Clears any queued blink or count messages so none reach doHandlerMsg after destruction.
        handler.removeCallbacksAndMessages(null);
    }


    public void setShowAmount(String amount) {
        if (!TextUtils.isEmpty(amount)) {
            PrefsUtil2.getInstance().putString(CleanConfigKeys.finishAmount, amount);
        }
    }

    /**
     * Called on the main thread by the event bus. It reacts only to a successful member order that
     * started from this page's member entry, and shows the payment dialog with the package type,
     * which defaults to -1 when absent.
     */
    public void onEventMainThread(CleanEventBusEntity event) {
        if (event == null) return;

        if ("member_orderstatus_success".equals(event.getKey())) {
            Intent intent = event.getIntent();
            String fromWhere = intent.getStringExtra("clean_comefrom");
            Integer packageType = intent.getIntExtra("package_type", -1);
            if ("come_from_clean_finish".equals(fromWhere)) {
                AppUtil util = new AppUtil();
                util.showPaySuccessDialog(CleanFinishDoneNewsListMemberActivity.this, packageType);
            }
        }

    }

    private void initRecycler() {
        // Runs first so intentDataInfo holds the content before fillMemberFuncList reads it.
        initIntentData();

        layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setRefreshEnabled(false);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);

        adapter = new CleanFinishMemberListAdapter(memberFuncList);
        recyclerView.setAdapter(adapter);

        fillMemberFuncList();
        adapter.notifyDataSetChanged();
    }


    /**
     * Picks four distinct positions from 0 to 5, excluding the one that matches the current
     * content type. At most one position is excluded, so five candidates always remain and the
     * loop ends. For example, memory cleaning excludes 0: draws 3, 0, 3, 5, 1, 2 keep 3, 5, 1 and
     * 2.
     */
    private void fillMemberFuncList() {
        String mContent = intentDataInfo.getmContent();
        Random random = new Random();
        List<String> posList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            boolean needContinue = true;
            while (needContinue) {
                int pos;
                pos = random.nextInt(6);
                if ("clean_content_memoryClean".equals(mContent) && pos == 0) {
                    continue;
                } else if ("clean_content_wxClean".equals(mContent) && pos == 1) {
                    continue;
                } else if ("clean_content_antivirus".equals(mContent) && pos == 2) {
                    continue;
                } else if ("clean_content_upgrade_antivirus".equals(mContent) && pos == 2) {
                    continue;
                } else if ("clean_content_pic_cache".equals(mContent) && pos == 3) {
                    continue;
                } else if ("clean_content_uninstall_file".equals(mContent) && pos == 4) {
                    continue;
                } else if (posList.contains(pos + "")) {
                    continue;
                }
                memberFuncList.add(new CleanFinishMemberFuncListInfo(pos));
                posList.add(pos + "");
                needContinue = false;
            }
        }
        // Entries are ordered by ascending id. Equal ids fall back to comparing toString output,
        // so the order is fixed.
        Collections.sort(memberFuncList, new Comparator<CleanFinishMemberFuncListInfo>() {
            @Override
            public int compare(CleanFinishMemberFuncListInfo o1, CleanFinishMemberFuncListInfo o2) {
                if (o1.id < o2.id) {
                    return -1;
                } else if (o1.id > o2.id) {
                    return 1;
                }
                return o1.toString().compareTo(o2.toString());
            }
        });

    }
}
