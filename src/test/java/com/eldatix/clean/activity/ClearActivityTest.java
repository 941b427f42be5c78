package com.eldatix.clean.activity;

import android.content.Intent;
import android.widget.ListView;

import com.eldatix.toutiao.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * "View folder" of a junk entry: the folder's contents, folders first; a folder opens in place and
 * back leads up to the folder it started from, then closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ClearActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void listsFoldersFirstOpensAFolderAndBackGoesUpThenCloses() throws Exception {
        File root = temp.newFolder("cache");
        File sub = new File(root, "thumbs");
        assertTrue(sub.mkdir());
        new File(sub, "a.jpg").createNewFile();
        new File(sub, "b.jpg").createNewFile();
        FileOutputStream out = new FileOutputStream(new File(root, "a.log"));
        out.write(new byte[2048]);
        out.close();

        Intent intent = new Intent().putExtra("filePath", root.getPath()).putExtra("title", "缓存");
        ClearActivity activity = Robolectric.buildActivity(ClearActivity.class, intent).setup().get();

        assertEquals(2, activity.getListItem().size());
        assertEquals("thumbs", activity.getListItem().get(0).get("title"));
        assertEquals("2项", activity.getListItem().get(0).get("count"));
        assertEquals("a.log", activity.getListItem().get(1).get("title"));
        assertEquals(2048L, activity.getListItem().get(1).get("size"));

        ListView list = activity.findViewById(R.id.lv_clear);
        list.performItemClick(null, 0, 0);
        assertEquals(sub, activity.currentDir);
        assertEquals(2, activity.getListItem().size());

        activity.onBackPressed();
        assertEquals(root, activity.currentDir);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
