/*
 * Base class for the body tags in this package. Each helper creates a fresh RalneBexImp and
 * returns the result of the same-named RalneBexInterface method unchanged. Subclasses thereby get
 * script tags, style sheets, paths and size formatting while this class itself keeps no state
 * between calls. The tags shown call potjs first and then the helper for their own widget;
 * LeftMenuTag, for example, calls potjs and then leftMenuJS.
 */
package org.ralnebex.tagjava;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

public class BodyRalneBex extends BodyTagSupport {
	private static final long serialVersionUID = 2470615172944240752L;

	protected boolean isend(HttpServletRequest request, String string) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.isend(request, string);
	}

	/**
	 * Each tag shown here writes this first, ahead of its widget-specific script.
	 */
	protected String potjs(HttpServletRequest request) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.potjs(request);
	}

	protected String nkUtiljs(HttpServletRequest request) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.nkUtiljs(request);
	}

	protected String dbjs(HttpServletRequest request) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.dbjs(request);
	}

	protected String treejs(HttpServletRequest request) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.treejs(request);
	}

	protected String selectCss(HttpServletRequest request) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.selectCss(request);
	}

	protected String AccordionJS(HttpServletRequest request) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.AccordionJS(request);
	}

	/**
	 * Unlike the other helpers, takes an extra ftype argument ahead of the request and passes it
	 * through as given.
	 */
	protected String accordionCss(Integer ftype, HttpServletRequest request) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.accordionCss(ftype, request);
	}

	protected String selectjs(HttpServletRequest request) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.selectjs(request);
	}

	protected String selectinputjs(HttpServletRequest request) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.selectinputjs(request);
	}

	protected String selectMultijs(HttpServletRequest request) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.selectMultijs(request);
	}

	protected String selectCustomjs(HttpServletRequest request) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.selectCustomjs(request);
	}

	/**
	 * Public, unlike the other helpers, so it can be called from outside the tag hierarchy.
	 */
	public String selectsearchjs(HttpServletRequest request) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.selectsearchjs(request);
	}

	protected String selectSearchCss(HttpServletRequest request) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.selectSearchCss(request);
	}

	protected String selectDoublejs(HttpServletRequest request) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.selectDoublejs(request);
	}

	protected String selectButtonjs(HttpServletRequest request) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.selectButtonjs(request);
	}

	protected String inputTextJS(HttpServletRequest request) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.inputTextJS(request);
	}

	protected String ajaxinputTextJS(HttpServletRequest request) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.ajaxinputTextJS(request);
	}

	protected String multInputTextJS(HttpServletRequest request) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.multInputTextJS(request);
	}

	protected String nkrchecksJS(HttpServletRequest request) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.nkrchecksJS(request);
	}

	protected String nkdateJS(HttpServletRequest request) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.nkdateJS(request);
	}

	protected String nkBoxJsAndCss(HttpServletRequest request) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.nkBoxJsAndCss(request);
	}

	protected String nktextareaJS(HttpServletRequest request) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.nktextareaJS(request);
	}

	protected String potuploadjs(HttpServletRequest request) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.potuploadjs(request);
	}

	protected String potimageuploadjs(HttpServletRequest request) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.potimageuploadjs(request);
	}

	/**
	 * AjaxInputText sends this value to its script as rurl.
	 */
	protected String basepath(HttpServletRequest request) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.basepath(request);
	}

	protected String ColorSelectJS(HttpServletRequest request) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.ColorSelectJS(request);
	}

	protected String htmlEdit(HttpServletRequest request) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.htmlEdit(request);
	}

	protected String formLayoutCss(HttpServletRequest request) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.formLayoutCss(request);
	}

	protected String hiddensJs(HttpServletRequest request) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.hiddensJs(request);
	}

	protected String TableJS(HttpServletRequest request) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.TableJS(request);
	}

	protected String StatChartJS(HttpServletRequest request) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.StatChartJS(request);
	}

	protected String InfoBoxJS(HttpServletRequest request) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.InfoBoxJS(request);
	}

	protected String MousRigthMenuJS(HttpServletRequest request) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.MousRigthMenuJS(request);
	}

	protected String codeBverJS(HttpServletRequest request) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.codeBverJS(request);
	}
	/**
	 * style is the calling tag's own style attribute, passed through as given and possibly null;
	 * TopToolsTag calls this, and LeftMenuTag calls leftMenuJS below in the same way.
	 */
	protected String topToolsJS(HttpServletRequest request, String style) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.topToolsJS(request, style);
	}
	protected String leftMenuJS(HttpServletRequest request, String style) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.leftMenuJS(request, style);
	}

	/**
	 * AjaxInputText strips the last two characters of this result and parses the rest as an
	 * integer, so the result it receives must end in a two-character unit.
	 */
	protected String LenFormat(String Len) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.LenFormat(Len);
	}

	protected String LenNumber(String Len) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.LenNumber(Len);
	}

	/**
	 * Passes the delegate's Boolean result through unchanged, without converting it to a
	 * primitive.
	 */
	protected Boolean Equery(String str, String chars) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.Equery(str, chars);
	}
	
	/**
	 * Returns the FormHtml the delegate builds for the given tag.
	 */
	protected FormHtml getTagFormHtml(Tag tag) {
		RalneBexInterface nt = new RalneBexImp();
		return nt.getTagFormHtml(tag);
	}


}
