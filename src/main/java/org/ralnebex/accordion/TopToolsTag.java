/*
 * Renders a top toolbar: a floating div of class noka_top_menu and an inline script that, on
 * dom:loaded, builds a nokatop object from a configuration literal. doStartTag writes the markup
 * and the literal up to "menus:", and the included tag body must supply that value as a script
 * expression. doEndTag closes the literal, creates the toolbar as nr<id> and calls show().
 */
package org.ralnebex.accordion;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import org.ralnebex.system.BugInfoPrint;
import org.ralnebex.tagjava.BodyRalneBex;

public class TopToolsTag extends BodyRalneBex {

	private static final long serialVersionUID = 1821039666968924995L;

	private String id = null;

	private String style = null;

	/**
	 * Used twice: as the CSS float of the container div and as the direction option passed to the
	 * script.
	 */
	private String direction = "right";

	/**
	 * Written unquoted, so it must be a script expression such as a function name; null or blank
	 * text omits the option.
	 */
	private String onclick = null;

	private String keepstate = null;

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

		// Exceptions go to BugInfoPrint.Print and the body is still included, so the closing
		// script from doEndTag is written regardless.
		try {
			jspOut = pageContext.getOut();
			HttpServletRequest request = (HttpServletRequest) pageContext
					.getRequest();
			StringBuilder body = new StringBuilder();
			body.append(potjs(request));
			body.append(topToolsJS(request, style));
			body.append("<div id=\"" + id
					+ "\" class=\"noka_top_menu\" style=\"float:" + direction
					+ ";\"></div>");
			body.append("<script type=\"text/javascript\">");
			body.append("Event.observe(document, 'dom:loaded', function() {");
			body.append("var sfg" + id + " = {");
			body.append("id:'" + id + "',");

			if ("true".equals(keepstate)) {
				body.append("keepstate:true,");
			}

			if (onclick != null && onclick.trim().length() > 0) {
				body.append("onclick:" + onclick + ",");
			}

			body.append("direction:'" + direction + "',");
			body.append("menus:");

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
			// For id "top" this emits "};var nrtop = new
			// nokatop(sfgtop);nrtop.show();});</script>".
			body.append("};");
			body.append("var nr" + id + " = new nokatop(sfg" + id + ");");
			body.append("nr" + id + ".show();");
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

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getOnclick() {
		return onclick;
	}

	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}

	public String getKeepstate() {
		return keepstate;
	}

	public void setKeepstate(String keepstate) {
		this.keepstate = keepstate;
	}

}
