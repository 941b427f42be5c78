package com.eldatix.clean.residue;

import android.os.Environment;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.toutiao.R;

import com.eldatix.clean.FreshProcess;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import clean.residue.ResidueAllInfo;
import clean.residue.ResidueInfo;
import clean.residue.ResidueLoadEngine;

import static com.eldatix.clean.TestUtil.await;
import static com.eldatix.clean.TestUtil.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Uninstall residue: the screen loads its groups after the intro dialog (the bundled path
 * database names no folders this build can read, so only the "other" group fills), counts and
 * sizes them, and its clean clears them; the detail page deletes the checked files of a group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CleanAppApplication.class)
public class CleanResidueTest {
    @Rule
    public final FreshProcess fresh = new FreshProcess();

    @Test
    public void residueLoadsAfterTheIntroCountsTheOtherGroupAndCleansIt() throws Exception {
        CleanResidueActivity screen = Robolectric.buildActivity(CleanResidueActivity.class).setup().get();
        screen.loader.rand = new Random(6);
        ShadowDialog.getLatestDialog().dismiss();
        await(() -> screen.loader.isFinish());

        ResidueAllInfo all = screen.loader.getResidueAllInfo();
        // seeded: three entries of the "other" group
        assertEquals("3", screen.numText.getText().toString());
        assertEquals(3 * 510610L, all.otherSize);
        assertEquals(all.totalSize, all.otherSize);
        assertEquals("一键清理(3)", screen.btnText.getText().toString());

        Thread.sleep(850);
        screen.findViewById(R.id.btn_fastclean).performClick();
        await(() -> screen.loader.getResidueAllInfo().otherCount == 0);
        await(() -> !screen.cleanButton.isEnabled());
        assertEquals("0", screen.numText.getText().toString());
    }

    @Test
    public void detailDeletesTheCheckedFilesOfAGroup() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File log = write(new File(root, "oldapp/log.txt"), 300);
        File cache = write(new File(root, "oldapp/cache.dat"), 500);
        ResidueInfo group = new ResidueInfo();
        group.type = ResidueInfo.TYPE_THIRD;
        group.appPackageName = "com.example.old";
        group.childInfos = new ArrayList<>();
        group.childInfos.add(new CleanResidueChildInfo(log.getPath(), true, 300));
        group.childInfos.add(new CleanResidueChildInfo(cache.getPath(), false, 500));
        ResidueLoadEngine.sharedGroups.add(group);

        CleanResidueDetailActivity.start(Robolectric.setupActivity(android.app.Activity.class), "com.example.old", group.childInfos, "old");
        CleanResidueDetailActivity detail = Robolectric.buildActivity(CleanResidueDetailActivity.class,
                com.eldatix.clean.fragment.HomeScreenTest.next(CleanResidueDetailActivity.class)).setup().get();
        await(() -> detail.countView.getText().length() > 0);
        assertEquals("一键清理(1)", detail.buttonText.getText().toString());
        Thread.sleep(850);
        detail.findViewById(R.id.btn_fastclean).performClick();
        await(() -> !log.exists());
        assertTrue(cache.exists());
    }
}
