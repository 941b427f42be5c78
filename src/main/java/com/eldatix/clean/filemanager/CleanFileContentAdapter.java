/*
 * Binds each CleanFileManagerInfo to a file-list row showing name, icon, and either a child count
 * or a size next to the modified time. A tap opens a file, or for a directory pushes a new
 * CleanFileContentFragment onto the hosting activity. A long press turns on selection mode by
 * showing checkboxes on every row. Checkbox clicks copy the box's state into the item and report
 * through clickCallback. The adapter reads the activity's mode and action fields, and shares the
 * infos list with the base adapter.
 */
package com.eldatix.clean.filemanager;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.toutiao.R;

import ad.business.ItemClickListener2;
import app.util.AppUtil;
import app.util.FileUtils;
import app.util.FileUtil2;

import java.text.SimpleDateFormat;
import java.util.List;

public class CleanFileContentAdapter extends BaseQuickAdapter<CleanFileManagerInfo, BaseViewHolder> {

    public Context context;
    public List<CleanFileManagerInfo>  infos;
    public ItemClickListener2 clickCallback;
    public CleanFileManagerActivity activity;
    public CleanFileContentAdapter(Context context,  List<CleanFileManagerInfo> infos,  ItemClickListener2 clickCallback) {
        super(R.layout.item_list_file_manager, infos);
        this.context = context;
        // The cast means the context must be a CleanFileManagerActivity; any other Context throws
        // here.
        this.activity = ((CleanFileManagerActivity) context);
        // This is the same list handed to super, so flags changed through infos appear when rows
        // are rebound.
        this.infos=infos;
        this.clickCallback = clickCallback;
    }

    @Override
    public void convert(final BaseViewHolder helper, final CleanFileManagerInfo item) {

        // setGone shows the checkbox area only when isShowCheckBox is true. A folder with 3
        // entries reads "3项" plus its time, and a null listFiles result counts as 0.
        helper.setGone(R.id.rlt_checkbxoarea, item.isShowCheckBox())
              .setChecked(R.id.cb_app_check, item.isChecked())
              .setText(R.id.tv_appname, item.getFile().getName())
              .setText(R.id.tv_desc,item.getFile().isDirectory()?(item.getFile().listFiles()!=null?item.getFile().listFiles().length:0)+"项    "+new SimpleDateFormat("yyyy-MM-dd HH:mm").format(item.getFile().lastModified()):AppUtil.formetFileSize(item.getFile().length(),false)+"    "+new SimpleDateFormat("yyyy-MM-dd HH:mm").format(item.getFile().lastModified()));
        FileUtil2.showIconByFile(helper.getView(R.id.iv_trash_appicon),item.getFile());
        helper.getView(R.id.rl_rippview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In selection mode a tap goes through the checkbox, so its listener updates the
                // item and the callback.
                if(item.isShowCheckBox()){
                    helper.getView(R.id.cb_app_check).performClick();
                }else {
                    if (item.getFile().isFile()){
                        // Files are not opened while the activity is picking a copy target
                        if(activity != null && "copyFile".equals(activity.action))
                        {
                            return;
                        }else{
                            FileUtils.openFile(context,item.getFile());
                        }
                    }else{
                        // A directory opens as a new fragment for its absolute path, and that
                        // fragment becomes the activity's current one.
                        CleanFileContentFragment fragment = new CleanFileContentFragment();
                        fragment.setCurrentPath(item.getFile().getAbsolutePath());
                        activity.addFragment(fragment, item.getFile().getAbsolutePath());
                        activity.currentFragment=fragment;

                    }
                }
            }
        });


        helper.getView(R.id.rl_rippview).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // In mode 2 nothing changes and false is returned, leaving the long press
                // unconsumed.
                if(activity.mode==2){
                }else{
                    item.setChecked(true);
                    // Every row, not just the pressed one, gets a checkbox.
                    for (int i = 0; i < infos.size(); i++) {
                        infos.get(i).setShowCheckBox(true);
                    }
                    if (activity != null){
                        // Only mode 0 shows the copy and delete controls.
                        if(activity.mode==0){
                            activity.showCopyAndDelete();
                        }
                    }
                    if(clickCallback!=null){
                        // A value of -1 tells the listener a selection change happened, without
                        // giving a position.
                        clickCallback.click(-1);
                    }
                    // A full refresh is needed because every row's checkbox visibility changed.
                    notifyDataSetChanged();
                }

            // Returning true in selection-capable modes consumes the press, so no tap follows it.
            return activity.mode!=2;
            }
        });

        helper.getView(R.id.rlt_checkbxoarea).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.getView(R.id.cb_app_check).performClick();
            }
        });


        helper.getView(R.id.cb_app_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
			    // The CheckBox has already toggled itself by the time this runs, so isChecked
			    // gives the new state.
			    boolean isCheck=((CheckBox)helper.getView(R.id.cb_app_check)).isChecked();
                item.setChecked(isCheck);
                // Only this row is rebound, since no other row changed.
                notifyItemChanged(helper.getLayoutPosition());
                if(clickCallback!=null){
                    clickCallback.click(-1);
                }
            }
        });

    }

}
