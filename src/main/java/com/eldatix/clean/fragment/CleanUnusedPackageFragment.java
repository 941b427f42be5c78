/*
 * Lists APK files found on storage so the user can install or delete them, grouped under a header
 * per GarbageType. CleanApkScanUtil drives the scan and calls getFileByScan for each file and
 * scanProgress for progress. Both post to MessageHandler, whose handleUiMessage inserts entries
 * into the flat items list the adapter shows and into the matching header in headers. totalSize
 * holds the byte sum of checked entries; every checkbox, install and delete path adjusts it and
 * then calls changeNeedCleanGarbageSize to refresh the button. initView must run before initData,
 * because the scan callbacks use messageHandler without a null check and the adapter needs
 * footerView.
 */
package com.eldatix.clean.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.adapter.CleanUnusedPkg2Adapter;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.GarbageHeaderInfo;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.ToastSdMessage;
import com.eldatix.clean.view.stickyitemdecoration.OnStickyChangeListener;
import com.eldatix.clean.view.stickyitemdecoration.StickyHeadContainer;
import com.eldatix.clean.view.stickyitemdecoration.StickyItemDecoration;
import com.eldatix.toutiao.R;

import app.stats.UmengAgent;
import app.util.LogUtil2;
import app.util.AppUtil;
import com.eldatix.clean.util.CleanApkScanUtil;
import app.util.CleanConfigKeys;
import app.util.DensityUtils2;
import app.util.FileUtil2;
import app.util.PrefsUtil2;
import app.util.SafUtil;
import app.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared state for the scan, the selection and deletion. items and headers must stay in step: an
 * entry removed from a header's sub-items is also removed from items, and a header with no
 * sub-items is dropped from both.
 */
public class CleanUnusedPackageFragment extends BaseFragment implements View.OnClickListener, DialogWithTitle.DialogListener, CleanApkScanUtil.FileCheckByScan{
    public RecyclerView recyclerView;
    public CleanUnusedPkg2Adapter adapter;
    /**
     * Byte sum of checked entries, changed by deltas rather than recomputed. For example, a
     * checked 12 MB entry found by the scan adds 12 MB, unchecking it subtracts 12 MB, and
     * deleting it subtracts it again only while it is checked.
     */
    public long totalSize;
    public Button cleanButton;
    public MessageHandler messageHandler;
    public TextView sizeText;
    public StickyHeadContainer stickyHeader;
    /**
     * what-codes dispatched by handleUiMessage; emptyMsgWhat, progressMsgWhat, resultMsgWhat and
     * finishMsgWhat must stay distinct for the switch to pick the right branch.
     */
    public final int emptyMsgWhat=2;
    public CleanCommenLoadingView loadingView;
    public View footerView;
    public RelativeLayout emptyLayout;
    public PackageChangeReceiver packageReceiver;
    public String comeFrom;
    public DialogWithTitle dialog;
    public ToastSdMessage toastMessage;
    public RelativeLayout bottomLayout;
    /**
     * Flat row list backing the adapter, with each header followed by its entries while it is
     * expanded. Adapter positions are used directly as indexes into it, and rows are inserted
     * through adapter.addData and removed directly from this list.
     */
    public List<MultiItemEntity> items = new ArrayList<>();
    /**
     * Groups in display order: an installed-type header is always added at index 0 and any other
     * type is appended, mirroring where its row goes in items.
     */
    public List<GarbageHeaderInfo> headers=new ArrayList<>();
    /**
     * Number of checked entries counted when deletion is requested, sent with the delete-result
     * statistics event.
     */
    public int deleteCount=0;

   public ProgressBar progressBar;


    /**
     * Written by scanProgress and read by the progress branch of handleUiMessage, so only the
     * latest percentage reaches the progress bar.
     */
    public int scanPercent =0;
    /**
     * Set only by the finish message; until then changeNeedCleanGarbageSize shows the size but
     * leaves the clean button disabled.
     */
    public boolean scanFinished=false;

