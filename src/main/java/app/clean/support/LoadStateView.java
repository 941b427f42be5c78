/*
 * Callbacks a screen implements to show no-network, empty and request-failed states.
 */
package app.clean.support;

/**
 * 类说明： 数据加载状态
 */

public interface LoadStateView {

    void showNoNetwork();

    void showEmptyView();

    void showRequestErro();
}
