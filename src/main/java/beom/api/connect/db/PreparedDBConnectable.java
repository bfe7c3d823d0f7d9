/*
 * Extends the string-based contract with parameterised statements: callers create
 * PreparedStatement or CallableStatement objects from the connection, bind the parameters
 * themselves, then run them through the execute overloads.
 */
package beom.api.connect.db;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public interface PreparedDBConnectable extends DBConnectable {
	
	public PreparedStatement createPreparedStatement(final String query) throws SQLException;
	public CallableStatement createPreparedCall(final String query) throws SQLException;
	
	public ResultSet execute(final PreparedStatement pstmt) throws SQLException;
	public int executeUpdate(final PreparedStatement pstmt) throws SQLException;

}
