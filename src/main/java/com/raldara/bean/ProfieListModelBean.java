/*
 * Wraps one personalWord string with a getter and setter; it starts null.
 */
package com.raldara.bean;

public class ProfieListModelBean {
    private String personalWord;

    public String getPersonalWord() {
        return personalWord;
    }

    public void setPersonalWord(String personalWord) {
        this.personalWord = personalWord;
    }
}
