/*
 * Callback view that receives the hot-list app data or an error state.
 */
package app.clean.support;

import com.eldatix.clean.entity.ApkInfo;

import java.util.List;

public interface NewHotView extends LoadStateView{

    /* --展示新鲜热网的数据--*/
    void showNewHotData(List<ApkInfo> list);

    void showErrorData();


}
