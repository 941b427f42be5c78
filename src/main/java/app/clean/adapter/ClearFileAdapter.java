/*
 * Shows document files as list rows with a "DOC" badge, title, size, modification time and a
 * checkbox. Tapping the row opens the file, and tapping the checkbox or the area around it toggles
 * selection. Each toggle reports the file path and new state to an ItemActionListener. It then
 * tells the listener whether the header "select all" should be on. Child views are found through
 * the base class's tag cache.
 */
package app.clean.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.toutiao.R;

import app.file.model.FileItem;
import app.http.FileOpenHelper;
import app.util.AppUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 文档文件列表的ListView适配器
 */

public class ClearFileAdapter extends ListAdapterBase<FileItem> {


    public ItemActionListener listener;
    public Context context;

    public ClearFileAdapter(Context context, List<FileItem> items, ItemActionListener listener) {
        super(context, items);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Appends without notifyDataSetChanged, so the list redraws only when the caller triggers a
     * refresh.
     */
    public void add(FileItem entry) {
        items.add(entry);
    }

    /**
     * Relies on FileItem equality for contains and remove, and refreshes only when an item was
     * actually removed.
     */
    public void removeItem(FileItem item) {
        if (items.contains(item)) {
            items.remove(item);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Changes only the model flags and does not notify, so rows show the new state after the
     * caller refreshes the adapter.
     */
    public void selectAll(boolean checked) {
        if (items.size() > 0) {
            for (FileItem item : items) {
                item.setChecked(checked);
            }
        }
    }
    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.clean_deletefile_listview_item, null);
        }
        FileItem info = items.get(position);
        // Rows whose item or title is null are returned without any text or click listeners being
        // bound.
        if (info != null&&info.getFileTitle()!=null) {
            final RelativeLayout allLayout = findTaggedView(convertView, R.id.rl_clean_uninstall_all);
            final TextView name = findTaggedView(convertView, R.id.tv_clean_uninstall_name);
            final TextView desc = findTaggedView(convertView, R.id.tv_clean_uninstall_desc);
            final RelativeLayout iconShape = findTaggedView(convertView, R.id.rl_clean_shapecolor);
            final TextView data = findTaggedView(convertView, R.id.tv_clean_data);
            final RelativeLayout checkbox_layout = findTaggedView(convertView, R.id.ll_checkbox);
            final CheckBox checkBox = findTaggedView(convertView, R.id.cb_app_check);
            final TextView fileType = findTaggedView(convertView, R.id.tv_clean_uninstall_icon);
            // If the badge background is not a GradientDrawable, the cast fails, the exception is
            // ignored and the badge keeps its layout color.
            try {
                GradientDrawable myGrad = (GradientDrawable) iconShape.getBackground();
                myGrad.setColor(context.getResources().getColor(R.color.clean_doc));
            } catch (ClassCastException e) {

            }
            fileType.setTextColor(context.getResources().getColor(R.color.white));
            fileType.setText("DOC");
            name.setText(info.getFileTitle());
            data.setText(stringToDate(info.getDate()));
            desc.setText("" + AppUtil.formetFileSize(info.getFileSize(), false));
            // Views are recycled, so the checkbox state is restored from the model on every bind.
            checkBox.setChecked(items.get(position).isChecked());
            // The wider area forwards its click through performClick, so it runs the same checkbox
            // listener as a direct tap.
            checkbox_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    checkBox.performClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            allLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Log.e("数据","这个地方点击item开始查看文件了");
                    FileOpenHelper.viewFile(context,new File(items.get(position).getFilePath()).toString());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            checkBox.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The loop below reads each item's own flag, so the clicked item counts as
                    // checked only if unInstall has already updated it.
                    listener.unInstall(items.get(position).getFilePath(), checkBox.isChecked());
                    if (!checkBox.isChecked()){
                        listener.changeHeadSelect(false);
                    }else {
                        if (items.size()>0){
                            boolean isNeedHeadSelect=false;
                            // With three items where one is unchecked, changeHeadSelect(false) is
                            // sent once for that item and true is never sent. When all are
                            // checked, a single call with true follows.
                            for (FileItem item : items) {
                                if(!item.isChecked()){
                                    listener.changeHeadSelect(false);
                                    isNeedHeadSelect=true;
                                }
                            }
                            if (!isNeedHeadSelect){
                                listener.changeHeadSelect(true);
                            }
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        return convertView;
    }

    /**
     * The argument is treated as seconds since the epoch and formatted in the default time zone.
     * For example, 1 becomes Date(1000), one second past the epoch. A null argument throws on
     * unboxing.
     */
    public static String stringToDate(Long lt) {
        java.util.Date date = new java.util.Date(lt * 1000);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }

    /**
     * 事件处理接口
     */
    public interface ItemActionListener {

        /**
         * Receives the file path and the checkbox state after the click.
         */
        void unInstall(String packageInfo, boolean check);
        void changeHeadSelect(boolean check);

    }

}
