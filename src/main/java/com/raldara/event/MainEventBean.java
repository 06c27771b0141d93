/*
 * Wraps a single message string in a public field set by the constructor.
 */
package com.raldara.event;

public class MainEventBean {
	public String msg;
	public MainEventBean(String msg){
		this.msg=msg;
	}
	
}
