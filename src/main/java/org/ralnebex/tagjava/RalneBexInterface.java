/*
 * Contract for the helpers that tag classes use to write script and stylesheet includes and to
 * format lengths. Each include method takes the request because RalneBexImp records there what was
 * written and returns an empty string on a repeat, as RalneBexImpTest checks.
 */
package org.ralnebex.tagjava;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.tagext.Tag;

/**
 * The helpers that BodyRalneBex hands on to RalneBexImp.
 */
public interface RalneBexInterface {

	public boolean isend(HttpServletRequest request, String key);

	public String potjs(HttpServletRequest request);

	public String nkUtiljs(HttpServletRequest request);

	public String dbjs(HttpServletRequest request);

	public String treejs(HttpServletRequest request);

	public String selectCss(HttpServletRequest request);

	public String AccordionJS(HttpServletRequest request);

	/**
	 * Takes a styleid so that RalneBexImp tracks each style under its own key and includes it once
	 * per request.
	 */
	public String accordionCss(Integer styleid, HttpServletRequest request);

	public String selectjs(HttpServletRequest request);

	public String selectinputjs(HttpServletRequest request);

	public String selectMultijs(HttpServletRequest request);

	public String selectCustomjs(HttpServletRequest request);

	public String selectsearchjs(HttpServletRequest request);

	public String selectSearchCss(HttpServletRequest request);

	public String selectDoublejs(HttpServletRequest request);

	public String selectButtonjs(HttpServletRequest request);

	public String inputTextJS(HttpServletRequest request);

	public String ajaxinputTextJS(HttpServletRequest request);

	public String multInputTextJS(HttpServletRequest request);

	public String nkrchecksJS(HttpServletRequest request);

	public String nkdateJS(HttpServletRequest request);

	public String nkBoxJsAndCss(HttpServletRequest request);

	public String nktextareaJS(HttpServletRequest request);

	public String potuploadjs(HttpServletRequest request);

	public String potimageuploadjs(HttpServletRequest request);

	public String basepath(HttpServletRequest request);

	public String ColorSelectJS(HttpServletRequest request);

	public String htmlEdit(HttpServletRequest request);

	public String formLayoutCss(HttpServletRequest request);

	public String hiddensJs(HttpServletRequest request);

	public String TableJS(HttpServletRequest request);

	public String StatChartJS(HttpServletRequest request);

	public String InfoBoxJS(HttpServletRequest request);

	public String MousRigthMenuJS(HttpServletRequest request);

	public String codeBverJS(HttpServletRequest request);

	/**
	 * In RalneBexImp a non-null style replaces the default stylesheet with a link to that href.
	 */
	public String topToolsJS(HttpServletRequest request, String style);

	public String leftMenuJS(HttpServletRequest request, String style);

	/**
	 * In RalneBexImp LenFormat adds px to a bare number (90 gives 90px) and LenNumber strips a
	 * unit (90EM gives 90, 100% gives 100); both return null for null.
	 */
	public String LenFormat(String Len);

	public String LenNumber(String Len);

	public Boolean Equery(String text, String expected);

	/**
	 * In RalneBexImp the search starts at the tag itself and climbs its parents to the nearest
	 * FormHtml, returning null for a null tag or when none is found.
	 */
	public FormHtml getTagFormHtml(Tag tag);

}
