package com.seldeno.next.common.baserx;

import android.app.Activity;
import android.content.Context;

import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonwidget.LoadingDialog;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * A request's subscriber: optionally shows the loading dialog while it runs, and hands on the result (_onNext) or a
 * message for the failure (_onError).
 */
public abstract class RxSubscriber<T> extends DisposableSubscriber<T> {
    private final Context mContext;
    private final boolean showDialog;

    public RxSubscriber(Context context, boolean showDialog) {
        this.mContext = context;
        this.showDialog = showDialog;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (showDialog && mContext instanceof Activity) {
            try {
                LoadingDialog.showDialogForLoading((Activity) mContext);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        stopDialog();
        if (mContext != null && !NetWorkUtils.hasNetwork(mContext)) {
            _onError("网络不可用");
        } else {
            _onError(e == null || e.getMessage() == null ? "请求出错，请稍后重试" : e.getMessage());
        }
    }

    @Override
    public void onComplete() {
        stopDialog();
    }

    private void stopDialog() {
        if (showDialog) {
            LoadingDialog.cancelDialogForLoading();
        }
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);
}
