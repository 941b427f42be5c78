package com.eldatix.clean.view.guidedialog;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import guide.BuildGuideException;

/**
 * Builds a Guide that dims the screen except the target view and shows the added components.
 */
public class GuideBuilder {

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    View targetView;
    int alpha = 255;
    boolean autoDismiss = true;
    boolean clickFullPositive;
    int highTargetPadding;
    int highTargetMarginTop;
    int highTargetCorner;
    int highTargetGraphStyle;
    String typeId;
    OnVisibilityChangedListener listener;
    final List<Component> components = new ArrayList<>();
    private boolean built;

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /** Alpha of the dimming, 0..255. */
    public GuideBuilder setAlpha(int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new BuildGuideException("Illegal alpha value, should between [0-255]");
        }
        this.alpha = alpha;
        return this;
    }

    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public GuideBuilder setClickFullPositive(boolean clickFullPositive) {
        this.clickFullPositive = clickFullPositive;
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        this.highTargetPadding = padding;
        return this;
    }

    public GuideBuilder setHighTargetMarginTop(int marginTop) {
        this.highTargetMarginTop = marginTop;
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        this.highTargetCorner = corner;
        return this;
    }

    /** 0 rectangle, 1 circle. */
    public GuideBuilder setHighTargetGraphStyle(int style) {
        this.highTargetGraphStyle = style;
        return this;
    }

    public GuideBuilder setTypeId(String typeId) {
        this.typeId = typeId;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        if (built) {
            throw new BuildGuideException("Already created, rebuild a new one.");
        }
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        built = true;
        return new Guide(this);
    }
}
