package com.eldatix.clean.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatix.toutiao.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.clean.adapter.ClearListAdapter;
import app.http.FileOpenHelper;

/**
 * The files and folders of a junk folder (extras "filePath", "title"). A folder opens in place, a
 * file opens with the app that shows its type, and back goes up again until the folder it started
 * from.
 */
public class ClearActivity extends BaseActivity {
    public List<HashMap<String, Object>> listItem = new ArrayList<>();
    public File rootDir;
    public File currentDir;
    public ClearListAdapter adapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_clear;
    }

    @Override
    public void initViewAndData() {
        String path = getIntent().getStringExtra("filePath");
        TextView titleView = obtainView(R.id.tv_clear_title);
        titleView.setText(getIntent().getStringExtra("title"));
        obtainView(R.id.iv_clear_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ListView listView = obtainView(R.id.lv_clear);
        adapter = new ClearListAdapter(this, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = (File) listItem.get(position).get("file");
                if (file.isDirectory()) {
                    showDir(file);
                } else {
                    FileOpenHelper.openFile(FileOpenHelper.getMimeType(file.getPath()), ClearActivity.this, file.getPath());
                }
            }
        });
        rootDir = path == null ? null : new File(path);
        showDir(rootDir);
    }

    public List<HashMap<String, Object>> getListItem() {
        return listItem;
    }

    /** Lists the folder: sub folders first, then files, each by name. */
    public void showDir(File dir) {
        currentDir = dir;
        listItem.clear();
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    if (a.isDirectory() != b.isDirectory()) {
                        return a.isDirectory() ? -1 : 1;
                    }
                    return a.getName().compareToIgnoreCase(b.getName());
                }
            });
            for (File file : files) {
                HashMap<String, Object> row = new HashMap<>();
                boolean isDir = file.isDirectory();
                String[] children = isDir ? file.list() : null;
                row.put("file", file);
                row.put("image", isDir ? R.drawable.uilibs_folder : R.drawable.uilibs_file);
                row.put("title", file.getName());
                row.put("count", isDir ? getString(R.string.uilibs_folder_items, children == null ? 0 : children.length) : "");
                row.put("time", new Date(file.lastModified()));
                row.put("isDir", isDir);
                row.put("size", file.length());
                listItem.add(row);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        if (currentDir != null && rootDir != null && !currentDir.equals(rootDir) && currentDir.getParentFile() != null) {
            showDir(currentDir.getParentFile());
        } else {
            super.onBackPressed();
        }
    }
}
