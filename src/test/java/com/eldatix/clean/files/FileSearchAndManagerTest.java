package com.eldatix.clean.files;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.eldatix.clean.activity.CleanAllFileSearchManagerActivity;
import com.eldatix.clean.filemanager.CleanFileContentFragment;
import com.eldatix.clean.filemanager.CleanFileManagerActivity;
import com.eldatix.clean.filemanager.CleanFileManagerInfo;
import com.eldatix.clean.filesearcher.CleanFileSearcherActivity;
import com.eldatix.clean.filesearcher.FileSearchResultInfo;
import com.eldatix.toutiao.R;

import app.util.FileUtil2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * File search finds names holding the keyword (three levels deep, then everywhere on a deep
 * search); the file manager lists a folder, folders first, in the chosen order, and copies the
 * long-pressed file into the folder it is pasted in; the older file list of a leftover folder deletes
 * the long-pressed file.
 */
@RunWith(RobolectricTestRunner.class)
public class FileSearchAndManagerTest extends FilesTestBase {

    private static List<String> names(List<FileSearchResultInfo> infos) {
        List<String> names = new ArrayList<>();
        for (FileSearchResultInfo info : infos) {
            names.add(info.getFile().getName());
        }
        return names;
    }

    @Test
    public void searchFindsTheKeywordQuicklyThenDeep() throws Exception {
        long now = System.currentTimeMillis();
        MediaRows.file("Download/Report-2020.pdf", 100, now);
        MediaRows.file("a/b/c/d/e/old_report.txt", 100, now);
        MediaRows.file("Download/notes.txt", 100, now);

        final CleanFileSearcherActivity activity = Robolectric.buildActivity(CleanFileSearcherActivity.class).setup().get();
        activity.searchInput.setText("report");
        CleanFileSearcherActivity.startSearch(activity, true);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !activity.searchTask.isSearching();
            }
        });
        assertEquals(1, activity.resultAdapter.getData().size());
        assertEquals("Report-2020.pdf", names(activity.resultAdapter.getData()).get(0));

        activity.findViewById(R.id.ll_to_deep_search).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !activity.searchTask.isSearching();
            }
        });
        assertEquals(2, activity.resultAdapter.getData().size());
    }

    @Test
    public void aResultLongPressedTwiceThenUncheckedIsNoLongerSelected() throws Exception {
        MediaRows.file("Download/Report-2020.pdf", 100, System.currentTimeMillis());
        final CleanFileSearcherActivity activity = Robolectric.buildActivity(CleanFileSearcherActivity.class).setup().get();
        activity.searchInput.setText("report");
        CleanFileSearcherActivity.startSearch(activity, true);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !activity.searchTask.isSearching() && activity.resultRecycler.findViewHolderForAdapterPosition(0) != null;
            }
        });
        View row = activity.resultRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_rippview);
        row.performLongClick();
        row.performLongClick();
        activity.resultRecycler.measure(0, 0);
        activity.resultRecycler.layout(0, 0, 480, 2000);
        activity.resultRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_app_check).performClick();
        assertEquals(0, activity.resultAdapter.getCheckedDatas().size());
    }

    @Test
    public void fileManagerListsFoldersFirstAndSortsByDate() throws Exception {
        long now = System.currentTimeMillis();
        MediaRows.file("box/b_dir/x.txt", 10, now);
        MediaRows.file("box/a_dir/y.txt", 10, now);
        MediaRows.file("box/old.txt", 10, now - 2 * DAY);
        MediaRows.file("box/new.txt", 10, now - HOUR);
        String folder = Environment.getExternalStorageDirectory() + "/box";

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanFileManagerActivity.class).putExtra("folderPath", folder);
        final CleanFileManagerActivity activity = Robolectric.buildActivity(CleanFileManagerActivity.class, intent).setup().get();
        final CleanFileContentFragment fragment = (CleanFileContentFragment) activity.currentFragment;
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fragment.fileItems.size() == 4;
            }
        });
        assertEquals(true, fragment.fileItems.get(0).getFile().isDirectory());
        assertEquals(true, fragment.fileItems.get(1).getFile().isDirectory());

        fragment.sortWithConditon("按日期倒序");
        settle(300);
        assertEquals("new.txt", fragment.fileItems.get(2).getFile().getName());
        assertEquals("old.txt", fragment.fileItems.get(3).getFile().getName());
        fragment.sortWithConditon("按日期顺序");
        settle(300);
        assertEquals("old.txt", fragment.fileItems.get(2).getFile().getName());
    }

    @Test
    public void aLongPressedFileIsCopiedWherePasteIsTapped() throws Exception {
        File file = MediaRows.file("box/note.txt", 10, System.currentTimeMillis());
        String folder = Environment.getExternalStorageDirectory() + "/box";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanFileManagerActivity.class).putExtra("folderPath", folder);
        CleanFileManagerActivity browse = Robolectric.buildActivity(CleanFileManagerActivity.class, intent).setup().get();
        assertEquals(View.GONE, browse.findViewById(R.id.rl_bottomBar).getVisibility());
        final CleanFileContentFragment fragment = (CleanFileContentFragment) browse.currentFragment;
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fragment.recyclerView.findViewHolderForAdapterPosition(0) != null;
            }
        });
        fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_rippview).performLongClick();
        browse.findViewById(R.id.tv_copy).performClick();

        Intent copy = shadowOf(browse).getNextStartedActivity();
        final CleanFileManagerActivity target = Robolectric.buildActivity(CleanFileManagerActivity.class, copy).setup().get();
        assertTrue(target.findViewById(R.id.tv_paste).isShown());
        target.findViewById(R.id.tv_paste).performClick();
        final File copied = new File(Environment.getExternalStorageDirectory(), "note.txt");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return copied.length() == 10;
            }
        });
        assertTrue(file.exists());
    }

    @Test
    public void aFolderIsPastedIntoASiblingWhoseNameBeginsWithItsName() throws Exception {
        MediaRows.file("box/note.txt", 10, System.currentTimeMillis());
        File box = new File(Environment.getExternalStorageDirectory(), "box");
        File sibling = new File(Environment.getExternalStorageDirectory(), "box2");
        sibling.mkdirs();
        assertTrue(FileUtil2.copyFileAndFolder(box, sibling.getAbsolutePath(), null));
        assertEquals(10, new File(sibling, "box/note.txt").length());
    }

    @Test
    public void aFolderPastedIntoItsOwnSubfolderShowsOnlyTheFailure() throws Exception {
        File inner = MediaRows.file("box/sub/x.txt", 10, System.currentTimeMillis());
        CleanFileManagerInfo folder = new CleanFileManagerInfo();
        folder.setFile(inner.getParentFile().getParentFile());
        ArrayList<CleanFileManagerInfo> copyList = new ArrayList<>();
        copyList.add(folder);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanFileManagerActivity.class).putExtra("folderPath", inner.getParent())
                .putExtra("clean_action", "copyFile").putExtra("copyList", copyList);
        final CleanFileManagerActivity target = Robolectric.buildActivity(CleanFileManagerActivity.class, intent).setup().get();
        target.findViewById(R.id.tv_paste).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return target.isFinishing();
            }
        });
        assertEquals("无法将自身复制到子目录中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLeftoverFolderListDeletesTheLongPressedFile() throws Exception {
        long now = System.currentTimeMillis();
        final File a = MediaRows.file("Android/data/gone.app/a.txt", 10, now);
        File b = MediaRows.file("Android/data/gone.app/b.txt", 10, now);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanAllFileSearchManagerActivity.class)
                .putExtra("currPath", a.getParent()).putExtra("from", "uninstallFile");
        CleanAllFileSearchManagerActivity activity = Robolectric.buildActivity(CleanAllFileSearchManagerActivity.class, intent).setup().get();
        assertEquals(2, activity.fileInfos.size());
        assertEquals(View.GONE, activity.findViewById(R.id.bottom).getVisibility());

        activity.onItemLongClick(activity.listView, null, 0, 0);
        activity.findViewById(R.id.ll_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !a.exists();
            }
        });
        assertTrue(b.exists());
    }
}
