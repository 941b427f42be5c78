/*
 * Static helpers for placing guide components. createGuideView wraps a component's view in
 * MaskView layout parameters that carry its offsets, anchor and fit position. getViewRect gives a
 * view's bounds relative to a chosen origin.
 */
package guide;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldatix.clean.view.guidedialog.Component;
import com.eldatix.clean.view.guidedialog.MaskView;

/**
 * Helpers for laying out guide components.
 */
public class GuideViewHelper {
    public static View createGuideView(LayoutInflater inflater, Component component) {
        View view = component.getView(inflater);
        // Wrap-content sizing leaves the view's size to its own content; only the placement data
        // comes from the component.
        MaskView.LayoutParams params = new MaskView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.xOffset = component.getXOffset();
        params.yOffset = component.getYOffset();
        params.anchor = component.getAnchor();
        params.fitPosition = component.getFitPosition();
        view.setLayoutParams(params);
        return view;
    }

    public static Rect getViewRect(View view, int offsetX, int offsetY) {
        int[] points = new int[2];
        view.getLocationInWindow(points);
        Rect rect = new Rect();
        // Uses the measured size, so the view must already have been measured, or the rect
        // collapses toward its top-left point.
        rect.set(points[0], points[1], points[0] + view.getMeasuredWidth(), points[1] + view.getMeasuredHeight());
        // Shifts window coordinates into a space whose origin is at (offsetX, offsetY). For
        // example, a 50x40 view at (100, 200) with offsets (0, 60) gives Rect(100, 140, 150, 180).
        rect.offset(-offsetX, -offsetY);
        return rect;
    }
}
