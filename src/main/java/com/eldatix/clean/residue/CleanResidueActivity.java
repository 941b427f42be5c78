/*
 * Lists leftover files from uninstalled apps, grouped per app or kind, and lets the user select
 * and delete them. A ResidueLoadEngine scans and owns the group list and a shared ResidueAllInfo
 * of counters. Its listener callbacks refresh a CleanResidueAdapter built from that list, plus the
 * header count and the clean button. On a first visit, scanning waits until a ResidueDialog is
 * dismissed; on later visits onResume starts it, and a sliding bar animates while it runs.
 * Checkbox taps move otherCount/otherSize with each child that flips. The clean button deletes
 * checked files on a background task, then on the UI thread trims children, counters and empty
 * groups and reports analytics. The operating flag keeps these changes from overlapping.
 */
package com.eldatix.clean.residue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.common.sc.SCEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanNoGarbageAnimActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.entity.ResidueEvent;
import com.eldatix.clean.supercharge.view.SuperChargeShimmerLayout;
import com.eldatix.toutiao.R;

import app.clean.support.HintColorManager;
import clean.residue.ResidueDialog;
import clean.residue.ResidueInfo;
import clean.residue.ResidueLoadEngine;
import app.stats.UmengAgent;
import app.util.AppUtil;
import app.util.CleanConfigKeys;
import app.util.DensityUtils2;
import app.util.LogUtil2;
import app.util.NetworkUtils;
import app.util.PrefsUtil2;
import app.util.ScreenUtil;
import app.util.TaskExecutor;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 垃圾清理--卸载残留列表页
 */

