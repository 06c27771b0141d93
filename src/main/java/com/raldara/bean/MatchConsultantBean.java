package com.raldara.bean;

/**
 * Element type of a list in MatchConsultantActivity, rebuilt from its callers: nothing reads a member of it.
 */
public class MatchConsultantBean {
}
