/*
 * Opens a JDBC connection through DriverManager from the inherited URI and credentials, and keeps
 * one auto-commit Statement on it that execute and executeUpdate reuse. The connection counts as
 * open only while both objects exist and the driver reports it open. The connect overloads set new
 * settings first and restore the old ones if the open fails with SQLException. close releases both
 * objects and wipes the settings, so they must be set again before reconnecting.
 */
package beom.api.connect.db;

import beom.api.connect.AlreadyConnectedException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DBConnection extends AbstractDBConnection {
	
	private Connection connection = null;
	private Statement statement;
	
	public DBConnection() {}
	
	@Override
	public void connect() throws SQLException, AlreadyConnectedException {
		if (!this.isClosed()) {
			throw new AlreadyConnectedException("Already connected (" + this.getURI() + ")");
		}
		// The URI-only call is used only when user and password are both empty; if either is set,
		// both are passed.
		if (this.getUser().equals("") && this.getPassword().equals("")) {
			this.connection = DriverManager.getConnection(this.getURI());
		} else {
			this.connection = DriverManager.getConnection(this.getURI(), this.getUser(), this.getPassword());
		}
		this.connection.setAutoCommit(true);
		this.statement = this.connection.createStatement();
	}

	public void connect(final String URI) throws SQLException, AlreadyConnectedException {
		// Saved so that a failed open leaves the previous URI as it was.
		final String previousURI = this.getURI();
		
		try {
			
			this.setURI(URI);
			this.connect();
			
		} catch (SQLException e) {
			
			this.setURI(previousURI);
			throw e;
			
		}
	}
	
	public void connect(final String URI, final String user, final String password) throws SQLException, AlreadyConnectedException {
		final String previousURI = this.getURI();
		final String previousUser = this.getUser();
		final String previousPassword = this.getPassword();
		
		try {
			
			this.setURI(URI);
			this.setUser(user);
			this.setPassword(password);
			this.connect();
			
		} catch (SQLException e) {
			
			this.setURI(previousURI);
			this.setUser(previousUser);
			this.setPassword(previousPassword);
			throw e;
			
		}
	}
	
	@Override
	public void close() {
		if (this.isClosed()) {
			return;
		}
		
		try {
			// Each close is tried separately and its failure ignored, so the connection still
			// closes and the fields are still cleared when the statement close throws.
			this.statement.close();
		} catch (Exception ee) {}
		
		try {
			this.connection.close();
		} catch (Exception ee) {}
		
		this.statement = null;
		this.connection = null;
		this.setURI("");
		this.setUser("");
		this.setPassword("");
	}
	
	@Override
	public final ResultSet execute(final String query) throws SQLException {
		if (this.isClosed()) {
			throw new SQLException("Connection is expired.");
		}
		// This shares the single Statement, and under JDBC running another query on it closes any
		// ResultSet that it returned before.
		return this.statement.executeQuery(query);
	}

	@Override
	public final int executeUpdate(final String query) throws SQLException {
		if (this.isClosed()) {
			throw new SQLException("Connection is expired.");
		}
		return this.statement.executeUpdate(query);
	}

	@Override
	public boolean isClosed() {
		if (this.connection == null || this.statement == null) {
			return true;
		}
		
		// A driver error during the check counts as closed, so execute refuses and connect is
		// allowed to open again.
		try {
			return this.connection.isClosed();
		} catch (Exception e) {
			return true;
		}
	}
	
	protected final Connection getConnection() {
		return this.connection;
	}
	protected void setConnection(Connection connection) {
		this.connection = connection;
	}

}
