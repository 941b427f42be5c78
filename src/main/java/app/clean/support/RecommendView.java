/*
 * Callback view that receives recommended-page app data or an error state.
 */
package app.clean.support;

import com.eldatix.clean.entity.ApkInfo;

import java.util.List;

public interface RecommendView extends LoadStateView {

    /* --展示推荐页面的数据--*/
    void showRecommondListData(List<ApkInfo> apkInfoList);

    void showRecommondErrorData();

}
