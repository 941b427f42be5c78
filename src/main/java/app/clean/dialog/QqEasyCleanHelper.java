package app.clean.dialog;

import com.eldatix.clean.entity.CleanWxEasyInfo;
import com.eldatix.clean.entity.CleanWxItemInfo;

/**
 * QQ twin of CleanFileUtil.getEasyCleanBackGround: the QQ easy categories scanned (and cleaned) on
 * the calling thread, for the notification and the reminder banner.
 */
public class QqEasyCleanHelper {

    /** Scans the four QQ easy categories and returns their size; with deleteAfterScan deletes them. */
    public long getEasyCleanBackGround(boolean deleteAfterScan) {
        long size = 0;
        for (CleanWxEasyInfo info : CleanDataUtils.getInstance().scanEasyNow()) {
            size += info.getTotalSize();
            if (deleteAfterScan) {
                for (CleanWxItemInfo item : info.getMineList()) {
                    CleanFileUtil.deleteFileWithTemp(item, false);
                }
            }
        }
        return size;
    }
}
