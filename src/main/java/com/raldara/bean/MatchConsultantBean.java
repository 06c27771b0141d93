package com.raldara.bean;

/**
 * Element type of a list in MatchConsultantActivity: nothing reads a member of it.
 */
public class MatchConsultantBean {
}
