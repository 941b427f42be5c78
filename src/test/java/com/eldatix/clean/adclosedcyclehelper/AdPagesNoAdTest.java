package com.eldatix.clean.adclosedcyclehelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.eldatix.clean.FreshProcess;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanFlashPageActivity;
import com.eldatix.clean.activity.CleanInterstitialActivity;
import com.eldatix.clean.ad.view.CleanRewadOrFullVideoAdActivity;
import com.eldatix.clean.ad.view.FullVideoAdActivity;
import com.eldatix.clean.dalberen.activity.CleanFinishDoneFragmentActivity;
import com.eldatix.clean.dalberen.bean.DalbeRenConfigBean;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.eldatix.clean.entity.PageCallBackInfo;
import com.seldeno.next.common.sc.SCConstant;
import com.eldatix.toutiao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.clean.action.DalbeRenJumpUtils;
import app.dalberen.dao.DalbeRenConfigRepository;
import lib.clean.core.ad.AdRulesTest;
import de.greenrobot.event.EventBus;
import app.http.BackendServerRule;

import static com.eldatix.clean.TestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ad pages with the stand-in SDKs, which serve no ad: each page falls back the way its code
 * says (back page to the finish page of the configured style, interstitial and video pages close
 * and call the cleaning page back, the finish page keeps its result text and closes).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CleanAppApplication.class)
public class AdPagesNoAdTest {
    @Rule
    public final FreshProcess fresh = new FreshProcess();
    @Rule
    public BackendServerRule backend = new BackendServerRule();
    private final List<PageCallBackInfo> callBacks = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AdRulesTest.freshFinishConfigDatabase();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(PageCallBackInfo info) {
        callBacks.add(info);
    }

