package com.raldara.bean;

/**
 * Element type of a list in AdvisoryNewsActivity: nothing reads a member of it.
 */
public class OrderDayShowListBean {
}
