/*
 * Stand-in for the native string library com.seldeno.common.love.Love, which cannot be had. It loads nothing, and
 * d() answers as the library does for a build that its maker did not sign: "UNSIGNATURE". It decodes nothing.
 */
package com.seldeno.common.love;

import android.content.Context;

public class Love {

    public static void loadSo() {
    }

    public static String d(Context context, String input) {
        return "UNSIGNATURE";
    }
}
