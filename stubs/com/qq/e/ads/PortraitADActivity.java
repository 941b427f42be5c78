// Stand-in for the Tencent GDT ad SDK com.qq.e: outside ad service, not rebuilt.
// It loads no ad: requests answer through the SDK's own no-ad/error callback so the app's fallback runs.
package com.qq.e.ads;

import android.app.Activity;

public class PortraitADActivity extends Activity {
}
