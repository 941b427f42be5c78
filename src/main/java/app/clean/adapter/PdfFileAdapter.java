/*
 * Turns a list of FileItem entries into PDF rows for a delete-files list. Each row has a title, a
 * formatted date, a formatted size, a PDF label on a coloured background and a checkbox. Tapping
 * the row body opens the file through FileOpenHelper. Tapping the checkbox or the area around it
 * reports the path and new checked state to the ItemActionListener, then works out whether the
 * header's select-all control should be on. The click handlers read the base-class items list at
 * click time, so a click acts on whatever item then sits at the row's index.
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

public class PdfFileAdapter extends ListAdapterBase<FileItem> {
    public Context context;
    public ItemActionListener listener;

    /**
     * Treats date as seconds since the epoch. A value of 60 becomes 60000 ms and is formatted in
     * the device's default time zone as year-month-day and 24-hour time.
     */
    public static String stringToDate(Long date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = new Date(date * 1000);
        return format.format(d);
    }

    public PdfFileAdapter(Context context, List<FileItem> taskstatus,
                          ItemActionListener listener) {
        super(context, taskstatus);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Appends without notifying, so the caller must refresh the list before the new row appears.
     */
    public void add(FileItem fileInfo) {
        items.add(fileInfo);
    }

    /**
     * Removes the first equal item and refreshes; an absent item changes nothing and causes no
     * refresh.
     */
    public void removeItem(FileItem item) {
        if (items.contains(item)) {
            items.remove(item);
            notifyDataSetChanged();
        }
    }

    /**
     * Sets every item's checked flag without notifying; rows show the new flag when next bound.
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
        // A null item or a null title returns the view without binding text or attaching
        // listeners.
        if (fileItem == null || fileItem.getFileTitle() == null) {
            return convertView;
        }
        final RelativeLayout deleteCardView = (RelativeLayout) findTaggedView(convertView, R.id.rl_clean_uninstall_all);
        final TextView title = (TextView) findTaggedView(convertView, R.id.tv_clean_uninstall_name);
        final TextView text = (TextView) findTaggedView(convertView, R.id.tv_clean_uninstall_desc);
        final RelativeLayout layout=(RelativeLayout) findTaggedView(convertView, R.id.rl_clean_shapecolor);
        final TextView dataText = (TextView) findTaggedView(convertView,R.id.tv_clean_data);
        final RelativeLayout conventView=(RelativeLayout) findTaggedView(convertView,R.id.ll_checkbox);
        TextView type = (TextView) findTaggedView(convertView, R.id.tv_clean_uninstall_icon);
        // The recolouring is skipped if the background is not a GradientDrawable.
        try {
            ((GradientDrawable)layout.getBackground()).setColor(context.getResources().getColor(R.color.clean_pdf));
        } catch (ClassCastException e) {
        }
        type.setTextColor(context.getResources().getColor(R.color.white));
        type.setText("PDF");

        final CheckBox checkBox = (CheckBox) findTaggedView(convertView, R.id.cb_app_check);

        title.setText(fileItem.getFileTitle());
        dataText.setText(stringToDate(fileItem.getDate()));
        text.setText("" + AppUtil.formetFileSize(fileItem.getFileSize(), false));
        checkBox.setChecked(items.get(position).isChecked());


        // performClick toggles the checkbox and runs its own click listener, so tapping this area
        // acts like tapping the box.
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
                Log.e("数据","这个地方点击item开始查看文件了");
                // Reads the item at position when clicked, not when bound.
                FileOpenHelper.viewFile(context, String.valueOf(new File(items.get(position).getFilePath())));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                        // Reports the path with the state the box now shows. The loop below
                        // decides the header state from the items' own checked flags.
                        listener.unInstall(items.get(position).getFilePath(), checkBox.isChecked());
                        if (!checkBox.isChecked()) {
                            listener.changeHeadSelect(false);
                        } else if (items.size() > 0) {
                            // changeHeadSelect(false) fires once per unchecked item, and true only
                            // when every item is checked. With three items of which two are
                            // checked, false is sent once and true is never sent.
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
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    /**
     * Callbacks to the screen hosting the list. unInstall receives a file path and its new checked
     * state; changeHeadSelect receives the wanted state of the select-all control.
     */
    public interface ItemActionListener {
        void unInstall(String pkg, boolean isCheck);

        void changeHeadSelect(boolean check);
    }
}
