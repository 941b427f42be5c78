package com.eldatix.clean.wxclean;

import android.Manifest;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.eldatix.clean.FreshProcess;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanWxEasyInfo;
import com.eldatix.clean.entity.CleanWxHeadInfo;
import com.eldatix.clean.entity.CleanWxItemInfo;
import com.eldatix.clean.member.bean.MemberInfo;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import app.clean.dialog.WxScanManager;
import app.clean.member.MembershipController;

import static com.eldatix.clean.TestUtil.await;
import static com.eldatix.clean.TestUtil.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat clean from its screen: files laid out in WeChat's folders on external storage are found
 * in their categories; the membership overlay holds for an unpaid user, and for a member (state set
 * here) the checked easy categories are cleaned while the deep ones stay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CleanAppApplication.class)
public class CleanWxCleanTest {
    @Rule
    public final FreshProcess fresh = new FreshProcess();
    static final String ACCOUNT = "0123456789abcdef0123456789abcdef";
    private File wx;

    static long size(CleanWxEasyInfo info) {
        long size = 0;
        for (CleanWxItemInfo item : info.getMineList()) {
            size += item.getFileSize();
        }
        return size;
    }

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        wx = new File(Environment.getExternalStorageDirectory(), "Tencent/MicroMsg");
        write(new File(wx, "xlog/a.xlog"), 100);
        write(new File(wx, ACCOUNT + "/emoji/e1_cover"), 20);
        write(new File(wx, ACCOUNT + "/emoji/e2"), 30);
        write(new File(wx, ACCOUNT + "/emoji/e2_cover"), 40);
        write(new File(wx, ACCOUNT + "/emoji/e3"), 50);
        write(new File(wx, ACCOUNT + "/sns/s1"), 60);
        write(new File(wx, ACCOUNT + "/image2/chat.jpg"), 70);
        WxScanManager.getInstance().clearAllCache();
        // unpaid unless a test sets a member state
        PrefsCleanUtil.getInstance().putObject("member_system_info", null);
        MembershipController.getInstance().checkMemberSystemState();
    }

    @After
    public void tearDown() {
        WxScanManager.getInstance().clearAllCache();
    }

    @Test
    public void unpaidUserFindsTheCategoriesBehindTheOverlay() throws Exception {
        ActivityController<CleanWxClearNewActivity> controller = Robolectric.buildActivity(CleanWxClearNewActivity.class).setup();
        final CleanWxClearNewActivity activity = controller.get();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.scanFinished && WxScanManager.chatPicInfo.isFinished();
            }
        });

        assertEquals(100, WxScanManager.garbageFileInfo.getTotalSize());
        // emoji: covers and files with a cover beside them count, e3 has none
        assertEquals(20 + 30 + 40, WxScanManager.faceCacheInfo.getTotalSize());
        assertEquals(3, WxScanManager.faceCacheInfo.getTotalNum());
        assertEquals(60, WxScanManager.friendCacheInfo.getTotalSize());
        assertEquals(70, WxScanManager.chatPicInfo.getTotalSize());
        assertEquals(100 + 90 + 60, WxScanManager.getInstance().getEasySize());
        assertEquals(size(WxScanManager.faceCacheInfo), WxScanManager.faceCacheInfo.getSelectSize());

        assertTrue(activity.trialLimited);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_container).getVisibility());
        Thread.sleep(900);
        activity.findViewById(R.id.btn_fastclean).performClick();
        Thread.sleep(300);
        assertTrue(new File(wx, "xlog/a.xlog").exists());
        controller.pause().stop().destroy();
    }

    /** The header's bubbles rise out after the scan: none stays drawn once the last round is over. */
    @Test
    public void bubblesAreGoneOnceTheScanHasFinished() throws Exception {
        final CleanWxClearNewActivity activity = Robolectric.buildActivity(CleanWxClearNewActivity.class).setup().get();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.scanFinished;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        final int[] circles = {0};
        activity.bubbleView.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                circles[0]++;
            }
        });
        assertEquals(0, circles[0]);
    }

    @Test
    public void memberCleansTheCheckedEasyCategories() throws Exception {
        MemberInfo paid = new MemberInfo();
        paid.userLevel = MemberInfo.USER_LEVEL_VIP;
        paid.packageType = 0;
        paid.vipRemainDays = 30;
        paid.expireDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() + 30L * 86400000));
        PrefsCleanUtil.getInstance().putObject("member_system_info", paid);
        MembershipController.getInstance().checkMemberSystemState();

        final CleanWxClearNewActivity activity = Robolectric.buildActivity(CleanWxClearNewActivity.class).setup().get();
        assertFalse(activity.trialLimited);
        // members get the selection cleaned one second after the list shows
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !new File(wx, "xlog/a.xlog").exists() && !new File(wx, ACCOUNT + "/sns/s1").exists()
                        && !new File(wx, ACCOUNT + "/emoji/e1_cover").exists();
            }
        });
        assertTrue(new File(wx, ACCOUNT + "/emoji/e3").exists());
        assertTrue(new File(wx, ACCOUNT + "/image2/chat.jpg").exists());
        assertEquals(0, WxScanManager.getInstance().getEasySize());
        PrefsCleanUtil.getInstance().putObject("member_system_info", null);
        MembershipController.getInstance().checkMemberSystemState();
    }

    /** Day heads newest first, rows of four, the head counting its files; the filter moves heads out and back. */
    @Test
    public void listGroupsByDayAndTheDateFilterMovesHeads() throws Exception {
        long now = System.currentTimeMillis();
        for (int i = 0; i < 5; i++) {
            write(new File(wx, ACCOUNT + "/image2/today" + i + ".jpg"), 10).setLastModified(now - i * 1000);
        }
        write(new File(wx, ACCOUNT + "/image2/old.jpg"), 10).setLastModified(now - 40L * 86400000);
        final CleanWxDeepActivity activity = Robolectric.buildActivity(CleanWxDeepActivity.class,
                new android.content.Intent().putExtra("clean_comefrom", "bigGarbageFragment")).setup().get();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return WxScanManager.chatPicInfo.isFinished();
            }
        });
        List<CleanWxHeadInfo> heads = heads(WxScanManager.chatPicInfo);
        assertEquals(2, heads.size());
        assertTrue(heads.get(0).getDays() > heads.get(1).getDays());
        assertEquals(6, heads.get(0).getTotalNum());
        assertEquals(2, heads.get(0).getSubItems().size());
        assertEquals(4, heads.get(0).getSubItems().get(0).getFourItem().size());
        assertEquals("40 days", 40, CleanWxClearNewActivity.dayTimestamp - heads.get(1).getDays());

        CleanWxContentFragment page = (CleanWxContentFragment) activity.fragments.get(0);
        page.filterList("最近7天");
        assertEquals(1, heads(WxScanManager.chatPicInfo).size());
        assertEquals(1, WxScanManager.chatPicInfo.getFilterList().size());
        page.filterList("3个月以前");
        assertEquals(0, heads(WxScanManager.chatPicInfo).size());
        page.filterList("全部");
        assertEquals(2, heads(WxScanManager.chatPicInfo).size());
        assertEquals(0, WxScanManager.chatPicInfo.getFilterList().size());
    }

    /** A file checked in the chat-picture list is deleted after the confirm dialog; the others stay. */
    @Test
    public void checkedChatPictureIsDeletedAfterConfirm() throws Exception {
        final File other = write(new File(wx, ACCOUNT + "/image2/other.jpg"), 30);
        CleanWxContentFragment page = openDeepPageAndCheckTheFirstChatPicture();
        CleanWxItemInfo first = heads(WxScanManager.chatPicInfo).get(0).getSubItems().get(0).getFourItem().get(0);
        assertTrue(first.isChecked());
        assertEquals(1, WxScanManager.chatPicInfo.getSelectNum());

        Thread.sleep(900);
        page.getView().findViewById(R.id.btn_fastclean).performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_sure).performClick();
        final File deleted = first.getFile();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !deleted.exists();
            }
        });
        assertTrue(deleted.equals(other) ? new File(wx, ACCOUNT + "/image2/chat.jpg").exists() : other.exists());
        assertEquals(1, WxScanManager.chatPicInfo.getTotalNum());
        assertEquals(0, WxScanManager.chatPicInfo.getSelectNum());
    }

    /** Deleting the second of three pictures in the preview shows the one after it, not the first. */
    @Test
    public void previewShowsTheNextPictureAfterADelete() throws Exception {
        write(new File(wx, ACCOUNT + "/image2/b.jpg"), 30);
        write(new File(wx, ACCOUNT + "/image2/c.jpg"), 40);
        CleanWxContentFragment page = openDeepPageAndCheckTheFirstChatPicture();
        android.support.v7.widget.RecyclerView list = page.getView().findViewById(R.id.rv_wx);
        Thread.sleep(900);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_all_2).performClick();
        android.app.Dialog preview = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.TextView index = preview.findViewById(R.id.tv_pic_preview_index);
        assertEquals("2/3", index.getText().toString());

        preview.findViewById(R.id.tv_pic_preview_delete).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        assertEquals("2/2", index.getText().toString());
    }

    /** Chat pictures checked on an earlier visit are unchecked when the deep page is opened again from WeChat clean. */
    @Test
    public void deepPageOpenedAgainStartsWithNothingChecked() throws Exception {
        CleanWxContentFragment page = openDeepPageAndCheckTheFirstChatPicture();
        CleanWxItemInfo picture = heads(WxScanManager.chatPicInfo).get(0).getSubItems().get(0).getFourItem().get(0);
        assertEquals(1, WxScanManager.chatPicInfo.getSelectNum());
        page.getActivity().finish();

        // WeChat clean opens the deep page without a new scan
        Robolectric.buildActivity(CleanWxDeepActivity.class, new android.content.Intent().putExtra("clean_action", 0)).setup();
        assertEquals(0, WxScanManager.chatPicInfo.getSelectNum());
        assertFalse(picture.isChecked());
    }

    /** Opens the deep page from the big-garbage tab, waits for the chat pictures and taps the first one's check box. */
    private CleanWxContentFragment openDeepPageAndCheckTheFirstChatPicture() throws Exception {
        final CleanWxDeepActivity activity = Robolectric.buildActivity(CleanWxDeepActivity.class,
                new android.content.Intent().putExtra("clean_comefrom", "bigGarbageFragment")).setup().get();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return WxScanManager.chatPicInfo.isFinished() && activity.fragments != null;
            }
        });
        CleanWxContentFragment page = (CleanWxContentFragment) activity.fragments.get(0);
        final android.support.v7.widget.RecyclerView list = page.getView().findViewById(R.id.rv_wx);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list.measure(0, 0);
                list.layout(0, 0, 1080, 1920);
                return list.findViewHolderForAdapterPosition(1) != null;
            }
        });
        Thread.sleep(900); // clicks closer than 800 ms apart are dropped as repeats
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_item_check_1).performClick();
        return page;
    }

    static List<CleanWxHeadInfo> heads(CleanWxEasyInfo info) {
        List<CleanWxHeadInfo> heads = new ArrayList<>();
        for (Object o : info.getList()) {
            if (o instanceof CleanWxHeadInfo) {
                heads.add((CleanWxHeadInfo) o);
            }
        }
        return heads;
    }
}
