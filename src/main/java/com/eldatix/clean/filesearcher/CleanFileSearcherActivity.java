/*
 * Runs a keyword file search over storage and shows the matches in a list where files can be
 * opened, multi-selected, copied or deleted. Typing calls search(), which cancels any earlier
 * FileSearchTask, clears the result lists and starts a new task. The task's callbacks buffer each
 * match in pendingResults and move them to the adapter in batches, then flush the rest on finish.
 * beginSearch() reruns the current task as a deep search. The UI is driven by the state, mode and
 * bar constants through setEmptyState, setResultVisible, setListMode and setBottomBarMode, and
 * onResume later drops results whose files have gone.
 */
package com.eldatix.clean.filesearcher;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.filemanager.CleanFileManagerActivity;
import com.eldatix.clean.filemanager.CleanFileManagerInfo;
import app.util.AppUtil;
import app.util.FileUtils;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.toutiao.R;

import app.permission.PermissionChecker;
import ad.business.ItemClickListener2;
import app.stats.EventReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件
 */
public class CleanFileSearcherActivity extends AppCompatActivity
{

    public final String simpleName = CleanFileSearcherActivity.class.getSimpleName();
    /**
     * Code that the copy screen is started with and that onActivityResult matches against.
     */
    public final int requestCode = 0x111;
    /**
     * These final int fields have constant initialisers, so they are compile-time constants and
     * can be used as switch case labels below. The three state values are the empty-area variants
     * taken by setEmptyState.
     */
    public final int stateEmptyInput = 0;
    public final int stateDoing = 1;
    public final int stateEmptyDeep = 2;
    /**
     * List modes passed to both this activity's setListMode and the adapter's setMode. modeChecked
     * is the multi-select mode that shows the copy and delete menu.
     */
    public final int modeNormal = 0;
    public final int modeChecked = 1;
    public final int checkNone = 0;
    public final int checkOn = 1;
    /**
     * barHidden and barShown mean different things depending on the method. In setResultVisible,
     * barHidden shows the result list and barShown shows the empty area. In setBottomBarMode,
     * barHidden shows the copy/delete menu, barShown shows the deep-search entry and barFull hides
     * the whole bar.
     */
    public final int barHidden = 0;
    public final int barShown = 1;
    public final int barFull = 2;
    /**
     * Backing list handed to the adapter in onCreate. The result count text reads its size right
     * after adapter.addData, so it reflects what the list shows.
     */
    public ArrayList<FileSearchResultInfo> allFiles = new ArrayList<FileSearchResultInfo>();
    /**
     * Matches that have arrived from the task but are not yet in the adapter. They are flushed in
     * batches so the list is not refreshed on every single match.
     */
    public ArrayList<FileSearchResultInfo> pendingResults = new ArrayList<FileSearchResultInfo>();
    public FileSearchResultAdapter resultAdapter;
    public FileSearchTask searchTask;
    /**
     * Lets onResume skip its stale-file cleanup on the first resume, which comes straight after
     * onCreate.
     */
    public boolean isFirstResume = true;
    /**
     * Running progress percentage. It starts at 5 for a keyword search or 10 for a deep search,
     * and each match adds 5.
     */
    public int progressValue = 0;
    public ValueAnimator progressAnimator;
    /**
     * Set for 300 ms after a mode change so that incoming matches only pile up in pendingResults
     * and the list does not change under the user while rows are being switched between modes.
     */
    public boolean pauseUpdates = false;
    public LinearLayout inputLayout;
    public ImageView inputDelete;
    public FrameLayout checkedCountLayout;
    public TextView checkedCount;
    public TextView checkedCancel;
    public RelativeLayout backLayout;
    public LinearLayout searchResultLayout;
    public TextView searchResultCount;
    public FrameLayout emptyLayout;
    public LinearLayout inviteSearchLayout;
    public TextView inviteSearchText;
    public LinearLayout emptyHintLayout;
    public TextView emptyToDeepText;
    public FrameLayout bottomBar;
    public TextView copyText;
    public TextView deleteText;
    public LinearLayout actionMenu;
    public LinearLayout toDeepSearchLayout;
    public EditText inputEdit;
    public RecyclerView resultRecycler;
    public LinearLayoutManager layoutManager;
    public EditText searchInput;
    public ProgressBar progressBar;
    public FileDeleteDialog deleteDialog;

