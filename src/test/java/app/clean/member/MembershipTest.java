package app.clean.member;

import android.content.Intent;
import android.widget.TextView;

import com.eldatix.clean.FreshProcess;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.fragment.CleanMineFragmentNew;
import com.eldatix.clean.member.MemberSystemRemindActivity;
import com.eldatix.clean.member.MembershipSystemActivity;
import com.eldatix.clean.member.MembershipTrialActivity;
import com.eldatix.clean.member.PrivilegeIntroduceActivity;
import com.eldatix.clean.member.bean.MemPackageBean;
import com.eldatix.clean.member.bean.MemberInfo;
import com.eldatix.clean.member.bean.MemberInfoWrapperBean;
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
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import app.member.wxpay.WxPayController;
import app.wxpay.login.MembershipView;
import app.http.BackendServerRule;

import static com.eldatix.clean.TestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Membership stays in force: the state is what the member server answers (unpaid; only this test's
 * own server data holds a paid state), the cached state decides the gates, and the WeChat pay chain stops at
 * its first step because WeChat is not installed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CleanAppApplication.class)
public class MembershipTest {
    @Rule
    public final FreshProcess fresh = new FreshProcess();
    @Rule
    public BackendServerRule backend = BackendServerRule.onOwnData();
    private MembershipController members;

    @Before
    public void takeTheMemberState() {
        members = MembershipController.getInstance();
    }

    @After
    public void forgetTheMemberState() {
        cache(null);
    }

    private void cache(MemberInfo info) {
        PrefsCleanUtil.getInstance().putObject("member_system_info", info);
        members.checkMemberSystemState();
    }

