/*
 * Serves as a pass-through launch from a desktop shortcut. It opens CleanWxClearNewActivity with
 * the shortcut source in "clean_comefrom", closes itself and records the launch with three
 * reporting calls.
 */
package com.eldatix.clean.wxclean;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.stats.UmengAgent;
import app.util.ReportUtil;
import app.main.analytics.sdk.core.DesktopIconHelper;

public class CleanSendWxCleanIcon extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = new Intent(CleanSendWxCleanIcon.this, CleanWxClearNewActivity.class);
        i.putExtra("clean_comefrom", "clean_comefrom_desk_wxclean_shortcust");
        startActivity(i);
        // finish only schedules this activity to close. The reporting calls below it still run in
        // this same onCreate.
        this.finish();
        DesktopIconHelper.onOtherStart(this);
        UmengAgent.onEvent(this,UmengAgent.dauCountsEntrance);
        ReportUtil.reportClick("微信专清", "桌面快捷方式");
    }
}
