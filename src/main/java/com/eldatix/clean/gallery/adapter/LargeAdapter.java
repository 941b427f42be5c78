/*
 * Pages through gallery images in a ViewPager, with one inflated DragPhotoView per entity, loaded
 * from the entity's path. The pager adds and removes these views itself and matches each page by
 * its view. The adapter registers itself as each view's exit, tap and move listener and forwards
 * those events to a LargeImageListener. Every entity is cast to ImageInfo when its page is built.
 * Because getItemPosition reports POSITION_NONE, notifyDataSetChanged rebuilds every page.
 */
package com.eldatix.clean.gallery.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.eldatix.clean.gallery.bean.CommonEntity;
import com.eldatix.clean.gallery.bean.ImageInfo;
import com.eldatix.clean.gallery.widget.DragPhotoView;
import com.eldatix.toutiao.R;

import com.eldatix.clean.gallery.LargeImageListener;

import java.util.List;

public class LargeAdapter extends PagerAdapter implements DragPhotoView.OnExitListener, DragPhotoView.OnTapListener, DragPhotoView.OnMoveListener {
    public final LayoutInflater inflater;
    public final ViewPager.LayoutParams layoutParams;
    public final Context context;
    public final LargeImageListener listener;
    /**
     * Kept as the list passed in, so later changes to it show up in getCount and in new pages.
     */
    public final List<CommonEntity> entities;

    public LargeAdapter(Context context, List<CommonEntity> entities, LargeImageListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutParams = new ViewPager.LayoutParams();
        this.listener = listener;
        this.entities = entities;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The page count follows the list's size at call time.
        return entities.size();
    }

    /**
     * Returns null for a null or empty list or a position at or past the end; with 3 entities,
     * position 3 gives null, while a negative position still reaches get.
     */
    public CommonEntity getData(int position) {
        return getList() == null || getList().size() <= 0 || position >= getList().size() ? null : getList().get(position);
    }
    public List<CommonEntity> getList() {
        return entities;
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * The layout is inflated without a parent and then added to the container; the returned view
     * is the key that isViewFromObject compares against.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageInfo info=(ImageInfo) entities.get(position);
        View itemView = inflater.inflate(R.layout.item_large_layout, null);

        DragPhotoView imageView = (DragPhotoView) itemView.findViewById(R.id.large_iv);
        imageView.setOnExitListener(this);
        imageView.setOnTapListener(this);
        imageView.setOnMoveListener(this);
        ImageLoaderUtils.displayAlbumBigPhotoAuto(imageView, info.getPath(),R.drawable.clean_wxclean_default,context,0,0);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces pages to be recreated on notifyDataSetChanged
        return POSITION_NONE;
    }

    /**
     * Forwarded unchanged; with a null listener the exit gesture is dropped.
     */
    @Override
    public void onExit(DragPhotoView dragPhotoVw, float translationX, float translationY, float locationX, float locationY) {
        if (listener != null)
            listener.onExit(dragPhotoVw, translationX, translationY, locationX, locationY);
    }

    /**
     * Forwarded unchanged; with a null listener the tap is ignored.
     */
    @Override
    public void onTap(DragPhotoView view) {
        if (listener != null)
            listener.onTap(view);
    }

    /**
     * Forwarded unchanged with the drag percent and position; with a null listener the move is
     * ignored.
     */
    @Override
    public void onMove(DragPhotoView view, float percent, float positionX, float positionY) {
        if (listener != null)
            listener.onMove(view, percent, positionX, positionY);
    }
}
