/*
 * Converts a membership package price into an average daily price string with one decimal place.
 */
package app.member.pricing;

import com.eldatix.clean.member.bean.MemPackageBean;

import java.text.DecimalFormat;

public class DayPriceUtil {

    /**
     * 根据会员种类计算每日均价
     */
    public static String getDayPrice(MemPackageBean item) {
       if (item != null) {
           int packageType = item.getPackageType();

           DecimalFormat format = new DecimalFormat("0.0");
           // Type 0 divides by 30, type 1 by 90 and type 2 by 365; any other type, or a null item,
           // returns null. A price of 100 with type 1 gives 1.11…, formatted as "1.1".
           if (packageType == 0) {
               return format.format(item.getPrice() / 30f);
           } else if (1 == packageType){
               return format.format(item.getPrice() / 90f);
           } else if (2 == packageType ){
               return format.format(item.getPrice() / 365f);
           }

       }
        return null;
    }
}
