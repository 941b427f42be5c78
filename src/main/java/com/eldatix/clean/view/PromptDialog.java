/*
 * Shows a confirmation dialog for one garbage item before it is cleaned. show(Object) stores the
 * item in data, fills the title, icon, description, size and button text according to whether it
 * is a first-level or second-level entry and its type, and then displays the dialog. Taps go to
 * onClick, which reads the same data field to open the system app-details screen, pass the item to
 * the listener's clean method, or ask the listener to browse the folder, and then dismisses the
 * dialog.
 */
package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.entity.SecondlevelGarbageInfo;
import com.eldatix.toutiao.R;

import app.util.AppUtil;
import app.util.FileUtil2;
import app.util.LogUtil2;

/**
 * 节提示dialog
 *
 */
public class PromptDialog extends Dialog implements View.OnClickListener {
    public Context mContext;
    public TextView tv_title;
    public ImageView iv_title;
    public TextView tv_content;
    public TextView tv_dialog_top_content;
    public TextView tv_folder;
    public Button btn_clean;

    public Button btn_cancle;
    /**
     * May stay null, and onClick then makes no callback and only dismisses.
     */
    public ClickCallbacklistener callbacklistener;
    /**
     * Only show(Object) assigns this and onClick reads it, so a dialog displayed through show() or
     * show(listener) keeps whatever the last show(Object) stored, or null.
     */
    public Object data;

