/*
 * Shows a prompt after an app is removed, installed or replaced, and offers to delete the files
 * listed in the launching intent. onCreate loads the intent extras into the fields. It closes at
 * once when the list is empty, and otherwise fills the title, description and icon according to
 * clean_content. The clean button picks the delete routine by that same value: package_remove
 * paths are resolved under external storage, while package_add and package_replaced paths are used
 * as given. The more link opens the main screen on its garbage-clean page.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.entity.FilePathInfoClean;
import app.util.AppUtil;
import app.util.FileUtil2;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

import java.io.File;
import java.util.List;

public class CleanDeteleFileActivity extends Activity implements View.OnClickListener{

    public TextView titleView;
    public TextView descView;
    public TextView moreView;

    public ImageView appIconView;

    public List<FilePathInfoClean> garbageList;
    public long garbageSize = 0;
    public String packageName = "";
    public boolean showDialog = true;
    public String cleanContent = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing 0 for both animations turns off the enter transition, so the prompt appears
        // without sliding in; finish does the same for the exit.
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
        // Every branch reaches the analytics tracking call after the switch, including the
        // branches that call finish first.
        switch (view.getId()) {
            case R.id.btn_cancle:
                finish();
                break;
            case R.id.btn_clean:
                // Comparing from the constant side yields false instead of throwing when the
                // clean_content extra was absent and cleanContent is null; any other value deletes
                // nothing and just closes.
                if ("package_remove".equals(cleanContent)) {
                    ToastUitl.show("已清理卸载残留",500);
                    deleteExternalFiles(garbageList);
                }else if ("package_add".equals(cleanContent) || "package_replaced".equals(cleanContent)) {
                    ToastUitl.show("已清理安装包",500);
                    deleteFiles(garbageList);
                }

                finish();
                break;
            case R.id.tv_more: {
                Intent intent = new Intent(this, FragmentViewPagerMainActivity.class);
                // CLEAR_TOP closes any activities above an existing main screen instance, and
                // EXCLUDE_FROM_RECENTS keeps the started task out of the recents list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                // These two extras tell the main screen where the user came from and which page to
                // open.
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
        if(getIntent()!=null){
            // The unchecked cast assumes the serialized list holds FilePathInfoClean items.
            garbageList = (List<FilePathInfoClean>) getIntent().getSerializableExtra("deleteGarbageList");
            // Defaults to 0 when the extra is missing; the size only appears in the package_remove
            // text.
            garbageSize = getIntent().getLongExtra("deleteFileAndFolderSize", 0);
            packageName = getIntent().getStringExtra("packageName");
            // Defaults to true, so the prompt is shown unless the sender explicitly passes false.
            showDialog = getIntent().getBooleanExtra("showdialog", true);
            cleanContent = getIntent().getStringExtra("clean_content");
        }

        // With nothing to delete there is nothing to show, so the activity closes before any view
        // is looked up.
        if(garbageList == null || garbageList.size() == 0){
            finish();
            return;
        }else{
            // When showdialog is false, the leftovers are deleted right away under external
            // storage, a toast is shown, and finish is requested without waiting for the user.
            if(!showDialog){
                deleteExternalFiles(garbageList);
                ToastUitl.show("已清理卸载残留",500);
                finish();
            }
        }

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
        if("package_remove".equals(cleanContent)){
            // The title uses the first entry's app name, which relies on the list being non-empty
            // as checked in initViewAndData.
            titleView.setText(garbageList.get(0).getAppName()+"已卸载");
            // Html.fromHtml renders the font tag, so only the formatted size is drawn in orange
            // inside the sentence.
            String strTemp1 = "发现<font color='#ff6600'>"+ AppUtil.formetSizeThreeNumber(garbageSize)+"</font>卸载残留,建议清理";
            descView.setText(Html.fromHtml(strTemp1));
        }else if("package_add".equals(cleanContent)){
            titleView.setText(garbageList.get(0).getAppName()+"已安装");
            descView.setText("发现"+garbageList.get(0).getAppName()+"的安装包,建议清理");
            // Only the install and update prompts set the icon from packageName; for a removed app
            // the layout's default image stays.
            appIconView.setImageDrawable(FileUtil2.getAppIcon(this,packageName));
        }else if("package_replaced".equals(cleanContent)){
            titleView.setText(garbageList.get(0).getAppName()+"已更新");
            descView.setText("发现"+garbageList.get(0).getAppName()+"的安装包,建议清理");
            appIconView.setImageDrawable(FileUtil2.getAppIcon(this,packageName));
        }
        // setFlags replaces every paint flag with underline alone, which is why anti-aliasing is
        // switched back on in the next line.
        moreView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        moreView.getPaint().setAntiAlias(true);
    }

    private void deleteExternalFiles(List<FilePathInfoClean> paths) {
        // One try wraps the whole loop, so an exception on one entry ends the loop before later
        // entries are reached.
        try {
            for (int i = 0; i < paths.size(); i++) {
                // Each stored path is appended to the external storage root by plain string
                // concatenation, so a stored path of /Android/data/pkg becomes
                // <root>/Android/data/pkg and must start with a separator.
                FileUtil2.deleteFileAndFolder(new File(Environment.getExternalStorageDirectory() + paths.get(i).getFilePath()));
            }
        } catch (Exception e) {
        }
    }

    private void deleteFiles(List<FilePathInfoClean> paths){
        try {
            for (int i = 0; i < paths.size(); i++) {
                // Here each stored path is used as an absolute path, with no storage root
                // prepended.
                FileUtil2.deleteFileAndFolder(new File(paths.get(i).getFilePath()));
            }
        } catch (Exception e) {
            // The exception text is logged, and as above the first failure ends the loop.
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanDeteleFileActivity---cleanDeletePath ---- "+e.toString());
        }
    }
}
