/*
 * Renders a password-style input tag: doStartTag turns veri into a verification entry according to
 * chtype, writes a bordered box with the input, an optional required-field asterisk, an image slot
 * and a hidden message div, then emits a script that, after DOM load, passes a config object to a
 * new ninput and calls initinput(). Every element id is the tag id plus a suffix such as _sdDiv or
 * _div, and the same id names the script variables cfgs<id> and np<id>. The markup is written in
 * one call.
 */
package org.ralnebex.tagjava;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import org.ralnebex.password.AESPlus;
import org.ralnebex.system.Constant;

public class InputPass extends Inputsuper {
	private static final long serialVersionUID = 8790633944771551136L;

	/**
	 * Verification text whose meaning depends on chtype, as the branch in doStartTag decides.
	 */
	private String veri = null;

	/**
	 * Expected to be server, js or regex, matched case-sensitively.
	 */
	private String chtype = null;

	/**
	 * Placed as raw HTML inside the hidden _div element.
	 */
	private String mesg = "erro mesages for input!";

	/**
	 * Only "false", in any letter case, marks the field as required; any other value, null
	 * included, gives allownull:true.
	 */
	private String allownull = "true";

	private String maxclass = null;

	/**
	 * Only the exact lowercase "true" adds showpass:true to the config.
	 */
	private String showpass = "false";

	/**
	 * Name of a page function; the config wraps it as function(a){return name(a);}.
	 */
	private String onshowmax = null;

	@Override
	public int doStartTag() throws JspException {
		JspWriter jspOut = pageContext.getOut();
		HttpServletRequest request = (HttpServletRequest) pageContext
				.getRequest();
		String basePath = basepath(request);
		String pwidth = getWidth();

		pwidth = LenFormat(pwidth == null ? "120" : pwidth);

		// LenNumber's result must parse as an integer or parseInt throws NumberFormatException;
		// the inner input is 3 pixels wider than that number, so 120 gives width:123px.
		Integer iwidth = Integer.parseInt(LenNumber(pwidth == null ? "120"
				: pwidth)) + 3;

		String ver = veri;
		// chtype decides how veri enters the config. server encrypts it with Constant.SQLKEY and
		// quotes it, js inserts it as a raw expression, and regex quotes it. Any other chtype, or
		// a blank or null veri, gives an empty verification.
		if ("server".equals(chtype) && ver != null && ver.trim().length() > 0) {
			ver = "verification:'" + AESPlus.encrypt(ver, Constant.SQLKEY) + "'";
		} else if ("js".equals(chtype) && ver != null && ver.trim().length() > 0) {
			ver = "verification:" + ver;
		} else if ("regex".equals(chtype) && ver != null
				&& ver.trim().length() > 0) {
			ver = "verification:" + jsString(ver);
		} else
			ver = "verification:''";

		// Made before getBaseStr is appended below, as this tag writes the width into its own
		// style attributes.
		NOOUT.put("width", true);

		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append(potjs(request));
		stringBuilder.append(inputTextJS(request));

		stringBuilder.append("<div style=\"float: left;\">");

		stringBuilder.append("<div id=\"" + getId() + "_maxDiv\" "
				+ (maxclass == null ? "" : "class=\"" + maxclass + "\"")
				+ " style=\"position:absolute;-moz-border-radius:5px; "
				+ "border-radius:5px;\"></div>");

		stringBuilder.append("<div id=\""
				+ getId()
				+ "_sdDiv\"  "
				+ "style=\"width:"
				+ pwidth
				+ ";height:20px;line-height:20px;overflow:hidden;padding:0px;margin:0px;border: 1px solid #AFAFAF;float: left;background-color:#FFFFFF;\">");

		stringBuilder.append("<div id=\""
				+ getId()
				+ "_intDiv\" style=\"float: left;border:0;padding:0px;margin:0px;\">"
				+ "<input type=\"{type}\"  "
				+ "style=\"height:20px;border:0;padding:0px;margin:0px;font-size:12px;width:"
				+ iwidth + "px\" ");

		stringBuilder.append(getBaseStr() + "/></div>");

		stringBuilder
				.append("<div id=\""
						+ getId()
						+ "_chbut\" style=\"float:right;border:0;padding:0px;margin:0px;\"></div>");

		stringBuilder.append("</div>");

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

		stringBuilder.append("<div style=\"clear:both\"></div>");

		stringBuilder.append("<script type=\"text/javascript\">");

		stringBuilder
				.append("Event.observe(document, 'dom:loaded', function() {");

		// A null chtype is written as an empty string, and allownull becomes a boolean literal by
		// the same rule as the asterisk above.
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
						+ ",rurl:'"
						+ basePath
						+ "'");

		// maxclass is also used as the CSS class of the _maxDiv element above.
		if (maxclass != null) {
			stringBuilder.append(",maxclass:'" + maxclass + "'");
		}

		if (onshowmax != null) {
			stringBuilder.append(",onShowMax:function(a){return " + onshowmax
					+ "(a);}");
		}

		if ("true".equals(showpass)) {
			stringBuilder.append(",showpass:true");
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

	public String getShowpass() {
		return showpass;
	}

	public void setShowpass(String showpass) {
		this.showpass = showpass;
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
