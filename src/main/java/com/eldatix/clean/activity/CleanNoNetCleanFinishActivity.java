/*
 * Shows a result page after a cleaning, speed-up, antivirus or network task run without a network,
 * picking its title and summary text from intent extras. initViewAndData binds the views first and
 * then calls initData, so the text views exist before the content branch writes to them. Clicks on
 * the suggestion cards first check the cleaning permissions; if they are missing, a permission
 * screen opens and onActivityResult replays the click once it returns OK. Every exit goes through
 * finish, which posts a sticky event carrying the content key.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.wxclean.CleanWxDeepActivity;
import com.eldatix.toutiao.R;

import app.permission.PermissionUtils;
import app.stats.UmengAgent;
import app.util.AppUtil;

import de.greenrobot.event.EventBus;

/**
 * 无网络时的清理完成页面
 */
public class CleanNoNetCleanFinishActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Holds the "clean_content" extra; it selects the summary branch in initData, decides whether
     * the big card logs its click event, and is forwarded in the event posted by finish.
     */
    public String content;
    public String comeFrom;
    public RelativeLayout bigLayout;
    public RelativeLayout wxLayout;
    public TextView cleanedView;
    /**
     * Read with a default of 0; depending on content it is a byte count or a number of apps,
     * notifications or risks, and zero or less selects the "nothing found" text.
     */
    public long garbageSize;
    /**
     * Used only by the network branch, which needs a speed above zero and a non-null speedPercent.
     */
    public float netSpeed;
    public String speedPercent;
    /**
     * Set to true only when content is the wx key.
     */
    public boolean isWxClean = false;
    public TextView titleView;
    public TextView buttonTextView;

    /**
     * Must run before initData, because initData writes titleView and cleanedView and shows
     * wxLayout or bigLayout.
     */
    private void initViews() {
        RelativeLayout clean = (RelativeLayout) findViewById(R.id.rl_item_main_content_clean);
        clean.setOnClickListener(this);

        bigLayout = (RelativeLayout) findViewById(R.id.rl_item_main_content_big);
        wxLayout = (RelativeLayout) findViewById(R.id.rl_item_main_content_wx);
        Button btnFast = (Button)findViewById(R.id.btn_fastclean);
        cleanedView = (TextView)findViewById(R.id.tv_cleaned);
        titleView = (TextView)findViewById(R.id.tv_title);
        buttonTextView = (TextView)findViewById(R.id.tv_btn_text);
        buttonTextView.setText(getString(R.string.clean_finish_button));
        wxLayout.setOnClickListener(this);
        bigLayout.setOnClickListener(this);
        btnFast.setOnClickListener(this);
    }

    private void initData() {
        // Without extras nothing below runs, so the generic title set in initViewAndData stays.
        if(getIntent() != null && getIntent().getExtras() != null){
            garbageSize = getIntent().getLongExtra("garbageSize",0);
            // Missing keys give null for the strings and 0 for the float.
            comeFrom = getIntent().getExtras().getString("clean_comefrom");
            content = getIntent().getExtras().getString("clean_content");
            netSpeed = getIntent().getExtras().getFloat("clean_net_speed");
            speedPercent = getIntent().getExtras().getString("clean_net_speed_percent");

            if("clean_content_wxClean".equals(content)){
                isWxClean = true;
            }
            // Literals are compared with equals, so a null content matches no key and falls
            // through to the final else.
            if("clean_content_memoryClean".equals(content)){  //清理完成页面
                  titleView.setText(R.string.clean_finishdone_for_speed);
                  if(garbageSize>0){
                      // The size is formatted by AppUtil.formetFileSize and wrapped in a font tag,
                      // so Html.fromHtml renders it in the highlight color.
                      String rubbishStr  = "成功释放<font color='#ff3c00'>" + AppUtil.formetFileSize(garbageSize,false)+"</font>垃圾！";
                      cleanedView.setText(Html.fromHtml(rubbishStr));
                  }else{
                      cleanedView.setText(getString(R.string.clean_finish_no_garb));
                  }
                  
            }else if("clean_content_processclean".equals(content)){ //加速完成页面

                   titleView.setText("强力加速完成");
                   if(garbageSize>0){
                       // Here garbageSize is a count of apps, so it is inserted raw instead of
                       // being formatted as a file size.
                       String mallNum = "已为您加速了" +"<font color='#ff3c00'>"+ garbageSize  +"</font>款软件！";
                       cleanedView.setText(Html.fromHtml(mallNum));
                   }else {
                       cleanedView.setText(getString(R.string.clean_finish_no_garb));
                   }

            }else if ("clean_content_garbageClean".equals(content)){ //垃圾清理完成
                titleView.setText("清理完成");
                if(garbageSize>0){
                    String rubbishStr  = "成功释放<font color='#ff3c00'>" + AppUtil.formetFileSize(garbageSize,false)+"</font>垃圾！";
                    cleanedView.setText(Html.fromHtml(rubbishStr));
                }else {
                    cleanedView.setText(getString(R.string.clean_notfound_garbage));
                }
            }else if( "clean_content_notifyClean".equals(content)){ //通知栏清理无网络

                // The notify and wx branches are the only ones that make a suggestion card visible
                // and log a show event.
                UmengAgent.onEvent(this, "clean_noticeboardclean_nonetwork_show");
                bigLayout.setVisibility(View.VISIBLE);
                titleView.setText("清理完成");
                if(garbageSize>0){

                    String noticeStr  = "成功清理<font color='#ff3c00'>" + garbageSize + "</font>条通知！";
                    cleanedView.setText(Html.fromHtml(noticeStr));
                }else {
                    cleanedView.setText("通知栏很干净！");
                }
            } else if("clean_content_wxClean".equals(content)){ //微信垃圾清理无网络

                UmengAgent.onEvent(this, "clean_wxclean_nonetwork_show");
                wxLayout.setVisibility(View.VISIBLE);
                titleView.setText("清理完成");
                if(garbageSize>0){

                    String rubbishStr  = "成功清理<font color='#ff3c00'>" + AppUtil.formetFileSize(garbageSize,false)+"</font>垃圾！";
                    cleanedView.setText(Html.fromHtml(rubbishStr));
                }else {
                    cleanedView.setText(getString(R.string.clean_finish_no_garb));
                }
            } else if("clean_content_antivirus".equals(content)){ //杀毒完成页面

                titleView.setText("杀毒完成");
                if(garbageSize>0){
                    String virtusStr  = "本次优化<font color='#ff3c00'>" + garbageSize+"</font>项风险！";
                    cleanedView.setText(Html.fromHtml(virtusStr));
                }else {
                    cleanedView.setText(getString(R.string.clean_finishdone_for_antivirus)); 
                }

            }else if("clean_content_upgrade_antivirus".equals(content)) //升级杀毒成功页面

            {
                titleView.setText("升级完成");
                cleanedView.setText("病毒库升级成功！");
            }
            else if("clean_content_net_accelerate".equals(content))//网络加速
            {
                titleView.setText("加速完成");
                // Both conditions are required because formatSpeed and formatSpeedPercent both
                // appear in the text.
                if(netSpeed>0 && speedPercent != null ){
                    String speedStr = "当前网速<font color='#32bd7b'>"+AppUtil.formatSpeed(netSpeed)+"</font>，提升<font color='#ff2121'>"+AppUtil.formatSpeedPercent(speedPercent)+"</font>";
                    cleanedView.setText(Html.fromHtml(speedStr));
                }else {
                    cleanedView.setText(getString(R.string.clean_finish_no_net_speed));
                }
            }else if("clean_content_net_accelerate".equals(content)) //网络加速成功
            {
                titleView.setText("加速完成");
                if(netSpeed>0 && speedPercent != null ){

                    String speedStr = "当前网速<font color='#32bd7b'>"+AppUtil.formatSpeed(netSpeed)+"</font>，提升<font color='#ff2121'>"+AppUtil.formatSpeedPercent(speedPercent)+"</font>";
                    cleanedView.setText(Html.fromHtml(speedStr));
                }else {
                    cleanedView.setText(getString(R.string.clean_finish_no_net_speed));
                }
            }else {
                // Any unknown content gets this generic title and text.
                titleView.setText("优化完成");
                cleanedView.setText(getString(R.string.clean_finish_no_garb));
            }
        }
    }

    @Override
    public void finish(){
        super.finish();
        // The event is sticky, so a subscriber that registers after this page closes still
        // receives it; the Intent only carries a fixed come-from value and the current content.
        EventBus.getDefault().postSticky(new CleanEventBusEntity("main_show_green_btn", new Intent().putExtra("clean_comefrom", "clean_comefrom_clean_finish").putExtra("clean_content", content)));
    }

    @Override
    public int getContentViewId() {
        // Besides returning the layout id, this sets the status bar color and the entry animation,
        // so those effects happen whenever the layout is requested.
        setStatusBarColor(R.color.clean_theme_white);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.animation_stay);
        return R.layout.activity_memory_cleaned; 
    }

    @Override
    public void initViewAndData() {
        // This generic title is later overwritten by initData whenever the intent has extras.
        TextView tv_title = (TextView) obtainView(R.id.tv_title);
        tv_title.setText(getString(R.string.clean_title));
        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        initViews();
        initData();
    }

    @Override
    public void onBackPressed() {
        onPressBack();
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent transfer) {
        super.onActivityResult(requestCode, resultCode, transfer);

        // 权限授予后重新触发原先点击的按钮
        if (requestCode == CleanPermissionSDK23Activity.defaultRequestCode) {
            if (resultCode == Activity.RESULT_OK && transfer != null) {
                // A result without the button id yields 0, and then no click is replayed.
                int id = transfer.getIntExtra("key_button_id", 0);
                if (id != 0) {
                    View viewById = findViewById(id);
                    if (viewById != null) {
                        // Replays the click on the card whose id was sent to the permission
                        // screen, so the user does not have to tap it again.
                        viewById.performClick();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    /**
     * Shared exit used by the back arrow, the back key, the fast button and the card clicks, so
     * each of them posts the finish event.
     */
    public void onPressBack(){
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the page directly and the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            onPressBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                onPressBack();
                break;
            case R.id.rl_item_main_content_wx: //深度清理
                // Passes the card's own id to the permission screen so onActivityResult can click
                // it again after the grant.
                if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                    CleanPermissionSDK23Activity.startByActivity(this, CleanPermissionSDK23Activity.defaultRequestCode, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_wx);
                    // Tracked here because the early return skips the shared tracking call at the
                    // end of the method.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The page closes before the next screen starts, so the finish event is posted
                // while the new activity launches.
                onPressBack();
                UmengAgent.onEvent(this,"clean_wxclean_nonetwork_show_depthclean_click");
                // Opens the deep clean screen with action 0 and a fixed come-from value.
                startActivity(new Intent(this, CleanWxDeepActivity.class).putExtra("clean_action", 0).putExtra("clean_comefrom","bigGarbageFragment"));
                break;
            case R.id.rl_item_main_content_clean:
                if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                    CleanPermissionSDK23Activity.startByActivity(this, CleanPermissionSDK23Activity.defaultRequestCode, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_clean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                onPressBack();
                // Same gate as the wx card, then opens the app manager screen.
                startActivity(new Intent(this, CleanAppManagerActivity.class));


                break;

            case R.id.rl_item_main_content_big:
                if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                    CleanPermissionSDK23Activity.startByActivity(this, CleanPermissionSDK23Activity.defaultRequestCode, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_big);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                onPressBack();
                // The click event is logged only for the notify content; the video screen opens
                // whatever the content is.
                if ("clean_content_notifyClean".equals(content)){
                    UmengAgent.onEvent(this, "clean_noticeboardclean_nonetwork_show_videoclean_click");

                }
                startActivity(new Intent(this, CleanVideoActivity.class));

                break;

            case R.id.btn_fastclean:
                // This button only closes the page.
                onPressBack();
                break;

            default:
                break;
        }
        // Reached by every case that does not return early, so each click is tracked exactly once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
