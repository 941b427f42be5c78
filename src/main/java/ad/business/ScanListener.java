/*
 * Single callback signalling that a scan has finished.
 */
package ad.business;

public interface ScanListener {
    public void scanOver() ;
}
