package com.eldatix.clean.view.guidedialog;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A view shown by a Guide next to the highlighted target (anchor: where, fitPosition: how it
 * lines up, offsets in px).
 */
public interface Component {
    int FIT_START = 16;
    int FIT_END = 32;
    int FIT_CENTER = 48;
    int ANCHOR_LEFT = 1;
    int ANCHOR_RIGHT = 2;
    int ANCHOR_BOTTOM = 3;
    int ANCHOR_TOP = 4;
    int ANCHOR_OVER = 5;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
