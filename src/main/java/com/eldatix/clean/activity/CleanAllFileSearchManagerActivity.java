/*
 * Browses one directory under external storage as a list, opening folders and files on tap and
 * sorting by name or date. A long press enters an edit mode in which entries are selected for copy
 * or delete. Copy starts a second instance of this same activity in paste mode and passes the
 * chosen paths in the intent. Paste and delete run on a background task and post each outcome to a
 * weakly held Handler, which updates the screen on the main thread. The list data (fileInfos), the
 * adapter's checkedPositions map (position to position), currentPath and the progress counters
 * (totalCount, deletedCounter, pasteOpCount) are shared by every path. initView must run before
 * any loadDirectory call, because loading uses the adapter and views it binds.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.entity.FileInfo;
import com.eldatix.clean.view.CleanAllFileDeleteDialog;
import com.eldatix.clean.view.CleanPicDialog;
import com.eldatix.clean.view.DialogWxSend2Photo;
import com.eldatix.clean.view.ListPopwindow;
import com.eldatix.toutiao.R;

import app.clean.adapter.FileListAdapter;
import app.http.FileOpenHelper;
import app.stats.UmengAgent;
import app.util.AppUtil;
import app.util.FileUtils;
import app.util.FileUtil2;
import app.util.LogUtil2;
import app.util.StringUtils;
import app.util.TaskExecutor;

import de.greenrobot.event.EventBus;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.channels.FileChannel;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimerTask;

/**
 * Registers itself as the list's click and long-click listener in initView, so taps and long
 * presses on rows arrive in onItemClick and onItemLongClick.
 */
public class CleanAllFileSearchManagerActivity extends AppCompatActivity implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{
	/**
	 * Message codes posted by the background paste and delete tasks and dispatched in
	 * doHandlerMsg; the private MSG_PASTE_FILE_FAILED goes through the same switch.
	 */
	public static final int	MSG_REFRESH_LIST	= 1;
	public static final int	MSG_FILE_EXISTS	= 2;
	public static final int	MSG_PASTE_FILE_DONE	= 3;
	public static final int	MSG_DIR_EXISTS	= 4;
	public static final int	MSG_PASTE_DIR_FAILED	= 5;
	public static final int	MSG_PASTE_DIR_DONE	= 6;
	public static final int	MSG_PASTE_FINISHED	= 7;
	public static final int	MSG_PASTE_EMPTY	= 8;
	public static final int	MSG_DELETE_DONE	= 9;
	public static final int	MSG_UPDATE_LIST	= 10;
	public static final int	MSG_FILE_NOT_EXIST	= 11;
	private static final int	MSG_PASTE_FILE_FAILED	= 12;
	
	/**
	 * View references stay null until initView binds them after setContentView.
	 */
	public LinearLayout pathClickLayout;
	public RelativeLayout backLayout;
	public ImageView pasteIcon;
	public RelativeLayout bottomBar;
	public LinearLayout copyLayout;
	public LinearLayout deleteLayout;
	public LinearLayout cancelLayout;
	public EditText searchEdit;
	public ImageView searchIcon;
	public View searchView;
	
	/**
	 * Running total that getDirSize adds to on every call and returns whole; callers must zero it
	 * before a fresh count, as countDeleteItems and countCopyItems do.
	 */
	public int dirCountTotal=0;
	
	public RelativeLayout emptyView;
	public TextView centerTitle,subTitle;
	public TextView rightTitle;

	/**
	 * Set in onPause so the next onResume reloads the listing and shows changes made while the
	 * screen was away; it starts false, so the first onResume after onCreate does not load twice.
	 */
	public boolean resumeRefresh = false;
	public ListView fileListView;
	public FileListAdapter fileAdapter;
	/**
	 * Current listing; keys in the adapter's checkedPositions are indexes into this list in its
	 * present order.
	 */
	public List<FileInfo> fileInfos;
	public String currentPath = "";
	/**
	 * Taken from File.getParent in loadDirectory; back navigation loads it to go one level up.
	 */
	public String parentPath;
	public TextView pathText;
	public ListView listView;
	public ImageView menuImage;
	/**
	 * One-shot flag set before opening a folder, so that loadDirectory re-attaches the adapter and
	 * scrolls to the top; loadDirectory clears it at the end.
	 */
	public boolean needReload = false;
	public final String sdcardPath = FileUtils.getSDCardPath();
	/**
	 * Only a start value; onCreate switches it to SORT_BY_NAME before the first listing loads.
	 */
	public int sortType = SORT_BY_DATE;
	public Comparator<FileInfo> sortComparator = null;
	public ListPopwindow sortPopup;
	public ArrayList<String> sortOptions;
	/**
	 * Either 1 or -1, used as the sign of every comparator result; the sort menu flips it and the
	 * sort popup sets it directly.
	 */
	public int sortOrder = 1;
	public String sortName;
	/**
	 * Optional entry passed in by the caller; after a delete finishes it is marked deleted and
	 * posted on the event bus.
	 */
	public FileInfo rootUninstallInfo;
	public DialogWxSend2Photo operateDialog;
	public ProgressDialog progressDialog;
	public MessageHandler handler;
	
	public CleanAllFileDeleteDialog deleteDialog;
	/**
	 * Top-level files and folders among the current selection, used only for the confirmation
	 * text; delete() increments them, and only the dialog's cancel or MSG_DELETE_DONE sets them
	 * back to zero.
	 */
	public int deleteFileCount =0;
	public int deleteDirCount =0;

	/**
	 * Only allocates the option list; onCreate fills it with the four sort labels.
	 */
	public CleanAllFileSearchManagerActivity() {
		sortOptions = new ArrayList<String>();
	}

