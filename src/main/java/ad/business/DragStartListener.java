/*
 * Callback asked to begin dragging the given RecyclerView row.
 */
package ad.business;

import android.support.v7.widget.RecyclerView;

public interface DragStartListener {

    /**
     * 开始拖动
     */
    public void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
