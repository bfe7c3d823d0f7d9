/*
 * Minimal open/close lifecycle contract whose implementations report whether they are currently
 * closed.
 */
package beom.api.connect;

public interface Connactable {

	public void connect() throws Exception;
	public void close() throws Exception;
	
	public boolean isClosed();
	
}
