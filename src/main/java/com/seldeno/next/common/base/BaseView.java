package com.seldeno.next.common.base;

/**
 * The screen side (view) of an MVP screen.
 */
public interface BaseView {
    void showLoading(String title);

    void stopLoading();

    void showErrorTip(String msg);
}
