// Stand-in for the OPPO (heytap) ad SDK com.heytap.msp.mobad: outside ad service, not rebuilt (types only; no ad is ever returned).
package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