	/**
	 * Binds the views, creates the handler and a first adapter, and wires the title and menu
	 * clicks; fileListView and listView look up the same id, so both name one ListView.
	 */
	private void initView() {
		handler = new MessageHandler(this);
		pathClickLayout = (LinearLayout)findViewById(R.id.pathclick);
		//顶部标题栏
		menuImage = (ImageView) findViewById(R.id.select_img_all_file_menu);
		backLayout = (RelativeLayout)findViewById(R.id.rl_back);
		pasteIcon = (ImageView)findViewById(R.id.imgpath);

		//底部操作工具栏
		bottomBar = (RelativeLayout)findViewById(R.id.bottom);
		copyLayout = (LinearLayout)findViewById(R.id.ll_copy);
		deleteLayout = (LinearLayout)findViewById(R.id.ll_delete);
		cancelLayout= (LinearLayout)findViewById(R.id.ll_cancel);
		emptyView = (RelativeLayout)findViewById(R.id.ll_clean_no_file);

		centerTitle = (TextView)findViewById(R.id.tv_center_title);
		subTitle = (TextView)findViewById(R.id.tv_sub_title);
		rightTitle = (TextView)findViewById(R.id.tv_right_title);

		fileListView = (ListView) findViewById(R.id.list);
		pathText = (TextView) findViewById(R.id.path);

		listView = (ListView) findViewById(R.id.list);
		fileAdapter = new FileListAdapter(this);
		listView.setAdapter(fileAdapter);
		listView.setOnItemClickListener(this);
		
		// Leaves edit mode: clears the selection, puts the subtitle back to "all files" and
		// rebuilds the options menu.
		rightTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				fileAdapter.checkedPositions.clear();
				subTitle.setText("所有文件");
				resetToNormalMode();
				invalidateOptionsMenu();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// Builds the sort popup on the first tap, then toggles it under the menu icon on each tap.
		menuImage.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				initSortPopup();
				if (!sortPopup.isShowing())
				{
					// Alpha 1f keeps the window fully opaque while the popup shows.
					backgroundAlpha(CleanAllFileSearchManagerActivity.this,1f);
					sortPopup.showAsDropDown(menuImage);
				} else
				{
					sortPopup.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		listView.setOnItemLongClickListener(this);
	}
	/**
	 * 设置添加屏幕的背景透明度
	 * @param bgAlpha
	 */
	public void backgroundAlpha(Activity context,float bgAlpha)
	{
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		context.getWindow().setAttributes(lp);
	}
	/**
	 * Read from the "iscopy" extra: "copy" marks a paste-mode instance and "click" marks browsing
	 * from a given path.
	 */
	public String copyFlag="";
	/**
	 * Read from the "currPath" extra; hardware back finishes the activity once currentPath is back
	 * at this folder.
	 */
	public String startPath="";
	/**
	 * Read from the "from" extra; "uninstallFile" changes the path label and the delete warning,
	 * and "all" or "search" choose the analytics event sent after a folder paste.
	 */
	public String fromSource="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtil.setStatuBarState(this,true, R.color.white);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_clean_allfilemanager);
		// Set before any loadDirectory, so with sortOrder 1 the first listing comes out A to Z by
		// name.
		sortType = SORT_BY_NAME;
		Log.e("数据","255 进入界面的方式以及进入的方式"+"currPath: "+currentPath+"  iscopy:"+copyFlag);
		initView();
		if(getIntent()!=null){

			rootUninstallInfo = (FileInfo) getIntent().getSerializableExtra("rootUninstallInfo");
		
		}
		
		initBackButton();
		startPath=getIntent().getStringExtra("currPath");	
  			copyFlag=getIntent().getStringExtra("iscopy");
  			fromSource=getIntent().getStringExtra("from");
  			LogUtil2.i(LogUtil2.TAG, "rootpath", "--getIntent().getStringExtra(from)-- "+fromSource );
  			Log.e("数据","这个位置的数据是从:"+fromSource+"   地方来的");
  			if(!sdcardPath.equals(startPath)&&fromSource!=null&&"uninstallFile".equals(fromSource)){
  				loadDirectory(startPath);
  				resumeRefresh=false;
  			}
  			if(sdcardPath.equals(startPath)){
  				startPath=FileUtils.getSDCardPath();
  				loadDirectory(startPath);
  				resumeRefresh=false;
  			}

  		Log.e("数据","进入界面的方式以及进入的方式"+"currPath: "+currentPath+"  iscopy:"+copyFlag);
		// Paste mode: cope() starts this activity with an empty currPath and iscopy "copy", so an
		// empty startPath marks the target-picking instance.
		if("copy".equals(copyFlag)&&StringUtils.isEmpty(startPath)){
			//粘贴的时候，path是空的。
			subTitle.setText("复制到");
			copyPaths= getIntent().getStringArrayListExtra("copydata");
			bottomBar.setVisibility(View.VISIBLE);
			deleteLayout.setVisibility(View.GONE);
			copyLayout.setVisibility(View.GONE);
			pathClickLayout.setVisibility(View.VISIBLE);
			cancelLayout.setVisibility(View.VISIBLE);
			pathClickLayout.setEnabled(true);
			fileAdapter.setShowIcon(false);
			fileAdapter.notifyDataSetChanged();
			pasteIcon.setImageResource(R.drawable.clean_paste);
			loadDirectory(sdcardPath);
			FileUtils.currentPath="";
			// Replaces the adapter built in initView; from here fileAdapter and its
			// checkedPositions belong to this new adapter.
			fileAdapter = new FileListAdapter(CleanAllFileSearchManagerActivity.this);
			fileAdapter.setList(fileInfos);
			fileListView.setAdapter(fileAdapter);
			
			// Zeroed before the background count fills it, so the paste progress reads a total
			// that starts from zero.
			totalCount = 0;

				// The count recurses through every copied folder, so it runs on a worker thread
				// rather than in onCreate itself.
				TaskExecutor.executeNormalTask("-CleanAllFileSearchManagerActivity-onCreate-376--", new Runnable() {
					@Override
					public void run() {
						countCopyItems();
					}
				});
			
		}
		if("click".equals(copyFlag)&&!sdcardPath.equals(startPath)){
				loadDirectory(startPath);
				bottomBar.setVisibility(View.GONE);
			
		}
		// Position order matters: index 0 is the default label, popup positions index into this
		// list, and initSortPopup matches on these exact strings.
		sortOptions.clear();
		sortOptions.add("按名称（A-Z）");
		sortOptions.add("按名称（Z-A）");
		sortOptions.add("按日期顺序");
		sortOptions.add("按日期倒序");
		sortName = sortOptions.get(0);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_search_view, menu);
		MenuItem mSortName = menu.findItem(R.id.sort_name);
		MenuItem mSortDate = menu.findItem(R.id.sort_date);
		if (bottomBar.getVisibility() == View.VISIBLE && (copyLayout.getVisibility() == View.VISIBLE))
		{
			rightTitle.setVisibility(View.VISIBLE);
			mSortName.setVisible(false);
			mSortDate.setVisible(false);
		} else {
			rightTitle.setVisibility(View.GONE);
			mSortName.setVisible(true);
			mSortDate.setVisible(true);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	@SensorsDataInstrumented
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		
		if(id == R.id.sort_name) {
			// 按文件名称排序
			sortType = SORT_BY_NAME;
			if (fileAdapter != null && fileAdapter.isShowIcon())
			{
				Toast.makeText(CleanAllFileSearchManagerActivity.this, "请先退出编辑状态 ", Toast.LENGTH_SHORT).show();
			} else
			{
				sortOrder *= -1;
				sortList();
			}
		} else if (id == R.id.sort_date)
		{
			// 按日期排序
			sortType = SORT_BY_DATE;
			if (fileAdapter != null && fileAdapter.isShowIcon())
			{
				Toast.makeText(CleanAllFileSearchManagerActivity.this, "请先退出编辑状态 ", Toast.LENGTH_SHORT).show();
			} else
			{
				sortOrder *= -1;
				sortList();
			}
		} 
		boolean result = super.onOptionsItemSelected(item);
		SensorsDataAutoTrackHelper.trackMenuItem(this, item);
		return result;
	}

