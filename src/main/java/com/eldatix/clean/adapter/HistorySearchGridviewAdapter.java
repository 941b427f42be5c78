package com.eldatix.clean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldatix.clean.activity.CleanHotSearchActivity;
import com.eldatix.clean.entity.HotKeyInfo;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app market's search history (prefs "history"): newest first, each word once, at most
 * CleanHotSearchActivity.MAX_HOT_KEYS; a tapped word is searched again.
 */
public class HistorySearchGridviewAdapter extends BaseAdapter {
    public final Context context;
    public final List<HotKeyInfo> history;

    public HistorySearchGridviewAdapter(Context context, List<HotKeyInfo> history) {
        this.context = context;
        this.history = history;
    }

    public void addOneHistory(String key) {
        for (int i = history.size() - 1; i >= 0; i--) {
            if (key.equals(history.get(i).getKw())) {
                history.remove(i);
            }
        }
        HotKeyInfo info = new HotKeyInfo();
        info.kw = key;
        history.add(0, info);
        while (history.size() > CleanHotSearchActivity.MAX_HOT_KEYS) {
            history.remove(history.size() - 1);
        }
        save();
    }

    public void clearList() {
        history.clear();
        save();
    }

    private void save() {
        PrefsCleanUtil.getInstance().putList("history", new ArrayList<>(history));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return history == null ? 0 : history.size();
    }

    @Override
    public Object getItem(int position) {
        return history.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_key, parent, false);
        }
        final HotKeyInfo info = history.get(position);
        ((TextView) convertView.findViewById(R.id.tv_key)).setText(info.getKw());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof CleanHotSearchActivity) {
                    ((CleanHotSearchActivity) context).historyItemClick(info);
                }
            }
        });
        return convertView;
    }
}
