package core.news.common.refresh;

/**
 * Host of the news page: told when the user refreshes the news by hand.
 */
public interface ManualRefreshListener {
    void onManualRefresh();
}
