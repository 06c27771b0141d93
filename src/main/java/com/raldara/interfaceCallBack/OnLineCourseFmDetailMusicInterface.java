/*
 * Callbacks for lesson-name updates and for pause, play and completion events.
 */
package com.raldara.interfaceCallBack;

public interface OnLineCourseFmDetailMusicInterface {
    void setLessonName(String name);
    void musicPause();
    void musicPlay();
    void playComplete();
}
