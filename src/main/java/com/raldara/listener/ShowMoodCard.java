package com.raldara.listener;

/**
 * Description:接口
 * 管理心情日记用到的接口
 */

public interface ShowMoodCard {

    /**
     * 显示心情日记
     */
    void show();

}
