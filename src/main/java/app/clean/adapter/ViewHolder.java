/*
 * Holds a row view together with its bound item and position. viewInject must run before
 * obtainView, which searches itemView on every call without caching.
 */
package app.clean.adapter;

import android.view.View;

public abstract class ViewHolder<T> {
    public View itemView;
    public T item;
    public int position;

    @SuppressWarnings("unchecked")
    public <K extends View> K obtainView(int id) {
        return (K) itemView.findViewById(id);
    }

    /**
     * 赋值数据
     */
    public void update(T item, int position) {
        this.item = item;
        this.position = position;
    }

    /**
     * 关联视图
     */
    public void viewInject(View itemView) {
        this.itemView = itemView;
    }
}
