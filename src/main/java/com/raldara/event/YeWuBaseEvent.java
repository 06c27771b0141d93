/*
 * Carries a type tag with one or two message strings; the two-argument constructor leaves msg1
 * null.
 */
package com.raldara.event;

/** 业务传值事件
 */
public class YeWuBaseEvent {
	public String type;
	public String msg;
	public String msg1;
	public YeWuBaseEvent(String type,String msg){
		this.type=type;
		this.msg=msg;
	}
	public YeWuBaseEvent(String type,String msg,String msg1){
		this.type=type;
		this.msg=msg;
		this.msg1=msg1;
	}
}
