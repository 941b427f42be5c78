/*
 * Converts a byte count to megabytes rounded to three decimals; zero or negative sizes give 0.
 */
package com.seldeno.next.common.sc;

import java.text.DecimalFormat;

public class ScAppUtil {
    public static float formetScFileSize(long fileS) {
        if (fileS <= 0) {
            return 0f;
        }
        // The size in MB, rounded to 3 decimals below.
        float result = fileS / 1048576f;
        DecimalFormat df = new DecimalFormat("0.000");
        String fileSizeString = df.format(result);
        // DecimalFormat follows the default locale. For 1572864 bytes, 1.5 formats as "1,500" or
        // "1.500", and after the replace both parse back as 1.5.
        fileSizeString = fileSizeString.replace(",", ".");
        try {
            result = Float.valueOf(fileSizeString);
        } catch (NumberFormatException e) {
            // If parsing fails, the unrounded megabyte value is returned.
            e.printStackTrace();
        }
        return result;
    }


}
