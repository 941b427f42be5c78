/*
 * Small helpers for storage screens: one opens ClearActivity for a folder path and title, one
 * turns a byte count into a short size with a unit, and one formats a date as text.
 */
package app.util;

import android.content.Context;
import android.content.Intent;

import com.eldatix.clean.activity.ClearActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StorageUtils {

    /**
     * 打开文件夹
     */
    public static void openFolder(Context context, String filePath, String title) {
        // The path and title go to ClearActivity as extras under the keys "filePath" and "title".
        Intent intent = new Intent(context, ClearActivity.class);
        intent.putExtra("filePath", filePath);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * byte单位变为  B  k  M  G
     */
    public String sizeAddUnit(long size) {
        // The loop picks the largest unit whose size in bytes is no more than size, and stops at
        // G. For example, 1536 gives temp 1024 with no exact fit, so "1.50K"; 2048 gives "2K"; 500
        // gives "500B".
        char[] unit = {'B', 'K', 'M', 'G'};
        long temp = 1;
        int i;
        for (i = 0; i < unit.length - 1; i++) {
            if (size < temp * 1024) {
                break;
            }
            temp *= 1024;
        }
        if (size % temp == 0) {
            return String.valueOf(size / temp) + unit[i];
        } else {
            // Only sizes that don't divide evenly get two decimal places; a whole amount is
            // printed with no decimals.
            DecimalFormat df = new DecimalFormat("#.00");
            return df.format(size * 1.0 / temp) + unit[i];
        }
    }


    public String timeFormat(Date date){
        // A new formatter is made on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }



}
