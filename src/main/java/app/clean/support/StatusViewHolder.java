/*
 * Holds the views of one status row, with three status codes meant to be passed to setViewStatus.
 */
package app.clean.support;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class StatusViewHolder {
    public static final int STATUS_NORMAL = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_EMPTY = 3;

    /**
     * Public fields filled in by the code that inflates the row, then read directly by callers.
     */
    public RelativeLayout container;
    public ImageView icon;
    public TextView titleView;
    public TextView subtitleView;
    public TextView sizeView;
    public TextView countView;
    public TextView actionView;

    public void setViewStatus(int status) {
    }

}