public class CleanResidueActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the group list, the aggregate counters returned by getResidueAllInfo(), and the
     * loading and finished state that every handler here checks.
     */
    public ResidueLoadEngine loader = new ResidueLoadEngine();
    public CleanResidueAdapter adapter;
    public RecyclerView recyclerView;
    public TextView numText;
    public TextView contentText;
    public Button cleanButton;
    public TextView btnText;
    public View animView;
    public TranslateAnimation translateAnim;
    /**
     * Labels of categories that had data when scanning finished. It is filled in onLoadFinish and
     * kept for the whole activity, then sent as scan_garbage_item when handing off to
     * CleaningGarbageActivity.
     */
    public Set<String> categoryNames = new HashSet<String>();

    /**
     * Set while a tap, event or clean is changing groups and counters; handlers that find it set
     * return at once, optionally with a toast. In the clean path it stays set across the
     * background deletion until the last UI runnable clears it.
     */
    public AtomicBoolean operating = new AtomicBoolean();
    /**
     * Set just before scanning is started below; onLoadFinish subtracts it to report the scan
     * duration.
     */
    public long startTime = 0L;
    public SuperChargeShimmerLayout shimmerLayout;
    public View headerBg;
    /**
     * Blank row appended under the list, 60dp converted to pixels.
     */
    public View footerView;

    @Override
    public int getContentViewId() {
        return R.layout.activity_residue;
    }

    @Override
    public void initViewAndData() {
        ImmersionBar.with(this).statusBarView(R.id.v_statusbar).statusBarColor(R.color.transparanet).statusBarDarkFont(false,0.2f).init();
        // Registration lets onEventMainThread receive ResidueEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        headerBg = findViewById(R.id.rl_header_bg);
        contentText = (TextView) this.findViewById(R.id.tv_content);
        numText = (TextView) this.findViewById(R.id.tv_num);
        findViewById(R.id.rl_back).setOnClickListener(this);
        animView = findViewById(R.id.fl_anim);
        animView.setVisibility(View.GONE);
        cleanButton = (Button) this.findViewById(R.id.btn_fastclean);
        shimmerLayout = (SuperChargeShimmerLayout) this.findViewById(R.id.shimmer_view_container);
        btnText = (TextView) this.findViewById(R.id.tv_btn_text);
        cleanButton.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The checkbox handler reads rows through adapter.getData() and the item handler through
        // loader.getDatas(), so both position lookups assume the adapter rows line up with the
        // engine list.
        adapter = new CleanResidueAdapter(loader.getDatas());
        recyclerView.setAdapter(adapter);
        footerView = new View(this);
        int height = DensityUtils2.dip2px(CleanAppApplication.getInstance(), 60);
        footerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        adapter.addFooterView(footerView);
        //关闭条目变更动画
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Time of the last clean that cleared every found item, written by the clean handler. When
        // it is under 600000 ms old, the engine gets setLoadNone and the bar stays hidden. For
        // example, a clean-all 300000 ms ago gives 300000 < 600000.
        final long last_clean_all_time = PrefsUtil2.getInstance().getLong("clean_residue_last_clean_all_time", 0);
        if (System.currentTimeMillis() - last_clean_all_time < 600000L) {
            loader.setLoadNone(true);
            animView.setVisibility(View.GONE);
        }

        // Every callback posts its view work through runOnUiThread, so the engine may call these
        // from any thread.
        loader.setOnLoadListener(new ResidueLoadEngine.LoadListener() {

              @Override
              public void onAddItem(final ResidueInfo item) {
                  CleanResidueActivity.this.runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                          adapter.addData(item);
                      }
                  });
              }

              @Override
              public void onLoadError() {
                  // Only the error report is made; the posted runnable does nothing.
                  UmengAgent.reportError(CleanResidueActivity.this, "residue_db_error");
                  CleanResidueActivity.this.runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                      }
                  });
              }

              @Override
              public void onLoadFinish() {
                  CleanResidueActivity.this.runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                          // The activity may be closing by the time this posted runnable runs, so
                          // view work is skipped then.
                          if (isFinishing()) {
                              return;
                          }
                          headerBg.setBackgroundResource(R.drawable.bg_ffba7f_to_ff994a);
                          adapter.notifyDataSetChanged();
                          updateHeaderText();
                          updateButtomBtn();
                          // The final totalCount is stored. If it is zero and there is network and
                          // finishDoneNewsSwitch is on, the user goes to
                          // CleanNoGarbageAnimActivity and this screen closes. Otherwise the empty
                          // list stays.
                          int residueCount = loader.getResidueAllInfo().totalCount;
                          saveResidueCount(residueCount);

                          if (residueCount == 0) {
                              //跳转完成页
                              if (NetworkUtils.hasNetWork() && PrefsUtil2.getInstance().getBoolean(CleanConfigKeys.finishDoneNewsSwitch, false)) {
                                  Intent intent = new Intent(CleanResidueActivity.this, CleanNoGarbageAnimActivity.class);
                                  intent.putExtra("clean_content", "clean_content_uninstall_file");
                                  CleanResidueActivity.this.startActivity(intent);
                                  CleanResidueActivity.this.finish();
                              }
                          }
                          // Cancelling ends the infinite repeat; the listener's onAnimationEnd
                          // then hides animView.
                          if (translateAnim != null) {
                              translateAnim.cancel();
                          }
                      }
                  });
                  //上报扫描结果
                  CleanResidueActivity.this.runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                  // Types count under different rules: types 1 and 3 count when the group has
                  // bytes (dataSize > 0), type 2 when it has checked children. foundCategoryNames
                  // is for this report only, while categoryNames keeps the labels for the clean
                  // handoff.
                  Set<String> foundCategoryNames = new HashSet<String>();
                  for (ResidueInfo residueInfo : loader.getDatas()) {
                      int groutType = residueInfo.type;
                      if (groutType == 1) {
                          if(residueInfo.dataSize>0) {
                              foundCategoryNames.add("残留文件");
                              categoryNames.add("残留文件");
                        }
                      } else if (groutType == 2) {
                          if (residueInfo.checkedCount > 0) {
                              foundCategoryNames.add("其他垃圾");
                              categoryNames.add("其他垃圾");
                          }
                      }  else if(groutType == 3){
                          if (residueInfo.dataSize > 0 ) {
                              foundCategoryNames.add("应用垃圾");
                              categoryNames.add("应用垃圾");
                          }
                      }
                  }

                  // is_garbage is true exactly when totalSize is non-zero; the volume is formatted
                  // by AppUtil and the duration is measured from startTime.
                  long scan_garbage_size = loader.getResidueAllInfo().totalSize;
                  SCAgent.onEvent(SCAgent.GARBAGESCANRESULT, new SCEntity()
                          .put(SCConstant.feature_name, "卸载残留")
                          .put(SCConstant.is_garbage, scan_garbage_size != 0)
                          .put(SCConstant.scan_garbage_volume, AppUtil.formetScFileSize(scan_garbage_size))
                          .put(SCConstant.scan_garbage_item, new ArrayList<String>(foundCategoryNames))
                          .put(SCConstant.garbage_scan_duration, System.currentTimeMillis() - startTime));
                      }
                  });
              }

              @Override
              public void onLoadItemChild(final ResidueInfo item) {
                  CleanResidueActivity.this.runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                          // Only the row of the group that gained children is redrawn, and the
                          // header totals are refreshed with it.
                          int index = loader.getDatas().indexOf(item);
                          adapter.notifyItemChanged(index);
                          updateHeaderText();
                      }
                  });
              }

              @Override
              public void onLoadSomeDataSuccess() {
                  CleanResidueActivity.this.runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                          adapter.notifyDataSetChanged();
                          updateHeaderText();
                      }
                  });
              }


              @Override
              public void onNotifyFirstItem() {
                  CleanResidueActivity.this.runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                          // Redraws the row holding the engine's import group, found by identity
                          // in the list.
                          int index = loader.getDatas().indexOf(loader.getImportResidueInfo());
                          adapter.notifyItemChanged(index);
                          updateHeaderText();
                      }
                  });
              }

          }

    );
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
                // Checkbox taps are ignored while scanning or while another change holds the
                // operating flag.
                if (view.getId() == R.id.fl_checkbox) {
                    if (loader.isLoading()) {
                        return;
                    }
                    if (operating.get()) {
                        if (CleanConfigKeys.legacyFlagY) {
                            ToastUitl.show("频繁操作", Toast.LENGTH_LONG);
                        }
                        return;
                    }
                    operating.set(true);
                    ResidueInfo residueInfo = CleanResidueActivity.this.adapter.getData().get(position);
                    //更新header视图
                    boolean nextCheckedState = !residueInfo.isChecked();
                    for (CleanResidueChildInfo childInfo : residueInfo.childInfos) {
                        if (childInfo.isChecked && !nextCheckedState) {
                            loader.getResidueAllInfo().otherCount--;
                            loader.getResidueAllInfo().otherSize = loader.getResidueAllInfo().otherSize - childInfo.fileSize;
                            residueInfo.checkedCount--;
                        } else if (!childInfo.isChecked && nextCheckedState) {
                            loader.getResidueAllInfo().otherCount++;
                            loader.getResidueAllInfo().otherSize = loader.getResidueAllInfo().otherSize + childInfo.fileSize;
                            residueInfo.checkedCount++;
                        }
                        childInfo.isChecked = nextCheckedState;
                    }
                    //更新列表
                    CleanResidueActivity.this.adapter.notifyItemChanged(position);
                    //更新底部button
                    updateButtomBtn();
                    // The click event is reported only for type 1 groups that have children.
                    if(residueInfo.childInfos.size()>0) {
                        if (residueInfo.type == 1) {
                            UmengAgent.onEvent(CleanResidueActivity.this, UmengAgent.xzclGxwjClicks);
                        }
                    }
                    // Cleared right away, because everything in this handler runs on the UI
                    // thread.
                    operating.set(false);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row taps pass three guards: fast repeat clicks, an active scan, and the
                // operating flag.
                if (AppUtil.isFastClick()) {
                    return;
                }
                if (loader.isLoading()) {
                    return;
                }
                if (operating.get()) {
                    if (CleanConfigKeys.legacyFlagY) {
                        ToastUitl.show("频繁操作", Toast.LENGTH_LONG);
                    }
                    return;
                }
                operating.set(true);
                ResidueInfo residueInfo = loader.getDatas().get(position);
                //卸载残留页面子项点击跳转
                if(residueInfo.childInfos.size() > 0){
                    if (residueInfo.type == 1) {
                        UmengAgent.onEvent(CleanResidueActivity.this, UmengAgent.xzclClwjClicks);
                    }
                }
                // Type 2 groups only show a toast. Any other group with children opens
                // CleanResidueDetailActivity with its package name, children and app name, and
                // groups with no children do nothing.
                if (residueInfo.type  == 2) {
                    //其他垃圾
                    Toast.makeText(CleanResidueActivity.this, R.string.clean_residue_other_content, Toast.LENGTH_SHORT).show();
                }  else if(residueInfo.childInfos.size() > 0){
                    CleanResidueDetailActivity.start(CleanResidueActivity.this, residueInfo.appPackageName, residueInfo.childInfos, residueInfo.appName);
                }
                CleanResidueActivity.this.adapter.notifyDataSetChanged();
                operating.set(false);
            }
        });
        //开始loading
        cleanButton.setEnabled(false);
        btnText.setText(R.string.clean_scaning2);
        startTime = System.currentTimeMillis();
        // On a first visit the dialog is shown, and the bar, the scan and the persisted shown flag
        // all start only when it is dismissed. On later visits only the bar starts here, when the
        // last clean-all is more than 600000 ms old; the scan is left to onResume, which requires
        // the flag.
        boolean showedAlreadyDia = PrefsUtil2.getConfigPrefsUtil().getBoolean("clean_residue_dialog_showed", false);
        if (!showedAlreadyDia) {
            if (!isFinishing()) {
                ResidueDialog dialog = new ResidueDialog(this);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        prepareTranslateAnim();
                        animView.startAnimation(translateAnim);
                        loader.startLoad();
                        PrefsUtil2.getConfigPrefsUtil().putBoolean("clean_residue_dialog_showed", true);
                    }
                });
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if ((System.currentTimeMillis() - last_clean_all_time) > 600000L) {
                prepareTranslateAnim();
                animView.startAnimation(translateAnim);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the main activity is not active it is started first, so leaving this screen lands
        // on it.
        if (!FragmentViewPagerMainActivity.isActive) {
            Intent intent = new Intent();
            intent.setClass(this, FragmentViewPagerMainActivity.class);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_fastclean:
                //一键清理
                if (AppUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (operating.get()) {
                    if (CleanConfigKeys.legacyFlagY) {
                        ToastUitl.show("频繁操作", Toast.LENGTH_LONG);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The flag stays set until the last UI runnable after deletion, which blocks row
                // and checkbox changes while files are being removed.
                operating.set(true);
                // Captured before any counter drops, so the extras and the cleanup report carry
                // the selected size as it was when tapped.
                final long garbageSize = loader.getResidueAllInfo().otherSize;
                UmengAgent.onEvent(this, UmengAgent.xzclYjqlClicks);
                // With network and finishDoneNewsSwitch on, the screen hands off to
                // CleaningGarbageActivity with labels of groups that have checked children, then
                // finishes; otherwise the residue hint advances. The delete task below runs in
                // both cases.
                if (NetworkUtils.hasNetWork() && PrefsUtil2.getInstance().getBoolean(CleanConfigKeys.finishDoneNewsSwitch, false)) {
                    Set<String> checkedCategoryNames = new HashSet<String>();
                    for (ResidueInfo residueInfo : loader.getDatas()) {
                        int groutType = residueInfo.type;
                        if (groutType == 1) {
                            if (residueInfo.checkedCount > 0) {
                                checkedCategoryNames.add("残留文件");
                            }
                        } else if (groutType == 2) {
                            if (residueInfo.checkedCount > 0) {
                                checkedCategoryNames.add("其他垃圾");
                            }
                        } else if (groutType == 3) {
                            if (residueInfo.checkedCount > 0) {
                                checkedCategoryNames.add("应用垃圾");
                            }
                        }

                    }
                    Intent intent = new Intent(CleanResidueActivity.this, CleaningGarbageActivity.class);
                    intent.putExtra("clean_comefrom", "clean_comefrom_uninstall_file");
                    intent.putExtra("clean_content", "clean_content_uninstall_file");

                    LogUtil2.i(LogUtil2.TAG, "dev_user", "CleanResidueActivity---onClick ---- 256 -- 大小：" + garbageSize);

                    intent.putExtra("garbageSize", garbageSize);
                    // Nothing changes otherSize between here and the capture above, so this equals
                    // garbageSize.
                    intent.putExtra("scan_garbage_size", loader.getResidueAllInfo().otherSize);
                    intent.putExtra("scan_garbage_item", new ArrayList<String>(categoryNames));
                    intent.putExtra("clean_garbage_item", new ArrayList<String>(checkedCategoryNames));
                    startActivity(intent);
                    CleanResidueActivity.this.finish();
                } else {
                    HintColorManager.getInstance().nextHintItem(HintColorManager.RESIDUE_HINT);
                }
                // The worker deletes every checked file. The UI runnable then removes cleaned
                // children, subtracts their sizes and counts, drops empty groups and reports the
                // result.
                TaskExecutor.executeNormalTask("delete", new Runnable() {
                    @Override
                    public void run() {
                        // Files are deleted here; the lists the adapter reads change on the UI thread.
                        for (ResidueInfo residueInfo : loader.getDatas()) {
                            for (CleanResidueChildInfo info : residueInfo.childInfos) {
                                if (info.isChecked) {
                                    File file = new File(info.filePath);
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                }
                            }
                        }
                        CleanResidueActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                        //全部清理时记录时间
                        if (loader.getResidueAllInfo().otherCount == loader.getResidueAllInfo().totalCount) {
                            PrefsUtil2.getInstance().putLong("clean_residue_last_clean_all_time", System.currentTimeMillis());
                        }
                        Set<String> cleanedCategoryNames = new HashSet<String>();
                        // Indexes advance only when nothing is removed, because remove shifts the
                        // next element into the current index.
                        for (int i = 0; i < loader.getDatas().size(); ) {
                            ResidueInfo residueInfo = loader.getDatas().get(i);
                            // Labels come from checkedCount before it is reduced below.
                            if (residueInfo.checkedCount > 0) {
                                int groutType = residueInfo.type;
                                if (groutType == 1) {
                                    cleanedCategoryNames.add("残留文件");
                                } else if (groutType == 2) {
                                    cleanedCategoryNames.add("其他垃圾");
                                } else if (groutType == 3) {
                                    cleanedCategoryNames.add("应用垃圾");
                                }
                            }
                            for (int j = 0; j < residueInfo.childInfos.size(); ) {
                                CleanResidueChildInfo info = residueInfo.childInfos.get(j);
                                if (info.isChecked) {
                                    File file = new File(info.filePath);
                                    // A checked file that still exists and fails to delete keeps
                                    // its child and its counts. A missing or deleted one is
                                    // subtracted and removed. For example, two checked children of
                                    // 100 and 50 bytes that are both gone lower checkedCount,
                                    // totalCount and otherCount by 2, and totalSize, otherSize and
                                    // dataSize by 150.
                                    if (file.exists() && !file.delete()) {
                                        j++;
                                        continue;
                                    }
                                    residueInfo.checkedCount--;
                                    loader.getResidueAllInfo().totalSize = loader.getResidueAllInfo().totalSize - info.fileSize;
                                    loader.getResidueAllInfo().otherSize = loader.getResidueAllInfo().otherSize - info.fileSize;
                                    loader.getResidueAllInfo().totalCount--;
                                    loader.getResidueAllInfo().otherCount--;
                                    residueInfo.dataSize = residueInfo.dataSize - info.fileSize;
                                    //更新导入APP的详细的条目数
                                    if ("clean_import".equals(residueInfo.appPackageName) && residueInfo.type == 1) {
                                        File file1 = new File(info.filePath);
                                        String fileName = file1.getName();
                                        int type = ResidueLoadEngine.getImportantFileType(fileName);
                                        switch (type) {
                                            case 1:
                                                residueInfo.videoCount--;
                                                break;
                                            case 2:
                                                residueInfo.picCount--;
                                                break;
                                            case 3:
                                                residueInfo.musicCount--;
                                                break;
                                            case 4:
                                                residueInfo.docCount--;
                                                break;
                                        }
                                    }
                                    // Removing the child after its sizes and counts have been
                                    // subtracted keeps group and global totals in step with the
                                    // list. The counters drop even when the file was missing.
                                    residueInfo.childInfos.remove(info);
                                    continue;
                                }
                                j++;
                            }
                            // Groups left with no children are dropped unless they are type 1 or
                            // 2, which stay in the list even when empty.
                            if (isRemovableGroup(residueInfo)) {
                                loader.getDatas().remove(residueInfo);
                            } else {
                                i++;
                            }
                        }
                        boolean isGarbage = false;

                        // Based on the selected size captured at tap time, not on what was
                        // actually deleted.
                        if(garbageSize != 0){
                            isGarbage = true;
                        }

                        SCAgent.onEvent(SCAgent.CLEANUPCLICK, new SCEntity()
                                .put(SCConstant.feature_name, "卸载残留")
                                .put(SCConstant.PAGE_TITLE, "清理页")
                                .put(SCConstant.is_garbage, isGarbage)
                                .put(SCConstant.scan_garbage_volume, AppUtil.formetScFileSize(garbageSize))
                                .put(SCConstant.scan_garbage_item, new ArrayList<String>(cleanedCategoryNames)));

                        // Already on the UI thread, so this posts the view refresh to run after
                        // the current runnable; it skips the refresh if the activity is closing.
                        CleanResidueActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinishing()) {
                                    return;
                                }
                                adapter.notifyDataSetChanged();
                                updateButtomBtn();
                                updateHeaderText();
                                operating.set(false);
                            }
                        });
                        // Stores what remains minus what is still selected. For example, total 10
                        // with 4 selected, all deleted, leaves total 6 and other 0, so 6 is
                        // stored. If one delete fails, total 7 and other 1 still store 6.
                        saveResidueCount(loader.getResidueAllInfo().totalCount - loader.getResidueAllInfo().otherCount);
                            }
                        });
                    }
                });
                break;

            case R.id.rl_back:
                // The header back view behaves like the system back key, including the main-screen
                // relaunch.
                onBackPressed();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void updateButtomBtn() {
        // A count of zero disables the button, stops the shimmer and shows the plain label; any
        // other count enables it and formats the count into the label.
        int count = loader.getResidueAllInfo().otherCount;
        if (count == 0) {
            cleanButton.setEnabled(false);
            setShimmerActive(false);
            btnText.setText(this.getString(R.string.onekeyclear));
        } else {
            cleanButton.setEnabled(true);
            setShimmerActive(true);
            btnText.setText(this.getString(R.string.clean_residue_onekeyclear, count));
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Flags the engine to cancel before the listener's activity is gone.
        loader.setCancel(true);
        EventBus.getDefault().unregister(this);
        if (translateAnim != null) {
            translateAnim.cancel();
        }
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmerAnimation();
        }
    }

    //处理残留条目变更事件
    public void onEventMainThread(ResidueEvent resEvt) {
        operating.set(true);
        // If no package matches, residueInfo ends as the last group rather than null, so the
        // removal check below looks at that group; an empty list leaves it null.
        ResidueInfo residueInfo = null;
        for (int i = 0; i < loader.getDatas().size(); i++) {
            residueInfo = loader.getDatas().get(i);
            String packName = residueInfo.appPackageName;
            if (resEvt.getPackageName().equals(packName)) {
                //重新计算选中数量
                int size = residueInfo.childInfos.size();
                int checkedCount = 0;
                for (int j = 0; j < size; j++) {
                    if (residueInfo.childInfos.get(j).isChecked) {
                        checkedCount++;
                    }
                }
                residueInfo.checkedCount = checkedCount;
                break;
            }
        }
        if (isRemovableGroup(residueInfo)) {
            loader.getDatas().remove(residueInfo);
        }
        adapter.notifyDataSetChanged();
        updateButtomBtn();
        // The stored count here is totalCount itself, unlike the clean path, which subtracts
        // otherCount.
        saveResidueCount(loader.getResidueAllInfo().totalCount);
        updateHeaderText();
        operating.set(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once the engine has finished, there is nothing to start or refresh on return.
        if (loader.isFinish()) {
            return;
        }
        boolean isDialogShowedEd = PrefsUtil2.getConfigPrefsUtil().getBoolean("clean_residue_dialog_showed", false);
        // Starts a scan when none is running and the first-visit dialog has already been seen;
        // this is how later visits begin loading.
        if (!loader.isLoading() && isDialogShowedEd) {
            loader.startLoad();
        }
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows totalCount and the formatted totalSize, both counting every found item, not just the
     * selected ones.
     */
    private void updateHeaderText() {
        int residueCount = loader.getResidueAllInfo().totalCount;
        numText.setText(String.valueOf(residueCount));
        long residueSize = loader.getResidueAllInfo().totalSize;
        contentText.setText(getResources().getString(R.string.clean_residue_des, AppUtil.formetSizeThreeNumber(residueSize)));
    }


    /**
     * Returns true only for a non-null group with no children whose type is neither 1 nor 2.
     */
    private boolean isRemovableGroup(ResidueInfo residueInfo) {
        if (residueInfo != null && residueInfo.childInfos.size() == 0) {
            int groutType = residueInfo.type;
            if (groutType != 1 && groutType != 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Built once and reused. It slides animView from one screen width to the left back to 0 over
     * 1000 ms and repeats without end. The view is shown at start and hidden at end.
     */
    private void prepareTranslateAnim() {
        if (translateAnim != null) {
            return;
        }
        int width = ScreenUtil.getScreenWidth(this);
        translateAnim = new TranslateAnimation(Animation.ABSOLUTE, -width, Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        translateAnim.setDuration(1000);
        translateAnim.setRepeatMode(Animation.RESTART);
        translateAnim.setRepeatCount(Animation.INFINITE);
        translateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void saveResidueCount(int residueAllCount) {
        // Negative counts are stored as 0 under clean_residue_count.
        if (residueAllCount < 0) {
            residueAllCount = 0;
        }
        PrefsUtil2.getInstance().putInt("clean_residue_count", residueAllCount);
    }

    /**
     * Tied to the clean button: it is started when items are selected and stopped when none are.
     */
    private void setShimmerActive(boolean active) {
        if (active) {
            shimmerLayout.startShimmerAnimation();
        } else {
            shimmerLayout.stopShimmerAnimation();
        }
    }

}
