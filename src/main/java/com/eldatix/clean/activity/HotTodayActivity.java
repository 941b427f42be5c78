/*
 * Shows the news feed fragment only once the phone permission is held, and asks for that
 * permission otherwise. getContentViewId registers this activity with EventBus and wires the
 * fragment's channel-loaded callback. onResume either attaches the fragment or launches the
 * permission screen. A grant arrives as a GrantedPermissionSDK23Event and attaches the fragment
 * the same way, while a cancelled result from that screen sets permissionReturned so later resumes
 * stop asking. Each attachment runs reportShortcutClick, which sends launch events unless the
 * intent names a browser or push origin.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.seldeno.next.news.main.ui.NewsMainFragment;
import com.eldatix.clean.entity.GrantedPermissionSDK23Event;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import app.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

import app.permission.PermissionChecker;
import app.stats.EventReporter;
import app.main.analytics.sdk.core.LockScreenStatistics;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotTodayActivity extends BaseFragmentActivity {

    public NewsMainFragment newsFragment = new NewsMainFragment();
    public String comeFrom;

    public ImageView backIcon;
    public boolean permissionReturned = false;

    @Override
    public int getContentViewId() {
        // This registration pairs with the unregister in onDestroy; without it onEventMainThread
        // never receives the permission grant.
        EventBus.getDefault().register(this);
        newsFragment.setDataLoadListener(new NewsMainFragment.DataLoadListener() {

            @Override
            public void onChannelLoaded() {
                // backIcon is assigned only in initView, so the null check covers a channel load
                // that happens while the view has not been looked up yet.
                if (null != backIcon) {
                    backIcon.setVisibility(View.GONE);
                }
            }
        }
        );

        return R.layout.activity_hot_today_news;
    }


    @Override
    public void initView() {
        LockScreenStatistics.onOtherStart(this);
        EventReporter.onEvent(this, EventReporter.HOT_TODAY_SHOW);
        backIcon = (ImageView) findViewById(R.id.iv_back);

    }

    @Override
    public void initData() {
    }

    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 传入空的Bundle，不保存Fragment状态
        outState = new Bundle();

        // super writes into the new local Bundle, so the state it saves never reaches the Bundle
        // the system keeps, and fragments are rebuilt fresh after recreation.
        super.onSaveInstanceState(outState);
    }

    private void reportShortcutClick() {
        if(getIntent() != null){
            // A missing clean_comefrom extra leaves comeFrom null, and null counts as a shortcut
            // launch below.
            comeFrom = getIntent().getStringExtra("clean_comefrom");
        }
        boolean isNeddUpload = false;
        // Only origins other than browser and umengPush are reported; for example, null or
        // "shortcut" uploads and "browser" does not.
        if(!"browser".equals(comeFrom) && !"umengPush".equals(comeFrom)){
            isNeddUpload = true;
        }
        if(isNeddUpload){
            EventReporter.onEvent(this, "CLEAN_JRRD_CLICK"); //今日热点icon点击

            HashMap<String, String> eventMap = new HashMap<>();
            // Appending "" turns a null value into the text "null" instead of leaving the key out.
            eventMap.put("model", HttpClientController.getModel() + "");
            eventMap.put("androidversion", HttpClientController.getVersionRelease() + "");
            eventMap.put("mobileversion", AppUtil.getOsVersion() + "");
            EventReporter.onEventCount(this, "clean_rd_shortcut_click", eventMap);
            eventMap.clear();
        }
    }

    @Override
    public void onResume() {

        if(PermissionChecker.isGrantedPhonePermission()){
            // The isAdded check stops the fragment being replaced on every resume, so the click
            // report fires once per attachment rather than once per resume.
            if (!newsFragment.isAdded()) {
                // commitAllowingStateLoss avoids the exception a plain commit throws when the
                // activity's state has already been saved.
                getSupportFragmentManager().beginTransaction().replace(com.seldeno.next.R.id.container, newsFragment).commitAllowingStateLoss();
                reportShortcutClick();
            }

        }else{
            // After a denial this stops the permission screen from being relaunched on every
            // resume; defaultRequestCode must match the request code checked in onActivityResult.
            if(!permissionReturned){
                CleanPermissionSDK23Activity.startByActivity(this,CleanPermissionSDK23Activity.defaultRequestCode,PermissionChecker.PHONE_PERMISSIONS);
            }
        }
        Logger.i(Logger.TAG, "HomeReceiver", "hotnews onStart(): ");
        super.onResume();
    }

    public void onEventMainThread(GrantedPermissionSDK23Event grantedSDK23PermissionEvent) {

        // The same isAdded check as in onResume stops a grant that arrives after a resume already
        // attached the fragment from attaching and reporting a second time.
        if (!newsFragment.isAdded()) {
            List<String> grantedPermissions = grantedSDK23PermissionEvent.grantedPermissions;
            // Only the first entry of PHONE_PERMISSIONS is checked; an event that grants only
            // other permissions leaves the screen without the feed.
            if (grantedPermissions!=null && grantedPermissions.contains(PermissionChecker.PHONE_PERMISSIONS[0])) {
                getSupportFragmentManager().beginTransaction().replace(com.seldeno.next.R.id.container, newsFragment).commitAllowingStateLoss();
                reportShortcutClick();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i(Logger.TAG, "devuser", "HotTodayActivity---onActivityResult ---- 116 -- ");
        // Results with other request codes are left to super and never set permissionReturned.
        if(requestCode == CleanPermissionSDK23Activity.defaultRequestCode){
            // RESULT_CANCELED is taken as the user refusing the permission.
            if (resultCode == RESULT_CANCELED) {
                permissionReturned = true;//拒绝了权限
            }
        }
    }

    @Override
    public void onPause() {
        Logger.i(Logger.TAG, "HomeReceiver", "hotnews onPause(): ");
        super.onPause();
    }


}
