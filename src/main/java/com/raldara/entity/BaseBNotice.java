package com.raldara.entity;

/**
 * Base of BNotice: nothing reads a member of it.
 */
public class BaseBNotice {
}
