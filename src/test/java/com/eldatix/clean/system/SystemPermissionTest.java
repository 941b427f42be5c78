package com.eldatix.clean.system;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.FreshProcess;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.GrantedPermissionSDK23Event;
import com.eldatix.clean.permissionrepair.CleanPermissionRepairActivity;
import com.eldatix.clean.permissionrepair.CleanPermissionRepairGuideActivity;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23GuideActivity;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23SettingActivity;
import com.eldatix.clean.sdk23permission.lib.bridge.BridgeActivity;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.permission.PermissionUtils;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The runtime-permission flow: the necessary-permission dialog asks through the bridge screen and
 * returns what was granted; a permanent denial first only arms a flag, the next one opens the app's
 * settings with the guide; the privacy settings and the permission repair screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CleanAppApplication.class)
public class SystemPermissionTest {
    @Rule
    public final FreshProcess fresh = new FreshProcess();
    private final List<GrantedPermissionSDK23Event> events = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(GrantedPermissionSDK23Event event) {
        events.add(event);
    }

    /** The next started activity of the given class, skipping the others. */
    static Intent started(Application app, String className) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && className.equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    static Intent startedAction(Application app, String action) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    /** Taps "apply" on the dialog and answers the system request the bridge makes. */
    private CleanPermissionSDK23Activity requestAndAnswer(boolean grant) {
        Intent intent = new Intent(app, CleanPermissionSDK23Activity.class)
                .putExtra(CleanPermissionSDK23Activity.keyPermissions, PermissionUtils.necessaryPermissions);
        CleanPermissionSDK23Activity dialog = Robolectric.buildActivity(CleanPermissionSDK23Activity.class, intent).setup().get();
        dialog.findViewById(R.id.btn_apply).performClick();
        Intent bridgeIntent = started(app, BridgeActivity.class.getName());
        assertNotNull("the request goes through the bridge", bridgeIntent);
        assertArrayEquals(PermissionUtils.necessaryPermissions, bridgeIntent.getStringArrayExtra(BridgeActivity.PERMISSIONS_EXTRA_KEY));
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, bridgeIntent).setup().get();
        if (grant) {
            shadowOf(app).grantPermissions(PermissionUtils.necessaryPermissions);
        }
        bridge.onRequestPermissionsResult(2, PermissionUtils.necessaryPermissions, new int[3]);
        assertTrue(bridge.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void grantedPermissionsComeBackFromTheDialog() {
        CleanPermissionSDK23Activity dialog = requestAndAnswer(true);
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals(1, events.size());
        assertEquals(3, events.get(0).grantedPermissions.size());
    }

    @Test
    public void aSecondPermanentDenialOpensTheAppSettingsWithTheGuide() {
        CleanPermissionSDK23Activity first = requestAndAnswer(false);
        assertTrue(first.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(first).getResultCode());
        assertTrue(PrefsCleanUtil.getConfigPrefsUtil().getBoolean("clean_alway_denied_storage_permission"));
        assertNull("the first denial does not open settings", startedAction(app, Settings.ACTION_APPLICATION_DETAILS_SETTINGS));

        CleanPermissionSDK23Activity second = requestAndAnswer(false);
        assertFalse(second.isFinishing());
        assertNotNull(startedAction(app, Settings.ACTION_APPLICATION_DETAILS_SETTINGS));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent guide = started(app, CleanPermissionSDK23GuideActivity.class.getName());
        assertNotNull(guide);
        CleanPermissionSDK23GuideActivity guideActivity = Robolectric.buildActivity(CleanPermissionSDK23GuideActivity.class, guide).setup().get();
        assertTrue(((TextView) guideActivity.findViewById(R.id.tv_step_02)).getText().toString().contains("存储"));
        guideActivity.findViewById(R.id.rl_root).performClick();
        assertTrue(guideActivity.isFinishing());
    }

    @Test
    public void privacySettingsShowEachPermissionState() {
        shadowOf(app).grantPermissions(PermissionUtils.phonePermissions);
        CleanPermissionSDK23SettingActivity settings = Robolectric.setupActivity(CleanPermissionSDK23SettingActivity.class);
        assertEquals("已开启", ((TextView) settings.findViewById(R.id.tv_status_phone)).getText().toString());
        assertEquals("去设置", ((TextView) settings.findViewById(R.id.tv_status_storage)).getText().toString());
        settings.findViewById(R.id.rl_storage_permission).performClick();
        assertNotNull(started(app, BridgeActivity.class.getName()));
    }

    @Test
    public void permissionRepairListsTheMissingItemsAndOpensTheFirstSettingsPage() {
        CleanPermissionRepairActivity repair = Robolectric.setupActivity(CleanPermissionRepairActivity.class);
        int missing = repair.items.size();
        assertTrue(missing > 0);
        assertEquals(String.valueOf(missing), ((TextView) repair.findViewById(R.id.tv_num)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        repair.findViewById(R.id.btn_fastclean).performClick();
        assertTrue(repair.waitingPermissionResult);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        boolean settingsPage = false;
        Intent guide = null;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            settingsPage |= intent.getAction() != null;
            if (intent.getComponent() != null && CleanPermissionRepairGuideActivity.class.getName().equals(intent.getComponent().getClassName())) {
                guide = intent;
            }
        }
        assertTrue("a settings page opens", settingsPage);
        assertNotNull("with its guide", guide);

        // the guide's hand goes round and round (a frame between rounds, so its start returns) until a tap closes it
        CleanPermissionRepairGuideActivity guideActivity = Robolectric.buildActivity(CleanPermissionRepairGuideActivity.class, guide).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        guideActivity.findViewById(R.id.rl_root).performClick();
        assertTrue(guideActivity.isFinishing());
    }

    /** The floating guide's window (the repair screen shows it where that guide is usable, below Android 10). */
    private View guideWindow() {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        return views.get(views.size() - 1);
    }

    @Test
    public void theRepairGuideShownAgainFadesItsHandInAsTheFirstTime() {
        CleanPermissionRepairActivity repair = Robolectric.setupActivity(CleanPermissionRepairActivity.class);
        repair.guideHelper.showGuide(4);
        repair.guideHelper.dismiss();
        repair.guideHelper.showGuide(4);
        assertEquals(0f, guideWindow().findViewById(R.id.iv_hand).getAlpha(), 0f);
    }

    @Test
    public void theRepairGuideShownAgainStartsItsSecondLineVisibleAndEmpty() {
        CleanPermissionRepairActivity repair = Robolectric.setupActivity(CleanPermissionRepairActivity.class);
        // step 5 hides the second line, which step 4 fills in
        repair.guideHelper.showGuide(5);
        repair.guideHelper.dismiss();
        repair.guideHelper.showGuide(4);
        assertEquals(View.VISIBLE, guideWindow().findViewById(R.id.tv_step_02).getVisibility());
        // step 1 (the floating window) sets no second line, so step 3's must not stay
        repair.guideHelper.dismiss();
        repair.guideHelper.showGuide(3);
        repair.guideHelper.dismiss();
        repair.guideHelper.showGuide(1);
        assertEquals("", ((TextView) guideWindow().findViewById(R.id.tv_step_02)).getText().toString());
    }
}
