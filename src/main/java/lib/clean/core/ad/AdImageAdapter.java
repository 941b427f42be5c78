package lib.clean.core.ad;

import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Sizes the picture of a self-rendered ad to the ad's width/height ratio.
 */
public class AdImageAdapter {

    /** The height the view needs to show a width x height picture across its own width. */
    public static int calcuHeight(ImageView view, int width, int height) {
        int viewWidth = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        if (width <= 0 || height <= 0) {
            return view.getHeight();
        }
        return viewWidth * height / width;
    }

    public static void adaptSelfRenderingImageWithWidth(ImageView view, int width, int height) {
        adaptSelfRenderingImageWithWidth(view, width, height, true);
    }

    /** Sets the view's height from its width and the picture ratio (fitXY unless keepScale is false). */
    public static void adaptSelfRenderingImageWithWidth(ImageView view, int width, int height, boolean fitXY) {
        if (view == null || width <= 0 || height <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = calcuHeight(view, width, height);
            view.setLayoutParams(params);
        }
        view.setScaleType(fitXY ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP);
    }
}