    private static MemberInfo member(int level, int packageType, int daysLeft) {
        MemberInfo info = new MemberInfo();
        info.userLevel = level;
        info.packageType = packageType;
        info.vipRemainDays = daysLeft;
        info.expireDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() + daysLeft * 86400000L + 3600000L));
        return info;
    }

    @Test
    public void stateFollowsTheCachedMemberInfo() {
        cache(null);
        assertEquals(0, members.getProject());
        assertFalse(members.isMemberShip());
        assertFalse(CleanAppApplication.isVipMember());

        cache(member(MemberInfo.USER_LEVEL_VIP, 0, 30));
        assertEquals(2, members.getProject());
        assertTrue(members.isMemberShip() && members.isPureVipUsers() && CleanAppApplication.isVipMember());

        cache(member(MemberInfo.USER_LEVEL_VIP, 2, 5));
        assertEquals(3, members.getProject());
        assertTrue(members.isSevenMemberShip() && members.isNeedMemberRemind());

        cache(member(MemberInfo.USER_LEVEL_VIP, 1, -3));
        assertEquals(4, members.getProject());
        assertFalse(members.isMemberShip());
        assertTrue(members.isMemberRemindExpired());

        // a single-function package opens its function only
        cache(member(MemberInfo.USER_LEVEL_VIP, 10, 30));
        assertTrue(members.isSingleWxOpen());
        assertFalse(members.isPureVipUsers() || members.isSingleQuadaZoEffective() || members.isMemberShip());

        cache(member(MemberInfo.USER_LEVEL_TRIAL_VIP, -1, -1));
        assertTrue(members.isNeedTrialRemdind());
    }

    @Test
    public void serverAnswersUnpaidUntilTheTestSetsPaid() throws Exception {
        final boolean[] done = {false};
        fetchMemberInfo(done);
        assertTrue(members.isMemberNewUser());
        assertFalse(members.isMemberShip());

        backend.write("member_info.json", BackendServerRule.PAID);
        done[0] = false;
        fetchMemberInfo(done);
        assertTrue(members.isMemberShip());
        assertTrue(members.isPureVipUsers());
    }

    private void fetchMemberInfo(final boolean[] done) throws Exception {
        com.eldatix.clean.http.HttpClientController.getMemInfo(null, null, new app.wxpay.login.LoginCallback() {
            @Override
            public void requestSuccess(Object object) {
                members.checkMemberSystemState();
                done[0] = true;
            }

            @Override
            public void requestFail(String error) {
                done[0] = true;
            }
        });
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });
    }

    /** Nothing pending (step 0) ends at once instead of going round the chain. */
    @Test
    public void nothingPendingEndsThePayChainAtOnce() {
        WxPayController pay = WxPayController.getInstance();
        pay.setProject(0);
        pay.wxPayOperations();
        assertEquals(0, pay.getProject());
    }

    @Test
    public void vipCentreShowsThePackagesAndPayStopsAtTheWeChatMessage() throws Exception {
        final MembershipSystemActivity activity = Robolectric.buildActivity(MembershipSystemActivity.class).setup().get();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (com.eldatix.clean.member.bean.MemPackageBean bean : activity.packageList) {
                    if (bean.isValid) {
                        return true;
                    }
                }
                return false;
            }
        });
        Thread.sleep(900);
        activity.findViewById(R.id.member_opening).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.clean_getwx_login_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(members.isMemberShip());
    }

    /** Opened from the WeChat single-function dialog while the server sells no such package: the page and its pay tap still work. */
    @Test
    public void vipCentreFromASingleDialogWithoutItsPackageStillOpens() throws Exception {
        backend.write("member_packages.json", "{\"packageList\": [{\"id\": 11, \"packageType\": 11, \"price\": 6.0, \"isValid\": true}]}");
        Intent fromDialog = new Intent(RuntimeEnvironment.getApplication(), MembershipSystemActivity.class).putExtra("clean_comefrom", "come_from_single_dialog_wx");
        final MembershipSystemActivity activity = Robolectric.buildActivity(MembershipSystemActivity.class, fromDialog).setup().get();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.packageList.isEmpty();
            }
        });
        Thread.sleep(900);
        activity.findViewById(R.id.member_opening).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.clean_getwx_login_fail), ShadowToast.getTextOfLatestToast());
    }

    /** With no package selected by default, every package is listed once and the list still loads. */
    @Test
    public void packagesWithoutADefaultAreEachListedOnce() {
        MemberInfoWrapperBean wrapper = new MemberInfoWrapperBean();
        wrapper.packageList = new ArrayList<>();
        for (int type = 0; type <= 2; type++) {
            MemPackageBean bean = new MemPackageBean();
            bean.packageType = type;
            wrapper.packageList.add(bean);
        }
        assertEquals(3, new MemberPackageLoader().getPackageList(wrapper, -1).size());
    }

    @Test
    public void trialPopupIsRefusedByTheServer() throws Exception {
        final MembershipTrialActivity activity = Robolectric.buildActivity(MembershipTrialActivity.class).setup().get();
        activity.findViewById(R.id.member_trial_btm).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertFalse(members.isTrialUsers());
    }

    @Test
    public void expiryPopupTellsTheMembershipHasExpired() {
        MemberInfo expired = member(MemberInfo.USER_LEVEL_VIP, 0, -3);
        cache(expired);
        MemberSystemRemindActivity activity = Robolectric.buildActivity(MemberSystemRemindActivity.class).setup().get();
        String title = ((TextView) activity.findViewById(R.id.member_remind_title)).getText().toString();
        assertTrue(title, title.startsWith("您的会员已过期") && title.endsWith("天"));
    }

    @Test
    public void singleFunctionDialogOpensTheVipCentreForItsPackage() throws Exception {
        final PackageDialog dialog = new PackageDialog(Robolectric.setupActivity(android.app.Activity.class), 1);
        dialog.show();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialog.payButton.getText().toString().contains("6.0");
            }
        });
        dialog.payButton.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MembershipSystemActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("come_from_single_dialog_wx", next.getExtras().getString("clean_comefrom"));
    }

    @Test
    public void paySuccessDialogNamesTheValidityOfATestSetPaidState() {
        MemberInfo paid = member(MemberInfo.USER_LEVEL_VIP, 10, 30);
        cache(paid);
        MemberSuccessDialog dialog = new MemberSuccessDialog(Robolectric.setupActivity(android.app.Activity.class), 2);
        dialog.show();
        String date = ((TextView) dialog.findViewById(R.id.member_date_title)).getText().toString();
        assertTrue(date, date.contains(paid.expireDate));
        assertEquals(1, dialog.entities.size());
    }

    @Test
    public void privilegesIntroBannerAndOpenButton() {
        PrivilegeIntroduceActivity activity = Robolectric.buildActivity(PrivilegeIntroduceActivity.class).setup().get();
        assertEquals(4, activity.bannerView.getEntries().size());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.member_opening_entrance_title),
                ((TextView) activity.findViewById(R.id.privilege_banner_open)).getText().toString());
    }

    /** With WeChat on the phone the Mine page's login asks first; the SDK stand-in sends nothing and the wait shows. */
    @Test
    public void mineLoginAsksBeforeGoingToWeChat() throws Exception {
        app.util.JunkScannerTest.install("com.tencent.mm");
        Intent toMe = new Intent().putExtra("clean_action", app.util.CleanConfigKeys.toMe);
        FragmentViewPagerMainActivity main = Robolectric.buildActivity(FragmentViewPagerMainActivity.class, toMe).setup().get();
        CleanMineFragmentNew mine = (CleanMineFragmentNew) main.getCurrentFragment();
        Thread.sleep(900); // clicks closer than 800 ms apart are dropped as repeats
        mine.getView().findViewById(R.id.account_icon_iv).performClick();
        assertTrue(mine.wxLoginDialog.isShowing());
        mine.wxLoginDialog.confirmView.performClick();
        assertFalse(mine.wxLoginDialog.isShowing());
        assertTrue(mine.progressDialog.isShowing());
    }

    @Test
    public void loginPresenterWithoutWeChatUserReportsTheError() {
        final String[] error = {null};
        app.wxpay.login.MembershipController presenter = new app.wxpay.login.MembershipController(new MembershipView() {
            @Override
            public void showFailedError(String code) {
                error[0] = code;
            }

            @Override
            public void toMainActivity(MemberInfo info) {
            }
        });
        presenter.loginWxInfo(RuntimeEnvironment.getApplication());
        assertEquals(presenter.ERROR_WX_USERINFO, error[0]);
    }
}
