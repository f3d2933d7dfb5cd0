package org.ralnebex.system;

/**
 * 常量
 */
public class Constant {

	/**
	 * 加密页面中SQL及服务器校验的密钥
	 */
	public static final String SQLKEY = "ralnebex.sql.key";

}
