/*
 * Holds a short-video name and count in static fields shared app-wide, with plain getters and
 * setters and no validation.
 */
package app.util;

import android.content.Context;

import com.eldatix.toutiao.R;

public class ShortVideoConfig {

    public static String shortVideoName;
    public static int shortVideoNum;  

    public static String getShortVideoName() {
        return shortVideoName;
    }
    
    public static int getShortVideoNum(){
        return shortVideoNum;
    }  

    public static void setShortVideoName(String name) {
        shortVideoName = name;
    }  
    
    public static void setShortVideoNum(int num){
        shortVideoNum = num;  

    }

    /**
     * Ignores both arguments and always returns the same drawable.
     */
    public static int getCurrentDrawable(String shortVideoName, Context context){
        return R.drawable.clean_defalt_shortvideo_icon;
    }    
}
