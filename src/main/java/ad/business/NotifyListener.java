/*
 * Single callback that passes a position to the implementer's notify handler.
 */
package ad.business;

public interface NotifyListener {

    void notify(int position);

}
