/*
 * Marker tag class that nested tags find by walking up their parent tags.
 */
package org.ralnebex.tagjava;

/**
 * 表单标签:RalneBexImp.getTagFormHtml 在父标签中查找它
 */
public class FormHtml extends BodyRalneBex {
	private static final long serialVersionUID = -6211874013853446950L;

}
