/*
 * Success and failure callbacks for a data submission; failure carries a message string.
 */
package ad.business;

public interface PutDataView {
    
	public void putDataSuccess();
	
	public void putDataFail(String msg);
}
