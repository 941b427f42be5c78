package lib.clean.core.ad;


import com.eldatix.clean.FreshProcess;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.dalberen.bean.DalbeRenConfigBean;
import com.eldatix.clean.dalberen.databases.CleanDatabase;
import com.eldatix.clean.entity.AdConfigBaseInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import app.clean.action.DalbeRenJumpUtils;
import app.dalberen.dao.DalbeRenConfigRepository;
import lib.ad.core.AdManager;
import lib.ad.core.SimpleAdCallback;
import app.http.BackendServerRule;

import static com.eldatix.clean.TestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ad rules the ad pages rest on: a position's switch config from the config server, its
 * daily show count and interval, the answer with no ad, and the finish page chosen by style.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CleanAppApplication.class)
public class AdRulesTest {
    @Rule
    public final FreshProcess fresh = new FreshProcess();
    @Rule
    public BackendServerRule backend = new BackendServerRule();

    /**
     * The finish-page config database is a singleton that outlives a test's sandbox: each test
     * starts on a new, empty one.
     */
    @Before
    public void freshFinishConfigDb() {
        freshFinishConfigDatabase();
    }

    public static void freshFinishConfigDatabase() {
        if (CleanDatabase.instance != null) {
            CleanDatabase.instance.close();
        }
        CleanDatabase.instance = null;
        DalbeRenConfigRepository.INSTANCE = null;
    }

    static class Answer extends SimpleAdCallback {
        Boolean show;
        AdConfigBaseInfo info;
        String failedCode;

        @Override
        public void IsADShow(boolean isShow, AdConfigBaseInfo info) {
            this.show = isShow;
            this.info = info;
        }

        @Override
        public void ADonFailedHideView(String adsCode, int resource) {
            failedCode = adsCode;
        }
    }

    private Answer ask(String code) throws Exception {
        final Answer answer = new Answer();
        AdManager.getInstance().isShowAd(code, answer);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer.show != null;
            }
        });
        return answer;
    }

    @Test
    public void switchAndDailyShowCount() throws Exception {
        // clean_open_kp is on (resource 10) with three shows a day.
        Answer first = ask("clean_open_kp");
        assertTrue(first.show);
        assertEquals(10, first.info.getDetail().getResource());
        for (int i = 0; i < 3; i++) {
            AdConfigManager.getInstance().updateAdShowCount("clean_open_kp", "");
        }
        assertFalse(ask("clean_open_kp").show);
        // A position the server has no config for is off, and the answer names its code.
        Answer unknown = ask("clean_no_such_position");
        assertFalse(unknown.show);
        assertEquals("clean_no_such_position", unknown.info.getDetail().getAdsCode());
    }

    @Test
    public void intervalBetweenShows() {
        AdConfigBaseInfo.DetailBean detail = new AdConfigBaseInfo.DetailBean();
        detail.setAdsCode("clean_interval_position");
        detail.setResource(2);
        detail.setIntervalTime(60);
        assertTrue(AdConfigManager.isTime2AdShowCount(detail));
        AdConfigManager.getInstance().updateAdShowCount("clean_interval_position", "id");
        assertFalse(AdConfigManager.isTime2AdShowCount(detail));
    }

    @Test
    public void noAdMeansFailedAndEmptyCache() throws Exception {
        final Answer answer = ask("clean_open_kp2");
        AdManager.getInstance().showAd(answer.info, null, null, answer);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer.failedCode != null;
            }
        });
        assertEquals("clean_open_kp2", answer.failedCode);
        assertNull(AdManager.get().getNativeAd(4, "clean_open_kp2", true, true));
        assertFalse(AdManager.get().isHaveAd(4, "clean_open_kp2"));
    }

    @Test
    public void finishPageByConfigStyle() throws Exception {
        assertNull(AdConfigManager.getInstance().getFinishConfigBeanByContent("clean_content_wxClean"));
        AdFinishUsageRecorder.requestPageSwitches();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AdConfigManager.getInstance().getFinishConfigBeanByContent("clean_content_wxClean") != null;
            }
        });
        DalbeRenConfigBean wx = AdConfigManager.getInstance().getFinishConfigBeanByContent("clean_content_wxClean");
        assertEquals("10002", wx.code);
        assertNotNull(DalbeRenJumpUtils.finishDoneActivityOf(wx));
        wx.finishStyle = 10;
        assertTrue(DalbeRenJumpUtils.finishDoneActivityOf(wx).endsWith("AdStyleBeachFinishDoneActivity"));
        wx.finishStyle = 11;
        assertTrue(DalbeRenJumpUtils.finishDoneActivityOf(wx).endsWith("AdStyleSeaFinishDoneActivity"));
        assertTrue(DalbeRenJumpUtils.finishDoneActivityOf(null).endsWith("CleanFinishDoneNewsListActivity"));
        // A use of the finish page is counted in the stored config.
        int before = wx.usageCount;
        AdFinishUsageRecorder.updateFinishUsageCount(wx);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AdConfigManager.getInstance().getFinishConfigBeanByType(10002).usageCount == 0 + 1;
            }
        });
        assertEquals(before + 1, AdConfigManager.getInstance().getFinishConfigBeanByType(10002).usageCount);
    }
}
