package com.raldara.entity;

/**
 * Base of BNotice, rebuilt from its callers: nothing reads a member of it.
 */
public class BaseBNotice {
}
