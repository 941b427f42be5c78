package com.eldatix.clean.system;

import android.app.WallpaperManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric host shadow of the system wallpaper for the lock screens, which blur it as their
 * background: Robolectric 4.18's own wallpaper shadow needs an SDK 36 class and cannot load on
 * SDK 35. This one answers a plain wallpaper.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaper {

    @Implementation
    protected Drawable getDrawable() {
        return new ColorDrawable(0xFF2A2F45);
    }
}
