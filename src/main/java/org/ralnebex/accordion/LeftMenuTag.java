/*
 * Renders a collapsible left menu as HTML plus an inline script that builds a nokaaccordion object
 * once the document's dom:loaded event fires. doStartTag writes the shared scripts, the container
 * markup and the opening of a configuration object literal that ends in "menu:". The tag body is
 * included as-is and has to supply that menu value as a script expression. doEndTag then closes
 * the literal, creates the accordion and calls show(). The id attribute prefixes every generated
 * element and script variable.
 */
package org.ralnebex.accordion;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import org.ralnebex.system.BugInfoPrint;
import org.ralnebex.tagjava.BodyRalneBex;

public class LeftMenuTag extends BodyRalneBex {
	private static final long serialVersionUID = 5190866783863389074L;

	private String id = null;

	/**
	 * Id of the element the menu targets; when null, doStartTag generates an iframe named
	 * <id>_cent_body and passes that id to the script instead.
	 */
	private String cent = null;

	private String open = "1";

	private Integer minwidth = 40;

	/**
	 * 左边菜单最大宽度
	 */
	private Integer maxwidth = 180;

	/**
	 * Sent to the script as a quoted string, like open, minwidth and maxwidth; the default becomes
	 * sidebaLeft:'8'.
	 */
	private Integer sidebaLeft = 8;

	private String style = null;

	private String keepstate = null;

	/**
	 * Unlike the quoted options, modechange and sty are written into the script unquoted, so their
	 * text must already be a valid script expression.
	 */
	private String modechange = null;

	private String sty = null;

	/**
	 * Set in doStartTag; doEndTag fetches the page writer again instead of reading this field.
	 */
	private JspWriter jspOut = null;

	/**
	 * <p>
	 * 标签的开始部分
	 * </p>
	 * 
	 * @return int
	 * @throws javax.servlet.jsp.JspException
	 */
	@Override
	public int doStartTag() throws JspException {

		// Any exception here goes to BugInfoPrint.Print and the body is still evaluated, so
		// doEndTag still writes the closing part of the script.
		try {
			jspOut = pageContext.getOut();
			HttpServletRequest request = (HttpServletRequest) pageContext
					.getRequest();
			StringBuilder body = new StringBuilder();
			body.append(potjs(request));
			body.append(leftMenuJS(request, style));
			if (cent == null) {
				body
						.append("<iframe id=\""
								+ id
								+ "_cent_body\" style=\"display:none;left:50px;float:left;top:50px;right:0px;bottom:0px;position: absolute;border: 0\"></iframe>");
			}

			body
					.append("<div id=\""
							+ id
							+ "_leftmenu_width\" style=\"display:none;left:0px;top:0px;width:100%;height:0px;background:red;border:0px;position: absolute;\"></div>");

			body
					.append("<div id=\""
							+ id
							+ "_leftmenu_height\" style=\"left:0px;top:0px;width:0px;height:100%;background:red;border:0px;position:absolute;z-index:99999;\"></div>");

			body.append("<div  id=\"" + id + "\" style=\"float: left;\"></div>");
			body
					.append("<div  id=\""
							+ id
							+ "_rightsub\" style=\"float: left;display: none;\"></div>");
			body.append("<script type=\"text/javascript\">");
			body.append("Event.observe(document, 'dom:loaded', function() {");
			body.append("var sfg" + id + " = {");
			body.append("id:'" + id + "',");

			// Only the exact lowercase string "true" turns keepstate on.
			if ("true".equals(keepstate)) {
				body.append("keepstate:true,");
			}

			if (modechange != null) {
				body.append("modechange:" + modechange + ",");
			}

			if (sty != null) {
				body.append("sty:" + sty + ",");
			}

			// With id "nav" and no cent attribute this yields cent:'nav_cent_body', the iframe
			// written above.
			body.append("cent:'"
					+ (cent == null ? (id + "_cent_body") : cent) + "',");
			body.append("open:'" + open + "',");
			body.append("minwidth:'" + minwidth + "',");
			body.append("maxwidth:'" + maxwidth + "',");
			body.append("sidebaLeft:'" + sidebaLeft + "',");
			// Has no value here: the tag body must supply it, and doEndTag begins with "};" to
			// close the object.
			body.append("menu:");

			jspOut.write(body.toString());

		} catch (Exception se) {
			BugInfoPrint.Print(se);
		}
		return EVAL_BODY_INCLUDE;
	}

	/**
	 * <p>
	 * 结束标签
	 * </p>
	 * 
	 * @return int
	 * @throws javax.servlet.jsp.JspException
	 */
	@Override
	public int doEndTag() throws JspException {
		try {
			StringBuilder body = new StringBuilder();
			// For id "nav" the output is "};var nrcornav = new
			// nokaaccordion(sfgnav);nrcornav.show();});</script>".
			body.append("};");
			body.append("var nrcor" + id + " = new nokaaccordion(sfg" + id
					+ ");");
			body.append("nrcor" + id + ".show();");
			body.append("});");
			body.append("</script>");
			pageContext.getOut().write(body.toString());
		} catch (IOException e) {
			throw new JspException(e);
		}
		return EVAL_PAGE;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCent() {
		return cent;
	}

	public void setCent(String cent) {
		this.cent = cent;
	}

	public String getOpen() {
		return open;
	}

	public void setOpen(String open) {
		this.open = open;
	}

	public Integer getMinwidth() {
		return minwidth;
	}

	public void setMinwidth(Integer minwidth) {
		this.minwidth = minwidth;
	}

	public Integer getMaxwidth() {
		return maxwidth;
	}

	public void setMaxwidth(Integer maxwidth) {
		this.maxwidth = maxwidth;
	}

	public Integer getSidebaLeft() {
		return sidebaLeft;
	}

	public void setSidebaLeft(Integer sidebaLeft) {
		this.sidebaLeft = sidebaLeft;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getKeepstate() {
		return keepstate;
	}

	public void setKeepstate(String keepstate) {
		this.keepstate = keepstate;
	}

	public String getModechange() {
		return modechange;
	}

	public void setModechange(String modechange) {
		this.modechange = modechange;
	}

	public String getSty() {
		return sty;
	}

	public void setSty(String sty) {
		this.sty = sty;
	}

}
