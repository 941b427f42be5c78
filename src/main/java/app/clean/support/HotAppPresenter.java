/*
 * Requests one page of downloadable hot apps and sends the result to a HotAppView. The view gets
 * the list when the response has apps and a non-zero record count, an empty state otherwise, and
 * an error state when the request fails. pageSize and pageNo are passed to the request unchanged,
 * and nothing here moves pageNo forward.
 */
package app.clean.support;

import com.eldatix.clean.entity.CleanDownLoadHotAppInfo;
import com.eldatix.clean.http.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;

import ad.business.FinishState;
import ad.business.HotAppView;

public class HotAppPresenter extends FinishState {

    public int pageSize = 4;
    public int pageNo = 1;

    public void getDownloadHotAppData(HotAppView view,String from) {

        HttpClientController.getDownloadHotapp(from,pageSize,pageNo,new HttpClientController.RequestResultListener() {
            @Override
            public void onError(Throwable e, boolean isNetWorkError) {
                if (view != null) {
                    view.showErrorList();
                }
            }

            @Override
            public <T extends BaseResponseData> void onSuccess(T t) {
                CleanDownLoadHotAppInfo mCleanDownLoadHotAppInfo = (CleanDownLoadHotAppInfo) t;
                // A null response, a missing list and a record count of 0 all show as empty. A
                // null view drops every result without error.
                if (mCleanDownLoadHotAppInfo != null && mCleanDownLoadHotAppInfo.getApkList() != null && mCleanDownLoadHotAppInfo.getRecordCount() != 0) {
                    if (view != null) {
                        view.showHotAppList(mCleanDownLoadHotAppInfo.getApkList());
                    }
                } else {
                    if (view != null) {
                        view.showEmpty();
                    }
                }

            }
        });

    }
}
