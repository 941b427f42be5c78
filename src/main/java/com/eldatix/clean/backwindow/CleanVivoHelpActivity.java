/*
 * Closes itself each time it resumes, so it never stays visible.
 */
package com.eldatix.clean.backwindow;

import android.app.Activity;

public class CleanVivoHelpActivity extends Activity {

    @Override
    public void onResume() {
        super.onResume();
        finish();
    }
}