    /**
     * Static entry used from the anonymous listeners to reach the private search(). notEmpty2Tip
     * asks for a toast when the keyword is empty.
     */
    public static void startSearch(CleanFileSearcherActivity activity, boolean notEmpty2Tip)
    {
        activity.search(notEmpty2Tip);
    }

    /**
     * Reruns the existing task as a deep search. It does nothing if no keyword search has created
     * a task yet. The callbacks registered in search() stay attached to the same task object, so
     * their identity check still passes and results keep flowing into this screen.
     */
    private void beginSearch()
    {
        if (PermissionChecker.isGrantedStoragePermission())
        {
            if (searchTask != null)
            {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(10);
                progressValue = 10;

                // Both lists are emptied and the adapter notified before the deep search starts,
                // so no results from the quick pass are left showing.
                allFiles.clear();
                pendingResults.clear();
                resultAdapter.notifyDataSetChanged();

                setEmptyState(stateDoing);

                searchTask.startDeepSearch();
                setListMode(modeNormal);
            }
        } else
        {
            // Without storage permission the empty area is shown. searchTask is not touched here,
            // so the deep-search link there follows the last task's mode.
            setEmptyState(stateEmptyDeep);
            setResultVisible(barShown);
        }
    }

    /**
     * Switches between the normal list and multi-select. In normal mode it reads searchTask to
     * pick the bottom bar, so it expects a task to exist.
     */
    public void setListMode(int mode)
    {
        switch (mode)
        {
            case modeNormal:
                inputLayout.setVisibility(View.VISIBLE);
                checkedCountLayout.setVisibility(View.GONE);

                // After a quick search the bar offers the deep-search entry. After a deep search
                // there is nothing further to offer, so the bar is hidden.
                if (searchTask.getSearchMode() == FileSearchTask.MODE_QUICK)
                {
                    setBottomBarMode(barShown);
                } else
                {
                    setBottomBarMode(barFull);
                }

                resultAdapter.setMode(modeNormal);
                break;
            case modeChecked:
                inputLayout.setVisibility(View.GONE);
                checkedCountLayout.setVisibility(View.VISIBLE);

                //设置底部操作条的显示
                setBottomBarMode(barHidden);

                resultAdapter.setMode(modeChecked);
                break;

            default:
        }
    }

