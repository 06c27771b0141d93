/*
 * Carries a type tag with one or two message strings in public, mutable fields.
 */
package com.raldara.event;

/**
 * 咨询师个人信息修改后传值
 */
public class ConselorInfoModifyEvent {
	public String type;
	public String msg;
	public String msg1;
	public ConselorInfoModifyEvent(String type,String msg,String msg1){
		this.type=type;
		this.msg=msg;
		this.msg1=msg1;
	}
	/**
	 * Leaves msg1 null, so readers must check it before using it.
	 */
	public ConselorInfoModifyEvent(String type,String msg){
		this.type=type;
		this.msg=msg;
	}
}
