/*
 * Tracks which home-screen feature icons are highlighted and stores that state in the config
 * preferences. hintIds holds two highlight slots, and hintItems records which features have
 * already had their turn. The single instance from getInstance runs init, which restores the saved
 * state if it was used within the last ten minutes and otherwise rebuilds it with
 * refreshHintItems. Highlights stay hidden until start is called. Each nextHintItem call for a
 * highlighted id moves that slot to the next unused, eligible feature in list order, and the
 * is...HintColor queries read hintStarted and hintIds.
 */
package app.clean.support;

import com.google.gson.reflect.TypeToken;
import com.eldatix.clean.entity.MainHintColorInfo;

import app.util.PrefsUtil2;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页图标， 高亮、隐藏标识处理
 */
public class HintColorManager {
    /**
     * The two highlight slots. Each entry is a hint constant, or -1 once nextHintItem finds
     * nothing left to move that slot to.
     */
    public int[] hintIds = {MEMORY_HINT, WX_CLEAN_HINT};
    public boolean hintStarted = false;
    /**
     * Holds one entry per hint constant, stored at the index equal to its id, so hintItems.get(id)
     * finds that feature; nextHintItem depends on this match.
     */
    public ArrayList<MainHintColorInfo> hintItems = new ArrayList<MainHintColorInfo>();
    public static HintColorManager instance;
    public boolean videoSwitchOn = false;
    /**
     * Set only by refreshHintItems, which does nothing when called again within 10000 ms of this
     * time.
     */
    public long lastRefreshTime = 0;
    public static final int MEMORY_HINT = 0;
    public static final int PIC_RESTORE_HINT = 1;
    public static final int WX_CLEAN_HINT = 2;
    public static final int SHORT_VIDEO_HINT = 3;
    public static final int ANTIVIRUS_HINT = 4;
    public static final int UPGRADE_ANTIVIRUS_HINT = 5;
    public static final int PIC_CLEAN_HINT = 6;
    public static final int NET_ACCELERATE_HINT = 7;
    public static final int RESIDUE_HINT = 8;
    public static final int QQ_CLEAN_HINT = 9;
    public static final int PROTECTION_HINT = 10;

    public HintColorManager() {
        init();
    }