    /**
     * Chooses between the result list (barHidden) and the empty area (barShown). Any other value
     * leaves both views unchanged.
     */
    public void setResultVisible(int state)
    {
        switch (state)
        {
            case barHidden:
                emptyLayout.setVisibility(View.GONE);
                searchResultLayout.setVisibility(View.VISIBLE);
                break;
            case barShown:
                emptyLayout.setVisibility(View.VISIBLE);
                searchResultLayout.setVisibility(View.GONE);

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // this.requestCode is the code the copy screen is launched with. data and its
        // extras are read without checks when resultCode is 1.
        if (requestCode == this.requestCode && resultCode == 1)
        {
            // The copy screen puts an int 1 under this key when it reports success. Only then is
            // the paste event reported.
            if (data.getExtras().getInt("clean_content") == 1)
            {
                EventReporter.onEvent(CleanAppApplication.getInstance(), "clean_usual_searchbox_paste");
                Logger.i(Logger.TAG, "demo_user", "CleanFileSearcherActivity---onActivityResult --458-- 复制成功");
            }

        }

    }

    @Override
    public void onBackPressed()
    {
        // While rows are being selected, Back only leaves selection mode and the activity stays
        // open.
        if (resultAdapter.getMode() == modeChecked)
        {
            setListMode(modeNormal);
        } else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Status bar setup comes before setContentView. The colour resource comes from the shared
        // common module.
        AppUtil.setStatuBarState(this, true, com.seldeno.next.R.color.white);
        setContentView(R.layout.activity_clean_file_searcher);

        inputLayout = (LinearLayout) findViewById(R.id.ll_input);
        inputDelete = (ImageView) findViewById(R.id.iv_input_delete);
        // inputEdit and searchInput are both bound to the same view id, so they refer to the same
        // EditText. The listeners below use searchInput.
        inputEdit = (EditText) findViewById(R.id.et_input);
        checkedCountLayout = (FrameLayout) findViewById(R.id.fl_checked_count);
        checkedCount = (TextView) findViewById(R.id.tv_checked_count);
        checkedCancel = (TextView) findViewById(R.id.tv_checked_cancel);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        searchResultLayout = (LinearLayout) findViewById(R.id.ll_search_result);
        searchResultCount = (TextView) findViewById(R.id.tv_search_result_count);
        emptyLayout = (FrameLayout) findViewById(R.id.fl_empty);
        inviteSearchLayout = (LinearLayout) findViewById(R.id.ll_invite_search);
        inviteSearchText = (TextView) findViewById(R.id.tv_invite_search);
        emptyHintLayout = (LinearLayout) findViewById(R.id.ll_empty);
        emptyToDeepText = (TextView) findViewById(R.id.tv_empty_to_deep);
        bottomBar = (FrameLayout) findViewById(R.id.fl_bottomBar);
        copyText = (TextView) findViewById(R.id.tv_copy);
        deleteText = (TextView) findViewById(R.id.tv_delete);
        actionMenu = (LinearLayout) findViewById(R.id.ll_action_menu);
        toDeepSearchLayout = (LinearLayout) findViewById(R.id.ll_to_deep_search);
        searchInput = (EditText) findViewById(R.id.et_input);
        resultRecycler = (RecyclerView) findViewById(R.id.rv_search_result);
        layoutManager = new LinearLayoutManager(this);
        resultRecycler.setLayoutManager(layoutManager);

        resultAdapter = new FileSearchResultAdapter(this, allFiles);
        resultAdapter.setOnItemCheckedListener(new FileSearchResultAdapter.OnItemCheckedListener()
        {
            @Override
            public void onCheck(boolean isChecked, int position)
            {
                // The header count is re-read from the adapter's checked list on every toggle
                // rather than kept as a counter here.
                checkedCount.setText(CleanFileSearcherActivity.this.getString(R.string.clean_search_txt_checked_count, resultAdapter.getCheckedDatas().size()));
            }
        });
        resultAdapter.setItemClick(new ItemClickListener2()
        {
            @Override
            public void click(int position)
            {
                // The file may have been deleted since the search ran, so it is checked before
                // opening and a toast is shown instead if it is gone.
                if (allFiles.get(position).getFile().exists())
                {
                    FileUtils.openFile(CleanFileSearcherActivity.this, allFiles.get(position).getFile());
                } else
                {
                    Toast.makeText(CleanFileSearcherActivity.this, R.string.clean_search_item_delete, Toast.LENGTH_LONG).show();
                }
            }
        });
        resultAdapter.setRequestModeChange(new FileSearchResultAdapter.RequestModeChangeListener()
        {
            @Override
            public void changeTo(int targetMode)
            {
                // Result flushing is paused before the mode change and re-enabled by a background
                // task after 300 ms. Matches that arrive in that window stay in pendingResults
                // until the next match or the finish callback.
                pauseUpdates = true;
                if (targetMode == modeChecked)
                {
                    setListMode(modeChecked);
                } else
                {
                    setListMode(modeNormal);
                }

                ThreadTaskUtil.executeNormalTask("delayThread", new Runnable()
                {
                    @Override
                    public void run()
                    {
                        SystemClock.sleep(300);
                        pauseUpdates = false;
                    }
                });
                // The keyboard is hidden so that it does not cover the list once selection starts.
                AppUtil.hideSoftInput(CleanFileSearcherActivity.this, searchInput);
            }
        });
        resultRecycler.setAdapter(resultAdapter);

        searchInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // The clear button is shown only while there is text. Every edit, including
                // clearing, restarts the search without the empty-keyword toast.
                if (s.toString().length() > 0)
                {
                    inputDelete.setVisibility(View.VISIBLE);
                } else
                {
                    inputDelete.setVisibility(View.GONE);
                }
                startSearch(CleanFileSearcherActivity.this, false);
            }
        });

        inputDelete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                // Setting empty text fires afterTextChanged, which hides this button and resets
                // the screen to the empty-input state.
                searchInput.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Only the keyboard's search action asks for a toast on an empty keyword. Other
                // actions return false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    startSearch(CleanFileSearcherActivity.this, true);
                    AppUtil.hideSoftInput(CleanFileSearcherActivity.this, searchInput);
                    return true;
                }

                return false;
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        checkedCancel.setOnClickListener(new View.OnClickListener()
        {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                setListMode(modeNormal);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        deleteText.setOnClickListener(new View.OnClickListener()
        {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {

                // The dialog is created once and reused. Its success callback drops the deleted
                // rows, leaves selection mode and refreshes the count, and shows the empty area
                // when nothing is left.
                if (deleteDialog == null)
                {
                    deleteDialog = new FileDeleteDialog(CleanFileSearcherActivity.this, new FileDeleteDialog.OnDeleteListener()
                    {
                        @Override
                        public void onSuccess()
                        {
                            resultAdapter.removeItems();
                            setListMode(modeNormal);

                            searchResultCount.setText(getResources().getString(R.string.clean_search_txt_result_count, resultAdapter.getData().size()));
                            if (resultAdapter.getData().size() == 0)
                            {
                                setEmptyState(stateEmptyDeep);
                                setResultVisible(barShown);
                            }
                        }
                    });

                }
                deleteDialog.showDeleteDialog(resultAdapter.getCheckedDatas());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        copyText.setOnClickListener(new View.OnClickListener()
        {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                // The checked results are wrapped as CleanFileManagerInfo objects, because that is
                // what the file manager screen receives under "copyList".
                List<FileSearchResultInfo> datas = resultAdapter.getCheckedDatas();
                if (datas.size() > 0)
                {
                    ArrayList<CleanFileManagerInfo> managerLists = new ArrayList<>();
                    for (FileSearchResultInfo data : datas)
                    {
                        CleanFileManagerInfo managerInfo = new CleanFileManagerInfo();
                        managerInfo.setFile(data.getFile());
                        managerLists.add(managerInfo);
                    }
                    Intent infoIntent = new Intent(CleanFileSearcherActivity.this, CleanFileManagerActivity.class);
                    // These extras start the file manager in copy mode. It reports back through
                    // onActivityResult with requestCode.
                    infoIntent.putExtra("clean_content", "FileManager");
                    infoIntent.putExtra("clean_action", "copyFile");
                    infoIntent.putExtra("clean_comefrom", "file_resarch");

                    infoIntent.putExtra("copyList", managerLists);
                    startActivityForResult(infoIntent, requestCode);
                    // Selection mode is left as soon as the copy screen is started. With nothing
                    // checked, only a toast is shown and the mode stays as it is.
                    setListMode(modeNormal);
                } else
                {
                    Toast.makeText(CleanFileSearcherActivity.this, R.string.clean_search_no_check_item, Toast.LENGTH_SHORT).show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // This link and the one in the empty area both start the deep search.
        toDeepSearchLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                restartSearch(CleanFileSearcherActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        emptyToDeepText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                restartSearch(CleanFileSearcherActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The progress bar id comes from the shared common module's resources, not this app's R.
        progressBar = (ProgressBar) findViewById(com.seldeno.next.R.id.progressBar);
    }

    /**
     * Static entry used from the click listeners to reach the private beginSearch().
     */
    public static void restartSearch(CleanFileSearcherActivity activity)
    {
        activity.beginSearch();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Cancelling the task and the fade animator stops their callbacks from touching views
        // after the activity is destroyed.
        if (searchTask != null)
        {
            searchTask.cancel();
        }

        if (progressAnimator != null)
        {
            progressAnimator.cancel();
        }

        ImmersionBar.with(this).destroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    /**
     * Starts a fresh keyword search. The order matters: the old task is cancelled and the field
     * set to null first, so late callbacks from it fail the identity check; then the lists are
     * cleared; then an empty keyword returns early before a new task is made.
     */
    private void search(boolean notEmpty2Tip)
    {

        if (!PermissionChecker.isGrantedStoragePermission())
        {
            setEmptyState(stateEmptyDeep);
            setResultVisible(barShown);
            return;
        }

        if (searchTask != null)
        {
            searchTask.cancel();
            searchTask = null;
        }

        // The keyword is trimmed, so input of only spaces counts as empty. In that case searchTask
        // stays null, and a later empty-deep state will hide the deep-search link.
        String keyword = searchInput.getText().toString().trim();
        allFiles.clear();
        pendingResults.clear();
        resultAdapter.notifyDataSetChanged();

        if (TextUtil.isEmpty(keyword))
        {
            if (notEmpty2Tip)
            {

                Toast.makeText(CleanFileSearcherActivity.this, R.string.clean_search_hint_input_keyword2, Toast.LENGTH_LONG).show();
            }
            hideProgressBar();

            setEmptyState(stateEmptyInput);

            return;
        }

        setEmptyState(stateDoing);

        //重新显示进度条
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(5);
        progressValue = 5;

        searchTask = new FileSearchTask(this, keyword);
        // Both callbacks compare the reporting task with the current field and ignore any task
        // that has since been replaced.
        searchTask.setSearchCallBack(new FileSearchTask.SearchCallBack()
        {
            @Override
            public void onFinded(FileSearchTask searchTask, FileSearchResultInfo result)
            {
                if (CleanFileSearcherActivity.this.searchTask == searchTask)
                {


                    pendingResults.add(result);
                    resultAdapter.setKeyword(searchTask.getKeyword());

                    // Quick searches flush every 51st pending match and deep searches every 6th,
                    // because the test is strictly greater than batchSize. With 50, the first 50
                    // quick matches stay hidden until the 51st arrives or the search finishes.
                    int batchSize = searchTask.getSearchMode() == FileSearchTask.MODE_QUICK ? 50 : 5;
                    progressValue += 5;
                    // Progress only moves while it stays under 90. From a start of 5, the 16th
                    // match sets 85 and the 17th makes 90, which is not shown. The bar then stays
                    // at 85 unless the adapter holds more than 1000 results, when it jumps to 95.
                    if (progressValue < 90)
                    {
                        progressBar.setProgress(progressValue);
                    } else
                    {
                        if (resultAdapter.getData().size() > 1000)
                        {
                            progressBar.setProgress(95);
                        }
                    }
                    if (!pauseUpdates && pendingResults.size() > batchSize)
                    {
                        resultAdapter.addData(pendingResults);
                        searchResultCount.setText(getResources().getString(R.string.clean_search_txt_result_count, allFiles.size()));

                        pendingResults.clear();

                    }
                    // The list replaces the empty area only once at least one batch has been
                    // flushed into allFiles.
                    if (allFiles.size() >= 1)
                    {
                        setResultVisible(barHidden);
                    }
                }
            }

            @Override
            public void onFinish(FileSearchTask searchTask, ArrayList<FileSearchResultInfo> results)
            {
                if (CleanFileSearcherActivity.this.searchTask == searchTask)
                {
                    progressBar.setProgress(100);
                    hideProgressBar();

                    // Whatever is left in the buffer is flushed at the end, so the final count
                    // includes matches that never filled a batch.
                    resultAdapter.addData(pendingResults);
                    searchResultCount.setText(getResources().getString(R.string.clean_search_txt_result_count, allFiles.size()));

                    pendingResults.clear();
                    // Emptiness is decided from the task's own result list, not from the adapter's
                    // data.
                    if (results.size() == 0)
                    {
                        setEmptyState(stateEmptyDeep);
                        setResultVisible(barShown);
                    } else
                    {
                        setResultVisible(barHidden);
                    }

                    // If the user is still selecting rows, the copy/delete menu is kept. Otherwise
                    // the bar follows the quick or deep mode, as in setListMode.
                    if (resultAdapter.getMode() == modeChecked)
                    {
                        setBottomBarMode(barHidden);
                    } else
                    {
                        if (CleanFileSearcherActivity.this.searchTask.getSearchMode() == FileSearchTask.MODE_QUICK)
                        {
                            setBottomBarMode(barShown);
                        } else
                        {
                            setBottomBarMode(barFull);
                        }
                    }
                }
            }
        });
        // The callback must be set before start(), or early matches would have nowhere to go.
        searchTask.start();
    }

    public void setBottomBarMode(int mode)
    {
        switch (mode)
        {
            case barHidden:
                // Selection mode: the bar shows the copy and delete menu and hides the deep-search
                // entry.
                bottomBar.setVisibility(View.VISIBLE);
                actionMenu.setVisibility(View.VISIBLE);
                toDeepSearchLayout.setVisibility(View.GONE);
                break;
            case barFull:
                bottomBar.setVisibility(View.GONE);
                break;
            case barShown:
                bottomBar.setVisibility(View.VISIBLE);
                actionMenu.setVisibility(View.GONE);
                toDeepSearchLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Every state first hides the result list and shows the empty area, and then picks the message
     * inside it.
     */
    public void setEmptyState(int state)
    {
        searchResultLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        switch (state)
        {
            case stateEmptyInput:
                inviteSearchLayout.setVisibility(View.VISIBLE);
                inviteSearchText.setText(R.string.clean_search_txt_empty_input);
                emptyHintLayout.setVisibility(View.GONE);
                break;
            case stateDoing:
                inviteSearchLayout.setVisibility(View.VISIBLE);
                inviteSearchText.setText(R.string.clean_search_txt_empty_doing);
                emptyHintLayout.setVisibility(View.GONE);
                break;
            case stateEmptyDeep:
                inviteSearchLayout.setVisibility(View.GONE);
                emptyHintLayout.setVisibility(View.VISIBLE);

                // The deep-search link is offered only when the current task ran in quick mode.
                // With no task, or after a deep search, it stays hidden.
                if (searchTask != null)
                {
                    if (searchTask.getSearchMode() == FileSearchTask.MODE_QUICK)
                    {
                        emptyToDeepText.setVisibility(View.VISIBLE);
                    } else
                    {
                        emptyToDeepText.setVisibility(View.GONE);
                    }
                } else
                {
                    emptyToDeepText.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Fades the progress bar from alpha 1 to 0 over 200 ms, then hides it. The animator is kept in
     * a field so onDestroy can cancel it.
     */
    public void hideProgressBar()
    {
        Logger.i(Logger.TAG, "demo_user", "CleanFileSearcherActivity---setProgressBarGone --590-- ");
        progressAnimator = ValueAnimator.ofFloat(1, 0);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                Float value = (Float) animation.getAnimatedValue();
                progressBar.setAlpha(value);
            }
        });
        progressAnimator.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {

            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                progressBar.setVisibility(View.GONE);
                // Alpha is restored after hiding, so the next search that makes the bar visible
                // again shows it fully opaque.
                progressBar.setAlpha(1);

            }

            @Override
            public void onAnimationCancel(Animator animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {

            }
        });
        progressAnimator.setDuration(200);
        progressAnimator.setRepeatCount(0);
        progressAnimator.start();
        progressAnimator.setInterpolator(new LinearInterpolator());
    }

    @Override
    public void onResume()
    {
        super.onResume();

        //如果是第一次不删除文件，之后都执行删除文件操作
        if (!isFirstResume)
        {
            // Cleanup runs only when a finished task's results are showing, so it never races with
            // results that are still being added.
            if (searchTask != null && !searchTask.isSearching())
            {
                ThreadTaskUtil.executeNormalTask("-CleanFileSearcherActivity-onResume-415--", new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Pruning runs off the UI thread because it checks each result's file. The
                        // view refresh is then posted back to the UI thread, and only when at
                        // least one item was removed.
                        int count = resultAdapter.removeNotExitsItems();
                        if (count > 0)
                        {
                            Activity activity = CleanFileSearcherActivity.this;
                            if (activity != null)
                            {
                                activity.runOnUiThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        resultAdapter.notifyDataSetChanged();
                                        searchResultCount.setText(getResources().getString(R.string.clean_search_txt_result_count, resultAdapter.getData().size()));

                                        // If the pruning emptied the list, the empty area is shown
                                        // in the same way as after a delete.
                                        if (resultAdapter.getData().size() == 0)
                                        {
                                            setEmptyState(stateEmptyDeep);
                                            setResultVisible(barShown);
                                        }
                                    }
                                });
                            }
                        }
                    }
                });

            }

        } else
        {
            isFirstResume = false;
        }
    }

}
