/*
 * Binds list rows from the activity's list of HashMap entries. Each entry supplies "image" (a
 * Bitmap or an int resource id), "title" and "count" as Strings, "time" as a Date, "isDir" as a
 * Boolean and, for files, "size" as a Long. The adapter keeps no data of its own. Its count and
 * items are read from ClearActivity on every call, so changes there appear after
 * notifyDataSetChanged. A holder stored in the row tag avoids repeated view lookups.
 */
package app.clean.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatix.clean.activity.ClearActivity;
import com.eldatix.toutiao.R;

import app.util.AppUtil;
import app.util.FileClearCallback;
import app.util.StorageUtils;

import java.util.Date;
import java.util.HashMap;

public class ClearListAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        // A missing activity or a missing list both give zero rows instead of failing.
        if(activity == null){
            return 0;
        }
        if(activity.getListItem() == null){
            return 0;
        }
        return activity.getListItem().size();
    }

    @Override
    public Object getItem(int position) {
        return activity.getListItem().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ClearListAdapter(ClearActivity clearActivity, FileClearCallback listener) {
        activity = clearActivity;
        this.listener = listener;
        this.inflater = LayoutInflater.from(activity);
        formatter = new StorageUtils();

    }

    public StorageUtils formatter;
    public LayoutInflater inflater;
    public FileClearCallback listener;
    public ClearActivity activity;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ClearItemViewHolder holder = null;

        // The holder is created once, together with the inflated row, and recycled rows reuse it
        // from their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.clear_listview_item, null);
            holder = new ClearItemViewHolder();

            holder.icon = (ImageView) convertView.findViewById(R.id.itemImage);

            holder.title = (TextView) convertView.findViewById(R.id.itemTitle);

            holder.count = (TextView) convertView.findViewById(R.id.itemCount);

            holder.time = (TextView) convertView.findViewById(R.id.itemTime);

            holder.size = (TextView) convertView.findViewById(R.id.itemSize);

            convertView.setTag(holder);
        } else {
            holder = (ClearItemViewHolder) convertView.getTag();
        }



        // A Bitmap is shown directly. Any other value is unboxed as an int resource id, so another
        // type, or null, throws.
        if( ((HashMap<String,Object>)activity.getListItem().get(position)).get("image") instanceof Bitmap){
            holder.icon.setImageBitmap((Bitmap)((HashMap<String,Object>)activity.getListItem().get(position)).get("image"));
        }else{
            holder.icon.setImageResource((int)((HashMap<String,Object>)activity.getListItem().get(position)).get("image"));
        }

        holder.title.setText((String) ((HashMap<String,Object>)activity.getListItem().get(position)).get("title"));

        holder.count.setText((String) ((HashMap<String,Object>)activity.getListItem().get(position)).get("count"));

        holder.time.setText(formatter.timeFormat((Date)((HashMap<String,Object>)activity.getListItem().get(position)).get("time")));

        // Directories get an empty size. A missing "isDir" key throws when the value is unboxed.
        if ((boolean)(((HashMap<String,Object>)activity.getListItem().get(position)).get("isDir"))) {
            holder.size.setText("");
        } else {
            // The size must be a boxed Long. If the cast or formatting fails, the stack trace is
            // printed and a recycled row keeps its previous size text.
            try {
                holder.size.setText(AppUtil.formetFileSize((long) ((HashMap<String,Object>)activity.getListItem().get(position)).get("size"), false));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return convertView;
    }


    public static class ClearItemViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView count;
        public TextView time;
        public TextView size;
    }
}
