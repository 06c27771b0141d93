/*
 * Constructor takes title first, then select; both fields stay public and reassignable.
 */
package com.raldara.bean;

public class SelectConselorTypeStateBean {
    public String select;
    public String title;

    public SelectConselorTypeStateBean(String title, String select) {
        this.title = title;
        this.select = select;
    }


}