    public final int progressMsgWhat =3;
    public final int resultMsgWhat = 10;
    public final int finishMsgWhat = 11;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_clean_unusedpackage;
    }

    @Override
    public void initView() {
        // Pairs with the unregister in onDestroyView; onEventMainThread receives events only while
        // registered.
        EventBus.getDefault().register(this);
        // Created here on the main thread, so the handler uses the main looper and handleUiMessage
        // runs where views may be touched.
        messageHandler= new MessageHandler(this);
        recyclerView=  obtainView(R.id.el_big);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        loadingView= obtainView(R.id.clean_loading_view);
        loadingView.showLoadingView();
        bottomLayout= obtainView(R.id.rl_buttom_button);
        cleanButton= obtainView(R.id.btn_fastclean);
        // Stays disabled until the scan finishes with a non-zero selection, as enabled by the
        // finish branch or changeNeedCleanGarbageSize.
        cleanButton.setEnabled(false);
        emptyLayout= obtainView(R.id.rl_big_empty);
       progressBar=obtainView(R.id.progressBar);
        RelativeLayout cleanSelectAllRlyt=obtainView(R.id.clean_native_select_all_rlyt);
        sizeText= obtainView(R.id.tv_btn_text);
        sizeText.setText(getString(R.string.clean_delete));
        cleanSelectAllRlyt.setOnClickListener(this);
        cleanButton.setOnClickListener(this);
        stickyHeader=  obtainView(R.id.shc);
        // Fills the pinned header from the group row at pos and rebinds its click listeners each
        // time the pinned group changes.
        stickyHeader.setDataCallback(new StickyHeadContainer.DataCallback() {
            @Override
            public void onDataChange(int pos) {


                // A position equal to items.size() has no row in items, so it is skipped before
                // items.get would throw.
                if(items.size() == pos){
                    return;
                }

                MultiItemEntity item = items.get(pos);
                if(item instanceof GarbageHeaderInfo){

                    final GarbageHeaderInfo  header = (GarbageHeaderInfo) item;
                    TextView tv =stickyHeader.findViewById(R.id.tv_big_header_name);
                    // Shows the group type followed by its entry count, e.g. a group with three
                    // entries ends in "(3)".
                    tv.setText(header.getGarbagetype()+"("+header.getSubItems().size()+")");

                    final CheckBox cb = (CheckBox) stickyHeader.findViewById(R.id.cb_big_app_header_check);
                    cb.setChecked(header.isAllchecked() ? true : false);

                    // Toggles the whole group. Only entries whose flag differs from the header's
                    // new flag change totalSize: with a 10 MB checked and a 5 MB unchecked entry,
                    // checking the group adds just 5 MB.
                    stickyHeader.findViewById(R.id.rlt_big_header_checkbxoarea).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            header.setAllchecked(header.isAllchecked() ? false : true);
                            for(OnelevelGarbageInfo onelevelInfo:header.getSubItems()){
                                if (onelevelInfo.isAllchecked()!=header.isAllchecked()){
                                    if (onelevelInfo.isAllchecked()){
                                        totalSize = totalSize- onelevelInfo.getTotalSize();
                                    }else{
                                        totalSize = totalSize+onelevelInfo.getTotalSize();
                                    }
                                }
                                onelevelInfo.setAllchecked(header.isAllchecked());

                            }
                            adapter.notifyDataSetChanged();
                            changeNeedCleanGarbageSize();

                        }
                    });

                    // Tapping the pinned header expands or collapses the group it stands for, the
                    // same as tapping that group's row.
                    stickyHeader.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            //判断当前是否已经展开，如果已经展开，则关闭
                            if (pos != -1) {

                                MultiItemEntity  mulItem= items.get(pos);
                                if(mulItem instanceof GarbageHeaderInfo){
                                    GarbageHeaderInfo  lev1Item = (GarbageHeaderInfo) mulItem;
                                    if(lev1Item.isExpanded()){
                                        adapter.collapse(pos, false);
                                    }else{
                                        adapter.expand(pos, false);
                                    }

                                }

                            }
                        }
                    });


                }


            }
        });

        // Pins the header row at the top while scrolling; the listener hides the pinned view when
        // no header should stick and shows it again unless the list is empty.
        StickyItemDecoration decoration = new StickyItemDecoration(stickyHeader, 0);
        decoration.setOnStickyChangeListener(new OnStickyChangeListener() {
            @Override
            public void onInVisible() {
                stickyHeader.reset();
                stickyHeader.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onScrollable(int topChildPosition) {

                stickyHeader.scrollChild(topChildPosition);
                LogUtil2.i(LogUtil2.ENABLED,"devlog","CleanUnusedPackageFragment---onScrollable --303-- infos.size() = "+items.size());
                if (items.size() == 0) {
                    stickyHeader.setVisibility(View.GONE);
                } else {
                    stickyHeader.setVisibility(View.VISIBLE);
                }

            }
        });

        recyclerView.addItemDecoration(decoration);

        // A blank 60 dp view set as the adapter footer in initData, adding empty space after the
        // last row.
        footerView=new View(getActivity());
        int height = DensityUtils2.dip2px(getActivity(), 60);
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));


        // Registered here and unregistered in onDestroy; the receiver reads adapter, so it relies
        // on initData having created it.
        registerPackageReceiver();


    }

    @Override
    public void initData() {
        // comeFrom is set only when the host activity was started with extras holding
        // "clean_comefrom".
        if (getActivity().getIntent() != null) {
            if (getActivity().getIntent().getExtras() != null) {
                comeFrom = getActivity().getIntent().getExtras().getString("clean_comefrom");
            }
        }
        // The adapter is built on items, and the code looks up adapter positions in that same
        // list.
        adapter=new CleanUnusedPkg2Adapter(items);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity  item = items.get(position);
                if(item instanceof GarbageHeaderInfo){

                    if(((GarbageHeaderInfo) item).isExpanded()){
                        CleanUnusedPackageFragment.this.adapter.collapse(position, false);
                    }else{
                        CleanUnusedPackageFragment.this.adapter.expand(position, false);
                    }
                }else if(item instanceof OnelevelGarbageInfo){

                    OnelevelGarbageInfo info= (OnelevelGarbageInfo) item;
                    // Starts installation when the entry is a not-installed APK or its file
                    // version is newer than the installed one; for example, installed version 5
                    // and file version 7 triggers it. The package and path are stored so
                    // PackageChangeReceiver can find this entry once the install is broadcast.
                    int pkgVersionCode = AppUtil.getInstalledAPkVersion(getContext(),info.getAppPackageName());
                    if (info.getGarbagetype() == GarbageType.TYPE_APK_UNINSTALLED || pkgVersionCode < info.getVerionCode()) {
                        CleanUnusedPackageFragment.this.adapter.setCurrentClickPkg(info.getAppPackageName());
                        CleanUnusedPackageFragment.this.adapter.setCurrentClickPath(info.getGarbageCatalog());
                        File file=new File(info.getGarbageCatalog());
                        AppUtil.installApkNormal(getActivity(), file);
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil2.i(LogUtil2.ENABLED,LogUtil2.TAG,"CleanUnusedPackageFragment-onItemChildClick-353-- ");
                // Group checkbox inside a row; same toggling and totalSize delta rule as the
                // pinned header's checkbox.
                if (view.getId() == R.id.rlt_big_header_checkbxoarea) {
                    LogUtil2.i(LogUtil2.ENABLED,LogUtil2.TAG,"CleanUnusedPackageFragment-onItemChildClick-355-- ");

                    MultiItemEntity  headerMulItem = items.get(position);
                    if(headerMulItem instanceof GarbageHeaderInfo){
                        final GarbageHeaderInfo header= (GarbageHeaderInfo) headerMulItem;

                        header.setAllchecked(header.isAllchecked() ? false : true);
                        for(OnelevelGarbageInfo onelevelInfo:header.getSubItems()){
                            if (onelevelInfo.isAllchecked()!=header.isAllchecked()){
                                if (onelevelInfo.isAllchecked()){
                                    totalSize = totalSize- onelevelInfo.getTotalSize();
                                }else{
                                    totalSize = totalSize+onelevelInfo.getTotalSize();
                                }
                            }
                            onelevelInfo.setAllchecked(header.isAllchecked());

                        }
                        CleanUnusedPackageFragment.this.adapter.notifyDataSetChanged();
                        changeNeedCleanGarbageSize();

                    }


                } else if (view.getId() == R.id.rlt_big_child_checkbxoarea) {
                    LogUtil2.i(LogUtil2.ENABLED,LogUtil2.TAG,"CleanUnusedPackageFragment-onItemChildClick-376-- ");

                    MultiItemEntity  subMulItem = items.get(position);
                    if(subMulItem instanceof OnelevelGarbageInfo){

                        OnelevelGarbageInfo info= (OnelevelGarbageInfo) subMulItem;

                        info.setAllchecked(info.isAllchecked() ? false : true);
                        if (info.isAllchecked()) {
                            totalSize = totalSize + info.getTotalSize();
                        } else {
                            totalSize = totalSize - info.getTotalSize();
                        }
                        // The entry's header always exists here, since handleUiMessage creates it
                        // before adding any entry of that type.
                        GarbageHeaderInfo header=findHeaderByType(info.getGarbagetype());
                        boolean allSelect=true;
                        for(OnelevelGarbageInfo sub:header.getSubItems()){
                            if (!sub.isAllchecked()){
                                allSelect=false;
                                break;
                            }
                        }
                        header.setAllchecked(allSelect);
                        CleanUnusedPackageFragment.this.adapter.notifyDataSetChanged();
                        changeNeedCleanGarbageSize();

                    }
                }

            }
        });
        adapter.setFooterView(footerView);
        recyclerView.setAdapter(adapter);


        // Reset before the scan, because getFileByScan adds the sizes of pre-checked entries as
        // they are found.
        totalSize=0;

        // Starts the scan with this fragment as callback; results reach the UI only through
        // messageHandler messages.
        new CleanApkScanUtil().loadApkFile(getContext(),this);

    }

    /**
     * Converts progress to a percentage with integer division, e.g. 30 of 120 gives 25. Equal
     * values, or a zero maximum that would otherwise divide by zero, are treated as the end of the
     * scan and post the finish message.
     */
    @Override
    public void scanProgress(int percent,int maxProgress)
    {
        if ((percent!=maxProgress)&&(maxProgress!= 0)) {
            scanPercent = (percent*100)/maxProgress;
            if(messageHandler!=null){
                messageHandler.sendEmptyMessage(progressMsgWhat);
            }
        } else {
            LogUtil2.i(LogUtil2.ENABLED,LogUtil2.TAG,"CleanUnusedPackageFragment-scanProgress-822-- 全局扫描结束" + System.currentTimeMillis());
            if(messageHandler !=null){
                messageHandler.sendEmptyMessage(finishMsgWhat);
            }
        }
    }

    /**
     * Turns one scanned file into an entry and posts it to the handler. Installed APKs and
     * unreadable files start checked and add their size to totalSize here; APKs whose package is
     * not installed start unchecked and add nothing.
     */
    @Override
    public void getFileByScan(File file) {
        LogUtil2.i(LogUtil2.ENABLED,"devlog","CleanUnusedPackageFragment---getFileByScan----706--   = "+ file.getAbsolutePath());
        try {

            OnelevelGarbageInfo item = new OnelevelGarbageInfo();
            item.setTotalSize(file.length());
            item.setGarbageCatalog(file.getAbsolutePath());
            PackageInfo pkinfo = CleanAppApplication.getPm().getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
            if (pkinfo != null) {
                // getApplicationLabel loads the label from the archive only after sourceDir and
                // publicSourceDir point at the file, so these must be set before the label call.
                ApplicationInfo appinfo = pkinfo.applicationInfo;
                appinfo.sourceDir = file.getAbsolutePath();
                appinfo.publicSourceDir = file.getAbsolutePath();
                // 说明是一个Apk
                item.setAppPackageName(pkinfo.packageName);
                item.setVerionName(pkinfo.versionName);
                item.setVerionCode(pkinfo.versionCode);
                item.setAppGarbageName(CleanAppApplication.getPm().getApplicationLabel(pkinfo.applicationInfo).toString());
                if (AppUtil.isAppInstalled(getActivity(), pkinfo.packageName)) {
                    item.setDescp(CleanAppApplication.getInstance().getString(R.string.clean_apk_file_install));
                    item.setGarbagetype(GarbageType.TYPE_APK_INSTALLED);
                    item.setAllchecked(true);
                    totalSize = totalSize + item.getTotalSize();
                    Message msg = messageHandler.obtainMessage();
                    msg.obj = item;
                    msg.what = resultMsgWhat;
                    messageHandler.sendMessage(msg);
                } else {
                    item.setDescp(CleanAppApplication.getInstance().getString(R.string.clean_apk_file_uninstall));
                    item.setGarbagetype(GarbageType.TYPE_APK_UNINSTALLED);
                    item.setAllchecked(false);
                    LogUtil2.i(LogUtil2.ENABLED, "unused", "CleanUnusedPackageFragment-getFileByScan file Name:" + CleanAppApplication.getPm().getApplicationLabel(pkinfo.applicationInfo).toString());
                    LogUtil2.i(LogUtil2.ENABLED, "unused", "CleanUnusedPackageFragment-getFileByScan file path:" + file.getAbsolutePath());
                    LogUtil2.i(LogUtil2.ENABLED, "unused", "CleanUnusedPackageFragment-getFileByScan file packageName:" + pkinfo.packageName);
                    Message msg = messageHandler.obtainMessage();
                    msg.obj = item;
                    msg.what = resultMsgWhat;
                    messageHandler.sendMessage(msg);
                }

            } else {
                // With no package info the file name after the last "/" becomes the label, e.g.
                // "/sdcard/dl/app.apk" gives "app.apk"; such files are marked damaged but grouped
                // under the installed type and pre-checked.
                int start = file.getAbsolutePath().lastIndexOf("/");
                item.setAppGarbageName((file.getAbsolutePath().substring(start + 1)));
                item.setAllchecked(true);
                item.setGarbagetype(GarbageType.TYPE_APK_INSTALLED);
                totalSize = totalSize + item.getTotalSize();
                item.setDescp(CleanAppApplication.getInstance().getString(R.string.clean_apk_file_damage));
                Message msg = messageHandler.obtainMessage();
                msg.obj = item;
                msg.what = resultMsgWhat;
                messageHandler.sendMessage(msg);
            }

        } catch (Exception e) {
            LogUtil2.iCatch(LogUtil2.ENABLED, LogUtil2.TAG, "CleanUnusedPackageFragment-addToFileList-467-", e);
        }
    }

    /**
     * Holds the fragment weakly, so pending messages do not keep it alive; messages arriving after
     * it has been collected are dropped.
     */
    public static class MessageHandler extends Handler {

        public WeakReference<CleanUnusedPackageFragment> fragmentRef;

        public MessageHandler(CleanUnusedPackageFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);

        }

        @Override
        public void handleMessage(Message msg) {
            if(fragmentRef!=null&&fragmentRef.get()!=null){
                fragmentRef.get().handleUiMessage(msg);
            }
        }
    }

    /**
     * Refreshes the clean button after a selection change: a non-zero total shows the formatted
     * size, and the button is enabled only once the scan has finished, with a toast while
     * scanning. A zero total disables it and shows the plain label.
     */
    public void changeNeedCleanGarbageSize(){

         if(totalSize!=0){
           if(scanFinished){
               cleanButton.setEnabled(true);
           }
              sizeText.setText(getResources().getString(R.string.clean_delete)+AppUtil.formetFileSize(totalSize,false));
              if(!scanFinished){
                  Toast.makeText(getActivity(),"扫描中，请稍等...",Toast.LENGTH_SHORT).show();
              }

           }else {
           cleanButton.setEnabled(false);
           sizeText.setText(getResources().getString(R.string.clean_delete));
           }



       }

    @Override
    public void onClick(View v) {
        // Only the clean button is acted on in this listener.
        if (v.getId() == R.id.btn_fastclean) {
        	deleteCount=0;
            UmengAgent.onEvent(getActivity(),"app_clean");
            // A zero total means nothing is selected; otherwise checked entries are counted into
            // deleteCount, and with none checked a toast is shown instead of deleting.
            if (totalSize == 0) {
                Toast.makeText(getActivity(), getString(R.string.choose_needs_clean) + getString(R.string.big_color_text_package), Toast.LENGTH_SHORT).show();
                return;
            } else {

            	boolean partMark=true;
            	for(GarbageHeaderInfo header:headers){
            		for(OnelevelGarbageInfo subitem:header.getSubItems()){
            			if (subitem.isAllchecked()) {
							deleteCount++;
							partMark=false;
						}
            		}
				}

            	if(partMark){
            		Toast.makeText(getActivity(), R.string.plase_choose_somthing, Toast.LENGTH_SHORT).show();
            		return;
            	}

            	reportDeleteClick();

            	deleteOnSdCardOrOnPhone();
                return;
            }
        }
    }

    /**
     * Sends the click event and then the result event right away, before deleteOnSdCardOrOnPhone
     * runs, so both carry the totalSize and deleteCount computed in onClick.
     */
    private void reportDeleteClick() {
    	SCAgent.onEvent(SCAgent.FILEDELETECLICK, new SCEntity()
        .put("slim_type", "安装包")
        .put("select_file_volume", AppUtil.formetScFileSize(totalSize)));
    	reportDeleteResult();
    }

    private void reportDeleteResult() {
    	SCAgent.onEvent(SCAgent.FILEDELETERESULT, new SCEntity()
        .put("slim_type", "安装包")
        .put("select_file_volume", AppUtil.formetScFileSize(totalSize))
        .put("delete_file_volume", AppUtil.formetScFileSize(totalSize))
        .put("delete_file_num", deleteCount)
        .put("delete_file_result", "成功"));
    }


    /**
     * Reacts to installs started by tapping an entry: once that package is added, its entry leaves
     * the list and its size leaves the selection.
     */
    public class PackageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The data string has the form "package:<name>", and dropping its 8-character prefix
            // leaves the name, e.g. "package:com.a.b" gives "com.a.b".
            String pkgName = intent.getDataString().substring(8);
            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                if (!StringUtils.isEmpty(adapter.getCurrentClickPkg()) && pkgName.equals(adapter.getCurrentClickPkg())) {
                    if (!StringUtils.isEmpty(adapter.getCurrentClickPath())) {
                        OnelevelGarbageInfo clicked=null;

                        for(GarbageHeaderInfo header:headers){
                            for(OnelevelGarbageInfo subitem:header.getSubItems()){
                                if (subitem.getGarbageCatalog().equals(adapter.getCurrentClickPath())) {
                                    clicked =subitem;
                                    break;
                                }
                            }
                        }
                        // The size is subtracted only if the entry was checked, matching how
                        // totalSize counts only checked entries.
                        if(clicked!=null){
                            adapter.cleanHasInstalled(clicked);
                            if(clicked.isAllchecked()){
                                totalSize=totalSize-clicked.getTotalSize();
                            }
                        }

                        // Removes the entry from its group. An emptied group is removed from
                        // headers and items, and i-- keeps the next group from being skipped;
                        // other groups get their all-checked flag recomputed.
                        for(int i=0;i<headers.size();i++){
                            GarbageHeaderInfo header=headers.get(i);
                            if(header.getSubItems().contains(clicked)){
                                header.getSubItems().remove(clicked);
                            }
                            if(header.getSubItems().size()==0){
                                headers.remove(header);
                                i--;
                                items.remove(header);
                            }else{
                            	boolean  subHeaderCheck=true;
                                for(OnelevelGarbageInfo subitem:header.getSubItems()){
                                	if(!subitem.isAllchecked()){
                                		subHeaderCheck=false;
                                		break;
                                	}
                                }
                                header.setAllchecked(subHeaderCheck);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        changeNeedCleanGarbageSize();

                    }
                }
                // Shows the empty state once no rows remain.
                if(items.size()==0){
                     messageHandler.sendEmptyMessage(emptyMsgWhat);
                }

            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil2.i(LogUtil2.ENABLED, LogUtil2.TAG, "CleanUnusedPackageFragment onResume "+getUserVisibleHint());
        if(getUserVisibleHint()){

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Matches the register in initView so no EventBus events reach a fragment without views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers onEventMainThread methods on the main thread. Only the
     * reward-video-finished key is handled, and only while the fragment is visible to the user.
     */
    public void onEventMainThread(CleanEventBusEntity event) {
        if (event == null) {
            return;
        }
        if ("clean_rewad_video_finish".equals(event.getKey())) {
            if (getUserVisibleHint()){
                String rewardAdCode = event.getIntent().getStringExtra("key_for_full_ad_code");
                String rewardAdSource = event.getIntent().getStringExtra("key_for_full_ad_page");
                LogUtil2.i(LogUtil2.ENABLED, LogUtil2.TAG, "CleanUnusedPackageFragment onEventMainThread rewardAdCode "+rewardAdCode);

            }
        }
    }


    /**
     * Runs on the main thread for every handler message; messages arriving after the fragment is
     * detached are ignored, since its views and resources may be gone.
     */
    private void handleUiMessage(Message msg) {
        if(!isAdded()){
            return;
        }
        switch (msg.what) {
            // Empty state: hides the spinner, the list and the bottom bar, and shows the empty
            // layout.
            case emptyMsgWhat:
                loadingView.hide();
                recyclerView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                obtainView(R.id.rl_buttom_button).setVisibility(View.GONE);
                if(items.size()==0){
                    stickyHeader.setVisibility(View.GONE);
                }
                break;
            // Adds one scanned entry. A missing header is created, its row inserted (installed
            // type first, others last) and marked expanded, so entries found later are inserted as
            // visible rows.
            case resultMsgWhat:
                LogUtil2.i(LogUtil2.ENABLED,"devlog","CleanUnusedPackageFragment---doHandlerMsg----126--   = ");
                loadingView.hide();
                OnelevelGarbageInfo item= (OnelevelGarbageInfo) msg.obj;
                GarbageHeaderInfo header=findHeaderByType(item.getGarbagetype());
                if(header==null){
                    header=new GarbageHeaderInfo();
                    header.setGarbagetype(item.getGarbagetype());
                    if(header.getGarbagetype()== GarbageType.TYPE_APK_INSTALLED){
                        adapter.addData(0,header);
                    }else {
                        adapter.addData(items.size(), header);
                    }
                    header.setSubItems(new ArrayList<>());
                    header.setExpanded(true);
                    if(header.getGarbagetype()== GarbageType.TYPE_APK_INSTALLED){
                        headers.add(0, header);
                    }else {
                        headers.add(headers.size(), header);
                    }
                }
                
                // An entry goes right after the group's current last entry, or right after the
                // header if the group is empty. For example, a header at 0 with entries at 1 and 2
                // puts the new one at 3. The index is taken before the entry joins subItems,
                // otherwise it would find itself.
                if(header.isExpanded()){
                	if (header.getSubItems().size()>0) {
                		int index=items.indexOf(header.getSubItem(header.getSubItems().size()-1));
                		 adapter.addData(index+1, item);
					}else{
						 int index=items.indexOf(header);
	                     adapter.addData(index+1, item);
					}
                   
                }
                
                header.getSubItems().add(item);
                // Recomputes every group's all-checked flag, since a new unchecked entry unchecks
                // its group.
                for(GarbageHeaderInfo header2:headers){
                    boolean allChecked=true;
                    for(MultiItemEntity aitem:header2.getSubItems()){
                        if (aitem instanceof  OnelevelGarbageInfo){
                            if (!((OnelevelGarbageInfo) aitem).isAllchecked()) {
                                allChecked=false;
                                break;
                            }
                        }
                    }
                    header2.setAllchecked(allChecked);
                }
                
                
                adapter.notifyDataSetChanged();
                
                // Updates only the label; the button is enabled by the finish branch, so the user
                // cannot delete mid-scan.
                if(totalSize>0){
        			  sizeText.setText(getResources().getString(R.string.clean_delete)+AppUtil.formetFileSize(totalSize,false));
        		 }else{
        			  sizeText.setText(getResources().getString(R.string.clean_delete));
        		 }
                
        
                break;
            case progressMsgWhat:
                if(progressBar!=null) {
                    progressBar.setProgress(scanPercent);
                    progressBar.setVisibility(View.VISIBLE);
                }
                break;
            // End of scan: enables changeNeedCleanGarbageSize to unlock the button. No rows posts
            // the empty state; otherwise a non-zero total enables the button and shows the bottom
            // bar.
            case finishMsgWhat:
                LogUtil2.i(LogUtil2.ENABLED,"devlog","CleanUnusedPackageFragment---doHandlerMsg----183--   = ");
                loadingView.hide();
                scanFinished=true;
                if(items.size()==0){
                    messageHandler.sendEmptyMessage(emptyMsgWhat);
                }else{
                    if(totalSize>0){
                        cleanButton.setEnabled(true);
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                }
                if(progressBar!=null) {
                   progressBar.setVisibility(View.GONE);
                }
                break;

        }
    }

    /**
     * Linear search by type; returns null when no group exists yet, which tells handleUiMessage to
     * create one.
     */
    private GarbageHeaderInfo findHeaderByType(GarbageType type){
        GarbageHeaderInfo header=null;
        for(GarbageHeaderInfo aheader:headers){
            if(type==aheader.getGarbagetype()){
                header=aheader;
                break;
            }
        }
        return header;
    }



    /**
     * Dialog confirmation callback: recounts the checked entries and deletes, like onClick but
     * without the statistics events.
     */
    @Override
    public void sure() {
    	deleteCount=0;
    	boolean partMark=true;
    	for(GarbageHeaderInfo header:headers){
    		for(OnelevelGarbageInfo subitem:header.getSubItems()){
    			if (subitem.isAllchecked()) {
					deleteCount++;
					partMark=false;
				}
    		}
		}

    	if(partMark){
    		Toast.makeText(getActivity(), R.string.plase_choose_somthing, Toast.LENGTH_SHORT).show();
    		return;
    	}
        deleteOnSdCardOrOnPhone();
    }

    @Override
    public void cancel() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil2.i(LogUtil2.ENABLED, LogUtil2.TAG, "CleanUnusedPackageFragment setUserVisibleHint "+isVisibleToUser);
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * Deletes each checked entry and removes it from the list. j-- after removing an entry and i--
     * after dropping an emptied header keep the index loops from skipping items. Checked entries
     * whose file no longer exists are skipped and stay listed.
     */
    public void deleteOnSdCardOrOnPhone(){
    	for(int i =0;i<headers.size();i++){
			
    		GarbageHeaderInfo header=headers.get(i);
			List<OnelevelGarbageInfo> subItems=header.getSubItems();
			for(int j=0;j<subItems.size();j++){
				OnelevelGarbageInfo file = (OnelevelGarbageInfo) subItems.get(j);
                if (file != null&&file.getGarbageCatalog()!=null&&file.isAllchecked()) {
                    File currentCatalog=new File(file.getGarbageCatalog());
                    if(!currentCatalog.exists()){
                    	continue;
                    }
                    // On API 21 and later, paths containing "sdcard1" go through the Storage
                    // Access Framework using the tree URI saved under "clean_sd_uri". Without a
                    // saved URI the user is asked to grant one instead.
                    if (Build.VERSION.SDK_INT >= 21&&file.getGarbageCatalog().contains("sdcard1")) {
                        String treeUri= PrefsUtil2.getInstance().getString("clean_sd_uri");
                        if(!TextUtils.isEmpty(treeUri)){
                        	Uri uri = Uri.parse(treeUri);
                        	boolean deleteResult=true;
                        	// When CleanConfigKeys.legacyFlagY is set no file call is made,
                        	// deleteResult stays true, and the entry is still removed from the
                        	// list and total.
                        	if(!CleanConfigKeys.legacyFlagY){
                        		deleteResult=SafUtil.deleteFiles(new File(file.getGarbageCatalog()), uri, getActivity());
                        	}
                        	if(deleteResult){
                        		items.remove(file);
                        		totalSize=totalSize-file.getTotalSize();
                        		header.removeSubItem(file);
                        		j--;
                        		if(header.getSubItems().size()==0){
                        		     headers.remove(header);
                        			 i--;
                        			 items.remove(header);
                        		}
                        		adapter.notifyDataSetChanged();
                        		changeNeedCleanGarbageSize();
                        		if(items.size()==0){
                                     messageHandler.sendEmptyMessage(emptyMsgWhat);
                                }
                        	}else{
                        		Toast.makeText(getActivity(),getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
                        	}
                        }else {                  
                         // The dialog is built once and reused; its confirm button opens the
                         // system directory-tree picker with request code 1 and dismisses itself.
                         if (dialog == null) {
                             dialog = new DialogWithTitle(getActivity(),new DialogWithTitle.DialogListener() {

								@Override
								public void sure() {
				                   	 toastMessage = new ToastSdMessage();
				                   	 toastMessage.show();
									try {
	                     				Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
	                                    intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
	                                    startActivityForResult(intent,1);
	                     				} catch (Exception e) {
	                     				} 
										dialog.dismiss();
										CleanUnusedPackageFragment.this.onCleanedUp();
								}

								@Override
								public void cancel() {
		    						Toast.makeText(getActivity(), getString(R.string.delete_false),Toast.LENGTH_SHORT).show();	
								}
                            	
                            });
                             dialog.setDialogTitle(getString(R.string.delete_false));
                             dialog.setDialogContent(getString(R.string.clean_sd_delete_content));
                             dialog.setBtnSureText(getString(R.string.goto_open));
                             dialog.setCanceledOnTouchOutside(true);
                         }
                         // Several SD entries without a granted URI share this one dialog, and it
                         // is shown only if it is not already visible.
                         if (dialog != null && !dialog.isShowing()) {
                             try {
                                 dialog.show();
                             } catch (Exception e) {
                                 e.printStackTrace();
                             }
                         }
                        }          
                    } else{
                    	// Files elsewhere are deleted directly, then removed from the list and the
                    	// total the same way as in the SD branch.
                    	if(!CleanConfigKeys.legacyFlagY){
                    		FileUtil2.deleteFileAndFolder(new File(file.getGarbageCatalog()));
                    	}
						 items.remove(file);
						 header.removeSubItem(file);
						 j--;						
						 totalSize=totalSize-file.getTotalSize();
						 if(header.getSubItems().size()==0){
						     headers.remove(header);
							 i--;
							 items.remove(header);
						}
                         adapter.notifyDataSetChanged();
                         changeNeedCleanGarbageSize();
                         if(items.size()==0){
                             messageHandler.sendEmptyMessage(emptyMsgWhat);
                         }
                         onCleanedUp();
                    }
                }
			}
			
		}
    	
    
    }

    private void onCleanedUp() {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    /**
     * Unregisters before super.onDestroy and clears the field, so a second call does not
     * unregister twice.
     */
    @Override
    public void onDestroy() {
        if(packageReceiver!=null){
            getActivity().unregisterReceiver(packageReceiver);
            packageReceiver =null;
        }
        super.onDestroy();
        if(loadingView!=null)loadingView.hide();

    }

    private void registerPackageReceiver() {
        packageReceiver = new PackageChangeReceiver();
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a "package:" data URI, so the filter must name that scheme to
        // match them.
        packageFilter.addDataScheme("package");
        getActivity().registerReceiver(packageReceiver, packageFilter);
    }


}
