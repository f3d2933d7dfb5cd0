/*
 * Shared state for input tags: the container sets the common HTML attributes through setters,
 * getBaseStr writes the ones that are set as attribute text, and jsString quotes text for script.
 * A subclass puts an attribute name into NOOUT when it writes that attribute itself, and
 * getBaseStr then leaves it out.
 */
package org.ralnebex.tagjava;

import java.util.HashMap;
import java.util.Map;

/**
 * 输入标签的公共属性
 */
public class Inputsuper extends BodyRalneBex {
	private static final long serialVersionUID = -4303371957806398164L;

	private String name = null;

	private String value = null;

	private String width = null;

	private String readonly = null;

	private String disabled = null;

	private String allownull = null;

	/**
	 * 子标签自己输出的属性名,getBaseStr不再输出
	 */
	protected Map<String, Boolean> NOOUT = new HashMap<String, Boolean>();

	/**
	 * 已设置且不在NOOUT中的属性,以key="value"输出
	 */
	protected String getBaseStr() {
		// Only these six attributes are written, in this fixed order; allownull is stored but not
		// written by this method.
		String[][] attrs = { { "id", getId() }, { "name", name },
				{ "value", value }, { "width", width },
				{ "readonly", readonly }, { "disabled", disabled } };
		StringBuilder sb = new StringBuilder();
		// A null value or a name listed in NOOUT skips the pair, and each written pair ends with a
		// space, e.g. id="user" name="uname" followed by a space.
		for (String[] attr : attrs)
			if (attr[1] != null && !NOOUT.containsKey(attr[0]))
				sb.append(attr[0] + "=\"" + attr[1] + "\" ");
		return sb.toString();
	}

	/**
	 * 单引号包起的JS字符串:\和'前加\
	 */
	protected static String jsString(String s) {
		// Backslashes are doubled before quotes are escaped; the reverse order would double the
		// backslash added for each quote. For example, a'b becomes 'a\'b'.
		return "'" + s.replace("\\", "\\\\").replace("'", "\\'") + "'";
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getReadonly() {
		return readonly;
	}

	public void setReadonly(String readonly) {
		this.readonly = readonly;
	}

	public String getDisabled() {
		return disabled;
	}

	public void setDisabled(String disabled) {
		this.disabled = disabled;
	}

	public String getAllownull() {
		return allownull;
	}

	public void setAllownull(String allownull) {
		this.allownull = allownull;
	}

}
