/*
 * Groups a page size, a page number and a list of CommintItemBean entries in private fields.
 */
package com.raldara.bean;

import java.util.List;

public class CommintBean {

    private int pageSize;
    private int pageNo;
    private List<CommintItemBean> dataList;

}
