package com.raldara.bean;

public class SceUpdateInfoEvent {
    // SCE通讯录修改通知
   // UPDATA_SAVE_SCE  保存Sce
    //UPDATA_IM_GROUP  创建讨论组
    //UPDATA_DELETE_SCE 删除Sce
    public String type;
    public String msg;

    /**
     * Both fields are public and can be reassigned after construction.
     */
    public SceUpdateInfoEvent(String type, String msg) {
        this.type = type;
        this.msg = msg;
    }


}
