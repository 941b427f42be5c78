/*
 * Callback that receives the position of a clicked item.
 */
package ad.business;

public interface ItemClickListener {
    void itemClick(int position);
}
