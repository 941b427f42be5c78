package com.eldatix.clean.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldatix.clean.entity.CleanBigGarbageItemInfo;
import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The storage tab's tiles (photos, videos ...): what each tile shows.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanBigGarbageAdapterTest {

    private static RecyclerView show(Activity activity, RecyclerView.Adapter adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void tilesShowTheirSizeOnceScannedAndTheirNotice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<CleanBigGarbageItemInfo> tiles = new ArrayList<>();
        CleanBigGarbageItemInfo photo = new CleanBigGarbageItemInfo("photo", "相册", 0, false, 0, R.drawable.clean_wxclean_default, -1);
        CleanBigGarbageItemInfo video = new CleanBigGarbageItemInfo("video", "视频", 5L * 1024 * 1024, true, 2, R.drawable.clean_wxclean_default, -1);
        tiles.add(photo);
        tiles.add(video);
        CleanBigGarbageAdapter adapter = new CleanBigGarbageAdapter(activity, tiles);
        RecyclerView list = show(activity, adapter);

        assertEquals("相册", text(list, 0, R.id.tv_big_photo_album));
        assertEquals("--", text(list, 0, R.id.tv_big_photo_number));
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_photo_notice).getVisibility());
        assertEquals("5MB", text(list, 1, R.id.tv_big_photo_number));
        assertEquals("增长快", text(list, 1, R.id.tv_photo_notice));
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_photo_notice).getVisibility());

        // A finished scan updates the tile in place.
        photo.setScanFinish(true);
        photo.setTotalSize(1500);
        photo.setNotice(1);
        adapter.notifyItemChanged(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("1KB", text(list, 0, R.id.tv_big_photo_number));
        assertEquals("占用多", text(list, 0, R.id.tv_photo_notice));
    }
}
