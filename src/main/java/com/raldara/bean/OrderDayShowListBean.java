package com.raldara.bean;

/**
 * Element type of a list in AdvisoryNewsActivity, rebuilt from its callers: nothing reads a member of it.
 */
public class OrderDayShowListBean {
}
