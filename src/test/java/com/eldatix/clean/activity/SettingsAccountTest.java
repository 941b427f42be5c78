package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.eldatix.clean.FreshProcess;
import com.eldatix.clean.entity.CleanSelfUserInfo;
import com.eldatix.clean.entity.JsObj;
import com.eldatix.clean.fragment.HomeScreenTest;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.CleanUpdateDialog;
import com.eldatix.clean.webview.CleanBrowserActivity;
import com.eldatix.clean.webview.CleanSimpleWebActivity;
import com.eldatix.toutiao.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import app.http.BackendServerRule;
import rating.dialog.RatingDialog;
import server.ReplacementServer;

import static com.eldatix.clean.TestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings and account screens: the hub opens its screens and checks for upgrades, feedback checks
 * the contact before sending, the profile rows open their editors and an edit reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CleanAppApplication.class)
public class SettingsAccountTest {
    @Rule
    public final FreshProcess fresh = new FreshProcess();
    @Rule
    public BackendServerRule backend = BackendServerRule.onOwnData();

    private static Intent next(Activity activity) {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void settingsOpenFeedbackAndCheckForUpgrades() throws Exception {
        CleanSettingsActivity settings = Robolectric.setupActivity(CleanSettingsActivity.class);
        Thread.sleep(900);
        settings.findViewById(R.id.setting_feedback_layout).performClick();
        assertEquals(CleanFeedBackActivity.class.getName(), next(settings).getComponent().getClassName());
        Thread.sleep(900);
        settings.findViewById(R.id.setting_upgrade_layout).performClick();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        PrefsCleanUtil.getInstance().putInt("has_big_version", 999999);
        Thread.sleep(900);
        settings.findViewById(R.id.setting_upgrade_layout).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CleanUpdateDialog);
        PrefsCleanUtil.getInstance().putInt("has_big_version", 0);
    }

    /** The splash asks the server for the newest version; About's "检查更新" offers it only when it is newer. */
    @Test
    public void aboutOffersTheUpdateOnlyWhenTheServerHasANewerVersion() throws Exception {
        checkForUpdateFromAbout();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof CleanUpdateDialog);

