package app.widget;

import com.eldatix.clean.activity.CleanAppApplication;

/**
 * Decides on the home screen whether to offer pinning the clean widget: after a memory clean,
 * while the widget is not installed and the daily / total prompt limits of WidgetUtils allow it.
 */
public class WidgetManager {

    /** Told when the widget prompt is going to be shown. */
    public interface Callback {
        void CallbackShowWidget();
    }

    private boolean cleanContentMemoryclean;
    private Callback callback;

    public void setCleanContentMemoryclean(boolean cleanContentMemoryclean) {
        this.cleanContentMemoryclean = cleanContentMemoryclean;
    }

    public boolean isNeedWidgetShow(Callback callback) {
        this.callback = callback;
        return cleanContentMemoryclean && WidgetUtils.showWidgetInstall() && WidgetUtils.showWidgetShowCount()
                && WidgetUtils.showWidgetShowToday();
    }

    public void showWidget() {
        cleanContentMemoryclean = false;
        if (callback != null) {
            callback.CallbackShowWidget();
        }
        WidgetUtils.startWidgetLauncher(CleanAppApplication.getInstance(), false);
    }
}
