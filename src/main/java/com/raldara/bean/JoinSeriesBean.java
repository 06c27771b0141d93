/*
 * Holds one joined series as public String fields, read and written directly with no methods.
 */
package com.raldara.bean;

/**
 *  已加入的系列
 */

public class JoinSeriesBean {

    public String buyCount;

    public String id;

    public String imgUrl;

    public String seriesDesc;

    public String seriesName;

    public String studyComplete;

    public String tag;

    public String totalDuration;

    public String totalLess;
}
