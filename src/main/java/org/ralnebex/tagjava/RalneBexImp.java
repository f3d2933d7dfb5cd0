/*
 * Builds the HTML script, stylesheet and style tags that tag code writes into a JSP page, each
 * pointing at a static file under the site root. Every method that emits markup first asks isend
 * with its own request-attribute key. The first call for that key in a request returns the markup,
 * and later calls return an empty string, so state is shared only through the request's
 * attributes. URLs are prefixed by basepath and carry a fixed ?v= query. Helpers also strip or add
 * CSS length units, find an enclosing FormHtml tag, and compare text ignoring case and spaces.
 */
package org.ralnebex.tagjava;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.tagext.Tag;

import org.ralnebex.elfunction.ELFunction;

/**
 * Holds no fields; all memory of what was already emitted lives in request attributes, not in the
 * instance.
 */
public class RalneBexImp implements RalneBexInterface  {

	/**
	 * 同一请求内只输出一次:首次调用时记录标记并返回true
	 * */
	public boolean isend (HttpServletRequest request,String key){
		// The flag is stored in request scope, so it covers every tag and include handled for the
		// same request and is gone once the request ends.
		Object objend=request.getAttribute(key);
		// An attribute set to Boolean false counts as not yet emitted, so a caller can reset a key
		// by setting it to false; any other non-null value, true included, means already emitted.
		if(objend==null||objend.equals(false)){
			// The key is marked before returning, so a second call in the same request gets false
			// and emits nothing.
			request.setAttribute(key, true);
			return true;
		}
		return false;
	}	
	
	/**
	 * Emits two script tags under one key, so they are written together in this order or not at
	 * all.
	 */
	public String potjs(HttpServletRequest request){
		String html="";
		if(isend(request,"HTML_EDIT_PAGE_POTJS")){
			// Each URL is basepath plus a path under /ralnebex plus a ?v= value; that literal is
			// the same in every method here.
			html+="<script type=\"text/javascript\" src=\""+basepath(request)+"/ralnebex/prototype/prototype-1.6.0.3.js?v="+"6.0.14.20160804"+"\"></script>\n";
			html+="<script type=\"text/javascript\" src=\""+basepath(request)+"/ralnebex/tab/scripts/dhtmlxcommon.js?v="+"6.0.14.20160804"+"\"></script>\n";
		}
		return html;
	}
	
	public String nkUtiljs(HttpServletRequest request){
		String html="";
		// Unlike most methods here, this tag gets no trailing newline.
		if(isend(request,"FORM_HTML_JS")){
			html+="<script type=\"text/javascript\" src=\""+basepath(request)+"/ralnebex/formcheck/scripts/nk_noka_util.js?v="+"6.0.14.20160804"+"\"></script>";
		}
		return html;
	}
	
	public String dbjs(HttpServletRequest request){
		String html="";
		if(isend(request,"DBGRID_EDIT_PAGE_ISEND")){
			html+="<script type=\"text/javascript\" src=\""+basepath(request)+"/ralnebex/org/ralnebex/dbgrid/nkgrid.js?v="+"6.0.14.20160804"+"\"></script>\n";
		}
		return html;
	}
	
	public String treejs(HttpServletRequest request){
		String html="";
		// One key guards both the script and the stylesheet, so a page never gets one without the
		// other from this method.
		if(isend(request,"TREE_JS_AND_CSS")){
			html+="<script type=\"text/javascript\" src=\""+basepath(request)+"/ralnebex/org/noka/tree/ntree.js?v="+"6.0.14.20160804"+"\"></script>\n";
			html+="<link rel=\"stylesheet\" type=\"text/css\" href=\""+basepath(request)+"/ralnebex/org/noka/tree/dtree.css?v="+"6.0.14.20160804"+"\">\n";
		}
		return html;
	}
	
	/**
	 * 肉卡select列表用css
	 * */
	public String selectCss(HttpServletRequest request){
		String html="";
		if(isend(request,"SELECT_LIST_CSS")){
			html+="<link rel=\"stylesheet\" type=\"text/css\" href=\""+basepath(request)+"/ralnebex/org/noka/select/nkselect.css?v="+"6.0.14.20160804"+"\">\n";
		}
		return html;
	}
	
