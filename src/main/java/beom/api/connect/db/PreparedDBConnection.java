/*
 * Builds prepared and callable statements on the inherited connection and runs statements the
 * caller has prepared. Each method first throws SQLException once the connection is closed.
 */
package beom.api.connect.db;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class PreparedDBConnection extends DBConnection implements PreparedDBConnectable {

	public PreparedDBConnection() {}
	
	@Override
	public PreparedStatement createPreparedStatement(final String query) throws SQLException {
		if (this.isClosed()) {
			throw new SQLException("Connection is expired.");
		}
		// Each call returns a new statement that the caller owns; close() does not track it.
		return this.getConnection().prepareStatement(query);
	}

	@Override
	public CallableStatement createPreparedCall(final String query) throws SQLException {
		if (this.isClosed()) {
			throw new SQLException("Connection is expired.");
		}
		return this.getConnection().prepareCall(query);
	}

	@Override
	public ResultSet execute(final PreparedStatement pstmt) throws SQLException {
		if (this.isClosed()) {
			throw new SQLException("Connection is expired.");
		}
		// The statement runs as given, and only this connection's open state is checked, not where
		// the statement came from.
		return pstmt.executeQuery();
	}

	@Override
	public int executeUpdate(final PreparedStatement pstmt) throws SQLException {
		if (this.isClosed()) {
			throw new SQLException("Connection is expired.");
		}
		return pstmt.executeUpdate();
	}

}
