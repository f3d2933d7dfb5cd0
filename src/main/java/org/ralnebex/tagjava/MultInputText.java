/*
 * Renders a multi-value text input tag built like InputText, but the submitted field is a hidden
 * input carrying the tag's id, name and value, while the visible text input is named after the id
 * with an _input suffix. doStartTag derives the verification entry and the pva parameter list from
 * veri and chtype, writes the markup, and emits a script that, after DOM load, passes the config
 * to a new multinputtext and calls initinput(). The markup is written to the page in one call.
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

public class MultInputText extends Inputsuper {

	private static final long serialVersionUID = 3221697915384511317L;

	private String veri = null;

	private String chtype = null;

	/**
	 * Written unescaped into the hidden _div element, unlike the value, which goes through
	 * escapeAttr.
	 */
	private String mesg = "erro mesages for input!";

	private String maxclass = null;

	private String onshowmax = null;

	/**
	 * Only "false", in any letter case, adds the red asterisk and allownull:false; null counts as
	 * allowed.
	 */
	private String allownull = "true";

	@Override
	public int doStartTag() throws JspException {
		JspWriter jspOut = pageContext.getOut();
		HttpServletRequest request = (HttpServletRequest) pageContext
				.getRequest();
		String basePath = basepath(request);

		String ver = veri;

		String pwidth = getWidth();

		pwidth = LenFormat(pwidth == null ? "120" : pwidth);

		StringBuffer fsb = new StringBuffer();
		fsb.append("[");

		String funp = ver;

		// Server checks get the encrypted veri plus a pva list of parameter names: chk(:user_s,
		// :age_i) yields ['user','age'], taking each :name_ entry's text before its first
		// underscore.
		if ("server".equals(chtype) && ver != null && ver.trim().length() > 0) {
			ver = "verification:'" + AESPlus.encrypt(ver, Constant.SQLKEY) + "'";

			funp = delEn(funp);
			// 提取括号内以:开头的参数名
			int start = funp.indexOf("(") + 1;
			// If veri has no "(" start is 0 and the scan runs up to its first ")"; with no ")"
			// after start the list is empty.
			int end = funp.indexOf(")", start);
			String snp = end == -1 ? "" : funp.substring(start, end);
			for (String p : snp.split(",")) {
				p = p.trim();
				if (p.length() > 0 && p.startsWith(":") && p.indexOf("_") != -1) {
					String[] vn = p.split("_");
					vn[0] = vn[0].substring(1);
					fsb.append("'" + vn[0] + "',");
				}
			}

			// Removes the trailing comma left after the last name.
			if (fsb.length() > 1)
				fsb.delete(fsb.length() - 1, fsb.length());

		} else if ("js".equals(chtype) && ver != null && ver.trim().length() > 0) {
			ver = "verification:" + ver;
		} else if ("regex".equals(chtype) && ver != null
				&& ver.trim().length() > 0) {
			ver = "verification:" + jsString(ver);
		} else
			ver = "verification:''";

		fsb.append("]");

		// id, value and name are written explicitly on the hidden and visible inputs below, and
		// these NOOUT entries are made before getBaseStr is appended.
		NOOUT.put("width", true);
		NOOUT.put("id", true);
		NOOUT.put("value", true);
		NOOUT.put("name", true);

		// Needs LenFormat's result to end in a two-letter unit such as px; 150px gives 150,
		// otherwise parseInt throws NumberFormatException.
		Integer swidth = Integer
				.parseInt(pwidth.substring(0, pwidth.length() - "px".length()));

		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append(potjs(request));
		stringBuilder.append(multInputTextJS(request));

		stringBuilder.append("<div style=\"float: left;\">");

		stringBuilder
				.append("<div style=\"float: left;display: none;\"  id=\""
						+ getId() + "_multinput\"></div>");

		stringBuilder.append("<div id=\""
				+ getId()
				+ "_maxDiv\" "
				+ (maxclass == null ? "" : "class=\"" + maxclass + "\"")
				+ " style=\"position:absolute;-moz-border-radius:5px; "
				+ "border-radius:5px;\"></div>");

		// padding:0px comes after padding:20px in the same style, so the box ends up with no
		// padding.
		stringBuilder.append("<div id=\"" + getId() + "_sdDiv\" style=\"width:"
				+ pwidth + ";height:20px;line-height:20px;"
				+ "padding:20px;overflow:hidden;border: 1px solid #AFAFAF;"
				+ "background-color:#FFFFFF;float:left;padding:0px;margin:0px;\">");

		// A null value becomes an empty attribute; any other value is escaped so quotes and angle
		// brackets cannot end the attribute.
		stringBuilder.append("<input type=\"hidden\" name=\"" + getName()
				+ "\" id=\"" + getId() + "\" value=\""
				+ (getValue() == null ? "" : escapeAttr(getValue())) + "\"/>");

		// The visible input gets both id and name as the tag id plus _input, so it is a separate
		// element from the hidden field.
		stringBuilder.append("<input type=\"text\" id=\"" + getId()
				+ "_input\" name=\"" + getId() + "_input\" "
				+ "style=\"height:20px;" + "border:0;padding:0px;margin:0px;"
				+ "font-size:12px;width:" + swidth + "px\" ");

		stringBuilder.append(getBaseStr() + "/></div>");

		// 不允许为空，出现*号
		if ("false".equalsIgnoreCase(allownull))
			stringBuilder
					.append("<div style=\"color: red;float: left;\">*</div>");

		stringBuilder.append("<img id=\"" + getId()
				+ "_img\" style=\"float: left;\"/>");

		stringBuilder.append("<div nowrap id=\"" + getId() + "_div\" "
				+ "style=\"position:absolute;display:none;"
				+ "-moz-border-radius:5px; border-radius:5px;\">" + mesg
				+ "</div>");

		stringBuilder.append("</div>");

		stringBuilder.append("<script type=\"text/javascript\">");

		stringBuilder
				.append("Event.observe(document, 'dom:loaded', function() {");
		// A null chtype is written as an empty string; ver and pva are spliced in unquoted as
		// built above.
		stringBuilder
				.append("var cfgs"
						+ getId()
						+ " = {id:'"
						+ getId()
						+ "',chtype:'"
						+ (chtype == null ? "" : chtype)
						+ "',"
						+ ver
						+ ",allownull:"
						+ !"false".equalsIgnoreCase(allownull)
						+ ",pva:"
						+ fsb.toString() + ",rurl:'" + basePath + "'");

		if (maxclass != null) {
			stringBuilder.append(",maxclass:'" + maxclass + "'");
		}

		if (onshowmax != null) {
			stringBuilder.append(",onShowMax:function(a){return " + onshowmax
					+ "(a);}");
		}

		stringBuilder.append("};");

		// This uses multinputtext, not ninput, which matches the multInputTextJS script included
		// above.
		stringBuilder.append("var np" + getId()
				+ " = new multinputtext(cfgs" + getId() + ");");
		stringBuilder.append("np" + getId() + ".initinput();");
		stringBuilder.append("});");
		stringBuilder.append("</script>");
		try {
			jspOut.write(stringBuilder.toString());
		} catch (IOException e) {
			throw new JspException(e);
		}
		return EVAL_BODY_INCLUDE;
	}

	/**
	 * Escapes one character at a time, so "&" in the input is never escaped twice. For example,
	 * a"b<c becomes a&quot;b&lt;c. A null argument would become "null", but the caller checks for
	 * null first.
	 */
	private static String escapeAttr(Object value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Same logic as InputText.delEn: each newline goes with any whitespace just before it, then
	 * the result is trimmed.
	 */
	public static String delEn(String text) {
		Pattern p = Pattern.compile("\\s*\n");
		Matcher m = p.matcher(text);
		text = m.replaceAll("").trim();
		return text;
	}

	public String getVeri() {
		return veri;
	}

	public void setVeri(String veri) {
		this.veri = veri;
	}

	public String getChtype() {
		return chtype;
	}

	public void setChtype(String chtype) {
		this.chtype = chtype;
	}

	public String getMesg() {
		return mesg;
	}

	public void setMesg(String mesg) {
		this.mesg = mesg;
	}

	public String getAllownull() {
		return allownull;
	}

	public void setAllownull(String allownull) {
		this.allownull = allownull;
	}

	public String getMaxclass() {
		return maxclass;
	}

	public void setMaxclass(String maxclass) {
		this.maxclass = maxclass;
	}

	public String getOnshowmax() {
		return onshowmax;
	}

	public void setOnshowmax(String onshowmax) {
		this.onshowmax = onshowmax;
	}
}
