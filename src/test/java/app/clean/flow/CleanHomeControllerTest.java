package app.clean.flow;

import com.eldatix.clean.activity.CleanAppApplication;

import com.eldatix.clean.FreshProcess;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.util.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Today's recommended clear: the first section not cleaned today is offered (junk first; WeChat
 * and QQ only when installed).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CleanAppApplication.class)
public class CleanHomeControllerTest {
    @Rule
    public final FreshProcess fresh = new FreshProcess();

    private static List<String> recommend(CleanHomeController controller) {
        final List<String> offered = new ArrayList<>();
        CleanFlow.Listener listener = new CleanFlow.Listener() {
            @Override
            public void CallbackGarbage() {
                offered.add("junk");
            }

            @Override
            public void CallbackWechat() {
                offered.add("wechat");
            }

            @Override
            public void CallbackGallery() {
                offered.add("gallery");
            }

            @Override
            public void CallbackUninstall() {
                offered.add("uninstall");
            }

            @Override
            public void CallbackTencentQq() {
                offered.add("qq");
            }
        };
        controller.addListener(listener);
        assertFalse(controller.isTodayRecommendClear());
        controller.recommendClear();
        controller.removeListener(listener);
        return offered;
    }

    @Test
    public void junkFirstThenTheNextSectionNotCleanedToday() {
        CleanHomeController controller = new CleanHomeController();
        assertEquals("[junk]", recommend(controller).toString());

        PreferenceUtils.getInstance().putLong("clean_cleaned_in_half_minutes", System.currentTimeMillis());
        assertEquals("[gallery]", recommend(controller).toString());
    }
}
