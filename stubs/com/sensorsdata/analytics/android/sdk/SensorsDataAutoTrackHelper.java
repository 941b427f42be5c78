/*
 * Stand-in for the SensorsData analytics SDK's SensorsDataAutoTrackHelper (not served by any registry): the
 * auto-track hooks that the SDK's build plugin had put into click, list, dialog, menu, tab and fragment handlers.
 * Each records the event through SensorsDataAPI.track; nothing is sent.
 */
package com.sensorsdata.analytics.android.sdk;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

public class SensorsDataAutoTrackHelper {

    public static void trackViewOnClick(View view) {
        if (view != null) {
            track("$AppClick", "$element_id", idName(view));
        }
    }

    public static void trackListView(AdapterView<?> adapterView, View view, int position) {
        track("$AppClick", "$element_position", String.valueOf(position));
    }

    public static void trackDialog(DialogInterface dialogInterface, int whichButton) {
        track("$AppClick", "$element_position", String.valueOf(whichButton));
    }

    public static void trackMenuItem(Object object, MenuItem menuItem) {
        if (menuItem != null) {
            track("$AppClick", "$element_content", String.valueOf(menuItem.getTitle()));
        }
    }

    public static void trackTabLayoutSelected(Object object, Object tab) {
        track("$AppClick", "$screen_name", name(object));
    }

    public static void onFragmentViewCreated(Object fragment, View rootView, Bundle bundle) {
    }

    public static void trackFragmentResume(Object fragment) {
        track("$AppViewScreen", "$screen_name", name(fragment));
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        if (isVisibleToUser) {
            trackFragmentResume(fragment);
        }
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
        if (!hidden) {
            trackFragmentResume(fragment);
        }
    }

    private static String name(Object object) {
        return object == null ? "" : object.getClass().getName();
    }

    private static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return String.valueOf(view.getId());
        }
    }

    private static void track(String event, String key, String value) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(key, value);
            SensorsDataAPI.sharedInstance().track(event, properties);
        } catch (Exception ignored) {
        }
    }
}
