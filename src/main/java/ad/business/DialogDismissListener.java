/*
 * Single callback that passes a position when a dialog is dismissed.
 */
package ad.business;

public interface DialogDismissListener {
    public void dismiss(int position);
}
