/*
 * Callback view for search: it receives hot keywords and search results, the paging outcome of
 * loading more, and a network error for the app list.
 */
package app.clean.support;

import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.entity.HotKeyInfo;

import java.util.List;

public interface SearchView extends LoadStateView{

    void showHotKeysData(List<HotKeyInfo> hotKeyInfos);

    void showMoreHotKeysData(List<HotKeyInfo> hotKeyInfos);
    void loadMoreCompleate();
    void loadMoreFail();

    /* 展示搜索的结果*/
    void showSearchResult(List<ApkInfo> list, boolean isAppList);
    void showMoreResult(List<ApkInfo> list);
    void loadAppListErrorWithNet();
}
