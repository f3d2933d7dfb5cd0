/*
 * Unit tests of RalneBexImp covering includes written once per request key under the site root
 * URL, toolbar and menu style overrides, the length helpers, the output of main, and the parent
 * walk to the enclosing form tag. The once-only state lives in request attributes, so a new mock
 * request starts with nothing written.
 */
package org.ralnebex.tagjava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class RalneBexImpTest {

	RalneBexImp imp = new RalneBexImp();

	@Test
	public void includesOncePerRequestUnderSiteRoot() {
		MockHttpServletRequest request = shopRequest();
		String js = imp.potjs(request);
		// The src is the site root built from scheme, host, port and context path, then the
		// resource path and a version query; each include ends with a newline.
		assertTrue(js.startsWith("<script type=\"text/javascript\" src=\"https://example.org:8443/shop/ralnebex/prototype/prototype-1.6.0.3.js?v=6.0.14.20160804\"></script>\n"));
		// A second call for the same key in the same request returns the empty string.
		assertEquals("", imp.potjs(request));
		// another key still emits in the same request, and the next request starts afresh
		assertTrue(imp.htmlEdit(request).contains("https://example.org:8443/shop/ralnebex/htmledit/scripts/wysiwyg.js"));
		assertEquals(js, imp.potjs(shopRequest()));
		// false re-arms a key, any other value blocks it
		request.setAttribute("HTML_EDIT_PAGE_POTJS", false);
		assertEquals(js, imp.potjs(request));
		request.setAttribute("NOKA_ACCORDION_JS", "x");
		assertEquals("", imp.AccordionJS(request));
		// per-styleid keys
		assertTrue(imp.accordionCss(1, request).contains("nk_1_naccordion.css?v=6.0.14.20160804&syid=1"));
		assertTrue(imp.accordionCss(2, request).contains("nk_2_naccordion.css"));
		assertEquals("", imp.accordionCss(1, request));
	}

	static MockHttpServletRequest shopRequest() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setScheme("https");
		request.setServerName("example.org");
		request.setServerPort(8443);
		request.setContextPath("/shop");
		return request;
	}

	@Test
	public void toolbarStyleRule() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		// With a null style the default toptools.css is linked along with the nokatop script.
		String first = imp.topToolsJS(request, null);
		assertTrue(first.contains("http://localhost:80/ralnebex/org/ralnebex/accordion/nokatop.js"));
		assertTrue(first.contains("toptools.css"));
		// The script was already written in this request, so only the custom link comes back.
		assertEquals("<link rel=\"stylesheet\" href=\"/my.css\" />\n", imp.topToolsJS(request, "/my.css"));
		// A new request writes the script again, and the custom link replaces leftMenu.css as the
		// last line.
		String left = imp.leftMenuJS(new MockHttpServletRequest(), "/my.css");
		assertTrue(left.contains("nokaaccordion.js"));
		assertTrue(!left.contains("leftMenu.css") && left.endsWith("href=\"/my.css\" />\n"));
	}

	@Test
	public void lengths() {
		// LenNumber drops a trailing unit such as EM or %, and LenFormat adds px only to a bare
		// number.
		assertEquals("90", imp.LenNumber("90EM"));
		assertEquals("100", imp.LenNumber("100%"));
		assertEquals("12", imp.LenNumber("12"));
		assertNull(imp.LenNumber(null));
		assertEquals("90px", imp.LenFormat("90"));
		assertEquals("90EM", imp.LenFormat("90EM"));
		assertNull(imp.LenFormat(null));
	}

	@Test
	public void mainPrints90() {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		try {
			// main must print exactly 90 with no newline; System.out is restored in finally so
			// that a failure does not leave the capture in place.
			RalneBexImp.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("90", buf.toString());
	}

	@Test
	public void enclosingForm() {
		FormHtml form = new FormHtml();
		// The chain FormHtml, then Middle, then InputText shows that the search passes through a
		// parent that is not a form; a form is its own answer, and an orphan or null gives null.
		Middle holder = new Middle();
		holder.setParent(form);
		InputText input = new InputText();
		input.setParent(holder);
		assertSame(form, imp.getTagFormHtml(input));
		assertSame(form, imp.getTagFormHtml(form));
		assertNull(imp.getTagFormHtml(new InputText()));
		assertNull(imp.getTagFormHtml(null));
	}

	/**
	 * Minimal tag that is not a form, used only as an in-between parent.
	 */
	static class Middle extends BodyRalneBex {
		private static final long serialVersionUID = 1L;
	}

}
