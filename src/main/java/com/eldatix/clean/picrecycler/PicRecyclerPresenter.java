package com.eldatix.clean.picrecycler;

import android.os.Handler;
import android.os.Looper;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.seldeno.next.common.base.BasePresenter;

import app.util.TaskExecutor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The recycle bin list: a head per day, rows of four pictures under it; checking, preview,
 * delete and restore.
 */
public class PicRecyclerPresenter extends BasePresenter<PicRecyclerContract.PicRecyclerView, PicRecyclerModel> {
    private final List<MultiItemEntity> itemList = new ArrayList<>();
    private final List<PicItemEntity> allPictureList = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private PicRecyclerModel model() {
        if (mModel == null) {
            mModel = new PicRecyclerModel();
        }
        return mModel;
    }

    public List<MultiItemEntity> getItemList() {
        return itemList;
    }

    public List<PicItemEntity> getAllPictureList() {
        return allPictureList;
    }

    public List<PicItemEntity> getSelectedList() {
        List<PicItemEntity> selected = new ArrayList<>();
        for (PicItemEntity item : allPictureList) {
            if (item.checked) {
                selected.add(item);
            }
        }
        return selected;
    }

    public void loadPictures() {
        TaskExecutor.executeNormalTask("-PicRecyclerPresenter-loadPictures-", new Runnable() {
            @Override
            public void run() {
                final List<PicItemEntity> pictures = model().loadPictures();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        allPictureList.clear();
                        allPictureList.addAll(pictures);
                        rebuild();
                        if (mView != null) {
                            if (allPictureList.isEmpty()) {
                                mView.onEmpty();
                            } else {
                                mView.onLoadDatasComplete();
                            }
                        }
                    }
                });
            }
        });
    }

    /** Builds the list again from allPictureList: heads per day, rows of 4, heads open. */
    private void rebuild() {
        itemList.clear();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        PicHeadEntity head = null;
        PicRowEntity row = null;
        for (PicItemEntity item : allPictureList) {
            String day = format.format(new Date(item.time));
            if (head == null || !day.equals(head.date)) {
                head = new PicHeadEntity();
                head.date = day;
                head.setExpanded(true);
                itemList.add(head);
                row = null;
            }
            if (row == null || row.pictures.size() == 4) {
                row = new PicRowEntity();
                head.addSubItem(row);
                itemList.add(row);
            }
            row.pictures.add(item);
        }
        updateHeads();
    }

    private void updateHeads() {
        for (MultiItemEntity entity : itemList) {
            if (entity instanceof PicHeadEntity) {
                PicHeadEntity head = (PicHeadEntity) entity;
                boolean all = true;
                if (head.getSubItems() != null) {
                    for (PicRowEntity row : head.getSubItems()) {
                        for (PicItemEntity item : row.pictures) {
                            all &= item.checked;
                        }
                    }
                }
                head.checked = all;
            }
        }
    }

    private void checkComplete() {
        updateHeads();
        long size = 0;
        for (PicItemEntity item : getSelectedList()) {
            size += item.size;
        }
        if (mView != null) {
            mView.onCheckComplete(size);
        }
    }

    /** Checks (or unchecks, when all are) the pictures of the head at position. */
    public void checkGroup(int position) {
        if (position < 0 || position >= itemList.size() || !(itemList.get(position) instanceof PicHeadEntity)) {
            return;
        }
        PicHeadEntity head = (PicHeadEntity) itemList.get(position);
        boolean check = !head.checked;
        if (head.getSubItems() != null) {
            for (PicRowEntity row : head.getSubItems()) {
                for (PicItemEntity item : row.pictures) {
                    item.checked = check;
                }
            }
        }
        checkComplete();
    }

    /**
     * @param fromPreview the check comes from the preview
     */
    public void checkPicture(PicItemEntity entity, boolean fromPreview) {
        entity.checked = !entity.checked;
        checkComplete();
    }

    public void openPicture(PicItemEntity entity) {
        if (mView != null) {
            mView.toOpenPicDetail(allPictureList, allPictureList.indexOf(entity));
        }
    }

    public void deleteSelected() {
        for (PicItemEntity item : getSelectedList()) {
            if (model().delete(item)) {
                allPictureList.remove(item);
            }
        }
        rebuild();
        if (mView != null) {
            mView.onDeleteSuccess();
            checkComplete();
            if (allPictureList.isEmpty()) {
                mView.onEmpty();
            }
        }
    }

    /** The preview's delete: the checked pictures go. */
    public void deletePreviewPicture() {
        deleteSelected();
    }

    public void restoreSelected() {
        for (PicItemEntity item : getSelectedList()) {
            File file = model().restore(item);
            if (file != null) {
                allPictureList.remove(item);
                if (mView != null) {
                    mView.onRestorePicItem(file);
                }
            }
        }
        rebuild();
        if (mView != null) {
            mView.onRestoreSuccess();
            checkComplete();
            if (allPictureList.isEmpty()) {
                mView.onEmpty();
            }
        }
    }
}
