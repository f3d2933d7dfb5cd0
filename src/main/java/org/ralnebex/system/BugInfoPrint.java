/*
 * Prints the exception's stack trace to standard error.
 */
package org.ralnebex.system;

/**
 * 异常信息输出
 */
public class BugInfoPrint {

	public static void Print(Exception e) {
		e.printStackTrace();
	}

}
