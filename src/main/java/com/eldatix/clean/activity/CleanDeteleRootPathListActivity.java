/*
 * Shows the leftover root paths passed in the Intent, works out each one's size on a worker
 * thread, and opens a file browser for the entry that is tapped. onCreate calls initialize, which
 * binds views and creates the handler, then builds pathDataList from the "rootdata" extra, then
 * attaches the adapter and starts the sizing task. The order matters: the handler must exist
 * before the task posts to it, and the list must be filled before the task and the adapter read
 * it. The task stores each FileInfo's total and posts refreshMessageWhat, which ActivityHandler
 * handles on the main thread to refresh the list.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.adapter.CleanRootFileAdapter;
import com.eldatix.clean.entity.FileInfo;
import app.util.FileUtils;
import app.util.FileUtil2;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.toutiao.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/*
 * 残余文件 -list
 */
public class CleanDeteleRootPathListActivity extends Activity implements View.OnClickListener {

    //back
    public RelativeLayout backLayout;
    public ListView listView;
    public CleanRootFileAdapter adapter;
    /**
     * Shared by the adapter, the sizing task and the item click; position in this list matches the
     * adapter position.
     */
    public List<FileInfo> pathDataList = new ArrayList<>();
    /**
     * Replaced by the Intent extra, which may be null when the extra is missing; loadRootPaths
     * checks for that.
     */
    public ArrayList<String> rootPaths = new ArrayList<>();
    /**
     * Written by the worker for each entry in turn, so after the task it holds only the last
     * entry's size.
     */
    public long garbageSize = 0;
    /**
     * The only message code refreshAdapter acts on.
     */
    public final int refreshMessageWhat = 23;
    public ActivityHandler handler;
    /**
     * Passed on unchanged to the file browser for each tapped entry.
     */
    public FileInfo rootUninstallInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_delete_rootpath_list);
        initialize();
    }


    private void initialize() {

        findViews();
        readIntentData();
        setupListView();
    }


    private void readIntentData() {
        if (getIntent() != null) {
            rootPaths = getIntent().getStringArrayListExtra("rootdata");
            rootUninstallInfo= (FileInfo) getIntent().getSerializableExtra("rootUninstallInfo");
        }
        Logger.i(Logger.TAG, "rootpath", "--CleanDeteleRootPathListActivity -initIntent--- " + rootPaths);
        loadRootPaths();
    }

    private void loadRootPaths() {
        FileInfo info;
        if (rootPaths != null && rootPaths.size() > 0) {
            for (String rootPath : rootPaths) {
                Logger.i(Logger.TAG, "rootpath", "--CleanDeteleRootPathListActivity -rootPath--- " + rootPath);
                info = new FileInfo();
                info = FileUtils.getCurrentPathData(rootPath);
                // The path string is kept exactly as given, because the sizing task measures
                // getRootPath, while the item click passes getPath.
                info.setRootPath(rootPath);
                pathDataList.add(info);
            }
        }
    }

    private void findViews() {
        // Created here on the main thread, so its messages run on the main looper, where the
        // adapter may be touched.
        handler = new ActivityHandler(this);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);

        backLayout.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.rootpath_list);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a finished activity
     * alive; once the activity is collected, messages are dropped.
     */
    public static class ActivityHandler extends Handler {
        public WeakReference<CleanDeteleRootPathListActivity> activityRef;

        public ActivityHandler(CleanDeteleRootPathListActivity activity) {
            activityRef = new WeakReference<CleanDeteleRootPathListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            activityRef.get().refreshAdapter(msg);

        }
    }

    private void refreshAdapter(Message msg) {
        switch (msg.what) {
            case refreshMessageWhat:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void setupListView() {
        // The task may finish before the adapter is set below, but its message is handled on the
        // main thread only after onCreate returns, so the adapter is in place by then.
        getGarbageSize();
        adapter = new CleanRootFileAdapter(this);
        adapter.setList(pathDataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CleanDeteleRootPathListActivity.this, CleanAllFileSearchManagerActivity.class);
                Logger.i(Logger.TAG, "rootpath", "--CleanDeteleRootPathListActivity -onItemClick--- " + adapter.getItem(position));
                // The tapped entry's path becomes "currPath", and "uninstallFile" tells the
                // browser where it was opened from.
                intent.putExtra("currPath", pathDataList.get(position).getPath());
                intent.putExtra("from", "uninstallFile");
                Bundle bundle = new Bundle();
                try {
                    bundle.putSerializable("rootUninstallInfo", rootUninstallInfo);
                }catch (Exception e){

                }
                intent.putExtras(bundle);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }


    private void getGarbageSize() {
        ThreadTaskUtil.executeNormalTask("-CleanDeteleRootPathListActivity-getGarbageSize-152--", new Runnable() {
            @Override
            public void run() {
                // An empty list posts no refresh at all.
                if (pathDataList != null && pathDataList.size() > 0) {
                    for (FileInfo fileInfo : pathDataList) {
                        garbageSize = calculateSize(fileInfo.getRootPath());
                        Logger.i(Logger.TAG, "rootpath", "--CleanDeteleRootPathListActivity -garbageSize--- " + garbageSize);
                        fileInfo.setAllSize(garbageSize);
                    }
                    // One refresh is posted after all entries are sized, not one per entry.
                    handler.sendEmptyMessage(refreshMessageWhat);
                }
            }
        });
    }

    /**
     * A directory is sized by FileUtil2.listFiles(dir, false).getGarbageSize(), and a plain file
     * by its length. A missing path, or one that is neither a file nor a directory, gives 0.
     */
    private long calculateSize(String path) {
        long allSize = 0;
        File dir = new File(path);
        if (dir.isDirectory()) {
            allSize += FileUtil2.listFiles(dir, false).getGarbageSize();
        } else if (dir.isFile()) {
            // A plain file counts by its byte length; for example, a 4096-byte file gives 4096.
            allSize += dir.length();
        }
        return allSize;
    }
}
