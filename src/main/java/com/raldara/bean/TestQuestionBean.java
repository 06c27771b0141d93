package com.raldara.bean;

import java.util.List;

/**
 * Data bean of the app, with the members that its callers use
 * (EnterpriseTestQuestionActivity).
 */
public class TestQuestionBean {

    private List<AnswerBean> optnList;
    private String qstnContent;
    private String qstnImg;

    public List<AnswerBean> getOptnList() {
        return optnList;
    }

    public String getQstnContent() {
        return qstnContent;
    }

    public String getQstnImg() {
        return qstnImg;
    }
}
