package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eldatix.clean.activity.CleanAppApplication;

import java.io.File;

/**
 * Shows the picture of a list entry: the icon of an installed package or of an APK file (kept in a
 * small cache), otherwise the image file itself through Glide.
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();
    private final LruCache<String, Drawable> icons = new LruCache<>(100);

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** @param source a package name, an APK path or an image path */
    public void displayImage(String source, ImageView imageView) {
        if (TextUtils.isEmpty(source) || imageView == null) {
            return;
        }
        Drawable icon = icons.get(source);
        if (icon == null) {
            icon = loadIcon(imageView.getContext(), source);
            if (icon != null) {
                icons.put(source, icon);
            }
        }
        if (icon != null) {
            imageView.setImageDrawable(icon);
        } else {
            Glide.with(imageView.getContext()).load(new File(source)).centerCrop().into(imageView);
        }
    }

    private Drawable loadIcon(Context context, String source) {
        try {
            if (source.toLowerCase().endsWith(".apk")) {
                android.content.pm.PackageInfo info = context.getPackageManager().getPackageArchiveInfo(source, 0);
                if (info == null) {
                    return null;
                }
                info.applicationInfo.sourceDir = source;
                info.applicationInfo.publicSourceDir = source;
                return info.applicationInfo.loadIcon(context.getPackageManager());
            }
            if (!source.contains("/")) {
                return context.getPackageManager().getApplicationIcon(source);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /** Drops the kept icons and Glide's memory cache. */
    public void clearAllCache() {
        icons.evictAll();
        Glide.get(CleanAppApplication.getInstance()).clearMemory();
    }
}
