/*
 * Keeps two package-name lists in preferences through PrefsUtil2, one under the memory key and one
 * under the notify key, each stored as a UserUnCheckedData object. The mutators read the stored
 * object, create an empty one when none is stored, change it and write it back with putObject. The
 * getters instead drop entries whose app is no longer installed. The memory and notify methods
 * mirror each other except for their size caps: 100 for memory and 500 for notify.
 */
package app.data;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.UserUnCheckedData;

import app.util.AppUtil;
import app.util.PrefsUtil2;

import java.util.ArrayList;

public class UncheckedListManager {

    public static UncheckedListManager instance=null;

    /**
     * Lazily creates the shared instance. The null check is repeated inside the lock so that two
     * threads racing past the first check still create only one.
     */
    public static UncheckedListManager getInstance() {
        if (null == instance) {
            synchronized (UncheckedListManager.class) {
                if (null == instance) {
                    instance = new UncheckedListManager();
                }
            }
        } 
        return instance;
    }
    
    /**
     * Replaces the whole stored memory list with the given one. A null list leaves the stored list
     * as it was, or stores an empty object if none existed. No size cap is applied here, unlike in
     * addOrDeleteMemory.
     */
    public void addAllMemoryWhiltList(ArrayList<String> list){
        UserUnCheckedData userUnCheckedData = PrefsUtil2.getInstance().getObject("clean_user_unchecked_memory", UserUnCheckedData.class);
        if(userUnCheckedData == null){
            userUnCheckedData = new UserUnCheckedData();
        }

        if(list != null)
            userUnCheckedData.setList(list);
        PrefsUtil2.getInstance().putObject("clean_user_unchecked_memory", userUnCheckedData);
    }

    public void addAllNotifyWhiltList(ArrayList<String> list){
        UserUnCheckedData userUnCheckedData = PrefsUtil2.getInstance().getObject("clean_user_unchecked_notify", UserUnCheckedData.class);
        if(userUnCheckedData == null){
            userUnCheckedData = new UserUnCheckedData();
        }

        if(list != null)
            userUnCheckedData.setList(list);
        PrefsUtil2.getInstance().putObject("clean_user_unchecked_notify", userUnCheckedData);
    }

    
    /**
     * Adds packageName when isDelete is false and removes it when true. Adding a name that is
     * already present returns without writing anything.
     */
    public void addOrDeleteMemory(String packageName,boolean isDelete){
        UserUnCheckedData userUnCheckedData = PrefsUtil2.getInstance().getObject("clean_user_unchecked_memory", UserUnCheckedData.class);
        if(userUnCheckedData == null){
            userUnCheckedData = new UserUnCheckedData();
        }
        if(userUnCheckedData.getList() == null){
            userUnCheckedData.setList(new ArrayList<String>());
        }
        
        if(!isDelete){
            if(userUnCheckedData.getList().size()>0){
                for(String s : userUnCheckedData.getList()){
                    if(s.equals(packageName))
                    return;
                }
            }

            userUnCheckedData.getList().add(packageName);

            // Caps the list at 100 by dropping index 0, the oldest add. With 100 stored, a new add
            // makes 101 and the first entry is removed, leaving 100.
            if(userUnCheckedData.getList().size()>100){
                userUnCheckedData.getList().remove(0);
            }

            PrefsUtil2.getInstance().putObject("clean_user_unchecked_memory", userUnCheckedData);
        }else{
            boolean isHas = false;
            // Removes only the first match. The list is written back only when something was
            // removed, so deleting an absent name leaves preferences untouched.
            if(userUnCheckedData.getList().size()>0){
                for(int x = 0;x<userUnCheckedData.getList().size();x++){
                    if(userUnCheckedData.getList().get(x).equals(packageName)){
                        isHas = true;
                        userUnCheckedData.getList().remove(x);
                        break;
                    }
                }
            }

            if(isHas)
                PrefsUtil2.getInstance().putObject("clean_user_unchecked_memory", userUnCheckedData);
        }
    }


    public void addOrDeleteNotify(String packageName,boolean isDelete){
        UserUnCheckedData userUnCheckedData = PrefsUtil2.getInstance().getObject("clean_user_unchecked_notify", UserUnCheckedData.class);
        if(userUnCheckedData == null){
            userUnCheckedData = new UserUnCheckedData();
        }
        if(userUnCheckedData.getList() == null){
            userUnCheckedData.setList(new ArrayList<String>());
        }

        if(!isDelete){
            if(userUnCheckedData.getList().size()>0){
                for(String s : userUnCheckedData.getList()){
                    if(s.equals(packageName))
                        return;
                }
            }

            userUnCheckedData.getList().add(packageName);

            // Same cap rule as the memory list, but at 500 entries.
            if(userUnCheckedData.getList().size()>500){
                userUnCheckedData.getList().remove(0);
            }

            PrefsUtil2.getInstance().putObject("clean_user_unchecked_notify", userUnCheckedData);
        }else{
            boolean isHas = false;
            if(userUnCheckedData.getList().size()>0){
                for(int x = 0;x<userUnCheckedData.getList().size();x++){
                    if(userUnCheckedData.getList().get(x).equals(packageName)){
                        isHas = true;
                        userUnCheckedData.getList().remove(x);
                        break;
                    }
                }
            }

            if(isHas)
                PrefsUtil2.getInstance().putObject("clean_user_unchecked_notify", userUnCheckedData);
        }
    }

    /**
     * Returns the stored memory list without apps that are no longer installed; neither the result
     * nor its list is ever null. This method does not call putObject, so the pruning is not saved
     * here.
     */
    public  UserUnCheckedData getMemoryUncheckedList() {
        UserUnCheckedData userUnCheckedData = PrefsUtil2.getInstance().getObject("clean_user_unchecked_memory", UserUnCheckedData.class);
        if (userUnCheckedData == null) {
            userUnCheckedData = new UserUnCheckedData();
        }

        if(userUnCheckedData.getList() == null){
            userUnCheckedData.setList(new ArrayList<String>());
        }
        for(int i=0;i<userUnCheckedData.getList().size();i++){
            String packageName = userUnCheckedData.getList().get(i);
            if(!AppUtil.isAppInstalled(CleanAppApplication.getInstance(),packageName)){
                userUnCheckedData.getList().remove(i);
                // Steps back after a removal so the element shifted into slot i is still checked.
                // For [a, b, c] with b uninstalled, b is removed at i=1, i drops to 0, and the
                // loop continues at i=1 with c.
                i--;
            }
        }
        return userUnCheckedData;
    }

    /**
     * Same as getMemoryUncheckedList, applied to the notify list.
     */
    public  UserUnCheckedData getNotifyUncheckedList() {
        UserUnCheckedData userUnCheckedData = PrefsUtil2.getInstance().getObject("clean_user_unchecked_notify", UserUnCheckedData.class);
        if (userUnCheckedData == null) {
            userUnCheckedData = new UserUnCheckedData();
        }

        if(userUnCheckedData.getList() == null){
            userUnCheckedData.setList(new ArrayList<String>());
        }

        for(int i=0;i<userUnCheckedData.getList().size();i++){
            String packageName = userUnCheckedData.getList().get(i);
            if(!AppUtil.isAppInstalled(CleanAppApplication.getInstance(),packageName)){
                userUnCheckedData.getList().remove(i);
                i--;
            }

        }

        return userUnCheckedData;
    }
    
}