	/**
	 * 肉卡selectsearch用css
	 * */
	public String selectSearchCss(HttpServletRequest request){
		String html="";
		if(isend(request,"SELECT_SEARCH_CSS")){
			html+="<link rel=\"stylesheet\" type=\"text/css\" href=\""+basepath(request)+"/ralnebex/org/noka/select/nkselectsearch.css?v="+"6.0.14.20160804"+"\">\n";
		}
		return html;
	}
	
	/**
	 * 肉卡MenuAccordion用css
	 * */
	public String accordionCss(Integer styleid,HttpServletRequest request){
		String html="";
		// The key includes styleid, so each distinct id emits once per request; for example, calls
		// with 1, 2 and then 1 again emit two links. The id also goes into the file name
		// nk_1_naccordion.css and the syid query. A null id is concatenated as the text "null".
		if(isend(request,"MENU_ACCORDION_CSS_"+styleid)){
			html+="<link rel=\"stylesheet\" type=\"text/css\" href=\""+basepath(request)+"/ralnebex/org/noka/accordion/nk_"+styleid+"_naccordion.css?v="+"6.0.14.20160804"+"&syid="+styleid+"\" rel=\"stylesheet\">\n";
		}
		return html;
	}
	
	/**
	 * 肉卡select列表用js
	 * */
	public String selectjs(HttpServletRequest request){
		String html="";
		if(isend(request,"SELECT_LIST_JS")){
			html+="<script type=\"text/javascript\" src=\""+basepath(request)+"/ralnebex/org/noka/select/nkselect.js?v="+"6.0.14.20160804"+"\"></script>\n";
		}
		return html;
	}
	
	/**
	 * 肉卡顶部工具栏用js及css
	 * */
	public String topToolsJS(HttpServletRequest request,String style){
		String html="";
		// The script and the default toptools.css share one key; the default stylesheet is chosen
		// only when no style is passed.
		if(isend(request,"TOP_TOOLS_JS")){
			html+="<script type=\"text/javascript\" src=\""+basepath(request)+"/ralnebex/org/ralnebex/accordion/nokatop.js?v="+"6.0.14.20160804"+"\"></script>\n";
			if(style==null){
				html+="<link rel=\"stylesheet\" href=\""+basepath(request)+"/ralnebex/org/ralnebex/accordion/toptools.css?v="+"6.0.14.20160804"+"\" />\n";
			}
		}
		// The caller's stylesheet sits outside the isend guard, so it is appended on every call;
		// two calls with the same style give two link tags.
		if(style!=null){
			html+="<link rel=\"stylesheet\" href=\""+style+"\" />\n";
		}
		return html;
	}
	
	/**
	 * 肉卡左边菜单js及css
	 * */
	public String leftMenuJS(HttpServletRequest request,String style){
		String html="";
		// Follows the same pattern as topToolsJS. The script and the default leftMenu.css are
		// emitted once per request, and a passed style is linked on every call.
		if(isend(request,"LEFT_MENU_JS_AND_CSS")){
			html+="<script type=\"text/javascript\" src=\""+basepath(request)+"/ralnebex/org/ralnebex/accordion/nokaaccordion.js?v="+"6.0.14.20160804"+"\"></script>\n";
			if(style==null){
				html+="<link rel=\"stylesheet\" href=\""+basepath(request)+"/ralnebex/org/ralnebex/accordion/leftMenu.css?v="+"6.0.14.20160804"+"\" />\n";
			}
		}
		if(style!=null){
			html+="<link rel=\"stylesheet\" href=\""+style+"\" />\n";
		}
		return html;
	}
	
	
	/**
	 * select输入js
	 * */
	public String selectinputjs(HttpServletRequest request){
		String html="";
		if(isend(request,"SELECT_INPUT_JS")){
			html+="<script type=\"text/javascript\" src=\""+basepath(request)+"/ralnebex/org/noka/select/select-input.js?v="+"6.0.14.20160804"+"\"></script>\n";
		}
		return html;
	}
	
