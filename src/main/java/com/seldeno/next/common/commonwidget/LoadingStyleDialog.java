/*
 * Variant of the loading dialog built from dialog_style_loading, used through an instance but
 * holding its dialog and views in static fields, so every instance shows, cancels and dismisses
 * the same most recent dialog. Each show method inflates the layout, builds a new
 * CustomProgressDialog-styled Dialog, stores it in mLoadingDialog and shows it, printing any
 * failure to show. The listener setters and the cancel and dismiss calls act on whatever dialog is
 * stored at that moment, so they take effect only after a show call.
 */
package com.seldeno.next.common.commonwidget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldeno.next.common.R;

public class LoadingStyleDialog {
    /**
     * Shared by all instances and replaced by every show call.
     */
    public static Dialog mLoadingDialog;
    public static TextView mTips = null;
    public static ProgressBar mLoadingView = null;

    // 取消dialog弹框
    public void cancelDialogForLoading() {
        // Cancel also fires any OnCancelListener before the dialog is dismissed, while
        // dismissDialogForLoading fires only the OnDismissListener.
        if (mLoadingDialog != null)
            mLoadingDialog.cancel();
    }

    // 消失dialog弹框
    public void dismissDialogForLoading() {
        if (mLoadingDialog != null)
            mLoadingDialog.dismiss();
    }

    /**
     * A null listener or a missing dialog leaves things unchanged, so this cannot clear a
     * listener. The listener belongs to the current dialog only and is lost when a later show call
     * builds a new one.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (mLoadingDialog != null && listener != null)
            mLoadingDialog.setOnDismissListener(listener);
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        if (mLoadingDialog != null && listener != null)
            mLoadingDialog.setOnCancelListener(listener);
    }

    /**
     * @param context        上下文
     * @param tips           提示内容
     * @param isCanceledAble 是否可按返回键取消弹出框
     */
    public Dialog showDialogForLoading(Activity context, String tips, boolean isCanceledAble) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_style_loading, null);
        mTips = (TextView) view.findViewById(R.id.loading_tips);
        mLoadingView = (ProgressBar) view.findViewById(R.id.loading_view);
        mTips.setText(tips);
        mLoadingDialog = new Dialog(context, R.style.CustomProgressDialog);
        // 设置返回键是否可取消
        mLoadingDialog.setCancelable(isCanceledAble);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        try {
            mLoadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mLoadingDialog;
    }

    /**
     * Takes any Context, not only an Activity; no tip text is set, and the back key cancels.
     */
    public Dialog showDialogForLoadingContext(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_style_loading, null);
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

    // 禁止返回键
    public Dialog showDialogLoadingNoBackContext(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_style_loading, null);
        mLoadingView = (ProgressBar) view.findViewById(R.id.loading_view);
        mLoadingDialog = new Dialog(context, R.style.CustomProgressDialog);
        // 设置返回键无效
        mLoadingDialog.setCancelable(true);
        // Back events with a repeat count of zero are consumed here, so they never reach the
        // dialog's own back handling and it is not cancelled by back. Repeats of a held back key
        // and all other keys return false and are handled normally, and code can still cancel or
        // dismiss the dialog.
        mLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else
                    return false;
            }
        });
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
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
    public Dialog showDialogForLoading(Activity context) {
        // Same steps as showDialogForLoadingContext, but the parameter is typed to Activity.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_style_loading, null);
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
