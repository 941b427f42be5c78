/*
 * Handles package add and remove broadcasts. On a removal, it takes the package name from the
 * intent data and records an uninstall-success analytics event when
 * RemovedAppsRecorder.isRemoveByCM reports that package. Every add or remove intent is then handed
 * to AppChangeManager.
 */
package com.eldatix.clean.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.common.sc.SCEntity;

import ad.business.RemovedAppsRecorder;
import app.util.AppChangeManager;
import app.util.LogUtil2;

public class CleanPkgBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context ctx, Intent intent) {
        if (intent == null) {
            return;
        }

        LogUtil2.i(LogUtil2.TAG, LogUtil2.MODULE_TAG,"CleanPkgBroadcastReceiver-onReceive-15-- "+intent.getAction());

        // The data string must be longer than eight characters, so a bare or shorter data string
        // gives no package name and no event; for example "package:com.x" yields "com.x".
        if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())
                && intent.getDataString()!=null&&intent.getDataString().length()>8 ) {

            // strip the "package:" prefix of the data string
            String pkg = intent.getDataString().substring(8);
            if (RemovedAppsRecorder.getInstance().isRemoveByCM(pkg)){
                SCAgent.onEvent(SCAgent.UNINSTALLSUCCESS, new SCEntity().put(SCConstant.UNINSTALL_APP_PACKAGE,pkg));
            }
        }


        // This check is independent of the event branch above, so a removal with a null or short
        // data string still reaches AppChangeManager.
        if(Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())
                ||Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())){
           AppChangeManager.getInstance().doAppChangeReceive(intent);
        }

    }

}
