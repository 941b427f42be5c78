package com.eldatix.clean.view.guidedialog;

/**
 * Guide text of the junk scan button (below the target).
 */
public class MainJunkComponent extends MainItemComponent {

    public MainJunkComponent(ComponentClickListener listener, boolean clickFullPositive) {
        super(false, 3, listener, clickFullPositive);
    }
}
