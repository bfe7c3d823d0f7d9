/*
 * Connects to the database named by the first argument, or to an in-memory H2 database when none
 * is given, then walks PreparedDBConnection through a round trip: create a table, insert plainly
 * and by prepared statement, read back both ways, call ABS through a callable statement, drop and
 * close.
 */
import beom.api.connect.db.PreparedDBConnection;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/** Usage: Example [JDBC-URI [user password]]; without a URI it uses H2 in memory. */
public class Example {

	public static void main(final String[] args) throws Exception {
		final String uri = args.length > 0 ? args[0] : "jdbc:h2:mem:example";
		final PreparedDBConnection db = new PreparedDBConnection();
		// Credentials are used only when both user and password are given; with exactly two
		// arguments the second is ignored and the URI alone is used.
		if (args.length > 2) {
			db.connect(uri, args[1], args[2]);
		} else {
			db.connect(uri);
		}
		System.out.println("connected to " + uri + ", closed: " + db.isClosed());

		db.executeUpdate("CREATE TABLE fruit (id INT PRIMARY KEY, name VARCHAR(20))");
		System.out.println("plain insert, rows: " + db.executeUpdate("INSERT INTO fruit VALUES (1, 'apple')"));

		final PreparedStatement insert = db.createPreparedStatement("INSERT INTO fruit VALUES (?, ?)");
		insert.setInt(1, 2);
		insert.setString(2, "pear");
		System.out.println("prepared insert, rows: " + db.executeUpdate(insert));

		final ResultSet all = db.execute("SELECT id, name FROM fruit ORDER BY id");
		while (all.next()) {
			System.out.println("row: " + all.getInt(1) + " " + all.getString(2));
		}
		final PreparedStatement select = db.createPreparedStatement("SELECT name FROM fruit WHERE id = ?");
		select.setInt(1, 2);
		final ResultSet one = db.execute(select);
		one.next();
		System.out.println("prepared select id 2: " + one.getString(1));

		// The callable statement is run on itself with executeQuery, not through db.
		final CallableStatement call = db.createPreparedCall("CALL ABS(?)");
		call.setInt(1, -7);
		final ResultSet abs = call.executeQuery();
		abs.next();
		System.out.println("CALL ABS(-7): " + abs.getInt(1));

		// Dropping the table lets a rerun against a persistent database create it again.
		db.executeUpdate("DROP TABLE fruit");
		db.close();
		System.out.println("closed: " + db.isClosed());
	}

}
