/*
 * Shows TXT files from a FileItem list, built on ListAdapterBase, which supplies items, inflater
 * and the $ view lookup. Each bind fills a row with the title, a date, a size and a checkbox, then
 * attaches fresh click listeners that capture that row's position. Tapping the checkbox area
 * forwards to the checkbox; tapping the row opens the file through FileOpenHelper. A checkbox
 * click reports the path and new state to TxtActionListener and tells it whether every item is now
 * checked.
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
import java.util.Date;
import java.util.List;

public class TxtFileAdapter extends ListAdapterBase<FileItem>  {

    // 监听
    public TxtActionListener listener;
    public Context context;
    public TxtFileAdapter(Context context,
                          List<FileItem> data, TxtActionListener listener) {
        super(context, data);
        this.context = context;
        this.listener = listener;
    }
    @Override
    public View createItemView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their views, but all texts and listeners are set again below for the
        // current position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.clean_deletefile_listview_item, null);
        }
        final FileItem model = items.get(position);
        // A null item or one without a title returns the row untouched, so a recycled row keeps
        // the previous item's contents.
        if (model == null || model.getFileTitle() == null) {
            return convertView;
        }
        RelativeLayout fileLayout = $(convertView, R.id.rl_clean_uninstall_all);
        TextView nameText = $(convertView, R.id.tv_clean_uninstall_name);

        TextView desText = $(convertView, R.id.tv_clean_uninstall_desc);
        RelativeLayout relativeLayout = $(convertView, R.id.rl_clean_shapecolor);
        TextView textIcon = $(convertView, R.id.tv_clean_uninstall_icon);
        // If the shape background is not a GradientDrawable the cast fails, the exception is
        // ignored and the original color stays.
        try {
            GradientDrawable myGrad = (GradientDrawable) relativeLayout.getBackground();
            myGrad.setColor(context.getResources().getColor(R.color.clean_txt));
        } catch (ClassCastException e) {
        }

        textIcon.setTextColor(context.getResources().getColor(R.color.white));
        textIcon.setText("TXT");

        TextView dataText = $(convertView, R.id.tv_clean_data);
        RelativeLayout line = $(convertView, R.id.ll_checkbox);

        final CheckBox img = $(convertView, R.id.cb_app_check);
        nameText.setText(model.getFileTitle());
        // getDate is treated as seconds; stringToDate multiplies it by 1000 to get milliseconds.
        dataText.setText(stringToDate(model.getDate()));
        desText.setText("" + AppUtil.formetFileSize(model.getFileSize(), false));
        // The checkbox is driven from the item's flag, so recycled rows show the current item's
        // state.
        img.setChecked(items.get(position).isChecked());
        /**
         * 点击勾选区域时切换勾选框
         */
        line.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // performClick on a CheckBox toggles it first, so the checkbox listener below
                // already sees the new state.
                img.performClick();//转交给勾选框的点击事件
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //点击打开文件
        fileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Log.e("数据","这个地方点击item开始查看文件了");
                FileOpenHelper.viewFile(context, String.valueOf(new File(items.get(position).getFilePath())));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });



            img.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    // The file path is passed as packageName. This code does not set the item's
                    // flag; the loop below reads each item's isChecked, so it sees this row's
                    // change only if unInstall updates the item.
                    listener.unInstall(items.get(position).getFilePath(), img.isChecked());
                    if (!img.isChecked()) {
                        listener.changeHeadSelect(false);
                    } else {
                        //是否完全选中
                        boolean isAllSelect = true;
                        // changeHeadSelect(false) can be called once per unchecked item; true is
                        // sent only when no item is unchecked.
                        if (items.size() > 0) {
                            for (FileItem item : items) {
                                if (!item.isChecked()) {
                                    listener.changeHeadSelect(false);
                                    isAllSelect = false;
                                }
                            }
                            if (isAllSelect) {//全部选中
                                listener.changeHeadSelect(true);
                            }
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });




        return convertView;
    }   public static Context getContext(TxtFileAdapter adapter) {
        return adapter.context;
    }
    public static TxtActionListener getListener(TxtFileAdapter adapter) {
        return adapter.listener;
    }
    /**
     * time is in seconds and is unboxed, so a null value throws NullPointerException; the format
     * uses the device's default time zone.
     */
    public static String stringToDate(Long time) {
        Date date = new Date(time * 1000);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(date);
    }
    /**
     * Appends without notifying, so the list redraws only on a later notifyDataSetChanged.
     */
    public void add(FileItem model) {
        items.add(model);
    }

    /**
     * Redraws only when the item was actually present; removal is by equality.
     */
    public void removeItem(FileItem fileInfo) {
        if (items.contains(fileInfo)) {
            items.remove(fileInfo);
            notifyDataSetChanged();
        }

    }
    //实现全选和反选
    public void selectAll(boolean isSelected) {
        // Only flips each item's flag; callers need to trigger a redraw for the checkboxes to
        // change.
        if (items.size() > 0) {
            for (FileItem item : items) {
                item.setChecked(isSelected);
            }
        }
    }

    //监听
    public interface TxtActionListener {

        /**
         * Receives a file path in packageName and the checkbox's state after the click.
         */
        public void unInstall(String packageName, boolean checked);

        //头部勾选框
        public void changeHeadSelect(boolean check);


    }

}
