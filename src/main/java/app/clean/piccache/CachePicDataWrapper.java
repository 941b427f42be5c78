package app.clean.piccache;

import com.eldatix.clean.feature.piccache.CleanPicCacheInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The pictures of one kind found by the picture-cache scan. Workers add to a buffer that is
 * moved into the list now and then; the detail screen works on a filtered view of the list (by
 * age), and removed pictures wait in a list until their files are deleted.
 */
public class CachePicDataWrapper {
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final List<CleanPicCacheInfo> picList = new ArrayList<>();
    private final List<CleanPicCacheInfo> bufferList = new ArrayList<>();
    private final List<CleanPicCacheInfo> filterList = new ArrayList<>();
    private final List<CleanPicCacheInfo> removedList = new ArrayList<>();
    /** 0 all, 1 within a week, 2 within a month, 3 older than a month. */
    private int filterType = 0;
    private final boolean checkedByDefault;
    private int selectedNum;
    private long selectedSize;
    private long totalSize;

    public CachePicDataWrapper(boolean checkedByDefault, boolean backgroundScan) {
        this.checkedByDefault = checkedByDefault;
    }

    public interface DeleteCallback {
        void onDeleteOne(CleanPicCacheInfo info);
    }

    public synchronized void addNewBufferPicCacheData(CleanPicCacheInfo info) {
        if (checkedByDefault) {
            info.setChecked(true);
        }
        bufferList.add(info);
    }

    public synchronized void addBufferDataToRealData() {
        picList.addAll(bufferList);
        bufferList.clear();
        reCountSelectNum();
    }

    public synchronized void clearData() {
        picList.clear();
        bufferList.clear();
        filterList.clear();
        removedList.clear();
        reCountSelectNum();
    }

    public List<CleanPicCacheInfo> getPicList() {
        return picList;
    }

    /**
     * @param refilter true builds the view again from the list with the current age filter
     */
    public List<CleanPicCacheInfo> getPicFilterList(boolean refilter) {
        if (refilter) {
            applyFilter(filterType);
        }
        return filterList;
    }

    public int getSelectedNum() {
        return selectedNum;
    }

    public long getSelectedSize() {
        return selectedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public synchronized void checkAllDatas(boolean check) {
        for (CleanPicCacheInfo info : picList) {
            info.setChecked(check);
        }
        reCountSelectNum();
    }

    public synchronized void checkFilterAllDatas(boolean check) {
        for (CleanPicCacheInfo info : filterList) {
            info.setChecked(check);
        }
        reCountSelectNum();
    }

    public synchronized void checkOneFilterPicByPosition(int position) {
        if (position >= 0 && position < filterList.size()) {
            CleanPicCacheInfo info = filterList.get(position);
            info.setChecked(!info.isChecked());
        }
        reCountSelectNum();
    }

    public synchronized boolean isAllFilterChecked() {
        if (filterList.isEmpty()) {
            return false;
        }
        for (CleanPicCacheInfo info : filterList) {
            if (!info.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /** The checked pictures of the filtered view. */
    public synchronized List<CleanPicCacheInfo> getCheckedList() {
        List<CleanPicCacheInfo> checked = new ArrayList<>();
        for (CleanPicCacheInfo info : filterList) {
            if (info.isChecked()) {
                checked.add(info);
            }
        }
        return checked;
    }

    /**
     * Takes the checked pictures out of the list (and the view), marks them with type, and returns them.
     */
    public synchronized List<CleanPicCacheInfo> removeSelectedPicCacheList(int type) {
        List<CleanPicCacheInfo> removed = new ArrayList<>();
        Iterator<CleanPicCacheInfo> it = picList.iterator();
        while (it.hasNext()) {
            CleanPicCacheInfo info = it.next();
            if (info.isChecked()) {
                info.setType(type);
                removed.add(info);
                it.remove();
            }
        }
        filterList.removeAll(removed);
        reCountSelectNum();
        return removed;
    }

    /**
     * Takes the checked pictures of the filtered view out of the view and the list; they wait for
     * deleteCheckedFilterDatasFake.
     */
    public synchronized void removeSelectedFilterList() {
        Iterator<CleanPicCacheInfo> it = filterList.iterator();
        while (it.hasNext()) {
            CleanPicCacheInfo info = it.next();
            if (info.isChecked()) {
                removedList.add(info);
                picList.remove(info);
                it.remove();
            }
        }
        reCountSelectNum();
    }

    public synchronized void reCountSelectNum() {
        int num = 0;
        long size = 0;
        long total = 0;
        for (CleanPicCacheInfo info : picList) {
            total += info.getSize();
            if (info.isChecked()) {
                num++;
                size += info.getSize();
            }
        }
        selectedNum = num;
        selectedSize = size;
        totalSize = total;
    }

    public void filterAll() {
        applyFilter(0);
    }

    public void filterOneWeekInner() {
        applyFilter(1);
    }

    public void filterOneMonthInner() {
        applyFilter(2);
    }

    public void filterOneMonthOutter() {
        applyFilter(3);
    }

    private synchronized void applyFilter(int type) {
        filterType = type;
        long now = System.currentTimeMillis();
        filterList.clear();
        for (CleanPicCacheInfo info : picList) {
            long age = now - info.getTime();
            if (type == 0
                    || (type == 1 && age <= 7 * DAY)
                    || (type == 2 && age <= 30 * DAY)
                    || (type == 3 && age > 30 * DAY)) {
                filterList.add(info);
            }
        }
    }

    /**
     * Hands each removed picture to the callback (which deletes its file) and forgets them.
     */
    public void deleteCheckedFilterDatasFake(DeleteCallback callback) {
        List<CleanPicCacheInfo> toDelete;
        synchronized (this) {
            toDelete = new ArrayList<>(removedList);
            removedList.clear();
        }
        for (CleanPicCacheInfo info : toDelete) {
            if (callback != null) {
                callback.onDeleteOne(info);
            }
        }
    }

    public synchronized void clearCheckedFilterDatas() {
        removedList.clear();
    }

    public synchronized void releasePicFilterData() {
        filterList.clear();
        filterType = 0;
    }
}
