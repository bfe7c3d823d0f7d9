/*
 * Checked exception that DBConnection.connect throws when a connection is already open.
 */
package beom.api.connect;

public class AlreadyConnectedException extends Exception {

	private static final long serialVersionUID = 1L;

	public AlreadyConnectedException(String msg) {
		super(msg);
	}

}
