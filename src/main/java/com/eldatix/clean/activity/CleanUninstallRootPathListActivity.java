/*
 * Lists leftover files of apps that are no longer installed, one row per app name, and sends a
 * tapped row to a delete screen or a browse screen. initView builds the list, the adapter and the
 * sort labels, and shows a loading view. initData then scans on a background task: it reads stored
 * path records from the database, keeps those whose package is not installed, resolves and
 * measures each distinct root path, and posts each non-empty result through EventBus. The FileInfo
 * handler on the main thread merges these posts into fileInfos, which the adapter displays, and
 * into nameToRootPaths, which item clicks use to pick the next screen. The same handler
 * re-measures rows flagged as deleted, and a string event shows the empty state when the scan
 * measured no bytes.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.adapter.CleanMoreAppRootFileAdapter;
import com.eldatix.clean.entity.FileInfo;
import com.eldatix.clean.entity.FilePathInfoClean;
import com.eldatix.clean.entity.SecondlevelGarbageInfo;
import app.util.AppUtil;
import app.util.CleanDbManager;
import app.util.FileUtils;
import app.util.FileUtil2;
import com.eldatix.clean.util.Logger;
import app.util.LoveUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.clean.view.ListPopwindow;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class CleanUninstallRootPathListActivity extends BaseActivity implements View.OnClickListener {
    public ListView rootPathListView;
    public ImageView sortButton;
    public RelativeLayout rootBackLayout;
    public TextView emptyTextView;
    public CleanMoreAppRootFileAdapter adapter;
    /**
     * Rows shown by the adapter; sorting and the FileInfo handler change this list in place and
     * then notify the adapter.
     */
    public List<FileInfo> fileInfos = new ArrayList<>();
    public ListPopwindow sortPopup;
    public String sortCondition;
    public ArrayList<String> sortOptions = new ArrayList<>();
    /**
     * Resolved root paths already taken in the current scan, used to skip duplicate records.
     */
    public ArrayList<String> rootpaths = new ArrayList<>();
    public ArrayList<String> appNames = new ArrayList<>();
    public final String sdCardPath = FileUtils.getSDCardPath();
    /**
     * Running byte total of the scan; if it is still zero when the scan ends, the empty-state
     * event is posted.
     */
    public long allGarbageSize = 0;
    /**
     * App name to the root paths behind its single row; the size of a name's list decides which
     * screen a tap opens.
     */
    public HashMap<String,ArrayList<String>> nameToRootPaths = new HashMap<String,ArrayList<String>>();
    public RelativeLayout emptyLayout;
    public CleanCommenLoadingView loadingView;

    @Override
    public int getContentViewId() {
        // Subscribes to the FileInfo and string events that the scan posts; onDestroy unregisters.
        EventBus.getDefault().register(this);
        return R.layout.activity_clean_uninstall_rootpath_list;
    }

    @Override
    public void initViewAndData() {
        initView();
        initData();
    }
    private void initData() {
        // The scan reads the database and walks directories, so it runs off the main thread; its
        // results reach the list only through EventBus posts handled in onEventMainThread.
        ThreadTaskUtil.executeNormalTask("-CleanUninstallRootPathListActivity-initData-232--", new Runnable() {
            @Override
            public void run() {
                try {
                    loadUninstallPaths();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        rootPathListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Finds the key equal to the tapped row's name and branches on how many roots it
                // has: two or more open CleanDeteleRootPathListActivity with the list as
                // "rootdata", exactly one opens CleanAllFileSearchManagerActivity at that path,
                // and a name with no recorded roots opens nothing.
                if (nameToRootPaths != null&&nameToRootPaths.size()>0) {
                    Set<String> names = nameToRootPaths.keySet();
                    for(Iterator<String> it = names.iterator();it.hasNext();){
                        String name = it.next();
                        if(!TextUtil.isEmpty(name) && name.equals(fileInfos.get(position).getName())){
                            ArrayList<String> rootpaths =nameToRootPaths.get(name);
                            if (rootpaths != null && rootpaths.size() > 0) {
                                Logger.i(Logger.TAG, "acan", "CleanUninstallRootPathListActivity onItemClick size " + rootpaths.size());
                                if (rootpaths != null && rootpaths.size() > 1) {
                                    Intent deleteToSecondlevelIntent = new Intent(CleanUninstallRootPathListActivity.this, CleanDeteleRootPathListActivity.class);
                                    deleteToSecondlevelIntent.putStringArrayListExtra("rootdata",rootpaths);
                                    Bundle rootUninstallInfo = new Bundle();
                                    try {
                                        Logger.i(Logger.TAG, "acan", "CleanUninstallRootPathListActivity onItemClick 111 getRootPath " + fileInfos.get(position).getRootPath());
                                        // If putting the row fails, the exception is swallowed
                                        // and the next screen opens without "rootUninstallInfo".
                                        rootUninstallInfo.putSerializable("rootUninstallInfo", fileInfos.get(position));
                                    } catch (Exception e) {
                                    }
                                    deleteToSecondlevelIntent.putExtras(rootUninstallInfo);
                                    startActivity(deleteToSecondlevelIntent);
                                }else if(rootpaths != null && rootpaths.size() == 1){
                                    // A single root is opened directly in the file browser, with
                                    // "from" telling it the request comes from the uninstall list.
                                    Intent uninstallFileToSearchActivity = new Intent(CleanUninstallRootPathListActivity.this, CleanAllFileSearchManagerActivity.class);
                                    Logger.i(Logger.TAG, "acan", "CleanUninstallRootPathListActivity onItemClick 222  getRootPath " + fileInfos.get(position).getRootPath());
                                    uninstallFileToSearchActivity.putExtra("currPath",rootpaths.get(0));
                                    uninstallFileToSearchActivity.putExtra("from","uninstallFile");
                                    Bundle rootUninstallInfo = new Bundle();
                                    try {
                                        rootUninstallInfo.putSerializable("rootUninstallInfo", fileInfos.get(position));
                                    } catch (Exception e) {
                                    }
                                    uninstallFileToSearchActivity.putExtras(rootUninstallInfo);
                                    startActivity(uninstallFileToSearchActivity);
                                }
                            }
                        }
                    }
                }
                // Tracking runs for every tap, whether or not a screen was opened.
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        });
    }

    private void initView() {
        loadingView = (CleanCommenLoadingView) obtainView(R.id.clean_loading_view);
        // The loading view stays up until the first FileInfo event or the empty event hides it.
        loadingView.showLoadingView();
        emptyTextView= (TextView) findViewById(R.id.tv_empty_text);
        emptyTextView.setText("暂未发现残留文件");
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_big_empty);
        rootBackLayout= (RelativeLayout) findViewById(R.id.rl_back);
        rootBackLayout.setOnClickListener(this);
        rootPathListView = (ListView) findViewById(R.id.rootpath_list);
        sortButton = (ImageView) findViewById(R.id.iv_sort_btn);
        sortButton.setOnClickListener(this);
        adapter = new CleanMoreAppRootFileAdapter(this, fileInfos);
        rootPathListView.setAdapter(adapter);
        // The popup reports the index of a label and sortWithConditon matches these exact strings,
        // so the order and text here must match both.
        sortOptions.clear();
        sortOptions.add("按名称（A-Z）");
        sortOptions.add("按名称（Z-A）");
        sortOptions.add("从大到小");
        sortOptions.add("从小到大");
    }

    /**
     * Sets the whole window's alpha; both callers in this class pass 1f, fully opaque.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_sort_btn:
                // The popup is built on the first tap only; later taps toggle it between shown and
                // dismissed.
                initSortPopup();
                if (!sortPopup.isShowing()) {
                    backgroundAlpha(CleanUninstallRootPathListActivity.this, 1f); // 0.0-1.0
                    sortPopup.showAsDropDown(sortButton);
                } else {
                    sortPopup.dismiss();
                }
                break;
        }
       SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    public void sortWithConditon(String condition) {
        // The condition must equal one of the labels in sortOptions; any other string leaves the
        // order as it is, though the adapter is still notified.
        if (condition.equals("按名称（A-Z）")) {
            sortByNameAsc();
        } else if (condition.equals("按名称（Z-A）")) {
            sortByNameDesc();
        } else if (condition.equals("从大到小")) {
            sortBySizeDesc();
        } else if (condition.equals("从小到大")) {
            sortBySizeAsc();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    private void initSortPopup() {
        if (sortPopup == null) {
            // The current sortCondition, null on first creation, is passed as the selected item.
            sortPopup = new ListPopwindow(this, sortOptions, sortCondition, null);
            sortPopup.setOnPopupWindowClickListener(new ListPopwindow.onPopListener() {
                @Override
                public void onItemClickListener(int category) {
                    sortCondition = sortOptions.get(category);
                    sortPopup.changeSeleteItem(sortCondition);
                    sortWithConditon(sortCondition);
                }

                @Override
                public void onPopupWindowDismissListener() {
                    backgroundAlpha(CleanUninstallRootPathListActivity.this, 1f); // 0.0-1.0
                }
            });
        }
    }

    private void sortByNameAsc() {
        Collections.sort(fileInfos, new Comparator<FileInfo>() {
            @Override
            public int compare(FileInfo info1, FileInfo info2) {
                // A Collator for Locale.CHINA orders names by that locale's collation rules rather
                // than by raw character codes.
                return Collator.getInstance(Locale.CHINA).compare(info1.getName(), info2.getName());
            }
        });
    }

    private void sortByNameDesc() {
        Collections.sort(fileInfos, new Comparator<FileInfo>() {
            @Override
            public int compare(FileInfo info1, FileInfo info2) {
                // Same collation with the arguments swapped, giving the reverse order.
                return Collator.getInstance(Locale.CHINA).compare(info2.getName(), info1.getName());
            }
        });
    }
    private void sortBySizeDesc() {
        Collections.sort(fileInfos, new Comparator<FileInfo>() {
            @Override
            public int compare(FileInfo info1, FileInfo info2) {
                // Compares the long sizes directly and returns -1, 0 or 1 with the largest first;
                // rows of equal size keep their relative order because Collections.sort is stable.
                if (info1.getAllSize() > info2.getAllSize()) {
                    return -1;
                } else if (info1.getAllSize() == info2.getAllSize()) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
    }

    private void sortBySizeAsc() {
        Collections.sort(fileInfos, new Comparator<FileInfo>() {
            @Override
            public int compare(FileInfo info1, FileInfo info2) {
                // Mirror of sortBySizeDesc, smallest first.
                if (info1.getAllSize() > info2.getAllSize()) {
                    return 1;
                } else if (info1.getAllSize() == info2.getAllSize()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
    }
    /**
     * 加载已卸载残留文件
     */
    private List<FilePathInfoClean> loadUninstallPaths(){
        // Clears all scan state first so a repeated load does not double rows, paths or byte
        // totals; initData ignores the returned list.
        rootpaths.clear();
        appNames.clear();
        allGarbageSize = 0;
        nameToRootPaths.clear();
        fileInfos.clear();
        return scanUninstallPaths();
    }

    private List<FilePathInfoClean> scanUninstallPaths() {
        List<FilePathInfoClean> newList = new ArrayList<>();
        try {
            // Reads every stored FilePathInfoClean record.
            List<FilePathInfoClean> tempList = CleanDbManager.getInstance().getDbManager().selector(FilePathInfoClean.class).findAll();
            if (tempList != null) {
                for (int i = 0; i < tempList.size(); i++) {
                    FilePathInfoClean pathInfoClean = tempList.get(i);
                    // Skips records whose package is "unknow" and records whose app is still
                    // installed.
                    if (!"unknow".equals(pathInfoClean.getPackageName()) && !AppUtil.isAppInstalled(this, pathInfoClean.getPackageName())) {
                        String encryptedRootPath = pathInfoClean.getRootPath();
                        if(!TextUtil.isEmpty(encryptedRootPath)) {
                            // The stored root path is passed through LoveUtil.decrypt; an empty
                            // stored value or an empty result skips the record.
                            String rootPath = LoveUtil.decrypt(CleanAppApplication.getInstance(),encryptedRootPath);
                            if(!TextUtil.isEmpty(rootPath)) {
                                // A path without "emulated" is lowercased and prefixed with
                                // sdCardPath, so a stored "/Foo/Bar" becomes sdCardPath +
                                // "/foo/bar".
                                if (!rootPath.contains("emulated")) {
                                    rootPath = sdCardPath + rootPath.toLowerCase();
                                }

                                // Duplicates are detected on the resolved path, so two records
                                // pointing at one root are measured and posted only once.
                                if (!rootpaths.contains(rootPath)) {
                                    pathInfoClean.setRootPath(rootPath.toLowerCase());
                                    rootpaths.add(rootPath);
                                    if(pathInfoClean!=null&&!appNames.contains(pathInfoClean.getAppName())){
                                        appNames.add(pathInfoClean.getAppName());
                                    }
                                    newList.add(pathInfoClean);
                                    // The returned FileInfo is discarded here; a row reaches the
                                    // list only through the post made inside buildFileInfo.
                                    buildFileInfo(pathInfoClean);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception stops the remaining records, but the empty check below still runs on
            // whatever was counted.
            Logger.i(Logger.TAG, "acan", "service---getDeleteFilePath -2222-error--- " + e.toString());
            e.printStackTrace();
        }
        Logger.i(Logger.TAG,"acan","CleanUninstallRootPathListActivity getDeleteFileRootPath newList " + newList.size() + " allGarbageSize " + allGarbageSize);
        // Emptiness is judged by bytes, not records: records whose roots are missing or empty
        // still end in the empty state.
        if (allGarbageSize == 0) {
            EventBus.getDefault().post("emptyUninstallData");
        }
        return newList;
    }

    /**
     * Sizes one root path and posts a FileInfo named after the app only when it holds bytes. A
     * directory is sized by FileUtil2.listFiles(..).getGarbageSize(), a plain file by its length,
     * and a missing path stays 0 and posts nothing. scanUninstallPaths adds the app name to
     * appNames before calling, so on that path the size is counted into allGarbageSize. Example:
     * two roots of one app holding 300 and 0 bytes post a single row of 300, and allGarbageSize
     * ends at 300.
     */
    private FileInfo buildFileInfo(FilePathInfoClean filePathInfoClean) {
        FileInfo myfileInfo = new FileInfo();
        myfileInfo.setName(filePathInfoClean.getAppName());
        myfileInfo.setRootPath(filePathInfoClean.getRootPath());
        long myDeleSize = 0;
        File tempFile = new File(filePathInfoClean.getRootPath());
        if (tempFile.exists() && tempFile.isDirectory()) {
            SecondlevelGarbageInfo info = FileUtil2.listFiles(tempFile,false);
            if (!appNames.contains(filePathInfoClean.getAppName())){
                myDeleSize = 0;
            }else{
                allGarbageSize += info.getGarbageSize();
                myDeleSize += info.getGarbageSize();
            }
        }else if (tempFile.exists() && tempFile.isFile()){
            if (!appNames.contains(filePathInfoClean.getAppName())){
                myDeleSize = 0;
            }else{
                allGarbageSize += tempFile.length();
                myDeleSize += tempFile.length();
            }
        }
        if(appNames.contains(filePathInfoClean.getAppName()) && myDeleSize > 0){
            myfileInfo.setAllSize(myDeleSize);
            EventBus.getDefault().post(myfileInfo);
        }
        return myfileInfo;
    }

    public void onEventMainThread(String message) {
        // "updateUninstallData" only refreshes the list and logs each row; "emptyUninstallData",
        // posted by the scan when it measured zero bytes, shows the empty layout, hides the sort
        // button and hides the loading view if its state is 1.
        if (message.equals("updateUninstallData")) {

                adapter.notifyDataSetChanged();

                for (FileInfo detailinfo : fileInfos) {
                    Logger.i(Logger.TAG,"acan","CleanUninstallRootPathListActivity onEventMainThread detailinfo.getName() " + detailinfo.getName());
                    Logger.i(Logger.TAG,"acan","CleanUninstallRootPathListActivity onEventMainThread detailinfo.getAllSize() " + detailinfo.getAllSize());
                }

        }else if (message.equals("emptyUninstallData")){
            Logger.i(Logger.TAG,"acan","CleanUninstallRootPathListActivity onEventMainThread 无数据 ");
            emptyLayout.setVisibility(View.VISIBLE);
            sortButton.setVisibility(View.GONE);
            if (loadingView.getShowState()==1) {
                loadingView.hide();
            }
        }
    }

    public void onEventMainThread(FileInfo info) {
        // Runs on the main thread for each posted FileInfo: rows built by the scan take the else
        // branch, rows flagged by isHasDelete take the first.
        Logger.i(Logger.TAG,"acan","CleanUninstallRootPathListActivity onEventMainThread info.isHasDelete() " + info.isHasDelete());

        // A row flagged as deleted gets its size measured again from disk at every root path of
        // its app rather than using the stored size.
        if (info.isHasDelete()){
             long myDeleSize = 0;
            ArrayList<String> checkPaths = new ArrayList<String>();
            if (nameToRootPaths.get(info.getName()) != null) {
                checkPaths.addAll(nameToRootPaths.get(info.getName()));
            } else {
                checkPaths.add(info.getRootPath());
            }
            // Only paths that still hold bytes are kept for the name. Example: an app whose roots
            // now hold 200 and 0 bytes keeps one path, its row shows 200, and the next tap opens
            // the file browser directly instead of the delete list.
            ArrayList<String> remainPaths = new ArrayList<String>();
            for (String checkPath : checkPaths) {
                long pathSize = 0;
                File file = new File(checkPath);
                if (file.exists() && file.isDirectory()) {
                    SecondlevelGarbageInfo secondlevelGarbageInfo = FileUtil2.listFiles(file, false);
                    pathSize += secondlevelGarbageInfo.getGarbageSize();
                } else {
                    if (file.exists() && file.isFile()) {
                        pathSize += file.length();
                    }
                }
                if (pathSize > 0) {
                    remainPaths.add(checkPath);
                    myDeleSize += pathSize;
                }
            }
            if (remainPaths.isEmpty()) {
                nameToRootPaths.remove(info.getName());
            } else {
                nameToRootPaths.put(info.getName(), remainPaths);
            }
            Logger.i(Logger.TAG,"acan","CleanUninstallRootPathListActivity onEventMainThread myDeleSize " + myDeleSize);

            // Zero bytes left across these roots removes every row with the same app name.
            if(myDeleSize == 0){
                for (FileInfo myInfo : fileInfos){
                    if(myInfo.getName().equals(info.getName())){
                        Logger.i(Logger.TAG,"acan","CleanUninstallRootPathListActivity onEventMainThread myInfo.getName() " + myInfo.getName());
                        adapter.removeInfo(myInfo);
                    }
                }
            } else {
                // When bytes remain, every row with that name gets the re-measured total.
                for (FileInfo myInfo : fileInfos){
                    if(myInfo.getName().equals(info.getName())){
                        myInfo.setAllSize(myDeleSize);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            // Removing the last row switches to the empty layout.
            if (fileInfos.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                sortButton.setVisibility(View.GONE);
            }
            // If the loading view was still up, this event ends it and brings the sort button
            // back.
            if (loadingView.getShowState()==1) {
                sortButton.setVisibility(View.VISIBLE);
                loadingView.hide();
            }
        }else{
            ArrayList<String> listRootPath = new ArrayList<String>();
            // This is the same list object held in the map, so the append below changes the stored
            // list directly.
            if(nameToRootPaths.get(info.getName())!=null){
                listRootPath = nameToRootPaths.get(info.getName());
            }

            // A name that already has roots adds its size into the existing row, so several roots
            // of one app show as one row. Example: posts of 300 and then 500 bytes for the same
            // name give one row of 800 and two paths under that name.
            if(listRootPath.size()>0 && fileInfos.size() > 0) {
                for (FileInfo detailinfo : fileInfos) {
                    Logger.i(Logger.TAG,"acan","CleanUninstallRootPathListActivity getFileInfo detailinfo.getName() " + detailinfo.getName() + " info.getName() " + info.getName());
                    if (detailinfo.getName().equals(info.getName())) {
                        detailinfo.setAllSize(detailinfo.getAllSize() + info.getAllSize());
                        adapter.notifyDataSetChanged();
                    }
                }
            }else {
                Logger.i(Logger.TAG,"acan","CleanUninstallRootPathListActivity getFileInfo single name " + info.getName());
                fileInfos.add(info);
                adapter.notifyDataSetChanged();
            }
            // The root path is recorded in both branches, so the count used by item clicks covers
            // every posted root.
            listRootPath.add(info.getRootPath());
            nameToRootPaths.put(info.getName(),listRootPath);

            // The first row to arrive hides the loading view and shows the sort button.
            if (loadingView.getShowState()==1) {
                sortButton.setVisibility(View.VISIBLE);
                loadingView.hide();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Matches the registration made in getContentViewId.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (loadingView != null) {
            loadingView.hide();
        }
    }

}
