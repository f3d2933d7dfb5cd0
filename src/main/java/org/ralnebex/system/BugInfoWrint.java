package org.ralnebex.system;

/**
 * 异常信息输出
 */
public class BugInfoWrint {

	public static void Print(Exception e) {
		e.printStackTrace();
	}

}
