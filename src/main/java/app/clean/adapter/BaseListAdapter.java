/*
 * Holds list items for a ListView-style adapter and leaves row layout and binding to subclasses.
 * getView inflates itemLayoutRes() only for a new row, attaches an ItemHolder as the view tag, and
 * passes view and holder to the abstract four-argument getView. The ItemHolder caches findViewById
 * results by id, so a recycled row skips repeated lookups.
 */
package app.clean.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter{



    public List<T> items;


    public static <T>  boolean isEmptyList(List<T> source){
        if(source == null||source.size() ==0){
            return true;
        }else{
            return false;
        }
    }

    public Context context;
    /**
     * A null list becomes a new empty ArrayList, so getCount and add work at once; a non-null list
     * is stored as given rather than copied.
     */
    public  BaseListAdapter (Context context ,List<T> list){
        this.context = context;
        if(list==null){
            this.items = new ArrayList<T>();
        }else{
            this.items =list;
        }

    }

    /**
     * Leaves items and context null: getCount then returns 0, but add and getView need both set
     * first.
     */
    public BaseListAdapter() {
    }

    /**
     * A null or empty list changes nothing and sends no change notification.
     */
    public void add(List<T> newList){
        if(isEmptyList(newList)){
            return;
        }
        this.items.addAll(newList);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return items==null ? 0 :items.size();

    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    public List<T> getList(){
        return this.items;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

	@Override
    public  View getView(int position, View view ,ViewGroup group){

        ItemHolder holder = null;

        if(view == null){
            holder = new ItemHolder();
            view = LayoutInflater.from(context).inflate(itemLayoutRes(), null);
            view.setTag(holder);
        }else{
            holder = (ItemHolder) view.getTag();

        }

      return  getView(position,view,group,holder);


    }

    public abstract int itemLayoutRes();

    public abstract View getView(int position ,View view ,ViewGroup group ,ItemHolder holder);





    public class ItemHolder{
         public SparseArray<View> views = new SparseArray<View>();

        /**
         * A cached view is returned even when parent is null; on a miss with a null parent it
         * returns null and caches nothing. The unchecked cast means the caller's target type must
         * match the view found for rid.
         */
        public <T extends View> T  obtainView(View parent ,int rid){
             View child = views.get(rid);
             if(child!=null){
                 return (T)child;
             }
             if(parent == null){
                 return null;
             }
             child = parent.findViewById(rid);
             views.put(rid,child);
             return (T)child;

         }

    }








}
