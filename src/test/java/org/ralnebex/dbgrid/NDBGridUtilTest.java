/*
 * Tests of NDBGridUtil: the codes that MQuery returns for query text against field lists, and the
 * column types that getCellType reads through the connection DBCon builds from context init
 * parameters.
 */
package org.ralnebex.dbgrid;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Types;
import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockServletContext;

public class NDBGridUtilTest {

	/**
	 * A single field after like gives 1 for %name%, 2 for %name, 3 for name% and 0 without like;
	 * the comma-separated field lists give 4 to 7 for the forms shown, or 0.
	 */
	@Test
	public void queryMatchCodes() {
		assertEquals(Integer.valueOf(4), NDBGridUtil.MQuery("abc", "name,multi"));
		assertEquals(Integer.valueOf(5), NDBGridUtil.MQuery("x%n,mtext%", "n,mtext"));
		assertEquals(Integer.valueOf(6), NDBGridUtil.MQuery("x%n,mtext", "n,mtext"));
		assertEquals(Integer.valueOf(7), NDBGridUtil.MQuery("n,mtext%x", "n,mtext"));
		assertEquals(Integer.valueOf(1), NDBGridUtil.MQuery("a like %name%", "name"));
		assertEquals(Integer.valueOf(2), NDBGridUtil.MQuery("a like %name", "name"));
		assertEquals(Integer.valueOf(3), NDBGridUtil.MQuery("a like name%", "name"));
		assertEquals(Integer.valueOf(0), NDBGridUtil.MQuery("a = name", "name"));
		assertEquals(Integer.valueOf(0), NDBGridUtil.MQuery("%x%", "n,mtext"));
	}

	@Test
	public void columnTypesFromContextDatabase() throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the named in-memory H2 database alive after the setup connection
		// closes, so the separate connection getCellType opens still sees the table.
		String url = "jdbc:h2:mem:grid;DB_CLOSE_DELAY=-1";
		try (Connection c = DriverManager.getConnection(url, "sa", "")) {
			c.createStatement().execute("create table person(id int, name varchar(40), born date)");
		}
		MockServletContext sc = new MockServletContext();
		sc.addInitParameter("ralnebex.jdbc.url", url);
		sc.addInitParameter("ralnebex.jdbc.user", "sa");
		sc.addInitParameter("ralnebex.jdbc.password", "");
		List<CellParItem> cells = NDBGridUtil.getCellType(new MockHttpServletRequest(sc), "select * from person");
		assertEquals(3, cells.size());
		assertEquals("ID", cells.get(0).getCellname());
		assertEquals(Integer.valueOf(Types.INTEGER), cells.get(0).getType());
		// getType resolves a condition that begins with a column name, so NAME like ? gives
		// VARCHAR.
		assertEquals(Integer.valueOf(Types.VARCHAR), NDBGridUtil.getType(cells, "NAME like ?"));
		assertEquals(Integer.valueOf(Types.DATE), NDBGridUtil.getType(cells, "BORN"));
		// An unknown column falls back to 12, which is Types.VARCHAR.
		assertEquals(Integer.valueOf(12), NDBGridUtil.getType(cells, "other"));
		// A query on a missing table yields an empty list, not an exception.
		assertEquals(0, NDBGridUtil.getCellType(new MockHttpServletRequest(sc), "select * from nothere").size());
	}

}
