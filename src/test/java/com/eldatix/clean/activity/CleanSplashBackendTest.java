package com.eldatix.clean.activity;

import app.http.BackendServerRule;
import com.eldatix.clean.FreshProcess;
import com.eldatix.clean.member.bean.MemberInfo;
import com.eldatix.clean.util.PrefsCleanUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.eldatix.clean.TestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The splash screen's background start-up calls reach the replacement server, which records and
 * answers them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CleanAppApplication.class)
public class CleanSplashBackendTest {

    @Rule
    public final FreshProcess fresh = new FreshProcess();
    @Rule
    public final BackendServerRule backend = new BackendServerRule();

    @Test
    public void splashRegistersTheDeviceThenLoadsItsMemberState() throws Exception {
        Robolectric.buildActivity(CleanSplashActivity.class).setup();
        await(() -> !backend.server.records("member/info").isEmpty()
                && PrefsCleanUtil.getInstance().getObject("member_system_info", MemberInfo.class) != null);

        String deviceId = PrefsCleanUtil.getInstance().getString("report_info_unionid", "");
        assertFalse(deviceId.isEmpty());
        assertEquals(deviceId, backend.server.records("member/info").get(0).params.get("deviceUnionId"));
        assertFalse(backend.server.records("Config/FinishSwitch").isEmpty());
    }
}
