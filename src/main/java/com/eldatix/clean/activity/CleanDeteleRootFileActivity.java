/*
 * Shows a prompt about leftover or package files, and on the clean button routes to screens where
 * the user can browse them instead of deleting anything here. All state comes from intent extras
 * read in initViewAndData: the garbage list, the name map, root paths and names, total size and
 * clean_content. updateView fills the text according to clean_content. onClick picks the next
 * screen by how many app names and root paths were passed. The more link opens the main screen's
 * garbage-clean page.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.entity.FilePathInfoClean;
import com.eldatix.clean.entity.SerializableHashMap;
import app.util.AppUtil;
import app.util.FileUtil2;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CleanDeteleRootFileActivity extends Activity implements View.OnClickListener{

    public TextView titleView;
    public TextView descView;
    public TextView moreView;

    public ImageView appIconView;

    public List<FilePathInfoClean> garbageList;
    public long garbageSize = 0;
    public String packageName = "";
    public boolean showDialog = true;
    public String cleanContent = "";
    /**
     * Replaced by the intent's rootdata list in initViewAndData, so it becomes null if that extra
     * is missing, a case that onClick checks.
     */
    public ArrayList<String> rootPaths = new ArrayList<>();
    public ArrayList<String> rootNames = new ArrayList<>();
    /**
     * Passed on unchanged to the multi-app list screen when more than one app name is present.
     */
    public SerializableHashMap garbageNameSizeMap = new SerializableHashMap();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_delete_file);

        initViewAndData();

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancle:
                finish();
                break;
            case R.id.btn_clean:

                // For a scan, the number of app names decides first: more than one opens the
                // per-app list with the size map, garbage list and root data, and exactly one
                // falls through to the path-count rule.
                if("scan_garbage".equals(cleanContent)){
                    if (rootNames != null && rootNames.size() > 1) {
                        Intent intent = new Intent(this, CleanDeteleMoreAppRootPathListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("deleteFileAndFolderSize", garbageSize);
                        bundle.putSerializable("garbageNameSizeMap",garbageNameSizeMap);
                        // The cast lets the list go into the Bundle; it succeeds only when the
                        // passed list's class implements Serializable, such as ArrayList.
                        bundle.putSerializable("deleteGarbageList", (Serializable) garbageList);
                        intent.putExtras(bundle);

                        intent.putStringArrayListExtra("rootdata", rootPaths);
                        intent.putStringArrayListExtra("rootname", rootNames);
                        intent.putExtra("clean_content","scan_garbage");
                        startActivity(intent);
                    }else if(rootNames!=null && rootNames.size()==1){
                        // Several root paths open the path list screen and exactly one opens the
                        // file browser at it; with no names or no paths nothing is started, but
                        // the prompt still closes.
                        if(rootPaths!=null && rootPaths.size()>1){
                            Intent intent = new Intent(this,CleanDeteleRootPathListActivity.class);
                            intent.putStringArrayListExtra("rootdata",rootPaths);
                            startActivity(intent);
                        }else if(rootPaths!=null && rootPaths.size()==1 ){
                            Intent intent = new Intent(CleanDeteleRootFileActivity.this,CleanAllFileSearchManagerActivity.class);
                            intent.putExtra("currPath",rootPaths.get(0));
                            intent.putExtra("from", "uninstallFile");
                            startActivity(intent);
                        }
                    }
                }else{
                    // Outside a scan, the app count is not checked and only the number of root
                    // paths decides, e.g. 3 paths open the list and 1 opens the browser.
                    if(rootPaths!=null && rootPaths.size()>1){
                        Intent intent = new Intent(this,CleanDeteleRootPathListActivity.class);
                        intent.putStringArrayListExtra("rootdata",rootPaths);
                        startActivity(intent);
                    }else if(rootPaths!=null && rootPaths.size()==1 ){
                        Intent intent = new Intent(CleanDeteleRootFileActivity.this,CleanAllFileSearchManagerActivity.class);
                        intent.putExtra("currPath",rootPaths.get(0));
                        intent.putExtra("from", "uninstallFile");
                        startActivity(intent);
                    }
                }

                // The prompt closes after routing in every case, including when no screen was
                // started.
                finish();
                break;
            case R.id.tv_more: {
                Intent intent = new Intent(this, FragmentViewPagerMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.putExtra("clean_comefrom", "clean_comefrom_uninstall_desk_dialog");
                intent.putExtra("clean_content", "clean_content_garbageClean");
                startActivity(intent);
                finish();
                break;
            }
            default:
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void initViewAndData() {
        // Clears the default list; when an intent is present the list is then replaced, not
        // filled, by the rootdata extra.
        rootPaths.clear();
        if(getIntent()!=null){
            garbageList = (List<FilePathInfoClean>) getIntent().getSerializableExtra("deleteGarbageList");
            // The cast expects the SerializableHashMap that the sender put into the extras.
            garbageNameSizeMap= (SerializableHashMap)getIntent().getExtras().get("garbageNameSizeMap");
            rootPaths = getIntent().getStringArrayListExtra("rootdata");
            rootNames = getIntent().getStringArrayListExtra("rootname");
            // Defaults to 0 when absent; the value appears as the formatted size in the removal
            // and scan texts.
            garbageSize = getIntent().getLongExtra("deleteFileAndFolderSize", 0);
            packageName = getIntent().getStringExtra("packageName");
            showDialog = getIntent().getBooleanExtra("showdialog", true);
            cleanContent = getIntent().getStringExtra("clean_content");
        }
        Logger.i(Logger.TAG,"rootpath","--initViewAndData -garbageSize--- "+garbageSize);
        Logger.i(Logger.TAG,"rootpath","--initViewAndData -mGarbageList--- "+garbageList);


        appIconView = findViewById(R.id.iv_app_icon);
        titleView = (TextView) findViewById(R.id.tv_title);
        descView = (TextView) findViewById(R.id.tv_desc);
        moreView = (TextView) findViewById(R.id.tv_more);
        TextView btnCancel = (TextView) findViewById(R.id.btn_cancle);
        TextView btnClean = (TextView) findViewById(R.id.btn_clean);
        btnCancel.setOnClickListener(this);
        btnClean.setOnClickListener(this);
        moreView.setOnClickListener(this);
        updateView();
    }

    private void updateView(){
        // The removal, install and update texts read garbageList at index 0, so those senders must
        // pass a non-empty list; the scan text needs only garbageSize.
        if("package_remove".equals(cleanContent)){
            titleView.setText(garbageList.get(0).getAppName()+"已卸载");
            String strTemp1 = "发现<font color='#ff6600'>"+ AppUtil.formetSizeThreeNumber(garbageSize)+"</font>深度残留,可进行清理";
            descView.setText(Html.fromHtml(strTemp1));
        }else if("package_add".equals(cleanContent)){
            titleView.setText(garbageList.get(0).getAppName()+"已安装");
            descView.setText("发现"+garbageList.get(0).getAppName()+"的安装包,建议清理");
            appIconView.setImageDrawable(FileUtil2.getAppIcon(this,packageName));
        }else if("package_replaced".equals(cleanContent)){
            titleView.setText(garbageList.get(0).getAppName()+"已更新");
            descView.setText("发现"+garbageList.get(0).getAppName()+"的安装包,建议清理");
            appIconView.setImageDrawable(FileUtil2.getAppIcon(this,packageName));
        }else if("scan_garbage".equals(cleanContent)){
            titleView.setText("发现卸载残留");
            String strTemp1 = "发现<font color='#ff6600'>"+ AppUtil.formetSizeThreeNumber(garbageSize)+"</font>深度残留,可进行清理";
            descView.setText(Html.fromHtml(strTemp1));
        }
        // setFlags replaces every paint flag, so anti-aliasing is enabled again right after.
        moreView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        moreView.getPaint().setAntiAlias(true);
    }

}
