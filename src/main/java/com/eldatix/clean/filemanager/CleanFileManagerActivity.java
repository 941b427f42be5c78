/*
 * Runs a folder browser over external storage in which each opened folder is a
 * CleanFileContentFragment tagged with its path and pushed on fragmentStack, whose last entry is
 * normally the shown folder. The breadcrumb built in setTvAbsolutpath, the path head and the back
 * key all pop that stack by comparing fragment tags with target paths. The mode field switches the
 * bars between plain browsing, a copy/delete selection and a paste screen. Copying starts a second
 * instance of this activity that carries the selected items and pastes them into its current
 * folder. Copy progress arrives through the CopyListener callbacks and reaches the UI through
 * ActivityHandler; afterwards the activity finishes and may return copyResult.
 */
package com.eldatix.clean.filemanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.view.CleanProgressDialog;
import com.eldatix.clean.view.ListPopwindow;
import com.eldatix.toutiao.R;

import app.util.FileUtil2;
import app.util.LogUtil2;
import app.util.TaskExecutor;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements CopyListener so that FileUtil2.copyFileAndFolder can report per-file progress,
 * completion and the copy-into-itself failure back to this instance.
 */
public class CleanFileManagerActivity extends BaseFragmentActivity implements View.OnClickListener, FileUtil2.CopyListener {

    public RelativeLayout backLayout;
    public TextView titleView;
    public TextView absolutePathHeadView;
    public TextView absolutePathContentView;
    public TextView copyView;
    public TextView pasteView;
    public TextView deleteView;
    public TextView cancelView;
    public HorizontalScrollView scrollView;
    public LinearLayout bottomBar;
    public FrameLayout container;
    /**
     * Ends with a slash. The breadcrumb removes it from absolute paths, and fragment tags are
     * compared with it to recognise the root folder.
     */
    public String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    /**
     * onItemClickListener indexes into this list, so its order fixes what each popup row means;
     * sortCondition holds the chosen label text, not an index.
     */
    public ArrayList<String> sortOptions = new ArrayList<>();
    public String sortCondition;
    public ImageView sortButton;
    /**
     * Every navigation path reassigns this after a push or pop. Many methods cast it to
     * CleanFileContentFragment without a check, so only fragments of that type may be stored here.
     */
    public Fragment currentFragment;
    public ActivityHandler handler;
    public ListPopwindow sortPopup;
    /**
     * Code compares mode with "> MODE_NORMAL", so any non-zero mode counts as selection or paste
     * state.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_COPY_DELETE = 1;
    public static final int MODE_PASTE = 2;

    public final int modeCopyDelete = 1;


    public final int modePaste = 2;

    /**
     * Handled in doHandlerMsg; message 1 there is the per-file progress update.
     */
    public final int msgCopyDone = 3;

    public int mode = MODE_NORMAL;

    /**
     * Holds the clean_action extra. getStringExtra gives null when the extra is absent, and both
     * the TextUtils.isEmpty checks and the constant-first equals calls accept that. Only
     * "copyFile" changes behaviour.
     */
    public String action = "";
    /**
     * Items to paste. Only an instance started with the copyList extra receives them; the field
     * stays null if the extra is missing or the cast throws.
     */
    public List<CleanFileManagerInfo> copyList;
    public RelativeLayout copyLayout;
    public TextView copyCheckedView;
    public TextView copyCancelView;
    public RelativeLayout normalTitleLayout;
    public List<Fragment> fragmentStack = new ArrayList<Fragment>();
    /**
     * Set in onPause so that the first onResume after creation does not reload the folder, while
     * coming back from another screen does.
     */
    public boolean refreshOnResume = false;
    public String fromSource ="";
    public CleanProgressDialog progressDialog;

