/*
 * Single callback that passes the position of the item to delete.
 */
package ad.business;

public interface ItemDeleteListener {
    void delete(int position);
}
