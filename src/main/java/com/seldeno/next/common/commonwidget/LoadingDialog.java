/*
 * Shows a full-screen loading dialog over an Activity and keeps it and its views in static fields,
 * so any caller can cancel it later without holding a reference. Each show call inflates
 * dialog_loading, builds a new Dialog with the CustomProgressDialog style, overwrites
 * mLoadingDialog and shows it; cancelDialogForLoading acts only on the dialog from the latest show
 * call.
 */
package com.seldeno.next.common.commonwidget;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldeno.next.common.R;

public class LoadingDialog {
    public static Dialog mLoadingDialog;
    public static TextView mTips = null;
    public static ProgressBar mLoadingView = null;

    /**
     * Does nothing before the first show call; a dialog replaced by a later show call is not
     * reached here.
     */
    public static void cancelDialogForLoading() {
        if (mLoadingDialog != null)
            mLoadingDialog.cancel();
    }

    /**
     * @param tips            提示内容
     * @param isCanceledAble  是否可取消
     */
    static public Dialog showDialogForLoading(Activity context, String tips, boolean isCanceledAble) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        mTips = (TextView) view.findViewById(R.id.loading_tips);
        mLoadingView = (ProgressBar) view.findViewById(R.id.loading_view);

        mTips.setText(tips);
        mLoadingDialog = new Dialog(context, R.style.CustomProgressDialog);
        // 设置返回键是否可取消
        mLoadingDialog.setCancelable(isCanceledAble);
        // Touches outside never close the dialog; only the back key can, and only when the dialog
        // is cancelable.
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        // A failure to show is printed and swallowed, and the dialog is still stored and returned.
        try {
            mLoadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mLoadingDialog;
    }

    /**
     * 弹出加载提示
     */
    static public Dialog showDialogForLoading(Activity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        // This overload leaves mTips untouched, so it keeps pointing at a view from an earlier
        // call, if there was one.
        mLoadingView = (ProgressBar) view.findViewById(R.id.loading_view);

        mLoadingDialog = new Dialog(context, R.style.CustomProgressDialog);
        // 设置返回键有效
        mLoadingDialog.setCancelable(true);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        try {
            mLoadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mLoadingDialog;
    }
}
