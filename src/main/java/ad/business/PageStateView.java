/*
 * Callbacks a page implements to switch between network-error, failure, data and loading views and
 * to reload or rebuild itself.
 */
package ad.business;

public interface PageStateView  {
    /**
     * 显示网络加载异常
     */
    public void showNetError();

    /**
     * 显示加载失败
     */
    public void showLoadFailure();

    /**
     * 显示数据View
     */
    public void showData();

    /**
     * 显示加载中View
     */
    public void showLoadingView();

    /**
     * 重新加载数据
     */
    public void reLoadData();

    /**
     * 重新创建view
     */
    public void reCreateView();

}
