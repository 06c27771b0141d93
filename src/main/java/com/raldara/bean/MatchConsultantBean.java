package com.raldara.bean;

/**
 * Data bean of the app, rebuilt from the members that its callers use
 * (MatchConsultantActivity).
 */
public class MatchConsultantBean {
}
