/*
 * Builds the web application's absolute root URL from the current servlet request, for use in EL
 * expressions.
 */
package org.ralnebex.elfunction;

import javax.servlet.http.HttpServletRequest;

/**
 * EL函数
 */
public class ELFunction {

	/**
	 * 站点根路径:scheme://server:port/contextPath,末尾无/
	 */
	public static String rooturl(HttpServletRequest request) {
		return request.getScheme() + "://" + request.getServerName() + ":"
				+ request.getServerPort() + request.getContextPath();
	}

}
