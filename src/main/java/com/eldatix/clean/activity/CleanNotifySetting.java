/*
 * Lets the user switch notification-bar cleaning on or off, stored under the
 * "clean_notify_clean_switch" preference, and shows non-system apps with a per-app checked state.
 * initViewAndData binds the views and starts loadData, which builds the app list on a TaskExecutor
 * worker. The worker then posts defaultCode to SettingHandler, which on the main thread attaches
 * NotifySettingAdapter and hides the loading view. Checked apps always sit ahead of unchecked
 * ones. Row clicks update UncheckedListManager and reorder the shared apkList in place. goBack
 * picks the next screen from the "clean_comefrom" extra and the switch state.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.entity.UserUnCheckedData;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.service.FloatService;
import com.eldatix.clean.service.NotifyCleanService;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.toutiao.R;

import app.data.UncheckedListManager;
import app.util.LogUtil2;
import app.util.AppUtil;
import app.util.CleanConfigKeys;
import app.util.CleanNotifyHelper;
import app.util.FileUtils2;
import app.util.PrefsUtil2;
import app.util.PushNotifyUtil;
import app.util.ServiceUtils;
import app.util.TaskExecutor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CleanNotifySetting extends BaseActivity implements View.OnClickListener{

    public RelativeLayout openNotifyLayout;
    public RecyclerView notifyRecyclerView;
    public TextView notifyListText;
    /**
     * The only message code doHandlerMsg reacts to; loadData sends it once after the list is
     * complete.
     */
    public final int defaultCode = 0;
    public ToggleButton notifySwitch;
    /**
     * The same list object is filled by the worker, handed to the adapter, and reordered in place
     * by row clicks, so all three share it.
     */
    public List<ApkInfo> apkList;
    /**
     * Read from the "clean_comefrom" extra after loadData has started; it becomes null when the
     * extra is absent, which sends goBack to its last branch.
     */
    public String comeFrom = "";
    public NotifySettingAdapter notifyAdapter;
    public String sourceContent = "";
    public CleanCommenLoadingView loadingView;
    public SettingHandler messageHandler;

    /**
     * Created in initViewAndData on the main thread, so the no-argument Handler constructor binds
     * it to the main Looper and worker posts run on the UI thread. It holds the activity only
     * weakly, and messages that arrive after the activity is gone are dropped.
     */
    public static class SettingHandler extends Handler{

        public WeakReference<CleanNotifySetting> activityRef=null;
        public SettingHandler(CleanNotifySetting activity) {
            //防止内存泄漏
            activityRef=new WeakReference<CleanNotifySetting>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            if(activityRef!=null&&activityRef.get()!=null){
                activityRef.get().doHandlerMsg(msg);
            }
        }
    }

    /**
     * Any message code other than defaultCode is ignored.
     */
    private void doHandlerMsg(Message msg){
            switch (msg.what) {
                case defaultCode:
                    notifyAdapter = new NotifySettingAdapter(apkList);
                    notifyRecyclerView.setAdapter(notifyAdapter);
                    notifyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    notifyAdapter.notifyDataSetChanged();
                    loadingView.hide();
                    break;
            }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goBack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(loadingView != null){
            loadingView.hide();
        }
    }


    /**
     * Worked cases: from "clean_comefrom_notify" with the switch on, this opens
     * CleanNotifyCleanActivity, and with it off, the main pager with CleanConfigKeys.toUse. From
     * "clean_comefrom_main", only the on state opens the cleaning screen. In every other case,
     * turning the switch off removes any CleanNotifyCleanActivity tracked by AppManager. Every
     * path ends in finish.
     */
    public void goBack(){
        if("clean_comefrom_notify".equals(comeFrom)){
            if(PrefsUtil2.getInstance().getBoolean("clean_notify_clean_switch", true)){
                Intent intent=new Intent(this, CleanNotifyCleanActivity.class);
                intent.putExtra("clean_comefrom","clean_comefrom_notify");
                // NEW_TASK together with CLEAR_TASK wipes the existing task, so the started screen
                // becomes its root.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // Passing zero for both animations suppresses the transition.
                overridePendingTransition(0,0);
            }else{
                Intent intent=new Intent(this, FragmentViewPagerMainActivity.class);
                intent.putExtra("clean_action", CleanConfigKeys.toUse);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(0,0);
            }
        }else if("clean_comefrom_main".equals(comeFrom)){
            if(PrefsUtil2.getInstance().getBoolean("clean_notify_clean_switch", true)){
                Intent intent=new Intent(this, CleanNotifyCleanActivity.class);
                startActivity(intent);
                overridePendingTransition(0,0);
            }
        }else{
            if(!PrefsUtil2.getInstance().getBoolean("clean_notify_clean_switch", true)){
                AppManager.getAppManager().removeActivityFromName(CleanNotifyCleanActivity.class.getSimpleName());
                finish();
            }
        }
        finish();
    }

    @Override
    public void initViewAndData() {
        setBackTitle(getString(R.string.clean_setting_title));
        messageHandler=new SettingHandler(this);
        openNotifyLayout = (RelativeLayout) obtainView(R.id.rl_open_notify_clean);
        openNotifyLayout.setOnClickListener(this);
        notifyListText = (TextView) obtainView(R.id.tv_notify_list_content);
        notifyRecyclerView = (RecyclerView) obtainView(R.id.rv_notify_setting);
        notifySwitch = (ToggleButton) obtainView(R.id.setting_notify_switch);
        loadingView = (CleanCommenLoadingView) obtainView(R.id.rl_loading);
        // The switch defaults to on when the preference has never been written.
        notifySwitch.setChecked(PrefsUtil2.getInstance().getBoolean("clean_notify_clean_switch", true));
        if(notifySwitch.isChecked()){
            notifyListText.setVisibility(View.VISIBLE);
            notifyRecyclerView.setVisibility(View.VISIBLE);
            // The loading view is shown only when the list is visible; doHandlerMsg hides it once
            // data arrives.
            loadingView.showLoadingView();
        }else{
            notifyListText.setVisibility(View.GONE);
            notifyRecyclerView.setVisibility(View.GONE);
        }
        // The list is loaded whatever the switch state, so it is ready if the user turns the
        // feature on later.
        loadData();

        if(getIntent() != null){
            comeFrom = getIntent().getStringExtra("clean_comefrom");
            sourceContent = getIntent().getStringExtra("clean_content");
        }
    }

    private void loadData() {
        apkList = new ArrayList<ApkInfo>();
        apkList.clear();
        TaskExecutor.executeNormalTask("-CleanNotifySetting-loadData-131--", new Runnable() {
            @Override
            public void run() {
                // Runs on the TaskExecutor worker, not the UI thread.
                List<ApkInfo> allApk = AppUtil.getAllAppWhithOutSystemApp(CleanNotifySetting.this);
                UserUnCheckedData unCheckedData = UncheckedListManager.getInstance().getNotifyUncheckedList();
                List<ApkInfo> unCheckedList=new ArrayList<>();
                for(ApkInfo apk : allApk){
                    boolean filter=false;
                    // Example: installed apps A, B, C with unchecked list [B] give apkList A, C,
                    // B, where A and C are checked and B is not. A null or empty unchecked list
                    // leaves every app checked in the original order.
                    if(unCheckedData != null && unCheckedData.getList()!=null && unCheckedData.getList().size()>0){
                        for(String packName : unCheckedData.getList()){
                            // Matching compares whole package names. The first match is enough,
                            // hence the break.
                            if(!TextUtils.isEmpty(apk.getPackName()) && apk.getPackName().equals(packName)){
                                apk.setChecked(false);
                                filter=true;
                                unCheckedList.add(apk);
                                break;
                            }
                        }
                    }

                    if(!filter){
                        apk.setChecked(true);
                        apkList.add(apk);
                    }
                }
                // Appending the unchecked apps last sets up the ordering that the row click
                // handler relies on.
                apkList.addAll(unCheckedList);
                // Hands off to the main thread, where the adapter is built.
                messageHandler.sendEmptyMessage(defaultCode);
            }
        });

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_notify_setting;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_open_notify_clean:
                // Switching off: saves false, hides the list, stops NotifyCleanService on API 18
                // and above, and cancels the ID_CLEAN_MANAGER notification. It then broadcasts a
                // "clearData" action for receivers of that intent action.
                if(notifySwitch.isChecked()){
                    notifySwitch.setChecked(false);
                    PrefsUtil2.getInstance().putBoolean("clean_notify_clean_switch", false);
                    notifyListText.setVisibility(View.GONE);
                    notifyRecyclerView.setVisibility(View.GONE);
                    LogUtil2.info(LogUtil2.tag, LogUtil2.prefix, "CleanNotifySetting---onClick  关闭通知栏服务");
                    if(Build.VERSION.SDK_INT>=18){
                        stopService(new Intent(CleanAppApplication.getInstance(), NotifyCleanService.class));
                    }
                    PushNotifyUtil.cancelNotify(this,CleanNotifyHelper.ID_CLEAN_MANAGER);
                    sendBroadcast(new Intent().putExtra("key", "cleanNotifyService").putExtra("action", "clearData").setAction("android.intent.action.SHYZ_TOUTIAO"));
                }else{
                    // Switching on: saves true, shows the list, starts FloatService through
                    // ServiceUtils on API 18 and above, and posts the manager notification. The
                    // list is not reloaded here.
                    notifySwitch.setChecked(true);
                    PrefsUtil2.getInstance().putBoolean("clean_notify_clean_switch", true);
                    notifyListText.setVisibility(View.VISIBLE);
                    notifyRecyclerView.setVisibility(View.VISIBLE);
                    LogUtil2.info(LogUtil2.tag, LogUtil2.prefix, "CleanNotifySetting---onClick  开启通知栏服务");
                    if(Build.VERSION.SDK_INT>=18){
                        ServiceUtils.startServiceCompat(this, FloatService.class, false, CleanNotifySetting.class);
                    }
                    CleanNotifyHelper.getInstance().sendNotifyManager(this);
                }
                break;
        }
        // Tracking is reported for every click, including clicks on views other than the switch
        // row.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Each row reuses the item_memory_whitelist layout with a checked toggle per app.
     */
    public class NotifySettingAdapter extends BaseQuickAdapter<ApkInfo,BaseViewHolder>{


        public NotifySettingAdapter(List<ApkInfo> data) {
            super(R.layout.item_memory_whitelist, data);
        }

        @Override
        public void convert(final BaseViewHolder helper, final ApkInfo apkInfo) {
            // The icon is looked up by package name on every bind.
            Drawable drawable = FileUtils2.getAppIcon(CleanNotifySetting.this, apkInfo.getPackName());
            helper.setImageDrawable(R.id.iv_trash_appicon,drawable);
            helper.setText(R.id.tv_appname,apkInfo.getAppName());
            helper.setChecked(R.id.tb_memory_whitelist,apkInfo.isChecked());
            // The listener is reattached on each bind so it captures the apkInfo now shown in this
            // row.
            helper.getView(R.id.rl_tb_memory_whitelist).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {

                    // Unchecking records the package as unchecked, then reinserts the item just
                    // before the first unchecked entry, at the end of the checked block. Example:
                    // [A on, B on, C off], unchecking A removes it to give [B, C], finds C at
                    // index 1, and yields [B, A, C]. If no entry is unchecked, the item is
                    // appended.
                    if(apkInfo.isChecked()){
                        boolean add=true;
                        UncheckedListManager.getInstance().addOrDeleteNotify(apkInfo.getPackName(),false);
                        apkInfo.setChecked(false);
                        apkList.remove(apkInfo);
                        for(int i=0;i<apkList.size();i++){
                            if(!apkList.get(i).isChecked()){
                                apkList.add(i,apkInfo);
                                add=false;
                                break;
                            }
                        }
                        if(add){
                            apkList.add(apkInfo);
                        }
                    }else{
                        // Checking records the package as checked and moves the item to the front.
                        // Example: [B on, A off, C off], checking C yields [C, B, A].
                        UncheckedListManager.getInstance().addOrDeleteNotify(apkInfo.getPackName(),true);
                        apkInfo.setChecked(true);
                        apkList.remove(apkInfo);
                        apkList.add(0,apkInfo);
                    }
                    // A full refresh is needed because positions changed, not just one row's
                    // state.
                    NotifySettingAdapter.this.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }
}
