package com.raldara.bean;

/**
 * Data bean of the app, with the members that its callers use
 * (EnterpriseTestQuestionActivity).
 */
public class AnswerBean {

    private String optnContent;
    private String id;
    private String optnScore;
    private String qstnId;

    public String getOptnContent() {
        return optnContent;
    }

    public void setOptnContent(String optnContent) {
        this.optnContent = optnContent;
    }

    public String getId() {
        return id;
    }

    public String getOptnScore() {
        return optnScore;
    }

    public String getQstnId() {
        return qstnId;
    }
}
