/*
 * Supplies the descriptive texts shown on the home screen for memory, garbage, WeChat,
 * short-video, picture-cache and network features. Most variants come from a random index drawn
 * the first time and kept in a field, so repeated calls on one instance return the same wording.
 * newStyle, set through setNewStyle, switches to the alternate string resources. The TextView
 * setters write text directly and return false in every branch shown.
 */
package app.clean.support;

import android.widget.TextView;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.toutiao.R;

import app.clean.member.DateHelper;
import app.util.AppUtil;
import app.util.NetworkUtils;
import app.util.PrefsUtil2;

import java.util.Random;

public class MainCenterTextProvider {
    /**
     * Each ...Index field stays -1 until its method first draws a value, which is then reused for
     * the lifetime of this instance.
     */
    public int memoryDesIndex = -1;
    public int wxDesIndex = -1;
    public int yellowRandomIndex = -1;
    public int orangeRandomIndex = -1;
    public int redRandomIndex = -1;
    public int greenRandomIndex = -1;
    /**
     * Entry 0 is never read from these arrays, because index 0 is handled separately with the
     * memory percentage as a format argument.
     */
    public int[] memoryDesTextIds = {R.string.main_memory_clean_just, R.string.main_memory_clean_61_80_3, R.string.main_memory_clean_81_100_2, R.string.main_memory_clean_81_100_3};
    public int[] memoryDesTextIdsNewStyle = {R.string.main_memory_clean_just, R.string.main_memory_clean_61_80_3_new_style, R.string.main_memory_clean_81_100_2_new_style, R.string.main_memory_clean_81_100_3_new_style};
    /**
     * Only two entries exist, matching indices 0 and 1; setWxDesTextAndColor handles index 2
     * without these arrays.
     */
    public int[] wxDesTextIds = {R.string.main_wx_clean_today2, R.string.main_wx_clean_today3};
    public int[] wxDesTextIdsNewStyle = {R.string.main_wx_clean_today2_new_style, R.string.main_wx_clean_today3_new_style};
    public Random random = new Random(System.currentTimeMillis());
    public boolean newStyle = false;

    public String getMainCenterGreenGarbageText() {
        // Reads a size stored under a key suffixed with DateHelper.getOldDate(0); a missing key
        // reads as 0 and leads to the fallback string.
        long garbageSize = PrefsUtil2.getInstance().getLong("clean_garbage_total_size_disk" + DateHelper.getOldDate(0), 0);
        if (garbageSize > 0) {
            return "今日已自动清理" + AppUtil.formetSizeThreeNumber(garbageSize);
        }
        return CleanAppApplication.getInstance().getResources().getString(R.string.clean_garbage_phone_clean1);
    }

    public String getMainCenterGreenRandomText() {
        if (greenRandomIndex == -1) {
            greenRandomIndex = random.nextInt(2);
        }
        long todayTotal = PrefsUtil2.getInstance().getLong("clean_today_total_clean_garbage", 0);
        // The stored total text appears only for index 1 when something was cleaned; index 0, or a
        // total of 0, gives the generic phone-clean string.
        if (greenRandomIndex == 1 && todayTotal > 0) {
            return "今日累计清理" + AppUtil.formetSizeThreeNumber(todayTotal);
        }
        return CleanAppApplication.getInstance().getResources().getString(R.string.clean_garbage_phone_clean1);
    }

    public String getMainCenterOrangeRandomText() {
        if (orangeRandomIndex == -1) {
            orangeRandomIndex = random.nextInt(2);
        }
        if (orangeRandomIndex == 1) {
            return CleanAppApplication.getInstance().getResources().getString(R.string.clean_garbage_phone_clean1);
        }
        return CleanAppApplication.getInstance().getResources().getString(R.string.main_header_des_3);
    }

    public String getMainCenterRedRandomText() {
        if (redRandomIndex == -1) {
            redRandomIndex = random.nextInt(2);
        }
        if (redRandomIndex == 1) {
            return CleanAppApplication.getInstance().getResources().getString(R.string.main_header_des_1);
        }
        return CleanAppApplication.getInstance().getResources().getString(R.string.main_header_des_4);
    }

    public String getMainCenterYellowRandomText() {
        if (yellowRandomIndex == -1) {
            yellowRandomIndex = random.nextInt(2);
        }
        if (yellowRandomIndex == 1) {
            return CleanAppApplication.getInstance().getResources().getString(R.string.main_header_des_5);
        }
        return CleanAppApplication.getInstance().getResources().getString(R.string.main_header_des_3);
    }