	/**
	 * select搜索js
	 * */
	public String selectsearchjs(HttpServletRequest request){
		String html="";
		if(isend(request,"SELECT_SEARCH_JS")){
			html+="<script type=\"text/javascript\" src=\""+basepath(request)+"/ralnebex/org/noka/select/select-search.js?v="+"6.0.14.20160804"+"\"></script>\n";
		}
		return html;
	}
	
	/**
	 * select多选js
	 * */
	public String selectMultijs(HttpServletRequest request){
		String html="";
		if(isend(request,"SELECT_MULTI_JS")){
			html+="<script type=\"text/javascript\" src=\""+basepath(request)+"/ralnebex/org/noka/select/select-multi.js?v="+"6.0.14.20160804"+"\"></script>\n";
		}
		return html;
	}
	
	/**
	 * select自定义js
	 * */
	public String selectCustomjs(HttpServletRequest request){
		String html="";
		if(isend(request,"SELECT_CUSTOM_JS")){
			html+="<script type=\"text/javascript\" src=\""+basepath(request)+"/ralnebex/org/noka/select/select-custom.js?v="+"6.0.14.20160804"+"\"></script>\n";
		}
		return html;
	}
	
	/**
	 * select双select js
	 * */
	public String selectDoublejs(HttpServletRequest request){
		String html="";
		if(isend(request,"SELECT_DOUBLE_JS")){
			html+="<script type=\"text/javascript\" src=\""+basepath(request)+"/ralnebex/org/noka/select/select-double.js?v="+"6.0.14.20160804"+"\"></script>\n";
		}
		return html;
	}
	
	/**
	 * select扩展按钮js
	 * */
	public String selectButtonjs(HttpServletRequest request){
		String html="";
		if(isend(request,"SELECT_BUTTON_JS")){
			html+="<script type=\"text/javascript\" src=\""+basepath(request)+"/ralnebex/org/noka/select/select-button.js?v="+"6.0.14.20160804"+"\"></script>\n";
		}
		return html;
	}
	
	/**
	 * 肉卡InputText样式js
	 * */
	public String inputTextJS(HttpServletRequest request){
		String html="";
		if(isend(request,"INPUT_TEXT_JS")){
			html+="<script type=\"text/javascript\" src=\""+basepath(request)+"/ralnebex/formcheck/scripts/nkinput.js?v="+"6.0.14.20160804"+"\"></script>\n";
		}
		return html;
	}
	

	/**
	 * 肉卡InputText AJax搜索
	 * */
	public String ajaxinputTextJS(HttpServletRequest request){
		String html="";
		if(isend(request,"AJAX_INPUT_TEXT_JS")){
			html+="<script type=\"text/javascript\" src=\""+basepath(request)+"/ralnebex/formcheck/scripts/ajaxinputtext.js?v="+"6.0.14.20160804"+"\"></script>\n";
		}
		return html;
	}
	
	/**
	 * 肉卡多字段InputText
	 * */
	public String multInputTextJS(HttpServletRequest request){
		String html="";
		if(isend(request,"MULT_INPUT_TEXT_JS")){
			html+="<script type=\"text/javascript\" src=\""+basepath(request)+"/ralnebex/formcheck/scripts/multinputtext.js?v="+"6.0.14.20160804"+"\"></script>\n";
		}
		return html;
	}
	

	
	/**
	 * 肉卡单选/多选框用js
	 * */
	public String nkrchecksJS(HttpServletRequest request){
		String html="";
		if(isend(request,"CHECKS_RADIO_JS")){
			html+="<script type=\"text/javascript\" src=\""+basepath(request)+"/ralnebex/org/noka/select/nkrchecks.js?v="+"6.0.14.20160804"+"\"></script>\n";
		}
		return html;
	}
	
	/**
	 * 肉卡显示日期样式js
	 * */
	public String nkdateJS(HttpServletRequest request){
		String html="";
		if(isend(request,"DATE_PICKER_JS")){
			// Both date scripts share one key and are written in this order.
			html+="<script type=\"text/javascript\" src=\""+basepath(request)+"/ralnebex/datepicker/scripts/WdatePicker.js?v="+"6.0.14.20160804"+"\"></script>\n";
			html+="<script type=\"text/javascript\" src=\""+basepath(request)+"/ralnebex/datepicker/scripts/ndateutil.js?v="+"6.0.14.20160804"+"\"></script>\n";
		}
		return html;
	}
	