    private boolean containsHintId(int hintId) {
        if (hintIds == null) return false;
        for (int i : hintIds) {
            if (i == hintId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the default state and writes all three values to preferences. It also turns
     * hintStarted off, so highlights stay hidden until start runs again.
     */
    private synchronized void refreshHintItems() {
        if (System.currentTimeMillis() - lastRefreshTime < 10000) {
            return;
        }
        lastRefreshTime = System.currentTimeMillis();
        hintStarted = false;
        hintItems.clear();
        MainHintColorInfo memoryHintInfo = new MainHintColorInfo(MEMORY_HINT);
        memoryHintInfo.isUsed = true;
        // add(index, item) needs the index to equal the list's current size, so these adds must
        // stay in constant order from 0 to 10. Reordering them would throw
        // IndexOutOfBoundsException or break the id-to-index match.
        hintItems.add(MEMORY_HINT, memoryHintInfo);
        MainHintColorInfo picCleanHintInfo = new MainHintColorInfo(PIC_RESTORE_HINT);
        hintItems.add(PIC_RESTORE_HINT, picCleanHintInfo);
        MainHintColorInfo wxCleanHintInfo = new MainHintColorInfo(WX_CLEAN_HINT);
        hintItems.add(WX_CLEAN_HINT, wxCleanHintInfo);
        // Only one of PIC_RESTORE and WX_CLEAN starts as used, matching the second slot chosen
        // below. For example, with videoSwitchOn false, hintIds becomes {0, 2} and items 0 and 2
        // are marked used.
        if (videoSwitchOn) {
            picCleanHintInfo.isUsed = true;
        } else {
            wxCleanHintInfo.isUsed = true;
        }
        hintItems.add(SHORT_VIDEO_HINT, new MainHintColorInfo(SHORT_VIDEO_HINT));
        hintItems.add(ANTIVIRUS_HINT, new MainHintColorInfo(ANTIVIRUS_HINT));
        hintItems.add(UPGRADE_ANTIVIRUS_HINT, new MainHintColorInfo(UPGRADE_ANTIVIRUS_HINT));
        hintItems.add(PIC_CLEAN_HINT, new MainHintColorInfo(PIC_CLEAN_HINT));
        hintItems.add(NET_ACCELERATE_HINT, new MainHintColorInfo(NET_ACCELERATE_HINT));
        hintItems.add(RESIDUE_HINT, new MainHintColorInfo(RESIDUE_HINT));
        hintItems.add(QQ_CLEAN_HINT, new MainHintColorInfo(QQ_CLEAN_HINT));
        hintItems.add(PROTECTION_HINT, new MainHintColorInfo(PROTECTION_HINT));
        if (videoSwitchOn) {
            hintIds = new int[]{MEMORY_HINT, PIC_RESTORE_HINT};
        } else {
            hintIds = new int[]{MEMORY_HINT, WX_CLEAN_HINT};
        }
        PrefsUtil2.getConfigPrefsUtil().putObject("clean_main_hint_color_hint_id", hintIds);
        PrefsUtil2.getConfigPrefsUtil().putList("clean_main_hint_color_list", hintItems);
        PrefsUtil2.getConfigPrefsUtil().putBoolean("clean_main_hint_color_hint_start", hintStarted);
    }

    /**
     * Creates the instance on the first call, and its constructor runs init, which reads
     * preferences.
     */
    public static synchronized HintColorManager getInstance() {
        if (instance == null) {
            synchronized (HintColorManager.class) {
                if (instance == null) {
                    instance = new HintColorManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the slot position of hintId, or -1 when that id is not highlighted or hintIds is
     * null.
     */
    public int arraysContainsResultIndex(int hintId) {
        if (hintIds != null) {
            for (int i = 0; i < hintIds.length; i++) {
                if (hintIds[i] == hintId) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void init() {
        // Restores the saved state only if start or nextHintItem wrote a use time within the last
        // 600000 ms; an older or absent time leads to a rebuild.
        long lastHintItemsUseTime = PrefsUtil2.getConfigPrefsUtil().getLong("clean_main_hint_color_last_use_time");
        videoSwitchOn = PrefsUtil2.getInstance().getBoolean("clean_xchf_video_switch", false);
        if (System.currentTimeMillis() - lastHintItemsUseTime > 10 * 60 * 1000l) {
            refreshHintItems();
        } else {
            try {
                List<MainHintColorInfo> list = PrefsUtil2.getConfigPrefsUtil().getList("clean_main_hint_color_list", new TypeToken<List<MainHintColorInfo>>() {
                }.getType());
                // A null list leaves hintItems empty, and nextHintItem then has no candidate to
                // move a slot to.
                if (list != null)
                    hintItems.addAll(list);
                hintIds = PrefsUtil2.getConfigPrefsUtil().getObject("clean_main_hint_color_hint_id", new int[0].getClass());
                hintStarted = PrefsUtil2.getConfigPrefsUtil().getBoolean("clean_main_hint_color_hint_start");
            } catch (Exception e) {
                e.printStackTrace();
                refreshHintItems();
            }
        }
    }

    public boolean isAntivirusHintColor() {
        if (!hintStarted) return false;
        return containsHintId(ANTIVIRUS_HINT);
    }

    public boolean isMemoryHintColor(int memoryPercent) {
        long lastCleanTime = PrefsUtil2.getInstance().getLong("clean_memory_clean_last");
        // Memory is also highlighted without start when the last memory clean is more than ten
        // minutes old and usage is at least 60 percent. For example, a memoryPercent of 65 with a
        // clean 15 minutes ago returns true.
        return (hintStarted && containsHintId(MEMORY_HINT)) || (System.currentTimeMillis() - lastCleanTime > 10 * 60 * 1000 && memoryPercent >= 60);
    }

    public boolean isNetAccelerateHintColor() {
        if (!hintStarted) return false;
        return containsHintId(NET_ACCELERATE_HINT);
    }

    public boolean isPicCleanHintColor() {
        if (!hintStarted) return false;
        return containsHintId(PIC_CLEAN_HINT);
    }

    public boolean isQuadaZoHintColor() {
        if (!hintStarted) return false;
        // Checks the slot for PIC_RESTORE_HINT.
        return containsHintId(PIC_RESTORE_HINT);
    }

    public boolean isProtetionHintColor() {
        if (!hintStarted) return false;
        return containsHintId(PROTECTION_HINT);
    }

    public boolean isQQCleanHintColor() {
        if (!hintStarted) return false;
        return containsHintId(QQ_CLEAN_HINT);
    }

    public boolean isResidueHintColor() {
        if (!hintStarted) return false;
        return containsHintId(RESIDUE_HINT);
    }

    public boolean isShortVideoHintColor() {
        if (!hintStarted) return false;
        return containsHintId(SHORT_VIDEO_HINT);
    }

    public boolean isUpgradeAntivirusHintColor() {
        if (!hintStarted) return false;
        return containsHintId(UPGRADE_ANTIVIRUS_HINT);
    }

    public boolean isWXCleanHintColor() {
        if (!hintStarted) return false;
        return containsHintId(WX_CLEAN_HINT);
    }

    /**
     * Called with the id of a feature the user acted on. Only a highlighted id moves its slot, but
     * any id still marks its own item as used.
     */
    public void nextHintItem(int hintid) {
        boolean need = false;
        int hintIndex = arraysContainsResultIndex(hintid);
        if (hintIndex >= 0) {
            MainHintColorInfo nextHint = null;
            for (MainHintColorInfo item : hintItems) {
                // Skips used items and features that are ineligible right now. UPGRADE_ANTIVIRUS
                // qualifies only when TimeUtils.isJudgetoDayLong is false for the stored upgrade
                // time and the upgrade frequency is at least 1, while ANTIVIRUS is excluded in
                // that same case. NET_ACCELERATE needs the net-speed switch, and PIC_RESTORE needs
                // videoSwitchOn.
                if (!item.isUsed
                        && (!(UPGRADE_ANTIVIRUS_HINT == item.itemId && TimeUtils.isJudgetoDayLong(PrefsUtil2.getInstance().getLong("clean_upgrade_antivirusstate_time", 0)))
                        && !(UPGRADE_ANTIVIRUS_HINT == item.itemId && !TimeUtils.isJudgetoDayLong(PrefsUtil2.getInstance().getLong("clean_upgrade_antivirusstate_time", 0)) && PrefsUtil2.getInstance().getInt("clean_antivirusstate_upgrade_frequency", 0) < 1)
                        && !(ANTIVIRUS_HINT == item.itemId && !TimeUtils.isJudgetoDayLong(PrefsUtil2.getInstance().getLong("clean_upgrade_antivirusstate_time", 0)) && PrefsUtil2.getInstance().getInt("clean_antivirusstate_upgrade_frequency", 0) >= 1)
                        && !( NET_ACCELERATE_HINT == item.itemId && !PrefsUtil2.getInstance().getBoolean("clean_netspeed_switch",false))
                        && !(item.itemId == PIC_RESTORE_HINT && !videoSwitchOn))) {
                    nextHint = item;
                    item.isUsed = true;
                    need = true;
                    break;
                }
            }
            // Example: with hintIds {0, 2} and the video switch off, calling with 2 skips items 0
            // to 2 and picks SHORT_VIDEO. hintIds becomes {0, 3} and item 3 is marked used.
            if (nextHint != null) {
                hintIds[hintIndex] = nextHint.itemId;
            } else {
                hintIds[hintIndex] = -1;
            }
            PrefsUtil2.getConfigPrefsUtil().putObject("clean_main_hint_color_hint_id", hintIds);
        }
        // Marks the acted-on feature itself as used, so it is not picked later. The size check
        // keeps out ids beyond the list, as happens when hintItems is empty.
        if (hintItems.size() > hintid && !hintItems.get(hintid).isUsed) {
            hintItems.get(hintid).isUsed = true;
            need = true;
        }
        // Each call refreshes the use time, so init keeps restoring state rather than rebuilding
        // while this runs at least every ten minutes. The list is saved only when an item changed.
        PrefsUtil2.getConfigPrefsUtil().putLong("clean_main_hint_color_last_use_time", System.currentTimeMillis());
        if (need)
            PrefsUtil2.getConfigPrefsUtil().putList("clean_main_hint_color_list", hintItems);
    }

    public void reset() {
        long lastHintItemsUseTime = PrefsUtil2.getConfigPrefsUtil().getLong("clean_main_hint_color_last_use_time");
        // Rebuilds only after ten minutes without use, otherwise keeping the current slots.
        if (System.currentTimeMillis() - lastHintItemsUseTime > 10 * 60 * 1000) {
            refreshHintItems();
        }
    }

    /**
     * Enables highlighting once and saves both the flag and a fresh use time, so a restart within
     * ten minutes restores the started state.
     */
    public void start() {
        if (!hintStarted) {
            hintStarted = true;
            PrefsUtil2.getConfigPrefsUtil().putLong("clean_main_hint_color_last_use_time", System.currentTimeMillis());
            PrefsUtil2.getConfigPrefsUtil().putBoolean("clean_main_hint_color_hint_start", hintStarted);
        }
    }
}
