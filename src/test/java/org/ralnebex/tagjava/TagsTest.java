/*
 * Drives each tag through a mock page context and checks the markup, includes and script config
 * that reach the response. render follows the container's call order. decrypt mirrors
 * AESPlus.encrypt under Constant.SQLKEY so that SQL embedded in a page can be compared with the
 * original, and quoted pulls a hex value out of a key:'...' pair. Each render builds a new request
 * with context path /app, so includes are written fresh and ROOT matches the site root.
 */
package org.ralnebex.tagjava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.junit.Test;
import org.ralnebex.accordion.LeftMenuTag;
import org.ralnebex.accordion.TopToolsTag;
import org.ralnebex.system.Constant;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

/**
 * Drives each tag as a JSP container does and reads what reaches the response.
 */
public class TagsTest {

	/**
	 * Mock request defaults give scheme http, host localhost and port 80, and render adds the /app
	 * context path.
	 */
	static final String ROOT = "http://localhost:80/app";

	/** setPageContext, doStartTag, an optional body, doEndTag; returns the response text. */
	static String render(BodyTagSupport tag, String body) throws Exception {
		MockServletContext sc = new MockServletContext();
		// The request is bound to the same servlet context as the page context, so lookups through
		// either agree.
		MockHttpServletRequest request = new MockHttpServletRequest(sc);
		request.setContextPath("/app");
		MockHttpServletResponse response = new MockHttpServletResponse();
		MockPageContext pc = new MockPageContext(sc, request, response);
		tag.setPageContext(pc);
		tag.doStartTag();
		// The body is written between start and end, where the tag reads it as its content; the
		// menu tags place it in their config.
		if (body != null)
			pc.getOut().write(body);
		tag.doEndTag();
		// Flush before reading, since the page writer may hold buffered output.
		pc.getOut().flush();
		return response.getContentAsString();
	}

