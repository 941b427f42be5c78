/*
 * Acts as a transparent pass-through screen: it records analytics, decides where to go, then
 * finishes itself. Without the clean permissions, or in a trial or expired membership state, it
 * opens FragmentViewPagerMainActivity after 800 ms and finishes 300 ms later. Otherwise, for type
 * 1 it either finishes at once if CleaningGarbageActivity is on top or starts a memory clean. That
 * clean opens a result screen if memory was cleaned within the last minute and the cleaning
 * activity otherwise. Every path that falls through ends with a finish posted 300 ms later.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Handler;

import com.eldatix.clean.manager.AppManager;
import com.eldatix.toutiao.R;

import app.clean.member.MemberStateManager;
import app.clean.member.MembershipController;
import app.permission.PermissionUtils;
import app.stats.UmengAgent;
import app.util.PrefsUtil2;
import app.util.StatsUtils;
import app.main.analytics.sdk.core.DesktopIconHelper;

import java.util.Random;

public class CleanShortcutActivity extends BaseActivity {

    @Override
    public void initViewAndData() {
        Intent intent = getIntent();
        if (getIntent() != null) {
            // type defaults to 1 when the extra is missing, so an intent without it takes the
            // memory-clean path.
            int type = intent.getIntExtra("type", 1);
            DesktopIconHelper.onLongClickIconStart(CleanShortcutActivity.this);
            UmengAgent.onEvent(this, UmengAgent.kpDaucountsEntrance);
            if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                // The early return skips the shared finish at the end of the method, so this
                // runnable schedules its own finish 300 ms after launching the main screen.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent aIntent = new Intent(CleanAppApplication.getInstance(), FragmentViewPagerMainActivity.class);
                        aIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(aIntent);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 300);
                    }
                }, 800);
                return;
            } else {
                // checkMemberSystemState is called before isTrialOrExpireState is read, and the
                // dialog flag is cleared in between.
                MembershipController.getInstance().checkMemberSystemState();
                MemberStateManager stateManager = MemberStateManager.getInstance();
                stateManager.setNeedShowDialog(false);
                if (stateManager.isTrialOrExpireState()) {
                    // Same delayed hand-off as the permission branch, with its own finish because
                    // the return below skips the shared one.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent aIntent = new Intent(CleanAppApplication.getInstance(), FragmentViewPagerMainActivity.class);
                            aIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(aIntent);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 300);
                        }
                    }, 800);
                    return;
                } else {
                    if (type == 1) {
                        UmengAgent.onEvent(this, "clean_Longpress_jsicon");
                        StatsUtils.reportClick("手机加速", "长按应用icon");
                        // If the cleaning screen is already at the top, nothing new is started and
                        // this activity just finishes.
                        if (AppManager.getAppManager().isActivityAtTop(CleaningGarbageActivity.class)) {
                            finish();
                            return;
                        } else {
                            // The first-click flag is keyed by version name, so it is cleared once
                            // per app version.
                            if (PrefsUtil2.getInstance().getBoolean("clean_first_click_speed_buttom" + CleanAppApplication.versionName, true)) {
                                PrefsUtil2.getInstance().putBoolean("clean_first_click_speed_buttom" + CleanAppApplication.versionName, false);
                            }
                            // Within 60,000 ms of the last recorded memory clean, the result
                            // screen is shown with size 0 instead of cleaning again. For example,
                            // a clean 30 s ago lands here, while one 2 min ago goes to the else
                            // branch.
                            if ((System.currentTimeMillis() - PrefsUtil2.getInstance().getLong("memory_is_cleaned")) < 1 * 60 * 1000) {
                                Intent toGreenActivity = new Intent(CleanShortcutActivity.this, CleanNoGarbageAnimActivity.class);
                                toGreenActivity.putExtra("clean_comefrom", "clean_comefrom_main");
                                toGreenActivity.putExtra("clean_content", "clean_content_memoryClean");
                                toGreenActivity.putExtra("clean_finish_with_anim", false);
                                toGreenActivity.putExtra("garbageSize", 0);
                                toGreenActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                startActivity(toGreenActivity);

                            } else {

                                // The timestamp is stored before launching, which starts the next
                                // one-minute window.
                                PrefsUtil2.getInstance().putLong("memory_is_cleaned", System.currentTimeMillis());
                                // Fallback size, used only when no stored size exists: nextInt(40)
                                // times 10 MiB, so 0 to 390 MiB. A draw of 3 gives 31,457,280
                                // bytes.
                                long lastMemoryClickedSize = (new Random().nextInt(40)) * (1024 * 1024 * 10);
                                long cleanSize = PrefsUtil2.getInstance().getLong("clean_float_click_memory_size_disk", lastMemoryClickedSize);
                                Intent aIntent = new Intent(CleanShortcutActivity.this, CleaningGarbageActivity.class);
                                aIntent.putExtra("clean_comefrom", "clean_comefrom_main");
                                aIntent.putExtra("clean_content", "clean_content_memoryClean");
                                aIntent.putExtra("clean_action", "startCleanMemory");
                                aIntent.putExtra("garbageSize", cleanSize);
                                aIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                startActivity(aIntent);

                            }


                        }

                    }
                }
            }
        }
        // Reached by every path that did not return early, including a null intent and a type
        // other than 1.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 300);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_transparent;
    }
}
