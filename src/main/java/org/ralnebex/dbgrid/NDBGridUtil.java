/*
 * Helpers for grid queries: MQuery classifies where a condition value sits inside a pattern
 * string, getCellType reads the column types of a query result, and getType looks a column's type
 * up in that list.
 */
package org.ralnebex.dbgrid;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.ralnebex.system.DBCon;

/**
 * 表格工具
 */
public class NDBGridUtil {

	/**
	 * 结果比对
	 * 
	 * @param STR
	 *            要比对的值
	 * @param CELL
	 *            条件的值
	 * @return Integer
	 */
	public static Integer MQuery(String STR, String CELL) {
		// Checks run in order and the first hit wins. For example, STR "%ab%" with CELL "ab" gives
		// 1, and STR "ab%" gives 3. A CELL containing ",mtext" with no '%' in STR gives 4 before
		// any mtext case. Both arguments must be non-null.
		if ((CELL.indexOf(",multi") != -1 || CELL.indexOf(",tree") != -1
				|| CELL.indexOf(",mtext") != -1 || CELL.indexOf(",minput") != -1)
				&& STR.indexOf("%") == -1) {
			return 4;
		} else if (CELL.indexOf(",mtext") != -1
				&& STR.indexOf("%" + CELL + "%") != -1) {
			return 5;
		} else if (CELL.indexOf(",mtext") != -1
				&& STR.indexOf("%" + CELL) != -1) {
			return 6;
		} else if (CELL.indexOf(",mtext") != -1 && STR.indexOf(CELL + "%") != -1) {
			return 7;
		} else if (STR.indexOf("%" + CELL + "%") != -1)
			return 1;
		else if (STR.indexOf("%" + CELL) != -1)
			return 2;
		else if (STR.indexOf(CELL + "%") != -1)
			return 3;
		return 0;
	}

	/**
	 * 获得数据库的字段类型
	 * 
	 * @param request
	 * @param sqls
	 * @return List<CellParItem>
	 */
	public static List<CellParItem> getCellType(HttpServletRequest request,
			String sqls) {
		// On any failure the list is returned as filled so far, possibly empty; the try block
		// closes the connection, statement and result set.
		List<CellParItem> cells = new ArrayList<CellParItem>();
		try (Connection Con = DBCon.getCon(request);
				PreparedStatement pas = Con.prepareStatement(sqls, ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_READ_ONLY);
				ResultSet ras = pas.executeQuery()) {
			ResultSetMetaData rsmd = ras.getMetaData();
			for (int i = 1; i <= rsmd.getColumnCount(); i++) {
				cells.add(i - 1, new CellParItem(rsmd.getColumnType(i), rsmd
						.getColumnName(i).trim()));
			}

			return cells;

		} catch (Exception e) {
			return cells;
		}
	}

	public static Integer getType(List<CellParItem> cells, String CELL) {
		// Matching is by substring, and the first column in list order wins: for columns [name,
		// id] and CELL "user_id", the type of id is returned; no match gives VARCHAR.
		for (CellParItem cell : cells) {
			if (CELL.indexOf(cell.getCellname()) != -1) {
				return cell.getType();
			}
		}
		return Types.VARCHAR;
	}

}
