/*
 * Shows the agreement screen a user must accept before reaching the main pager activity. start
 * stores today's day value under a preference key and launches the screen. initViewAndData sets up
 * the two agreement links and the confirm button, reports a page-show event and deletes any
 * existing skin folder. It also posts memory and network configuration work to run later on the
 * main thread. onClick only moves on when the check box is ticked; it then saves the acceptance
 * flag and replaces this screen with the main activity.
 */
package com.eldatix.clean.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.umeng.umengtags.UmengTagConfig;
import app.util.AppPathConfig;
import app.util.AppUtil;
import app.util.FileUtil2;
import com.eldatix.clean.util.FlavorUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.webview.CleanSimpleWebActivity;
import com.eldatix.toutiao.R;

import app.stats.EventReporter;
import lib.clean.core.ad.AdFinishUsageRecorder;

import java.io.File;

public class CleanAgreementActivity extends BaseActivity implements View.OnClickListener {


    public CheckBox agreeCheckBox;

    /**
     * The day value is written before launching, so it is stored even if the user leaves without
     * agreeing.
     */
    public static void start(Context context) {
        PrefsCleanUtil.getInstance().putInt("clean_newuser_first_day_click", TimeUtil.getTimeByDay());
        Intent intent = new Intent(context, CleanAgreementActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        // Besides returning the layout id, this sets the status bar style and makes the window
        // full screen.
        setCommonStatueBar(false);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_clean_agreement;
    }

    @Override
    public void initViewAndData() {
        LinearLayout ll_user_agreement = (LinearLayout) findViewById(R.id.ll_user_agreement);
        TextView useragreementHtml = (TextView) this.findViewById(R.id.tv_useragreement_html);
        TextView privacyHtml = (TextView) this.findViewById(R.id.tv_privacy_html);
        // Kept in a field because onClick reads its checked state to decide whether the confirm
        // button may proceed.
        agreeCheckBox = (CheckBox) findViewById(R.id.cb_photo_inner);
        TextView tvBtnText = (TextView) this.findViewById(R.id.tv_btn_text);
        tvBtnText.setText(getString(R.string.clean_phone));
        useragreementHtml.setText(Html.fromHtml("《<u>用户服务协议</u>》"));
        privacyHtml.setText(Html.fromHtml("《<u>隐私政策</u>》"));
        useragreementHtml.getPaint().setAntiAlias(true);
        privacyHtml.getPaint().setAntiAlias(true);

        // All three clickable views share this activity's onClick, which tells them apart by view
        // id.
        tvBtnText.setOnClickListener(this);
        useragreementHtml.setOnClickListener(this);
        privacyHtml.setOnClickListener(this);
        EventReporter.onEvent(CleanAppApplication.getInstance(),EventReporter.AGREEMENT_PAGE_SHOW);

        //删除已存在的皮肤文件夹
        File file = new File(AppPathConfig.getInstance().getCleanSkinPath());
        // The skin folder and its contents are deleted each time this page opens and finds the
        // folder.
        if (file.exists()) {
            Logger.i(Logger.TAG, "acanskin", "CleanAgreementActivity initViewAndData 存在skin ");
            FileUtil2.deleteFileAndFolder(file);
        }
        // Posting to the decor view puts the memory read and the requests behind work already
        // queued on the main thread, so they do not hold up building this screen.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {

                AppUtil.getMemoryPer();

                // Without a network none of the requests run, and nothing here retries them later.
                if (NetworkUtil.hasNetWork()) {

                    //获取静态配置项,一天一次
                    if (TimeUtil.getShowTimeLimitDay("clean_static_time", 1)) {
                        HttpClientController.getCleanStaticSwitchByOnce();
                        //获取标签
                        UmengTagConfig.requesUmengTag();
                    }
                    // These three requests run on every opening that has a network, whatever the
                    // daily limit above says.
                    AdFinishUsageRecorder.requestPageSwitches();
                    HttpClientController.getNormalMarketSwitchByOnce();
                    HttpClientController.getCleanFinishMsgSwitchByOnce();
                    HttpClientController.getFloatHideTime();
                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_btn_text:
                // An unticked box only shows a toast and keeps the user here; a ticked box saves
                // true under "user_agreement" before leaving.
                if (agreeCheckBox.isChecked()) {
                    EventReporter.onEvent(this,"open_clean");
                    PrefsCleanUtil.getInstance().putBoolean("user_agreement", true);
                    startActivity(new Intent(this, FragmentViewPagerMainActivity.class));
                    // Finishing removes this screen from the back stack, so Back from the main
                    // activity does not return to it.
                    finish();
                } else {
                    Toast.makeText(this, getString(R.string.clean_plase_read_user_agreement), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_useragreement_html:
                Intent intent = new Intent(this, CleanSimpleWebActivity.class);
                intent.putExtra("webView", CleanAppApplication.getInstance().getString(R.string.clean_user_xieyi_url));
                intent.putExtra("title", "服务协议");
                startActivity(intent);
                break;
            case R.id.tv_privacy_html:
                Intent intent1 = new Intent(this, CleanSimpleWebActivity.class);
                // If neither flavor check matches, no webView extra is set and the web activity
                // receives only the title.
                if (FlavorUtil.isMainCleanMaster()){
                    intent1.putExtra("webView", "http://docs.example/doc/clean/privacy.html");
                }else if (FlavorUtil.isFastCleanMaster()){
                    intent1.putExtra("webView", "http://docs.example/doc/cleanJsb/privacy.html");

                }
                intent1.putExtra("title", "隐私政策");
                startActivity(intent1);
                break;
            default:
                break;
        }
        // The click is tracked after every branch, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
