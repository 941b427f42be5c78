/*
 * Keeps two persisted upgrade histories in config preferences, one of version codes and one of
 * version names. The check methods read a list, treat a null result as empty, and append the
 * hard-coded current value only when it is not already present. The getters return the stored
 * lists as read, for callers that need the history.
 */
package app.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class VersionRecord {
    private VersionRecord(){}
    /**
     * Lazy, thread-safe singleton through class-initialisation of the holder.
     */
    private static class InstanceHolder{
        private static final VersionRecord INSTANCE = new VersionRecord();
        private static VersionRecord get() {
            return INSTANCE;
        }

    }

    public static VersionRecord getInstance() {
        return InstanceHolder.get();
    }

    /**
     * 历史升级版本号记录
     */
    public void checkCurrentVersionCode(){
        List<Integer> cleanUpdateRecord= PreferenceUtils.getConfigPrefsUtil().getList("clean_versioncode_update_record", new TypeToken<List<Integer>>() {}.getType());
        if (cleanUpdateRecord==null){
            cleanUpdateRecord=new ArrayList<>();
        }
        // Both branches append and save the value; the empty case only skips the duplicate scan.
        // For example, a stored [1000, 1001] becomes [1000, 1001, 1002], while a stored [1002]
        // returns early with no write.
        if (cleanUpdateRecord.size()!=0){
            boolean isCurrentVersionCodeExist=false;
            for (int versionCode:cleanUpdateRecord){
                if (versionCode== 1002){
                    isCurrentVersionCodeExist=true;
                    break;
                }
            }
            if (isCurrentVersionCodeExist)
                return;
            cleanUpdateRecord.add(1002);
            PreferenceUtils.getConfigPrefsUtil().putList("clean_versioncode_update_record", cleanUpdateRecord);
        }else {
            cleanUpdateRecord.add(1002);
            PreferenceUtils.getConfigPrefsUtil().putList("clean_versioncode_update_record",cleanUpdateRecord);
        }
    }

    /**
     * 历史升级版本名称记录
     */
    public void checkCurrentVersionName(){
        // Same append-once rule as checkCurrentVersionCode, but comparing strings with null
        // entries skipped, e.g. ["15.0.100"] becomes ["15.0.100", "15.1.201"].
        List<String> cleanUpdateRecord=PreferenceUtils.getConfigPrefsUtil().getList("clean_versionname_update_record", new TypeToken<List<String>>() {}.getType());
        if (cleanUpdateRecord==null){
            cleanUpdateRecord=new ArrayList<>();
        }
        if (cleanUpdateRecord.size()!=0){
            boolean isCurrentVersionNameExist=false;
            for (String versionName:cleanUpdateRecord){
                if (versionName!=null&&versionName.equals("15.1.201")){
                    isCurrentVersionNameExist=true;
                    break;
                }
            }
            if (isCurrentVersionNameExist)
                return;
            cleanUpdateRecord.add("15.1.201");
            PreferenceUtils.getConfigPrefsUtil().putList("clean_versionname_update_record", cleanUpdateRecord);
        }else {
            cleanUpdateRecord.add("15.1.201");
            PreferenceUtils.getConfigPrefsUtil().putList("clean_versionname_update_record",cleanUpdateRecord);
        }
    }

    public List<Integer> getCleanVersionCodeList(){
        // Unlike the check methods, there is no null fallback here; the result is whatever getList
        // yields for the key.
        return PreferenceUtils.getConfigPrefsUtil().getList("clean_versioncode_update_record", new TypeToken<List<Integer>>() {}.getType());
    }

    public List<String> getCleanVersionNameList(){
        return PreferenceUtils.getConfigPrefsUtil().getList("clean_versionname_update_record", new TypeToken<List<String>>() {}.getType());
    }
}
