/*
 * Adds plain SQL string execution to the lifecycle contract: queries return a ResultSet and
 * updates return an affected-row count.
 */
package beom.api.connect.db;

import beom.api.connect.Connactable;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface DBConnectable extends Connactable {

	public ResultSet execute(final String query) throws SQLException;
	public int executeUpdate(final String query) throws SQLException;
	
}
