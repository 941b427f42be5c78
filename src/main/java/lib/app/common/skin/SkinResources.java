package lib.app.common.skin;

import android.content.res.Resources;

import com.eldatix.clean.activity.CleanAppApplication;

/**
 * The resources the news screens take their colours and sizes from (the app's own; there is one
 * skin).
 */
public class SkinResources {

    public static Resources getResource() {
        return CleanAppApplication.getInstance().getResources();
    }
}
