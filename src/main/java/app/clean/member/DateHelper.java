package app.clean.member;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.eldatix.clean.entity.OnelevelGarbageInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Member in-place junk clean on the home screen: the project (4 = start the clean, 5 = clean
 * finished) is handed to the registered listeners, and the size count-down animation runs here.
 * Also the day keys of the junk statistics.
 */
public class DateHelper {

    /** Receives the project set before garbageMemOperations(). */
    public interface Callback {
        void callMemGarbage(int sceneType);
    }

    private static DateHelper instance;

    private final List<Callback> listeners = new ArrayList<>();
    private int project;
    private boolean realGarbageSizeRed;
    private ValueAnimator.AnimatorUpdateListener sizeListener;
    private ValueAnimator.AnimatorUpdateListener progressListener;
    private Animator.AnimatorListener endListener;
    private ValueAnimator sizeAnimator;
    private ValueAnimator progressAnimator;

    public static synchronized DateHelper getInstance() {
        if (instance == null) {
            instance = new DateHelper();
        }
        return instance;
    }

    public void addMemGarbageListener(Callback listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Callback listener) {
        listeners.remove(listener);
    }

    public void setProject(int project) {
        this.project = project;
    }

    public int getProject() {
        return project;
    }

    /** Hands the current project to every listener. */
    public void garbageMemOperations() {
        for (Callback listener : new ArrayList<>(listeners)) {
            listener.callMemGarbage(project);
        }
    }

    /** True from the start of the in-place clean (project 4) until it is finished (project 5). */
    public boolean isGarbageCleaningUpState() {
        return project == 4;
    }

    public boolean isRealGarbageSizeRed() {
        return realGarbageSizeRed;
    }

    public void setRealGarbageSizeRed(boolean realGarbageSizeRed) {
        this.realGarbageSizeRed = realGarbageSizeRed;
    }

    public void setListener(ValueAnimator.AnimatorUpdateListener sizeListener, ValueAnimator.AnimatorUpdateListener progressListener,
                            Animator.AnimatorListener endListener) {
        this.sizeListener = sizeListener;
        this.progressListener = progressListener;
        this.endListener = endListener;
    }

    /** Counts the size (float values) down to 0 and the progress (int values) up to 100 in duration ms. */
    public void startSizeAnimation(long duration, long size) {
        cancelAnimation();
        sizeAnimator = ValueAnimator.ofFloat(size, 0f);
        sizeAnimator.setDuration(duration);
        sizeAnimator.setInterpolator(new LinearInterpolator());
        if (sizeListener != null) {
            sizeAnimator.addUpdateListener(sizeListener);
        }
        if (endListener != null) {
            sizeAnimator.addListener(endListener);
        }
        progressAnimator = ValueAnimator.ofInt(0, 100);
        progressAnimator.setDuration(duration);
        progressAnimator.setInterpolator(new LinearInterpolator());
        if (progressListener != null) {
            progressAnimator.addUpdateListener(progressListener);
        }
        progressAnimator.start();
        sizeAnimator.start();
    }

    public void cancelAnimation() {
        if (sizeAnimator != null) {
            sizeAnimator.removeAllListeners();
            sizeAnimator.removeAllUpdateListeners();
            sizeAnimator.cancel();
            sizeAnimator = null;
        }
        if (progressAnimator != null) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    /** The day key (yyyy-MM-dd) of the day that was dayAgo days before today. */
    public static String getOldDate(int dayAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -dayAgo);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    /** The day keys of the last days days, today first. */
    public static List<String> getDateFromDay(int days) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            list.add(getOldDate(i));
        }
        return list;
    }

    /** Sorts the junk entries (OnelevelGarbageInfo) by size, largest first. */
    public static <T> List<T> sortGarbageBySize(List<T> list) {
        if (list != null) {
            Collections.sort(list, new Comparator<T>() {
                @Override
                public int compare(T o1, T o2) {
                    return Long.compare(((OnelevelGarbageInfo) o2).getTotalSize(), ((OnelevelGarbageInfo) o1).getTotalSize());
                }
            });
        }
        return list;
    }
}
