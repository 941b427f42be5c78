// Stand-in for the Baidu ad SDK com.baidu.mobad(s): outside ad service, not rebuilt.
// It loads no ad: requests answer through the SDK's own failure callback so the app's fallback runs.
package com.baidu.mobads;

import android.app.Activity;

public class AppActivity extends Activity {
}