	/**
	 * 肉卡Box用js及css
	 * */
	public String nkBoxJsAndCss(HttpServletRequest request){
		String html="";
		// The stylesheet is written first, then the two scripts, all under one key.
		if(isend(request,"NOKA_BOX_JSCSS")){
			html+="<link rel=\"stylesheet\" href=\""+basepath(request)+"/ralnebex/org/tinybox/tinyboxstyle.css?v="+"6.0.14.20160804"+"\" />\n";
			html+="<script type=\"text/javascript\" src=\""+basepath(request)+"/ralnebex/org/tinybox/packed.js?v="+"6.0.14.20160804"+"\"></script>\n";
			html+="<script type=\"text/javascript\" src=\""+basepath(request)+"/ralnebex/org/tinybox/nokabox.js?v="+"6.0.14.20160804"+"\"></script>\n";
		}
		return html;
	}
	
	
	/**
	 * 肉卡文本样式js
	 * */
	public String nktextareaJS(HttpServletRequest request){
		String html="";
		if(isend(request,"NK_TEXTAREA_JS")){
			html+="<script type=\"text/javascript\" src=\""+basepath(request)+"/ralnebex/formcheck/scripts/nktextarea.js?v="+"6.0.14.20160804"+"\"></script>\n";
		}
		return html;
	}
	
	/**
	 * 上传文件样式js
	 * */
	public String potuploadjs(HttpServletRequest request){
		String html="";
		if(isend(request,"HTML_UPLOAD_FILE_UTILJS")){
			html+="<script type=\"text/javascript\" src=\""+basepath(request)+"/ralnebex/file/upload/fileupload.js?v="+"6.0.14.20160804"+"\"></script>\n";
		}
		return html;
	}
	
	/**
	 * 上传图片样式js
	 * */
	public String potimageuploadjs(HttpServletRequest request){
		String html="";
		if(isend(request,"HTML_UPLOAD_IMAGE_UTILJS")){
			html+="<script type=\"text/javascript\" src=\""+basepath(request)+"/ralnebex/file/upload/imageupload.js?v="+"6.0.14.20160804"+"\"></script>\n";
		}
		return html;
	}
	
	/**
	 * 颜色选择器
	 * */
	public String ColorSelectJS(HttpServletRequest request){
		String html="";
		if(isend(request,"COLOR_JS")){
			// The '"' char literals concatenate a double quote, which has the same effect as \"
			// inside a string. Neither tag here ends with a newline.
			html+="<link rel=\"STYLESHEET\" type=\"text/css\" href="+'"'+basepath(request)+"/ralnebex/color/file/dhtmlxcolorpicker.css?v="+"6.0.14.20160804"+'"'+ ">";
			html+="<script type=\"text/javascript\" src="+'"'+basepath(request)+"/ralnebex/color/file/dhtmlxcolorpicker.js?v="+"6.0.14.20160804"+'"'+"></script>";
		}
		return html;
	}
	
	
	/**
	 * 可视化文本编辑器js及css
	 * */
	public String htmlEdit(HttpServletRequest request){
		String html="";
		// This key differs from the one potjs uses, so the editor files and the potjs scripts are
		// tracked separately. The stylesheet comes first, then three scripts in this order.
		if(isend(request,"HTML_EDIT_PAGE_ISEND")){
			html+="<link rel=\"stylesheet\" href=\""+basepath(request)+"/ralnebex/htmledit/styles/style.css?v="+"6.0.14.20160804"+"\" type=\"text/css\">\n";
			html+="<script type=\"text/javascript\" src=\""+basepath(request)+"/ralnebex/htmledit/scripts/wysiwyg.js?v="+"6.0.14.20160804"+"\"></script>\n";
			html+="<script type=\"text/javascript\" src=\""+basepath(request)+"/ralnebex/htmledit/scripts/wysiwyg-settings.js?v="+"6.0.14.20160804"+"\"></script>\n";
			html+="<script type=\"text/javascript\" src=\""+basepath(request)+"/ralnebex/htmledit/scripts/nhtmledit.js?v="+"6.0.14.20160804"+"\"></script>\n";
		}
		return html;
	}
	
