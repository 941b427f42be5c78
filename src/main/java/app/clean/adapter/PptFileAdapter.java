/*
 * Turns a list of FileItem entries into PPT rows for a delete-files list. Each row has a title, a
 * time text, a formatted size, a PPT label on the clean_ppt colour and a checkbox. Tapping the row
 * body opens the file through FileOpenHelper. A checkbox tap first stores the new state on the
 * item, then reports the path and state through ItemActionListener and works out the header
 * select-all state from all items' flags. Handlers read items by index when clicked, not when
 * bound.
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

public class PptFileAdapter extends ListAdapterBase<FileItem> {

    public Context context;
    public ItemActionListener listener;
    /**
     * Multiplies the seconds value by 1000 before formatting. For example, 120 becomes 120000 ms,
     * two minutes after the epoch in the device's default time zone.
     */
    public static String stringToDate(Long date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = new Date(date * 1000);
        return format.format(d);
    }

    public PptFileAdapter(Context context, List<FileItem> taskstatus,
                          ItemActionListener listener) {
        super(context, taskstatus);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Appends without calling notifyDataSetChanged; the caller refreshes the list itself.
     */
    public void add(FileItem fileInfo) {
        items.add(fileInfo);
    }

    /**
     * Refreshes only when an equal item was found; only the first equal item is removed.
     */
    public void removeItem(FileItem item) {
        if (items.contains(item)) {
            items.remove(item);
            notifyDataSetChanged();
        }
    }

    /**
     * Flags change in place with no refresh, so visible checkboxes update only when their rows are
     * next bound.
     */
    public void selectAll(boolean isSelected) {
        if (items.size() > 0) {
            for (FileItem item : items) {
                item.setChecked(isSelected);
            }
        }
    }

    @Override
    public View createItemView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.clean_deletefile_listview_item, null);
        }
        FileItem fileItem = items.get(position);
        // Returns the view unbound, with no text set and no listeners attached, when the item or
        // its title is null.
        if (fileItem == null || fileItem.getFileTitle() == null) {
            return convertView;
        }
        final RelativeLayout deleteCardView = (RelativeLayout) findTaggedView(convertView,
                R.id.rl_clean_uninstall_all);
        final TextView title = (TextView) findTaggedView(convertView,
                R.id.tv_clean_uninstall_name);
        final TextView text = (TextView) findTaggedView(convertView,
                R.id.tv_clean_uninstall_desc);
        final RelativeLayout layout = (RelativeLayout) findTaggedView(convertView, R.id.rl_clean_shapecolor);
        final TextView dataText = (TextView) findTaggedView(convertView, R.id.tv_clean_data);
        final RelativeLayout conventView = (RelativeLayout) findTaggedView(convertView, R.id.ll_checkbox);
        TextView type = (TextView) findTaggedView(convertView, R.id.tv_clean_uninstall_icon);
        // A background that is not a GradientDrawable keeps its previous colour.
        try {
            ((GradientDrawable) layout.getBackground()).setColor(context.getResources().getColor(R.color.clean_ppt));
        } catch (ClassCastException e) {
        }
        type.setTextColor(context.getResources().getColor(R.color.white));
        type.setText("PPT");

        final CheckBox checkBox = (CheckBox) findTaggedView(convertView,
                R.id.cb_app_check);

        title.setText(fileItem.getFileTitle());
        // The raw date goes only to the log; the row shows getTime() converted to a string.
        Log.e("数据", "日期的数据" + fileItem.getDate());
        dataText.setText("" + fileItem.getTime());
        text.setText("" + AppUtil.formetFileSize(fileItem.getFileSize(), false));
        checkBox.setChecked(items.get(position).isChecked());

        // Forwards the tap to the checkbox, which toggles and then runs its own click listener
        // below.
        conventView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                checkBox.performClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        deleteCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Log.e("数据", "这个地方点击item开始查看文件了");
                // items.get(position) is evaluated at click time, so it uses whatever item is then at
                // index position.
                FileOpenHelper.viewFile(context, String.valueOf(new File(items.get(position).getFilePath())));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                {
                    // performClick has already toggled the box, so isChecked() is the new value.
                    // The clicked item's own flag is set first, since the loop below reads it.
                    items.get(position).setChecked(checkBox.isChecked());
                    // Reports the file path and new state before the header state is worked out.
                    listener.unInstall(items.get(position).getFilePath(), checkBox.isChecked());
                    if (!checkBox.isChecked()) {
                        listener.changeHeadSelect(false);
                    } else if (items.size() > 0) {
                        // With four items all checked, no false is sent and true is sent once.
                        // With two of them unchecked, false is sent twice and true is not sent.
                        boolean isAll = true;
                        for (FileItem item : items) {
                            if (!item.isChecked()) {
                                isAll = false;
                                listener.changeHeadSelect(false);
                            }
                        }

                        if (isAll) {
                            listener.changeHeadSelect(true);
                        }
                    }

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });



        return convertView;

    }

    /**
     * unInstall receives the file path and its new checked state; changeHeadSelect receives the
     * wanted state of the select-all control.
     */
    public interface ItemActionListener {
        void unInstall(String pkg, boolean isCheck);

        void changeHeadSelect(boolean check);
    }
}