    private static void awaitFinishing(final Activity activity) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    private static Intent cleanIntent(Class<?> page, String content) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page);
        intent.putExtra("clean_content", content);
        intent.putExtra("clean_comefrom", "clean_comefrom_main");
        intent.putExtra("garbageSize", 2048L);
        intent.putExtra("clean_to_where", "jump2finish");
        return intent;
    }

    @Test
    public void backPageWithoutAdOpensFinishPageOfConfiguredStyle() throws Exception {
        DalbeRenConfigBean wx = new DalbeRenConfigBean();
        wx.code = "10002";
        wx.finishStyle = 10;
        DalbeRenConfigRepository.getInstance().insertFinishConfigBeanList(Collections.singletonList(wx));

        Intent intent = cleanIntent(CleanBackPageActivity.class, "clean_content_wxClean");
        Activity page = Robolectric.buildActivity(CleanBackPageActivity.class, intent).setup().get();
        awaitFinishing(page);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AdStyleBeachFinishDoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("clean_content_wxClean", next.getStringExtra("clean_content"));
    }

    @Test
    public void videoStyleOpensTheFinishPageOnItsVideoChannel() {
        DalbeRenConfigBean bean = new DalbeRenConfigBean();
        bean.code = "10003";
        bean.finishStyle = 16;
        Activity from = Robolectric.setupActivity(Activity.class);
        Intent intent = cleanIntent(Activity.class, "clean_content_garbageClean");
        DalbeRenJumpUtils.jumpWhichTypeFinishDoneActivity(null, intent, from, bean);
        CleanFinishDoneFragmentActivity page = Robolectric.buildActivity(CleanFinishDoneFragmentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(page.videoFragment);
        assertTrue(page.videoFragment.isAdded());
    }

    @Test
    public void finishPageShowsResultWithoutAdAndCloses() throws Exception {
        Intent intent = cleanIntent(AdStyleBeachFinishDoneActivity.class, "clean_content_wxClean");
        Activity page = Robolectric.buildActivity(AdStyleBeachFinishDoneActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("清理完成", ((TextView) page.findViewById(R.id.clean_finish_garbage_tv)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.adtype_garbage_tv)).getText().toString().startsWith("清理了"));
        page.findViewById(R.id.iv_ad_close).performClick();
        awaitFinishing(page);
    }

    @Test
    public void backArrowOfTheFinishPagesLeavesThePage() throws Exception {
        Class<?>[] pages = {AdStyleTwoFinishDoneActivity.class, CleanHalfScreenBannerCPCActivity.class};
        for (Class<?> pageClass : pages) {
            SCConstant.skipType = null;
            Intent intent = cleanIntent(pageClass, "clean_content_garbageClean");
            @SuppressWarnings("unchecked")
            Activity page = Robolectric.buildActivity((Class<Activity>) pageClass, intent).setup().get();
            assertTrue(page.findViewById(R.id.rl_back).performClick());
            awaitFinishing(page);
            assertEquals("返回", SCConstant.skipType);
        }
    }

    @Test
    public void interstitialWithoutAdClosesAndCallsCleaningPageBack() throws Exception {
        AdConfigBaseInfo info = new AdConfigBaseInfo();
        AdConfigBaseInfo.DetailBean detail = new AdConfigBaseInfo.DetailBean();
        detail.setAdsCode("clean_alllocation_screenad");
        detail.setAdType(2);
        detail.setResource(2);
        List<AdConfigBaseInfo.DetailBean.CommonSwitchBean> ids = new ArrayList<>();
        AdConfigBaseInfo.DetailBean.CommonSwitchBean id = new AdConfigBaseInfo.DetailBean.CommonSwitchBean();
        id.setAdsId("1001");
        ids.add(id);
        detail.setCommonSwitch(ids);
        info.setDetail(detail);
        Intent intent = cleanIntent(CleanInterstitialActivity.class, "clean_content_garbageClean");
        intent.putExtra("clean_data", info);
        Activity page = Robolectric.buildActivity(CleanInterstitialActivity.class, intent).setup().get();
        awaitFinishing(page);
        assertCalledBack("clean_content_garbageClean");
    }

    /** The cleaning page waiting under the ad page heard that the ad is over and plays its last animation. */
    private void assertCalledBack(String content) {
        assertFalse(callBacks.isEmpty());
        PageCallBackInfo back = callBacks.get(callBacks.size() - 1);
        assertTrue(back.isNeedToLastAnimation());
        assertEquals(content, back.getDalbeRenIntentDataInfo().getmContent());
    }

    @Test
    public void fullScreenVideoWithoutAdCallsCleaningPageBack() throws Exception {
        Intent intent = cleanIntent(FullVideoAdActivity.class, "clean_content_memoryClean");
        intent.putExtra("key_for_full_ad_code", "clean_finish_fullvideo_ad");
        ActivityController<FullVideoAdActivity> page = Robolectric.buildActivity(FullVideoAdActivity.class, intent).setup();
        awaitFinishing(page.get());
        assertCalledBack("clean_content_memoryClean");
        // destroyed as the system does after finish: that stops its real-time countdown
        page.destroy();
    }

    @Test
    public void rewardVideoWithoutAdClosesWithoutReward() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanRewadOrFullVideoAdActivity.class);
        intent.putExtra("key_for_full_ad_code", "clean_hbtx_jlvideo");
        ActivityController<CleanRewadOrFullVideoAdActivity> page = Robolectric.buildActivity(CleanRewadOrFullVideoAdActivity.class, intent).setup();
        awaitFinishing(page.get());
        assertFalse(page.get().videoCompleted);
        page.destroy();
    }

    @Test
    public void backSplashWithoutAdLeavesForTheCleaningPage() throws Exception {
        Intent intent = cleanIntent(CleanBackSplashActivity.class, "clean_content_garbageClean");
        intent.putExtra("clean_action", "clean_open_kp");
        intent.putExtra("is_start_by_finish", true);
        Activity page = Robolectric.buildActivity(CleanBackSplashActivity.class, intent).setup().get();
        awaitFinishing(page);
        assertCalledBack("clean_content_garbageClean");
    }

    @Test
    public void insertPageWithoutAdCloses() throws Exception {
        Intent intent = cleanIntent(CleanInsertPageActivity.class, "clean_content_garbageClean");
        Activity page = Robolectric.buildActivity(CleanInsertPageActivity.class, intent).setup().get();
        awaitFinishing(page);
        assertCalledBack("clean_content_garbageClean");
        assertEquals("handed back once", 1, callBacks.size());
    }

    @Test
    public void pagerFinishPageWithoutAdShowsShortcuts() throws Exception {
        Intent intent = cleanIntent(HurryFinishDoneActivity.class, "clean_content_garbageClean");
        HurryFinishDoneActivity page = Robolectric.buildActivity(HurryFinishDoneActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, page.pagerAdapter.getCount());
        assertTrue(page.pagerAdapter.getItem(0) instanceof CleanHurryFinishDoneNoAdFragment);
    }

    @Test
    public void splashWithoutAdClosesByItsCountdown() throws Exception {
        Activity page = Robolectric.buildActivity(CleanFlashPageActivity.class).setup().get();
        awaitFinishing(page);
    }
}
