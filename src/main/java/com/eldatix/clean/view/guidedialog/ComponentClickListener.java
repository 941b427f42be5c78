package com.eldatix.clean.view.guidedialog;

/**
 * The two buttons of a home guide component.
 */
public interface ComponentClickListener {
    void onPositive();

    void onNavigative();
}
