package ad.business;

/**
 * Listener for an item's selection starting and being cleared.
 */
public interface ItemSelectionListener {

    /**
     * Called when an item is selected.
     */
    public void onItemSelected();

    /**
     * Called when the selection is cleared.
     */
    public void onItemClear();
}
