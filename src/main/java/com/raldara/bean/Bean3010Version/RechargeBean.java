/*
 * Plain data holder for one recharge option, with six public string fields and no behavior.
 */
package com.raldara.bean.Bean3010Version;

public class RechargeBean {

    public String id;
    public String price;
    public String money;
    public String img;
    public String proId;
    public String extMoney;


}
