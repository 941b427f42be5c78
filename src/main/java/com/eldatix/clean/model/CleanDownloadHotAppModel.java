/*
 * Requests one page of hot download apps for a page code and passes the outcome to a HotAppView as
 * a list, an empty state or an error.
 */
package com.eldatix.clean.model;

import com.eldatix.clean.entity.CleanDownLoadHotAppInfo;
import com.eldatix.clean.http.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;

import com.seldeno.next.common.base.BaseModel;
import ad.business.HotAppView;

/**
 * Loads the hot download app list and reports it to the given view.
 */
public class CleanDownloadHotAppModel implements BaseModel{

    /**
     * Four apps from page 1; neither value changes in this class, so every call asks for the same
     * page.
     */
    public int pageSize = 4;
    public int currPage = 1;

    public void getDownloadHotAppData(final HotAppView listener, String pageCode ){
        HttpClientController.getDownloadHotapp(pageCode,pageSize,currPage,new HttpClientController.RequestResultListener() {
            @Override
            public <T extends BaseResponseData> void onSuccess(T data) {
                CleanDownLoadHotAppInfo info = (CleanDownLoadHotAppInfo) data;
                // Empty covers a null response, a null list or a record count of zero; a nonzero
                // count with an empty list still goes to showHotAppList.
                if(info == null || info.getApkList() == null || info.getRecordCount() == 0){
                    if(listener != null){
                        listener.showEmpty();
                    }
                    return;
                }
                if(listener != null){
                    listener.showHotAppList(info.getApkList());
                }
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                if(listener != null){
                    listener.showErrorList();
                }
            }
        });
    }
}
