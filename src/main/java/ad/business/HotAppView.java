/*
 * Callbacks for a hot-app list screen: a loaded list, an error state or an empty state.
 */
package ad.business;

import com.eldatix.clean.entity.CleanDownLoadHotAppInfo;

import java.util.List;

public interface HotAppView {



    public void showHotAppList(List<CleanDownLoadHotAppInfo.HotAppData> hotAppInfos);

    public void showErrorList();

    public void showEmpty();
}
