package com.eldatix.clean.files;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.activity.CleanApkManagerActivity;
import com.eldatix.clean.activity.CleanAppManagerActivity;
import com.eldatix.clean.activity.CleanPhotoActivityNew;
import com.eldatix.clean.apprecommend.AppRecommendBannerFragment;
import com.eldatix.clean.apprecommend.AppRecommendBannerInfo;
import com.eldatix.clean.apprecommend.AppRecommendInfo;
import com.eldatix.clean.activity.DocumentActivity;
import com.eldatix.clean.entity.CleanPhotoSuggestInfo;
import com.eldatix.clean.fragment.CleanAllDOCFragment;
import com.eldatix.clean.fragment.CleanUninstallFragment;
import com.eldatix.clean.fragment.CleanUnusedPackageFragment;
import com.eldatix.clean.picrecycler.CleanPictureRecyclerActivity;
import com.eldatix.clean.service.CleanRealAliveService;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.CleanPhotoBigPhotoDialog;
import com.eldatix.toutiao.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.http.BackendServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Photos: the media store's pictures per folder, screenshots titled, camera photos older than
 * half a year apart as "旧时光", and the recycle bin reached from the title bar; the documents,
 * APK manager and app manager screens host their pages: the DOC tab deletes the checked Word
 * files, the APK tab the checked packages, and the app tab opens the uninstaller of the checked app
 * and recommends the server's boutique apps that are not installed.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotosAndShellsTest extends FilesTestBase {
    @Rule
    public final BackendServerRule backend = new BackendServerRule();

    @Test
    public void photosAreGroupedPerFolderWithOldCameraPhotosApart() throws Exception {
        long now = System.currentTimeMillis();
        MediaRows.row(MediaRows.IMAGE, MediaRows.file("Pictures/Screenshots/s1.png", 100, now), "image/png", "Screenshots", 0);
        MediaRows.row(MediaRows.IMAGE, MediaRows.file("DCIM/Camera/new.jpg", 300, now - DAY), "image/jpeg", "Camera", 0);
        MediaRows.row(MediaRows.IMAGE, MediaRows.file("DCIM/Camera/old.jpg", 500, now - 200 * DAY), "image/jpeg", "Camera", 0);
        MediaRows.file("angogo/com.eldatix.toutiao/picrecycler/gone.jpg", 100, now);
        PrefsCleanUtil.getInstance().putBoolean("clean_open_photo_recycler", true);

        final CleanPhotoActivityNew activity = Robolectric.buildActivity(CleanPhotoActivityNew.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.suggestInfos != null;
            }
        });
        Map<String, CleanPhotoSuggestInfo> byTitle = new HashMap<>();
        for (CleanPhotoSuggestInfo info : activity.suggestInfos) {
            byTitle.put(info.getTitle(), info);
        }
        assertEquals(100, byTitle.get("手机截图").getTotalSize());
        assertEquals(1, byTitle.get("旧时光").getTotalNum());
        assertEquals(500, byTitle.get("旧时光").getTotalSize());
        assertEquals(1, byTitle.get("手机相册").getTotalNum());

        // a group opens over the list, and a tap on one of its photos shows it large
        ((RecyclerView) activity.findViewById(R.id.rv_wx)).getChildAt(0).performClick();
        settle(300);
        View photo = activity.findViewById(R.id.container).findViewById(R.id.iv_photo_mouth);
        while (!(photo.getParent() instanceof RecyclerView)) {
            photo = (View) photo.getParent();
        }
        photo.performClick();
        settle(200);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CleanPhotoBigPhotoDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.rightActionText.getVisibility() == android.view.View.VISIBLE;
            }
        });
        activity.rightActionText.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanPictureRecyclerActivity.class.getName(), started.getComponent().getClassName());
    }

    private static boolean hosts(android.support.v4.app.FragmentActivity activity, int count) {
        return activity.getSupportFragmentManager().getFragments().size() >= count;
    }

    @Test
    public void documentsApkAndAppManagerHostTheirPages() {
        DocumentActivity documents = Robolectric.buildActivity(DocumentActivity.class).setup().get();
        settle(100);
        assertEquals(5, ((android.support.v4.view.ViewPager) documents.findViewById(R.id.packpage_vPager)).getAdapter().getCount());

        Intent garbage = new Intent(RuntimeEnvironment.getApplication(), CleanApkManagerActivity.class).putExtra("KEY_PARAM1", 1);
        CleanApkManagerActivity apk = Robolectric.buildActivity(CleanApkManagerActivity.class, garbage).setup().get();
        settle(100);
        assertTrue(hosts(apk, 1));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.clean_garbage_apk),
                ((android.widget.TextView) apk.findViewById(R.id.tv_title)).getText().toString());

        CleanAppManagerActivity apps = Robolectric.buildActivity(CleanAppManagerActivity.class).setup().get();
        settle(100);
        Fragment hosted = apps.getSupportFragmentManager().getFragments().get(0);
        assertEquals("CleanUninstallFragment", hosted.getClass().getSimpleName());
    }

    @Test
    public void theDocTabListsWordFilesAndDeletesTheChecked() throws Exception {
        long now = System.currentTimeMillis();
        final File doc = MediaRows.file("Documents/plan.doc", 300, now);
        MediaRows.row(MediaRows.OTHER, doc, "application/msword", null, 0);
        File pdf = MediaRows.file("Documents/plan.pdf", 300, now);
        MediaRows.row(MediaRows.OTHER, pdf, "application/pdf", null, 0);

        DocumentActivity documents = Robolectric.buildActivity(DocumentActivity.class).setup().get();
        CleanAllDOCFragment tab = null;
        for (Fragment fragment : documents.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CleanAllDOCFragment) {
                tab = (CleanAllDOCFragment) fragment;
            }
        }
        final CleanAllDOCFragment docTab = tab;
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return docTab.allFiles.size() == 1;
            }
        });
        docTab.getView().findViewById(R.id.uninstall_select_all_check).performClick();
        docTab.getView().findViewById(R.id.btn_fastclean).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !doc.exists();
            }
        });
        assertTrue(pdf.exists());
    }

    @Test
    public void theAppManagerListsUserAppsAndUninstallsTheChecked() throws Exception {
        installApp("com.example.notes", "base.apk");

        CleanUninstallFragment tab = openAppManagerListing(1);
        final CleanAppManagerActivity apps = (CleanAppManagerActivity) tab.getActivity();
        TextView button = tab.getView().findViewById(R.id.tv_btn_text);
        assertEquals("一键卸载", button.getText().toString());
        tab.unInstall("com.example.notes", true);
        assertTrue(button.getText().toString(), button.getText().toString().matches("一键卸载[0-9.]+[KMG]?B"));
        tab.getView().findViewById(R.id.btn_fastclean).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(apps).peekNextStartedActivity();
                return next != null && Intent.ACTION_DELETE.equals(next.getAction());
            }
        });
        assertEquals(Uri.parse("package:com.example.notes"), shadowOf(apps).getNextStartedActivity().getData());

        // once the system has removed it, the keep-alive service's receivers report the uninstall
        // (to the analytics stand-in, whose log shows it)
        com.sensorsdata.analytics.android.sdk.SensorsDataAPI.startWithConfigOptions(apps, new com.sensorsdata.analytics.android.sdk.SAConfigOptions(null).enableLog(true));
        org.robolectric.android.controller.ServiceController<CleanRealAliveService> alive = Robolectric.buildService(CleanRealAliveService.class).create();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.notes")));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        int reports = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SensorsDataAPI")) {
            reports += item.msg.startsWith("track uninstallSuccess") && item.msg.contains("com.example.notes") ? 1 : 0;
        }
        assertEquals(1, reports);
        alive.destroy();
    }

    @Test
    public void theAppManagerGoesOnToTheNextCheckedAppWhenTheFirstIsAlreadyGone() throws Exception {
        installApp("com.example.notes", "base.apk");
        installApp("com.example.maps", "maps.apk");

        CleanUninstallFragment tab = openAppManagerListing(2);
        final CleanAppManagerActivity apps = (CleanAppManagerActivity) tab.getActivity();
        tab.unInstall("com.example.notes", true);
        tab.unInstall("com.example.maps", true);
        String gone = tab.apkInfoList.get(0).getPackName();
        String next = tab.apkInfoList.get(1).getPackName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(gone); // uninstalled elsewhere
        tab.getView().findViewById(R.id.btn_fastclean).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(apps).peekNextStartedActivity() != null;
            }
        });
        assertEquals(Uri.parse("package:" + next), shadowOf(apps).getNextStartedActivity().getData());
    }

    /** Opens the app manager and waits until its uninstall tab lists the given number of apps. */
    private static CleanUninstallFragment openAppManagerListing(final int count) throws Exception {
        CleanAppManagerActivity apps = Robolectric.buildActivity(CleanAppManagerActivity.class).setup().get();
        final CleanUninstallFragment tab = (CleanUninstallFragment) apps.getSupportFragmentManager().getFragments().get(0);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tab.apkInfoList.size() == count;
            }
        });
        return tab;
    }

    @Test
    public void theAppManagerRecommendsBoutiqueAppsThatAreNotInstalled() throws Exception {
        installApp("com.tencent.mm", "mm.apk");

        CleanAppManagerActivity apps = Robolectric.buildActivity(CleanAppManagerActivity.class).setup().get();
        final CleanUninstallFragment tab = (CleanUninstallFragment) apps.getSupportFragmentManager().getFragments().get(0);
        waitUntil(() -> !tab.getChildFragmentManager().getFragments().isEmpty());
        AppRecommendBannerFragment banner = (AppRecommendBannerFragment) tab.getChildFragmentManager().getFragments().get(0);
        List<String> offered = new ArrayList<>();
        for (AppRecommendBannerInfo group : banner.boutiqueData.apkList) {
            for (AppRecommendInfo app : group.apkList) {
                offered.add(app.packName);
            }
        }
        assertTrue(offered.contains("com.tencent.mobileqq"));
        assertFalse(offered.contains("com.tencent.mm"));
    }

    @Test
    public void theApkManagerListsApkFilesAndDeletesTheChecked() throws Exception {
        final File apk = MediaRows.file("Download/old.apk", 700, System.currentTimeMillis());
        MediaRows.row(MediaRows.OTHER, apk, "application/vnd.android.package-archive", null, 0);

        CleanApkManagerActivity manager = Robolectric.buildActivity(CleanApkManagerActivity.class).setup().get();
        CleanUnusedPackageFragment tab = null;
        for (Fragment fragment : manager.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CleanUnusedPackageFragment) {
                tab = (CleanUnusedPackageFragment) fragment;
            }
        }
        final CleanUnusedPackageFragment apkTab = tab;
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return apkTab.headers.size() == 1 && apkTab.headers.get(0).getSubItems().size() == 1;
            }
        });
        settle(300);
        apkTab.getView().findViewById(R.id.btn_fastclean).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !apk.exists();
            }
        });
    }

    /** A user app of the given package, its APK a file of 500 bytes. */
    private static void installApp(String packageName, String apkName) throws Exception {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = packageName;
        app.applicationInfo.sourceDir = MediaRows.file(apkName, 500, System.currentTimeMillis()).getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }
}
