package com.raldara.bean;

/**
 * Data bean of the app, with the members that its callers use
 * (EnterpriseAdvisoryVoucherListActivity, EnterpriseAdvisoryVoucherListAdapter, EnterpriseSeleteVoucherAdapter, ...).
 */
public class MyCouponListBean {

    private String cardPrice;
    private String cardType;
    private String cardUnit;
    private String dateEnd;
    private String id;
    private String present;

    public String getCardPrice() {
        return cardPrice;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardUnit() {
        return cardUnit;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public String getId() {
        return id;
    }

    public String getPresent() {
        return present;
    }
}
