/*
 * Singleton set of package names: addApp records a name, and isRemoveByCM checks for it and
 * consumes it in one step.
 */
package ad.business;

import java.util.HashSet;
import java.util.Set;

public  class RemovedAppsRecorder {
    
    public static RemovedAppsRecorder instance;
    
    /**
     * A HashSet, so repeated addApp calls for one package leave a single entry, and one
     * isRemoveByCM call clears it.
     */
    public Set<String> removedApps = new HashSet<>();
    
    public static synchronized RemovedAppsRecorder getInstance(){
        if(instance == null){
            synchronized (RemovedAppsRecorder.class){
                if(instance == null){
                    instance = new RemovedAppsRecorder();
                }
            }
        }
        return instance;    
    }

    public void addApp(String packageName) {
        removedApps.add(packageName);
    }

    // returns whether the package was recorded, and forgets the record
    public boolean isRemoveByCM(String packageName){
        // A null name is stored and matched like any other entry, since HashSet allows null.
        boolean result = removedApps.contains(packageName);
        if(result) {
            removedApps.remove(packageName);
        }
        return result;
    }
}
