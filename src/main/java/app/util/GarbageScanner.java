package app.util;

import android.content.Context;

/** Another name of {@link JunkScanner}. */
public class GarbageScanner extends JunkScanner {

    public GarbageScanner(Context context) {
        super(context);
    }
}
