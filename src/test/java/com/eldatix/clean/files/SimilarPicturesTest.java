package com.eldatix.clean.files;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.similarpic.CleanDataManager;
import com.eldatix.clean.similarpic.CleanSimilarPicActivity;
import com.eldatix.clean.similarpic.CleanSimilarPicItemInfo;
import com.eldatix.clean.similarpic.PhotoHeaderEntity;
import com.eldatix.clean.similarpic.PicDataWrapper;
import com.eldatix.clean.view.CleanPhotoBigPhotoDialog;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Similar pictures: photos taken close together that look alike form a group under their date;
 * the sharpest stays unchecked, the others are checked and a clean deletes them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SimilarPicturesTest extends FilesTestBase {

    /** 32x32 grey picture: a left-to-right gradient (or top-to-bottom), stripes add sharpness. */
    private static File photo(String name, boolean vertical, int stripes, long time) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 32; x++) {
                int g = 240 - (vertical ? y : x) * 6 + ((x % 2 == 0) ? stripes : -stripes);
                bitmap.setPixel(x, y, Color.rgb(g, g, g));
            }
        }
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(time);
        MediaRows.row(MediaRows.IMAGE, file, "image/png", "Camera", 0);
        return file;
    }

    @Test
    public void groupsLookAlikePhotosKeepsTheSharpestAndDeletesTheRest() throws Exception {
        long t = System.currentTimeMillis() - DAY;
        final File blur1 = photo("a.png", false, 0, t);
        final File blur2 = photo("b.png", false, 1, t + 1000);
        File sharp = photo("c.png", false, 8, t + 2000);
        File other = photo("d.png", true, 0, t + 3000);
        CleanDataManager.getInstance().reset();

        final CleanSimilarPicActivity activity = Robolectric.buildActivity(CleanSimilarPicActivity.class).setup().get();
        final PicDataWrapper wrapper = CleanDataManager.getInstance().getSimilarPicDataWrapper();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return wrapper.scanFinished && wrapper.dataList.size() == 4;
            }
        });
        settle(200);
        PhotoHeaderEntity header = (PhotoHeaderEntity) wrapper.dataList.get(0);
        assertEquals(3, header.getSubItems().size());
        for (MultiItemEntity entity : wrapper.dataList) {
            if (entity instanceof CleanSimilarPicItemInfo) {
                CleanSimilarPicItemInfo item = (CleanSimilarPicItemInfo) entity;
                assertEquals(item.getFilePath().endsWith("c.png"), item.isOptimal());
                assertEquals(!item.isOptimal(), item.isChecked());
            }
        }
        assertEquals(2, wrapper.checkedCount);
        assertEquals(blur1.length() + blur2.length(), wrapper.selectedSize);

        // a tap on a photo shows it large
        View row = activity.picFragment.getView().findViewById(R.id.iv_photo_mouth);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        settle(200);
        Dialog large = ShadowDialog.getLatestDialog();
        assertTrue(large instanceof CleanPhotoBigPhotoDialog && large.isShowing());
        large.dismiss();

        activity.picFragment.getView().findViewById(R.id.btn_fastclean).performClick();
        ((CleanWxDeleteDialog) ShadowDialog.getLatestDialog()).btn_sure.performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !blur1.exists() && !blur2.exists();
            }
        });
        assertTrue(sharp.exists());
        assertTrue(other.exists());
        assertFalse(wrapper.dataList.contains(header) && header.getSubItems().size() > 1);
    }
}