	/**
	 * tab Js
	 * */
	public String TableJS(HttpServletRequest request){
		String html="";
		if(isend(request,"TABLE_JS")){
			// The stylesheet uses the same char-literal quoting as ColorSelectJS; only the script
			// line ends with a newline.
			html+="<link rel=\"STYLESHEET\" type=\"text/css\" href="+'"'+basepath(request)+"/ralnebex/tab/styles/dhtmlxtabbar.css?v="+"6.0.14.20160804"+'"'+ ">";
			html+="<script type=\"text/javascript\" src=\""+basepath(request)+"/ralnebex/tab/scripts/dhtmlxtabbar.js?v="+"6.0.14.20160804"+"\"></script>\n";
		}
		return html;
	}
	
	/**
	 * Flash 图表js
	 * */
	public String StatChartJS(HttpServletRequest request){
		String html="";
		if(isend(request,"STAT_CHART_JS")){
			html+="<script type=\"text/javascript\" src=\""+basepath(request)+"/ralnebex/statchart/file/FusionCharts.js?v="+"6.0.14.20160804"+"\"></script>\n";
			html+="<script type=\"text/javascript\" src=\""+basepath(request)+"/ralnebex/statchart/file/nokacharts.js?v="+"6.0.14.20160804"+"\"></script>\n";
		}
		return html;
	}
	
	/**
	 * socket用js
	 * */
	public String SocketJS(HttpServletRequest request){
		String html="";
		if(isend(request,"NOKA_WEB_SOCKET_JS")){
			html+="<script type=\"text/javascript\" src=\""+basepath(request)+"/ralnebex/socket/fla/nksocket.js?v="+"6.0.14.20160804"+"\"></script>\n";
		}
		return html;
	}
	
	/**
	 * 肉卡grid样式css
	 * */
	public String DbgridCSS(HttpServletRequest request,Integer styleid){
		String html="";
		// The key carries styleid, so each id gets one link per request. Note that the parameter
		// order is request then styleid, the reverse of accordionCss. The file sits directly under
		// /ralnebex, named nk_<id>_ndbgrid.css.
		if(isend(request,"FORM_HTML_JS_"+styleid)){
			html+="<link type=\"text/css\" href=\""+basepath(request)+"/ralnebex/nk_"+styleid+"_ndbgrid.css?v="+"6.0.14.20160804"+"&syid="+styleid+"\" rel=\"stylesheet\">";
		}
		return html;
	}
	
	
	/**
	 * 肉卡infobox用js
	 * */
	public String InfoBoxJS(HttpServletRequest request){
		String html="";
		if(isend(request,"NOKA_INFO_BOX_JS")){
			html+="<script type=\"text/javascript\" src=\""+basepath(request)+"/ralnebex/org/tinybox/infobox.js?v="+"6.0.14.20160804"+"\"></script>\n";
		}
		return html;
	}
	
	/**
	 * 肉卡FormLayout页面用css
	 * */
	public String formLayoutCss(HttpServletRequest request){
		String html="";
		if(isend(request,"NOKA_FORM_LAYOUT_PUBLIC_CSS")){
			// Writes an inline style block rather than a link, zeroing margin and padding on every
			// element; no file is fetched.
			html+="<style type=\"text/css\">*{margin: 0;padding: 0;}</style>";
		}
		return html;
	}
	
	/**
	 * 肉卡hiddens用js
	 * */
	public String hiddensJs(HttpServletRequest request){
		String html="";
		if(isend(request,"NOKA_INPUT_HIDDENS_JS")){
			html+="<script type=\"text/javascript\" src=\""+basepath(request)+"/ralnebex/formcheck/scripts/nkhiddens.js?v="+"6.0.14.20160804"+"\"></script>\n";
		}
		return html;
	}
	
