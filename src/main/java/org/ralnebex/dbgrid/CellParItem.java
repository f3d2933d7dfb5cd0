/*
 * Immutable pair of a column label and its java.sql.Types code, set once in the constructor and
 * only read afterward.
 */
package org.ralnebex.dbgrid;

/**
 * 字段名及其类型(java.sql.Types)
 */
public class CellParItem {

	private Integer type;

	private String cellname;

	public CellParItem(Integer type, String cellname) {
		this.type = type;
		this.cellname = cellname;
	}

	public Integer getType() {
		return type;
	}

	public String getCellname() {
		return cellname;
	}

}
