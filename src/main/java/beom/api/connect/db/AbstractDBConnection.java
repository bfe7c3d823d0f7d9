/*
 * Holds the URI, user name and password that a database connection is opened with, each starting
 * as an empty string. Subclasses read them through final getters and may override the setters.
 */
package beom.api.connect.db;

public abstract class AbstractDBConnection implements DBConnectable {

	private String uri = "";
	private String user = "";
	private String password = "";
	
	protected AbstractDBConnection() {}

	protected final String getURI() {
		return this.uri;
	}
	protected void setURI(final String value) {
		this.uri = value;
	}
	
	protected final String getUser() {
		return this.user;
	}
	protected void setUser(final String value) {
		this.user = value;
	}
	
	protected final String getPassword() {
		return this.password;
	}
	protected void setPassword(final String value) {
		this.password = value;
	}
	
}
