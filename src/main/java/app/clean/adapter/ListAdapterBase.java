/*
 * Provides a generic base for list adapters that hold items in a List. getView hands each row to
 * the subclass's createItemView. addAll, appendToList, appendToTopList and clear notify the list,
 * while appendList does not. findTaggedView caches child views in a SparseArray kept in the row's
 * tag.
 */
package app.clean.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public abstract class ListAdapterBase<T> extends BaseAdapter {

    public WeakReference<Activity> activityRef;
    public List<T> items;
    public LayoutInflater inflater;

    public ListAdapterBase(Context context, List<T> items) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The context is cast to Activity, so any other Context throws. The weak reference does
        // not keep the activity alive.
        activityRef = new WeakReference<Activity>((Activity) context);
        // A null list is replaced by an empty LinkedList. Otherwise the caller's list is kept and
        // shared, so changes made outside show up here.
        if (items == null) {
            this.items = new LinkedList<T>();
        } else {
            this.items = items;
        }
    }

    // 以 id 为键把子视图缓存在 convertView 的 tag 中
    @SuppressWarnings("unchecked")
    public static <T extends View> T findTaggedView(View convertView, int id) {
        // The row tag must be unset or already hold a SparseArray. Any other tag object makes this
        // cast fail.
        SparseArray<View> childrenHolderList = (SparseArray<View>) convertView.getTag();
        if (childrenHolderList == null) {
            childrenHolderList = new SparseArray<View>();
            convertView.setTag(childrenHolderList);
        }
        T partentViewHolder = (T) childrenHolderList.get(id);
        // On a cache miss the child is found once and stored. A null result is stored too, so the
        // lookup repeats on the next call.
        if (partentViewHolder == null) {
            partentViewHolder = (T) convertView.findViewById(id);
            childrenHolderList.put(id, partentViewHolder);
        }
        return partentViewHolder;
    }

    public static <T extends View> T $(View convertView, int id) {
        return findTaggedView(convertView, id);
    }

    public abstract View createItemView(int position, View convertView, ViewGroup parent);

    /**
     * Replaces the whole contents. A null argument is ignored and leaves the current items in
     * place.
     */
    public void addAll(List<T> ts) {
        if (ts == null)
            return;
        items.clear();
        items.addAll(ts);
        this.notifyDataSetChanged();
    }

    public void appendList(T t) {
        items.add(t);
    }

    public void appendToList(List<T> ts) {
        if (ts == null)
            return;
        items.addAll(ts);
        this.notifyDataSetChanged();
    }

    public void appendToTopList(List<T> ts) {
        if (ts == null)
            return;
        // Inserts the new items at the front while keeping their own order.
        items.addAll(0, ts);
        this.notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Only positions past the end return null.
        if (position > items.size() - 1) {
            return null;
        } else {
            return items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getList() {
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

}