        backend.write("Report_GetVerUp.json", "{\"status\":200,\"apkList\":[{\"verCode\":" + (CleanAppApplication.versionCode + 1)
                + ",\"url\":\"\",\"content\":\"更快的扫描\"}]}");
        checkForUpdateFromAbout();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CleanUpdateDialog);
    }

    /** A new start of the app (the splash checks once a day), then About's check. */
    private void checkForUpdateFromAbout() throws Exception {
        PrefsCleanUtil.getInstance().removeKey("is_time_to_checkupdate");
        int asked = backend.server.records("Report/GetVerUp").size();
        HomeScreenTest.splash();
        await(() -> backend.server.records("Report/GetVerUp").size() > asked);
        FreshProcess.awaitCallsEnded();
        CleanAboutActivity about = Robolectric.setupActivity(CleanAboutActivity.class);
        Thread.sleep(900);
        about.findViewById(R.id.setting_upgrade_layout).performClick();
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheServiceAgreement() throws Exception {
        CleanAboutActivity about = Robolectric.setupActivity(CleanAboutActivity.class);
        assertEquals("V" + CleanAppApplication.versionName, ((TextView) about.findViewById(R.id.clean_current_vercode_tv)).getText().toString());
        Thread.sleep(900);
        about.findViewById(R.id.setting_service_agreement_layout).performClick();
        Intent page = next(about);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.clean_user_xieyi_url), page.getStringExtra("webView"));
        CleanSimpleWebActivity web = Robolectric.buildActivity(CleanSimpleWebActivity.class, page).setup().get();
        assertEquals(page.getStringExtra("webView"), shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void agreementMustBeTickedBeforeTheMainScreen() {
        CleanAgreementActivity agreement = Robolectric.setupActivity(CleanAgreementActivity.class);
        assertEquals("同意并进入", ((TextView) agreement.findViewById(R.id.tv_btn_text)).getText().toString());
        agreement.findViewById(R.id.tv_btn_text).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.clean_plase_read_user_agreement), ShadowToast.getTextOfLatestToast());
        agreement.findViewById(R.id.cb_photo_inner).performClick();
        agreement.findViewById(R.id.tv_btn_text).performClick();
        assertTrue(PrefsCleanUtil.getInstance().getBoolean("user_agreement", false));
        assertEquals(FragmentViewPagerMainActivity.class.getName(), next(agreement).getComponent().getClassName());
    }

    @Test
    public void feedbackRejectsABadContactAndSendsAGoodOne() throws Exception {
        final CleanFeedBackActivity feedback = Robolectric.setupActivity(CleanFeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.feedback_edit)).setText("扫描太慢");
        ((EditText) feedback.findViewById(R.id.feedback_msg)).setText("abc");
        feedback.findViewById(R.id.btn_fastclean).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.clean_submit_text_error), ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        assertEquals(0, backend.server.records("Feedback/Submit").size());

        ((EditText) feedback.findViewById(R.id.feedback_msg)).setText("12345");
        feedback.findViewById(R.id.btn_fastclean).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return feedback.isFinishing();
            }
        });
        ReplacementServer.Record sent = backend.server.records("Feedback/Submit").get(0);
        assertEquals("扫描太慢", sent.params.get("content"));
        assertEquals("12345", sent.params.get("contact"));
    }

    @Test
    public void profileRowsOpenTheEditorsAndANicknameReachesTheServer() throws Exception {
        storeUser("u1", "老名字");

        PersonalMessageActivity profile = Robolectric.setupActivity(PersonalMessageActivity.class);
        profile.findViewById(R.id.nick_name_Rlyt).performClick();
        Intent edit = next(profile);
        assertEquals(NickNameActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("老名字", edit.getExtras().getString("getNickName"));
        profile.findViewById(R.id.sex_Rlyt).performClick();
        assertEquals(SexActivity.class.getName(), next(profile).getComponent().getClassName());

        final NickNameActivity nick = Robolectric.buildActivity(NickNameActivity.class, edit).setup().get();
        ((EditText) nick.findViewById(R.id.modify_nick_name_edit)).setText("新名字");
        nick.findViewById(R.id.bt_topBar_right).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return nick.isFinishing();
            }
        });
        ReplacementServer.Record sent = backend.server.records("user/update").get(0);
        assertEquals("nickname", sent.params.get("field"));
        assertEquals("新名字", sent.params.get("value"));
        assertEquals("新名字", PrefsCleanUtil.getInstance().getObject("self_userinfo_bean", CleanSelfUserInfo.class).getDetail().getNickName());
    }

    /** A birthday picked on the profile reaches the server and the age shown follows it, birthday or not yet this year. */
    @Test
    public void aNewBirthdayChangesTheAgeShown() throws Exception {
        storeUser("u1", "老名字");
        final PersonalMessageActivity profile = Robolectric.setupActivity(PersonalMessageActivity.class);
        java.util.Calendar day = java.util.Calendar.getInstance();
        for (String age : new String[]{"28", "27"}) { // born 28 years ago today, then tomorrow
            profile.findViewById(R.id.age_Rlyt).performClick();
            android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(day.get(java.util.Calendar.YEAR) - 28, day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH));
            picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            await(() -> age.equals(((TextView) profile.findViewById(R.id.age_tv)).getText().toString()));
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        assertEquals("birthday", backend.server.records("user/update").get(0).params.get("field"));
    }

    /** WeChat is not installed here: the share goes to the SDK stand-in, the share is reported and the chooser closes. */
    @Test
    public void shareChooserReportsTheShareAndCloses() throws Exception {
        com.eldatix.clean.entity.BrowserDataInfo page = new com.eldatix.clean.entity.BrowserDataInfo();
        page.setUrl("http://127.0.0.1/page");
        page.setInfoId(7);
        page.setClassCode("news");
        final CleanWxShareChooseActivity chooser = Robolectric.buildActivity(CleanWxShareChooseActivity.class,
                new Intent().putExtra("clean_data", page)).setup().get();
        chooser.findViewById(R.id.ll_wx_friend_talk).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chooser.isFinishing() && backend.server.records("Report/WxShare").size() > 0;
            }
        });
        ReplacementServer.Record report = backend.server.records("Report/WxShare").get(0);
        assertEquals("10", report.params.get("shareType"));
        assertEquals("7", report.params.get("infoId"));
    }

    /** A page shares straight to WeChat (installed here; its SDK stand-in sends nothing): the share is reported and the page closes. */
    @Test
    public void directShareFromAWebPageReportsTheShareAndCloses() throws Exception {
        app.util.JunkScannerTest.install("com.tencent.mm");
        Activity page = Robolectric.setupActivity(Activity.class);
        assertTrue(new JsObj(page, new WebView(page)).share2wxDirect(
                "{\"shareWho\":0,\"shareTitle\":\"标题\",\"shareDesc\":\"描述\",\"url\":\"http://127.0.0.1/p\",\"linkId\":8,\"classCode\":\"news\"}"));
        final CleanWxDirectShareActivity share = Robolectric.buildActivity(CleanWxDirectShareActivity.class, next(page)).setup().get();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return share.isFinishing() && backend.server.records("Report/WxShare").size() > 0;
            }
        });
        assertEquals("http://127.0.0.1/p", share.shareData.getUrl());
        assertEquals("8", backend.server.records("Report/WxShare").get(0).params.get("infoId"));
    }

    /** The page's picture goes out as the thumbnail and stays drawable, for the chooser's other button too. */
    @Test
    public void aShareKeepsThePagePicture() {
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888);
        app.util.WxShareHelper.share2Wx("http://127.0.0.1/page", "标题", "描述", 0, picture);
        assertFalse(picture.isRecycled());
    }

    /** A page that needs a WeChat login asks for it; without WeChat the tap says so. */
    @Test
    public void webPageNeedingALoginSaysWeChatIsMissing() {
        Intent intent = new Intent().putExtra("webView", "http://www.homepage.example/login").putExtra("clean_browser_need_wx_login", true);
        CleanBrowserActivity browser = Robolectric.buildActivity(CleanBrowserActivity.class, intent).setup().get();
        assertTrue(browser.wxLoginDialog.isShowing());
        browser.wxLoginDialog.btn_sure.performClick();
        assertEquals(browser.getString(R.string.clean_no_wx_fail), ShadowToast.getTextOfLatestToast());
    }

    /** Email, address and sex check their input; what passes reaches the server under its field. */
    @Test
    public void profileEditorsCheckTheirInputBeforeSending() throws Exception {
        storeUser("u2", "名字");
        CleanEmailActivity email = Robolectric.buildActivity(CleanEmailActivity.class, new Intent().putExtra("getEmail", "")).setup().get();
        ((EditText) email.findViewById(R.id.modify_nick_name_edit)).setText("not-an-address");
        email.findViewById(R.id.bt_topBar_right).performClick();
        assertEquals(email.getString(R.string.clean_email_notaddress), ShadowToast.getTextOfLatestToast());

        final CitySelectActivity city = Robolectric.setupActivity(CitySelectActivity.class);
        ((EditText) city.findViewById(R.id.et_province)).setText("广东-省");
        ((EditText) city.findViewById(R.id.et_city)).setText("深圳");
        ((EditText) city.findViewById(R.id.et_district)).setText("南山");
        city.findViewById(R.id.btn_ok).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return city.isFinishing();
            }
        });
        assertEquals(1, backend.server.records("user/update").size());
        assertEquals("广东省-深圳-南山", backend.server.records("user/update").get(0).params.get("value"));

        // the sex already stored is not sent again
        SexActivity sex = Robolectric.buildActivity(SexActivity.class, new Intent().putExtra("getSex", "女")).setup().get();
        sex.findViewById(R.id.wowen_radiobtn).performClick();
        assertTrue(sex.isFinishing());
        assertEquals(1, backend.server.records("user/update").size());
    }

    private static void storeUser(String soleId, String nickName) {
        CleanSelfUserInfo user = new CleanSelfUserInfo();
        CleanSelfUserInfo.Detail detail = new CleanSelfUserInfo.Detail();
        detail.setSoleID(soleId);
        detail.setNickName(nickName);
        user.setDetail(detail);
        PrefsCleanUtil.getInstance().putObject("self_userinfo_bean", user);
    }

    @After
    public void forgetTheUser() {
        PrefsCleanUtil.getInstance().putObject("self_userinfo_bean", null);
    }

    @Test
    public void ratingBelowFiveStarsLeadsToFeedback() {
        Activity host = Robolectric.setupActivity(Activity.class);
        RatingDialog dialog = new RatingDialog(host);
        dialog.show();
        dialog.findViewById(R.id.rating_bar_bottom_confirm).performClick();
        assertEquals("先给清理大师会员版打分吧!", ShadowToast.getTextOfLatestToast());
        ((android.view.ViewGroup) dialog.findViewById(R.id.star_rating_bar)).getChildAt(2).performClick();
        dialog.findViewById(R.id.rating_bar_bottom_confirm).performClick();
        assertEquals(CleanFeedBackActivity.class.getName(), next(host).getComponent().getClassName());

        // five stars go to the app's page in the phone's store
        RatingDialog five = new RatingDialog(host);
        five.show();
        ((android.view.ViewGroup) five.findViewById(R.id.star_rating_bar)).getChildAt(4).performClick();
        five.findViewById(R.id.rating_bar_bottom_confirm).performClick();
        assertEquals("market://details?id=" + host.getPackageName(), next(host).getDataString());
    }
}
