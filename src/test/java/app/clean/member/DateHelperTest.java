package app.clean.member;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Looper;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.OnelevelGarbageInfo;

import com.eldatix.clean.FreshProcess;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The member in-place clean of the home screen: the project reaches every listener, the size
 * counts down to zero over the given time and the end is reported; and the statistics sort.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CleanAppApplication.class)
public class DateHelperTest {
    @Rule
    public final FreshProcess fresh = new FreshProcess();

    @Test
    public void projectReachesListenersAndTheCountDownEnds() {
        DateHelper helper = new DateHelper();
        final List<Integer> scenes = new ArrayList<>();
        DateHelper.Callback callback = new DateHelper.Callback() {
            @Override
            public void callMemGarbage(int sceneType) {
                scenes.add(sceneType);
            }
        };
        helper.addMemGarbageListener(callback);
        helper.setProject(4);
        helper.garbageMemOperations();
        assertEquals(Arrays.asList(4), scenes);

        final float[] lastSize = {-1};
        final boolean[] ended = {false};
        helper.setListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lastSize[0] = (float) animation.getAnimatedValue();
            }
        }, null, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ended[0] = true;
            }
        });
        helper.startSizeAnimation(3000L, 4096L);
        assertTrue(helper.isGarbageCleaningUpState());
        shadowOf(Looper.getMainLooper()).idleFor(3500, TimeUnit.MILLISECONDS);

        assertTrue(ended[0]);
        assertEquals(0f, lastSize[0], 0f);
        helper.removeListener(callback);
        helper.setProject(5);
        assertFalse(helper.isGarbageCleaningUpState());
        helper.garbageMemOperations();
        assertEquals(1, scenes.size());
    }

    @Test
    public void statisticsListLargestFirst() {
        OnelevelGarbageInfo small = new OnelevelGarbageInfo();
        small.setTotalSize(10);
        OnelevelGarbageInfo big = new OnelevelGarbageInfo();
        big.setTotalSize(900);
        List<OnelevelGarbageInfo> list = new ArrayList<>(Arrays.asList(small, big));
        assertEquals(big, DateHelper.sortGarbageBySize(list).get(0));
    }
}
