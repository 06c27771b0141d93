/*
 * Pairs a type tag with a message string; both fields are public and mutable.
 */
package com.raldara.event;

/**
 * 音频在线课程传值
*/
public class MusicOnLineCourseEvent {

    public String type;
    public String msg;
    public MusicOnLineCourseEvent(String type,String msg){
        this.type=type;
        this.msg=msg;
    }
}
