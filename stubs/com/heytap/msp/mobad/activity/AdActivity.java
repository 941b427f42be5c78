// Stand-in for the OPPO (heytap) ad SDK com.heytap.msp.mobad: outside ad service, not rebuilt (types only; no ad is ever returned).
package com.heytap.msp.mobad.activity;

import android.app.Activity;

public class AdActivity extends Activity {
}
