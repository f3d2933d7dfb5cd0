/*
 * Renders an input box whose typed text drives a client-side ajaxinputtext object. The markup has
 * a hidden field holding the submitted name and value, a visible text box, a hidden drop-down
 * panel, a multi-value area and a message box, each with an id derived from the tag id. doStartTag
 * writes the whole script at once, including a configuration object with the request base path
 * and, when given, the two SQL strings encrypted with AESPlus under Constant.SQLKEY. The tag body
 * is included after that script. delEn is a standalone helper that strips line breaks from a
 * string.
 */
package org.ralnebex.tagjava;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import org.ralnebex.password.AESPlus;
import org.ralnebex.system.Constant;

public class AjaxInputText extends Inputsuper {

	private static final long serialVersionUID = 4975030788591813491L;

	/**
	 * Text shown in the <id>_div message box.
	 */
	private String mesg = "erro mesages for input!";

	/**
	 * Only "false", in any case, makes the field required: it adds a red asterisk and sends
	 * allownull:false.
	 */
	private String allownull = "true";

	private String ismore = null;

	private String sql = null;

	private String vsql = null;

	/**
	 * Written unquoted into the script under the key qulenght, so it must be a numeric literal or
	 * another script expression.
	 */
	private String length = null;

	@SuppressWarnings({ "static-access", "unused" })
	@Override
	public int doStartTag() throws JspException {
		JspWriter jspOut = pageContext.getOut();
		HttpServletRequest request = (HttpServletRequest) pageContext
				.getRequest();
		String basePath = basepath(request);
		String pwidth = this.getWidth();
		// Defaults to "120" before formatting. The later substring assumes LenFormat returns a
		// value ending in a two-character unit; for example, "120px" gives swidth 120, which
		// becomes the inner text box width.
		pwidth = LenFormat(pwidth == null ? "120" : pwidth);
		NOOUT.put("width", true);
		NOOUT.put("id", true);
		NOOUT.put("value", true);
		NOOUT.put("name", true);
		Integer swidth = Integer.parseInt(pwidth.substring(0, pwidth.length()
				- "px".length()));
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(potjs(request));
		stringBuilder.append(ajaxinputTextJS(request));
		stringBuilder
				.append("<div style=\"top:0px;left:0px;display: none;position: absolute;z-index:99999;overflow: auto;border: 1px solid #AFAFAF;background-color:#FFFFFF;\"  id=\""
						+ this.getId() + "_selectbody" + "\"></div>");
		stringBuilder.append("<div style=\"float: left;\">");
		// The hidden field carries the tag's name and value, so a form submits this field; a null
		// value becomes an empty string.
		stringBuilder.append("<input type=\"hidden\" name=\"" + this.getName()
				+ "\" id=\"" + this.getId() + "\" value=\""
				+ (this.getValue() == null ? "" : this.getValue()) + "\"/>");
		stringBuilder
				.append("<div style=\"float: left;display: none;\"  id=\""
						+ this.getId() + "_multinput" + "\"></div>");
		stringBuilder
				.append("<div id=\""
						+ this.getId()
						+ "_sdDiv\" style=\"width:"
						+ pwidth
						+ ";height:20px;line-height:20px;overflow:hidden;border: 1px solid #AFAFAF;background-color:#FFFFFF;float:left;padding:0px;margin:0px;\">");
		stringBuilder
				.append("<input type=\"text\" id=\""
						+ this.getId()
						+ "_input\"  style=\"height:20px;border:0;padding:0px;margin:0px;font-size:12px;width:"
						+ swidth + "px\" ");
		// The inherited base attributes are appended to the visible text box, not to the hidden
		// field.
		stringBuilder.append(this.getBaseStr() + "/></div>");

		if ("false".equalsIgnoreCase(allownull)) {
			stringBuilder.append("<div style=\"color: red;float: left;\">*</div>");
		}
		stringBuilder
				.append("<img id=\""
						+ this.getId()
						+ "_img\" style=\"float: left;\"/><div nowrap id=\""
						+ this.getId()
						+ "_div\" style=\"position:absolute;display:none;-moz-border-radius:5px; border-radius:5px;\">"
						+ mesg + "</div>");

		stringBuilder.append("</div>");

		stringBuilder.append("<script type=\"text/javascript\">");
		stringBuilder.append("Event.observe(document, 'dom:loaded', function() {");

		stringBuilder.append("var cfgs" + this.getId() + " = {id:'"
				+ this.getId() + "',allownull:"
				+ !"false".equalsIgnoreCase(allownull) + ",rurl:'" + basePath + "'");

		// Present only when set; any value other than exactly "true" sends ismore:false.
		if (ismore != null)
			stringBuilder.append(",ismore:" + ("true".equals(ismore)));

		if (sql != null)
			stringBuilder.append(",sql:'" + AESPlus.encrypt(sql, Constant.SQLKEY)
					+ "'");

		if (vsql != null)
			stringBuilder.append(",vsql:'" + AESPlus.encrypt(vsql, Constant.SQLKEY)
					+ "'");
		if (length != null)
			stringBuilder.append(",qulenght:" + length);

		stringBuilder.append("};");
		stringBuilder.append("var np" + this.getId()
				+ " = new ajaxinputtext(cfgs" + this.getId() + ");");
		stringBuilder.append("np" + this.getId() + ".initinput();");
		stringBuilder.append("});"); // end Event
		stringBuilder.append("</script>");
		try {
			jspOut.write(stringBuilder.toString());
		} catch (IOException e) {
			throw new JspException(e);
		}
		return EVAL_BODY_INCLUDE;
	}

	/**
	 * 去掉代码里的换行
	 * 
	 * @param str
	 * @return String
	 */
	public static String delEn(String str) {
		// Removes every whitespace run that ends in a newline, then trims. For example, "a  \n
		// b\n" becomes "a  b": the spaces after a newline stay.
		Pattern pattern = Pattern.compile("\\s*\n");

		Matcher matcher = pattern.matcher(str);

		str = matcher.replaceAll("");
		return str.trim();

	}

	public String getMesg() {
		return mesg;
	}

	public void setMesg(String mesg) {
		this.mesg = mesg;
	}

	@Override
	public String getAllownull() {
		return allownull;
	}

	@Override
	public void setAllownull(String allownull) {
		this.allownull = allownull;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public String getIsmore() {
		return ismore;
	}

	public void setIsmore(String ismore) {
		this.ismore = ismore;
	}

	public String getVsql() {
		return vsql;
	}

	public void setVsql(String vsql) {
		this.vsql = vsql;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

}
