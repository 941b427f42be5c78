/*
 * Single click callback that passes the clicked item's position.
 */
package ad.business;

public interface ItemClickListener2 {
    public void click(int position);
}
