package com.raldara.entity;

/**
 * Base of BActiveEnroll, rebuilt from its callers: nothing reads a member of it.
 */
public class BaseBActiveEnroll {
}
