/*
 * Opens a new JDBC connection on every call from three init parameters of the request's servlet
 * context; the caller owns the connection and must close it.
 */
package org.ralnebex.system;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/**
 * 数据库连接:web应用的ralnebex.jdbc.url/user/password参数
 */
public class DBCon {

	public static Connection getCon(HttpServletRequest request)
			throws SQLException {
		ServletContext sc = request.getServletContext();
		return DriverManager.getConnection(sc
				.getInitParameter("ralnebex.jdbc.url"), sc
				.getInitParameter("ralnebex.jdbc.user"), sc
				.getInitParameter("ralnebex.jdbc.password"));
	}

}
