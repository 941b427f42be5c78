/*
 * Shows one category of scanned chat-app content in a CleanWxContentFragment. The "clean_content"
 * extra picks the list from WxScanManager, the titles, the units, the button options, a behavior
 * id and a count. The behavior id is reported on creation and again on resume after a pause.
 * finish broadcasts the count to WxNotifyRefrshReceiver.ACTION_REFRESH listeners.
 */
package com.eldatix.clean.wxclean;

import android.content.Intent;

import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.toutiao.R;

import app.clean.dialog.WxScanManager;

public class CleanWxContentActivity extends BaseFragmentActivity {


    /**
     * Holds the "clean_content" extra. It is null if the intent lacks that extra, and then no
     * category branch matches.
     */
    public String contentType = "";
    /**
     * One fixed value per category (9, 11, 10 or 7), sent as "clean_data" when the page finishes.
     * It stays 0 for an unknown category.
     */
    public int cleanCount = 0;
    /**
     * Id sent to reportCustomBehavior. It stays empty when no category matches.
     */
    public String behaviorId ="";

    @Override
    public int getContentViewId() {
        return R.layout.activity_wx_content_page;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        if (getIntent() !=null){
            contentType = getIntent().getStringExtra("clean_content");
        }
        CleanWxContentFragment cleanWxContentFragment = new CleanWxContentFragment();
        // The string is compared as-is, so callers must send exactly one of the four category
        // names. Only the file and emoticon categories hide the copy button.
        if ("拍摄及保存的图片".equals(contentType)){
            behaviorId = "wxzqsdqlpsjbcdtp";
            cleanWxContentFragment.setFragmentList(WxScanManager.pictureList);
            cleanCount = 9;
            cleanWxContentFragment.setShenCeFun("CleanWxContentFragment");
            cleanWxContentFragment.setSubTitle("拍摄及保存的图片");
            cleanWxContentFragment.setHeadTitle("拍摄及保存的图片");
            cleanWxContentFragment.setTypeUnit("张");
            cleanWxContentFragment.setShowDeleteDialog(true);
            cleanWxContentFragment.setShowCopyButton(true);
            cleanWxContentFragment.setVisible(true);
        }else if("拍摄及保存的视频".equals(contentType)){
            behaviorId = "wxzqsdqlpsjbcdsp";
            cleanCount = 11;
            cleanWxContentFragment.setFragmentList(WxScanManager.videoList);
            cleanWxContentFragment.setShenCeFun("CleanWxContentFragment");
            cleanWxContentFragment.setSubTitle("拍摄及保存的视频");
            cleanWxContentFragment.setHeadTitle("拍摄及保存的视频");
            cleanWxContentFragment.setTypeString("视频");
            cleanWxContentFragment.setTypeUnit("个");
            cleanWxContentFragment.setShowDeleteDialog(true);
            cleanWxContentFragment.setShowCopyButton(true);
            cleanWxContentFragment.setVisible(true);
        }else if("接收的文件".equals(contentType)){
            behaviorId = "wxzqsdqljsdwj";
            cleanCount = 10;
            cleanWxContentFragment = new CleanWxContentFragment();
            cleanWxContentFragment.setShenCeFun("CleanWxContentFragment");
            cleanWxContentFragment.setFragmentList(WxScanManager.fileList);
            cleanWxContentFragment.setSubTitle("接收的文件");
            cleanWxContentFragment.setHeadTitle("接收的文件");
            cleanWxContentFragment.setTypeString("文件");
            cleanWxContentFragment.setTypeUnit("个");
            cleanWxContentFragment.setShowDeleteDialog(true);
            cleanWxContentFragment.setVisible(true);
            cleanWxContentFragment.setShowCopyButton(false);

        }else if("收藏的表情".equals(contentType)){
            behaviorId = "wxzqsdqlsjdbq";
            cleanCount = 7;
            cleanWxContentFragment = new CleanWxContentFragment();
            cleanWxContentFragment.setFragmentList(WxScanManager.emoticonList);
            cleanWxContentFragment.setShenCeFun("CleanWxContentFragment");
            cleanWxContentFragment.setSubTitle("收藏的表情");
            cleanWxContentFragment.setHeadTitle("收藏的表情");
            cleanWxContentFragment.setTypeString("表情");
            cleanWxContentFragment.setTypeUnit("张");
            cleanWxContentFragment.setShowDeleteDialog(true);
            cleanWxContentFragment.setShowCopyButton(false);
            cleanWxContentFragment.setVisible(true);
        }
        // Runs for every category, including an unmatched one. In that case an empty behavior id
        // is reported and a fragment with no list set is shown.
        HttpClientController.reportCustomBehavior(behaviorId,"");
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved, at the cost of the change possibly being lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, cleanWxContentFragment).commitAllowingStateLoss();
    }
    @Override
    public void doSomeThingBeforeSetContentView() {

    }
    @Override
    public void onResume() {
        // Repeats the behavior report when the inherited paused flag is set, so a return to the
        // page is reported as well as the first open.
        if(this.paused){
            HttpClientController.reportCustomBehavior(behaviorId,"");
        }
        super.onResume();
    }

    @Override
    public void finish() {
        // Sent before super.finish through the application context, so listeners receive this
        // category's count even as the activity closes.
        CleanAppApplication.getInstance().sendBroadcast(new Intent().setAction(WxNotifyRefrshReceiver.ACTION_REFRESH).putExtra("clean_data",cleanCount));
        super.finish();
    }
}