    @Override
    public void initData() {
        // Writes to titleView and normalTitleLayout, so initView must already have run. The start
        // folder falls back to rootPath when folderPath is missing or empty, so the bottom of the
        // stack is not always the root.
        String defaultPath = "";
        if (getIntent() != null) {
           defaultPath = getIntent().getStringExtra("folderPath");
           fromSource = getIntent().getStringExtra("clean_comefrom");

        }
        defaultPath = TextUtils.isEmpty(defaultPath) ? rootPath : defaultPath;

        CleanFileContentFragment fragment = new CleanFileContentFragment();
        fragment.setCurrentPath(defaultPath);
        // The tag is the folder path. Every later stack search and breadcrumb target depends on
        // tags being paths.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, defaultPath).commit();
        currentFragment = fragment;
        fragmentStack.add(currentFragment);
        //intent传值
        if (getIntent() != null) {
            action = getIntent().getStringExtra("clean_action");
            //带进入相应的action
            if ("copyFile".equals(action)) {
                titleView.setText("复制到");
                showPasteAndCancel();
                normalTitleLayout.setVisibility(View.VISIBLE);
            }
            //的确是想要复制的文件（带 复制的action）
            try {
                // Unchecked cast of the list that the tv_copy branch serialised. A failure is only
                // logged and leaves copyList unchanged.
                copyList = (List<CleanFileManagerInfo>) getIntent().getSerializableExtra("copyList");

            }catch (Exception e){
                LogUtil2.iCatch(LogUtil2.logSwitch, LogUtil2.logTag,"CleanFileManagerActivity--initData--106--",e);
            }

        }
    }

    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_new_filemanager;
    }

    @Override
    public void initView() {
        handler = new ActivityHandler(CleanFileManagerActivity.this);
        backLayout = ((RelativeLayout) this.findViewById(R.id.rl_back));
        titleView = ((TextView) this.findViewById(R.id.tv_title));
        absolutePathHeadView = ((TextView) this.findViewById(R.id.tv_absolutpath_head));
        absolutePathContentView = (TextView) this.findViewById(R.id.tv_absolutpath_content);
        copyView = ((TextView) this.findViewById(R.id.tv_copy));
        pasteView = ((TextView) this.findViewById(R.id.tv_paste));
        deleteView = ((TextView) this.findViewById(R.id.tv_delete));
        cancelView = ((TextView) this.findViewById(R.id.tv_cancel));
        bottomBar = ((LinearLayout) this.findViewById(R.id.rl_bottomBar));
        container = ((FrameLayout) this.findViewById(R.id.container));
        sortButton = (ImageView) findViewById(R.id.iv_sort_btn);
        sortButton.setOnClickListener(this);
        //简单的复制界面
        copyLayout = ((RelativeLayout) this.findViewById(R.id.rl_copy));
        normalTitleLayout = ((RelativeLayout) this.findViewById(R.id.rl_normal_title));
        copyCheckedView = ((TextView) this.findViewById(R.id.tv_copy_checked));
        copyCancelView = ((TextView) this.findViewById(R.id.tv_copy_cancel));
        scrollView = (HorizontalScrollView) findViewById(R.id.hsv_clean_second_head);
        cancelView.setOnClickListener(this);
        copyCancelView.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        copyView.setOnClickListener(this);
        pasteView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        absolutePathHeadView.setOnClickListener(this);
        sortOptions.clear();
        sortOptions.add("按名称（A-Z）");
        sortOptions.add("按名称（Z-A）");
        sortOptions.add("按日期顺序");
        sortOptions.add("按日期倒序");
        // Index 2 of the list just built. This label is passed to ListPopwindow as its initially
        // selected row.
        sortCondition = sortOptions.get(2);
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_back://返回并且清空复制列表
                if (copyList != null) {
                    copyList.clear();
                    copyList = null;
                }
                finish();
                break;

            case R.id.iv_sort_btn:

                // showSortPopup creates the popup only once, so each click toggles the same
                // instance: the first click shows it and the next dismisses it. An alpha of 1f
                // keeps the window fully opaque.
                showSortPopup();
                if (!sortPopup.isShowing()) {
                    backgroundAlpha(this, 1f);
                    sortPopup.showAsDropDown(sortButton);
                } else {
                    sortPopup.dismiss();
                }
                break;
            case R.id.tv_delete:
                ((CleanFileContentFragment) currentFragment).showDeleteDialog();
                break;

            case R.id.tv_copy: {//进入复制状态界面
                // This local list shadows the field. It is the fragment's current selection, sent
                // as a Serializable extra to a new instance of this activity that opens in
                // copyFile mode and does the paste itself.
                List<CleanFileManagerInfo> copyList = ((CleanFileContentFragment) currentFragment).getCopyList();
                if (copyList != null && copyList.size() != 0) {

                    Intent intent = new Intent(CleanFileManagerActivity.this, CleanFileManagerActivity.class);
                    intent.putExtra("clean_content", "FileManager");
                    intent.putExtra("clean_action", "copyFile");
                    intent.putExtra("copyList", (Serializable) copyList);
                    startActivity(intent);
                } else {
                    Toast.makeText(CleanAppApplication.getInstance(), "您还没有选中项目！", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.tv_cancel:
                // 清空复制列表并关闭页面
                if (copyList != null) {
                    copyList.clear();
                    copyList = null;
                }
                finish();
                break;
            case R.id.tv_copy_cancel:// 取消就退到普通状态
                hideBothCopyOrPaste();
                break;

            case R.id.tv_paste://粘贴

                // The progress maximum is the sum of FileUtil2.getFilesCount over the items. For
                // example, counts of 3 and 1 give a maximum of 4, and copiedCount then advances
                // toward it.
                if (copyList.size() > 0 && currentFragment != null) {
                    if (progressDialog==null) {
                        progressDialog = new CleanProgressDialog(this, null) {
                        };
                    }
                    int totalCount =0;
                    for (int i = 0; i < copyList.size(); i++) {
                        totalCount += FileUtil2.getFilesCount(copyList.get(i).getFile());

                    }
                    LogUtil2.i(LogUtil2.logSwitch, LogUtil2.logTag,"CleanFileManagerActivity---onClick --405-- 总共要复制的文件数量"+  totalCount);

                    progressDialog.setDialogCurrentPb(0);
                    // Non-cancelable, so the dialog cannot be dismissed while the copy runs.
                    // Progress is reset to 0 for each paste.
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setDialogTitle("文件管理");
                    progressDialog.setDialogContent("正在粘贴中，请稍等...");
                    progressDialog.setDialogTotalPb(totalCount);
                    progressDialog.setDontShowBtn();
                    // A display error is only printed, and the copy still starts.
                    try {
                        progressDialog.show();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                // The copy is handed to TaskExecutor whether or not the dialog branch ran.
                // copyFilesToCurrentFolder repeats its own empty checks.
                TaskExecutor.executeNormalTask("-CleanFileManagerActivity-onClick-465--", new Runnable() {
                    @Override
                    public void run() {
                    copyFilesToCurrentFolder();
                    }
                });



                break;

            case R.id.tv_absolutpath_head://点击路径
                // Clears a copy/delete selection first, but only when the breadcrumb has text,
                // which means the shown folder is not the root.
                if (mode == MODE_COPY_DELETE&&!TextUtils.isEmpty(absolutePathContentView.getText())) {//如果底部出现复制
                    hideBothCopyOrPaste();
                }

                //点了几级目录就退回去
                if (fragmentStack!=null&&fragmentStack.size()>0) {//当前栈大于0    上面应该是fragment的tag

                    //0.当前已经是根目录
                    if (rootPath.equals(currentFragment.getTag())){
                        LogUtil2.i(LogUtil2.logSwitch, LogUtil2.logTag,"CleanFileManagerActivity---onClick --367-当前已经是根目录,不进行操作- ");
                        // The click is tracked here because this return skips the tracking call at
                        // the end of onClick.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    //1. 除了根目录全部disappear
                    for (int i=0;i<fragmentStack.size();i++){//这个栈里面应该只有0  如果这里不是root，上面应该也有东西
                        // Removing shrinks fragmentStack in place, so i steps back to revisit the
                        // entry that slid into slot i. Only fragments tagged exactly rootPath
                        // survive.
                        if (!rootPath.equals(fragmentStack.get(i).getTag())) {//不是root的fragment全部remove  除了根目录
                            removeFragment(fragmentStack.get(i));
                            i--;
                        }
                    }

                    //2. 0会立刻刷新   fragmentstack.size  ==0   直接出新的    root
                    if (fragmentStack.size()==0){
                        CleanFileContentFragment fragment = new CleanFileContentFragment();
                        fragment.setCurrentPath(rootPath);
                        addFragment(fragment,rootPath);
                        currentFragment = fragment;
                    }else {
                        currentFragment = fragmentStack.get(0);
                        ((CleanFileContentFragment)currentFragment).refreshData();
                        setTvAbsolutpath(currentFragment.getTag());
                    }
                }else{//当前栈为0
                    CleanFileContentFragment fragment = new CleanFileContentFragment();
                    fragment.setCurrentPath(rootPath);
                    addFragment(fragment,rootPath);
                    currentFragment = fragment;
                }
                break;
            default:

                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 打开二级页面
     * 参数:1.文件目录路径
     */
    public void addFragment(Fragment frg, String currentPath) {
        // Pushes a folder fragment tagged with its path and makes it current. A fragment that is
        // already added is only shown again, so this method never pushes the same fragment twice.
        if (frg == null) {
            return;
        }

        if (frg.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(frg).commit();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.container, frg, currentPath).commit();
            fragmentStack.add(frg);
        }
        currentFragment = frg;
    }

    public void removeFragment(Fragment frg) {
        // Removes the fragment from both the FragmentManager and fragmentStack but leaves
        // currentFragment alone; callers reassign it afterwards.
        if (frg == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction().remove(frg).commit();
        fragmentStack.remove(frg);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil2.i(LogUtil2.logSwitch, LogUtil2.logTag,"CleanFileManagerActivity---onKeyDown --318-- ");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In a normal instance the first back press only leaves selection mode. The paste
            // instance skips this step, so back walks up its folders instead.
            if (!"copyFile".equals(action) && mode > MODE_NORMAL) {//非复制页面且处于选择状态时，先退出选择状态
                hideBothCopyOrPaste();
                return true;
            }
            // With more than one folder open, back pops the top one, then shows, reloads and
            // relabels the folder below. At the last folder it falls through to the default back
            // handling.
            if (fragmentStack != null && fragmentStack.size() > 1) {
                removeFragment(fragmentStack.get(fragmentStack.size() - 1));
                currentFragment = fragmentStack.get(fragmentStack.size() - 1);//设置当前的

                getSupportFragmentManager().beginTransaction().show(currentFragment).commit();
                if (currentFragment != null) {
                    ((CleanFileContentFragment) currentFragment).refreshData();
                    setTvAbsolutpath(currentFragment.getTag());
                }
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        refreshOnResume = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Selection mode is cleared on resume only for instances started without an action, so the
        // paste instance keeps its paste bar.
        if (mode > MODE_NORMAL) {
            if (TextUtils.isEmpty(action)) {//只有normal跳进来的action是空的
                hideBothCopyOrPaste();
            }
        }
        //返回刷新

        if (refreshOnResume) {//保证不是第一次进入
            if (currentFragment != null) {
                refreshOnResume = false;
                ((CleanFileContentFragment) currentFragment).refreshData();
            }
        }
    }

    public void hideBothCopyOrPaste() {
        // Restores the normal title, hides both copy bars and clears the checks in the current
        // fragment, so currentFragment must be non-null.
        mode = MODE_NORMAL;
        normalTitleLayout.setVisibility(View.VISIBLE);
        copyLayout.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        //恢复初始状态
        ((CleanFileContentFragment) currentFragment).clearCheckState();
    }

    public void showCopyAndDelete() {
        // The bottom bar offers copy and delete, and copyLayout, whose count setCheckedNum writes,
        // replaces the normal title.
        mode = MODE_COPY_DELETE;
        copyView.setVisibility(View.VISIBLE);
        pasteView.setVisibility(View.GONE);
        deleteView.setVisibility(View.VISIBLE);
        cancelView.setVisibility(View.GONE);
        bottomBar.setVisibility(View.VISIBLE);
        copyLayout.setVisibility(View.VISIBLE);
        normalTitleLayout.setVisibility(View.GONE);
    }

    public void showPasteAndCancel() {
        // Used by the copyFile instance. The visibility of copyLayout is left unchanged here.
        mode = MODE_PASTE;
        copyView.setVisibility(View.GONE);
        pasteView.setVisibility(View.VISIBLE);
        deleteView.setVisibility(View.GONE);
        cancelView.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        normalTitleLayout.setVisibility(View.GONE);
    }

    public String relativePath = "";

    /**
     * 设置头部路径文字
     *
     * @param absolutpath
     */
    public void setTvAbsolutpath(String absolutpath) {
        // Builds the breadcrumb. Each ancestor segment below the root becomes a ClickableSpan that
        // targets rootPath plus the text up to that segment's slash. The last segment, the folder
        // itself, stays plain.
        LogUtil2.i(LogUtil2.logSwitch, LogUtil2.logTag,"CleanFileManagerActivity---setTvAbsolutpath --243-- "+ absolutpath);
        if (sortPopup!=null){
            // Runs before the empty-path return, so the popup's selection always follows the
            // current fragment's own sortOrder.
            sortPopup.changeSeleteItem(((CleanFileContentFragment)currentFragment).sortOrder);//刷新路径的时候，修改 排序item
        }
        if (TextUtils.isEmpty(absolutpath)) {
            return;
        }
        // rootPath is used as a replaceAll pattern, so every match in the path is removed, not
        // only the leading one.
        relativePath = absolutpath.replaceAll(rootPath, "").trim();
        //根目录不需要
        if (TextUtils.isEmpty(relativePath.trim())) {
            absolutePathContentView.setText("");
            return;
        }

        //设置文件夹可以点击
        if (!relativePath.endsWith("/")) {//归纳成固定形式  更方便处理
            // A forced trailing slash makes every segment end at a slash index. For example,
            // "DCIM/Camera" becomes "DCIM/Camera/" with slashes at 4 and 11.
            relativePath += "/";
        }

        //这个是每个/的下标集合
        List<Integer> characterSlash = new ArrayList<>();
        char[] keyword = relativePath.toCharArray();
        for (int i = 0; i < keyword.length; i++) {
            if (keyword[i] == '/') {
                characterSlash.add(i);
            }
        }

        SpannableString spStr = new SpannableString(relativePath);
        // Stopping before the last slash leaves the current folder without a span. For
        // "DCIM/Camera/" only i=0 runs, giving span 0..4 for rootPath+"DCIM". For "A/B/C/"
        // (slashes at 1, 3 and 5) the spans are 0..1 for rootPath+"A" and 1..3, covering "/B", for
        // rootPath+"A/B".
        for (int i = 0; i < characterSlash.size() - 1; i++) {//len是最后一个/下标   去掉尾巴上的/

            int startIndex = i == 0 ? 0 : characterSlash.get(i - 1);//这个是前一个/ 的下标 （）
            final int endIndex = characterSlash.get(i);//这个是点到的 下标  (/)


            final String targetPath = rootPath + relativePath.substring(0, characterSlash.get(i));
            //为relatiovePath 设置规则  高亮字体可点击
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (mode == MODE_COPY_DELETE){//如果底部出现复制
                    hideBothCopyOrPaste();}
                    // Pops from the top down, never touching index 0, until it finds a fragment
                    // tagged with the target path. Going downward keeps the indexes valid, because
                    // each removal takes the last entry.
                    if (fragmentStack!=null&&fragmentStack.size()>1){//当前栈大于1    上面应该是fragment的tag
                        //1. 关闭中间的
                        for (int i=fragmentStack.size()-1;i>=1;i--){//这个栈里面应该没有0
                            if (!fragmentStack.get(i).getTag().equals(targetPath)){//不是目标路径的就remove
                                removeFragment(fragmentStack.get(i));
                            }else{
                                break;
                            }
                        }

                        //2.再刷新栈顶
                        currentFragment = fragmentStack.get(fragmentStack.size()-1);
                        if (currentFragment != null) {
                            ((CleanFileContentFragment) currentFragment).refreshData();
                            setTvAbsolutpath(currentFragment.getTag());
                        }


                    }else{//当前栈不大于1
                        CleanFileContentFragment fragment = new CleanFileContentFragment();
                        removeFragment(currentFragment);
                        fragment.setCurrentPath(targetPath);
                        addFragment(fragment,targetPath);
                        currentFragment = fragment;
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);

                }

                @Override
                public void updateDrawState(TextPaint textPaint) {
                    super.updateDrawState(textPaint);
                    textPaint.setUnderlineText(false);  //去掉下划线
                    textPaint.setColor(0xff666666);
                }


            };
            spStr.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        // LinkMovementMethod is what routes taps to the spans; the transparent highlight hides the
        // tap highlight.
        absolutePathContentView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        absolutePathContentView.setMovementMethod(LinkMovementMethod.getInstance());
        absolutePathContentView.setText(spStr);
        //滚动到最右侧
        handler.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }


    /**
     * 绑定默认弹框
     */
    private void showSortPopup() {

        // Built with sortOptions and the current sortCondition. Choosing a row stores its label,
        // moves the popup's selection and asks the current fragment to re-sort.
        if (sortPopup == null) {
            sortPopup = new ListPopwindow(CleanFileManagerActivity.this, sortOptions, sortCondition, null);
            sortPopup.setOnPopupWindowClickListener(new ListPopwindow.onPopListener() {
                @Override
                public void onPopupWindowDismissListener() {
                    backgroundAlpha(CleanFileManagerActivity.this, 1f);
                }

                @Override
                public void onItemClickListener(int index) {
                    sortCondition = sortOptions.get(index);
                    //修改弹框默认item选项
                    sortPopup.changeSeleteItem(sortCondition);
                    if (currentFragment != null) {
                        ((CleanFileContentFragment) currentFragment).sortWithConditon(sortCondition);
                    }
                }
            });
        }
    }

    private void copyFilesToCurrentFolder() {
        // Resets the per-run counters, then copies each item into the current fragment's folder,
        // reading the path again for each item. msgCopyDone is sent after the loop even after a
        // copy-into-itself failure, so the page still closes. An empty list or a missing fragment
        // returns without sending it.
        copiedCount = 0;
        copyFailed = false;
        if (copyList == null || copyList.size() <= 0 || currentFragment == null) {
            return;
        }
        for (int i = 0; i < copyList.size(); i++) {
            String currentPath = ((CleanFileContentFragment)currentFragment).getCurrentPath();
            FileUtil2.copyFileAndFolder(copyList.get(i).getFile(), currentPath,this);
        }

        handler.sendEmptyMessage(msgCopyDone);
    }
    /**
     * copiedCount drives the progress bar. copyResult becomes 1 when allFinined reports 1, and
     * finish returns it. copyFailed is volatile because dealCausedFalse writes it and the Runnable
     * posted from doHandlerMsg reads it later.
     */
    public int copiedCount = 0;
    public int copyResult = 0;
    private volatile boolean copyFailed = false;
    @Override
    public void dealOneFinined(int done) {
        // Only done==1 is counted. Each counted file sends message 1, which copies copiedCount
        // into the dialog's progress.
        if (done==1){
            copiedCount++;
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void allFinined(int done) {
       if (done==1){
           copyResult = 1;}
            }

    @Override
    public void dealCausedFalse(int flag) {
        // Flag 1 is the copy-into-own-subfolder case named by the toast. The toast and the hiding
        // of the dialog are posted to the handler. copyFailed then suppresses the success toast,
        // but finish still follows msgCopyDone.
        if (flag == 1) {
            copyFailed = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CleanAppApplication.getInstance(), "无法将自身复制到子目录中", Toast.LENGTH_SHORT).show();
                    if (progressDialog!=null){
                        progressDialog.hide();
                    }
                }
            });
        }
    }

    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Writes the alpha into the window's layout params and applies them again. This class only
        // calls it with 1f.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().setAttributes(lp);
    }


    public void setCheckedNum(int num) {
        copyCheckedView.setText("已选择" + num);
    }

    @Override
    public void finish() {

        // Every finish call, including the one after a paste, returns result code 1 with
        // copyResult under clean_content. This happens only when clean_comefrom was file_resarch;
        // fromSource may be null, which the constant-first equals allows.
        if ("file_resarch".equals(fromSource)){//需要给他返回cleancontent
            Intent intent = new Intent();
            intent.putExtra("clean_content", copyResult);
            setResult(1, intent);
         }
        super.finish();
    }

    private void doHandlerMsg(Message msg) {

        // Message 1 only refreshes the progress from copiedCount. msgCopyDone waits 500 ms, then
        // dismisses the dialog, shows the success toast unless copyFailed is set, and finishes.
        switch (msg.what) {
            case 1://更新圈圈表的值
                //目的就一个    更新当前进度
                if (progressDialog!=null){
                    progressDialog.setDialogCurrentPb(copiedCount);
                }
                break;

            case msgCopyDone://复制完成，提示并关闭页面
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil2.i(LogUtil2.logSwitch, LogUtil2.logTag,"CleanFileManagerActivity---run --98-- 1");
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (!copyFailed) {
                            Toast.makeText(CleanAppApplication.getInstance(), "文件复制粘贴成功", Toast.LENGTH_SHORT ).show();
                        }
                        finish();
                    }
                },500);

                break;
        }
    }

    /**
     * Static and holding only a WeakReference, so queued messages do not strongly reference the
     * activity. A message that arrives after the activity has been collected is ignored.
     */
    public static class ActivityHandler extends Handler {

        public WeakReference<CleanFileManagerActivity> activityRef;

        public ActivityHandler(CleanFileManagerActivity activity) {
            activityRef = new WeakReference<CleanFileManagerActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CleanFileManagerActivity activity = null;
            if (activityRef != null
                    && (activity = activityRef.get()) != null) {
                // 开始具体的分发处理
                activity.doHandlerMsg(msg);
            }
        }
    }


}