	/**
	 * 肉卡mousright menu用js
	 * */
	public String MousRigthMenuJS(HttpServletRequest request){
		String html="";
		if(isend(request,"NOKA_MOUS_RIGTH_MENU_JS")){
			html+="<script type=\"text/javascript\" src=\""+basepath(request)+"/ralnebex/formcheck/scripts/mousright.js?v="+"6.0.14.20160804"+"\"></script>\n";
		}
		return html;
	}
	
	/**
	 * 肉卡BverJS用js
	 * */
	public String codeBverJS(HttpServletRequest request){
		String html="";
		if(isend(request,"NOKA_CODE_BVER_JS")){
			html+="<script type=\"text/javascript\" src=\""+basepath(request)+"/ralnebex/org/noka/bver/bver.js?v="+"6.0.14.20160804"+"\"></script>\n";
		}
		return html;
	}
	
	/**
	 * 肉卡 AccordionFull js
	 * */
	public String AccordionJS(HttpServletRequest request){
		String html="";
		if(isend(request,"NOKA_ACCORDION_JS")){
			html+="<script type=\"text/javascript\" src=\""+basepath(request)+"/ralnebex/accordion/scripts/script.js?v="+"6.0.14.20160804"+"\"></script>\n";
		}
		return html;
	}
	/**
	 * 站点根路径
	 * */
	public String basepath(HttpServletRequest request){                           
		// Every URL in this class starts from this prefix, so changing it moves all resource links
		// at once.
		return ELFunction.rooturl(request);
	}
	
	//去掉长度单位,只留数值
	public String LenNumber(String Len){
		//单位比较不区分大小写
		String Lens[]={"px","em","pt","ex","pc","in","mm","cm","%"};
		// Null is returned unchanged. Only a lower-cased copy is tested, so the returned number
		// keeps the input's own characters.
		if(Len==null) return Len;
		// Suffixes are tried in array order, and the first match is cut by its length. For
		// example, "90EM" lower-cases to "90em" and matches "em", and substring(0, 4-2) gives
		// "90". Input is not trimmed, so "12 px" yields "12 ". A value with no listed unit, such
		// as "12", comes back as is.
		for(String Ln:Lens) if(Len.toLowerCase().endsWith(Ln)) return Len.substring(0, Len.length()-Ln.length());
		return Len;
	}
	
	
	/**
	 * 格式化长度
	 * @param Len
	 * @return 没有单位时默认添加px单位
	 */
	public String LenFormat(String Len){
		//单位比较不区分大小写
		String Lens[]={"px","em","pt","ex","pc","in","mm","cm","%"};
		if(Len==null) return Len;
		// A value ending in any listed unit, in any case, is returned untouched; for example,
		// "2Em" stays "2Em".
		for(String Ln:Lens) if(Len.toLowerCase().endsWith(Ln)) return Len;
		// With no listed unit, "px" is appended; for example, "120" becomes "120px". The rest of
		// the value is not checked.
		return Len+"px";
	}
	
	/**
	 * Walks up the parent chain by recursion and returns the first tag that is a FormHtml,
	 * starting with the given tag itself. It returns null when tag is null or no ancestor matches.
	 * Each step adds one level of recursion, so depth equals the number of tags visited.
	 */
	public FormHtml getTagFormHtml(Tag tag){
		FormHtml fh = null;
	    if (tag!=null && tag instanceof FormHtml ) {
	    	return (FormHtml)tag; 
		}
	    else if (tag!=null && fh==null){ 
	    	 fh = getTagFormHtml(tag.getParent()); 
	    }
		return fh; 
	}
	
	/**
	 * 比较
	 * */
	public Boolean Equery(String text,String expected){
		// Only text is trimmed and lower-cased, so expected must already be lower case with no
		// surrounding spaces. For example, text " Yes " gives true against "yes" and false against
		// "Yes". A null text throws NullPointerException.
		return text.trim().toLowerCase().equals(expected);
	}
	
	/**
	 * Runs LenNumber on "90EM" and prints "90" with no newline.
	 */
	public static void main(String[] args) {
		String Len = "90EM";
		RalneBexImp m = new RalneBexImp();
		System.out.print(m.LenNumber(Len));
	}
	
}
