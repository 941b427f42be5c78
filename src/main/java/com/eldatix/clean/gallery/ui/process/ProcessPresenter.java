package com.eldatix.clean.gallery.ui.process;

import com.eldatix.clean.gallery.bean.ProcessEntity;
import com.seldeno.next.common.base.BasePresenter;

/**
 * Loads the template pages for the frame editor and hands them to its view.
 */
public class ProcessPresenter extends BasePresenter<ProcessContract.ProcessView, ProcessModel> {
    private boolean registered = true;

    private ProcessModel model() {
        if (mModel == null) {
            mModel = new ProcessModel();
        }
        return mModel;
    }

    public void getData(int pageSize, int lastId) {
        model().getData(pageSize, lastId, new ProcessContract.Callback() {
            @Override
            public void onResult(ProcessEntity entity) {
                if (registered && mView != null) {
                    mView.showData(entity);
                }
            }

            @Override
            public void onError(Throwable error) {
                if (registered && mView != null) {
                    mView.showError(error);
                }
            }
        });
    }

    public void loadMore(int pageSize, int lastId) {
        model().getData(pageSize, lastId, new ProcessContract.Callback() {
            @Override
            public void onResult(ProcessEntity entity) {
                if (registered && mView != null) {
                    mView.showLoadMore(entity);
                }
            }

            @Override
            public void onError(Throwable error) {
                if (registered && mView != null) {
                    mView.showLoadMoreError(error);
                }
            }
        });
    }

    public void postDownload(String id) {
        model().postDownload(id);
    }

    /** The view is gone: late answers are dropped. */
    public void unregister() {
        registered = false;
    }
}
