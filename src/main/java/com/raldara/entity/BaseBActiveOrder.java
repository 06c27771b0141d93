package com.raldara.entity;

/**
 * Base of BActiveOrder: nothing reads a member of it.
 */
public class BaseBActiveOrder {
}
