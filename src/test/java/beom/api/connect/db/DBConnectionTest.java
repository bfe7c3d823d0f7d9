/*
 * Tests DBConnection and PreparedDBConnection against H2 in-memory databases, each test under its
 * own database name and closing what it opens. They cover connecting with and without credentials,
 * staying closed after a failed connect, refusing a second connect while open, plain, prepared and
 * callable SQL, and that after close every operation fails with one message until connect is
 * called again. Several tests go through the interfaces to check those types expose the same
 * calls.
 */
package beom.api.connect.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import beom.api.connect.AlreadyConnectedException;
import beom.api.connect.Connactable;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class DBConnectionTest {

	@Test
	void connectsByUriAlone() throws Exception {
		final DBConnection db = new DBConnection();
		db.connect("jdbc:h2:mem:uri");
		assertFalse(db.isClosed());
		db.close();
	}

	@Test
	void connectsWithUserAndPasswordAndFailedConnectLeavesItClosed() throws Exception {
		// The owner connection creates the H2 database with these credentials and keeps it alive,
		// so later attempts reach an existing database and the wrong password is rejected.
		final DBConnection owner = new DBConnection();
		owner.connect("jdbc:h2:mem:auth", "sa", "secret");

		final DBConnection db = new DBConnection();
		assertThrows(SQLException.class, () -> db.connect("jdbc:h2:mem:auth", "sa", "wrong"));
		assertTrue(db.isClosed());
		// An empty URI fails too, and after either failure the same object still accepts a good
		// connect.
		assertThrows(SQLException.class, () -> db.connect(""));
		assertTrue(db.isClosed());
		db.connect("jdbc:h2:mem:auth", "sa", "secret");
		assertEquals(0, db.executeUpdate("CREATE TABLE t (id INT)"));
		db.close();
		owner.close();
	}

	@Test
	void secondConnectIsRefusedAndTheFirstKeepsWorking() throws Exception {
		final DBConnection db = new DBConnection();
		db.connect("jdbc:h2:mem:twice");
		// Both connect overloads throw while open, and the first connection stays usable
		// afterwards.
		assertThrows(AlreadyConnectedException.class, () -> db.connect("jdbc:h2:mem:other"));
		assertThrows(AlreadyConnectedException.class, () -> db.connect("jdbc:h2:mem:other", "sa", ""));
		db.executeUpdate("CREATE TABLE t (id INT)");
		assertEquals(1, db.executeUpdate("INSERT INTO t VALUES (1)"));
		db.close();
	}

	@Test
	void runsPlainSql() throws Exception {
		final DBConnection db = new DBConnection();
		db.connect("jdbc:h2:mem:plain");
		final DBConnectable held = db;
		held.executeUpdate("CREATE TABLE t (id INT, name VARCHAR(10))");
		assertEquals(2, held.executeUpdate("INSERT INTO t VALUES (1, 'a'), (2, 'b')"));
		final ResultSet rs = held.execute("SELECT name FROM t WHERE id = 2");
		assertTrue(rs.next());
		assertEquals("b", rs.getString(1));
		db.close();
	}

	@Test
	void closeEndsItAndExpiresEveryCall() throws Exception {
		final PreparedDBConnection db = new PreparedDBConnection();
		db.connect("jdbc:h2:mem:close");
		final PreparedStatement pstmt = db.createPreparedStatement("VALUES 1");
		final Connactable held = db;
		held.close();
		// A second close must not throw.
		held.close();
		assertTrue(held.isClosed());

		// pstmt was prepared before close, so its two calls check that statements outliving the
		// connection are refused as well.
		for (final Executable call : new Executable[] {
				() -> db.execute("VALUES 1"),
				() -> db.executeUpdate("CREATE TABLE t (id INT)"),
				() -> db.createPreparedStatement("VALUES 1"),
				() -> db.createPreparedCall("CALL ABS(1)"),
				() -> db.execute(pstmt),
				() -> db.executeUpdate(pstmt) }) {
			// Each call must fail with an SQLException carrying exactly this message.
			assertEquals("Connection is expired.", assertThrows(SQLException.class, call).getMessage());
		}

		// Closing does not retire the object; it connects again to the same URI.
		db.connect("jdbc:h2:mem:close");
		assertFalse(db.isClosed());
		db.close();
	}

	@Test
	void runsPreparedStatements() throws Exception {
		// Typed as the interface so the prepared calls are checked through it; connect is reached
		// via the DBConnection cast.
		final PreparedDBConnectable db = new PreparedDBConnection();
		((DBConnection) db).connect("jdbc:h2:mem:prepared");
		db.executeUpdate("CREATE TABLE t (id INT, name VARCHAR(10))");
		final PreparedStatement insert = db.createPreparedStatement("INSERT INTO t VALUES (?, ?)");
		insert.setInt(1, 7);
		insert.setString(2, "seven");
		assertEquals(1, db.executeUpdate(insert));
		final PreparedStatement select = db.createPreparedStatement("SELECT name FROM t WHERE id = ?");
		select.setInt(1, 7);
		final ResultSet rs = db.execute(select);
		assertTrue(rs.next());
		assertEquals("seven", rs.getString(1));
		db.close();
	}

	@Test
	void runsCalls() throws Exception {
		final PreparedDBConnection db = new PreparedDBConnection();
		db.connect("jdbc:h2:mem:call");
		final CallableStatement call = db.createPreparedCall("CALL ABS(?)");
		call.setInt(1, -5);
		final ResultSet rs = call.executeQuery();
		assertTrue(rs.next());
		assertEquals(5, rs.getInt(1));
		db.close();
	}

}
