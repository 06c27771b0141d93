/*
 * The same four callbacks: lesson name, pause, play and playback completion.
 */
package com.raldara.interfaceCallBack;

/**
 * Description:课程播放接口
 */

public interface OnLineCourseMusicInterface {
    void setLessonName(String name);
    void musicPause();
    void musicPlay();
    void playComplete();
}
