/*
 * Holds a type tag and a message string in public fields, both set once by the constructor.
 */
package com.raldara.event;

public class ChangLianJieEvent {
	public String type;
	public String msg;
	public ChangLianJieEvent(String type,String msg){
		this.type=type;
		this.msg=msg;
	}
}
