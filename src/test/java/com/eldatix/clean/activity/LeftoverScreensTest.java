package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.eldatix.clean.entity.FilePathInfoClean;
import com.eldatix.toutiao.R;

import com.eldatix.clean.FreshProcess;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static com.eldatix.clean.TestUtil.await;
import static com.eldatix.clean.TestUtil.write;
import static com.eldatix.clean.fragment.HomeScreenTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Leftovers of a removed app (the dialogs have no caller in this version; they are started with
 * the extras they read): the file dialog deletes the offered folders; the root dialog opens the
 * path list, which sizes each folder.
 */
@RunWith(RobolectricTestRunner.class)
public class LeftoverScreensTest {
    @Rule
    public final FreshProcess fresh = new FreshProcess();
    private final File root = Environment.getExternalStorageDirectory();

    @Test
    public void removedAppDialogDeletesItsLeftoverFolders() throws Exception {
        File left = write(new File(root, "oldapp/data/a.db"), 2048);
        FilePathInfoClean path = new FilePathInfoClean();
        path.setAppName("旧应用");
        path.setFilePath("/oldapp");
        Intent offer = new Intent().putExtra("deleteGarbageList", new ArrayList<>(Arrays.asList(path)))
                .putExtra("deleteFileAndFolderSize", 2048L).putExtra("clean_content", "package_remove");
        CleanDeteleFileActivity dialog = Robolectric.buildActivity(CleanDeteleFileActivity.class, offer).setup().get();
        assertEquals("旧应用已卸载", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());

        dialog.findViewById(R.id.btn_clean).performClick();
        assertFalse(left.getParentFile().getParentFile().exists());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void rootDialogOpensThePathListThatSizesEachFolder() throws Exception {
        write(new File(root, "oldapp/a/x"), 1000);
        write(new File(root, "oldapp/b/y"), 3000);
        Intent offer = new Intent().putStringArrayListExtra("rootdata",
                new ArrayList<>(Arrays.asList(root + "/oldapp/a", root + "/oldapp/b")));
        CleanDeteleRootFileActivity dialog = Robolectric.buildActivity(CleanDeteleRootFileActivity.class, offer).setup().get();
        dialog.findViewById(R.id.btn_clean).performClick();

        CleanDeteleRootPathListActivity list = Robolectric.buildActivity(CleanDeteleRootPathListActivity.class,
                next(CleanDeteleRootPathListActivity.class)).setup().get();
        await(() -> list.pathDataList.get(1).getAllSize() > 0);
        assertEquals(1000, list.pathDataList.get(0).getAllSize());
        assertEquals(3000, list.pathDataList.get(1).getAllSize());
        assertEquals(2, list.adapter.getCount());
    }
}
