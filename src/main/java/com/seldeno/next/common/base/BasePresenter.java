package com.seldeno.next.common.base;

import android.content.Context;

import com.seldeno.next.common.baserx.RxManager;

/**
 * The logic of an MVP screen: holds its view and model; its requests go into mRxManage, which is cleared when the
 * screen goes.
 */
public abstract class BasePresenter<T, E> {
    public Context mContext;
    public E mModel;
    public T mView;
    public RxManager mRxManage = new RxManager();

    public void setVM(T v, E m) {
        this.mView = v;
        this.mModel = m;
        this.onStart();
    }

    public void onStart() {
    }

    public void onDestroy() {
        mRxManage.clear();
    }
}