	static String decrypt(String hex) throws Exception {
		byte[] key = MessageDigest.getInstance("MD5").digest(Constant.SQLKEY.getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
		// Two hex digits per byte, so a 32-character value decodes to 16 bytes, one AES block.
		byte[] raw = new byte[hex.length() / 2];
		for (int i = 0; i < raw.length; i++)
			raw[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return new String(cipher.doFinal(raw), StandardCharsets.UTF_8);
	}

	static String quoted(String html, String key) {
		// Only lowercase hex matches, as AESPlus writes it; if the pair is absent the assertion
		// fails with the whole page in its message.
		Matcher m = Pattern.compile(key + ":'([0-9a-f]+)'").matcher(html);
		assertTrue(key + " missing in " + html, m.find());
		return m.group(1);
	}

	@Test
	public void inputTextServerCheck() throws Exception {
		InputText t = new InputText();
		t.setId("user");
		t.setName("uname");
		t.setAllownull("false");
		t.setChtype("server");
		// The SQL has :user_s and :age_i inside a call's argument list and spans a newline; pva
		// should list user and age, and the decrypted text must match exactly, newline included.
		String veri = "select chk(:user_s,\n :age_i, x) from dual";
		t.setVeri(veri);
		String html = render(t, null);
		assertTrue(html.contains("/ralnebex/formcheck/scripts/nkinput.js"));
		// No width was set, so the default 120px is used.
		assertTrue(html.contains("style=\"width:120px;"));
		assertTrue(html.contains("border: 1px solid #AFAFAF;"));
		assertTrue(html.contains("id=\"user\" name=\"uname\" "));
		assertTrue(html.contains("<div nowrap id=\"user_div\""));
		// allownull false adds the red asterisk, which the js case below, left at allownull true,
		// omits.
		assertTrue(html.contains("<div style=\"color: red;float: left;\">*</div>"));
		assertTrue(html.contains("var npuser = new ninput(cfgsuser);"));
		// The config closes with allownull, the parameter list pva and rurl set to the site root.
		assertTrue(html.contains(",allownull:false,pva:['user','age'],rurl:'" + ROOT + "'"));
		// With chtype server the SQL appears only as encrypted hex under verification.
		assertEquals(veri, decrypt(quoted(html, "verification")));
	}

	@Test
	public void inputTextChtypeBranches() throws Exception {
		InputText t = new InputText();
		t.setId("a");
		t.setChtype("js");
		t.setVeri("checkA");
		String html = render(t, null);
		// For chtype js the veri text is written unquoted, as a bare script expression.
		assertTrue(html.contains("chtype:'js',verification:checkA,allownull:true,pva:[]"));
		assertFalse(html.contains(">*</div>"));

		t = new InputText();
		t.setId("b");
		t.setChtype("regex");
		t.setVeri("^\\d+'$");
		// For regex the pattern becomes a quoted JS string with the same escaping as
		// Inputsuper.jsString: ^\d+'$ is written as '^\\d+\'$'.
		assertTrue(render(t, null).contains("verification:'^\\\\d+\\'$'"));

		t = new InputText();
		t.setId("c");
		t.setChtype("server");
		t.setVeri("  ");
		// Blank server SQL gives an empty verification string instead of encrypted text.
		assertTrue(render(t, null).contains("chtype:'server',verification:'',"));

		t = new InputText();
		t.setId("d");
		t.setChtype("server");
		// A bare :y inside a call and a trailing :a_s both leave pva empty.
		t.setVeri("select 1 from t where a=f(x, :y)");
		assertTrue(render(t, null).contains(",pva:[],"));

		t = new InputText();
		t.setId("e");
		t.setChtype("server");
		t.setVeri("select 1 from t where a = :a_s");
		assertTrue(render(t, null).contains(",pva:[],"));
	}

	@Test
	public void inputPass() throws Exception {
		InputPass t = new InputPass();
		t.setId("pw");
		t.setWidth("200");
		t.setMaxclass("big");
		t.setOnshowmax("showIt");
		t.setShowpass("true");
		String html = render(t, null);
		assertTrue(html.contains("<div id=\"pw_chbut\""));
		assertTrue(html.contains("style=\"width:200px;"));
		// The outer style uses width 200 as 200px, while the inner input here gets 203px.
		assertTrue(html.contains("font-size:12px;width:203px\" id=\"pw\" /></div>"));
		assertTrue(html.contains("class=\"big\""));
		// onshowmax names a function that the config wraps as a one-argument forwarder; maxclass
		// is quoted and showpass is written as a bare boolean.
		assertTrue(html.contains(",maxclass:'big',onShowMax:function(a){return showIt(a);},showpass:true};"));
		assertTrue(html.contains("new ninput(cfgspw)"));
	}

	@Test
	public void multInputText() throws Exception {
		MultInputText t = new MultInputText();
		t.setId("tags");
		t.setName("tagnames");
		t.setValue("a\"b<c");
		t.setReadonly("readonly");
		String html = render(t, null);
		// The hidden input holds name, id and the value, with quote and less-than escaped as
		// entities.
		assertTrue(html.contains("<input type=\"hidden\" name=\"tagnames\" id=\"tags\" value=\"a&quot;b&lt;c\"/>"));
		// The visible input takes the id with an _input suffix as both id and name, and readonly
		// lands on it.
		assertTrue(html.contains("id=\"tags_input\" name=\"tags_input\" "));
		assertTrue(html.contains("width:120px\" readonly=\"readonly\" /></div>"));
		assertTrue(html.contains("/ralnebex/formcheck/scripts/multinputtext.js"));
		assertTrue(html.contains("var nptags = new multinputtext(cfgstags);"));

		// MultInputText follows the same regex escaping and pva rules as InputText.
		t = new MultInputText();
		t.setId("m");
		t.setChtype("regex");
		t.setVeri("^\\d+'$");
		assertTrue(render(t, null).contains("verification:'^\\\\d+\\'$'"));

		t = new MultInputText();
		t.setId("n");
		t.setChtype("server");
		t.setVeri("select 1 from t where a = :a_s");
		assertTrue(render(t, null).contains(",pva:[],"));
	}

	@Test
	public void ajaxInputText() throws Exception {
		AjaxInputText t = new AjaxInputText();
		t.setId("q");
		t.setName("qn");
		t.setValue("7");
		t.setSql("select id,name from person where name like ?");
		t.setVsql("select name from person where id=?");
		t.setIsmore("true");
		t.setLength("10");
		String html = render(t, null);
		// The hidden input carries name, id and value, the visible one the _input id, and a hidden
		// suggestion div follows.
		assertTrue(html.contains("<input type=\"hidden\" name=\"qn\" id=\"q\" value=\"7\"/>"));
		assertTrue(html.contains("<input type=\"text\" id=\"q_input\""));
		assertTrue(html.contains("<div style=\"top:0px;left:0px;display: none;"));
		// ismore is written as a bare boolean, and length becomes qulenght at the end of the
		// config.
		assertTrue(html.contains(",ismore:true,sql:'"));
		assertTrue(html.contains(",qulenght:10};"));
		assertTrue(html.contains("new ajaxinputtext(cfgsq)"));
		// Both queries are written encrypted, each under its own key.
		assertEquals("select id,name from person where name like ?", decrypt(quoted(html, "sql")));
		assertEquals("select name from person where id=?", decrypt(quoted(html, "vsql")));
	}

	@Test
	public void dateTimeNowInPraveFormat() throws Exception {
		DateTime t = new DateTime();
		t.setId("d");
		t.setIsInitNowDate("yes");
		t.setPrave("minDate:'2000-01-01',dateFmt:'yyyy/MM/dd'");
		String html = render(t, null);
		// The initial value uses the dateFmt given in prave.
		String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
		assertTrue(html.contains("id=\"d\" value=\"" + today + "\" "));
		assertTrue(html.contains("/ralnebex/datepicker/scripts/ndateutil.js"));
		// prave becomes an object led by el set to the tag id, followed by the caller's text as
		// given.
		assertTrue(html.contains("rurl:'" + ROOT + "',prave:{el:'d',minDate:'2000-01-01',dateFmt:'yyyy/MM/dd'},allownull:true};"));
		assertTrue(html.contains("var ndd = new ndateutil(ndad);"));

		t = new DateTime();
		t.setId("e");
		t.setIsInitNowDate("yes");
		html = render(t, null);
		// Without a dateFmt in prave the value falls back to yyyy-MM-dd, and prave holds only el.
		assertTrue(html.contains("value=\"" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "\""));
		assertTrue(html.contains("prave:{el:'e'},"));
	}

	@Test
	public void leftMenu() throws Exception {
		LeftMenuTag t = new LeftMenuTag();
		t.setId("lm");
		String html = render(t, "[{name:'Home'}]");
		assertTrue(html.contains("/ralnebex/org/ralnebex/accordion/nokaaccordion.js"));
		assertTrue(html.contains("<iframe id=\"lm_cent_body\""));
		// The body becomes menu; without cent an iframe with id lm_cent_body is added and used as
		// cent, alongside the default open, width and sidebaLeft values.
		assertTrue(html.contains("cent:'lm_cent_body',open:'1',minwidth:'40',maxwidth:'180',sidebaLeft:'8',menu:[{name:'Home'}]};"));
		assertTrue(html.contains("var nrcorlm = new nokaaccordion(sfglm);nrcorlm.show();"));

		t = new LeftMenuTag();
		t.setId("lm2");
		t.setCent("main");
		// Giving cent points at an existing frame, so no iframe is written.
		html = render(t, "[]");
		assertFalse(html.contains("<iframe"));
		assertTrue(html.contains("cent:'main',"));
	}

	@Test
	public void topTools() throws Exception {
		TopToolsTag t = new TopToolsTag();
		t.setId("tt");
		t.setOnclick("go");
		String html = render(t, "[{name:'File'}]");
		assertTrue(html.contains("/ralnebex/org/ralnebex/accordion/toptools.css"));
		assertTrue(html.contains("<div id=\"tt\" class=\"noka_top_menu\" style=\"float:right;\"></div>"));
		// onclick is a bare function name, the default direction right matches float:right on the
		// div, and the body becomes menus.
		assertTrue(html.contains("id:'tt',onclick:go,direction:'right',menus:[{name:'File'}]};"));
		assertTrue(html.contains("var nrtt = new nokatop(sfgtt);nrtt.show();"));
	}

}
