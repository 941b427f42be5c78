/*
 * Hosts the picture-cache cleaner: a main fragment on a hand-managed fragment stack, an optional
 * one-time upgrade dialog, and a scan run by the shared GarbageScanManager engine.
 * startScanIfNeeded either reuses a result less than ten minutes old or clears the engine and
 * scans on a background task. The engine's callbacks post msgRefresh and msgScanFinish to
 * PicCacheHandler, which passes them to doHandlerMsg. On finish, the fragment is refreshed and the
 * size, count and time are stored in PrefsStore. An empty result with the network up moves on to
 * the no-garbage screen.
 */
package com.eldatix.clean.piccache;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.common.sc.SCEntity;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.activity.CleanNoGarbageAnimActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.view.CleanTopBigPicDialog;
import com.eldatix.toutiao.R;

import ad.business.DialogDismissListener;
import app.clean.piccache.CleanPicCacheEngine;
import app.clean.piccache.PrefsStore;
import app.permission.PermissionUtils;
import clean.report.CleanReportCodes;
import clean.report.CleanReporter;
import app.clean.piccache.GarbageScanManager;
import app.util.AppUtil;
import app.util.NetworkUtils;
import app.util.PicCacheManager;
import app.util.PrefsUtil2;
import app.util.TaskExecutor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CleanPicCacheActivity extends BaseFragmentActivity {
    public CleanPicCacheMainFragment mainFragment;
    public String comeFrom;
    public final int msgScanFinish = 3;//表示扫描完成
    public final int msgRefresh = 5;//表示可以刷新一次数据
    public boolean isDestroyed = false;

    /**
     * fragment stack
     */
    public List<Fragment> fragmentStack = new ArrayList<>();
    public long scanStartTime = 0;

    /**
     * Holds the activity weakly so that queued messages do not keep a destroyed activity alive.
     * Messages that arrive after it has been collected are dropped.
     */
    public static class PicCacheHandler extends Handler {
        public WeakReference<CleanPicCacheActivity> activityRef;

        public PicCacheHandler(CleanPicCacheActivity activity) {
            activityRef = new WeakReference<CleanPicCacheActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().doHandlerMsg(msg);
            }
        }
    }

    public PicCacheHandler handler;

    private void doHandlerMsg(Message msg) {
        // Messages still queued after onDestroy are ignored, because onDestroy sets isDestroyed
        // before calling super.
        if (isDestroyed) {
            return;
        }
        switch (msg.what) {
            case msgScanFinish:
                if (mainFragment != null) {
                    mainFragment.loadDataComplete();
                    mainFragment.adapterNotify();
                }
                // Checked again after the fragment calls, before this activity can start another
                // one.
                if (isDestroyed) {
                    return;
                }
                // An empty result leads to the no-garbage screen only when the network is up;
                // offline, the empty list stays on screen. The origin passed on falls back to
                // clean_comefrom_pic_cache.
                if (NetworkUtils.hasNetWork() && GarbageScanManager.getInstance().getAllPicNum() == 0) {
                    Intent intent = new Intent(CleanPicCacheActivity.this, CleanNoGarbageAnimActivity.class);
                    intent.putExtra("clean_comefrom", TextUtils.isEmpty(comeFrom) ? "clean_comefrom_pic_cache" : comeFrom);
                    intent.putExtra("clean_content", "clean_content_pic_cache");
                    startActivity(intent);
                    finish();
                } else {
                    CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_PIC_MP_SHOW);
                }
                PrefsStore.getInstance(CleanPicCacheActivity.this).putLong("clean_pic_cache_size", GarbageScanManager.getInstance().getAllTotalSize());
                PrefsStore.getInstance(CleanPicCacheActivity.this).putInt("clean_pic_cache_count", GarbageScanManager.getInstance().getAllPicNum());
                // obj is true when no fresh scan ran, either because a recent result was reused or
                // storage permission is missing. Only a real scan therefore stamps the finish time
                // that drives the ten-minute reuse. Every sender in this class sets obj, which the
                // unboxing cast needs.
                if (!(boolean) msg.obj) {
                    PrefsStore.getInstance(CleanPicCacheActivity.this).putLong("clean_pic_scan_finish_time", System.currentTimeMillis());
                }
                break;
            case msgRefresh:
                if (mainFragment != null) {
                    mainFragment.adapterNotify();
                }
                break;
        }
    }

    /**
     * 添加fragment，无动画
     */
    public void addFragmentNoAmin(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        // A fragment that is already added is just shown. In both branches the current top is
        // hidden only when the stack holds two or more. With only the main fragment on the stack,
        // a second fragment is added without hiding the first.
        if (fragment != null && fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
            if (fragmentStack.size() > 1) {
                getSupportFragmentManager().beginTransaction().hide(fragmentStack.get(fragmentStack.size() - 1)).commit();
            }
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
            if (fragmentStack.size() > 1) {
                getSupportFragmentManager().beginTransaction().hide(fragmentStack.get(fragmentStack.size() - 1)).commit();
            }
            fragmentStack.add(fragment);
        }
    }

    /**
     * 关闭当前window中对应的某级层页面
     */
    public void closeFragment(Fragment f) {
        // When no pictures were found, the whole activity closes, whatever fragment was passed.
        if (GarbageScanManager.getInstance().getAllPicNum() <= 0) {
            finish();
            return;
        }
        if (f == null) {
            return;
        }
        // The last fragment is never removed; closing it finishes the activity instead. Otherwise
        // f is removed from wherever it sits in the stack, the new top is shown and the main list
        // is refreshed.
        if (fragmentStack.size() <= 1) {
            finish();
        } else {
            getSupportFragmentManager().beginTransaction().remove(f).commit();
            fragmentStack.remove(f);
            Fragment fragment = fragmentStack.get(fragmentStack.size() - 1);
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
            if (mainFragment != null) {
                mainFragment.adapterNotify();
            }
        }
    }

    @Override
    public void doSomeThingBeforeSetContentView() {
        // Handler() with no arguments binds to the looper of the calling thread, and that is where
        // doHandlerMsg runs.
        handler = new PicCacheHandler(this);
    }

    @Override
    public int getContentViewId() {
        setCommonStatueBar(true);
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);
        return R.layout.activity_pic_cache;
    }

    @Override
    public void initData() {
        // Without storage permission no scan starts. Instead, a finish message with obj true is
        // sent, so the fragment completes with whatever data the engine holds and the scan time is
        // not stamped.
        boolean granted = PermissionUtils.isGrantedStoragePermission();
        if (!granted) {
            Message msg = handler.obtainMessage();
            msg.what = msgScanFinish;
            msg.obj = true;
            handler.sendMessage(msg);
            return;
        }
        // The scan starts here only if the upgrade dialog has already been dismissed once.
        // Otherwise the dialog's dismiss listener in initView starts it.
        boolean showDialog = PrefsUtil2.getConfigPrefsUtil().getBoolean("clean_pic_cache_fun_dialog_show", true);
        if (!showDialog) {
            startScanIfNeeded();
        }
    }

    @Override
    public void initView() {
        // comeFrom stays null when the intent has no extras, and becomes an empty string when the
        // extras lack the key.
        if (getIntent() != null && getIntent().getExtras() != null) {
            comeFrom = getIntent().getExtras().getString("clean_comefrom", "");
        }
        mainFragment = new CleanPicCacheMainFragment();
        mainFragment.setComeFrom(comeFrom);
        addFragmentNoAmin(mainFragment);
        boolean showDialog = PrefsUtil2.getConfigPrefsUtil().getBoolean("clean_pic_cache_fun_dialog_show", true);
        if (showDialog) {
            CleanTopBigPicDialog dialog = new CleanTopBigPicDialog(this, "功能升级啦！", "智能化扫描，放心清理", "");
            dialog.setDismissListener(new DialogDismissListener() {
                @Override
                public void dismiss(int position) {

                    // Dismissing clears the flag so that the dialog appears only once, then starts
                    // the scan.
                    PrefsUtil2.getConfigPrefsUtil().putBoolean("clean_pic_cache_fun_dialog_show", false);
                    if (handler != null) {
                        startScanIfNeeded();
                    }
                }
            });
            // A failure to show the dialog is only printed.
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first pops a pushed fragment. At the main fragment, an origin of
        // clean_comefrom_splash goes to the main activity. Any other origin starts the main
        // activity only if it is not already active, then does the normal back handling.
        if (fragmentStack != null && fragmentStack.size() > 1) {
            closeFragment(fragmentStack.get(fragmentStack.size() - 1));
        } else if ("clean_comefrom_splash".equals(comeFrom)) {
            startActivity(new Intent(CleanPicCacheActivity.this, FragmentViewPagerMainActivity.class));
            finish();
        } else {
            if (!FragmentViewPagerMainActivity.isActive) {
                Intent intent = new Intent();
                intent.setClass(CleanPicCacheActivity.this, FragmentViewPagerMainActivity.class);
                startActivity(intent);
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The flag is set before super.onDestroy so that handler messages queued by the scan are
        // dropped, and the shared scan manager is told to stop.
        isDestroyed = true;
        GarbageScanManager.getInstance().cancel();
        super.onDestroy();
    }

    /**
     * Engine callbacks only post messages, so fragment work runs on the handler's thread whichever
     * thread the engine calls from.
     */
    public CleanPicCacheEngine.LoadCallback scanListener = new CleanPicCacheEngine.LoadCallback() {
        @Override
        public void onFakeImgsLoadFinish() {
            handler.sendEmptyMessage(msgRefresh);
        }

        @Override
        public void onFinish() {
            Message msg = handler.obtainMessage();
            msg.what = msgScanFinish;
            msg.obj = false;
            handler.sendMessage(msg);
            // Reports the scan: the categories with a non-zero size, whether anything was found,
            // the formatted size, and the time elapsed since scanStartTime.
            List<String> list = new ArrayList<>();
            if (GarbageScanManager.getInstance().getCachePicDataWrapper().getTotalSize() > 0) {
                list.add("缓存图片");
            }
            if (GarbageScanManager.getInstance().getNoExtensionDataWrapper().getTotalSize() > 0) {
                list.add("垃圾图片");
            }
            long scanDuration = System.currentTimeMillis() - scanStartTime;
            long garbageSize = GarbageScanManager.getInstance().getAllTotalSize();
            SCAgent.onEvent(SCAgent.GARBAGESCANRESULT, new SCEntity()
                            .put(SCConstant.feature_name, "图片专清")
                            .put(SCConstant.is_garbage, garbageSize != 0)
                            .put(SCConstant.scan_garbage_volume, AppUtil.formetScFileSize(garbageSize))
                            .put(SCConstant.scan_garbage_item, list)
                            .put(SCConstant.garbage_scan_duration, scanDuration)
            );
        }

        @Override
        public void onLoadSomeImgs() {
            handler.sendEmptyMessage(msgRefresh);
        }
    };

    private void startScanIfNeeded() {
        scanStartTime = System.currentTimeMillis();
        long lastScanFinishTime = PrefsStore.getInstance(this).getLong("clean_pic_scan_finish_time", 0);
        // A result is reused when the last real scan ended at most 600000 ms (10 minutes) ago and
        // found pictures. For example, a scan that finished 4 minutes ago with 12 pictures posts a
        // finish with obj true. One that finished 11 minutes ago, or found 0 pictures, triggers a
        // rescan.
        if (System.currentTimeMillis() - lastScanFinishTime <= 600000L
                && GarbageScanManager.getInstance().getAllPicNum() != 0) {
            Message msg = handler.obtainMessage();
            msg.what = msgScanFinish;
            msg.obj = true;
            handler.sendMessage(msg);
        } else {
            TaskExecutor.executeNormalTask("-piccache-167--", new Runnable() {
                @Override
                public void run() {
                    // Old results are cleared on the background thread just before loading, so
                    // refresh messages show only this scan's data.
                    GarbageScanManager.getInstance().clearAllData();
                    CleanPicCacheEngine engine = GarbageScanManager.getInstance();
                    engine.startLoad(CleanPicCacheActivity.this, scanListener,
                            PicCacheManager.getInstance().getPicCacheList());
                }
            });
        }
    }
}
