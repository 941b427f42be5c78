/*
 * Single delete callback that passes the affected object itself rather than a position.
 */
package ad.business;

public interface ObjectDeleteListener {

    public void delete(Object obj);
}
