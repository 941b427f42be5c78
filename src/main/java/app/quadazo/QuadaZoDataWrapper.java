/*
 * Holds the scan results in three lists, changed under the wrapper's own monitor. bufferDatas
 * collects items from the scanning thread; refreshBuffer moves them into allDatas, which holds
 * every item, and into datas, the visible subset that filterData rebuilds from allDatas.
 * selectedCount counts checked items in datas and is adjusted by each check, clear and delete
 * operation. scannedPaths records every staged path so that the root walk can skip it.
 */
package app.quadazo;

import app.util.ConfigTimeUtils;
import app.util.LogUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class QuadaZoDataWrapper {
    /**
     * Filter codes for filterData; a code outside these values leaves the matching test false, so
     * no item passes.
     */
    public static final int sizeFilterSmall = 2;
    public static final int timeFilterAll = 1;
    public static final int timeFilterWeek = 2;
    public static final int timeFilterMonth = 3;
    public static final int timeFilterOld = 4;
    public static final int sizeFilterAll = 1;
    public static final int sizeFilterMedium = 3;
    public static final int sizeFilterLarge = 4;
    public List<PicData> datas = new ArrayList<>();
    public List<PicData> allDatas = new ArrayList<>();
    public List<PicData> bufferDatas = new ArrayList<>();
    /**
     * Grows with every staged path and is not cleared by any method here, so clearing or filtering
     * doesn't make a path scannable again.
     */
    public Set<String> scannedPaths = new HashSet<>();
    public int selectedCount;

    public void addBufferData(PicData data) {
        synchronized (this) {
            bufferDatas.add(data);
            scannedPaths.add(data.filePath);
        }
    }

    public void addBufferDatas(List<PicData> userDatas) {
        synchronized (this) {
            bufferDatas.addAll(userDatas);
            for (PicData data : userDatas) {
                scannedPaths.add(data.filePath);
            }
        }
    }

    /**
     * Only visible items change; selectedCount becomes datas.size() or 0.
     */
    public void checkAll(boolean check) {
        synchronized (this) {
            for (PicData data : datas) {
                LogUtil2.i(LogUtil2.tag, "testuser", "QuadaZoDataWrapper---checkAll----56--   = ");
                data.checked = check;
            }

            if (check) {
                selectedCount = datas.size();
            } else {
                selectedCount = 0;
            }
        }
    }

    /**
     * index refers to datas, the filtered list; an out-of-range index throws from List.get.
     */
    public boolean checkOne(int index) {
        synchronized (this) {
            PicData data = datas.get(index);
            data.checked = !data.checked;
            if (data.checked) {
                selectedCount++;
            } else {
                selectedCount--;
            }
            return data.checked;
        }
    }

    /**
     * 清理选中项
     */
    public void clearCheckedDatas() {
        synchronized (this) {
            int i = 0;
            // i advances only when nothing is removed, because remove shifts the next item into
            // slot i.
            while (i < datas.size()) {
                PicData data = datas.get(i);
                if (data.checked) {
                    // PicData doesn't override equals, so this removes this very instance from
                    // allDatas.
                    allDatas.remove(data);
                    datas.remove(data);
                    selectedCount--;
                } else {
                    i++;
                }
            }
        }
    }

    /**
     * 移除与已删除项相同的数据
     */
    public void clearCheckedDatasByHasDeleted(List<ConfigTimeUtils.AdContract> picData) {
        // Removes each visible item that matches any entry by path, and for entries reporting
        // isBlogImgSend by start and end offsets too, so only the blogImg item at those offsets
        // goes. Example: items at path p with offsets 0-100 and 100-200, and one entry p 0-100,
        // removes only the first. selectedCount drops only for removed items that were checked.
        synchronized (this) {
            int i = 0;
            while (i < datas.size()) {
                boolean isRemove = false;
                PicData data = datas.get(i);
                for(ConfigTimeUtils.AdContract ac : picData){
                    if(data.getFilePath().equals(ac.getFilePath())){
                        if(ac.isBlogImgSend()){
                            if(ac.startPosition() == data.startPos && ac.endPosition() == data.endPos){
                                allDatas.remove(data);
                                datas.remove(data);
                                isRemove = true;
                                break;
                            }
                        }else{
                            allDatas.remove(data);
                            datas.remove(data);
                            isRemove = true;
                            break;
                        }
                    }
                }
                if(!isRemove){
                    i++;
                }else if(data.checked){
                    selectedCount--;
                }
            }
        }
    }

    public int countData() {
        return datas.size();
    }

    /**
     * Uses the same removal loop as clearCheckedDatas but also deletes the file at filePath; the
     * result of delete is ignored, so the item leaves the lists even if the file remains.
     */
    public void deleteCheckedDatas() {
        synchronized (this) {
            int i = 0;
            while (i < datas.size()) {
                PicData data = datas.get(i);
                if (data.checked) {
                    allDatas.remove(data);
                    datas.remove(data);
                    selectedCount--;
                    new File(data.filePath).delete();
                } else {
                    i++;
                }
            }
        }
    }

    /**
     * Rebuilds datas from allDatas, unchecking every item and resetting selectedCount to 0. An
     * item is kept when both its age (now minus the file's lastModified) and its size pass.
     * blogImg items are sized by bitmap byte count but aged by the file at their path.
     */
    public void filterData(int timeFilter, int sizeFilter) {
        synchronized (this) {
            datas.clear();
            long t = System.currentTimeMillis();
            for (PicData data : allDatas) {
                data.checked = false;
                File f = new File(data.filePath);
                long fileSize = 0;
                if(data.blogImg){
                    fileSize = data.bitmap.getByteCount();
                }else{
                    fileSize = f.length();
                }
                boolean timePass = false;
                if (timeFilter == timeFilterAll) {
                    timePass = true;
                } else if (timeFilter == timeFilterWeek) {
                    // 7 days is 604,800,000 ms.
                    timePass = t - f.lastModified() <= 24 * 60 * 60 * 1000 * 7;
                } else if (timeFilter == timeFilterMonth) {
                    // Month and old use the same 30-day cutoff with opposite comparisons, so
                    // every file passes exactly one of the two.
                    timePass = t - f.lastModified() <= 24L * 60 * 60 * 1000 * 30;
                } else if (timeFilter == timeFilterOld) {
                    timePass = t - f.lastModified() > 24L * 60 * 60 * 1000 * 30;
                }

                boolean sizePass = false;
                if (sizeFilter == sizeFilterAll) {
                    sizePass = true;
                } else if (sizeFilter == sizeFilterSmall) {
                    // Small is up to 100 KiB (102400 bytes), medium is above that up to 500 KiB,
                    // and large is above 500 KiB but under 500 MiB; for example 300000 bytes is
                    // medium.
                    sizePass = fileSize <= 1024 * 100;
                } else if (sizeFilter == sizeFilterMedium) {
                    sizePass = fileSize > 1024 * 100 && fileSize <= 1024 * 500;
                } else if (sizeFilter == sizeFilterLarge) {
                    sizePass = fileSize > 1024 * 500 && fileSize < 1024 * 1024 * 500;
                }

                if (timePass && sizePass) {
                    datas.add(data);
                }
            }
            selectedCount = 0;
        }
    }

    public List<PicData> getAllDatas() {
        return allDatas;
    }

    public List<PicData> getBufferDatas() {
        return bufferDatas;
    }

    /**
     * Returns a new list, so callers can iterate it after the lock is released.
     */
    public List<PicData> getCheckedDatas() {
        List<PicData> ret = new ArrayList<>();
        synchronized (this) {
            for (PicData data : datas) {
                if (data.checked) {
                    ret.add(data);
                }
            }
        }
        return ret;
    }

    public List<PicData> getDatas() {
        return datas;
    }

    public int getSelectedNum() {
        return selectedCount;
    }

    /**
     * An empty list counts as all checked.
     */
    public boolean isAllDataChecked() {
        synchronized (this) {
            for (PicData data : datas) {
                if (!data.checked) {
                    return false;
                }
            }
            return true;
        }
    }

    public boolean isFileHasScaned(String filePath) {
        synchronized (this) {
            return scannedPaths.contains(filePath);
        }
    }

    /**
     * Staged items are appended to datas whatever filter is active, and the buffer is emptied so
     * the next flush doesn't add them again.
     */
    public void refreshBuffer() {
        synchronized (this) {
            datas.addAll(bufferDatas);
            allDatas.addAll(bufferDatas);
            bufferDatas.clear();
        }
    }
}
