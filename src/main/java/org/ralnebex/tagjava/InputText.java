/*
 * Renders a validated text input tag. doStartTag converts veri into a verification config entry by
 * chtype, and for server checks also collects parameter names from veri into a pva list. It then
 * writes a bordered box with the input, an optional asterisk, an image slot and a hidden message
 * div. A script run after DOM load passes the config to a new ninput and calls initinput(), and
 * the markup goes to the page in one write.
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

public class InputText extends Inputsuper {

	private static final long serialVersionUID = 8790633944771551136L;

	private String veri = null;

	private String chtype = null;

	/**
	 * Written unescaped into the hidden _div element.
	 */
	private String mesg = "erro mesages for input!";

	private String maxclass = null;

	private String onshowmax = null;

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

		// Collects the pva array as JavaScript text; it stays [] unless a server veri names
		// parameters.
		StringBuffer fsb = new StringBuffer();
		fsb.append("[");

		// Keeps the plain veri text, since ver is replaced by its encrypted form before the scan.
		String funp = ver;

		if ("server".equals(chtype) && ver != null && ver.trim().length() > 0) {
			ver = "verification:'" + AESPlus.encrypt(ver, Constant.SQLKEY) + "'";

			// Line breaks are removed first so a multi-line veri can be scanned. Only the text
			// between the first "(" and the next ")" is read; without that ")" there are none.
			funp = delEn(funp);
			// 提取括号内以:开头的参数名
			int start = funp.indexOf("(") + 1;
			// With no "(" start is 0, so the scan runs from the start of veri to its first ")".
			int end = funp.indexOf(")", start);
			String snp = end == -1 ? "" : funp.substring(start, end);
			// For veri chk(:user_s, :age_i) the entries :user_s and :age_i each keep the text
			// before their first underscore, minus the colon, giving ['user','age']; entries
			// without a leading colon or an underscore are skipped.
			for (String p : snp.split(",")) {
				p = p.trim();
				if (p.length() > 0 && p.startsWith(":") && p.indexOf("_") != -1) {
					String[] vn = p.split("_");
					vn[0] = vn[0].substring(1);
					fsb.append("'" + vn[0] + "',");
				}
			}

			// A length above 1 means at least one name was added, so only then is the trailing
			// comma dropped.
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
		NOOUT.put("width", true);

		// Takes LenFormat's result to end in a two-letter unit; 150px gives 150, and any other
		// form makes parseInt throw NumberFormatException.
		Integer swidth = Integer
				.parseInt(pwidth.substring(0, pwidth.length() - "px".length()));

		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append(potjs(request));
		stringBuilder.append(inputTextJS(request));

		stringBuilder.append("<div style=\"float: left;\">");

		stringBuilder.append("<div id=\""
				+ getId()
				+ "_maxDiv\" "
				+ (maxclass == null ? "" : "class=\"" + maxclass + "\"")
				+ " style=\"position:absolute;-moz-border-radius:5px; border-radius:5px;\"></div>");

		// The later padding:0px overrides the earlier padding:20px, so the box has no padding.
		stringBuilder.append("<div id=\"" + getId() + "_sdDiv\" " + "style=\"width:"
				+ pwidth
				+ ";height:20px;line-height:20px;" + "padding:20px;"
						+ "overflow:hidden;border: 1px solid #AFAFAF;" + "background-color:#FFFFFF;"
						+ "float:left;padding:0px;margin:0px;\">");

		stringBuilder.append("<input type=\"text\"  "
				+ "style=\"height:20px;"
				+ "border:0;padding:0px;margin:0px;font-size:12px;width:"
				+ swidth + "px\" ");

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
		// A null chtype is written as an empty string, and pva is spliced in as an array literal.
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
		stringBuilder.append("var np" + getId() + " = new ninput(cfgs"
				+ getId() + ");");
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
	 * Removes each newline together with any whitespace right before it, then trims; a, two
	 * spaces, a newline and b becomes ab, while spaces that start the next line stay.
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
