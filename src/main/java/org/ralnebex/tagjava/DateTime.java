/*
 * Renders a date input tag: doStartTag can stamp today's date as the value, writes a fixed-height
 * div around a text input, then emits a script that, after DOM load, passes a config object to a
 * new ndateutil and calls show(). The prave attribute is read twice, first for a dateFmt entry and
 * then spliced into that config. All the markup goes to the page in one write.
 */
package org.ralnebex.tagjava;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class DateTime extends Inputsuper {

	private static final long serialVersionUID = -783565660419885422L;

	/**
	 * Holds the writer taken in the latest doStartTag, so a value given through the setter is
	 * replaced on the next call.
	 */
	private JspWriter jspOut = null;

	/**
	 * Comma-separated entries of the form name:'value', copied verbatim into the script's prave
	 * object.
	 */
	private String prave = "";

	/**
	 * Only "yes", in any letter case, makes doStartTag set the value to the current date.
	 */
	private String isInitNowDate = "no";

	/**
	 * Inserted into the script unquoted, so it must be a JavaScript literal such as true or false.
	 */
	private String allownull = "true";

	@Override
	public int doStartTag() throws JspException {
		jspOut = pageContext.getOut();
		String pwidth = getWidth();

		pwidth = LenFormat(pwidth == null ? "120" : pwidth);

		HttpServletRequest request = (HttpServletRequest) pageContext
				.getRequest();

		StringBuilder stringBuilder = new StringBuilder();

		// 初始化当前时间
		if (isInitNowDate.equalsIgnoreCase("yes")) {
			// Entries are split on commas and then on :' so for prave dateFmt:'yyyy/MM/dd',x:'1'
			// the name dateFmt matches and the value yyyy/MM/dd' loses its closing quote, giving
			// yyyy/MM/dd. The loop does not stop at a match, so a later dateFmt entry wins.
			String formatdate = "yyyy-MM-dd";
			if (prave.indexOf("dateFmt") != -1) {
				for (Integer i = 0; i < prave.split(",").length; i++) {
					if (prave.split(",")[i].split(":'")[0]
							.equalsIgnoreCase("dateFmt")) {
						formatdate = prave.split(",")[i].split(":'")[1];
						formatdate = formatdate.substring(0, formatdate
								.length() - 1);
					}
				}
			}
			// SimpleDateFormat throws IllegalArgumentException for a malformed pattern, so the
			// extracted dateFmt must be a valid pattern.
			SimpleDateFormat dateFormat = new SimpleDateFormat(formatdate);
			String nowdate = dateFormat.format(new Date());
			setValue(nowdate);
		}

		// prave is appended straight after el:'id' below, so it needs a leading comma to keep
		// the object literal valid. The startsWith check stops a second comma being added when the
		// field already has one.
		if (prave.trim().length() > 0 && !prave.startsWith(",")) {
			prave = "," + prave;
		}

		stringBuilder.append(potjs(request));
		stringBuilder.append(nkdateJS(request));
		stringBuilder.append(selectCss(request));

		stringBuilder.append("<div style=\"float: left;\">");
		if (!Equery("readonly", getReadonly())
				&& !Equery("disabled", getDisabled()))
			stringBuilder
					.append("<div  class=\"date-dropdownchecklist\"  id=\""
							+ getId() + "_sdDiv\"  style=\"width:" + pwidth
							+ ";float: left;"
							+ "overflow:hidden;float: left;height:20px;"
							+ "line-height:20px;\">");
		else
			stringBuilder
					.append("<div  class=\"date-dropdownchecklist\" id=\""
							+ getId() + "_sdDiv\" " + "style=\"width:" + pwidth
							+ ";float:left;"
							+ "overflow:hidden;float: left;height:20px;"
							+ "line-height:20px;\">");

		stringBuilder
				.append("<input type=\"text\" style=\"height:20px;border:0;padding:0px;margin:0px;font-size:12px;width:"
						+ pwidth + ";\" ");
		stringBuilder.append(getBaseStr());
		stringBuilder.append("/>");
		stringBuilder.append("</div>");
		stringBuilder.append("<div id=\"" + getId()
				+ "_dadiv\" style=\"float: left;\"></div>");

		stringBuilder.append("</div>");
		stringBuilder.append("<script type=\"text/javascript\">");
		stringBuilder
				.append("Event.observe(document, 'dom:loaded', function() {");
		stringBuilder.append("var nda" + getId() + " = {");
		stringBuilder.append("id:'" + getId() + "',");
		stringBuilder.append("rurl:'" + basepath(request) + "',");
		stringBuilder.append("prave:{el:'" + getId() + "'" + prave + "},");
		stringBuilder.append("allownull:" + allownull);
		stringBuilder.append("};");

		stringBuilder.append("var nd" + getId() + " = new ndateutil(nda"
				+ getId() + ");");
		stringBuilder.append("nd" + getId() + ".show();");
		stringBuilder.append("});");
		stringBuilder.append("</script>");
		try {
			jspOut.write(stringBuilder.toString());
		} catch (IOException e) {
			throw new JspException(e);
		}
		// EVAL_BODY_INCLUDE tells the container to process the tag body after this markup.
		return EVAL_BODY_INCLUDE;
	}

	public String getPrave() {
		return prave;
	}

	public void setPrave(String prave) {
		this.prave = prave;
	}

	public String getIsInitNowDate() {
		return isInitNowDate;
	}

	public void setIsInitNowDate(String isInitNowDate) {
		this.isInitNowDate = isInitNowDate;
	}

	public JspWriter getJspOut() {
		return jspOut;
	}

	public void setJspOut(JspWriter jspOut) {
		this.jspOut = jspOut;
	}

	public String getAllownull() {
		return allownull;
	}

	public void setAllownull(String allownull) {
		this.allownull = allownull;
	}

}
