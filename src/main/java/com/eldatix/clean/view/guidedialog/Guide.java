package com.eldatix.clean.view.guidedialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import guide.GuideViewHelper;

/**
 * A mask over the activity that leaves the target view visible and shows the components. A tap
 * on the mask runs the components' positive action (clickFullPositive) or dismisses it (autoDismiss).
 */
public class Guide {
    private final GuideBuilder config;
    private MaskView maskView;

    Guide(GuideBuilder config) {
        this.config = config;
        for (Component component : config.components) {
            if (component instanceof MainItemComponent) {
                ((MainItemComponent) component).guide = this;
            }
        }
    }

    public String getTypeId() {
        return config.typeId;
    }

    public boolean isShowing() {
        return maskView != null && maskView.getParent() != null;
    }

    public void show(Activity activity) {
        if (isShowing()) {
            return;
        }
        final ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
        maskView = new MaskView(activity);
        maskView.setAlphaValue(config.alpha);
        maskView.setCorner(config.highTargetCorner);
        maskView.setCircle(config.highTargetGraphStyle == 1);
        if (config.targetView != null) {
            int[] offset = new int[2];
            content.getLocationInWindow(offset);
            android.graphics.Rect rect = GuideViewHelper.getViewRect(config.targetView, offset[0], offset[1]);
            rect.inset(-config.highTargetPadding, -config.highTargetPadding);
            rect.offset(0, config.highTargetMarginTop);
            maskView.setTargetRect(rect);
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : config.components) {
            maskView.addView(GuideViewHelper.createGuideView(inflater, component));
        }
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (config.clickFullPositive) {
                    for (Component component : config.components) {
                        if (component instanceof MainItemComponent) {
                            ((MainItemComponent) component).listener.onPositive();
                        }
                    }
                } else if (config.autoDismiss) {
                    dismiss();
                }
            }
        });
        content.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.listener != null) {
            config.listener.onShown();
        }
    }

    public void dismiss() {
        if (maskView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) maskView.getParent();
        MaskView mask = maskView;
        maskView = null;
        if (parent != null) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i) == mask) {
                    parent.removeViewAt(i);
                    break;
                }
            }
            if (config.listener != null) {
                config.listener.onDismiss();
            }
        }
    }
}
