/*
 * Adapter for a checkable list of short-video groups; each row shows an icon, a type name, a video
 * count and a size. Totals of the checked groups are computed on demand. Row holders toggle a
 * group's checked flag and report the resulting state (all, none or some checked) through
 * ShortVideoCheckListener, which also hears when removals empty the list. The row count lives in
 * the count field rather than being read from items, so every method that replaces or shrinks
 * items sets count again before notifying.
 */
package app.clean.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanShortNewVideoActivity;
import com.eldatix.clean.entity.CleanShortVideoListInfo;
import com.eldatix.toutiao.R;

import app.util.AppUtil;
import app.util.ImageHelper;
import app.util.LogUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShortVideoAdapter extends BaseAdapter {
    public HashMap<String, Bitmap> bitmapCache = new HashMap<>();
    public List<CleanShortVideoListInfo> items = new ArrayList<>();
    /**
     * Row count reported by getCount; it must match items.size() after each change, since getItem
     * and getView index items directly.
     */
    public int count;
    public LayoutInflater inflater;

    public ShortVideoCheckListener listener;
    public Context context;

    public ShortVideoAdapter(Context context, List<CleanShortVideoListInfo> auidoInfos) {
        inflater = LayoutInflater.from(context);
        this.items = auidoInfos;
        this.count = auidoInfos == null?0:auidoInfos.size();
        this.context = context;
    }

    /**
     * Replaces the list with a new ArrayList holding auidoInfos' elements, so later changes to the
     * caller's list do not reach the adapter, then resets count and redraws.
     */
    public void addList(List<CleanShortVideoListInfo> auidoInfos){
        items = new ArrayList<>();
        items.addAll(auidoInfos);
        count = auidoInfos == null?0:auidoInfos.size();
        notifyDataSetChanged();
    }

    /**
     * Sets every group's checked flag to b and redraws; no listener callback fires.
     */
    public void checkALl(boolean b) {
        for (CleanShortVideoListInfo vi : items)
            vi.setChecked(b);
        notifyDataSetChanged();
    }

    /**
     * Returns a new list of the checked groups rather than a number; callers take size() for the
     * count.
     */
    public List<CleanShortVideoListInfo> getCheckedCount() {
        List<CleanShortVideoListInfo> nums = new ArrayList<CleanShortVideoListInfo>();
        for (CleanShortVideoListInfo vi : items)
            if (vi.isChecked()) nums.add(vi);
        return nums;
    }

    @Override
    public int getCount() {
        return count;
    }


    @Override
    public Object getItem(int position) {
        return items.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShortVideoHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_list_short_video_list, null);
            holder = new ShortVideoHolder();
            holder.viewInject(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ShortVideoHolder) convertView.getTag();
        }
        holder.update(items.get(position), position);
        return convertView;
    }

    /**
     * Sums getShortVideoTotalSize over checked groups only, e.g. checked groups of 10 and 5 bytes
     * plus an unchecked one of 7 give 15; each group is logged as it is visited.
     */
    public long getCurrentTotalCleanSize() {
        long currentTotalCleanSize = 0;
        for (CleanShortVideoListInfo musicInfo : items) {
            LogUtil2.i(LogUtil2.TAG, "shortvideo", "CleanShortVideoAdapter getCurrentTotalCleanSize musicInfo :" + musicInfo);
            if (musicInfo.isChecked()) {
                currentTotalCleanSize = currentTotalCleanSize + musicInfo.getShortVideoTotalSize();
            }
        }
        return currentTotalCleanSize;
    }

    public List<CleanShortVideoListInfo> getFilterShortVideoList() {
        return items;
    }

    /**
     * Same sum as getCurrentTotalCleanSize but over the given list, still skipping entries whose
     * flag is unchecked.
     */
    public long getHadCleanSize(List<CleanShortVideoListInfo> checked) {
        long hadCleanSize = 0;
        for (CleanShortVideoListInfo musicInfo : checked) {
            if (musicInfo.isChecked()) {
                hadCleanSize = hadCleanSize + musicInfo.getShortVideoTotalSize();
            }
        }
        return hadCleanSize;
    }

    /**
     * Removes every entry equal to one in beDelteLists, resets count and redraws; when nothing
     * remains, the listener hears removeLastItem.
     */
    public void removeItemList(List<CleanShortVideoListInfo> beDelteLists){
        items.removeAll(beDelteLists);
        count = items.size();
        notifyDataSetChanged();
        if (count == 0 && listener != null){
            listener.removeLastItem();
        }
    }
    /**
     * Removes the first entry equal to obj; the empty-list callback works as in removeItemList.
     */
    public void removeItem(Object obj) {
        items.remove(obj);
        count = items.size();
        notifyDataSetChanged();
        if (count == 0 && listener != null){
            listener.removeLastItem();
        }
    }

    /**
     * An int argument selects this overload and removes by index; a position outside the list
     * throws before count changes.
     */
    public void removeItem(int positon) {
        items.remove(positon);
        count = items.size();
        notifyDataSetChanged();
        if (count == 0 && listener != null){
            listener.removeLastItem();
        }
    }

    public void setChildListEventListener(ShortVideoCheckListener listener) {
        this.listener = listener;
    }

    /**
     * Holder for one row; it wires click listeners once in viewInject and is rebound to a new
     * group in update.
     */
    public class ShortVideoHolder extends ViewHolder<CleanShortVideoListInfo> implements View.OnClickListener {
        public RelativeLayout trashLayout;
        public RelativeLayout appIconArea;
        public LinearLayout checkArea;
        public ImageView icon;
        public TextView appName;
        public TextView videoSize;
        public TextView videoNum;
        public CheckBox checkBox;
        public CleanShortVideoListInfo info;

        public ShortVideoHolder() {
        }

        @Override
        public void viewInject(View convertView) {
            super.viewInject(convertView);
            trashLayout = (RelativeLayout) obtainView(R.id.item_list_trash_rlyt);
            icon = (ImageView) obtainView(R.id.iv_trash_appicon);
            appName = (TextView) obtainView(R.id.tv_appname);
            videoNum = (TextView) obtainView(R.id.tv_videonum);
            videoSize = (TextView) obtainView(R.id.tv_videosize);
            checkBox = (CheckBox) obtainView(R.id.cb_app_check);
            checkArea = (LinearLayout) obtainView(R.id.rlt_checkbxoarea);
            // Check area, checkbox, whole row and icon area all route to onClick below, which
            // tells them apart by view id.
            checkArea.setOnClickListener(this);
            checkBox.setOnClickListener(this);
            trashLayout.setOnClickListener(this);
            appIconArea = (RelativeLayout) obtainView(R.id.appicon_rlyt);
            appIconArea.setOnClickListener(this);
        }


        @Override
        public void update(CleanShortVideoListInfo data, int position) {
            super.update(data, position);
            info = data;
            appName.setText(data.getShortVideoTypeName());
            // Both checked branches show the count followed by 个, so a checked group of 0 videos
            // shows 0个 and an unchecked group shows nothing.
            if (data.getShortVideoNum() > 0 && data.isChecked()) {
                videoNum.setText(data.getShortVideoNum() + "个");
            } else if (data.isChecked()) {
                videoNum.setText(data.getShortVideoNum() + "个");
            } else {
                videoNum.setText("");
            }
            // A checked group shows its selected size when that is positive, else its total size;
            // an unchecked group shows no size.
            if (data.getShortVideoSelectSize() > 0 && data.isChecked()) {
                String selectSize = AppUtil.formetFileSize(data.getShortVideoSelectSize(), false);
                videoSize.setText(selectSize);
            } else if (data.isChecked()) {
                String allSize = AppUtil.formetFileSize(data.getShortVideoTotalSize(), false);
                videoSize.setText(allSize);
            } else {
                videoSize.setText("");
            }
            // Checkbox state is read from item rather than from the info field set above.
            checkBox.setChecked(item.isChecked());
            ImageHelper.displayImage(icon, "file://" + this.info.getImgUrl(), R.drawable.clean_wxclean_default, context);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.rlt_checkbxoarea) {
                // Forwards to the checkbox, so a tap on the wider area runs the checkbox branch
                // below.
                checkBox.performClick();

            } else if (id == R.id.cb_app_check) {
                // Flips the stored flag, then compares the number of checked groups with count.
                // With 4 groups, reaching 4 calls checkAll and 0 calls noCheckAll. Any of 1 to 3
                // calls checkHalf with this group's name and new flag. checkNotify fires first in
                // every case.
                item.setChecked(!item.isChecked());
                int num = getCheckedCount().size();
                if (listener != null) {
                    listener.checkNotify();
                }
                if (num == count) {
                    if (listener != null) {
                        listener.checkAll();
                    }
                } else {
                    if (num == 0) {
                        if (listener != null) {
                            listener.noCheckAll();
                        }
                    } else {
                        LogUtil2.i(LogUtil2.TAG, "shortvideo", "CleanShortVideoAdapter checkHalf  :" + item.getShortVideoTypeName() +
                                "--data.isChecked()--" + item.isChecked());
                        if (listener != null) {
                            listener.checkHalf(item.getShortVideoTypeName(), item.isChecked());
                        }
                    }
                }

            } else if (id == R.id.item_list_trash_rlyt) {
                // A tap on the row acts like a tap on the icon area, which opens
                // CleanShortNewVideoActivity.
                appIconArea.performClick();
            } else if (id == R.id.appicon_rlyt) {
                LogUtil2.i(LogUtil2.TAG,"acanv","ViewHolder onClick appicon_rlyt ");
                Intent shortVideoIntent = new Intent(context, CleanShortNewVideoActivity.class);
                context.startActivity(shortVideoIntent);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Callbacks the owner registers through setChildListEventListener; every call is skipped while
     * no listener is set.
     */
    public interface ShortVideoCheckListener {
        public void checkAll();

        public void checkHalf(String typeName, boolean isChecked);

        public void checkNotify();

        public void noCheckAll();

        public void removeLastItem();

    }
}