    public PromptDialog(Context context) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.clean_prompt_dialog);
        setCanceledOnTouchOutside(false);
        mContext = context;
        btn_clean = (Button) findViewById(R.id.btn_clean);
        iv_title = (ImageView) findViewById(R.id.iv_dialog_title_pic);
        btn_cancle = (Button) findViewById(R.id.btn_cancle);
        tv_title = (TextView) findViewById(R.id.tv_dialog_title);
        tv_dialog_top_content = (TextView) findViewById(R.id.tv_dialog_top_content);
        tv_content = (TextView) findViewById(R.id.tv_dialog_content);
        tv_folder = (TextView) findViewById(R.id.tv_dialog_folder);

        // setFlags replaces every paint flag, so anti-aliasing has to be switched back on after
        // the underline is set.
        tv_folder.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_folder.getPaint().setAntiAlias(true);
        //事件
        btn_cancle.setOnClickListener(this);
        // Cancel, clean and folder taps all go to onClick, which dismisses the dialog after any of
        // them.
        btn_clean.setOnClickListener(this);
        tv_folder.setOnClickListener(this);
    }

    public ClickCallbacklistener getCallbacklistener() {
        return callbacklistener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Cancel has no case of its own, so it only reaches the dismiss below.
        switch (v.getId()) {
            case R.id.btn_clean:
                // For an entry whose string type equals the system-app-cache value, the button
                // opens the Android app-details page for its package instead of calling clean; for
                // example, the package com.example.app gives the URI package:com.example.app.
                if (data instanceof SecondlevelGarbageInfo && !TextUtils.isEmpty(((SecondlevelGarbageInfo) data).getGarbagetype())
                        && GarbageType.TYPE_APP_CACHE_IN_SYSTEM.getStringValue().equals(((SecondlevelGarbageInfo) data).getGarbagetype())) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    String packageName = ((SecondlevelGarbageInfo) data).getPackageName();
                    Uri uri = Uri.parse("package:" + packageName);
                    intent.setData(uri);
                    mContext.startActivity(intent);
                } else {
                    // Any other data, including null or a first-level entry, is passed to clean
                    // unchanged when a listener is set.
                    if (callbacklistener != null) {
                        callbacklistener.clean(data);
                    }
                }
                break;

            case R.id.tv_dialog_folder:
                // Folder browsing is forwarded only for second-level entries, and any other data
                // just dismisses.
                if (data instanceof SecondlevelGarbageInfo) {
                    if (callbacklistener != null) {
                        callbacklistener.skimFolder((SecondlevelGarbageInfo) data);
                    }
                }
                break;
        }
        // This runs for every view id routed here, so each tap closes the dialog.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setCallbacklistener(ClickCallbacklistener callbacklistener) {
        this.callbacklistener = callbacklistener;
    }

    public void setCancleButton(String text) {
        btn_cancle.setText(text);
    }

    /**
     * show(Object) overwrites both views, so text set here before it is replaced.
     */
    public void setTxt(String title, String content) {
        tv_title.setText(title);
        tv_content.setText(content);
    }

    /**
     * show(Object) sets this visibility itself, so a value set earlier does not survive it.
     */
    public void setTvFolderVisiable(boolean visible) {
        tv_folder.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Only this method assigns data, so it must be used instead of show() for onClick to see the
     * item. For an object of neither entry type, including null, the previous texts and icon are
     * left as they were.
     */
    public void show(Object data) {
        this.data = data;
        if (data instanceof OnelevelGarbageInfo) {
            OnelevelGarbageInfo info = (OnelevelGarbageInfo) data;
            String title;
            title = info.getAppGarbageName();
            tv_title.setText(title);
            // Looks up the icon by the package name first, then by the garbage catalog treated as
            // a package name, and finally falls back to a generic package picture.
            Drawable drawable = FileUtil2.getAppIcon(mContext, info.getAppPackageName());
            if (null == drawable && !TextUtils.isEmpty(info.getGarbageCatalog())) {
                drawable = FileUtil2.getAppIcon(mContext, info.getGarbageCatalog());
            }
            if (null != drawable) {
                iv_title.setImageDrawable(drawable);
            } else {
                iv_title.setImageResource(R.drawable.clean_big_unusedpackage);
            }
            // The folder link appears only for the ad and cache types; the type here is compared
            // by identity against enum constants, while second-level entries compare strings.
            if (info.getGarbagetype() == GarbageType.TYPE_AD || info.getGarbagetype() == GarbageType.TYPE_CACHE) {
                tv_folder.setVisibility(View.VISIBLE);
            } else {
                tv_folder.setVisibility(View.GONE);
            }
            String strDesc = "";
            // Memory entries get the background-running sentence, the other and ad types share one
            // sentence, and every remaining type is described as an installation package.
            if (info.getGarbagetype() == GarbageType.TYPE_MEMORY) {
                strDesc = "<font color='#555555'>" + info.getAppGarbageName() + "正在后台运行，</font>" +
                        "<font color='#555555'>清理后手机更流畅</font>";
            } else if (info.getGarbagetype() == GarbageType.TYPE_OTHER) {
                strDesc = "<font color='#555555'>这是" + info.getAppGarbageName() + "，</font>" +
                        "<font color='#555555'>清理后不影响正常使用。</font>";
            } else if (info.getGarbagetype() == GarbageType.TYPE_AD) {
                strDesc = "<font color='#555555'>这是" + info.getAppGarbageName() + "，</font>" +
                        "<font color='#555555'>清理后不影响正常使用。</font>";
            } else {
                strDesc = "<font color='#555555'>这是" + info.getAppGarbageName() + "的安装包，</font>" +
                        "<font color='#555555'>清理后不影响正常使用。</font>";
            }
            tv_dialog_top_content.setVisibility(View.VISIBLE);
            tv_dialog_top_content.setText(Html.fromHtml(strDesc));
            // The total size is formatted by AppUtil and inserted into the clean_garbage_size
            // template.
            tv_content.setText(mContext.getString(R.string.clean_garbage_size, AppUtil.formetFileSize(info.getTotalSize(), false)));
        } else {
            if (data instanceof SecondlevelGarbageInfo) {
                SecondlevelGarbageInfo info = (SecondlevelGarbageInfo) data;
                tv_title.setText(info.getGarbageName());
                // The description line is shown only when the entry names an owning app.
                if (!TextUtils.isEmpty(info.getAppGarbageName())) {
                    tv_dialog_top_content.setVisibility(View.VISIBLE);
                    String appGarbageName = info.getAppGarbageName();
                    LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "PromptDialog-show-116-- " + appGarbageName);
                    LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "PromptDialog-show-117-- " + info.getGarbageName());


                    String strDesc = "<font color='#555555'>这是" + appGarbageName + "的" + info.getGarbageName() + "，</font>" + "<font color='#555555'>清理后不影响正常使用。</font>";

                    // For the fixed app name 系统缓存, the garbage name and the app name swap order.
                    if ("系统缓存".equals(appGarbageName)) {
                        strDesc = "<font color='#555555'>这是" + info.getGarbageName() + "的" + appGarbageName + "，</font>" + "<font color='#555555'>清理后不影响正常使用。</font>";
                    } else {
                        // If the app name contains 的, only the text before the first 的 is kept, so
                        // the app name A的B with the garbage name C gives 这是A的C. The contains check
                        // ensures indexOf does not return -1.
                        if (appGarbageName.contains("的")) {
                            strDesc = "<font color='#555555'>这是" + appGarbageName.substring(0, appGarbageName.indexOf("的")) + "的" + info.getGarbageName() + "，</font>" + "<font color='#555555'>清理后不影响正常使用。</font>";
                        }

                    }

                    tv_dialog_top_content.setText(Html.fromHtml(strDesc));

                } else {
                    tv_dialog_top_content.setVisibility(View.GONE);
                }
                tv_content.setText(mContext.getString(R.string.clean_garbage_size, AppUtil.formetFileSize(info.getGarbageSize(), false)));

                // System-app-cache entries get the manual-clean label, their own app icon and no
                // folder link, which matches the settings-page branch in onClick.
                if (!TextUtils.isEmpty(info.getGarbagetype())
                        && GarbageType.TYPE_APP_CACHE_IN_SYSTEM.getStringValue().equals(info.getGarbagetype())) {
                    btn_clean.setText(mContext.getString(R.string.clean_clean_by_user));
                    Drawable drawable = FileUtil2.getAppIcon(mContext, info.getPackageName());
                    if (null != drawable) {
                        iv_title.setImageDrawable(drawable);
                    } else {
                        iv_title.setImageResource(R.drawable.clean_big_unusedpackage);
                    }
                    tv_folder.setVisibility(View.GONE);
                } else {
                    // Setting the label again matters when one dialog instance is reused after a
                    // system-cache entry changed it.
                    btn_clean.setText(mContext.getString(R.string.clean_dialog_clean));
                    iv_title.setImageResource(R.drawable.clean_big_unusedpackage);
                    // The link shows the file count: for example, 3 fills the
                    // clean_contain_folders template with 3, and a count of zero hides the link.
                    if (info.getFilesCount() > 0) {
                        tv_folder.setVisibility(View.VISIBLE);
                        tv_folder.setText(mContext.getString(R.string.clean_contain_folders, info.getFilesCount()));
                    } else {
                        tv_folder.setVisibility(View.GONE);
                    }
                }

            }
        }

        // Exceptions from Dialog.show are printed and swallowed, so the views are filled but
        // nothing appears.
        try {
            this.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Displays the dialog without touching data or the views, then points both buttons at the
     * given listener. After that, those taps skip onClick, so they neither dismiss nor reach
     * callbacklistener unless the listener does so itself, while the folder link still uses
     * onClick.
     */
    public void show(View.OnClickListener listener) {
        try {
            this.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        btn_clean.setOnClickListener(listener);
        btn_cancle.setOnClickListener(listener);
    }

    /**
     * Called from onClick: skimFolder for the folder link on a second-level entry, and clean with
     * the stored data for the clean button.
     */
    public interface ClickCallbacklistener {
        void skimFolder(SecondlevelGarbageInfo info);

        void clean(Object data);
    }
}