	/**
	 * Reads the second item's date into date1 and the first's into date2. Example with sortOrder
	 * 1: first modified at 200, second at 100, gives date1=100 and date2=200, which falls to the
	 * last return, 1, so the older item sorts first. With -1 the newer comes first.
	 */
	public Comparator<FileInfo> dateComparator = new Comparator<FileInfo>(){

		@Override
		public int compare(FileInfo fileInfo1, FileInfo fileInfo2) {
			long date1 = fileInfo2.lastModify;
			long date2 = fileInfo1.lastModify;
			if (date1 > date2)
			{
				return -1 * sortOrder;
			} else if (date1 == date2)
			{
				return 0;
			}
			return 1 * sortOrder;
		}

	};
	/**
	 * Same shape as the date comparator but on bytesize; sortList assigns only the name or date
	 * comparator.
	 */
	public Comparator<FileInfo> sizeComparator = new Comparator<FileInfo>() {
		
		@Override
		public int compare(FileInfo fileInfo1, FileInfo fileInfo2) {
			long size1 = fileInfo2.bytesize;
			long size2 = fileInfo1.bytesize;
			if (size1 > size2) {
				return -1 * sortOrder;
			} else if (size1 == size2) {
				return 0;
			}
			return 1 * sortOrder;
		}
	};
	/**
	 * Uses a Chinese-locale Collator, created on each compare; sortOrder 1 compares first to
	 * second for ascending order, any other value swaps them.
	 */
	public Comparator<FileInfo> nameComparator = new Comparator<FileInfo>() {
		
		@Override
		public int compare(FileInfo fileInfo1, FileInfo fileInfo2) {
			Collator c = Collator.getInstance(Locale.CHINA);
			if (sortOrder == 1) {
				return c.compare(fileInfo1.name, fileInfo2.name);
			}
			return c.compare(fileInfo2.name, fileInfo1.name);
		}
	};

	@Override
	public void onPause() {
		super.onPause();
		resumeRefresh = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (resumeRefresh)
		{
			if (currentPath.equals(FileUtils.getSDCardPath())) {
				currentPath = FileUtils.getSDCardPath();
				loadDirectory(currentPath);
				resumeRefresh = false;
			} else {
				loadDirectory(currentPath);
			}
			
		}
	}

	@Override
	public void onBackPressed() {
		
		if (fileAdapter.isShowIcon())
		{
			Log.e("数据","adapter.isShowIcon()        onBackPressed  725这个位置是不是在点击返回键了");
			if (currentPath.equals(sdcardPath) && fileAdapter.checkedPositions.size() == 0)
			{
				fileAdapter.setShowIcon(false);
				fileAdapter.checkedPositions.clear();
				resetToNormalMode();
				invalidateOptionsMenu();
			} else
			{
				fileAdapter.checkedPositions.clear();
				resetToNormalMode();
				invalidateOptionsMenu();
			}
			
		} else {
			if (currentPath.equals(startPath)&&!startPath.equals("")) {
				Intent intent = new Intent();
				setResult(3, intent);
				finish();
			} else if(!currentPath.equals(startPath)&&!startPath.equals("")){
				loadDirectory(parentPath);
				sortList();
			}else if(startPath.equals("")&&!currentPath.equals(sdcardPath)) {
				loadDirectory(parentPath);
				sortList();
			}else if(startPath.equals("")&&currentPath.equals(sdcardPath)){
				Intent intent = new Intent();
				setResult(2, intent);
				finish();
			}
		}
	}

	/**
	 * Hides the centre title and shows the subtitle. The top back button always finishes with
	 * result 2 whatever the depth, unlike hardware back, which first walks up folders.
	 */
	private void initBackButton() {
		centerTitle.setVisibility(View.GONE);
		subTitle.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				Intent intent = new Intent();
				setResult(2, intent);
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
	}

