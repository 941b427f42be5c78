/*
 * Base for list item holders, each pairing a download task with a root view that subclasses
 * refresh.
 */
package app.clean.support;

import android.view.View;

import com.eldatix.clean.download.DownloadTaskInfo;

public abstract class BaseItemHolder {

    public DownloadTaskInfo taskInfo;
    public View rootView;

    public abstract void refresh();


    /**
     * 按id查找根View中的控件
     */
    public <K extends View> K obtainView(int id) {
        // rootView must be set through viewInject first, or this throws a NullPointerException.
        return rootView.findViewById(id);
    }

    /**
     * 注入View
     */
    public void viewInject(View view) {
        rootView = view;
    }
}
