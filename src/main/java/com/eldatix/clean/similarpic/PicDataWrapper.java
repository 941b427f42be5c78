package com.eldatix.clean.similarpic;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The similar-picture groups of one source (type 1 photos, 2 WeChat pictures): heads followed by
 * their pictures in dataList, which the list screen's adapter shows directly.
 */
public class PicDataWrapper {
    public final ArrayList<MultiItemEntity> dataList = new ArrayList<>();
    public int type;
    public boolean intelligentChecked = true;
    public boolean loadComplete;
    public boolean scanFinished;
    public long totalSize;
    public long selectedSize;
    public long checkedCount;
    public long totalCount;

    private final List<LoadListener> loadListeners = new CopyOnWriteArrayList<>();
    private final List<ResetListener> resetListeners = new CopyOnWriteArrayList<>();
    private final List<ProgressListener> progressListeners = new CopyOnWriteArrayList<>();

    public PicDataWrapper(int type) {
        this.type = type;
    }

    public interface LoadListener {
        void loadSome(int position, List<MultiItemEntity> entities);

        void loadComplete();
    }

    public interface ResetListener {
        void onReset();
    }

    public interface ProgressListener {
        void onProgress(int progress, int pendingProgress);
    }

    public void addOnLoadDataListener(LoadListener listener) {
        if (listener != null && !loadListeners.contains(listener)) {
            loadListeners.add(listener);
        }
    }

    public void removeOnLoadDataListener(LoadListener listener) {
        loadListeners.remove(listener);
    }

    public void addOnResetListener(ResetListener listener) {
        if (listener != null && !resetListeners.contains(listener)) {
            resetListeners.add(listener);
        }
    }

    public void removeResetListener(ResetListener listener) {
        resetListeners.remove(listener);
    }

    public void addOnProgressListener(ProgressListener listener) {
        if (listener != null && !progressListeners.contains(listener)) {
            progressListeners.add(listener);
        }
    }

    public void removeOnProgressListener(ProgressListener listener) {
        progressListeners.remove(listener);
    }

    /**
     * Adds one group (its head, then its pictures). A list screen that listens adds it to dataList
     * itself through its adapter; with no screen listening it goes straight into dataList.
     */
    void addGroup(PhotoHeaderEntity header) {
        List<MultiItemEntity> entities = new ArrayList<>();
        entities.add(header);
        entities.addAll(header.getSubItems());
        synchronized (dataList) {
            for (CleanSimilarPicItemInfo item : header.getSubItems()) {
                totalSize += item.getSize();
                totalCount++;
                if (item.isChecked()) {
                    selectedSize += item.getSize();
                    checkedCount++;
                }
            }
            if (loadListeners.isEmpty()) {
                dataList.addAll(entities);
            } else {
                int position = dataList.size();
                for (LoadListener listener : loadListeners) {
                    listener.loadSome(position, entities);
                }
            }
        }
    }

    void notifyProgress(int progress, int pendingProgress) {
        for (ProgressListener listener : progressListeners) {
            listener.onProgress(progress, pendingProgress);
        }
    }

    void finish() {
        loadComplete = true;
        scanFinished = true;
        for (LoadListener listener : loadListeners) {
            listener.loadComplete();
        }
        notifyProgress(100, 100);
    }

    void reset() {
        synchronized (dataList) {
            dataList.clear();
            totalSize = 0;
            selectedSize = 0;
            checkedCount = 0;
            totalCount = 0;
            loadComplete = false;
            scanFinished = false;
            intelligentChecked = true;
        }
        for (ResetListener listener : resetListeners) {
            listener.onReset();
        }
    }

    /**
     * Drops the groups that deletes have left with fewer than two pictures: nothing is similar in
     * them any more.
     */
    public void removeChildGroup() {
        synchronized (dataList) {
            for (int i = dataList.size() - 1; i >= 0; i--) {
                MultiItemEntity entity = dataList.get(i);
                if (entity instanceof PhotoHeaderEntity) {
                    PhotoHeaderEntity header = (PhotoHeaderEntity) entity;
                    List<CleanSimilarPicItemInfo> items = header.getSubItems();
                    if (items == null || items.size() < 2) {
                        if (items != null) {
                            for (CleanSimilarPicItemInfo item : items) {
                                dataList.remove(item);
                                totalSize -= item.getSize();
                                totalCount--;
                                if (item.isChecked()) {
                                    selectedSize -= item.getSize();
                                    checkedCount--;
                                }
                            }
                        }
                        dataList.remove(i);
                    }
                }
            }
        }
    }
}