	/**
	 * Both branches finish; only a "copy" instance sets result 2 first.
	 */
	public void cancel(View view) {
		if (copyFlag.equals("copy")) {
			setResult(2, new Intent());
			finish();
		} else {
			finish();
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
		AppUtil.hideSoftInput(CleanAllFileSearchManagerActivity.this);
		if (fileAdapter.isShowIcon())
		{
			if (fileAdapter.checkedPositions.containsKey(position))
			{
				fileAdapter.checkedPositions.remove(position);
				if (fileAdapter.checkedPositions.size()!=0)
				{
					bottomBar.setVisibility(View.VISIBLE);
				}
			} else
			{
				bottomBar.setVisibility(View.VISIBLE);
				fileAdapter.checkedPositions.put(position, position);
			}
			// Re-sorts with the current comparator after each toggle; selection keys are
			// positions, so they then refer to whatever rows sit at those positions.
			sortList();
			fileAdapter.notifyDataSetChanged();
			centerTitle.setText("已选择"+fileAdapter.checkedPositions.size());
			invalidateOptionsMenu();
			
		} else
		{
			FileInfo fileInfo = (FileInfo) adapterView.getItemAtPosition(position);
			// TYPE_DIR is a folder. Tapping a folder opens it, and tapping a file opens it only when
			// the bottom bar is hidden.
			if (fileInfo.type == TYPE_DIR)
			{
				needReload = true;
				loadDirectory(fileInfo.path);
			} else{
				if(bottomBar.getVisibility() != View.VISIBLE) {

					// getFileEXT keeps the text from the last dot, so "a.tar.JPG" gives ".JPG" and
					// then ".jpg"; a name without a dot gives "" and goes to the viewer.
					String type = getFileEXT(fileInfo.getName()).toLowerCase();
					// The extension is lower-cased first, so ".JPG" opens in the picture dialog too.
					if(type.endsWith(".png")||type.endsWith(".jpg")||type.endsWith(".jpeg")||type.endsWith(".gif")||type.endsWith(".svg")||type.endsWith(".psd")||type.endsWith(".raw")||type.endsWith(".webp")||type.endsWith(".bmp")||type.endsWith(".tiff")||type.endsWith(".tga")||type.endsWith(".wmf")){
						showCleanPicDialog(fileInfo.getPath());
					}else{
						Log.e("数据","1053  这个位置需要添加一个是不是图片的判断条件"+type);
						// String.valueOf on a File gives its path string.
						FileOpenHelper.viewFile(this, String.valueOf(new File(fileInfo.path)));
					}
				}
			}
		}
		SensorsDataAutoTrackHelper.trackListView(adapterView, v, position);
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		if(bottomBar.getVisibility() == View.VISIBLE ) {
			rightTitle.setVisibility(View.INVISIBLE);
			return false;
		}else {
			backLayout.setVisibility(View.GONE);
			bottomBar.setVisibility(View.VISIBLE);
			centerTitle.setVisibility(View.VISIBLE);
			subTitle.setVisibility(View.INVISIBLE);
			rightTitle.setVisibility(View.VISIBLE);
			menuImage.setVisibility(View.INVISIBLE);
			invalidateOptionsMenu();
			if (fileAdapter != null)
			{
				fileAdapter.setShowIcon(true);
			}
			
		}
		if (fileAdapter.checkedPositions.containsKey(position))
		{
			fileAdapter.checkedPositions.remove(position);
			if (fileAdapter.checkedPositions.size()!=0)
			{
				bottomBar.setVisibility(View.VISIBLE);
			}
		} else
		{
			bottomBar.setVisibility(View.VISIBLE);
			fileAdapter.checkedPositions.put(position, position);
		}
		fileAdapter.notifyDataSetChanged();
		centerTitle.setText("已选择"+fileAdapter.checkedPositions.size());
		return true;
	}

	/**
	 * Built once and reused. Traced through the comparators: "date order" sets sortOrder -1
	 * (newest first) and "date reverse" sets 1 (oldest first).
	 */
	private void initSortPopup() {
		if (sortPopup == null) {
			sortPopup = new ListPopwindow(this, sortOptions, sortName, null);
			sortPopup.setOnPopupWindowClickListener(new ListPopwindow.onPopListener() {
				
				@Override
				public void onItemClickListener(int position) {
					sortName = sortOptions.get(position);
					sortPopup.changeSeleteItem(sortName);
					if (sortName.equals("按名称（A-Z）")) {
						sortOrder = 1;
						sortType = SORT_BY_NAME;
						sortList();
					} else if (sortName.equals("按名称（Z-A）")) {
						sortOrder = -1;
						sortType = SORT_BY_NAME;
						sortList();
					} else if (sortName.equals("按日期顺序")) {
						sortType = SORT_BY_DATE;
						sortOrder = -1;
						sortList();
					} else if (sortName.equals("按日期倒序")) {
						sortType = SORT_BY_DATE;
						sortOrder = 1;
						sortList();
					}
				}

				@Override
                public void onPopupWindowDismissListener() {
                    backgroundAlpha(CleanAllFileSearchManagerActivity.this,1f);

                }
            });
		}
	}

	/**
	 * Applies the chosen comparator, regroups with FileUtils.getGroupList, and hands the resulting
	 * list to the adapter; fileInfos is replaced by the returned list.
	 */
	private void sortList() {
		// Only SORT_BY_NAME and SORT_BY_DATE pick a comparator. Any other value keeps whichever
		// comparator was set last.
		if (sortType == SORT_BY_NAME)
		{
			sortComparator = nameComparator;
		}

		if (sortType == SORT_BY_DATE)
		{
			sortComparator = dateComparator;
		}
		Collections.sort(fileInfos, sortComparator);
		fileInfos = FileUtils.getGroupList(fileInfos);
		fileAdapter.setList(fileInfos);
		fileAdapter.notifyDataSetChanged();

	}

	/**
	 * Must clear the selection, because positions chosen in the old listing mean nothing in the
	 * new one. Then it reads, groups and sorts the entries, swaps between the list and the empty
	 * view, and updates the path label.
	 */
	private void loadDirectory(String dir) {
		currentPath = dir;
		parentPath = new File(dir).getParent();
		fileAdapter.checkedPositions.clear();
		centerTitle.setText("已选择"+fileAdapter.checkedPositions.size());
		fileInfos = FileUtils.getListData(dir);
		fileInfos = FileUtils.getGroupList(fileInfos);
		sortList();
		if (fileInfos.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			fileListView.setVisibility(View.INVISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
			fileListView.setVisibility(View.VISIBLE);
			fileAdapter.setList(fileInfos);
			if (needReload)
			{
				// Re-setting the adapter after setSelection resets the list to its top for a newly
				// opened folder.
				fileListView.setSelection(0);
				fileListView.setAdapter(fileAdapter);
			}
			
		}
		fileAdapter.notifyDataSetChanged();
		pathText.setText(submitPath(dir));
		needReload = false;
	}

	
	/**
	 * Example: sdcardPath "/storage/emulated/0" and currentPath "/storage/emulated/0/Download"
	 * give the sdcard label plus "/Download". The root itself gives its own label, and the
	 * uninstallFile source shows the raw path. It reads currentPath rather than dir; loadDirectory
	 * sets both to the same value first.
	 */
	public String submitPath(String dir){
		if (dir.equals(sdcardPath)) {
			return getString(R.string.sdcards);
		}else {
			if("uninstallFile".equals(fromSource)){
				return dir;	
			}else{
				
				return getString(R.string.sdcard)+ currentPath.substring(sdcardPath.length());
			}
		}	
	}

	public String getFileEXT(String filename) {
		if (filename.contains(".")) {
			return filename.substring(filename.lastIndexOf("."));
		} else {
			return "";
		}
	}


	/**
	 * Any exception from show() is printed and swallowed, so a failed preview leaves the list
	 * screen running.
	 */
	private void showCleanPicDialog(final String path){
		final CleanPicDialog deleteTipDialog = new CleanPicDialog(CleanAllFileSearchManagerActivity.this, path);

		try {
			deleteTipDialog.show();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 15)
		{
			fileAdapter.checkedPositions.clear();
			resetToNormalMode();
		}
	}


	/**
	 * Restores normal chrome: hides the bottom bar, paste controls and "selected" title, shows
	 * back, subtitle and menu icon, and readies the copy and delete buttons inside the hidden bar
	 * for the next edit mode. It does not clear checkedPositions; callers do that.
	 */
	private void resetToNormalMode() {
		
		menuImage.setVisibility(View.VISIBLE);
		rightTitle.setVisibility(View.INVISIBLE);
		copyLayout.setVisibility(View.VISIBLE);
		deleteLayout.setVisibility(View.VISIBLE);
		pathClickLayout.setVisibility(View.GONE);
		cancelLayout.setVisibility(View.GONE);
		bottomBar.setVisibility(View.GONE);
		centerTitle.setVisibility(View.GONE);
		subTitle.setVisibility(View.VISIBLE);
		backLayout.setVisibility(View.VISIBLE);

		invalidateOptionsMenu();
		fileAdapter.setShowIcon(false);
		fileAdapter.notifyDataSetChanged();
		
	}
	/**
	 * In the source instance cope fills it; in a paste instance onCreate reads it from "copydata",
	 * and MSG_PASTE_FINISHED clears it.
	 */
	public ArrayList<String> copyPaths = new ArrayList<String>();
	public String actionType = "";
	/**
	 * Collects the paths of the selected positions in HashMap key order, then starts a new
	 * instance with currPath "" and iscopy "copy" for request 15, which onCreate treats as paste
	 * mode.
	 */
	public void cope(View view) {
		if(fileAdapter.checkedPositions.size() == 0) {
			Toast.makeText(CleanAllFileSearchManagerActivity.this, "您还没选中任何项目！", Toast.LENGTH_SHORT).show();
		}else {
			copyPaths.clear();
			HashMap<Integer, Integer> tempMap=fileAdapter.checkedPositions;
			Set<Integer> tempSet=	tempMap.keySet();
			for(Integer position:tempSet){
				copyPaths.add(fileInfos.get(position).path);
			}
			Toast.makeText(CleanAllFileSearchManagerActivity.this, copyPaths.size()+"个项目已复制", Toast.LENGTH_SHORT).show();
			actionType = "copy";
			Intent intent = new Intent(this,CleanAllFileSearchManagerActivity.class);
			intent.putExtra("currPath", "");
			//复制的数据
			intent.putStringArrayListExtra("copydata", copyPaths);
			intent.putExtra("iscopy", actionType);
			startActivityForResult(intent, 15);
		}
	}

	/**
	 * Counts the progress total, then counts top-level files and folders for the warning text. It
	 * builds the confirm dialog once, sets its text on every call and shows it; deletion itself
	 * starts only from the dialog's sure().
	 */
	public void delete(View view) {
		if(fileAdapter.checkedPositions!=null&&fileAdapter.checkedPositions.size() == 0) {
			Toast.makeText(CleanAllFileSearchManagerActivity.this, "您还没选中任何项目！", Toast.LENGTH_SHORT).show();
		}else {
			// Runs on the main thread and recurses into every selected folder to set totalCount.
			countDeleteItems();
			HashMap<Integer, Integer> tempMap=fileAdapter.checkedPositions;
			Set<Integer> tempSet=	tempMap.keySet();
			for(Integer position:tempSet){
				String path=fileInfos.get(position).path;
				File   f=new   File(path);
				// A selected path that is now neither a file nor a folder counts toward neither
				// total.
				if(f.isFile()){  
				 // 去数   是文件
					deleteFileCount++;
				}
				if(f.isDirectory()){  
					//是文件夹
					deleteDirCount++;
				}
				Log.e("数据","这个位置的num数filesNum:  "+deleteFileCount);
				Log.e("数据","这个位置的num数fileNum:   "+deleteDirCount);
			}	
			// Built once; the captured listener reads checkedPositions when confirmed, so later
			// deletes reuse it with their own selection.
			if(deleteDialog==null){
				deleteDialog = new CleanAllFileDeleteDialog(CleanAllFileSearchManagerActivity.this, new CleanAllFileDeleteDialog.DialogListener() {
					@Override
					public void sure() {
						createOperateDialog("delete");
						showProgressDialog("delete");
						// Deletes each selected path on a worker thread after resetting the
						// progress counter, then posts MSG_DELETE_DONE so the main thread reloads
						// the folder and leaves edit mode.
						TaskExecutor.executeNormalTask("-CleanAllFileSearchManagerActivity-sure-984--", new TimerTask() {
							public void run() {
								deletedCounter=0;
								if(fileAdapter!=null&&fileAdapter.checkedPositions!=null){

									HashMap<Integer, Integer> tempMap=fileAdapter.checkedPositions;
									Set<Integer> tempSet=	tempMap.keySet();
									for(Integer position:tempSet){
										String path=fileInfos.get(position).path;
										File   tempFile=new   File(path);
										if(tempFile.isFile()){
											//去数   是文件
											deleteFiles(path);
										}
										if(tempFile.isDirectory()){
											//是文件夹
											deleteDirs(path);
										}
									}
									Message m = handler.obtainMessage();
									m.what = MSG_DELETE_DONE;
									handler.sendMessage(m);

								}

							}
						});

					}

					@Override
					public void cancel() {
						deleteDialog.dismiss();
						deleteFileCount=0;
						deleteDirCount=0;
					}
				});
				Log.e("数据","这个位置的num数为多少"+deleteDirCount);
				// Both zero means none of the selected paths currently exists as a file or folder,
				// so the dialog asks whether the file exists instead of confirming.
				if(deleteDirCount==0&&deleteFileCount==0){
					deleteDialog.setDialogTitle(getString(R.string.clean_file_isdelete));
					deleteDialog.setDialogContent(getString(R.string.makesure_fileexist));
					deleteDialog.setBtnSureText(getString(R.string.clean_delete));

					deleteDialog.setCanceledOnTouchOutside(false);

				}else{
					deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
					if("uninstallFile".equals(fromSource)){
						deleteDialog.setDialogContent("卸载残留可能包括残留的文件、账户、音乐、图片等，删除后将无法找回！建议谨慎删除！");

					}else{
						// Example: 2 folders and 3 files give "您勾选了2个文件夹3个文件,删除后将无法找回"; a zero
						// part is left out of the text.
						deleteDialog.setDialogContent("您勾选了"+((deleteDirCount==0)?"":deleteDirCount+"个文件夹")+((deleteFileCount==0)?"":deleteFileCount+"个文件")+",删除后将无法找回");
					}
					deleteDialog.setBtnSureText(getString(R.string.clean_all_file_sure));
					deleteDialog.setCanceledOnTouchOutside(false);
				}
				deleteDialog.setInvisiblecb();
			}else{
				deleteDialog.setInvisiblecb();
				Log.e("数据","asasdasda           num"+deleteDirCount);
				if(deleteDirCount==0&&deleteFileCount==0){
					deleteDialog.setDialogTitle(getString(R.string.clean_file_isdelete));
					deleteDialog.setDialogContent(getString(R.string.makesure_fileexist));
					deleteDialog.setBtnSureText(getString(R.string.clean_all_file_sure));

					deleteDialog.setCanceledOnTouchOutside(false);

				}else{
					deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
					if("uninstallFile".equals(fromSource)){
						deleteDialog.setDialogContent("卸载残留可能包括残留的文件、账户、音乐、图片等，删除后将无法找回！建议谨慎删除！");

					}else{
						deleteDialog.setDialogContent("您勾选了"+((deleteDirCount==0)?"":deleteDirCount+"个文件夹")+((deleteFileCount==0)?"":deleteFileCount+"个文件")+",删除后将无法找回");
					}
					deleteDialog.setBtnSureText(getString(R.string.clean_delete));
					deleteDialog.setCanceledOnTouchOutside(false);
				}
			}
			
			try {
				deleteDialog.show();
			}catch (Exception e){
				e.printStackTrace();
			}

		}
		
	}
	/**
	 * "paste" selects the copying message and any other title the deleting one; callers run
	 * createOperateDialog first, which creates and shows the dialog.
	 */
	private void showProgressDialog(String title){
		if(operateDialog == null){
			if(title.equals("paste")){
				operateDialog.setDialogTitle("文件管理");
				operateDialog.setDialogContent("文件正在复制中,请稍等...");
			}else{
				operateDialog.setDialogTitle("文件管理");
				operateDialog.setDialogContent("文件正在删除中,请稍等...");
			}
			operateDialog.setBtnShow(false);
			operateDialog.setCanceledOnTouchOutside(false);
		}else if(title.equals("paste")){
			operateDialog.setDialogTitle("文件管理");
			operateDialog.setDialogContent("文件正在复制中,请稍等...");
		}else{
			operateDialog.setDialogTitle("文件管理");
			operateDialog.setDialogContent("文件正在删除中,请稍等...");
		}
		try {
			operateDialog.show();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Set from the paste dialog's key listener on the main thread and read by the copy loop on the
	 * worker thread before each item; once true, the remaining items are skipped.
	 */
	public boolean stopCopy = false;
	// 获取值
	public boolean isStopCopyData() {
		return stopCopy;
	}

	public void setStopCopyData(boolean _stopCopy) {
		stopCopy = _stopCopy;
	}
	/**
	 * Shows the progress dialog and lets any key on it request a stop. It then copies every path
	 * in copyPaths into currentPath on a worker thread, posting one message per item and
	 * MSG_PASTE_FINISHED at the end. Edit mode is reset at once on the main thread while the
	 * worker runs.
	 */
	public void paste(final View view) {

		subTitle.setText("所有文件");
		pasteOpCount=0;
		createOperateDialog("paste");
		showProgressDialog("paste");
		if(operateDialog!=null){
			operateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					Log.e("数据","这个位置点击返回键。。。坑爹啊");
					if(!isStopCopyData()){
						setStopCopyData(true);
						Log.e("数据","返回键的时候========这个位置设置了咯"+isStopCopyData());
					}
					Message m = handler.obtainMessage();
					// MSG_PASTE_CANCEL has the same value as MSG_CANCEL_DIALOG (15), so
					// doHandlerMsg handles it in that case: it dismisses the dialog and reloads
					// the folder.
					m.what = MSG_PASTE_CANCEL;
					handler.sendMessage(m);
					return false;
				}
				
			});
		}
		TaskExecutor.executeNormalTask("-CleanAllFileSearchManagerActivity-paste-1190--", new TimerTask() {
			
			public void run() {
				if(copyPaths.size()>0){
					for(int j=0;j<copyPaths.size();j++){
				    	Log.e("数据","在这个位置开始打断复制的操作，asdasdasdasd"+"并且需要同步刷新了"+isStopCopyData());
						if(isStopCopyData()){
							Log.e("数据","在这个位置开始打断复制的操作，并且需要同步刷新了"+isStopCopyData());
							break;
						}
					    String path=copyPaths.get(j);
					    File currFile=new   File(path);
					    if(!currFile.exists()){
					    	Message m = handler.obtainMessage();
					    	m.what = MSG_PASTE_EMPTY;
					    	handler.sendMessage(m);
					    	continue;
					    }else{
					    	// Counts only sources that exist.
					    	pasteFileCount++;
						}
						// Reset for each item, because copyFile sets it on any IOException
						// anywhere in that item's tree.
						copyFailed=false;
						// The folder this paste instance is showing right now receives the copy.
						String targetPath=currentPath;
						if(currFile.isFile()){			
							int flag=pasteFile(targetPath,new File(path));
							if(flag==1){
								Message m = handler.obtainMessage();
								m.what = MSG_FILE_EXISTS;
								handler.sendMessage(m);
							}else if(flag==2){
								Message m = handler.obtainMessage();
								m.what = MSG_PASTE_FILE_FAILED;
								handler.sendMessage(m);
							}else{
								// Waits 500 ms on the worker thread before reporting success.
								SystemClock.sleep(500);
								Message m = handler.obtainMessage();
								m.what = MSG_PASTE_FILE_DONE;
								handler.sendMessage(m);
							}	
						}
						if(currFile.isDirectory()){	
							int flag=pasteDirs(targetPath,new File(path));
							if(flag==1){
								Message m = handler.obtainMessage();
								m.what = MSG_DIR_EXISTS;
								handler.sendMessage(m);
							}else if(flag==2){
								Message m = handler.obtainMessage();
								m.what = MSG_PASTE_DIR_FAILED;
								handler.sendMessage(m);
							}else if(copyFailed){
								Message m = handler.obtainMessage();
								m.what = MSG_PASTE_FILE_FAILED;
								handler.sendMessage(m);
							}else{
								SystemClock.sleep(500);
								Message m = handler.obtainMessage();
								m.what = MSG_PASTE_DIR_DONE;
								handler.sendMessage(m);
							}
							
						}
						if(pasteFileCount==0){
							Message m = handler.obtainMessage();
							m.what = MSG_PASTE_EMPTY;
							handler.sendMessage(m);
						}
					}
					Message m = handler.obtainMessage();
					m.what = MSG_PASTE_FINISHED;
					handler.sendMessage(m);
				}else{
					Message m = handler.obtainMessage();
					m.what =MSG_PASTE_EMPTY;
					handler.sendMessage(m);
				}
					
			}
		});
		resetToNormalMode();
		invalidateOptionsMenu();
	}
	/**
	 * Denominator of the progress shown by operateDialog, set by countDeleteItems or
	 * countCopyItems before the operation.
	 */
	public int totalCount = 0;
	/**
	 * Numerator during delete, incremented once for every file and every folder visited.
	 */
	public int deletedCounter = 0;
	//文件夹删除
	public int deleteDirs(String fileAbsolutePath) {
	    int	pasteOpCountTemp=0;
        Log.e("数据","deleteDirs=========这里是所有文件的数据"+totalCount+"==="+deletedCounter);
        deletedCounter++;
    	operateDialog.startDeleteFile(totalCount,	pasteOpCountTemp=deletedCounter);
        File directory = new File(fileAbsolutePath);
        File[] files =null;
        if (directory.exists()) {
        	files = directory.listFiles();
        }
        if (files != null && files.length > 0) {
			for (File file : files) {
				if (file.isFile()) {
					deleteFiles(file.getAbsolutePath());
				}
				if (file.isDirectory()) {
					deleteDirs(file.getAbsolutePath());
				}
			}
		}
        FileUtil2.deleteFileAndFolder(directory);
	    return deletedCounter;
	}
	/**
	 * Static, so all instances of this activity share it; paste() zeroes it and pasteDirs and
	 * pasteFile advance it as paste progress.
	 */
	public static int	pasteOpCount;
	/**
	 * Advances the shared counter, reports progress, then deletes the one path.
	 */
	public void deleteFiles(String fileAbsolutePath){
		int	pasteOpCountTemp=0;
		deletedCounter++;
		operateDialog.startDeleteFile(totalCount,	pasteOpCountTemp=deletedCounter);
		Log.e("数据","deleteFiles==========这里是所有文件的数据"+totalCount+"==="+deletedCounter);
		File file = new File(fileAbsolutePath);
		FileUtil2.deleteFileAndFolder(file);
	}	
	

	//递归方式 统计文件夹内的文件和文件夹数量
	public int getDirSize(String targetPath,File f){
        File target=new File(targetPath, f.getName());
        File[] files =null;
        if(f.exists()){
        	files=f.listFiles();
        }
		if(files!=null&&files.length>0){
			for (File file : files) {
				if(file.isFile()) {
					//去数   是文件
					dirCountTotal++;
					Log.e("数据","这个位置是计算路径:"+file.getPath()+"    num:"+dirCountTotal);
				}
				if(file.isDirectory()) {
					//是文件夹
					dirCountTotal++;
					Log.e("数据","这个位置是计算文件夹的路径:"+file.getPath()+"    num:"+dirCountTotal);
					getDirSize(target.getAbsolutePath(),file);
				}
			}
		}
		return dirCountTotal;
	}
	public int dirSelectCount = 0;
	public int fileSelectCount=0;
	/**
	 * SORT_ constants select the comparator in sortList; TYPE_DIR is compared with FileInfo.type
	 * to decide folder versus file.
	 */
	public static final int SORT_BY_NAME = 0;
	public static final int SORT_BY_DATE = 1;
	public static final int TYPE_DIR = 0;
	public static final int TYPE_FILE = 1;

	public int pasteFileCount=0;
	/**
	 * Shared by nested pasteFile calls, so one failed file anywhere inside a pasted folder marks
	 * the whole folder as failed.
	 */
	private boolean copyFailed = false;
	/**
	 * Returns 2 when the target is the source or lies inside it. Example: copying "/sd/A" into
	 * "/sd/A" gives target "/sd/A/A", which starts with "/sd/A/", so 2. Copying "/sd/A" into
	 * "/sd/AB" gives "/sd/AB/A" and is allowed, since the separator stops a bare prefix match.
	 * Otherwise it creates the folder and recurses, ignoring the children's results, and returns
	 * 0.
	 */
	public int pasteDirs(String targetPath,File f){
		Log.e("数据","pasteDirs   这个位置发生改变的数据 asdasdasdasdasd"+pasteOpCount+"所有的"+totalCount);
		pasteOpCount++;
		operateDialog.startDeleteFile(totalCount,pasteOpCount);
        File target=new File(targetPath, f.getName());
		String sourcePath=target.getAbsolutePath();
		String inputPath=f.getAbsolutePath();
		// 不能粘贴到自身或其子目录中
		if(sourcePath.equals(inputPath)||sourcePath.startsWith(inputPath+File.separator)){
			return 2;
		}else{
			target.mkdirs();
		}
        File[] files =null;
        if(f.exists()){
        	files=f.listFiles();
        }
		if(files!=null&&files.length>0){
			for (File file : files) {
				if(file.isFile()) {
					pasteFile(target.getAbsolutePath(), file);
				}
				if(file.isDirectory()) {
					pasteDirs(target.getAbsolutePath(), file);
				}
				
			}
		}
		return 0;
	}
	/**
	 * Leaves an existing target untouched and returns 1. Otherwise it creates the target and
	 * copies the bytes, returning 2 if copyFailed is set (possibly by an earlier file of the same
	 * item) or 0.
	 */
	public int pasteFile(String targetPath,File f){
		pasteOpCount++;
		operateDialog.startDeleteFile(totalCount,pasteOpCount);
		Log.e("数据","pasteDirs   这个位置发生改变的数据 aaaaaaaaaaaaaaaaaaaa"+pasteOpCount+"所有的"+totalCount);
		File target=new File(targetPath, f.getName());
		if(target.exists()){
			return 1;
		}else{
			try {
			  if(f.isFile()){
				target.createNewFile();
				}else if(f.isDirectory()){
				target.mkdirs();
			}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Writes over the empty file just created.
		copyFile(f, target);
		if(copyFailed){
			return 2;
		}
		return 0;
	}
	/*   
	    * 复制文件
	    * @param fileFrom 复制的文件
	    * @param fileTo 粘贴的目标文件
	    */
	public void copyFile(File fileFrom, File fileTo) {
		  FileInputStream in = null;
	        FileOutputStream out = null;
	        FileChannel inC = null;
	        FileChannel outC = null;
	        try {
	            in = new FileInputStream(fileFrom);
	            out = new FileOutputStream(fileTo);
	            inC = in.getChannel();
	            outC = out.getChannel();
	            inC.transferTo(0, inC.size(), outC);
	        } catch (IOException e) {
	            copyFailed = true;
	            e.printStackTrace();
	        } finally {
	            closeQuietly(in);
	            closeQuietly(out);
	            closeQuietly(inC);
	            closeQuietly(outC);

	        }
	}
	/**
	 * Null-safe close; an IOException on close is printed, not thrown, so one failing close does
	 * not skip the others.
	 */
	private void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Counts each selected file once and asks FileUtils.dirNum for each selected folder, resetting
	 * both fields at the start, and returns their sum.
	 */
	private int countSelectedItems() {
		dirSelectCount = 0;
		fileSelectCount=0;
		HashMap<Integer, Integer> tempMap=fileAdapter.checkedPositions;
		Set<Integer> tempSet=	tempMap.keySet();
		for(Integer position:tempSet){
			String path=fileInfos.get(position).path;
			File   f=new   File(path);
			if(f.isFile()){
				// 去数   是文件
				fileSelectCount++;
			}
			if(f.isDirectory()){
				//是文件夹
				dirSelectCount =FileUtils.dirNum(f.getAbsolutePath());
			}
		}
		return fileSelectCount+dirSelectCount;
	}
	/**
	 * Creates the progress dialog the first time, with callbacks that dismiss it on finish or
	 * cancel. On every call it sets the copy or delete text from title, sets a save path and shows
	 * the dialog.
	 */
	private void createOperateDialog(String title){
		if(operateDialog == null){
			operateDialog = new DialogWxSend2Photo(CleanAllFileSearchManagerActivity.this, new DialogWxSend2Photo.DialogListener() {
				@Override
				public void dialogDoFinish(boolean type) {
					Log.e("onBackPressed","返回键不见了吗dialogDoFinish");
					operateDialog.dismiss();
				}

				@Override
				public void dialogDoFinish(List<DialogWxSend2Photo.DialogWxSend2PhotoInfo> wxSend2PhotoInfos) {

				}

				@Override
				public void cancel() {
					Log.e("onBackPressed","返回键不见了吗");
					operateDialog.dismiss();
				}
			});
			
			if(title.equals("paste")){
				operateDialog.setDialogTitle("文件管理");
				operateDialog.setDialogContent("文件正在复制中,请稍等...");
			}else{
				operateDialog.setDialogTitle("文件管理");
				operateDialog.setDialogContent("文件正在删除中,请稍等...");
			}
			operateDialog.setBtnShow(false);
			operateDialog.setCanceledOnTouchOutside(false);
		}else{
			if(title.equals("paste")){
				operateDialog.setDialogTitle("文件管理");
				operateDialog.setDialogContent("文件正在复制中,请稍等...");
			}else{
				operateDialog.setDialogTitle("文件管理");
				operateDialog.setDialogContent("文件正在删除中,请稍等...");
			}
		}
		operateDialog.setSavePath("/DCIM/清理大师会员版相册/");
		try {
			operateDialog.show();
		}catch (Exception e){
			e.printStackTrace();
		}
		
	}
	/**
	 * totalCount becomes the selected files plus every entry under the selected folders as counted
	 * by getDirSize; both counters are zeroed first, and currentPath serves only as getDirSize's
	 * naming base.
	 */
	private void countDeleteItems() {
		totalCount = 0;
		dirCountTotal=0;
		HashMap<Integer, Integer> tempMap=fileAdapter.checkedPositions;
		if(tempMap.size()>0){
			Set<Integer> tempSet=	tempMap.keySet();
			int dirTotalNum=0;
			for(Integer position:tempSet){
				String path=fileInfos.get(position).path;
				File   f=new   File(path);
				if(f.isFile()){
					// 去数   是文件
					totalCount++;
				}
				if(f.isDirectory()){
					//是文件夹
					Log.e("数据","这个地方记录currPath:"+currentPath+"是干嘛的 =========");
					dirTotalNum=getDirSize(currentPath, new File(path));
					totalCount+=dirTotalNum;
				}
			}
		}
	}
	/**
	 * Same counting over copyPaths, skipping paths that no longer exist; called on a worker thread
	 * from onCreate.
	 */
	private void countCopyItems() {
		totalCount = 0;
		dirCountTotal=0;
		if(copyPaths.size()>0){
			int dirTotalNum=0;
			for(int j=0;j<copyPaths.size();j++){
				String path=copyPaths.get(j);
				File   f=new   File(path);
				if(!f.exists()){
					continue;
				}
				if(f.isFile()){
					// 去数   是文件
					totalCount++;
				}
				if(f.isDirectory()){
					//是文件夹
					dirTotalNum=getDirSize(currentPath, new File(path));
					totalCount+=dirTotalNum;
				}
			}
		}
	}
	
	/**
	 * Static and holds the activity weakly, so queued messages do not keep a finished activity
	 * alive; once it has been collected, messages are dropped.
	 */
	public static class MessageHandler extends Handler
	{
		public WeakReference<CleanAllFileSearchManagerActivity> mCleanApp;
		public MessageHandler(CleanAllFileSearchManagerActivity activity)
		{
			mCleanApp = new WeakReference<CleanAllFileSearchManagerActivity>(activity);
		}

		@Override
        public void handleMessage(Message msg)
        {
			if (mCleanApp == null || mCleanApp.get() == null)
	        {
				return;
	        }

            mCleanApp.get().doHandlerMsg(msg);
        }
	}
	
	/**
	 * Both share the value 15, so one switch case handles the paste-cancel message.
	 */
	public static final int MSG_PASTE_CANCEL = 15;
	public static final int MSG_CANCEL_DIALOG = 15;
	private void dismissOperateDialog(){
		if(operateDialog!=null){
			operateDialog.dismiss();
		}
	}
	/**
	 * Runs on the main thread for every message the paste and delete workers post; each branch
	 * shows the result and closes the progress dialog where needed.
	 */
	private void doHandlerMsg(Message msg){
		switch (msg.what) {
		
		case MSG_REFRESH_LIST:
			progressDialog.dismiss();
			sortList();
			break;
		case MSG_FILE_EXISTS:
			Toast.makeText(CleanAllFileSearchManagerActivity.this, "该文件已存在",Toast.LENGTH_SHORT).show();
			break;
		case MSG_PASTE_FILE_DONE:
			Log.e("数据","这个位置是文件黏贴成功了...但是为啥没有数据展示出来from:"+fromSource);
			Toast.makeText(CleanAllFileSearchManagerActivity.this, "文件粘贴成功",Toast.LENGTH_SHORT).show();
			dismissOperateDialog();
			break;
		case MSG_DIR_EXISTS:
			Toast.makeText(CleanAllFileSearchManagerActivity.this, "该文件夹已存在",Toast.LENGTH_SHORT).show();
			dismissOperateDialog();
			break;
		case MSG_PASTE_DIR_FAILED:
			Toast.makeText(CleanAllFileSearchManagerActivity.this, "不能在当前文件路径下粘贴该文件",Toast.LENGTH_SHORT).show();
			dismissOperateDialog();
			break;
		case MSG_PASTE_DIR_DONE:
			// The analytics event depends on where the screen was opened from; any other source
			// records nothing.
			if(fromSource!=null&&fromSource.equals("all")){
				Log.e("数据","all     来了没有...但是为啥没有数据展示出来from:"+fromSource);
				UmengAgent.onEvent(CleanAllFileSearchManagerActivity.this, "clean_usual_allfile_paste");
			}else if(fromSource!=null&&fromSource.equals("search")){
				Log.e("数据","search     来了没有...但是为啥没有数据展示出来from:"+fromSource);
				UmengAgent.onEvent(CleanAllFileSearchManagerActivity.this, "clean_usual_searchbox_paste");
			}
			// The success toast is skipped once a stop was requested from the dialog.
			if(!isStopCopyData()){
				Toast.makeText(CleanAllFileSearchManagerActivity.this, "文件粘贴成功",Toast.LENGTH_SHORT).show();
			}
			dismissOperateDialog();
			break;
		// Clears the copied paths and reloads the folder so pasted items appear; disabling the
		// path area blocks a second paste of the same batch.
		case MSG_PASTE_FINISHED:
			copyPaths.clear();
			dismissOperateDialog();
			sortList();
			loadDirectory(currentPath);
			pathClickLayout.setEnabled(false);
			pasteIcon.setImageResource(R.drawable.clean_paste);
			break;
		case MSG_PASTE_EMPTY:
			Toast.makeText(CleanAllFileSearchManagerActivity.this, "没有可粘贴的项目",Toast.LENGTH_SHORT).show();
			dismissOperateDialog();
			break;
		// Reloads the folder (which also clears the selection), leaves edit mode, closes the
		// confirm dialog and zeroes the warning counts for the next delete. When opened for
		// uninstall leftovers, it marks the entry deleted, records an analytics event and posts
		// the entry on the event bus for its subscribers.
		case MSG_DELETE_DONE:
			dismissOperateDialog();
			fileAdapter.checkedPositions.clear();
			loadDirectory(currentPath);
			resetToNormalMode();
			CleanAllFileSearchManagerActivity.this.invalidateOptionsMenu();
			deleteDialog.dismiss();
			deleteFileCount=0;
			deleteDirCount=0;
			if(rootUninstallInfo!=null){
				
				UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_usual_uninstall_delete");
				rootUninstallInfo.setHasDelete(true);
				EventBus.getDefault().post(rootUninstallInfo); 			
			}
			break;
		case MSG_UPDATE_LIST:
			// Replaces the listing with the list carried in msg.obj and re-sorts it.
			fileInfos = (List<FileInfo>) msg.obj;	
			Log.e("数据","这个地方是重新获取了数据，但是为啥就刷新了一次呢"+fileInfos.size());
			sortList();
			break;
		case MSG_FILE_NOT_EXIST:
			dismissOperateDialog();
			Toast.makeText(CleanAllFileSearchManagerActivity.this, "文件不存在",Toast.LENGTH_SHORT).show();
			break;
		case MSG_PASTE_FILE_FAILED:
			Toast.makeText(CleanAllFileSearchManagerActivity.this, "文件粘贴失败",Toast.LENGTH_SHORT).show();
			dismissOperateDialog();
			break;
	  
		// Also receives MSG_PASTE_CANCEL from the paste dialog's key listener.
		case MSG_CANCEL_DIALOG:
			Log.e("数据","这个位置怎么没有过来数据啊===");
			dismissOperateDialog();
			loadDirectory(currentPath);
			break;
		default:
			break;
		}
	}
	
}
