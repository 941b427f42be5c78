/*
 * Loads picture-cache path entries from the app database and keeps them in a list owned by a
 * process-wide singleton. getPicCacheList fills the list on first use, or whenever it is empty,
 * and returns it. clearCachePicList empties and drops the list, so the next call reloads it from
 * the database.
 */
package app.util;

import android.text.TextUtils;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CachePicPath;
import com.eldatix.clean.feature.piccache.CachePicPathLib;

import java.util.ArrayList;
import java.util.List;

public class PicCacheManager {

    public List<CachePicPathLib> picCacheList = null;

    public PicCacheManager() {

    }

    public static class PicCacheHolder {
        public static final PicCacheManager INSTANCE = new PicCacheManager();

        public static PicCacheManager get() {
            return INSTANCE;
        }

    }

    public static PicCacheManager getInstance() {

        return PicCacheHolder.get();
    }

    /**
     * Clears the old list before dropping the reference, so a caller still holding the returned
     * list also sees it empty.
     */
    public void clearCachePicList() {

        if (picCacheList != null) {
            picCacheList.clear();
            picCacheList = null;
        }
    }

    /**
     * Rebuilds whenever the list is null or empty, so a database with no usable rows is queried
     * again on every call. Rows whose garbage type equals the fixed label are skipped. The stored
     * file path is passed through LoveUtil.decrypt, and rows where that gives an empty result are
     * dropped. Any exception empties the list rather than leaving partial results, and the
     * returned list is not null.
     */
    public List<CachePicPathLib> getPicCacheList() {

        if (picCacheList == null || picCacheList.size() == 0) {
            picCacheList = new ArrayList<>();
            try {

                List<CachePicPath> list = CleanDbManager.getInstance().getDbManager()
                        .findAll(CachePicPath.class);
                if (list != null) {

                    for (CachePicPath cachePicPath : list) {
                        if (!("垃圾图片".equals(cachePicPath.getGarbagetype()))) {

                            String filename = LoveUtil
                                    .decrypt(CleanAppApplication.getInstance(), cachePicPath.getFilePath());
                            if (!TextUtils.isEmpty(filename)) {
                                CachePicPathLib libEntity = new CachePicPathLib();
                                libEntity.setAppName(cachePicPath.getAppName());
                                libEntity.setFilePath(filename);
                                libEntity.setGarbageName(cachePicPath.getGarbageName());
                                libEntity.setGarbagetype(cachePicPath.getGarbagetype());
                                libEntity.setPackageName(cachePicPath.getPackageName());
                                libEntity.setRootPath(cachePicPath.getRootPath());
                                picCacheList.add(libEntity);
                            }
                        }

                    }
                }
            } catch (Exception e) {
                LogUtil2.i(LogUtil2.DEBUG, LogUtil2.TAG, "CleanPicCacheActivity-run-180-" + e);
                picCacheList.clear();
            }
        }

        return picCacheList;
    }


}
