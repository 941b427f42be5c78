/*
 * Single callback asking the implementer to hide its head view.
 */
package ad.business;

public interface HeadViewHider {

    public void hideHeadView();
}
