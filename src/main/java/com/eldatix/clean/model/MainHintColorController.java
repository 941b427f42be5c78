/*
 * Tracks which home-screen feature items are highlighted and persists that state in the config
 * prefs store, so it survives restarts while the last use is under ten minutes old. A lazily
 * created shared instance loads or rebuilds the state in init. Each item sits in allInfo at the
 * index equal to its ID, and hintColorItemIndex holds the highlighted IDs. Most is*HintColor
 * checks report false until start is called, then report membership in that array. nextHintItem
 * swaps a tapped highlighted item for the next unused eligible one and stamps the last-use time
 * that init and reset compare against.
 */
package com.eldatix.clean.model;

import com.google.gson.reflect.TypeToken;
import com.eldatix.clean.entity.MainHintColorInfo;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class MainHintColorController {

    /**
     * Gate for every is*HintColor check except the second route in isMemoryHintColor; persisted
     * under the hint-start key.
     */
    public boolean isStartHintColor = false;

    /**
     * When built by initData, index i holds the item whose itemId is i, which nextHintItem relies
     * on when it indexes by position.
     */
    public ArrayList<MainHintColorInfo> allInfo = new ArrayList<>();

    public static final int ID_MEMORY = 0;
    public static final int ID_WX_CLEAN = 1;
    public static final int ID_SHORT_VIDEO = 2;
    public static final int ID_ANTIVIRUS = 3;
    public static final int ID_UPGRADE_ANTIVIRUS = 4;
    public static final int ID_PIC_CLEAN = 5;
    public static final int ID_NET_ACCELERATE = 6;
    public static final int ID_RESIDUE_CLEAN = 7;
    public static final int ID_QQ_CLEAN = 8;
    public static final int ID_PROTECTION = 9;

    /**
     * Slots of highlighted item IDs; a slot becomes -1 when nextHintItem finds no replacement, and
     * -1 matches no ID.
     */
    public int[] hintColorItemIndex = new int[]{0, 1};//需要高亮的项

    /**
     * Time of the last rebuild, used only to throttle initData; kept in memory, not in prefs.
     */
    public long initTime = 0;

    public static MainHintColorController mainHintColorController;

    public MainHintColorController() {
        init();

    }

    /**
     * Both checks lock the same class monitor, so at most one instance is created; its constructor
     * runs init, which reads prefs.
     */
    public static MainHintColorController getInstance() {
        synchronized (MainHintColorController.class) {
            if (mainHintColorController == null) {
                synchronized (MainHintColorController.class) {
                    if (mainHintColorController == null) {
                        mainHintColorController = new MainHintColorController();
                    }
                }
            }

        }
        return mainHintColorController;
    }

    /**
     * Throttled to one rebuild per 10 s (10 * 1000 ms); a call inside that window leaves all state
     * untouched.
     */
    private synchronized void initData() {
        //防止 短时间点击多次
        if (System.currentTimeMillis() - initTime < 10 * 1000) {
            return;
        }
        initTime = System.currentTimeMillis();
        isStartHintColor = false;
        allInfo.clear();

        // Items are inserted in ascending ID order into an empty list, so each add(index, e)
        // appends and the index equals the ID. Memory and WeChat start as used because they are
        // the initial highlights.
        MainHintColorInfo e = new MainHintColorInfo(ID_MEMORY);
        e.isUsed = true;
        allInfo.add(ID_MEMORY, e);


        MainHintColorInfo w = new MainHintColorInfo(ID_WX_CLEAN);
        w.isUsed = true;
        allInfo.add(ID_WX_CLEAN, w);

        allInfo.add(ID_SHORT_VIDEO, new MainHintColorInfo(ID_SHORT_VIDEO));

        allInfo.add(ID_ANTIVIRUS, new MainHintColorInfo(ID_ANTIVIRUS));

        allInfo.add(ID_UPGRADE_ANTIVIRUS, new MainHintColorInfo(ID_UPGRADE_ANTIVIRUS));

        allInfo.add(ID_PIC_CLEAN, new MainHintColorInfo(ID_PIC_CLEAN));

        allInfo.add(ID_NET_ACCELERATE, new MainHintColorInfo(ID_NET_ACCELERATE));

        allInfo.add(ID_RESIDUE_CLEAN, new MainHintColorInfo(ID_RESIDUE_CLEAN));

        allInfo.add(ID_QQ_CLEAN, new MainHintColorInfo(ID_QQ_CLEAN));

        allInfo.add(ID_PROTECTION, new MainHintColorInfo(ID_PROTECTION));


        hintColorItemIndex = new int[]{ID_MEMORY, ID_WX_CLEAN};

        // All three values are written so init can restore them within the ten-minute window.
        PrefsCleanUtil.getConfigPrefsUtil().putObject("clean_main_hint_color_hint_id", hintColorItemIndex);

        PrefsCleanUtil.getConfigPrefsUtil().putList("clean_main_hint_color_list", allInfo);

        PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_main_hint_color_hint_start", isStartHintColor);
    }

    private boolean arraysContains(int current) {
        if (hintColorItemIndex == null) {
            return false;
        }

        for (int hintColorIndex : hintColorItemIndex) {
            if (hintColorIndex == current) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the slot position, not the ID; with {0, 2}, asking for 2 gives 1 and asking for 5
     * gives -1.
     */
    public int arraysContainsResultIndex(int current) {

        if (hintColorItemIndex == null) {
            return -1;
        }

        for (int i = 0; i < hintColorItemIndex.length; i++) {
            int hintColorIndex = hintColorItemIndex[i];
            if (hintColorIndex == current) {
                return i;
            }
        }

        return -1;
    }


    /**
     * Only the first call takes effect; it stamps the last-use time, which also defers rebuilds by
     * init and reset.
     */
    public void start() {
        if (!isStartHintColor) {
            this.isStartHintColor = true;
            PrefsCleanUtil.getConfigPrefsUtil().putLong("clean_main_hint_color_last_use_time", System.currentTimeMillis());
            PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_main_hint_color_hint_start", isStartHintColor);
        }
    }

    /**
     * Rebuilds only when more than 600000 ms (10 minutes) have passed since the last use time, and
     * is still subject to initData's 10-second throttle.
     */
    public void reset() {

        long lastUserTime = PrefsCleanUtil.getConfigPrefsUtil().getLong("clean_main_hint_color_last_use_time");
        if (System.currentTimeMillis() - lastUserTime > 10 * 60 * 1000) {
            initData();
        }

    }

    /**
     * Within ten minutes of last use, restores the list, the highlight array and the start flag
     * from prefs; any exception while reading falls back to a rebuild. Restored items are
     * appended, and the list is empty when called from the constructor.
     */
    public void init() {

        long lastUseTime = PrefsCleanUtil.getConfigPrefsUtil().getLong("clean_main_hint_color_last_use_time");

        if (System.currentTimeMillis() - lastUseTime > 10 * 60 * 1000) {
            initData();
        } else {
            try {

                List<MainHintColorInfo> list = (List<MainHintColorInfo>) PrefsCleanUtil.getConfigPrefsUtil().getList("clean_main_hint_color_list", new TypeToken<List<MainHintColorInfo>>() {
                }.getType());
                if (list != null) {
                    allInfo.addAll(list);
                }
                hintColorItemIndex = PrefsCleanUtil.getConfigPrefsUtil().getObject("clean_main_hint_color_hint_id", new int[]{}.getClass());
                isStartHintColor = PrefsCleanUtil.getConfigPrefsUtil().getBoolean("clean_main_hint_color_hint_start");
            } catch (Exception e) {
                e.printStackTrace();
                initData();
            }
        }


    }

    /**
     * Unlike the other checks, this can be true before start. Memory is highlighted when its last
     * memory clean, read from the general prefs store, is over ten minutes old and percent is at
     * least 60. Example: percent 75 with the last clean 15 minutes ago gives true; percent 59
     * gives false unless the started highlight applies.
     */
    public boolean isMemoryHintColor(int percent) {
        long lastUserTime = PrefsCleanUtil.getInstance().getLong("clean_memory_clean_last");
        return (isStartHintColor && arraysContains(ID_MEMORY)) || (System.currentTimeMillis() - lastUserTime > 10 * 60 * 1000 && percent >= 60);
    }

    public boolean isWXCleanHintColor() {
        if (!isStartHintColor) {
            return false;
        }
        return arraysContains(ID_WX_CLEAN);
    }

    public boolean isAntivirusHintColor() {

        if (!isStartHintColor) {
            return false;
        }

        return arraysContains(ID_ANTIVIRUS);
    }

	public boolean isUpgradeAntivirusHintColor() {
	    if (!isStartHintColor) {
            return false;
        }

        return arraysContains(ID_UPGRADE_ANTIVIRUS);
    }

    public boolean isProtetionHintColor() {
        if (!isStartHintColor) {
            return false;
        }
        return arraysContains(ID_PROTECTION);
    }

    public boolean isShortVideoHintColor() {
        if (!isStartHintColor) {
            return false;
        }
        return arraysContains(ID_SHORT_VIDEO);
    }

    public boolean isPicCleanHintColor() {

        if (!isStartHintColor) {
            return false;
        }

        return arraysContains(ID_PIC_CLEAN);
    }

    public boolean isResidueHintColor() {
        if (!isStartHintColor) {
            return false;
        }
        return arraysContains(ID_RESIDUE_CLEAN);
    }

    public boolean isQQCleanHintColor() {
        if (!isStartHintColor) {
            return false;
        }
        return arraysContains(ID_QQ_CLEAN);
    }

    public boolean isNetAccelerateHintColor() {

        if (!isStartHintColor) {
            return false;
        }

        return arraysContains(ID_NET_ACCELERATE);

    }

    /**
     * position serves both as an item ID, to find its highlight slot, and as an index into
     * allInfo; the two agree because of how initData orders the list.
     */
    public void nextHintItem(int position) {

        int resultIndex = arraysContainsResultIndex(position);

        boolean isUpDate = false;

        if (resultIndex >= 0) {

            MainHintColorInfo next = null;

            // Scans in ID order and takes the first unused item that passes its gate.
            for (MainHintColorInfo i : allInfo) {
                if (!i.isUsed) {
                    // The upgrade and plain antivirus gates are complementary. Upgrade is eligible
                    // only when the stored upgrade time is not judged today and the frequency is
                    // at least 1, and antivirus is skipped in exactly that case.
                    if (ID_UPGRADE_ANTIVIRUS == i.itemId) {
                        if (TimeUtil.isJudgetoDayLong(PrefsCleanUtil.getInstance().getLong("clean_upgrade_antivirusstate_time", 0))) {
                            continue;
                        }
                        if (PrefsCleanUtil.getInstance().getInt("clean_antivirusstate_upgrade_frequency", 0) < 1) {
                            continue;
                        }
                    } else if (ID_ANTIVIRUS == i.itemId) {
                        if (!TimeUtil.isJudgetoDayLong(PrefsCleanUtil.getInstance().getLong("clean_upgrade_antivirusstate_time", 0))) {
                            if (PrefsCleanUtil.getInstance().getInt("clean_antivirusstate_upgrade_frequency", 0) >= 1) {
                                continue;
                            }
                        }
                    } else if (ID_NET_ACCELERATE == i.itemId) {
                        // Net acceleration is offered only when the net speed switch pref is true.
                        if (!PrefsCleanUtil.getInstance().getBoolean("clean_netspeed_switch", false)) {
                            continue;
                        }
                    }
                    i.isUsed = true;
                    next = i;
                    isUpDate = true;
                    break;
                }

            }

            // Example: with highlights {0, 1}, position 1 tapped, items 0 and 1 used and item 2
            // unused, slot 1 becomes 2, giving {0, 2}. If no item qualifies, the slot becomes -1
            // and stays empty.
            if (next != null) {
                hintColorItemIndex[resultIndex] = next.itemId;
            } else {
                hintColorItemIndex[resultIndex] = -1;
            }

            PrefsCleanUtil.getConfigPrefsUtil().putObject("clean_main_hint_color_hint_id", hintColorItemIndex);

        }

        // Marks the tapped item used even when it was not highlighted, so it is never picked as a
        // later replacement; the size check skips positions beyond the list.
        if (allInfo.size() > position && !allInfo.get(position).isUsed) {
            allInfo.get(position).isUsed = true;
            isUpDate = true;
        }

        // Stamped on every call, which keeps init and reset from rebuilding while the user keeps
        // interacting.
        PrefsCleanUtil.getConfigPrefsUtil().putLong("clean_main_hint_color_last_use_time", System.currentTimeMillis());

        // The list is rewritten only when an item's used flag changed; the array was already saved
        // above.
        if (isUpDate) {
            PrefsCleanUtil.getConfigPrefsUtil().putList("clean_main_hint_color_list", allInfo);
        }

    }


}
