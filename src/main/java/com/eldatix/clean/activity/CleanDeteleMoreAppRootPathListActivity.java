/*
 * Lists each app that left leftover files, with its total size, and lets the user sort the list or
 * open an app's folders. Names and sizes come from the long map inside the SerializableHashMap
 * passed in the intent, while the list map in the same object maps each name to its root paths.
 * Tapping a row looks up its name in the list map: several paths open the path list screen, and a
 * single path opens the file browser on that path. The sort button shows a popup of four orders,
 * which re-sort fileInfos in place and refresh the adapter that shares that same list.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.adapter.CleanMoreAppRootFileAdapter;
import com.eldatix.clean.entity.FileInfo;
import com.eldatix.clean.entity.FilePathInfoClean;
import com.eldatix.clean.entity.SerializableHashMap;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.view.ListPopwindow;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class CleanDeteleMoreAppRootPathListActivity extends BaseActivity implements View.OnClickListener{

    public RelativeLayout backButton;
    public ListView rootPathList;
    public List<FilePathInfoClean> garbageList;
    public List<FileInfo> fileInfos = new ArrayList<FileInfo>();
    /**
     * Message code handled by doHandlerMsg; it is final so that it can serve as a switch case
     * label.
     */
    public final int refreshMsgWhat = 23;
    /**
     * Holds the activity only through a weak reference, so pending messages do not keep a finished
     * activity reachable.
     */
    public UiHandler handler;
    public CleanMoreAppRootFileAdapter adapter;
    public SerializableHashMap garbageNameSizeMap = new SerializableHashMap();
    public ImageView sortButton;
    public ListPopwindow sortPopup;
    public ArrayList<String> sortOptions = new ArrayList<>();
    /**
     * Label of the chosen sort order, null until the first choice; it is handed to the popup so
     * that the chosen row can be marked.
     */
    public String currentSort;

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_delete_more_rootpath_list;
    }

    @Override
    public void initViewAndData() {
        // Order matters: the intent must be read before initData builds rows from
        // garbageNameSizeMap, and initView must find rootPathList before initData sets its
        // adapter.
        readIntentData();
        initView();
        initData();
    }

    private void readIntentData(){
        if(getIntent() != null){
            garbageList = (List<FilePathInfoClean>) getIntent().getSerializableExtra("deleteGarbageList");
            // Replaces the empty default instance; if the extra is missing this becomes null,
            // which loadFileInfos and the row click handler both check.
            garbageNameSizeMap= (SerializableHashMap)getIntent().getExtras().get("garbageNameSizeMap");
        }
    }

    private void initView(){
        handler = new UiHandler(this);
        backButton = findViewById(R.id.rl_back);
        backButton.setOnClickListener(this);
        rootPathList = (ListView) findViewById(R.id.rootpath_list);

        sortButton=findViewById(R.id.iv_sort_btn);
        sortButton.setVisibility(View.VISIBLE);
        sortButton.setOnClickListener(this);
        // Clearing first keeps the labels from doubling if initView runs again; positions 0 to 3
        // are the indexes the popup reports back.
        sortOptions.clear();
        sortOptions.add(0, "按名称（A-Z）");
        sortOptions.add(1, "按名称（Z-A）");
        sortOptions.add(2, "从大到小");
        sortOptions.add(3, "从小到大");

    }

    private void initData(){
        // Rows are loaded before setList so the adapter starts with them; later sorts reorder this
        // same list object.
        loadFileInfos();

        adapter = new CleanMoreAppRootFileAdapter(this);
        adapter.setList(fileInfos);
        rootPathList.setAdapter(adapter);
        rootPathList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows were built from the long map's keys, so a row name with no entry in the
                // list map makes the tap do nothing.
                if(garbageNameSizeMap != null){
                if(garbageNameSizeMap.getListHashMap()!=null){
                    HashMap<String,ArrayList<String>> map = garbageNameSizeMap.getListHashMap();
                    if(map !=null && map.size()>0){
                        Set<String> listKey= map.keySet();
                        for(String key:listKey){
                            // The name is read from fileInfos at the tapped position, so the
                            // lookup follows the current sorted order.
                            if (!TextUtil.isEmpty(key) && key.equals(fileInfos.get(position).getName())) {
                                ArrayList<String> rootPaths = map.get(key);
                                    if(rootPaths!=null && rootPaths.size()>0){
                                        // More than one root path goes to the path list screen;
                                        // exactly one opens the file browser directly at that path
                                        // with from set to uninstallFile.
                                        if(rootPaths!=null && rootPaths.size()>1){
                                            Intent intent = new Intent(CleanDeteleMoreAppRootPathListActivity.this,CleanDeteleRootPathListActivity.class);
                                            intent.putStringArrayListExtra("rootdata",rootPaths);
                                            startActivity(intent);
                                        }else if(rootPaths!=null && rootPaths.size()==1 ){
                                            Intent intent = new Intent(CleanDeteleMoreAppRootPathListActivity.this,CleanAllFileSearchManagerActivity.class);
                                            intent.putExtra("currPath",rootPaths.get(0));
                                            intent.putExtra("from", "uninstallFile");
                                            startActivity(intent);
                                        }
                                    }
                            }
                        }
                    }
                }
                }
                // Tracking runs for every tap, including taps that matched no key.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    private void showSortPopup() {
        // The popup is built once and reused, so its options and listener are fixed at first use
        // and later calls only return.
        if (sortPopup == null) {
            sortPopup = new ListPopwindow(this, sortOptions, currentSort, null);
            sortPopup.setOnPopupWindowClickListener(new ListPopwindow.onPopListener() {
                @Override
                public void onItemClickListener(int index) {
                    // The reported index is mapped back to its label, and sortWithConditon
                    // compares that label against the same literal strings.
                    currentSort = sortOptions.get(index);
                    sortPopup.changeSeleteItem(currentSort);
                    sortWithConditon(currentSort);
                }

                @Override
                public void onPopupWindowDismissListener() {
                    // Restores full window opacity whenever the popup closes.
                    backgroundAlpha(CleanDeteleMoreAppRootPathListActivity.this, 1f);
                }
            });

        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_sort_btn:
                showSortPopup();
                // showSortPopup has already created sortPopup, so isShowing is safe to call; the
                // button toggles between showing the popup under the sort icon and dismissing it.
                if (!sortPopup.isShowing()) {
                    backgroundAlpha(CleanDeteleMoreAppRootPathListActivity.this, 1f);
                    sortPopup.showAsDropDown(sortButton);
                } else {
                    sortPopup.dismiss();
                }
                break;

        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void sortWithConditon(String currentSort){
        // Labels must match sortOptions exactly; an unknown label leaves the order unchanged but
        // still refreshes the adapter.
        if(currentSort.equals("按名称（A-Z）")){
            sortByNameAsc();
        }else if(currentSort.equals("按名称（Z-A）")){
            sortByNameDesc();
        }else if(currentSort.equals("从大到小")){
            sortBySizeDesc();
        }else if(currentSort.equals("从小到大")){
            sortBySizeAsc();
        }
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    //升序排
    private void sortByNameAsc() {
        Collections.sort(fileInfos, new Comparator<FileInfo>() {
            @Override
            public int compare(FileInfo lhs, FileInfo rhs) {
                // A Chinese-locale Collator orders names by that locale's collation rules instead
                // of by raw character values.
                Collator collator = Collator.getInstance(Locale.CHINA);
                return collator.compare(lhs.getName(), rhs.getName());
            }
        });
    }

    private void sortByNameDesc() {
        Collections.sort(fileInfos, new Comparator<FileInfo>() {
            @Override
            public int compare(FileInfo lhs, FileInfo rhs) {
                Collator collator = Collator.getInstance(Locale.CHINA);
                // Swapping the arguments reverses the ascending collation to give the Z-A order.
                return collator.compare(rhs.getName(), lhs.getName());

            }
        });
    }

    private void sortBySizeDesc() {
        Collections.sort(fileInfos, new Comparator<FileInfo>() {
            @Override
            public int compare(FileInfo lhs, FileInfo rhs) {
                // Explicit branches avoid subtracting two longs into an int result; the larger
                // size returns -1 so it sorts first, e.g. 500 before 200, and Collections.sort
                // keeps equal sizes in their previous order.
                if (lhs.getAllSize() > rhs.getAllSize()) {
                    return -1;
                } else if (lhs.getAllSize() == rhs.getAllSize()) {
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
            public int compare(FileInfo lhs, FileInfo rhs) {
                // Same comparison with the signs flipped, so 200 sorts before 500.
                if (lhs.getAllSize() > rhs.getAllSize()) {
                    return 1;
                } else if (lhs.getAllSize() == rhs.getAllSize()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
    }

    public void backgroundAlpha(Activity context, float bgAlpha) {
        // The alpha change applies to the whole window and takes effect only once setAttributes is
        // called with the modified params.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    private void loadFileInfos() {
        // One row is built per key of the long map; HashMap iteration order is unspecified, so the
        // first shown order is arbitrary until a sort is chosen.
        if(garbageNameSizeMap!=null && garbageNameSizeMap.getLongHashMap() !=null){
            HashMap<String,Long> map = garbageNameSizeMap.getLongHashMap();
            if(map == null){
                return;
            }
            Set<String> list= map.keySet();
            for(String key:list){
                Logger.i(Logger.TAG,"rootpath","--CleanDeteleMoreAppRootPathListActivity -key--- "+key);
                FileInfo fileInfo = new FileInfo();
                fileInfo.setName(key);
                // The value is turned into text and parsed back; a null value becomes the string
                // null, and Long.valueOf then throws NumberFormatException.
                fileInfo.setAllSize(Long.valueOf(String.valueOf(garbageNameSizeMap.getLongHashMap().get(key))));
                Logger.i(Logger.TAG,"rootpath","--CleanDeteleMoreAppRootPathListActivity -getAllSize--- "+fileInfo.getAllSize());
                fileInfos.add(fileInfo);
            }
        }

    }

    private void doHandlerMsg(Message msg) {
        switch (msg.what) {
            // Only refreshMsgWhat is acted on; any other message code is ignored.
            case refreshMsgWhat:
                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    public static class UiHandler extends Handler {

        public WeakReference<CleanDeteleMoreAppRootPathListActivity> activityRef;

        public UiHandler(CleanDeteleMoreAppRootPathListActivity activity) {
            activityRef = new WeakReference<CleanDeteleMoreAppRootPathListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message is dropped.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().doHandlerMsg(msg);
            }
        }
    }
}