    public String getMemoryDesText(int memoryPer, boolean randomColor) {
        long lastmemoryTime = PrefsUtil2.getInstance().getLong("clean_memory_clean_last");
        // A memory clean within the last 600000 ms, or randomColor, always gives the percentage
        // text before any random choice is made.
        if (System.currentTimeMillis() - lastmemoryTime < 600000 || randomColor) {
            return CleanAppApplication.getInstance().getResources().getString(R.string.main_memory_clean_just, memoryPer);
        } else {
            if (memoryDesIndex == -1) {
                // Draws a value from 0 to 3. Index 0 repeats the percentage text, and 1 to 3 pick
                // a fixed string without arguments from the style's array.
                memoryDesIndex = random.nextInt(4);
            }
            if (memoryDesIndex == 0) {
                return CleanAppApplication.getInstance().getResources().getString(R.string.main_memory_clean_just, memoryPer);
            }
            if (newStyle)
                return CleanAppApplication.getInstance().getResources().getString(memoryDesTextIdsNewStyle[memoryDesIndex]);
            return CleanAppApplication.getInstance().getResources().getString(memoryDesTextIds[memoryDesIndex]);
        }
    }

    public String getNetAccelerateRandomText() {
        if (!NetworkUtils.hasNetWork()) {
            return CleanAppApplication.getInstance().getResources().getString(R.string.main_net_accelerate_error);
        }
        // A new local Random shadows the field, so unlike the other methods this choice can change
        // on every call.
        Random random = new Random();
        int i = random.nextInt(2);
        if (i == 1) return CleanAppApplication.getInstance().getResources().getString(R.string.main_net_accelerate_des1);
        else
        return CleanAppApplication.getInstance().getResources().getString(R.string.main_net_accelerate_des2);
    }

    public void setNewStyle(boolean newStyle) {
        this.newStyle = newStyle;
    }

    public boolean setPicCleanDesTextAndColor(long totalPics, TextView tv) {
        boolean isRed = false;
        if (totalPics > 0) {
            if (newStyle)
                tv.setText(CleanAppApplication.getInstance().getString(R.string.clean_home_pic_cache_count_tip_new_style, totalPics));
            else
                tv.setText(CleanAppApplication.getInstance().getString(R.string.clean_home_pic_cache_count_tip, totalPics));
        } else {
            if (newStyle)
                tv.setText(R.string.clean_pic_cache_fast_new_style);
            else
                tv.setText(R.string.clean_pic_cache_fast);
        }
        return isRed;
    }

    public boolean setShortVideoDesTextAndColor(long totalSize, TextView tv) {
        boolean isRed = false;
        int size = 0;
        if (totalSize > 0) {
            if (newStyle) {
                // The new style shows the video count saved in preferences instead of totalSize,
                // which only decides which branch runs.
                size = PrefsUtil2.getInstance().getInt("clean_video_total_num");
                tv.setText(CleanAppApplication.getInstance().getString(R.string.clean_comefrom_kuaishou_douyin_etc_can_clean_new_style, size + ""));
            } else {
                tv.setText(CleanAppApplication.getInstance().getString(R.string.clean_comefrom_kuaishou_douyin_etc_can_clean, AppUtil.formetFileSize(totalSize, false)));
            }
        }else {
            if (newStyle)
                tv.setText(R.string.main_short_video_des_new_style);
            else
                tv.setText(R.string.main_short_video_des);
        }

        return isRed;
    }
    public boolean setWxDesTextAndColor(long junkSize, TextView tv) {
        boolean isRed = false;
        if (junkSize > 0) {
            if (wxDesIndex == -1) {
                // Draws from 0 to 2. Index 2 builds a size text in code, and 0 or 1 index the
                // two-entry arrays, so index 2 must be caught first. For example, a junkSize of 5
                // MB with index 2 shows the formatted size after a fixed label.
                wxDesIndex = random.nextInt(3);
            }
            if (wxDesIndex == 2) {
                if (newStyle) {
                    tv.setText("可释放" + AppUtil.formetFileSize(junkSize, false));
                } else {
                    tv.setText("立即清理，可节省" + AppUtil.formetFileSize(junkSize, false) + "空间");
                }
            } else {
                if (newStyle) {
                    tv.setText(wxDesTextIdsNewStyle[wxDesIndex]);
                } else {
                    tv.setText(wxDesTextIds[wxDesIndex]);
                }
            }
        } else {
            if (newStyle)
                tv.setText(R.string.clean_wx_chat_fast_new_style);
            else
                tv.setText(R.string.clean_wx_chat_fast);
        }
        return isRed;
    }
}
