/*
 * Lists XLS files held as FileItem entries, with ListAdapterBase providing items, inflater and the
 * $ view finder. Every call to createItemView fills the row's name, date, size and checkbox from
 * the current item and installs new click listeners bound to that position. The checkbox area
 * relays taps to the checkbox, the row opens the file through FileOpenHelper, and a checkbox click
 * sends the path and new state to XlsActionListener, followed by whether the header checkbox
 * should be on.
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

public class XlsFileAdapter extends ListAdapterBase<FileItem> {
    // 监听
    public XlsActionListener listener;
    public Context context;

    public XlsFileAdapter(Context context,
                          List<FileItem> data, XlsActionListener listener) {
        super(context, data);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public View createItemView(final int position, View convertView, ViewGroup parent) {

        // Only inflated when there is no recycled row; the rest of the bind always runs on
        // whichever row is used.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.clean_deletefile_listview_item, null);
        }
        final FileItem model = items.get(position);
        // Rows for null or untitled items are returned as they are, still holding whatever a
        // recycled row showed before.
        if(model == null || model.getFileTitle() == null){
            return convertView;
        }
        RelativeLayout fileLayout =  $(convertView, R.id.rl_clean_uninstall_all);
        //文件名
        TextView nameText =  $(convertView, R.id.tv_clean_uninstall_name);
        //文件大小
        TextView desText =  $(convertView, R.id.tv_clean_uninstall_desc);
        //左测颜色
        RelativeLayout relativeLayout =  $(convertView, R.id.rl_clean_shapecolor);
        //日期
        TextView  dataText =  $(convertView, R.id.tv_clean_data);
        //勾选框
        RelativeLayout line =  $(convertView, R.id.ll_checkbox);
        //左侧颜色
        TextView textIcon =  $(convertView, R.id.tv_clean_uninstall_icon);
        // A background of another drawable type makes the cast throw; the exception is dropped and
        // the color stays unchanged.
        try{
            GradientDrawable myGrad = (GradientDrawable) relativeLayout.getBackground();
            myGrad.setColor(context.getResources().getColor(R.color.clean_xls));
        }catch(ClassCastException e){
        }
        textIcon.setTextColor(context.getResources().getColor(R.color.white));
        textIcon.setText("XLS");
        //勾选框
        final CheckBox img =  $(convertView, R.id.cb_app_check);
        nameText.setText(model.getFileTitle());
        // The stored date is in seconds; stringToDate scales it to milliseconds before formatting.
        dataText.setText(stringToDate(model.getDate()));
        desText.setText("" + AppUtil.formetFileSize(model.getFileSize(),false));
        // Taken from the item, not the view, so recycling cannot carry over another row's check
        // mark.
        img.setChecked(items.get(position).isChecked());
        /**
         * 点击勾选区域时切换勾选框
         */
         line.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // CheckBox.performClick toggles the box before its listener runs, so the listener
                // reads the new value.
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

                    // The path goes in the packageName slot. The item's own flag is not changed
                    // here, so the scan below counts this row as checked only if unInstall updates
                    // the item.
                    listener.unInstall(items.get(position).getFilePath(),img.isChecked());
                    if(!img.isChecked()){
                        listener.changeHeadSelect(false);
                    }else{
                        //是否完全选中
                        boolean isAllSelect = true;
                        // Every unchecked item triggers another changeHeadSelect(false); the true
                        // call happens only if the scan found none.
                        if(items.size()>0){
                            for(FileItem item:items){
                                if(!item.isChecked()){
                                    listener.changeHeadSelect(false);
                                    isAllSelect = false;
                                }
                            }
                            if(isAllSelect){//全部选中
                                listener.changeHeadSelect(true);
                            }
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


        return convertView;
    }    public static Context getContext(XlsFileAdapter adapter) {
        return adapter.context;
    }
    public static XlsActionListener getListener(XlsFileAdapter adapter) {
        return adapter.listener;
    }
    public static String stringToDate(Long time) {
        // The argument is seconds and must not be null, since unboxing a null Long throws;
        // formatting uses the default time zone.
        Date date = new Date(time*1000);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(date);
    }
    /**
     * No notify here; the new row appears after the next redraw.
     */
    public void add(FileItem model) {
        items.add(model);
    }
    public void removeItem(FileItem fileInfo) {

        // Equality-based removal; the list redraws only if something was removed.
        if (items.contains(fileInfo)) {
            items.remove(fileInfo);
            notifyDataSetChanged();
        }

    }

    //实现全选和反选
    public void selectAll(boolean isSelected) {
        // Sets the flags only; nothing redraws until the caller notifies the list.
        if (items.size() > 0) {
            for (FileItem item : items) {
                item.setChecked(isSelected);
            }
        }
    }
    //监听
    public interface XlsActionListener {

        /**
         * Gets the clicked file's path as packageName and whether its checkbox is now checked.
         */
        public void unInstall(String packageName, boolean checked);

        //头部勾选框
        public void changeHeadSelect(boolean check);


    }

}
