package com.eldatix.clean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldatix.clean.entity.HotKeyInfo;
import com.eldatix.toutiao.R;

import java.util.List;

/**
 * The hot search words of the app market, one cell each.
 */
public class KeysAdapter extends BaseAdapter {
    public final Context context;
    public final List<HotKeyInfo> keys;

    public KeysAdapter(Context context, List<HotKeyInfo> keys) {
        this.context = context;
        this.keys = keys;
    }

    public HotKeyInfo getByPosition(int position) {
        return keys.get(position);
    }

    public void addList(List<HotKeyInfo> more) {
        keys.addAll(more);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return keys == null ? 0 : keys.size();
    }

    @Override
    public Object getItem(int position) {
        return keys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_key, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_key)).setText(keys.get(position).getKw());
        return convertView;
    }
}
