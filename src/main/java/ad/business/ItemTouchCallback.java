/*
 * Callback receiving item positions when an item is moved or dismissed.
 */
package ad.business;

public interface ItemTouchCallback {

    /**
     * item被移动
     */
    public void onItemMove(int fromPosition, int toPosition);

    /**
     * item被删除
     */
    public void onItemDismiss(int position);

}
