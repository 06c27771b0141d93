package com.raldara.entity;

/**
 * Base of BActiveOrder, rebuilt from its callers: nothing reads a member of it.
 */
public class BaseBActiveOrder {
}
