package com.seldeno.next.common.baserx;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens' event routing: an event reaches the handlers of its name on the main thread, a screen that clears its
 * RxManager stops getting events, and a failing handler keeps its subscription.
 */
@RunWith(RobolectricTestRunner.class)
public class RxManagerTest {

    private static Consumer<String> recorder(final List<String> into) {
        return new Consumer<String>() {
            @Override
            public void accept(String s) {
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                into.add(s);
            }
        };
    }

    @Test
    public void eventReachesHandlersOfItsNameOnlyUntilTheScreenClears() {
        RxManager adScreen = new RxManager();
        RxManager newsScreen = new RxManager();
        List<String> closes = new ArrayList<>();
        List<String> shows = new ArrayList<>();
        List<String> otherScreen = new ArrayList<>();
        adScreen.on("full_event_ad_close", recorder(closes));
        adScreen.on("full_event_ad_show", recorder(shows));
        newsScreen.on("full_event_ad_close", recorder(otherScreen));

        new RxManager().post("full_event_ad_close", "code1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, closes.size());
        assertEquals("code1", closes.get(0));
        assertEquals(0, shows.size());
        assertEquals(1, otherScreen.size());

        adScreen.clear();
        Bus.clear();
        new RxManager().post("full_event_ad_close", "code2");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, closes.size());
        assertEquals(2, otherScreen.size());
        newsScreen.clear();
    }

    @Test
    public void failingHandlerStillGetsLaterEvents() {
        RxManager screen = new RxManager();
        final List<String> got = new ArrayList<>();
        screen.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                got.add(s);
                throw new IllegalStateException("handler fault");
            }
        });
        screen.post("ad_success_notice", "a");
        screen.post("ad_success_notice", "b");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, got.size());
        screen.clear();
    }
}
